/*
 * Handles bonding of a found device. Init starts bonding, or reports to the state machine at once
 * when the device is already bonded, and later events decide the next state. A bonded event moves
 * on to connecting with the same device and listener. Failure, disconnection or a requested
 * disconnect move to the disconnected state after cancelling any pending bond retry.
 */
package com.zalrero.technician_app.ble.deviceStates

import com.dordatec.ble.connection.infra.models.BleDevice
import com.dordatec.ble.connection.interfaces.ConnectionStateListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class DeviceBondingState(abstractDeviceConnectionState: AbstractDeviceConnectionState, private val bleDevice: BleDevice, private val connectionStateListener: ConnectionStateListener) : AbstractDeviceConnectionState(abstractDeviceConnectionState.connectionStateMachine, abstractDeviceConnectionState.deviceProvider) {

    /**
     * Holds only the latest retry launched by createBond; the failure and disconnect paths cancel
     * it so a pending retry does not start bonding after the state is left.
     */
    private var waitJob: Job? = null
    override fun init() {
        if(!bleDevice.isBonded()) {
            Timber.i("Not bonded - will try to bond!!!!")
            bleDevice.createBond()
        }
        else {
            Timber.i("Already bonded, will skip")
            connectionStateMachine?.onBonded()
        }
    }

    override fun createBond(): AbstractDeviceConnectionState {
        // Retry bonding after a short delay
        waitJob = CoroutineScope(Dispatchers.Default).launch {
            delay(1000)
            bleDevice.createBond()
        }
        return this
    }

    override fun onBondedFailed(): AbstractDeviceConnectionState {
        waitJob?.cancel()
        Timber.d("onBondedFailed to device")
        return DeviceDisconnectedState(connectionStateMachine, deviceProvider)
    }

    override fun onBonded(): AbstractDeviceConnectionState {
        return DeviceConnectingState(this, bleDevice, connectionStateListener)
    }

    override suspend fun onDisconnected(retryNumber: Int): AbstractDeviceConnectionState {
        waitJob?.cancel()
        Timber.d("onDisconnected to device")
        return DeviceDisconnectedState(connectionStateMachine, deviceProvider)
    }

    override fun disconnect(): AbstractDeviceConnectionState {
        waitJob?.cancel()
        // Unlike the other exits, this also cancels the bond itself; its result is only logged.
        val cancelBond = bleDevice.cancelBond()
        Timber.e("Cancelling bond = ${cancelBond}")
        return DeviceDisconnectedState(connectionStateMachine, deviceProvider)
    }
}
