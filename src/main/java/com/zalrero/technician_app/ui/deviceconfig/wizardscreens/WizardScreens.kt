/*
 * Closed set of wizard screens, where only Capture carries data: the sensor port to capture.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens

sealed class WizardScreens {
    object NONE: WizardScreens()
    object Pair: WizardScreens()
    object TurnOn: WizardScreens()
    object Config: WizardScreens()
    object Sensors: WizardScreens()
    /**
     * Capture is a data class, so two Capture values with the same port are equal.
     */
    data class Capture(val sensorPort: Int): WizardScreens()
}
