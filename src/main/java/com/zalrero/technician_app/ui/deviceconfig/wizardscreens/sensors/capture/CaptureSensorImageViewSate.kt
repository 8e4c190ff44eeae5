/*
 * Stages the capture screen can display: none, capturing, sending, sending to the cloud, received
 * and display.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.sensors.capture

sealed class CaptureSensorImageViewSate {
    object NONE: CaptureSensorImageViewSate()
    object Capture: CaptureSensorImageViewSate()
    object Sending: CaptureSensorImageViewSate()
    object SendingToCloud: CaptureSensorImageViewSate()
    object Received: CaptureSensorImageViewSate()

    object Display: CaptureSensorImageViewSate()
}
