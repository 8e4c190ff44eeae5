package com.zalrero.technician_app.model.parsers

import android.bluetooth.BluetoothGattCharacteristic
import com.zalrero.technician_app.logging.reportError
import com.zalrero.technician_app.model.enums.WifiStatus
import timber.log.Timber

/**
 * File: WifiStatusParser.kt
 * Function Description: Implementation of the Parser interface.
 * Takes bluetooth characteristic data and parses it to a the WiFiStatus.
 * Accepts: BluetoothGattCharacteristic for raw data
 * Produces: The WiFiStatus enum
 */
class WifiStatusParser : Parser<WifiStatus> {
    override fun parse(data: BluetoothGattCharacteristic): WifiStatus {
        return try {
            // The Wi-Fi code is a little-endian 16-bit value at offset 0.
            val raw = data.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0)
            WifiStatus.fromInt(raw)
        } catch (e: Exception) {
            // Failures are logged and reported, and give CONFIG_SERVICE_UNDEFINED instead of
            // throwing, so a status is always returned.
            Timber.e(e, "Failed parsing wifi code")
            reportError(e)
            WifiStatus.CONFIG_SERVICE_UNDEFINED
        }
    }
}
