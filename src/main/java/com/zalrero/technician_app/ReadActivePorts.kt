/*
 * Logs the device's active ports, or null when deviceAPI is unset.
 */
package com.zalrero.technician_app

import timber.log.Timber

suspend fun DevTestActivity.readActivePorts() {
    val response = deviceAPI?.getActivePorts()
    Timber.e("active ports = $response")
}
