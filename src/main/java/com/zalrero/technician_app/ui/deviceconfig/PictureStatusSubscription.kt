/*
 * Collects picture-state updates from the device API and passes each emission's port 1, 2 and 3
 * states to the view model, in that order.
 */
package com.zalrero.technician_app.ui.deviceconfig

import kotlinx.coroutines.flow.collect

class PictureStatusSubscription(private val viewModel: DeviceConfigViewModel){
    suspend operator fun invoke() {
        viewModel.deviceApi.getPictureStates().collect{
            viewModel.handlePictureState(1, it.port1State)
            viewModel.handlePictureState(2, it.port2State)
            viewModel.handlePictureState(3, it.port3State)
        }
    }

}
