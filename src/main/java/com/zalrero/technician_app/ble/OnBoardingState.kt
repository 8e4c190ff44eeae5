/*
 * Onboarding scan states, where the result carries the library's BleDevice objects directly.
 */
package com.zalrero.technician_app.ble

import com.dordatec.ble.connection.infra.models.BleDevice

sealed class OnBoardingState {
    object IDle : OnBoardingState()
    object Scanning : OnBoardingState()
    object ScanFailure : OnBoardingState()
    class ScanResult(val devices: List<BleDevice>) : OnBoardingState()


}
