/*
 * Keeps the connection of DeviceConnectedState alive for a fixed time, then asks the state machine
 * to disconnect. init starts a timer on the Default dispatcher that calls onNeedDisconnect when it
 * expires. disconnect cancels the timer and disposes the peripheral through the parent. connect
 * cancels the timer and returns a plain DeviceConnectedState holding the same peripheral. All
 * command forwarding is inherited unchanged.
 */
package com.zalrero.technician_app.ble.deviceStates

import com.dordatec.ble.gateway.Peripheral
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 *
 * extension of known DeviceConnectedState
 * when device need to disconnect in favor of a delay
 * the state allows call from [connectionStateMachine] to [disconnect], [connect]
 *
 */
internal class DeviceDisconnectingWithDelayState : DeviceConnectedState{

    private var timeOut: Deferred<Unit>? = null
    private val deviceDisconnectionTime: Long


    /**
     * Taking Int? lets DeviceConnectedState.disconnectWithDelay pass its argument straight
     * through; null becomes 3 seconds. The elvis result is a non-null Int, so the call resolves to
     * the Int overload below.
     */
    constructor(abstractDeviceConnectionState: AbstractDeviceConnectionState,
                peripheral: Peripheral,
                delayInSeconds: Int?) : this(abstractDeviceConnectionState, peripheral,delayInSeconds ?: 3)

    constructor(abstractDeviceConnectionState: AbstractDeviceConnectionState,
                peripheral: Peripheral,
                delayInSeconds: Int) : super(abstractDeviceConnectionState, peripheral) {
        // Converts seconds to milliseconds for delay; for example, 3 seconds gives 3000 ms.
        deviceDisconnectionTime = TimeUnit.SECONDS.toMillis(delayInSeconds.toLong())
    }

    private fun onTimeoutPassedAsync(): Deferred<Unit> {
        return CoroutineScope(Dispatchers.Default).async {
            delay(deviceDisconnectionTime)
            Timber.d("waiting time is over")
            connectionStateMachine!!.onNeedDisconnect()
        }
    }

    override fun init() {
        timeOut = onTimeoutPassedAsync()
    }

    private fun cancelDisconnection(){
        timeOut?.cancel()
    }

    override fun disconnect(): AbstractDeviceConnectionState {
        Timber.d("disconnect")
        cancelDisconnection()
        return super.disconnect()
    }

    override fun connect(): AbstractDeviceConnectionState {
        Timber.d("keepConnection")
        // Stopping the timer here keeps a late onNeedDisconnect from closing a connection that the
        // caller chose to keep.
        cancelDisconnection()
        return DeviceConnectedState(this,peripheral)
    }
}
