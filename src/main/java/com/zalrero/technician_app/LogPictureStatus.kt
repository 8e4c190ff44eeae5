package com.zalrero.technician_app

import com.zalrero.technician_app.model.enums.PictureStatus

import timber.log.Timber

suspend fun DevTestActivity.logPictureStatus() {
    // Any failure while querying the device falls back to PICTURE_SERVICE_UNDEFINED
    val status: PictureStatus? = runCatching {
        // A null deviceAPI yields null here, so null is logged rather than the fallback.
        deviceAPI?.getPictureStatus(1)
    }.getOrDefault(PictureStatus.PICTURE_SERVICE_UNDEFINED)
    Timber.e("picture status = $status")
}
