/*
 * Immutable value holding one device MAC address string, with data-class equality.
 */
package com.zalrero.technician_app.ble

data class DeviceScanData(
    val deviceMacAddress: String
)
