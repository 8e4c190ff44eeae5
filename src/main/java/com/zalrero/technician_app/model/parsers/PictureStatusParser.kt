package com.zalrero.technician_app.model.parsers

import android.bluetooth.BluetoothGattCharacteristic
import com.zalrero.technician_app.logging.reportError
import com.zalrero.technician_app.model.enums.PictureStatus
import timber.log.Timber

/**
 * File: PictureStatusParser.kt
 * Function Description: Implementation of the Parser interface.
 * Takes bluetooth characteristic data and parses it to a the PictureStatus.
 * Accepts: BluetoothGattCharacteristic for raw data
 * Produces: The PictureStatus enum
 */
class PictureStatusParser : Parser<PictureStatus> {
    override fun parse(data: BluetoothGattCharacteristic): PictureStatus {
        return try {
            // The status code is a little-endian 16-bit value at offset 0.
            val raw = data.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0)
            PictureStatus.fromInt(raw)
        } catch (e: Exception) {
            // Read or mapping failures are logged and reported, and give
            // PICTURE_SERVICE_UNDEFINED, so a status is always returned.
            Timber.e(e, "Exception parsing picture status")
            reportError(e)
            PictureStatus.PICTURE_SERVICE_UNDEFINED
        }
    }
}
