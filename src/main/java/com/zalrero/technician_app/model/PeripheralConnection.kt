/*
 * Turns peripheral connection callbacks into flows: a state flow that holds the current
 * connectivity status, starting at Init, and a shared flow of one-off action events. Each callback
 * logs its name and sets the status. Timeout and bonding failure first emit an action event, then
 * mark the connection as disconnected not by the user.
 */
package com.zalrero.technician_app.model

import com.dordatec.ble.connection.infra.models.BleError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

class PeripheralConnection : DevicePeripheralConnectionStateListener {

    private val _connectStatusFlow = MutableStateFlow<BleConnectivityStatus>(BleConnectivityStatus.Init)
    /**
     * Collectors get the latest status at once; setting an equal object state, such as Connected
     * twice, emits nothing new.
     */
    override val connectStatusFlow: Flow<BleConnectivityStatus> = _connectStatusFlow

    /**
     * A separate flow for action events besides the connection status info.
     * This shared flow does not replay values and emits only in 'real time', so
     * only the observers currently collecting this flow will get the emitted value
     */
    private val _actionStatusFlow = MutableSharedFlow<BleActionStatus>(0,1)
    override val actionStatusFlow: Flow<BleActionStatus> = _actionStatusFlow

    override fun onConnected() {
        Timber.v("onConnected")
        _connectStatusFlow.value = BleConnectivityStatus.Connected
    }

    override fun onConfigured(telemetryInformation: TelemetryInformation?) {
        Timber.v("onConfigured")
        _connectStatusFlow.value = BleConnectivityStatus.ConfiguredAndReady(telemetryInformation)
    }

    override fun onDisconnected(isUserDisconnection: Boolean, isAfterRetryFailure: Boolean) {
        Timber.v("onDisconnected")
        // A new Disconnected instance is never equal to the last one because it is not a data
        // class, so each call re-emits.
        _connectStatusFlow.value = BleConnectivityStatus.Disconnected(isUserDisconnection, isAfterRetryFailure)
    }

    override fun onBleError(bleError: BleError) {
        Timber.v("onBleError")
        _connectStatusFlow.value = BleConnectivityStatus.BleError(bleError)
    }

    override fun onSearchingForDevice() {
        Timber.v("onSearchingForDevice")
        _connectStatusFlow.value = BleConnectivityStatus.Connecting
    }

    override fun onConnectionTimeout() {
        Timber.v("onConnectionTimeout")
        // tryEmit never suspends: with no collector, or with the one buffer slot still full, the
        // event is dropped.
        _actionStatusFlow.tryEmit(BleActionStatus.ConnectionTimedOut)
        _connectStatusFlow.value = BleConnectivityStatus.Disconnected(isByUser = false)
    }

    override fun onBondingFailure() {
        Timber.v("onBondingFailure")
        _actionStatusFlow.tryEmit(BleActionStatus.BondingFailure)
        _connectStatusFlow.value = BleConnectivityStatus.Disconnected(isByUser = false)
    }

    override fun onBondedCheckCompleted() {
        Timber.v("onBondedCheckCompleted")
    }
}
