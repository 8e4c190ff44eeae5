/*
 * Pairs a device's MAC address with its PIN code for connecting.
 */
package com.zalrero.technician_app.model

data class DeviceConnectionConfiguration(val macAddress: String, val devicePinCode: String)
