/*
 * Runs the nearby-device connection screen: it points the project repository at the store held in
 * saved state, starts BLE scans on request, and turns scanner states into view-state updates and
 * one-shot actions. Scan results are sorted by name and each device is looked up on the server.
 * The number of resulting devices chooses empty, single or selection navigation. Actions go
 * through a shared flow with no replay, so any action emitted while nothing collects is lost.
 * Scanning is stopped when the view model is cleared.
 */
package com.zalrero.technician_app.ui.connect_nearby

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.apollographql.apollo.exception.ApolloNetworkException
import com.zalrero.technician_app.R
import com.zalrero.technician_app.analytic.AnalyticsReporter
import com.zalrero.technician_app.ble.BleDataDevice
import com.zalrero.technician_app.ble.NearByDeviceScanner
import com.zalrero.technician_app.ble.NearByDevicesScannerState
import com.zalrero.technician_app.logging.reportError
import com.zalrero.technician_app.model.ui.UIScanDeviceInfo
import com.zalrero.technician_app.model.ui.UIStoreInfo
import com.zalrero.technician_app.repo.ProjectRepository
import com.zalrero.technician_app.repo.UserRepository
import com.zalrero.technician_app.ui.BaseFlowViewModel
import javax.inject.Inject
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class ConnectNearByViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val projectRepository: ProjectRepository,
    private val userRepository: UserRepository,
    private val analyticsReporter: AnalyticsReporter,
    private val nearByDevicesScanner: NearByDeviceScanner
) :
    BaseFlowViewModel<ConnectNearByState, ConnectNearByEvent, ConnectNearByAction>() {

    private val _actions = MutableSharedFlow<ConnectNearByAction>()
    val actions: SharedFlow<ConnectNearByAction> = _actions

    /**
     * Re-read from saved state on each access; when it is null, the project is never set.
     */
    private val storeInfo get() = savedStateHandle.get<UIStoreInfo?>("store_info")

    init {
        // The initial state must exist before any handler calls viewState.copy.
        setViewState(ConnectNearByState(false))

        storeInfo?.let {
            projectRepository.setProject(it.storeProjectName, it.storeProjectServerUrl)
        }

        // The collector lives as long as viewModelScope, and scanner states other than the three
        // matched here are ignored.
        viewModelScope.launch {
            nearByDevicesScanner.scannerState.collect { state ->
                Timber.v("State = ${state.javaClass.simpleName}")
                when {
                    state == NearByDevicesScannerState.Scanning -> {
                        Timber.v("Scanning for nearby devices started")
                    }
                    state == NearByDevicesScannerState.ScanFailure -> {
                        handleScanFailure()
                    }
                    state is NearByDevicesScannerState.ScanResult -> {
                        handleScanResult(state.devices)
                    }
                }
            }
        }
    }

    internal fun handleScanResult(devices: List<BleDataDevice>) {
        val uiDevices = mutableListOf<UIScanDeviceInfo>()

        // Devices are enriched one after another, so three devices mean three queries in sequence
        // before any action is emitted.
        viewModelScope.launch {
            // Sort the devices first
            val sortedDevices = devices.sortedBy { it.name }
            // Lookup failures don't stop the loop, because obtainDeviceInfo returns a fallback
            // record instead of throwing for ordinary exceptions.
            for (device in sortedDevices) {
                uiDevices.add(obtainDeviceInfo(device))
            }

            when (uiDevices.size) {
                0 -> setAction(ConnectNearByAction.NavigateToEmpty)
                1 -> setAction(ConnectNearByAction.NavigateToSingle(uiDevices.first()))
                else -> setAction(ConnectNearByAction.NavigateToSelection(uiDevices))
            }

            // The scanning flag stays true for 200 ms after the navigation action, then is cleared
            // on a copy of the state as it is at that moment.
            delay(200)
            setViewState(viewState.copy(scanning = false))
        }
    }

    internal suspend fun obtainDeviceInfo(device: BleDataDevice): UIScanDeviceInfo {
        // A name such as "AA-BB-CC-DD-EE-FF" becomes "aa:bb:cc:dd:ee:ff", which is used both for
        // the server lookup and for the last-connected check.
        val macIdentifier = device.name.replace('-', ':').lowercase()
        // The comparison ignores case, so a stored identifier in upper case still matches.
        val locallyEstablished = userRepository.getLastConnectedDevice().equals(macIdentifier, ignoreCase = true)
        return try {
            analyticsReporter.sendGraphQLRequest(
                "GetDeviceInfoQuery",
                mapOf("Device Identifier" to macIdentifier)
            )
            val macDeviceInfo = projectRepository.getDeviceInfo(macIdentifier)
            analyticsReporter.sendGraphQLResponse(
                "GetDeviceInfoQuery",
                mapOf("Device Identifier" to macIdentifier)
            )

            // When the server knows no such device, the fallback record keeps only the identifier,
            // with pin code 0.
            macDeviceInfo?.let {
                UIScanDeviceInfo(
                    it.wiFiMacAddress,
                    it.bluetoothMacAddress,
                    it.serialNumber,
                    it.bluetoothPinCode,
                    locallyEstablished
                )
            } ?: UIScanDeviceInfo(macIdentifier, bluetoothPinCode = 0, isLastConnected = locallyEstablished)
        } catch (networkError: ApolloNetworkException) {
            Timber.e(networkError, "Failed reading device info")
            reportError(networkError)
            analyticsReporter.sendGraphQLError(
                "GetDeviceInfoQuery",
                networkError.localizedMessage ?: "Exception",
                mapOf("Device Identifier" to macIdentifier)
            )
            UIScanDeviceInfo(macIdentifier, bluetoothPinCode = 0, isLastConnected = locallyEstablished)
        } catch (error: Exception) {
            reportError(error)
            Timber.e(error, "Failed reading device info")
            analyticsReporter.sendGraphQLError(
                "GetDeviceInfoQuery",
                error.localizedMessage ?: "Exception",
                mapOf("Device Identifier" to macIdentifier)
            )
            UIScanDeviceInfo(macIdentifier, bluetoothPinCode = 0, isLastConnected = locallyEstablished)
        }
    }

    override fun handleEvents(event: ConnectNearByEvent) {
        when (event) {
            ConnectNearByEvent.ScanForNearByDevices -> scanNearByDevices()
        }
    }

    private fun scanNearByDevices() {
        viewModelScope.launch {
            // The flag is set before scanning starts, so the UI shows scanning before any result
            // or failure state arrives.
            setViewState(viewState.copy(scanning = true))
            nearByDevicesScanner.startScanning()
        }
    }

    internal suspend fun handleScanFailure() {
        // The flag is cleared first, then a ShowError action with the scan-failure string and no
        // message text is emitted.
        setViewState(viewState.copy(scanning = false))
        setAction(
            ConnectNearByAction.ShowError(
                null,
                R.string.failed_scanning_nearby_devices,
                ConnectNearByActionError.Exception
            )
        )
    }

    internal suspend fun setAction(action: ConnectNearByAction) {
        // emit suspends until collectors have taken the action.
        _actions.emit(action)
    }

    override fun onCleared() {
        // NonCancellable replaces the scope's job, so stopScanning still runs even if
        // viewModelScope is already cancelled.
        viewModelScope.launch(NonCancellable) {
            nearByDevicesScanner.stopScanning()
        }
        super.onCleared()
    }
}
