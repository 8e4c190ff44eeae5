package com.zalrero.technician_app.model.parsers

import android.bluetooth.BluetoothGattCharacteristic

/**
 * File: GenericIntParser.kt
 * Function Description: Implementation of the Parser interface.
 * Takes bluetooth characteristic data and parses it to an integer of the given format.
 * Accepts: BluetoothGattCharacteristic for raw data
 * Produces: Int
 */
class GenericIntParser(private val format: Int) : Parser<Int> {
    /**
     * The format must be one of the BluetoothGattCharacteristic FORMAT_ constants.
     */
    override fun parse(data: BluetoothGattCharacteristic): Int {
        // Reads from byte 0, and any read error propagates to the caller.
        return data.getIntValue(format, 0)
    }
}
