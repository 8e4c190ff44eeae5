/*
 * A sealed set of outcomes for the shelf screen. It has a no-op, three error variants and three
 * parameterless completion or prompt signals. Each error variant carries an optional message
 * string or string resource plus a required ChooseShelfActionError reason.
 */
package com.zalrero.technician_app.ui.shelves

import androidx.annotation.StringRes

sealed class ChooseShelfAction {
    object NONE : ChooseShelfAction()
    /**
     * Both error and errorResource default to null, so a caller only has to supply errorReason.
     */
    data class ShowAssigningCreatingShelf(
            val error: String? = null,
            @StringRes val errorResource: Int? = null,
            val errorReason: ChooseShelfActionError
    ) :
            ChooseShelfAction()


    data class ShowErrorGettingShelves(
            val error: String? = null,
            @StringRes val errorResource: Int? = null,
            val errorReason: ChooseShelfActionError
    ) :
            ChooseShelfAction()

    data class ShowErrorCreatingUpdatingShelf(
            val error: String? = null,
            @StringRes val errorResource: Int? = null,
            val errorReason: ChooseShelfActionError
    ) :
            ChooseShelfAction()

    object CompletedAddUpdateShelf : ChooseShelfAction()

    object CompletedAssigningShelf : ChooseShelfAction()

    object AskUserForShelfAssociationOverride : ChooseShelfAction()
}
