/*
 * States the network config view can be in: idle, sending, sent, or moving to one sensor port or
 * to sensor selection.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.config

sealed class NetworkConfigViewState {
    object NONE : NetworkConfigViewState()
    object Sending : NetworkConfigViewState()
    object SendingComplete : NetworkConfigViewState()
    data class NavigateToSensor(val sensorPort: Int)
        : NetworkConfigViewState()
    object NavigateToSensorSelection : NetworkConfigViewState()
}
