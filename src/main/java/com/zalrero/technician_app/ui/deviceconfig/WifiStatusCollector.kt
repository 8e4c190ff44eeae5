/*
 * Receives each WifiStatus from a flow and hands it to the view model's telemetry and analytics
 * handlers before branching on it. A configuration update or a server connection sets view-state
 * flags. Unknown, undefined and access-point statuses are only logged. Every other status is
 * reported as a send error. Each status ends by passing isConfigSend() to sendConfigStatus.
 */
package com.zalrero.technician_app.ui.deviceconfig

import com.zalrero.technician_app.logging.BleLogglyEvents
import com.zalrero.technician_app.model.enums.WifiStatus
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class WifiStatusCollector(private val viewModel: DeviceConfigViewModel) :
    FlowCollector<WifiStatus> {
    override suspend fun emit(value: WifiStatus) {
        Timber.d("new Wifi Got state = $value")
        viewModel.handleWifiConnectionStatusForTelemetryUpdates(value)
        viewModel.handleWifiConnectionStatusForAnalytics(value)
        // Statuses not listed here, including any enum values added later, fall to the else branch
        // and count as failures.
        when (value) {
            WifiStatus.CONFIG_SERVICE_UNKNOWN_STATUS_CODE,
            WifiStatus.CONFIG_SERVICE_UNDEFINED -> {
                Timber.d("Wifi Got state = $value")
            }
            WifiStatus.SUCCESS_TO_CONNECT_TO_AP -> {
                Timber.d("Wifi Got state = $value")
            }
            WifiStatus.SUCCESS_TO_UPDATE_CONFIGURATION -> {
                viewModel.viewState =
                    viewModel.viewState.copy(isCameraConfigUpdated = true)
            }
            WifiStatus.SUCCESS_TO_CONNECT_TO_SERVER -> {
                // A server connection also sets isCameraConfigUpdated, so both flags become true
                // even if no configuration-update status came first.
                viewModel.viewState =
                    viewModel.viewState.copy(
                        isCameraConfigUpdated = true,
                        isCameraConnectedToStore = true
                    )
                BleLogglyEvents.reportConnectToNetworkEndedSuccessfully(viewModel.viewState.deviceInfo)
            }
            else -> {
                viewModel.handleSendConfigError(value.name)
                BleLogglyEvents.reportConnectNetworkFailed(
                    viewModel.viewState.deviceInfo,
                    value
                )
            }
        }
        viewModel.sendConfigStatus(viewModel.isConfigSend())
    }
}
