/*
 * Manages the connection to one BLE device with a set of state objects. Each
 * AbstractDeviceConnectionState method returns the next state, and setState swaps it in under a
 * lock. Link events from ConnectionStateListener and bond events from BondingListener go to the
 * BleConnectionStateMachine built in init. That machine passes each event to the current state and
 * reports the outcome to PeripheralConnectionStateListener. Public calls go straight to the
 * current state, and two counters track bonding and reconnection retries.
 */
package com.zalrero.technician_app.ble

import com.zalrero.technician_app.ble.deviceStates.AbstractDeviceConnectionState
import com.zalrero.technician_app.ble.deviceStates.BleConnectionStateMachine
import com.zalrero.technician_app.ble.deviceStates.DeviceDisconnectedState
import com.zalrero.technician_app.ble.interfaces.DeviceProvider
import com.zalrero.technician_app.ble.interfaces.PeripheralConnectionStateListener
import com.zalrero.technician_app.consts.BleConstants
import com.zalrero.technician_app.logging.reportError
import com.zalrero.technician_app.model.DeviceConnectionConfiguration
import com.dordatec.ble.connection.infra.models.BleDevice
import com.dordatec.ble.connection.infra.models.BleError
import com.dordatec.ble.connection.interfaces.ConnectionStateListener
import com.dordatec.ble.connection.managers.BleManager
import com.dordatec.ble.gateway.CommandFlow
import com.dordatec.ble.gateway.Peripheral
import com.dordatec.ble.utils.BondingListener
import com.dordatec.ble.utils.OnDeviceBonded
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class BleDeviceConnectivity(
    private val peripheralConnectionStateListener: PeripheralConnectionStateListener,
    deviceProvider: DeviceProvider,
    private val deviceConnectionConfiguration: DeviceConnectionConfiguration
) {

    /**
     * Starts as a DeviceDisconnectedState set in init, and within this class it changes only
     * through setState.
     */
    internal lateinit var currentState: AbstractDeviceConnectionState
    /**
     * Counts bond-none callbacks since the last success or failure, and goes back to zero on
     * connect or once bonding is declared failed.
     */
    private var bondingFailureCount = 0
    /**
     * Handed to the state on each disconnect and used to tell the listener when reconnect retries
     * run out; it is reset by connectToDevice, onConnected and onBondedCheckCompleted.
     */
    internal var connectivityRetryNumber = 0

    /**
     * Assigned at the start of init, and the bonding callbacks above read it only when they fire.
     */
    private lateinit var connectionStateMachine: BleConnectionStateMachine

    /**
     * Held while currentState is compared and replaced, so that two transitions cannot interleave.
     */
    private val lockObjects = Any()

    private val bondingListener: BondingListener = BondingListener(
        deviceConnectionConfiguration.macAddress, deviceConnectionConfiguration.devicePinCode, BleManager.getContext(),
        object : OnDeviceBonded {
            override fun onDeviceBonded() {
                Timber.i("device bonded successfully with id = ${deviceConnectionConfiguration.macAddress}")
                connectionStateMachine.onBonded()
            }

            override fun onDeviceBondingNone() {
                // The test is strictly greater, so with BONDING_RETRY_COUNT at 2 the bond is
                // retried at counts 0, 1 and 2. The fourth bond-none callback then reports failure
                // and clears the count.
                if(bondingFailureCount > BleConstants.BONDING_RETRY_COUNT) {
                    bondingFailureCount = 0
                    connectionStateMachine.onBondingFailed()
                } else {
                    bondingFailureCount++
                    Timber.w("bonding initiated try = %s", bondingFailureCount)
                    // The retry runs in a new coroutine on Dispatchers.Default rather than inside
                    // the bond callback.
                    CoroutineScope(Dispatchers.Default).launch {
                        currentState.createBond()
                    }
                }
            }
        }
    )

    private val connectionStateListener: ConnectionStateListener = object : ConnectionStateListener {
        override fun onConnected(peripheral: Peripheral) {
            Timber.d("onConnected")
            bondingFailureCount = 0
            // A successful link clears both retry counters before the listener and the state hear
            // of it.
            connectivityRetryNumber = 0
            peripheralConnectionStateListener.onConnected()
            setState(currentState, currentState.onConnected())
        }

        override fun onDisconnected(peripheral: Peripheral) {
            bondingListener.stopListening()
            Timber.d("onDisconnected from ble device")
            // Read before the coroutine starts, because setState there replaces the state whose
            // flag this is.
            val isDisconnectedByUser = currentState.isDisconnectionByUser()
            CoroutineScope(Dispatchers.Default).launch {
                setState(currentState, currentState.onDisconnected(connectivityRetryNumber))
                // The counter is raised only after reporting, so with RECONNECTION_RETRY_COUNT at
                // 3 the disconnects numbered 0, 1 and 2 report false and the fourth reports true.
                peripheralConnectionStateListener.onDisconnected(
                    isDisconnectedByUser,
                    connectivityRetryNumber >= BleConstants.RECONNECTION_RETRY_COUNT
                )
                connectivityRetryNumber++
            }
        }

        override fun onServicesDiscovered(peripheral: Peripheral?) {
            setState(currentState, currentState.onDiscoverServices(this))
        }

        override fun onBleError(bleError: BleError) {
            Timber.d("onBleError")
            peripheralConnectionStateListener.onBleError(bleError)
        }
    }

    init {
        // Each event first asks the current state for its successor, and most events also tell the
        // outside listener.
        connectionStateMachine = object : BleConnectionStateMachine {
            override fun onNeedReconnect() {
                setState(currentState, currentState.connect())
            }

            override fun onBleDeviceFound(bleDevice: BleDevice) {
                setState(currentState, currentState.onDeviceFound(bleDevice, connectionStateListener))
            }

            override fun onSearching() {
                bondingListener.startListening()
                peripheralConnectionStateListener.onSearchingForDevice()
            }

            override fun onBleError(bleError: BleError) {
                Timber.e("onBleError with error <" + bleError.bleErrorType + ">")
                reportError(bleError)
                setState(currentState, currentState.onBleError(bleError))
                // Reported as neither user-initiated nor a case of exhausted retries.
                peripheralConnectionStateListener.onDisconnected(false, false)
            }

            override fun onConnectionTimeout() {
                Timber.w("on connection timeout")
                peripheralConnectionStateListener.onConnectionTimeout()
                setState(currentState, currentState.onConnectionTimeOut())
            }

            override fun onBonded() {
                setState(currentState, currentState.onBonded())
            }

            override fun onNeedDisconnect() {
                setState(currentState, currentState.disconnect())
                peripheralConnectionStateListener.onDisconnected(true, false)
            }

            override fun onBondingFailed() {
                setState(currentState, currentState.onBondedFailed())
                peripheralConnectionStateListener.onBondingFailure()
            }

            override fun onBondedCheckCompleted() {
                setState(currentState, currentState.onBondedCheckCompleted())
                // Reset after the transition, so a later disconnect starts its retry numbering
                // from zero.
                connectivityRetryNumber = 0
                peripheralConnectionStateListener.onBondedCheckCompleted()
            }
        }

        bondingListener.startListening()
        currentState = DeviceDisconnectedState(connectionStateMachine, deviceProvider)
    }

    // Moves to nextState only if no other transition happened since prevState was read
    internal fun setState(prevState: AbstractDeviceConnectionState, nextState: AbstractDeviceConnectionState): Boolean {
        synchronized(lockObjects) {
            // The compare and the assignment share one lock. When two callers compute a next state
            // from the same prevState, only the first applies and the second gets false.
            if(prevState != currentState) return false
            currentState = nextState
        }
        // init runs outside the lock and only on a real change, so a state that returns itself is
        // not re-initialised.
        if(prevState != nextState) {
            Timber.i("Moving from state <" + prevState.javaClass.simpleName + "> to state <" + nextState.javaClass.simpleName + ">")
            nextState.init()
        }
        return true
    }

    fun connectToDevice() {
        // Each explicit connect starts a fresh retry count and resumes listening for bond events
        // before asking the state to connect.
        connectivityRetryNumber = 0
        bondingListener.startListening()
        setState(currentState, currentState.connect())
    }

    fun reconnectToDevice(secondsToWait: Int) {
        setState(currentState, currentState.reconnectToDevice(secondsToWait))
    }

    fun disconnectFromDevice(shouldNotify: Boolean = false) {
        // Bond events stop before the transition, so bonding retries do not restart during a
        // deliberate disconnect.
        bondingListener.stopListening()
        setState(currentState, currentState.disconnect())
        // When shouldNotify is true, the listener hears a user-initiated disconnect with retries
        // not exhausted.
        if (shouldNotify)
            peripheralConnectionStateListener.onDisconnected(true, false)
    }

    fun disconnectFromDeviceWithDelay(delayInSeconds: Int?) {
        setState(currentState, currentState.disconnectWithDelay(delayInSeconds))
    }

    /**
     * Command calls cause no transition and return whatever the current state returns.
     */
    fun executeCommandFlow(commandFlow: CommandFlow) =
        currentState.executeCommand(commandFlow)

    fun terminateCommandFlow(commandFlow: CommandFlow) =
        currentState.terminateCommand(commandFlow)
}
