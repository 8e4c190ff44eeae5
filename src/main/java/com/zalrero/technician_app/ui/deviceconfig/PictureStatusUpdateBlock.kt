package com.zalrero.technician_app.ui.deviceconfig

import kotlinx.coroutines.CoroutineScope

/**
 * The block PictureStatusLaunchBlock launches: follows the picture status of all three ports
 * until its scope is cancelled.
 */
internal class PictureStatusUpdateBlock(
    private val viewModel: DeviceConfigViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        PictureStatusSubscription(viewModel)()
    }
}
