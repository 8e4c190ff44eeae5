/*
 * Sealed set of four singleton actions, so a when over SelectSensorAction can cover every case
 * without an else branch.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.sensors.select

sealed class SelectSensorAction{
    object NONE : SelectSensorAction()
    object SetupNotComplete : SelectSensorAction()
    object SetupComplete : SelectSensorAction()
    object ShowResetNetwork : SelectSensorAction()
}
