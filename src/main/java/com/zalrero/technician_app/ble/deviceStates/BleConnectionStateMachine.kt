/*
 * Callbacks through which states report found devices, bonding results, errors, timeouts and
 * disconnect or reconnect needs to whatever implements it.
 */
package com.zalrero.technician_app.ble.deviceStates

import com.dordatec.ble.connection.infra.models.BleDevice
import com.dordatec.ble.connection.infra.models.BleError

interface BleConnectionStateMachine {
    fun onBleDeviceFound(bleDevice: BleDevice)
    fun onSearching()
    fun onBleError(bleError: BleError)
    fun onNeedDisconnect()
    fun onNeedReconnect()
    fun onBonded()
    fun onBondingFailed()
    fun onBondedCheckCompleted()
    fun onConnectionTimeout()
}
