/*
 * Scan filter that accepts every device, so no scan result is dropped.
 */
package com.zalrero.technician_app.ble

import com.dordatec.ble.connection.infra.models.BleDevice

class EmptyFilter : ScanFilter {
    override fun passFilter(bleDevice: BleDevice): Boolean {
        return true
    }
}
