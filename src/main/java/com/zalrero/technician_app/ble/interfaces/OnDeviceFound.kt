/*
 * Callbacks a device search uses to report a found device, an error, or a search timeout.
 */
package com.zalrero.technician_app.ble.interfaces

import com.dordatec.ble.connection.infra.models.BleDevice
import com.dordatec.ble.connection.infra.models.BleError

interface OnDeviceFound {
    fun onDeviceFound(bleDevice: BleDevice)
    fun onError(bleError: BleError)
    fun onTimeoutSearchingForDevice()
}
