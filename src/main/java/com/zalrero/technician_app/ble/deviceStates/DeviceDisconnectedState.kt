package com.zalrero.technician_app.ble.deviceStates

import com.zalrero.technician_app.ble.interfaces.DeviceProvider

/**
 *
 * if device is currently disconnected
 * the state allows call from [connectionStateMachine] to [connect]
 *
 */
internal class DeviceDisconnectedState(connectionStateMachine: BleConnectionStateMachine? = null,
                                       deviceProvider: DeviceProvider): AbstractDeviceConnectionState(connectionStateMachine,deviceProvider) {

    override fun init() {
    }

    /**
     * The only way out of this state, restarting from searching.
     */
    override fun connect(): AbstractDeviceConnectionState {
        return DeviceSearchingState(this)
    }

    override fun isDisconnectionByUser(): Boolean {
        // Always true, so reaching this state counts as a disconnection by the user.
        return true
    }
}
