/*
 * Runs BLE service discovery on a newly connected peripheral and waits for its result. Init
 * schedules discovery 200 ms later; once services are discovered, the flow moves on to the bonding
 * check with the same peripheral. A requested disconnect or a reported disconnection cancels the
 * pending discovery, disposes the peripheral and moves to the disconnected state.
 */
package com.zalrero.technician_app.ble.deviceStates

import com.dordatec.ble.connection.interfaces.ConnectionStateListener
import com.dordatec.ble.gateway.Peripheral
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class DeviceConfigurationState(abstractDeviceConnectionState: AbstractDeviceConnectionState, private val peripheral: Peripheral) : AbstractDeviceConnectionState(abstractDeviceConnectionState.connectionStateMachine, abstractDeviceConnectionState.deviceProvider) {

    private var waitJob: Job? = null

    override fun init() {
        Timber.d("DeviceConfigurationState init")
        Timber.d("DeviceConfigurationState discoverServices")
        waitJob = CoroutineScope(Dispatchers.Default).launch {
            delay(200)
            peripheral.discoverServices()
        }
    }

    override fun disconnect(): AbstractDeviceConnectionState {
        Timber.d("disconnecting from device")
        waitJob?.cancel()
        peripheral.dispose()
        return DeviceDisconnectedState(connectionStateMachine, deviceProvider)
    }

    override suspend fun onDisconnected(retryNumber: Int): AbstractDeviceConnectionState {
        Timber.d("disconnected from device")
        peripheral.dispose()
        waitJob?.cancel()
        // Only the reported-disconnect path also clears the peripheral's connection state
        // listener, detaching this chain from its further callbacks.
        peripheral.setConnectionStateListener(null)
        return DeviceDisconnectedState(connectionStateMachine, deviceProvider)
    }

    /**
     * The listener argument is not used; the check state reuses the peripheral instead.
     */
    override fun onDiscoverServices(connectionStateListener: ConnectionStateListener): AbstractDeviceConnectionState {
        Timber.d("onDiscoverServices")
        Timber.d("DeviceConfigurationState = on service discovered with bonding = ${peripheral.bleDevice.isBonded()}")
        return DeviceCheckBondingState(this, peripheral)
    }

}
