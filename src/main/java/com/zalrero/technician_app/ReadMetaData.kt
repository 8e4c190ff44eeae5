/*
 * Fetches device metadata, shows it in a short toast and then logs it.
 */
package com.zalrero.technician_app

import android.widget.Toast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

suspend fun DevTestActivity.readMetaData() {
    try {
        val response = deviceAPI?.getDeviceMetaData()
        // Toasts have to be shown on the main thread
        withContext(Dispatchers.Main) {
            Toast.makeText(this@readMetaData, response.toString(), Toast.LENGTH_SHORT).show()
        }
        Timber.e("Device metadata = $response")
    }  catch (e: Exception) {
        Timber.e(e, "Exception in telemetry")
    }
}
