/*
 * Contract for starting and stopping a scan with suspend calls and watching its progress as a flow
 * of states.
 */
package com.zalrero.technician_app.ble

import kotlinx.coroutines.flow.Flow

interface NearByDeviceScanner {
    suspend fun startScanning()
    suspend fun stopScanning()
    val scannerState: Flow<NearByDevicesScannerState>
}
