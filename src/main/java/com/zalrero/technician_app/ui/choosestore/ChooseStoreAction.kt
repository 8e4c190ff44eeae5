/*
 * Defines the single action the choose-store screen emits to report an error.
 */
package com.zalrero.technician_app.ui.choosestore

sealed class ChooseStoreAction {

    data class ShowError(
        val error: String? = null,
        val errorResource: Int? = null,
        val errorReason: ChooseStoreActionError
    ) :
        ChooseStoreAction()
}
