/*
 * Fetches the device metadata and passes it to updateWithTelemetry.
 */
package com.zalrero.technician_app.ui.deviceconfig

internal suspend fun DeviceConfigViewModel.requestTelemetryUpdate() {
    deviceApi.getDeviceMetaData().also { meta ->
        updateWithTelemetry(meta)
    }
}
