/*
 * Passes each emitted connection status to handleStatus, suspending until the flow completes.
 */
package com.zalrero.technician_app

import com.zalrero.technician_app.model.DeviceApi

import kotlinx.coroutines.flow.collect

suspend fun DevTestActivity.observeConnectStatus(api: DeviceApi) {
    api.connectStatusFlow.collect {
        handleStatus(it)
    }
}
