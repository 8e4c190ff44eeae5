/*
 * Callback that receives each PictureStatus decoded by PictureStatusCommandFlow.
 */
package com.zalrero.technician_app.ble.commands

import com.zalrero.technician_app.model.enums.PictureStatus

internal interface PictureStatusReceived {
    fun statusReceived(status: PictureStatus)
}
