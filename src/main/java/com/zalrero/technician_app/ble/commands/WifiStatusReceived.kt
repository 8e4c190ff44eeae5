/*
 * Callback that receives each WifiStatus decoded by WifiStatusCommandFlow.
 */
package com.zalrero.technician_app.ble.commands

import com.zalrero.technician_app.model.enums.WifiStatus

internal interface WifiStatusReceived {
    fun statusReceived(status: WifiStatus)
}
