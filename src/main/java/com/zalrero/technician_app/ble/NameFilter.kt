/*
 * Scan filter that accepts a device whose name equals the given name exactly, including case.
 */
package com.zalrero.technician_app.ble

import com.dordatec.ble.connection.infra.models.BleDevice

import timber.log.Timber

class NameFilter(private val name: String? = null) : ScanFilter {

    override fun passFilter(bleDevice: BleDevice): Boolean {
        Timber.v("Will compare $name with ${bleDevice.name}")
        // A null name matches only devices with a null name.
        return name == bleDevice.name
    }
}
