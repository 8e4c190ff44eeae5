/*
 * Runs a device setup wizard: it finds the device from navigation arguments or a repository
 * lookup, pairs over Bluetooth through DeviceServiceAPI, sends the store's Wi-Fi settings,
 * captures an image per connected sensor port (1 to 3) and assigns the device to a shelf.
 * handleEvents sends UI events to private handlers. These rewrite the shared viewState and push
 * short-lived signals into per-screen StateFlows. Status streams run in jobs that are cancelled
 * before each relaunch. While the image capture state is not NONE, new captures, port refreshes
 * and connection-driven state changes are held back.
 */
package com.zalrero.technician_app.ui.deviceconfig

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.apollographql.apollo.exception.ApolloNetworkException
import com.zalrero.technician_app.analytic.AnalyticsProvider
import com.zalrero.technician_app.analytic.AnalyticsReporter
import com.zalrero.technician_app.analytic.DynamicAnalyticsProperties
import com.zalrero.technician_app.logging.BleLogglyEvents
import com.zalrero.technician_app.logging.DeviceConnectFailureEnum
import com.zalrero.technician_app.logging.reportError
import com.zalrero.technician_app.model.ActivePorts
import com.zalrero.technician_app.model.BleConnectivityStatus
import com.zalrero.technician_app.model.ConnectWifiEnterpriseUserModel
import com.zalrero.technician_app.model.ConnectWifiPersonalModel
import com.zalrero.technician_app.model.TelemetryInformation
import com.zalrero.technician_app.model.api.DeviceServiceAPI
import com.zalrero.technician_app.model.enums.PictureStatus
import com.zalrero.technician_app.model.enums.WifiSecurityType
import com.zalrero.technician_app.model.enums.WifiStatus
import com.zalrero.technician_app.model.ui.UIScanDeviceInfo
import com.zalrero.technician_app.model.ui.UIShelfInfo
import com.zalrero.technician_app.model.ui.UIStoreInfo
import com.zalrero.technician_app.repo.ProjectRepository
import com.zalrero.technician_app.repo.UserRepository
import com.zalrero.technician_app.ui.BaseFlowViewModel
import com.zalrero.technician_app.ui.deviceconfig.wizardscreens.WizardScreens
import com.zalrero.technician_app.ui.deviceconfig.wizardscreens.config.NetworkConfigAction
import com.zalrero.technician_app.ui.deviceconfig.wizardscreens.config.NetworkConfigViewState
import com.zalrero.technician_app.ui.deviceconfig.wizardscreens.pair.PairDeviceAction
import com.zalrero.technician_app.ui.deviceconfig.wizardscreens.sensors.capture.CaptureSensorImageActions
import com.zalrero.technician_app.ui.deviceconfig.wizardscreens.sensors.capture.CaptureSensorImageViewSate
import com.zalrero.technician_app.ui.deviceconfig.wizardscreens.sensors.select.SelectSensorAction
import com.zalrero.technician_app.ui.deviceconfig.wizardscreens.turnon.GetDeviceInfoFailedReason
import com.zalrero.technician_app.ui.deviceconfig.wizardscreens.turnon.TurnOnScreenState
import com.zalrero.technician_app.utils.BatteryCalculator
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import queries.GetStoreQuery
import timber.log.Timber
import type.ShelfType
import kotlin.random.Random

/**
 * Registers itself as an analytics provider when created and unregisters when cleared, so
 * analytics events carry the values from provideDynamicProperties only while this view model is
 * alive.
 */
class DeviceConfigViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    internal val projectRepository: ProjectRepository,
    private val userRepository: UserRepository,
    internal val deviceApi: DeviceServiceAPI,
    internal val analyticsReporter: AnalyticsReporter,
    private val dynamicAnalyticsProperties: DynamicAnalyticsProperties
) : BaseFlowViewModel<DeviceConfigViewState, DeviceConfigEvent, DeviceConfigAction>(),
    AnalyticsProvider {

    /**
     * Loading state of the turn-on step: IsLoading while device info is fetched, IsLoaded once
     * createDeviceAPI has set up the API, FailedLoading with a reason otherwise; it stays NONE
     * when no store info was passed.
     */
    private val _turnOnState = MutableStateFlow<TurnOnScreenState>(TurnOnScreenState.NONE)
    val turnOnState: StateFlow<TurnOnScreenState> = _turnOnState.asStateFlow()

    /**
     * One-shot signals for the pair screen. Each is written and then set back to NONE so the same
     * signal can be raised again, because a StateFlow does not emit a value equal to its current
     * one.
     */
    private val _pairDeviceActions = MutableStateFlow<PairDeviceAction>(PairDeviceAction.NONE)
    val pairDeviceAction: StateFlow<PairDeviceAction>
        get() = _pairDeviceActions.asStateFlow()

    /**
     * Progress of the network config step. sendNetworkConfig starts only when this is NONE, so any
     * other value blocks a second send until handleSendConfigError or sendConfigStatus puts it
     * back to NONE.
     */
    private val _networkConfigViewState = MutableStateFlow<NetworkConfigViewState>(NetworkConfigViewState.NONE)
    val networkConfigViewState: StateFlow<NetworkConfigViewState> =
        _networkConfigViewState.asStateFlow()

    /**
     * Error signals for the network config screen, raised for 50 ms by handleSendConfigError.
     */
    private val _networkConfigActions = MutableStateFlow<NetworkConfigAction>(NetworkConfigAction.NONE)
    val networkConfigAction: StateFlow<NetworkConfigAction>
        get() = _networkConfigActions.asStateFlow()

    /**
     * Image capture progress; any value other than NONE means a capture is running.
     * updateImageCaptureState allows only some transitions, and several handlers skip their work
     * unless this is NONE.
     */
    internal val _captureSensorImageViewState =
        MutableStateFlow<CaptureSensorImageViewSate>(CaptureSensorImageViewSate.NONE)
    val captureSensorImageViewSate: StateFlow<CaptureSensorImageViewSate>
        get() = _captureSensorImageViewState.asStateFlow()

    /**
     * One-shot signals to the capture screen, such as port updates, timeout, errors and where to
     * go once a sensor is done.
     */
    internal val _captureImageAction = MutableStateFlow<CaptureSensorImageActions>(CaptureSensorImageActions.NONE)
    val captureImageActions: StateFlow<CaptureSensorImageActions>
        get() = _captureImageAction.asStateFlow()

    /**
     * One-shot signals to the sensor selection screen: the reset-network prompt and whether every
     * connected sensor is set up.
     */
    private val _selectSensorAction = MutableStateFlow<SelectSensorAction>(SelectSensorAction.NONE)
    val selectSensorAction: StateFlow<SelectSensorAction>
        get() = _selectSensorAction.asStateFlow()

    /**
     * Longest wait for a captured image URL: 150 s, that is 150000 ms.
     */
    private val SUBSCRIBE_TIMEOUT = TimeUnit.SECONDS.toMillis(150L)
    /**
     * Step of 1 s used while waiting for the image URL.
     */
    internal val SUBSCRIBE_TIMEOUT_RETRY = TimeUnit.SECONDS.toMillis(1L)
    /**
     * Pause of 3 s between SendingComplete and the navigation state in sendConfigStatus.
     */
    private val SEND_CONFIG_ANIMATION_TIME = TimeUnit.SECONDS.toMillis(3L)
    /**
     * Pause of 1 s before SendingComplete is shown.
     */
    private val SEND_CONFIG_LAST_ELEMENT_TIME = TimeUnit.SECONDS.toMillis(1L)

    /**
     * Last connectivity status seen by observeDeviceApi. The capture code reads it to apply a
     * disconnect that arrived while a capture was running.
     */
    private var connectionState: BleConnectivityStatus? = null

    /**
     * Handles of running collectors and waits. Each is cancelled before it is replaced, so only
     * one of each kind is active.
     */
    private var observeBleStatusJob: Job? = null
    private var imageSubscribeJob: Job? = null
    private var wifiSubscribeJob: Job? = null
    private var observeDeviceApJob: Job? = null
    private var pictureStateSubscribeJob: Job? = null

    // Port of the sensor the current capture was requested for
    private var captureForSensorPort = 0

    /**
     * Finds the device to configure from navigation arguments, and loads nothing when store_info
     * is missing. A scanned device whose serial is not "N/A" is configured directly from the
     * scanned values. One with serial "N/A" is looked up by its Wi-Fi MAC. With no scanned device,
     * the device_name argument is looked up instead.
     */
    init {
        Timber.d("DeviceConfigViewModel Created")
        // The default state is set first because every later step copies viewState.
        viewState = DeviceConfigViewState()
        dynamicAnalyticsProperties.addAnalyticsProvider(this)

        val storeInfo = getStoreInfo()
        if (storeInfo != null) {
            // Selects the store's project in the repository before any device lookup is started
            // from here.
            projectRepository.setProject(
                storeInfo.storeProjectName,
                storeInfo.storeProjectServerUrl
            )
            val scannedDevice =
                savedStateHandle.get<UIScanDeviceInfo>("scanned_device")
            if (scannedDevice != null) {
                // Only a serial other than "N/A" lets the scanned values be used as they are;
                // otherwise the record is fetched from the repository by Wi-Fi MAC.
                if (scannedDevice.serialNumber != "N/A") {
                    createDeviceAPI(
                        scannedDevice.bluetoothMacAddress,
                        scannedDevice.bluetoothPinCode,
                        scannedDevice.wifiMacAddress,
                        scannedDevice.serialNumber
                    )
                } else {
                    obtainDeviceInfo(scannedDevice.wifiMacAddress)
                }
            } else {
                savedStateHandle.get<String>("device_name")?.let {
                    obtainDeviceInfo(it)
                }
            }
        }
    }

    /**
     * Store passed in navigation arguments, or null when absent; sendNetworkConfig reads it again
     * for the store id.
     */
    private fun getStoreInfo() : UIStoreInfo? {
        return savedStateHandle.get<UIStoreInfo>("store_info")
    }

    /**
     * Routes each UI event to its handler: events without data are matched by equality, events
     * with data by type. Events that match nothing are ignored.
     */
    override fun handleEvents(event: DeviceConfigEvent) {
        when {
            event == DeviceConfigEvent.PairDevice -> pairWithDevice()
            event == DeviceConfigEvent.SendNetworkConfig -> sendNetworkConfig()
            event is DeviceConfigEvent.CaptureImage -> captureImage(event.sensorPort)
            event is DeviceConfigEvent.SensorSetupComplete -> handleSetupComplete(event.sensorPort)
            event is DeviceConfigEvent.UpdateWizardScreen -> handleWizardScreens(event.wizardScreen)
            event == DeviceConfigEvent.CompleteAndDisconnect -> handleCompleteAndDisconnect()
            event == DeviceConfigEvent.PairSetupNavigationNext -> handleAfterPairStep()
            event == DeviceConfigEvent.UpdateConnectedPorts -> handleUpdateConnectedSensors()
            event == DeviceConfigEvent.ShowResetNetwork -> handleResetNetworkConfig()
            event is DeviceConfigEvent.ObtainDeviceInfo -> obtainDeviceInfo(event.deviceIdentifier)
            event == DeviceConfigEvent.AssignToShelf -> handleAssignToShelf()
            event == DeviceConfigEvent.OpenSelectShelvesPage -> handleOpenShelvesPage()
            event == DeviceConfigEvent.CheckShelfAssociation -> handleCheckShelfAssociation()
            event is DeviceConfigEvent.AssignDeviceToLastSelectedShelf -> assignControllerToPreviousSelectedShelf(
                event.shouldValidateShelfChange
            )
        }
    }

    /**
     * After a 300 ms wait, shows the reset-network prompt on the current wizard screen through
     * that screen's own action flow, holding it for 100 ms before clearing it. On any other screen
     * it only logs.
     */
    private fun handleResetNetworkConfig() {
        viewModelScope.launch {
            delay(300)

            when (viewState.currentWizardScreens) {
                is WizardScreens.Capture -> {
                    Timber.d("Show in Capture screen")
                    _captureImageAction.value = CaptureSensorImageActions.ShowResetNetwork
                    delay(100)
                    _captureImageAction.value = CaptureSensorImageActions.NONE
                }
                WizardScreens.Sensors -> {
                    Timber.d("Show in sensors screen")
                    _selectSensorAction.value = SelectSensorAction.ShowResetNetwork
                    delay(100)
                    _selectSensorAction.value = SelectSensorAction.NONE
                }
                WizardScreens.Pair -> {
                    Timber.d("Show in pair screen")
                    _pairDeviceActions.value = PairDeviceAction.ShowResetNetwork
                    delay(100)
                    _pairDeviceActions.value = PairDeviceAction.NONE
                }
                else -> {
                    Timber.d("Wrong Screen")
                }
            }
        }
    }

    /**
     * Refreshes the port flags from the device and, on the capture screen, sends them as a list in
     * port order 1, 2, 3. Only port 2 active gives PortsUpdate([false, true, false]), held for 50
     * ms. Nothing happens while a capture runs.
     */
    private fun handleUpdateConnectedSensors() {
        if (captureSensorImageViewSate.value == CaptureSensorImageViewSate.NONE) {
            viewModelScope.launch {
                updateConnectedSensors()
                if (viewState.currentWizardScreens is WizardScreens.Capture) {
                    val connectedSensors = listOf(
                        viewState.isSensorOneConnected,
                        viewState.isSensorTwoConnected,
                        viewState.isSensorThreeConnected,
                    )
                    _captureImageAction.value = CaptureSensorImageActions.PortsUpdate(connectedSensors)
                    delay(50)
                    _captureImageAction.value = CaptureSensorImageActions.NONE
                }
            }
        }
    }

    /**
     * Chooses how shelf assignment starts. With no remembered shelf, or when the remembered shelf
     * is the one the device is already on, the full list opens. Otherwise a dialog offers the
     * remembered shelf, and a remembered shelf without an id always gets the dialog.
     */
    private fun handleAssignToShelf() {
        viewModelScope.launch {
            // viewStates() may give null, which makes deviceInfo null and the id comparison false.
            val deviceInfo = viewStates().value?.deviceInfo
            val lastShelf = projectRepository.lastSelectedShelf
            val assignToShelfAction = if (lastShelf == null) {
                DeviceConfigAction.OpenShelvesListPage
            } else {
                if (lastShelf.id != null) {
                    if (lastShelf.id == deviceInfo?.uiShelfInfo?.id) {
                        DeviceConfigAction.OpenShelvesListPage
                    } else {
                        DeviceConfigAction.OpenLastShelfDialog(lastShelf)
                    }
                } else {
                    DeviceConfigAction.OpenLastShelfDialog(lastShelf)
                }
            }
            // Held for 50 ms, then cleared so the same action can be raised again.
            setViewAction(assignToShelfAction)
            delay(50)
            setViewAction(DeviceConfigAction.NONE)
        }
    }

    /**
     * Opens the shelf list directly, without the remembered-shelf check.
     */
    private fun handleOpenShelvesPage() {
        viewModelScope.launch {
            setViewAction(DeviceConfigAction.OpenShelvesListPage)
            delay(50)
            setViewAction(DeviceConfigAction.NONE)
        }
    }

    /**
     * Looks up the shelf only when the Wi-Fi MAC is known; "N/A" marks it as unknown.
     */
    private fun handleCheckShelfAssociation() {
        if (viewState.deviceInfo.wifiMacAddress != "N/A") {
            getDeviceAssociation(viewState.getListOfConnectedPovs())
        }
    }

    /**
     * Picks the step after pairing. An RSSI of 0, which updateWithTelemetry stores when there is
     * no reading, sends the user to network config first. Otherwise exactly one connected sensor
     * goes straight to its port, and zero, two or three go to the selection list. An RSSI of -60
     * with only port 3 active gives SetNavigateToSensor(3).
     */
    private fun handleAfterPairStep() {
        val sensorsCount = getAmountOfConnectedSensors()
        if (viewState.rssiLevel == 0) {
            _pairDeviceActions.value = PairDeviceAction.SetNavigateToConfig
            _pairDeviceActions.value = PairDeviceAction.NONE
        } else if (sensorsCount == 1) {
            _pairDeviceActions.value =
                PairDeviceAction.SetNavigateToSensor(getConnectedSensorPort())
            _pairDeviceActions.value = PairDeviceAction.NONE
        } else {
            _pairDeviceActions.value = PairDeviceAction.SetNavigateTpSensors
            _pairDeviceActions.value = PairDeviceAction.NONE
        }
    }

    /**
     * Reports SetupComplete when no connected sensor is left unfinished, and leaves that value in
     * place; SetupNotComplete is cleared at once. The flow is set to NONE first, so a repeated
     * SetupComplete is still emitted as a change.
     */
    private fun handleCompleteAndDisconnect() {
        _selectSensorAction.value = SelectSensorAction.NONE
        if (getNextSensorToConfig(viewState) == -1) {
            _selectSensorAction.value = SelectSensorAction.SetupComplete
        } else {
            _selectSensorAction.value = SelectSensorAction.SetupNotComplete
            _selectSensorAction.value = SelectSensorAction.NONE
        }
    }

    /**
     * Records the new screen before acting on it, so later handlers and provideDynamicProperties
     * see it. Config, Capture and Sensors mark the device as paired; Pair, TurnOn and NONE only
     * log.
     */
    private fun handleWizardScreens(wizardScreen: WizardScreens) {
        viewState = viewState.copy(
            currentWizardScreens = wizardScreen
        )

        when (wizardScreen) {
            WizardScreens.Pair -> {
                Timber.d("Pair Device")
            }
            WizardScreens.TurnOn -> {
                Timber.d("Turn Device")
            }
            WizardScreens.Config -> {
                handleSendConfigScreen()
            }
            is WizardScreens.Capture -> {
                handleCaptureScreen(wizardScreen.sensorPort)
            }
            WizardScreens.Sensors -> {
                handleSelectScreen()
            }
            WizardScreens.NONE -> Timber.d("Init Wizard Screens")
        }
    }

    /**
     * Marks the port as done, where ports outside 1 to 3 change nothing. It then tells the capture
     * screen to finish or move to the next port.
     */
    private fun handleSetupComplete(sensorPort: Int) {
        viewState = when (sensorPort) {
            1 -> viewState.copy(
                isSensorOneSetupComplete = true
            )
            2 -> viewState.copy(
                isSensorTwoSetupComplete = true
            )
            3 -> viewState.copy(
                isSensorThreeSetupComplete = true
            )
            else -> viewState
        }

        val nextSensor = getNextSensorToConfig(viewState)
        _captureImageAction.value = if (nextSensor == -1) {
            CaptureSensorImageActions.CompleteSetup
        } else {
            CaptureSensorImageActions.NavigateToNext(nextSensor)
        }
        _captureImageAction.value = CaptureSensorImageActions.NONE
    }

    /**
     * Returns the lowest port that is connected and not yet done, or -1 when there is none. With
     * port 1 done, port 2 not connected and port 3 connected and pending, the result is 3.
     */
    private fun getNextSensorToConfig(state: DeviceConfigViewState): Int {
        return when {
            !state.isSensorOneSetupComplete && state.isSensorOneConnected -> 1
            !state.isSensorTwoSetupComplete && state.isSensorTwoConnected -> 2
            !state.isSensorThreeSetupComplete && state.isSensorThreeConnected -> 3
            else -> -1
        }
    }

    /**
     * Starts a capture only when none is running. The state moves to Capture before the port
     * check, so a second tap during the check is ignored. An inactive port or a failing port query
     * ends with SensorIsDisconnected.
     */
    private fun captureImage(sensorPort: Int) {
        if (_captureSensorImageViewState.value == CaptureSensorImageViewSate.NONE) {
            viewModelScope.launch {
                updateImageCaptureState(CaptureSensorImageViewSate.Capture)
                // Clears any action still held from an earlier capture before this one starts.
                _captureImageAction.emit(CaptureSensorImageActions.NONE)
                try {
                    if (isSensorConnected(sensorPort)) {
                        handleCaptureImage(sensorPort)
                    } else {
                        handleSensorIsNotConnected()
                    }
                } catch (ex: Exception) {
                    handleSensorIsNotConnected()
                }
            }
        }
    }

    /**
     * Tells the screen the port is disconnected for 50 ms, then frees the capture by setting the
     * state back to NONE.
     */
    private suspend fun handleSensorIsNotConnected() {
        _captureImageAction.emit(CaptureSensorImageActions.SensorIsDisconnected)
        delay(50)
        _captureImageAction.emit(CaptureSensorImageActions.NONE)
        _captureSensorImageViewState.emit(CaptureSensorImageViewSate.NONE)
    }

    /**
     * The picture status subscription and captureForSensorPort are set before the camera is
     * triggered, so status for this port can be matched. The port's old image URL is cleared to ""
     * and any earlier URL wait is cancelled before a new one starts. isPaired stays false until
     * the image arrives.
     */
    private suspend fun handleCaptureImage(sensorPort: Int) {
        captureForSensorPort = sensorPort
        subscribeForPictureStatus()

        viewState = viewState.copy(
            isPaired = false
        )

        storeImageByHeadID("", sensorPort)
        imageSubscribeJob?.cancel()
        imageSubscribeJob = subscribeForPic(viewState.deviceInfo.wifiMacAddress, sensorPort)
        deviceApi.triggerCameraPicture(sensorPort)
        BleLogglyEvents.reportCaptureImageStarted(viewState.deviceInfo, sensorPort)
        Timber.d("Take Picture for port $sensorPort")
    }

    /**
     * Queries the device's active ports, stores them in viewState on the way, and answers for the
     * given port. A null answer, or a port outside 1 to 3, gives false.
     */
    private suspend fun isSensorConnected(sensorPort: Int): Boolean {
        val activePorts = deviceApi.getActivePorts()
        if (activePorts == null) {
            return false
        } else {
            updateConnectedPortsState(activePorts)
            return when (sensorPort) {
                1 -> viewState.isSensorOneConnected
                2 -> viewState.isSensorTwoConnected
                3 -> viewState.isSensorThreeConnected
                else -> false
            }
        }
    }

    /**
     * Waits up to SUBSCRIBE_TIMEOUT for the port's image; a null result means time ran out. On
     * timeout the capture is freed either way. If BLE is disconnected, the deferred disconnect is
     * applied; if still connected, the timeout is reported to analytics and the log.
     * CaptureTimeout is then held for 100 ms and the job cancels itself.
     */
    private fun subscribeForPic(deviceMacAddress: String, sensorPort: Int) = viewModelScope.launch {
        val dynamicTimeout = SUBSCRIBE_TIMEOUT
        val result = withTimeoutOrNull(dynamicTimeout) {
            PictureSubscription(deviceMacAddress, sensorPort, this@DeviceConfigViewModel)(this)
            var url: String? = null
            do {
                delay(SUBSCRIBE_TIMEOUT_RETRY)
            } while (url.isNullOrEmpty())
            Timber.d("Image URL received = $url")
            handleReceivedPicUrl(url!!, sensorPort)
        }
        if (result == null) {
            Timber.d("Image URL Received timeout for port =$sensorPort")

            // The disconnected branch skips error reporting. afterPictureReceivedConnectState acts
            // only once the state is NONE, so the state must be reset before it is called.
            val isDisconnected = connectionState is BleConnectivityStatus.Disconnected
            if (isDisconnected) {
                Timber.d("case for timeout and disconnected")
                _captureSensorImageViewState.value = CaptureSensorImageViewSate.NONE
                afterPictureReceivedConnectState()
            } else {
                analyticsReporter.sendGraphQLError("GetLastCaptureImagesSubscription", "Timeout")
                Timber.d("case for timeout and connected")
                BleLogglyEvents.reportCaptureImageFailed(viewState.deviceInfo, sensorPort, PictureStatus.PICTURE_TIMEOUT_GETTING_URL)
                _captureSensorImageViewState.value = CaptureSensorImageViewSate.NONE
            }
            _captureImageAction.value = CaptureSensorImageActions.CaptureTimeout
            delay(100)
            _captureImageAction.value = CaptureSensorImageActions.NONE
            cancel()
        }
    }

    /**
     * Moves the capture state through Received, Display and NONE, with 500 ms pauses around
     * storing the URL so the screen can show each step. Each step goes through
     * updateImageCaptureState, so none takes effect if the state was already NONE. Then pairing is
     * marked and any disconnect that came in meanwhile is applied. With exactly one connected
     * sensor, the screen is told to finish.
     */
    internal suspend fun handleReceivedPicUrl(cachedUrl: String, sensorPort: Int) {
        updateImageCaptureState(CaptureSensorImageViewSate.Received)
        delay(500)
        storeImageByHeadID(cachedUrl, sensorPort)
        delay(500)
        updateImageCaptureState(CaptureSensorImageViewSate.Display)
        updateImageCaptureState(CaptureSensorImageViewSate.NONE)
        viewState = viewState.copy(
            isPaired = true
        )

        afterPictureReceivedConnectState()
        val sensorCount = getAmountOfConnectedSensors()
        if (sensorCount == 1) {
            _captureImageAction.value = CaptureSensorImageActions.CompleteAndDisconnect
        }
    }

    /**
     * Applies a disconnect that was ignored while a capture ran. It runs only once the capture
     * state is back to NONE, and acts only if the last status was Disconnected.
     */
    private fun afterPictureReceivedConnectState() {
        if (_captureSensorImageViewState.value != CaptureSensorImageViewSate.NONE) {
            return
        }
        Timber.d("after image")
        // handle to update picture was taken for a sensor based on disconnect
        when (connectionState) {
            is BleConnectivityStatus.Disconnected -> {
                viewState = handleDisconnectState(
                    (connectionState as BleConnectivityStatus.Disconnected).isByUser,
                    (connectionState as BleConnectivityStatus.Disconnected).isAfterRetryFailure
                )
            }
            else -> {
            }
        }
    }

    /**
     * Capture, Sending and SendingToCloud may move to any state; NONE may move only to Capture,
     * Received only to Display, and Display only to NONE. Other requests are dropped, so a late
     * Sending status during Received does not disturb the display steps.
     */
    private fun updateImageCaptureState(newState: CaptureSensorImageViewSate) {
        when (_captureSensorImageViewState.value) {
            is CaptureSensorImageViewSate.Capture -> {
                _captureSensorImageViewState.value = newState
            }
            is CaptureSensorImageViewSate.Display -> {
                if (newState == CaptureSensorImageViewSate.NONE) {
                    _captureSensorImageViewState.value = newState
                }
            }
            is CaptureSensorImageViewSate.NONE -> {
                if (newState == CaptureSensorImageViewSate.Capture) {
                    _captureSensorImageViewState.value = newState
                }
            }
            is CaptureSensorImageViewSate.Received -> {
                if (newState == CaptureSensorImageViewSate.Display) {
                    _captureSensorImageViewState.value = newState
                }
            }
            is CaptureSensorImageViewSate.Sending -> {
                _captureSensorImageViewState.value = newState
            }
            is CaptureSensorImageViewSate.SendingToCloud -> {
                _captureSensorImageViewState.value = newState
            }
            else -> {
            }
        }
    }

    /**
     * Replaces any earlier picture status collector. Under supervisorScope one failing child does
     * not cancel its siblings, and the job ends only when all its children finish or it is
     * cancelled.
     */
    private suspend fun subscribeForPictureStatus() {
        pictureStateSubscribeJob?.cancel()
        pictureStateSubscribeJob = viewModelScope.launch {
            supervisorScope {
                PictureStatusLaunchBlock(this@DeviceConfigViewModel)(this)
            }
        }
    }

    /**
     * Every status first goes to the telemetry refresh and to analytics. Progress statuses move
     * the capture state only when they are for the port being captured. Failures free the capture
     * only for that port, but are logged for any port. A failure on port 2 while port 1 is
     * captured is logged, and port 1's capture keeps running.
     */
    internal suspend fun handlePictureState(portID: Int, tkPictureServiceStatus: PictureStatus) {
        handlePictureStatusForTelemetryUpdates(tkPictureServiceStatus)
        handlePictureStatusForForAnalytics(tkPictureServiceStatus)

        when (tkPictureServiceStatus) {
            PictureStatus.PICTURE_SUCCESS_CAPTURE -> {
                Timber.d("PictureStatus.PICTURE_SUCCESS_CAPTURE for port = $portID")
                if (captureForSensorPort == portID) {
                    updateImageCaptureState(CaptureSensorImageViewSate.Sending)
                }
            }
            PictureStatus.PICTURE_SUCCESS_SEND_PICTURE_TO_SERVER -> {
                Timber.d("PictureStatus.PICTURE_SUCCESS_SEND_PICTURE_TO_SERVER for port = $portID")
                if (captureForSensorPort == portID) {
                    updateImageCaptureState(CaptureSensorImageViewSate.SendingToCloud)
                    BleLogglyEvents.reportCaptureImageSentToServer(viewState.deviceInfo, portID)
                }
            }
            // Connecting to the access point is only logged; the capture state does not change.
            PictureStatus.PICTURE_SUCCESS_TO_CONNECT_TO_AP -> {
                Timber.d("PictureStatus.PICTURE_SUCCESS_TO_CONNECT_TO_AP for port = $portID")
            }
            PictureStatus.PICTURE_SUCCESS_TO_CONNECT_TO_SERVER -> {
                Timber.d("PictureStatus.PICTURE_SUCCESS_TO_CONNECT_TO_SERVER for port = $portID")
                if (captureForSensorPort == portID) {
                    updateImageCaptureState(CaptureSensorImageViewSate.Sending)
                }
            }
            PictureStatus.PICTURE_SERVICE_UNDEFINED,
            PictureStatus.PICTURE_SERVICE_UNKNOWN_STATUS -> {
                Timber.d("Got state for picture ${tkPictureServiceStatus.name} , port = $portID")
            }
            else -> {
                if (captureForSensorPort == portID) {
                    handlePictureCaptureError(tkPictureServiceStatus)
                }
                BleLogglyEvents.reportCaptureImageFailed(
                    viewState.deviceInfo,
                    portID,
                    tkPictureServiceStatus
                )
            }
        }
    }

    /**
     * Stores the URL for ports 1 to 3; any other port leaves the state as it is. An empty string
     * clears the image.
     */
    private fun storeImageByHeadID(url: String, sensorPort: Int) {
        viewState = when (sensorPort) {
            1 -> viewState.copy(
                sensorOneImageUrl = url
            )
            2 -> viewState.copy(
                sensorTwoImageUrl = url
            )
            3 -> viewState.copy(
                sensorThreeImageUrl = url
            )
            else -> viewState
        }
    }

    private fun getRandomUrl(): String {
        val id = Random.nextInt(1000)
        return "https://picsum.photos/id/$id/300/300"
    }

    /**
     * The store must have an SSID, a password and a server IP (nucIp); if any is missing, the !!
     * checks throw NullPointerException.
     */
    private fun getConnectWifiPersonalModel(singleStoreInfo: GetStoreQuery.GetStore): ConnectWifiPersonalModel {
        val storePassword = singleStoreInfo.wifiPassword
        val storeSSID = singleStoreInfo.wifiSsid
        val storeIP = singleStoreInfo.nucIp

        return ConnectWifiPersonalModel(storeSSID!!, storePassword!!, storeIP!!)
    }

    /**
     * Same as the personal model, plus the username, which must also be present.
     */
    private fun getConnectWifiEnterpriseModel(singleStoreInfo: GetStoreQuery.GetStore): ConnectWifiEnterpriseUserModel {
        val storePassword = singleStoreInfo.wifiPassword
        val storeSSID = singleStoreInfo.wifiSsid
        val storeIP = singleStoreInfo.nucIp
        val username = singleStoreInfo.wifiUser

        return ConnectWifiEnterpriseUserModel(storeSSID!!, username!!, storePassword!!, storeIP!!)
    }

    /**
     * Clears the four flags isConfigSend checks, so each send starts from nothing.
     */
    private fun resetNetworkConfigState() {
        viewState = viewState.copy(
            isAppReceivedStoreCred = false,
            isCameraConfigUpdated = false,
            isCameraReceivedStoreCred = false,
            isCameraConnectedToStore = false
        )
    }

    /**
     * Sends the store's Wi-Fi settings to the device, only when no send is in progress. The store
     * is fetched by the id in store_info; a missing id throws inside the try and is handled like a
     * failed query. wifiMode picks the personal or enterprise model. Any other type sends nothing
     * and leaves the state NONE.
     */
    private fun sendNetworkConfig() {
        if (networkConfigViewState.value == NetworkConfigViewState.NONE) {
            viewModelScope.launch {
                resetNetworkConfigState()

                var storeInfo: GetStoreQuery.GetStore? = null
                try {
                    analyticsReporter.sendGraphQLRequest("GetStoreQuery")
                    storeInfo = projectRepository.getStore(getStoreInfo()?.id!!)
                    analyticsReporter.sendGraphQLResponse("GetStoreQuery")
                } catch (ex: Exception) {
                    Timber.e(ex, "Exception getting store info")
                    ex.reportError()
                    analyticsReporter.sendGraphQLError("GetStoreQuery", ex.localizedMessage ?: "Exception")
                    // Sets the config state back to NONE; storeInfo stays null, so the steps below
                    // are skipped.
                    handleSendConfigError(ex.message ?: "Exception getting store info")
                }

                storeInfo?.let {
                    viewState = viewState.copy(isAppReceivedStoreCred = true)
                    val wifiSecurityType = WifiSecurityType.fromInt(it.wifiMode)

                    when (wifiSecurityType) {
                        WifiSecurityType.WPA_WP2_PERSONAL -> {
                            val configModel = getConnectWifiPersonalModel(it)
                            _networkConfigViewState.value = NetworkConfigViewState.Sending
                            try {
                                // A failed send resets the state and ends this coroutine before
                                // any status subscription starts.
                                deviceApi.connectToWifi(configModel)
                            } catch (ex: Exception) {
                                handleSendConfigError(ex.message ?: "Exception sending wifi config")
                                return@launch
                            }
                            // The status subscription starts only after the device accepted the
                            // settings.
                            subscribeForWifiStatusUpdate()
                            BleLogglyEvents.reportConnectNetworkStarted(
                                viewState.deviceInfo,
                                configModel.ssid,
                                WifiSecurityType.WPA_WP2_PERSONAL
                            )
                            viewState = viewState.copy(isCameraReceivedStoreCred = true)
                            // Gives true only if the two camera-side flags were set since the
                            // reset; otherwise sendConfigStatus(false) does nothing.
                            val isComplete = isConfigSend()
                            sendConfigStatus(isComplete)
                        }
                        WifiSecurityType.WRA_ENTERPRISE -> {
                            val configModel = getConnectWifiEnterpriseModel(it)
                            _networkConfigViewState.value = NetworkConfigViewState.Sending
                            try {
                                deviceApi.connectToWifi(configModel)
                            } catch (ex: Exception) {
                                handleSendConfigError(ex.message ?: "Exception sending wifi config")
                                return@launch
                            }
                            subscribeForWifiStatusUpdate()
                            BleLogglyEvents.reportConnectNetworkStarted(
                                viewState.deviceInfo,
                                configModel.ssid,
                                WifiSecurityType.WRA_ENTERPRISE
                            )
                            viewState = viewState.copy(isCameraReceivedStoreCred = true)
                            val isComplete = isConfigSend()
                            sendConfigStatus(isComplete)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects Wi-Fi status from the device; any earlier collector is cancelled first.
     */
    private fun subscribeForWifiStatusUpdate() {
        wifiSubscribeJob?.cancel()
        wifiSubscribeJob = viewModelScope.launch {
            Timber.d("launch new wifi")
            deviceApi.getWifiStatusFlow().collect(WifiStatusCollector(this@DeviceConfigViewModel))
        }
    }

    /**
     * After an outcome that ends the attempt (one of three failures, or reaching the server),
     * telemetry is read twice, once by each request helper, and both read the full metadata.
     */
    internal suspend fun handleWifiConnectionStatusForTelemetryUpdates(wifiStatus: WifiStatus) {
        when (wifiStatus) {
            WifiStatus.FAILED_TO_UPDATE_CONFIGURATION,
            WifiStatus.FAILED_TO_CONNECT_TO_AP,
            WifiStatus.FAILED_TO_CONNECT_TO_SERVER,
            WifiStatus.SUCCESS_TO_CONNECT_TO_SERVER -> {
                requestBatteryUpdate()
                requestRssiUpdate()
            }
            else -> {
            }
        }
    }

    /**
     * Maps Wi-Fi statuses to analytics: the three success states as successes, the listed failure
     * and bad-input states as errors, and every other status is ignored.
     */
    internal fun handleWifiConnectionStatusForAnalytics(wifiStatus: WifiStatus) {
        when (wifiStatus) {
            WifiStatus.SUCCESS_TO_CONNECT_TO_SERVER,
            WifiStatus.SUCCESS_TO_UPDATE_CONFIGURATION,
            WifiStatus.SUCCESS_TO_CONNECT_TO_AP -> {
                analyticsReporter.sendBleSuccessMessage(wifiStatus.name, wifiStatus.status)
            }
            WifiStatus.FAILED_TO_UPDATE_CONFIGURATION,
            WifiStatus.FAILED_TO_CONNECT_TO_AP,
            WifiStatus.FAILED_TO_CONNECT_TO_SERVER,
            WifiStatus.INTERNAL_ERROR,
            WifiStatus.BAD_INPUT_WIFI_SECURITY,
            WifiStatus.BAD_INPUT_WIFI_SSID,
            WifiStatus.BAD_INPUT_WIFI_PASSWORD,
            WifiStatus.BAD_INPUT_WIFI_ENTERPRISE_USERNAME,
            WifiStatus.BAD_INPUT_WIFI_EAP_MODE,
            WifiStatus.BAD_INPUT_SERVER_IP,
            WifiStatus.BUSY_WITH_PREVIOUS_TASK,
            WifiStatus.CONFIG_SERVICE_UNDEFINED -> {
                analyticsReporter.sendBleErrorMessage(wifiStatus.name, wifiStatus.status)
            }
            else -> {
            }
        }
    }

    /**
     * Network-side failures refresh both battery and RSSI, camera, sensor and internal failures
     * refresh battery only, and other statuses refresh nothing. Both helpers read the same full
     * metadata.
     */
    private suspend fun handlePictureStatusForTelemetryUpdates(pictureStatus: PictureStatus) {
        when (pictureStatus) {
            PictureStatus.PICTURE_FAILED_TO_CONNECT_TO_AP,
            PictureStatus.PICTURE_FAILED_TO_CONNECT_TO_SERVER,
            PictureStatus.PICTURE_FAILED_SEND_PICTURE_TO_SERVER -> {
                requestBatteryUpdate()
                requestRssiUpdate()
            }
            PictureStatus.PICTURE_INTERNAL_ERROR,
            PictureStatus.PICTURE_BUSY_WITH_PREVIOUS_TASK,
            PictureStatus.PICTURE_FAILED_SENSOR_NOT_CONNECTED,
            PictureStatus.PICTURE_FAILED_IN_DESERIALIZE_INIT,
            PictureStatus.PICTURE_FAILED_IN_SERIALIZE_INIT,
            PictureStatus.PICTURE_FAILED_IN_LSC_CALIB,
            PictureStatus.PICTURE_FAILED_IN_CAMERA_INIT,
            PictureStatus.PICTURE_FAILED_WITH_FPGA_ERROR,
            PictureStatus.PICTURE_FAILED_WITH_LOW_BATTERY_VOLTAGE,
            PictureStatus.PICTURE_FAILED_WITH_FPGA_MISSING -> {
                requestBatteryUpdate()
            }
            else -> {
            }
        }
    }

    /**
     * Success statuses go to analytics as successes. PICTURE_SERVICE_UNDEFINED and the failure and
     * timeout statuses go as errors. PICTURE_SERVICE_UNKNOWN_STATUS and any others are not
     * reported.
     */
    private fun handlePictureStatusForForAnalytics(pictureStatus: PictureStatus) {
        when (pictureStatus) {
            PictureStatus.PICTURE_SUCCESS_CAPTURE,
            PictureStatus.PICTURE_SUCCESS_SEND_PICTURE_TO_SERVER,
            PictureStatus.PICTURE_SUCCESS_TO_CONNECT_TO_AP,
            PictureStatus.PICTURE_SUCCESS_TO_CONNECT_TO_SERVER -> {
                analyticsReporter.sendBleSuccessMessage(pictureStatus.name, pictureStatus.status)
            }
            PictureStatus.PICTURE_SERVICE_UNDEFINED,
            PictureStatus.PICTURE_FAILED_TO_CONNECT_TO_AP,
            PictureStatus.PICTURE_FAILED_TO_CONNECT_TO_SERVER,
            PictureStatus.PICTURE_FAILED_SEND_PICTURE_TO_SERVER,
            PictureStatus.PICTURE_INTERNAL_ERROR,
            PictureStatus.PICTURE_BUSY_WITH_PREVIOUS_TASK,
            PictureStatus.PICTURE_FAILED_SENSOR_NOT_CONNECTED,
            PictureStatus.PICTURE_FAILED_IN_DESERIALIZE_INIT,
            PictureStatus.PICTURE_FAILED_IN_SERIALIZE_INIT,
            PictureStatus.PICTURE_FAILED_IN_LSC_CALIB,
            PictureStatus.PICTURE_FAILED_IN_CAMERA_INIT,
            PictureStatus.PICTURE_FAILED_WITH_FPGA_ERROR,
            PictureStatus.PICTURE_FAILED_WITH_LOW_BATTERY_VOLTAGE,
            PictureStatus.PICTURE_FAILED_WITH_FPGA_MISSING,
            PictureStatus.PICTURE_TIMEOUT_GETTING_URL
            -> {
                analyticsReporter.sendBleErrorMessage(pictureStatus.name, pictureStatus.status)
            }
            else -> {
            }
        }
    }

    /**
     * Runs the closing steps only when all four flags are set. SendingComplete shows after 1 s,
     * and 3 s later comes the next screen: the selection list for 0 or more than 1 sensors,
     * otherwise the single port. With only port 2 connected, NavigateToSensor(2) comes about 4 s
     * after the call. The state then returns to NONE, telemetry is read again and the Wi-Fi
     * collector is cancelled.
     */
    internal suspend fun sendConfigStatus(isComplete: Boolean) {
        if (isComplete) {
            delay(SEND_CONFIG_LAST_ELEMENT_TIME)
            _networkConfigViewState.value = NetworkConfigViewState.SendingComplete
            val state = getAmountOfConnectedSensors()
            if (state > 1 || state == 0) {
                delay(SEND_CONFIG_ANIMATION_TIME)
                _networkConfigViewState.value = NetworkConfigViewState.NavigateToSensorSelection
            } else {
                delay(SEND_CONFIG_ANIMATION_TIME)
                _networkConfigViewState.value =
                    NetworkConfigViewState.NavigateToSensor(getConnectedSensorPort())
            }
            viewState = viewState.copy(
                isPaired = true,
                isNetworkConnected = true
            )
            _networkConfigViewState.value = NetworkConfigViewState.NONE
            // get back latest info
            val metaData = deviceApi.getDeviceMetaData()
            updateWithTelemetry(metaData)

            wifiSubscribeJob?.cancel()
        }
    }

    /**
     * True only when all four network config flags are set.
     */
    fun isConfigSend(): Boolean {
        return viewState.run {
            isAppReceivedStoreCred && isCameraConfigUpdated && isCameraReceivedStoreCred && isCameraConnectedToStore
        }
    }

    /**
     * Skips the port query while a capture runs or while a capture timeout is shown. A null answer
     * leaves the flags as they are; a failed query is reported and swallowed, so callers go on.
     */
    private suspend fun updateConnectedSensors() {
        if (captureSensorImageViewSate.value != CaptureSensorImageViewSate.NONE ||
            captureImageActions.value == CaptureSensorImageActions.CaptureTimeout
        ) {
            return
        }

        try {
            val activePorts = deviceApi.getActivePorts()
            if (activePorts == null) {
                return
            } else {
                updateConnectedPortsState(activePorts)
                analyticsReporter.sendActivePorts(activePorts)
            }
        } catch (e: Exception) {
            e.reportError()
        }
    }

    /**
     * Copies the three port flags from the device answer into the view state.
     */
    private fun updateConnectedPortsState(activePorts: ActivePorts) {
        viewState = viewState.copy(
            isSensorOneConnected = activePorts.port1IsActive,
            isSensorTwoConnected = activePorts.port2IsActive,
            isSensorThreeConnected = activePorts.port3IsActive
        )
    }

    /**
     * Lowest connected port, or 0 when none is connected; callers use it when exactly one sensor
     * is connected.
     */
    private fun getConnectedSensorPort(): Int {
        return when {
            viewState.isSensorOneConnected -> 1
            viewState.isSensorTwoConnected -> 2
            viewState.isSensorThreeConnected -> 3
            else -> 0
        }
    }

    /**
     * Number of connected ports, from 0 to 3.
     */
    fun getAmountOfConnectedSensors(): Int {
        var connectedSensorsNum = 0
        if (viewState.isSensorOneConnected) {
            connectedSensorsNum += 1
        }
        if (viewState.isSensorTwoConnected) {
            connectedSensorsNum += 1
        }
        if (viewState.isSensorThreeConnected) {
            connectedSensorsNum += 1
        }

        return connectedSensorsNum
    }

    /**
     * Starts the connection and action collectors before asking the device API to connect. A
     * reconnect started on the sensor or capture screens sets isAnimateTopConnect;
     * handleConnectedState and updateViewStateToDisconnect clear it.
     */
    private fun pairWithDevice() {
        viewModelScope.launch {
            observeDeviceApi()
            observeDeviceActions()
            deviceApi.connectToDevice()
            BleLogglyEvents.reportConnectToCameraStarted(viewState.deviceInfo)
            if (viewState.currentWizardScreens == WizardScreens.Sensors ||
                viewState.currentWizardScreens is WizardScreens.Capture) {
                viewState = viewState.copy(
                    isAnimateTopConnect = true
                )
            }
        }
    }

    /**
     * Looks up the device record and sets up the API from it. A null record or a general failure
     * gives NotFound, and a network failure from the Apollo client gives NetworkError. The network
     * catch must stay before the general one, which would otherwise take it.
     */
    private fun obtainDeviceInfo(deviceIdentifier: String) {
        viewModelScope.launch {
            _turnOnState.emit(TurnOnScreenState.IsLoading)
            try {
                analyticsReporter.sendGraphQLRequest("GetDeviceInfoQuery", mapOf("Device Identifier" to deviceIdentifier))
                val deviceInfo =
                    projectRepository.getDeviceInfo(deviceIdentifier)
                analyticsReporter.sendGraphQLResponse("GetDeviceInfoQuery", mapOf("Device Identifier" to deviceIdentifier))

                if (deviceInfo != null) {
                    createDeviceAPI(
                        deviceInfo.bluetoothMacAddress,
                        deviceInfo.bluetoothPinCode,
                        deviceInfo.wiFiMacAddress,
                        deviceInfo.serialNumber
                    )
                } else {
                    // Only a null record also raises an Error action; the exception paths do not.
                    _turnOnState.emit(TurnOnScreenState.FailedLoading(GetDeviceInfoFailedReason.NotFound(deviceIdentifier)))
                    setViewAction(DeviceConfigAction.Error("Device info not found for provided identifier = $deviceIdentifier"))
                }
            } catch (ex: ApolloNetworkException) {
                Timber.e(ex, "Failed reading device info")
                ex.reportError()
                analyticsReporter.sendGraphQLError("GetDeviceInfoQuery", ex.localizedMessage ?: "Exception", mapOf("Device Identifier" to deviceIdentifier))

                _turnOnState.emit(TurnOnScreenState.FailedLoading(GetDeviceInfoFailedReason.NetworkError(deviceIdentifier)))

            } catch (ex: Exception) {
                ex.reportError()
                Timber.e(ex, "Failed reading device info")
                analyticsReporter.sendGraphQLError("GetDeviceInfoQuery", ex.localizedMessage ?: "Exception", mapOf("Device Identifier" to deviceIdentifier))
                _turnOnState.emit(TurnOnScreenState.FailedLoading(GetDeviceInfoFailedReason.NotFound(deviceIdentifier)))
            }
        }
    }

    /**
     * Initialises the device API with the Bluetooth MAC and the PIN as text, so a PIN of 42 is
     * passed as "42". It then merges the identifiers into the device info, shows the serial as the
     * title and signals IsLoaded.
     */
    private fun createDeviceAPI(
        bluetoothMacAddress: String,
        bluetoothPinCode: Int,
        wifiMacAddress: String,
        serialNumber: String
    ) {
        deviceApi.initApi(bluetoothMacAddress, bluetoothPinCode.toString())
        val deviceInfo = viewState.deviceInfo.copy(
            wifiMacAddress = wifiMacAddress,
            bluetoothMacAddress = bluetoothMacAddress,
            serialNumber = serialNumber
        )
        viewState = viewState.copy(
            displayedTitle = deviceInfo.serialNumber,
            deviceInfo = deviceInfo
        )
        viewModelScope.launch {
            _turnOnState.emit(TurnOnScreenState.IsLoaded)
        }
    }

    /**
     * Finds the device's shelf by trying each connected pov in order, with the MAC sent without
     * colons. The loop stops after the first query that returns, even a null one; only a thrown
     * error moves on to the next pov. A found sensor replaces uiShelfInfo, with missing shelf
     * fields set to null, false or 0.
     */
    internal fun getDeviceAssociation(connectedPovs: List<String>) {
        viewModelScope.launch {
            val macAddress = viewState.deviceInfo.wifiMacAddress
            for (pov in connectedPovs) {
                Timber.d("Trying getting sensor info for mac = $macAddress pov = $pov")
                try {
                    analyticsReporter.sendGraphQLRequest("GetDeviceAssociation",mapOf("Device wifiMacAddress" to macAddress))
                    val sensor = projectRepository.getSensorInfo(macAddress.replace(":", ""), pov)
                    analyticsReporter.sendGraphQLResponse("GetDeviceAssociation", mapOf("Device wifiMacAddress" to macAddress))

                    if (sensor != null) {
                        val newDeviceInfo =
                            viewState.deviceInfo.copy(
                                deviceValidForShelfAssociation = true,
                                uiShelfInfo = UIShelfInfo(
                                    id = sensor.shelf?.shelfId,
                                    name = sensor.shelf?.name,
                                    retailerAisleLocation = sensor.shelf?.retailerAisleLocation,
                                    retailerSideLocation = sensor.shelf?.retailerSideLocation,
                                    retailerBayLocation = sensor.shelf?.retailerBayLocation,
                                    bayNumberInversion = sensor.shelf?.bayNumberInversion ?: false,
                                    excludeTopShelf = sensor.shelf?.excludeTopShelf ?: false,
                                    isPromotion = sensor.shelf?.shelfType == ShelfType.PROMOTION,
                                    isSelected = false,
                                    controllersCount = sensor.shelf?.devices?.size ?: 0,
                                    sensorsCount = sensor.shelf?.sensorsCount
                                )
                            )
                        viewState = viewState.copy(
                            deviceInfo = newDeviceInfo
                        )
                    }

                    Timber.d("Received sensor info mac = $macAddress pov = $pov no need to check others")
                    break
                } catch (e: Exception) {
                    e.reportError()
                    Timber.e(e, "Failed reading device association info")
                    analyticsReporter.sendGraphQLError(
                        "GetDeviceAssociation",
                        e.localizedMessage ?: "Exception",
                        mapOf("Device Identifier" to macAddress)
                    )

                }
            }
        }
    }

    /**
     * Replaces any earlier collector of device action status; each action is logged before
     * DeviceActionsCollector handles it.
     */
    private fun observeDeviceActions() {
        observeBleStatusJob?.cancel()
        observeBleStatusJob = viewModelScope.launch {
            Timber.d("observeDeviceActions")
            deviceApi.getActionStatusFlow().onEach { actionEvent ->
                Timber.d("Got device action = $actionEvent")
            }.collect(DeviceActionsCollector(this@DeviceConfigViewModel))
        }
    }

    /**
     * Ignored while a capture runs (afterPictureReceivedConnectState applies it later) or when the
     * device is not paired. After a failed retry the whole state goes back to defaults, whatever
     * isByUser is, dropping device info and sensor progress. Otherwise only the connection flags
     * are cleared.
     */
    private fun handleDisconnectState(
        isByUser: Boolean,
        isAfterRetryFailure: Boolean
    ): DeviceConfigViewState {
        if (_captureSensorImageViewState.value != CaptureSensorImageViewSate.NONE) {
            return viewState
        }
        if (!viewState.isPaired) {
            return viewState
        }
        return when {
            !isByUser && isAfterRetryFailure -> {
                DeviceConfigViewState()
            }
            isAfterRetryFailure -> {
                DeviceConfigViewState()
            }
            else -> {
                updateViewStateToDisconnect()
                viewState
            }
        }
    }

    /**
     * Used for Connecting, Bonding and also Connected; only ConfiguredAndReady counts as paired.
     * Skipped while a capture runs.
     */
    private fun handleConnectingState(): DeviceConfigViewState {
        if (captureSensorImageViewSate.value != CaptureSensorImageViewSate.NONE) {
            return viewState
        }
        return viewState.copy(isPaired = false, isPairing = true)
    }

    /**
     * Saves the device as last connected even during a capture. The pairing flags and the success
     * log are skipped while a capture runs.
     */
    private fun handleConnectedState(): DeviceConfigViewState {
        userRepository.saveLastConnectedDevice(viewState.deviceInfo.wifiMacAddress)
        if (captureSensorImageViewSate.value != CaptureSensorImageViewSate.NONE) {
            return viewState
        }
        BleLogglyEvents.reportConnectToCameraEndedSuccessfully(viewState.deviceInfo)
        return viewState.copy(isPaired = true, isPairing = false, isAnimateTopConnect = false)
    }

    /**
     * Each status is stored in connectionState before the state is reduced, so the capture code
     * can see it. For ConfiguredAndReady, ports are refreshed into viewState before
     * handleConnectedState copies it, so the new port flags are kept. The second stage handles
     * ConfiguredAndReady only: it applies the telemetry and starts the shelf lookup.
     */
    private fun observeDeviceApi() {
        observeDeviceApJob?.cancel()
        observeDeviceApJob = deviceApi.getConnectStatusFlow().onEach { connectState ->
            Timber.d("Got device connectivity state = ${connectState::class.java.simpleName}")
            connectionState = connectState
            viewState = when (connectState) {
                is BleConnectivityStatus.Connecting,
                is BleConnectivityStatus.Bonding,
                is BleConnectivityStatus.Connected -> handleConnectingState()
                is BleConnectivityStatus.Disconnected -> {
                    analyticsReporter.sendBleDeviceDisconnected()
                    handleDisconnectState(
                        connectState.isByUser,
                        connectState.isAfterRetryFailure
                    )
                }
                is BleConnectivityStatus.ConfiguredAndReady -> {
                    analyticsReporter.sendBleDeviceConnected(connectState.telemetryInformation)
                    updateConnectedSensors()
                    handleConnectedState()
                }
                else -> viewState
            }
        }.filterIsInstance<BleConnectivityStatus.ConfiguredAndReady>().onEach {
            updateWithTelemetry(it.telemetryInformation)
            Timber.d("Will try to get device association with pov = ${viewStates().value?.getListOfConnectedPovs()}")
            getDeviceAssociation(connectedPovs = viewState.getListOfConnectedPovs())
        }.launchIn(viewModelScope)
    }

    /**
     * A null telemetry leaves the state untouched. Missing versions become "". A missing battery
     * level is calculated as 0. Wi-Fi counts as connected only for a negative RSSI. Example: rssi
     * -60 gives isNetworkConnected true, while a missing rssi is stored as 0 and gives false.
     */
    internal fun updateWithTelemetry(telemetryInformation: TelemetryInformation?) {
        Timber.d("updateWithTelemetry with $telemetryInformation")
        telemetryInformation ?: return
        viewState = viewState.copy(
            deviceInfo = viewState.deviceInfo.copy(
                fpgaVersion = telemetryInformation.fpgaVersion ?: "",
                espVersion = telemetryInformation.espVersion ?: "",
                rtsVersion = telemetryInformation.rtcVersion ?: "",
            ),
            isBatteryConnected = true,
            batteryLevel = BatteryCalculator.calculateBatteryPercentage(telemetryInformation.batteryLevel
                ?: 0),
            rssiLevel = telemetryInformation.rssi ?: 0,
            isNetworkConnected = (telemetryInformation.rssi ?: 0) < 0,
            isRssiConnected = true
        )
    }

    /**
     * Screens after pairing mark the device as paired when they are shown.
     */
    private fun handleSendConfigScreen() {
        viewState = viewState.copy(
            isPaired = true
        )
    }

    /**
     * The port is not used; only pairing is marked.
     */
    private fun handleCaptureScreen(sensorPort: Int) {
        viewState = viewState.copy(
            isPaired = true
        )
    }

    /**
     * Also shows the serial number as the title.
     */
    private fun handleSelectScreen() {
        viewState = viewState.copy(
            isPaired = true,
            displayedTitle = viewState.deviceInfo.serialNumber,
        )
    }

    /**
     * Reads the full device metadata and applies it; supervisorScope returns only after the
     * launched read finishes.
     */
    private suspend fun requestTelemetryUpdate() = supervisorScope {
        launch {
            val telemetry = deviceApi.getDeviceMetaData()
            updateWithTelemetry(telemetry)
        }
    }

    /**
     * Same as requestTelemetryUpdate: the whole metadata is read again, not just the RSSI.
     */
    private suspend fun requestRssiUpdate() = supervisorScope {
        launch {
            val telemetry = deviceApi.getDeviceMetaData()
            updateWithTelemetry(telemetry)
        }
    }

    /**
     * Same as requestTelemetryUpdate: the whole metadata is read again, not just the battery.
     */
    private suspend fun requestBatteryUpdate() = supervisorScope {
        launch {
            val telemetry = deviceApi.getDeviceMetaData()
            updateWithTelemetry(telemetry)
        }
    }

    /**
     * Shows the error for 50 ms and sets the config state back to NONE, so sendNetworkConfig can
     * run again.
     */
    internal suspend fun handleSendConfigError(errorMessage: String) {
        _networkConfigActions.value = NetworkConfigAction.SendError(errorMessage)
        delay(50)
        _networkConfigActions.value = NetworkConfigAction.NONE
        _networkConfigViewState.value = NetworkConfigViewState.NONE
    }

    /**
     * Raises an Error action without clearing it afterwards.
     */
    private fun showError(message: String) {
        setViewAction(DeviceConfigAction.Error(message))
    }

    /**
     * On the pair screen the failure goes to that screen's flow, and on other screens to the
     * general action flow; either is cleared after 100 ms. The connection flags are then cleared
     * and the failure logged.
     */
    internal suspend fun handleBondingFail() {
        if (viewState.currentWizardScreens != WizardScreens.Pair) {
            setViewAction(DeviceConfigAction.BondingFail(btAddress = viewState.deviceInfo.bluetoothMacAddress))
            delay(100)
            setViewAction(DeviceConfigAction.NONE)
        } else {
            _pairDeviceActions.value = PairDeviceAction.BondingFail(viewState.deviceInfo.bluetoothMacAddress)
            delay(100)
            _pairDeviceActions.value = PairDeviceAction.NONE
        }

        updateViewStateToDisconnect()
        BleLogglyEvents.reportConnectToCameraFailed(viewState.deviceInfo, DeviceConnectFailureEnum.BONDING_FAILURE)
    }

    /**
     * Clears the connection flags and keeps device info, images and sensor progress.
     */
    private fun updateViewStateToDisconnect() {
        viewState = viewState.copy(
            isPaired = false,
            isPairing = false,
            isBatteryConnected = false,
            isNetworkConnected = false,
            isRssiConnected = false,
            isAnimateTopConnect = false
        )
    }

    /**
     * Stops waiting for the image URL, shows the error name for 50 ms, then frees the capture.
     */
    private suspend fun handlePictureCaptureError(error: PictureStatus) {
        Timber.e("ERROR !!! $error")
        imageSubscribeJob?.cancel("send image error")
        imageSubscribeJob = null
        _captureImageAction.emit(CaptureSensorImageActions.Error(error.name))
        delay(50)
        _captureImageAction.emit(CaptureSensorImageActions.NONE)
        _captureSensorImageViewState.emit(CaptureSensorImageViewSate.NONE)
    }

    /**
     * Not a suspend function, so each signal is set and cleared with no pause. Outside the pair
     * screen, the capture action and capture state are also reset, which frees a running capture.
     */
    fun handleConnectionTimeout() {
        if (viewState.currentWizardScreens != WizardScreens.Pair) {
            setViewAction(
                DeviceConfigAction.ConnectionTimeout(
                    viewState.deviceInfo.serialNumber,
                    viewState.deviceInfo.wifiMacAddress,
                    viewState.deviceInfo.bluetoothMacAddress
                )
            )
            setViewAction(DeviceConfigAction.NONE)
            _captureImageAction.value = CaptureSensorImageActions.NONE
            _captureSensorImageViewState.value = CaptureSensorImageViewSate.NONE
        } else {
            _pairDeviceActions.value = PairDeviceAction.ConnectionTimeout(
                viewState.deviceInfo.serialNumber,
                viewState.deviceInfo.wifiMacAddress,
                viewState.deviceInfo.bluetoothMacAddress
            )
            _pairDeviceActions.value = PairDeviceAction.NONE
        }

        updateViewStateToDisconnect()
        BleLogglyEvents.reportConnectToCameraFailed(viewState.deviceInfo, DeviceConnectFailureEnum.TIMEOUT)
    }

    /**
     * Assigns the device to the remembered shelf, and does nothing without device info or a
     * remembered shelf. When validation is asked for, each pov is checked first. The first one
     * already on a named shelf opens a confirmation dialog instead of assigning, and a failed
     * check shows an error and stops.
     */
    private fun assignControllerToPreviousSelectedShelf(shouldValidateShelfChange: Boolean) {
        val deviceInfo = viewStates().value?.deviceInfo ?: return
        val lastShelf = projectRepository.lastSelectedShelf ?: return

        viewModelScope.launch {
            if (shouldValidateShelfChange) {
                val connectedPovs = viewState.getListOfConnectedPovs()
                connectedPovs.forEach { pov ->
                    try {
                        val sensor =
                            deviceInfo.wifiMacAddress.let { projectRepository.getSensorInfo(it.replace(":",""), pov) }
                        val currentShelfName = sensor?.shelf?.name
                        if (currentShelfName?.isNotEmpty() == true) {
                            setViewAction(
                                DeviceConfigAction.ShowspecificShelfConfirmationDialog(
                                    currentShelf = sensor.shelf?.name,
                                    newShelf = lastShelf.name
                                )
                            )
                            setViewAction(DeviceConfigAction.NONE)
                            return@launch
                        }
                    } catch (e: Exception) {
                        e.reportError()
                        analyticsReporter.sendGraphQLError("GetSensorInfoQuery", e.localizedMessage ?: "Exception")
                        showError(message = "Failed reading sensor info")
                        return@launch
                    }
                }
            }

            // A remembered shelf without an id cannot be assigned and is reported as an error.
            val newShelfId = lastShelf.id
            if (newShelfId != null) {
                try {
                    // Signalled before the request is sent.
                    setViewAction(DeviceConfigAction.AssignDeviceToShelf(deviceInfo.wifiMacAddress))
                    setViewAction(DeviceConfigAction.NONE)
                    analyticsReporter.sendGraphQLRequest("ControllersAssign", mapOf("Device Mac" to deviceInfo.wifiMacAddress, "Shelf Id" to "$newShelfId"))
                    projectRepository.assignDeviceToShelf(lastShelf, deviceInfo.wifiMacAddress.replace(":", ""), viewState.getListOfConnectedPovs())
                    // Runs in its own coroutine, so the success action does not wait for the new
                    // shelf info.
                    getDeviceAssociation(viewState.getListOfConnectedPovs())
                    analyticsReporter.sendGraphQLResponse("ControllersAssign", mapOf("Device Mac" to deviceInfo.wifiMacAddress, "Shelf Id" to "$newShelfId"))
                    setViewAction(DeviceConfigAction.AssigningDeviceSucceeded)
                    setViewAction(DeviceConfigAction.NONE)
                } catch (ex: Exception) {
                    ex.reportError()
                    analyticsReporter.sendGraphQLError("ControllersAssign", ex.localizedMessage ?: "Exception", mapOf("Device Mac" to deviceInfo.wifiMacAddress, "Shelf Id" to "$newShelfId"))
                    setViewAction(DeviceConfigAction.Error("Failed parsing store info"))
                    setViewAction(DeviceConfigAction.NONE)
                }
            } else {
                analyticsReporter.sendGraphQLError("ControllersAssign", "Error shelf is null", mapOf("Device Mac" to deviceInfo.wifiMacAddress, "Shelf Id" to "$newShelfId"))
                setViewAction(DeviceConfigAction.Error("Failed parsing store info"))
                setViewAction(DeviceConfigAction.NONE)
            }
        }
    }

    /**
     * Adds "Device Mac" only when it is known, and "Sensor Number" only on the capture screen. On
     * the capture screen for port 2 with a known MAC, both entries are present, with Sensor Number
     * 2.
     */
    override fun provideDynamicProperties(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        if (viewState.deviceInfo.wifiMacAddress != "N/A") {
            map["Device Mac"] = viewState.deviceInfo.wifiMacAddress
        }
        (viewState.currentWizardScreens as? WizardScreens.Capture)?.let {
            map["Sensor Number"] = it.sensorPort
        }
        return map
    }

    /**
     * Stops adding analytics properties and disconnects from the device when the view model is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        Timber.d("DeviceConfigViewModel Cleared ")
        dynamicAnalyticsProperties.removeAnalyticsProvider(this)
        deviceApi.disconnectFromDevice()
    }
}
