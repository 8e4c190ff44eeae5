/*
 * Models the stages of a BLE peripheral connection, from the initial state through connecting,
 * bonding and connected to configured, plus disconnection and wrapped library errors.
 */
package com.zalrero.technician_app.model

sealed class BleConnectivityStatus {

    object Init : BleConnectivityStatus()
    class Disconnected(val isByUser: Boolean, val isAfterRetryFailure: Boolean = false) : BleConnectivityStatus()
    object Connecting : BleConnectivityStatus()
    object Connected : BleConnectivityStatus()
    class ConfiguredAndReady(val telemetryInformation: TelemetryInformation?) : BleConnectivityStatus()
    object Bonding : BleConnectivityStatus()
    class BleError(val bleError: com.dordatec.ble.connection.infra.models.BleError) : BleConnectivityStatus()
}
