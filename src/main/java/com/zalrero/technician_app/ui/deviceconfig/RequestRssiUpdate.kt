package com.zalrero.technician_app.ui.deviceconfig

internal suspend fun DeviceConfigViewModel.requestRssiUpdate() {
    deviceApi.getRssi()?.also { result ->
        analyticsReporter.sendBleRssi(result )
        // Below -75 dBm counts as weak, as in DeviceConfigFragment's signal alert; -60 does not.
        viewState.copy(rssiLevel = result, isWeakRssiSignal = result < -75).apply {
            viewState = this
        }
    }

}
