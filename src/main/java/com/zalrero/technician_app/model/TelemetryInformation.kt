/*
 * Bundles device version strings, battery level and RSSI, each of which may be null.
 */
package com.zalrero.technician_app.model

data class TelemetryInformation(
    val espVersion: String?,
    val fpgaVersion: String?,
    val rtcVersion: String?,
    val batteryLevel: Int?,
    val rssi: Int?
)
