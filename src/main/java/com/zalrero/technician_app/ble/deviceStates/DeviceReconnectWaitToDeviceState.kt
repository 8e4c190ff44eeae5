/*
 * Waits a set number of seconds after a disconnection, then asks the state machine to reconnect,
 * unless the user connects or disconnects first. init starts a background coroutine timer. connect
 * and disconnect cancel that timer and dispose the peripheral before handing over to the searching
 * or disconnected state. Further disconnection events only dispose the peripheral and keep this
 * state, so the timer keeps running.
 */
package com.zalrero.technician_app.ble.deviceStates

import com.zalrero.technician_app.ble.interfaces.DeviceProvider
import com.dordatec.ble.gateway.Peripheral
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import timber.log.Timber

class DeviceReconnectWaitToDeviceState (connectionStateMachine: BleConnectionStateMachine? = null,
                                         deviceProvider: DeviceProvider,
                                         private val peripheral: Peripheral,
                                         reconnectInterval: Int):AbstractDeviceConnectionState(connectionStateMachine, deviceProvider) {
    private var timeOut: Deferred<Unit>?=null
    /**
     * The interval is given in seconds and converted to milliseconds for delay. For example, 5
     * becomes 5000.
     */
    private val deviceReconnectionTime = TimeUnit.SECONDS.toMillis(reconnectInterval.toLong())


    /**
     * The timer runs in its own new scope, not tied to this state, so it stops only through a
     * cancel on the handle kept in timeOut.
     */
    private fun onTimeoutPassedAsync(): Deferred<Unit> = CoroutineScope(Dispatchers.Default).async {
        delay(deviceReconnectionTime)
        Timber.d("waiting time is over")
        connectionStateMachine?.onNeedReconnect()
    }

    override fun init() {
        // cancelReconnection cancels only the timer stored here, so init must run before connect
        // or disconnect for the cancel to take effect.
        timeOut = onTimeoutPassedAsync()
    }
    private fun cancelReconnection(){
        timeOut?.cancel()

    }

    override fun connect(): AbstractDeviceConnectionState {
       cancelReconnection()
       peripheral.dispose()
       // The new searching state reuses this state's machine and provider.
       return DeviceSearchingState(this)
    }

    override suspend fun onDisconnected(retryNumber: Int): AbstractDeviceConnectionState {
        Timber.d("On disconnected")
        peripheral.dispose()
        return this
    }

    override fun disconnect():AbstractDeviceConnectionState{
        peripheral.dispose()
        cancelReconnection()
        return DeviceDisconnectedState(connectionStateMachine, deviceProvider)
    }

    override fun isDisconnectionByUser(): Boolean {
        return true
    }
}
