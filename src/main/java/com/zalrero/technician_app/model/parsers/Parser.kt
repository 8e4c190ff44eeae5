/*
 * Turns one GATT characteristic into a typed model, possibly null.
 */
package com.zalrero.technician_app.model.parsers

import android.bluetooth.BluetoothGattCharacteristic

interface Parser<out ParsedModel> {
    fun parse(data: BluetoothGattCharacteristic): ParsedModel?
}
