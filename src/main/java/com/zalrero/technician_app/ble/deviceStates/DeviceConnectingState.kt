/*
 * Builds the peripheral for a found device and races the connection against a timeout. init runs
 * on a Default coroutine: it waits 100 ms, builds the peripheral and starts a Main-thread timer.
 * The connection callbacks then move the machine on. onConnected stops the timer and hands the
 * peripheral to DeviceConfigurationState. A disconnect retries through DeviceSearchingState until
 * the retry limit is reached. waitJob and timeOut are shared between these paths, so every exit
 * cancels them to keep a late build or timer from acting on a state that has already been left.
 */
package com.zalrero.technician_app.ble.deviceStates

import com.zalrero.technician_app.consts.BleConstants
import com.zalrero.technician_app.logging.reportGenericError
import com.dordatec.ble.connection.infra.models.BleDevice
import com.dordatec.ble.connection.interfaces.ConnectionStateListener
import com.dordatec.ble.gateway.Peripheral
import com.dordatec.ble.gateway.PeripheralBuilder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 *
 * while device is between searching state and connected state
 * the state allows call from [connectionStateMachine] to [disconnect], [onConnected], [onDisconnected], [disconnectWithDelay]
 *
 * creating connection to specific device and setting timeOut reached action [onTimeoutPassedAsync]
 *
 */
internal class DeviceConnectingState(abstractDeviceConnectionState: AbstractDeviceConnectionState,
                                     private val bleDevice: BleDevice,
                                     private val connectionStateListener: ConnectionStateListener) : AbstractDeviceConnectionState(abstractDeviceConnectionState.connectionStateMachine,
    abstractDeviceConnectionState.deviceProvider){

    /**
     * Assigned only inside the coroutine started by init, so it stays uninitialized for at least
     * the 100 ms delay.
     */
    private lateinit var peripheral: Peripheral
    /**
     * Null until the peripheral is built, which is why every cancel uses a safe call.
     */
    private var timeOut: Deferred<Unit>? = null
    private var waitJob: Job? = null

    private fun onTimeoutPassedAsync(): Deferred<Unit> {
        // Runs on Main. Unless cancelled, it calls onConnectionTimeout after
        // DEVICE_CONNECT_TIMEOUT milliseconds.
        return CoroutineScope(Dispatchers.Main).async {
            delay(BleConstants.DEVICE_CONNECT_TIMEOUT)
            Timber.w("waiting for connection is over")
            connectionStateMachine!!.onConnectionTimeout()
        }
    }

    override fun init() {


        // Builds the peripheral off the main thread. The timeout starts only after the build, so
        // the build time is not counted against DEVICE_CONNECT_TIMEOUT.
        waitJob = CoroutineScope(Dispatchers.Default).launch {
            delay(100)
            // create BLE peripheral
            peripheral = PeripheralBuilder(bleDevice, connectionStateListener).build()
            timeOut = onTimeoutPassedAsync()
        }
    }

    // if connected in the timeout then return to configurationState
    override fun onConnected(): AbstractDeviceConnectionState {
        timeOut?.cancel()
        return DeviceConfigurationState(this,peripheral)
    }

    override fun disconnect(): AbstractDeviceConnectionState {
        // Cancelling waitJob first keeps a pending build from creating a peripheral after this
        // state has been left. The isInitialized check covers a disconnect during the 100 ms wait.
        waitJob?.cancel()
        timeOut?.cancel()
        if (::peripheral.isInitialized) peripheral.dispose()
        return DeviceDisconnectedState(connectionStateMachine,deviceProvider)
    }

    override fun disconnectWithDelay(delayInSeconds: Int?): AbstractDeviceConnectionState {
        // The delay argument is ignored: it disconnects at once.
        return disconnect()
    }

    override fun onConnectionTimeOut(): AbstractDeviceConnectionState {
        // Cancels the timer before delegating to disconnect; disconnect cancels it again, and
        // cancelling an already cancelled Deferred has no further effect.
        timeOut?.cancel()
        return disconnect()
    }

    override suspend fun onDisconnected(retryNumber: Int): AbstractDeviceConnectionState {
        waitJob?.cancel()
        timeOut?.cancel()
        peripheral.dispose()
        Timber.i("Retry number after disconnection on connecting state = $retryNumber")
        // The check uses >=, so a retry number equal to RECONNECTION_RETRY_COUNT already gives up.
        // For example, with a limit of 3, numbers 0 to 2 search again and 3 stops.
        if(retryNumber >= BleConstants.RECONNECTION_RETRY_COUNT) {
            Timber.e("Reached retry count after disconnection")
            reportGenericError("Reached retry count after disconnection")
            return DeviceDisconnectedState(connectionStateMachine,deviceProvider)
        }
        // Waits one second before going back to searching; because of this delay the method has to
        // be a suspend function.
        delay(TimeUnit.SECONDS.toMillis(1))
        return DeviceSearchingState(this)
    }


}
