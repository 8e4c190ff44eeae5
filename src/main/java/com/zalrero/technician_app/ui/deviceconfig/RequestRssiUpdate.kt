package com.zalrero.technician_app.ui.deviceconfig

internal suspend fun DeviceConfigViewModel.requestRssiUpdate() {
    deviceApi.getRssi()?.also { result ->
        analyticsReporter.sendBleRssi(result )
        // Any negative RSSI, e.g. -40, counts as weak; only 0 or above does not.
        viewState.copy(rssiLevel = result, isWeakRssiSignal = result < 0).apply {
            viewState = this
        }
    }

}
