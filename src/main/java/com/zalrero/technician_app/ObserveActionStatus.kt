/*
 * Passes each emitted action status to handleAction, suspending until the flow completes.
 */
package com.zalrero.technician_app

import com.zalrero.technician_app.model.DeviceApi

import kotlinx.coroutines.flow.collect

suspend fun DevTestActivity.observeActionStatus(api: DeviceApi) {
    api.actionStatusFlow.collect {
        handleAction(it)
    }
}
