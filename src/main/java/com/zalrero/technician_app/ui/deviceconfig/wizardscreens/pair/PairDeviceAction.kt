/*
 * Lists each result the pair-device step can report: the singleton objects carry no data, while
 * the data classes hold a sensor port, a Bluetooth address, or a serial with both addresses.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.pair

sealed class PairDeviceAction {
    object NONE : PairDeviceAction()
    object SetNavigateToConfig : PairDeviceAction()
    object SetNavigateTpSensors : PairDeviceAction()
    object ShowResetNetwork : PairDeviceAction()
    data class SetNavigateToSensor (val sensorPort: Int) : PairDeviceAction()
    data class BondingFail (val btAddress: String) : PairDeviceAction()
    data class ConnectionTimeout(
        val serial: String,
        val wifiAddress: String,
        val btAddress: String
    ) : PairDeviceAction()
}
