/*
 * Nearby-scan states: idle, scanning, failed, or finished with the list of devices found.
 */
package com.zalrero.technician_app.ble

sealed class NearByDevicesScannerState {
    object IDle : NearByDevicesScannerState()
    object Scanning : NearByDevicesScannerState()
    object ScanFailure : NearByDevicesScannerState()
    class ScanResult(val devices: List<BleDataDevice>) : NearByDevicesScannerState()
}
