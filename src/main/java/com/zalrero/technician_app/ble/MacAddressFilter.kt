/*
 * Scan filter that accepts a device whose address equals the given MAC text, ignoring letter case.
 */
package com.zalrero.technician_app.ble

import com.dordatec.ble.connection.infra.models.BleDevice

import timber.log.Timber

class MacAddressFilter(private val macAddress: String? = null) : ScanFilter {
    override fun passFilter(bleDevice: BleDevice): Boolean {
        Timber.v("Will compare $macAddress with ${bleDevice.address}")
        // Kotlin's nullable equals means a null macAddress matches only a null address.
        return macAddress.equals(bleDevice.address, ignoreCase = true)
    }
}
