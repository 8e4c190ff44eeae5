/*
 * Adds a flow of connectivity status and a flow of action events to the peripheral connection
 * callbacks.
 */
package com.zalrero.technician_app.model

import com.zalrero.technician_app.ble.interfaces.PeripheralConnectionStateListener
import kotlinx.coroutines.flow.Flow

interface DevicePeripheralConnectionStateListener: PeripheralConnectionStateListener {
    val connectStatusFlow: Flow<BleConnectivityStatus>
    val actionStatusFlow: Flow<BleActionStatus>
}
