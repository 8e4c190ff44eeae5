/*
 * One-off BLE action events: connection timeout, bonding failure, or a wrapped library error.
 */
package com.zalrero.technician_app.model

sealed class BleActionStatus {
    object ConnectionTimedOut : BleActionStatus()
    object BondingFailure : BleActionStatus()

    class BleError(val bleError: com.dordatec.ble.connection.infra.models.BleError) : BleActionStatus()
}
