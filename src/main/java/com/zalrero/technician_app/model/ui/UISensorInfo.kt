package com.zalrero.technician_app.model.ui

/**
 * Internal model of a sensor.
 */
data class UISensorInfo(
    /**
     * The sensor's point of view.
     */
    val pov: String?,

    /**
     * The sensor's serial number.
     */
    val serialNumber: String,

    /**
     * The sensor's Wifi MAC Address.
     */
    val wifiMacAddress: String,

    /**
     * The image of the sensor.
     */
    val imageUrl: String?
)
