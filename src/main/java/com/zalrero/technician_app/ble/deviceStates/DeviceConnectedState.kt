/*
 * Models a live BLE connection: each public entry point either forwards to the held Peripheral or
 * returns a new state object that the state machine switches to. Disconnecting disposes the
 * peripheral before returning DeviceDisconnectedState. The delayed-disconnect and reconnect
 * transitions instead pass the same peripheral on, so its ownership moves to the next state.
 * Subclasses reuse the peripheral through the protected field.
 */
package com.zalrero.technician_app.ble.deviceStates

import com.dordatec.ble.gateway.CommandFlow
import com.dordatec.ble.gateway.Peripheral
import timber.log.Timber

/**
 *
 * when device is in connected state
 * the state allows call from [connectionStateMachine] to [disconnect] , [onDisconnected] , [executeCommand] , [terminateCommand]
 * calling to all public methods of [Peripheral] should go through here first.
 *
 *
 */
internal open class DeviceConnectedState(abstractDeviceConnectionState: AbstractDeviceConnectionState,
                                         protected val peripheral: Peripheral) : AbstractDeviceConnectionState(abstractDeviceConnectionState.connectionStateMachine,
    abstractDeviceConnectionState.deviceProvider) {

    override fun init() {
        Timber.d("DeviceConnectedState init")
    }

    override fun disconnect(): AbstractDeviceConnectionState {
        Timber.d("disconnecting from device")
        peripheral.dispose()
        return DeviceDisconnectedState(connectionStateMachine,deviceProvider)
    }

    override suspend fun onDisconnected(retryNumber: Int): AbstractDeviceConnectionState {
        Timber.d("disconnected from device")
        // A disconnect seen here ends the session at once, with no retry, unlike the connecting
        // state, which counts retries.
        peripheral.dispose()
        return DeviceDisconnectedState(connectionStateMachine,deviceProvider)
    }

    override fun executeCommand(commandFlow: CommandFlow): Boolean {
        Timber.v("Executing command [%s]", commandFlow::class.java.simpleName)
        peripheral.executeCommand(commandFlow)
        // Returns true whenever the forward call returns; the result does not report whether the
        // command itself succeeded.
        return true
    }

    override fun terminateCommand(commandFlow: CommandFlow): Boolean {
        Timber.v("Terminate command [%s]", commandFlow::class.java.simpleName)
        try {
            peripheral.terminateCommand(commandFlow)
        }catch (e:Exception){
            Timber.i("Failed Terminate command [%s]", commandFlow::class.java.simpleName)
        }

        return true
    }

    override fun disconnectWithDelay(delayInSeconds: Int?): AbstractDeviceConnectionState {
        // The peripheral is not disposed here; the new state keeps the connection open until its
        // timer fires or the caller decides.
        return DeviceDisconnectingWithDelayState(this,peripheral,delayInSeconds)
    }

    override fun reconnectToDevice(secondsToWait: Int): AbstractDeviceConnectionState {
        return DeviceReconnectWaitToDeviceState(connectionStateMachine,deviceProvider,peripheral,secondsToWait)
    }
}
