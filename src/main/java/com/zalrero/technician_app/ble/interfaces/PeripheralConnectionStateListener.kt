/*
 * Events a peripheral connection reports, covering search, connection, bonding, configuration,
 * errors and timeout. onDisconnected carries two flags, one for a user disconnection and one for a
 * retry failure.
 */
package com.zalrero.technician_app.ble.interfaces

import com.zalrero.technician_app.model.TelemetryInformation
import com.dordatec.ble.connection.infra.models.BleError

interface PeripheralConnectionStateListener {
    fun onSearchingForDevice()
    fun onConnected()
    fun onBondingFailure()
    fun onBondedCheckCompleted()
    fun onConfigured(telemetryInformation: TelemetryInformation?)
    fun onDisconnected(isUserDisconnection: Boolean, isAfterRetryFailure: Boolean)
    fun onBleError(bleError: BleError)
    fun onConnectionTimeout()
}
