/*
 * Wraps an upstream connectivity flow so that each collection goes through
 * DeviceApiFilterCollector, giving only ConfiguredAndReady statuses.
 */
package com.zalrero.technician_app.ui.deviceconfig

import com.zalrero.technician_app.model.BleConnectivityStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceApiFilterFlow(private val upstream: Flow<BleConnectivityStatus>) : Flow<BleConnectivityStatus> {
    override suspend fun collect(collector: FlowCollector<BleConnectivityStatus>) {
        upstream.collect(DeviceApiFilterCollector(collector))
    }
}
