/*
 * Holds the immutable UI state of the device configuration wizard: title, button enablement,
 * pairing, battery, network and signal readings, store-credential progress, and each of the three
 * sensors' image, connection and setup flags. It also has a helper that turns the sensor
 * connection flags into labels. The defaults describe an unpaired device with nothing connected
 * and no wizard screen.
 */
package com.zalrero.technician_app.ui.deviceconfig

import com.zalrero.technician_app.model.ui.UIDeviceInfo
import com.zalrero.technician_app.ui.deviceconfig.wizardscreens.WizardScreens

/**
 * Every property is a val, so an update means building a copy with the changed fields.
 */
data class DeviceConfigViewState(
    val displayedTitle: String = "",
    val isBackButtonEnabled: Boolean = true,
    val isExitButtonEnabled: Boolean = true,
    val isPaired: Boolean = false,
    val isPairing: Boolean = false,
    val deviceInfo: UIDeviceInfo = UIDeviceInfo(),
    val isBatteryConnected: Boolean = false,
    val batteryLevel: Int = 0,
    val isNetworkConnected: Boolean = false,
    val isRssiConnected: Boolean = false,
    val rssiLevel: Int = 0,
    val isWeakRssiSignal: Boolean = false,
    val isAppReceivedStoreCred: Boolean = false,
    val isCameraReceivedStoreCred: Boolean = false,
    val isCameraConfigUpdated: Boolean = false,
    val isCameraConnectedToStore: Boolean = false,
    val sensorOneImageUrl: String = "",
    val sensorTwoImageUrl: String = "",
    val sensorThreeImageUrl: String = "",
    val isSensorOneConnected: Boolean = false,
    val isSensorTwoConnected: Boolean = false,
    val isSensorThreeConnected: Boolean = false,
    val isSensorOneSetupComplete: Boolean = false,
    val isSensorTwoSetupComplete: Boolean = false,
    val isSensorThreeSetupComplete: Boolean = false,
    val isAnimateTopConnect: Boolean = false,
    val currentWizardScreens: WizardScreens = WizardScreens.NONE
)

/**
 * Adds the labels "1", "2" and "3" in sensor order, only for sensors whose flag is set. For
 * example, if sensors one and three are connected the result is ["1", "3"], and if none is
 * connected the list is empty.
 */
fun DeviceConfigViewState.getListOfConnectedPovs(): List<String> {
    val list = mutableListOf<String>()
    if (isSensorOneConnected) list.add("1")
    if (isSensorTwoConnected) list.add("2")
    if (isSensorThreeConnected) list.add("3")

    return list
}
