package com.zalrero.technician_app.model.parsers

import android.bluetooth.BluetoothGattCharacteristic

/**
 * File: GenericStringParser.kt
 * Function Description: Implementation of the Parser interface.
 * Takes bluetooth characteristic data and parses it to a String.
 * Accepts: BluetoothGattCharacteristic for raw data
 * Produces: String
 */
class GenericStringParser : Parser<String> {
    override fun parse(data: BluetoothGattCharacteristic): String {
        // Text ends at the first NUL byte, so any padding after it is dropped before trimming
        // whitespace.
        return String(data.value).substringBefore("\u0000").trim()
    }
}
