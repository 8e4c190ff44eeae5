/*
 * Triggers a camera picture on the given port; failures are logged, never thrown.
 */
package com.zalrero.technician_app

import timber.log.Timber

suspend fun DevTestActivity.triggerPicture(port: Int) {
    val response = runCatching { deviceAPI?.triggerCameraPicture(port) }
    if (response.exceptionOrNull() != null) {
        Timber.e("Failed trigger picture")
    }
}
