/*
 * One-shot outcomes the capture screen reacts to: moving to the next port, finishing setup,
 * timeouts, disconnects, port updates, errors and a network-reset prompt. NONE means nothing is
 * pending, while NavigateToNext, PortsUpdate and Error carry data.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.sensors.capture

sealed class CaptureSensorImageActions {
    object NONE: CaptureSensorImageActions()
    object CaptureTimeout: CaptureSensorImageActions()
    // sensor was disconnected
    object SensorIsDisconnected: CaptureSensorImageActions()

    data class NavigateToNext(val sensorPort: Int): CaptureSensorImageActions()
    object CompleteSetup: CaptureSensorImageActions()
    object CompleteAndDisconnect: CaptureSensorImageActions()
    // sensors ports update
    data class PortsUpdate(val portStatus: List<Boolean>): CaptureSensorImageActions()
    data class Error(val message: String?): CaptureSensorImageActions()
    object ShowResetNetwork: CaptureSensorImageActions()
}
