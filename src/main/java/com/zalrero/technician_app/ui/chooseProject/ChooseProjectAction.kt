/*
 * One-time UI action for the choose-project screen; ShowError carries optional message text, an
 * optional string resource and a required reason.
 */
package com.zalrero.technician_app.ui.chooseProject

import androidx.annotation.StringRes

sealed class ChooseProjectAction {
    data class ShowError(
        val error: String? = null,
        @StringRes val errorResource: Int? = null,
        val errorReason: ChooseProjectActionError
    ) : ChooseProjectAction()
}
