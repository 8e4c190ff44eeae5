package com.zalrero.technician_app.model.parsers

import android.bluetooth.BluetoothGattCharacteristic
import com.zalrero.technician_app.logging.reportError
import com.zalrero.technician_app.model.ActivePorts
import timber.log.Timber

/**
 * File: ActivePortParser.kt
 * Function Description: Parses the Active Ports of the Device.
 * Accepts: BluetoothGattCharacteristic for raw data
 * Produces: A set of booleans for Port1, Port2, Port3.
 */
class ActivePortParser : Parser<ActivePorts?> {
    /**
     * Returns null when the characteristic has no value or cannot be read, so callers must handle
     * a missing port set.
     */
    override fun parse(data: BluetoothGattCharacteristic): ActivePorts? {
        return try {
            if (data.value != null) {
                // Reads a little-endian 16-bit value; if it is shorter than two bytes, the read
                // fails and the catch returns null.
                val port = data.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0)
                // Bits 0, 1 and 2 give ports 1 to 3, and higher bits are ignored; for example, 5
                // (binary 101) gives true, false, true.
                val port1: Boolean = (port % 2 == 1)
                val port2: Boolean = (port / 2 % 2 == 1)
                val port3: Boolean = (port / 2 / 2 % 2 == 1)
                return ActivePorts(port1, port2, port3)
            } else {
                null
            }

        } catch (e: Exception) {
            Timber.e(e, "Exception parsing active ports")
            reportError(e)
            null
        }
    }
}
