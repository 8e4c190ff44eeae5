/*
 * Subscribes to picture URLs for one sensor port of a device, handles the first response, then
 * cancels the scope the caller supplies. The MAC address, with its colons removed, and the port go
 * to the repository subscription, which is re-subscribed after a fixed delay whenever it fails. An
 * error response is reported to analytics and logging and is pushed to the capture action and view
 * state. A URL response is reported, handed to the view model and followed by a battery update
 * request.
 */
package com.zalrero.technician_app.ui.deviceconfig

import com.zalrero.technician_app.logging.BleLogglyEvents
import com.zalrero.technician_app.model.SubscribePictureResponse
import com.zalrero.technician_app.model.enums.PictureStatus
import com.zalrero.technician_app.ui.deviceconfig.wizardscreens.sensors.capture.CaptureSensorImageActions
import com.zalrero.technician_app.ui.deviceconfig.wizardscreens.sensors.capture.CaptureSensorImageViewSate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.retryWhen
import timber.log.Timber

internal class PictureSubscription(
    private val macAddress: String,
    private val sensorPort: Int,
    private val viewModel: DeviceConfigViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Strips the colons, so "AA:BB:CC" becomes "AABBCC"; the log lines below still print the
        // original macAddress.
        val logicalMac = macAddress.replace(":", "")
        viewModel.analyticsReporter.sendGraphQLRequest("GetLastCaptureImagesSubscription")
        Timber.d("subscribeForPic with macAddress = $logicalMac, port = $sensorPort")
        viewModel.projectRepository.subscribeToPictureUrl(logicalMac, sensorPort)
            .retryWhen { _, _ ->
                Timber.d("retry re-subscribe to image")
                // Every upstream failure is retried: the predicate ignores the cause and attempt
                // count and returns true after waiting SUBSCRIBE_TIMEOUT_RETRY, so there is no
                // retry limit.
                delay(viewModel.SUBSCRIBE_TIMEOUT_RETRY)
                true
            }.collect { resp ->
                Timber.d("Picture result for macAddress/port = $macAddress/$sensorPort = ${resp.javaClass.simpleName}")
                when (resp) {
                    is SubscribePictureResponse.Error -> {
                        Timber.e("Error in picture subscription for macAddress/port = $macAddress/$sensorPort $resp")
                        // Holds an "error" entry only when resp.error is non-null; otherwise an
                        // empty map is sent.
                        val errorMap = mutableMapOf<String, String>()
                        resp.error?.let { errorMap["error"] = it }
                        viewModel.analyticsReporter.sendGraphQLError(
                            "GetLastCaptureImagesSubscription",
                            error = "ErrorInSubscription",
                            errorMap
                        )
                        BleLogglyEvents.reportCaptureImageFailed(
                            viewModel.viewState.deviceInfo,
                            sensorPort,
                            PictureStatus.PICTURE_ERROR_SUBSCRIPTION
                        )
                        // Error stays as the action for 100 ms, and then both the action and the
                        // capture view state are reset to NONE.
                        viewModel._captureImageAction.value =
                            CaptureSensorImageActions.Error(resp.error)
                        delay(100)
                        viewModel._captureImageAction.value = CaptureSensorImageActions.NONE
                        viewModel._captureSensorImageViewState.value =
                            CaptureSensorImageViewSate.NONE
                    }

                    is SubscribePictureResponse.PictureUrl -> {
                        viewModel.analyticsReporter.sendGraphQLResponse("GetLastCaptureImagesSubscription")
                        // The device association is fetched again only when the device was flagged
                        // invalid for shelf association, and only for this sensor port.
                        if (!viewModel.viewState.deviceInfo.deviceValidForShelfAssociation) {
                            Timber.e("Device was previously not valid, lets try to refresh device association")
                            viewModel.getDeviceAssociation(listOf(sensorPort.toString()))
                        }
                        with(viewModel) { handleReceivedPicUrl(resp.pictureUrl!!, sensorPort) }
                        viewModel.requestBatteryUpdate()
                        Timber.d("Image URL Received for macAddress/port = " + macAddress + "/" + sensorPort + " url = " + resp.pictureUrl)
                        BleLogglyEvents.reportCaptureEndedSuccessfully(
                            viewModel.viewState.deviceInfo,
                            sensorPort
                        )
                    }
                }
                Timber.v("Canceling the subscription for macAddress/port = $macAddress/$sensorPort")
                // Runs after either branch, so an error response ends the subscription just as a
                // received URL does.
                scope.cancel() // ends the subscription once a result has been handled
            }
    }
}
