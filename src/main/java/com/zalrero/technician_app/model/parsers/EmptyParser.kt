/*
 * Satisfies Parser but ignores the characteristic's data entirely.
 */
package com.zalrero.technician_app.model.parsers

import android.bluetooth.BluetoothGattCharacteristic

class EmptyParser : Parser<Any> {
    override fun parse(data: BluetoothGattCharacteristic): Any {
        // Returns a new placeholder object each call.
        return Any()
    }
}
