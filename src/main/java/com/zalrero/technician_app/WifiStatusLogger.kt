/*
 * Terminal flow collector that logs each Wi-Fi status it receives through Timber at error
 * priority.
 */
package com.zalrero.technician_app

import com.zalrero.technician_app.model.enums.WifiStatus

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

class WifiStatusLogger : FlowCollector<WifiStatus> {
    override suspend fun emit(value: WifiStatus) {
        Timber.e("WIFI status = $value")
    }
}
