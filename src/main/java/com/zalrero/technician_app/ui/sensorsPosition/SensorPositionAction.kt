/*
 * One-off results of the sensor position flow: fetch or save failures with a message or string
 * resource plus a reason, a save-complete signal, and NONE.
 */
package com.zalrero.technician_app.ui.sensorsPosition

import androidx.annotation.StringRes

sealed class SensorPositionAction {
    /**
     * Both message fields default to null, so either may be given; errorReason is always required.
     */
    data class ShowErrorGettingPosition(
        val error: String? = null,
        @StringRes val errorResource: Int? = null,
        val errorReason: SensorPositionsActionError
    ) : SensorPositionAction()

    data class ShowErrorSavingPosition(
        val error: String? = null,
        @StringRes val errorResource: Int? = null,
        val errorReason: SensorPositionsActionError
    ) : SensorPositionAction()

    object CompletedSavingPosition: SensorPositionAction()

    object NONE: SensorPositionAction()
}
