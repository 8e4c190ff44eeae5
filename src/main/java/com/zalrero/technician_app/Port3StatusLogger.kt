/*
 * Terminal flow collector that logs each port 3 picture status it receives through Timber at error
 * priority.
 */
package com.zalrero.technician_app

import com.zalrero.technician_app.model.enums.PictureStatus

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

class Port3StatusLogger : FlowCollector<PictureStatus> {
    override suspend fun emit(value: PictureStatus) {
        Timber.e("Picture port 3 status = $value")
    }
}
