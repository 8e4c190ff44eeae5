/*
 * Decides, for each scanned device, whether the scan reports it.
 */
package com.zalrero.technician_app.ble

import com.dordatec.ble.connection.infra.models.BleDevice

interface ScanFilter {

    /**
     * ScanDeviceProvider calls this only for devices with non-blank names; true forwards the
     * device.
     */
    fun passFilter(bleDevice: BleDevice): Boolean
}
