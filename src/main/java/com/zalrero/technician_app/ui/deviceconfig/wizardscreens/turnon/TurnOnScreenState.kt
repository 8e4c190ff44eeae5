/*
 * Models the turn-on wizard screen as one of four states, where only a failed load carries a
 * reason.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.turnon

sealed class TurnOnScreenState {
    object NONE : TurnOnScreenState()
    object IsLoading : TurnOnScreenState()
    object IsLoaded : TurnOnScreenState()
    data class FailedLoading(
        val reason: GetDeviceInfoFailedReason
    ) : TurnOnScreenState()
}
