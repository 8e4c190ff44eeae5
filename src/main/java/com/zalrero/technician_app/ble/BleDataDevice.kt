/*
 * Pairs a device name with its Bluetooth address as one value.
 */
package com.zalrero.technician_app.ble

/**
 * Equality and hashing use both fields.
 */
data class BleDataDevice(
    val name: String,
    val bluetoothAddress: String
)
