/*
 * Holds the store screen's loading flag and the store rows to show.
 */
package com.zalrero.technician_app.ui.choosestore

import com.zalrero.technician_app.model.ui.UIStoreInfo

data class ChooseStoreViewState(
    val isLoading: Boolean,
    val visualItems: List<UIStoreInfo>
)
