/*
 * Launches a PictureStatusUpdateBlock for the view model as a new coroutine in the scope it is
 * given.
 */
package com.zalrero.technician_app.ui.deviceconfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PictureStatusLaunchBlock(
    private val viewModel: DeviceConfigViewModel
) {

    /**
     * Returns once the coroutine is launched and does not wait for the update to finish.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch(block = PictureStatusUpdateBlock(viewModel))
    }
}
