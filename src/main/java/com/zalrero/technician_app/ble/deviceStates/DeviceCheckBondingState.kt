/*
 * Checks that a fresh bond really works by reading a characteristic after a short delay, reusing
 * the connected state's command execution. The read's outcome is reported to the state machine
 * rather than returned: bond check completed on success, bonding failed on error. A completed
 * check moves to the plain connected state with the same peripheral, and a disconnection here goes
 * back to searching.
 */
package com.zalrero.technician_app.ble.deviceStates

import com.zalrero.technician_app.ble.commands.ReadGenericCharacteristicCommandFlow
import com.zalrero.technician_app.ble.commands.ReadGenericCharacteristicCommandFlowCompletionListener
import com.zalrero.technician_app.consts.BleConstants
import com.zalrero.technician_app.model.parsers.EmptyParser
import com.dordatec.ble.gateway.Peripheral
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

internal class DeviceCheckBondingState(abstractDeviceConnectionState: AbstractDeviceConnectionState, peripheral: Peripheral) : DeviceConnectedState(abstractDeviceConnectionState, peripheral) {
    override fun init() {
        // Runs the read 100 ms later on Dispatchers.Default, off the caller's thread.
        CoroutineScope(Dispatchers.Default).launch {
            delay(100)
            executeRead()
        }
    }

    // A successful read of the battery level shows the bond works
    private fun executeRead() {
        val flow = ReadGenericCharacteristicCommandFlow(EmptyParser(), BleConstants.TELEMETRY_SERVICE_UUID, BleConstants.TELEMETRY_BATTERY_LEVEL_CHARACTERISTIC_UUID, "BATTERY_LEVEl_CHECK_BONDING_CHECK").apply {
                readListener = object : ReadGenericCharacteristicCommandFlowCompletionListener<Any> {
                    override fun onDataRead(data: Any) {
                        Timber.v("Success getting battery info while checking bonding state")
                        connectionStateMachine?.onBondedCheckCompleted()
                    }

                    override fun onError() {
                        Timber.i("FAILED getting battery info while checking bonding state")
                        connectionStateMachine?.onBondingFailed()
                    }
                }
        }
        // Uses the parent's executeCommand, so the read goes through the same command path as in
        // the connected state; its Boolean result is ignored.
        super.executeCommand(flow)
    }

    override fun onBondedCheckCompleted(): AbstractDeviceConnectionState {
        return DeviceConnectedState(this, peripheral)
    }

    override suspend fun onDisconnected(retryNumber: Int): AbstractDeviceConnectionState {
        return DeviceSearchingState(this)
    }


}
