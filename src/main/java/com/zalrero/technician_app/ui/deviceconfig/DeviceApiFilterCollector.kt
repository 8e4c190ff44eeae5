/*
 * Passes only ConfiguredAndReady statuses on to the wrapped collector and drops every other
 * connectivity status.
 */
package com.zalrero.technician_app.ui.deviceconfig

import com.zalrero.technician_app.model.BleConnectivityStatus
import kotlinx.coroutines.flow.FlowCollector

class DeviceApiFilterCollector(private val collector : FlowCollector<BleConnectivityStatus>) : FlowCollector<BleConnectivityStatus> {
    override suspend fun emit(value: BleConnectivityStatus) {
        if (value is BleConnectivityStatus.ConfiguredAndReady) {
            collector.emit(value)
        }
    }
}
