/*
 * Collects picture subscription responses from a flow, logging each one at error level and storing
 * nothing.
 */
package com.zalrero.technician_app

import com.zalrero.technician_app.model.SubscribePictureResponse

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

class PictureEventCollector : FlowCollector<SubscribePictureResponse> {
    override suspend fun emit(value: SubscribePictureResponse) {
        Timber.e("Got picture event = $value")
    }
}
