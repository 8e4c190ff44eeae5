/*
 * Screen state: loading phase plus a project list that may be null.
 */
package com.zalrero.technician_app.ui.chooseProject

import com.zalrero.technician_app.model.ui.UIProjectInfo

data class ChooseProjectViewState(
    val isLoading: LoadingState,
    val visualItems: List<UIProjectInfo>?
)
