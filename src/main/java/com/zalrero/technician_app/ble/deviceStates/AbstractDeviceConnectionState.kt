/*
 * Defines the base of a connection state pattern in which every event or request handler returns
 * the state object to use next. The defaults here only log the call with the concrete class name
 * and return this, so an event a subclass does not override leaves the state unchanged. Subclasses
 * pass the state machine and device provider along from the state they replace, so both stay
 * shared across the whole chain. The command handlers return a Boolean instead, false by default.
 */
package com.zalrero.technician_app.ble.deviceStates

import com.zalrero.technician_app.ble.interfaces.DeviceProvider
import com.dordatec.ble.connection.infra.models.BleDevice
import com.dordatec.ble.connection.infra.models.BleError
import com.dordatec.ble.connection.interfaces.ConnectionStateListener
import com.dordatec.ble.gateway.CommandFlow
import timber.log.Timber

/**
 * The state machine may be null; subclasses call it through safe calls, so with null their
 * notifications to it are simply skipped.
 */
public abstract class AbstractDeviceConnectionState(val connectionStateMachine: BleConnectionStateMachine? = null
    , val deviceProvider: DeviceProvider){

    /**
     * Each subclass starts its own work here, for example bonding or a delayed service discovery.
     */
    abstract fun init()

    open fun onDeviceFound(bleDevice: BleDevice, connectionStateListener: ConnectionStateListener): AbstractDeviceConnectionState {
        Timber.d("onDeviceFound on ${javaClass.simpleName}")
        return this
    }

    open fun connect(): AbstractDeviceConnectionState {
        Timber.d("connect on ${javaClass.simpleName}")
        return this
    }

    open fun connect(device: BleDevice, connectionStateListener: ConnectionStateListener): AbstractDeviceConnectionState {
        Timber.d("connect on ${javaClass.simpleName}")
        return this
    }

    open fun reconnectToDevice(secondsToWait: Int): AbstractDeviceConnectionState {
        Timber.d("reconnectToDevice on ${javaClass.simpleName}")
        return this
    }

    /**
     * Not open, so no subclass can react to searching; it always logs and returns this.
     */
    fun onSearching(): AbstractDeviceConnectionState {
        Timber.d("onSearching on ${javaClass.simpleName}")
        return this
    }

    open fun onConnected(): AbstractDeviceConnectionState {
        Timber.d("onConnected on ${javaClass.simpleName}")
        return this
    }

    open fun disconnect(): AbstractDeviceConnectionState {
        Timber.d("disconnect on ${javaClass.simpleName}")
        return this
    }

    open fun disconnectWithDelay(delayInSeconds: Int?): AbstractDeviceConnectionState {
        Timber.d("disconnectWithDelay on ${javaClass.simpleName}")
        return this
    }

    /**
     * Defaults to false unless a subclass overrides it.
     */
    open fun isDisconnectionByUser(): Boolean {
        return false
    }

    /**
     * Suspends so overrides can wait; retryNumber defaults to 0, and overrides inherit that
     * default.
     */
    open suspend fun onDisconnected(retryNumber: Int = 0): AbstractDeviceConnectionState {
        Timber.d("onDisconnected on ${javaClass.simpleName}")
        return this
    }

    /**
     * Returning false means the command was not taken up in this state, and terminateCommand below
     * uses the same default.
     */
    open fun executeCommand(commandFlow: CommandFlow): Boolean {
        Timber.d("executeCommand was called ${javaClass.simpleName} on command = ${commandFlow.javaClass.simpleName}")
        return false
    }

    open fun terminateCommand(commandFlow: CommandFlow): Boolean {
        Timber.d("terminateCommand was called ${javaClass.simpleName} on command = ${commandFlow.javaClass.simpleName}")
        return false
    }

    open fun onBleError(bleError: BleError): AbstractDeviceConnectionState {
        Timber.d("onBleError was called = on ${javaClass.simpleName} with error ${bleError.bleErrorType.toString()}")
        return this
    }

    open fun onConnectionTimeOut(): AbstractDeviceConnectionState {
        Timber.d("onConnectionTimeOut on ${javaClass.simpleName}")
        return this
    }

    open fun onBonded(): AbstractDeviceConnectionState {
        Timber.d("onBonded on ${javaClass.simpleName}")
        return this
    }
    open fun createBond(): AbstractDeviceConnectionState {
        Timber.d("createBond on ${javaClass.simpleName}")
        return this
    }
    open fun onBondedCheckCompleted(): AbstractDeviceConnectionState {
        Timber.d("onBondedCheckCompleted on ${javaClass.simpleName}")
        return this
    }
    open fun onBondedFailed(): AbstractDeviceConnectionState {
        Timber.d("onBondedFailed on ${javaClass.simpleName}")
        return this
    }

    /**
     * The listener is passed in with the event, so a state can hand it on to the state it returns.
     */
    open fun onDiscoverServices(connectionStateListener: ConnectionStateListener): AbstractDeviceConnectionState {
        Timber.d("onDiscoverServices on ${javaClass.simpleName}")
        return this
    }
}
