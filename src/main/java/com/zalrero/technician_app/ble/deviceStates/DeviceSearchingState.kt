/*
 * Searches for the device through the DeviceProvider and forwards the search results to the state
 * machine. init announces the search and registers a callback. The first device found stops the
 * search and is passed to the machine, which then calls onDeviceFound to move to bonding.
 * Disconnecting stops the search and moves to the disconnected state. A disconnection event stops
 * the search and returns a fresh searching state. Only a Bluetooth-disabled error ends the search.
 */
package com.zalrero.technician_app.ble.deviceStates

import com.zalrero.technician_app.ble.interfaces.OnDeviceFound
import com.dordatec.ble.connection.enums.BleErrorType
import com.dordatec.ble.connection.infra.models.BleDevice
import com.dordatec.ble.connection.infra.models.BleError
import com.dordatec.ble.connection.interfaces.ConnectionStateListener

class DeviceSearchingState (abstractDeviceConnectionState: AbstractDeviceConnectionState): AbstractDeviceConnectionState(abstractDeviceConnectionState.connectionStateMachine, abstractDeviceConnectionState.deviceProvider) {
    override fun init() {
        connectionStateMachine?.onSearching()
        deviceProvider.provideDevice(object: OnDeviceFound{
            override fun onDeviceFound(bleDevice: BleDevice) {
                // The search stops at the first device found, before the machine hears of it.
                deviceProvider.stopProviding()
                connectionStateMachine?.onBleDeviceFound(bleDevice)
            }

            override fun onError(bleError: BleError) {
                connectionStateMachine?.onBleError(bleError)
            }

            override fun onTimeoutSearchingForDevice() {
                connectionStateMachine?.onConnectionTimeout()
            }

        })
    }

    override fun onDeviceFound(bleDevice: BleDevice, connectionStateListener: ConnectionStateListener): AbstractDeviceConnectionState {
       return DeviceBondingState(this, bleDevice, connectionStateListener)
    }

    override fun disconnect(): AbstractDeviceConnectionState {
        deviceProvider.stopProviding()
        return DeviceDisconnectedState(connectionStateMachine, deviceProvider)
    }

    /**
     * delayInSeconds is ignored here, so this behaves exactly like disconnect.
     */
    override fun disconnectWithDelay(delayInSeconds: Int?): AbstractDeviceConnectionState {
        deviceProvider.stopProviding()
        return  DeviceDisconnectedState(connectionStateMachine, deviceProvider)
    }

    /**
     * This returns a new searching state with the same machine and provider, not this one, after
     * stopping the current search.
     */
    override suspend fun onDisconnected(retryNumber: Int): AbstractDeviceConnectionState {
        deviceProvider.stopProviding()
        return  DeviceSearchingState(this)
    }

    override fun onConnectionTimeOut(): AbstractDeviceConnectionState {
        // A search timeout is handled the same way as a disconnect request: the search stops and
        // the state becomes disconnected.
        return disconnect()
    }

    override fun onBleError(bleError: BleError): AbstractDeviceConnectionState {
        // Any other error leaves the search running in this same state.
        return if (bleError.bleErrorType == BleErrorType.BLE_BLUETOOTH_DISABLED) {
            disconnect()
        } else {
            this
        }
    }
}
