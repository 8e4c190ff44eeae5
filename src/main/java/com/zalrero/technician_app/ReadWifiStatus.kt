/*
 * Logs the device's wifi status, or null when deviceAPI is unset.
 */
package com.zalrero.technician_app

import timber.log.Timber

suspend fun DevTestActivity.readWifiStatus() {
    val wifiStatus = deviceAPI?.readWifiStatus()
    Timber.e("wifi status = $wifiStatus")
}
