/*
 * Runs one sensor's image-capture screen in the device-configuration wizard. It uses a view model
 * owned by the grandparent fragment and collects three of its flows while resumed. The view state
 * sets the image, the shelf button, back handling and pairing UI. The capture state drives the
 * progress overlay. The actions trigger navigation and dialogs. Clicks send an analytics event and
 * then forward an event to the view model, and the renderers share the flags isCapture,
 * isDevicePaired and lastUrl, which together decide whether the ready and capture buttons are
 * enabled.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.sensors.capture

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import coil.Coil
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Precision
import coil.size.Scale
import coil.transform.RoundedCornersTransformation
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zalrero.technician_app.R
import com.zalrero.technician_app.databinding.DialogCaptureImageErrorBinding
import com.zalrero.technician_app.databinding.FragmentCaptureSensorImageBinding
import com.zalrero.technician_app.model.ui.UIDeviceInfo
import com.zalrero.technician_app.model.ui.UISelectedSensor
import com.zalrero.technician_app.ui.deviceconfig.DeviceConfigEvent
import com.zalrero.technician_app.ui.deviceconfig.DeviceConfigFragmentArgs
import com.zalrero.technician_app.ui.deviceconfig.DeviceConfigFragmentDirections
import com.zalrero.technician_app.ui.deviceconfig.DeviceConfigViewModel
import com.zalrero.technician_app.ui.deviceconfig.DeviceConfigViewState
import com.zalrero.technician_app.ui.deviceconfig.wizardscreens.WizardScreens
import com.zalrero.technician_app.utils.LocaleHelper
import com.zalrero.technician_app.utils.isAllPermissionGranted
import com.zalrero.technician_app.utils.requireGrandParentFragment
import com.zalrero.technician_app.utils.setDebounceOnClickListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class CaptureSensorImageFragment : Hilt_CaptureSensorImageFragment(R.layout.fragment_capture_sensor_image) {

    private val args: CaptureSensorImageFragmentArgs by navArgs()
    private val binding by viewBinding(FragmentCaptureSensorImageBinding::bind)

    /**
     * Becomes true when the capture state is Capture, and is cleared by removeCaptureProgress,
     * handleError and the timeout handler. While it is true, handleConnectionState keeps the
     * buttons disabled and showImage ignores a repeat of the URL already shown.
     */
    private var isCapture: Boolean = false

    /**
     * Scoping to the grandparent fragment makes this the same view model instance that any other
     * fragment using that owner gets.
     */
    private val viewModel by viewModels<DeviceConfigViewModel>(ownerProducer = {
        requireGrandParentFragment()
    })

    /**
     * Holds the paired flag from the latest render, so that captureStateEnd can tell whether to
     * re-enable the capture button.
     */
    private var isDevicePaired: Boolean = false
    /**
     * Holds the last non-empty image URL accepted by showImage. A non-empty value enables the
     * ready button, and the value is passed on to the sensor position screen.
     */
    private var lastUrl = ""
    /**
     * Holds the most recently registered back callback, so the next render can remove it before
     * adding its own.
     */
    private var backCallback: OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // repeatOnLifecycle cancels this collection whenever the fragment drops below RESUMED and
        // restarts it on each resume. Null states are skipped.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.viewStates().collect { state ->
                    state?.let { render(it) }
                }
            }
        }

        // Capture progress updates arrive on their own flow, separate from the view state.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.captureSensorImageViewSate.collect { sate ->
                    renderCaptureState(sate)
                }
            }
        }

        // One-off actions are collected in the same way and dispatched by renderActions.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.captureImageActions.collect { actions ->
                    renderActions(actions)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sensor_id string is a format pattern that receives the sensor number as text.
        binding.sensorNumberTv.text = getString(R.string.sensor_id).format(args.sensorNum.toString())

        // The debounced click asks the view model to capture an image for this screen's sensor
        // number.
        binding.captureSensorImageCaptureBtn.setDebounceOnClickListener {
            analyticsReporter.sendClickEvent("Capture image icon")
            viewModel.handleEvents(DeviceConfigEvent.CaptureImage(args.sensorNum))
        }

        // The ready button reports that setup of this sensor is complete. Its label may have been
        // changed by handleCompleteAndDisconnect, but it sends the same event either way.
        binding.captureSensorImageReadyBtn.setDebounceOnClickListener {
            analyticsReporter.sendClickEvent(LocaleHelper.getDefaultLocale(R.string.camera_head_sensor_is_ready))
            viewModel.handleEvents(DeviceConfigEvent.SensorSetupComplete(args.sensorNum))
        }

        binding.captureSensorUpdatePortsBtn.setDebounceOnClickListener {
            analyticsReporter.sendClickEvent(LocaleHelper.getDefaultLocale(R.string.update_ports))
            viewModel.handleEvents(DeviceConfigEvent.UpdateConnectedPorts)
        }

        binding.assignBtn.setDebounceOnClickListener {
            analyticsReporter.sendClickEvent(LocaleHelper.getDefaultLocale(R.string.assign))
            viewModel.handleEvents(DeviceConfigEvent.AssignToShelf)
        }

        // This click navigates only when updateCardClickable has left the container clickable,
        // which it does when a shelf is assigned.
        binding.captureImageContainer.setDebounceOnClickListener {
            analyticsReporter.sendClickEvent("Capture image container")
            navigateToSensorPosition()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including a return from the sensor position screen, so the
        // view model always knows which wizard screen and sensor is current.
        viewModel.handleEvents(DeviceConfigEvent.UpdateWizardScreen(WizardScreens.Capture(args.sensorNum)))
    }

    @VisibleForTesting
    fun renderActions(actions: CaptureSensorImageActions) {
        Timber.d("actions = $actions")
        when (actions) {
            CaptureSensorImageActions.CompleteSetup -> completeSetup()
            CaptureSensorImageActions.NONE -> Timber.d("action Init action for sensor ${args.sensorNum}")
            is CaptureSensorImageActions.NavigateToNext -> navigateToNextSensor(actions.sensorPort)
            CaptureSensorImageActions.CompleteAndDisconnect -> handleCompleteAndDisconnect()
            CaptureSensorImageActions.CaptureTimeout -> handlePictureReceivedTimeout()
            is CaptureSensorImageActions.Error -> handleError(actions.message.orEmpty())
            is CaptureSensorImageActions.PortsUpdate -> handlePortsUpdate(actions.portStatus)
            CaptureSensorImageActions.ShowResetNetwork -> navigateToSendConfig()
            CaptureSensorImageActions.SensorIsDisconnected -> notifySensorIsNotConnected()
        }
    }

    /**
     * The button is enabled at full opacity only when the device is valid for shelf association;
     * otherwise it is disabled and dimmed to 0.3. Separately, it shows the shelf name whenever a
     * shelf id is present.
     */
    private fun updateAssignedButton(deviceInfo: UIDeviceInfo) {
        when {
            !deviceInfo.deviceValidForShelfAssociation -> {
                binding.assignBtn.isEnabled = false
                binding.assignBtn.alpha = 0.3F
            }
            else -> {
                binding.assignBtn.isEnabled = true
                binding.assignBtn.alpha = 1F
            }
        }

        if (deviceInfo.uiShelfInfo?.id != null) {
            binding.assignBtn.setAssigned(true, deviceInfo.uiShelfInfo.name)
        } else {
            binding.assignBtn.setAssigned(false)
        }
    }

    private fun notifySensorIsNotConnected() {
        analyticsReporter.sendPopupEvent(LocaleHelper.getDefaultLocale(R.string.error_sensor_not_connected_title))
        // This is a plain informational dialog whose close button only logs analytics and
        // dismisses.
        MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.error_sensor_not_connected_title))
                .setMessage(getString(R.string.error_sensor_not_connected))
                .setPositiveButton(R.string.close_dialog_button) { dialog, _ ->
                    analyticsReporter.sendDialogButtonClickEvent(
                            LocaleHelper.getDefaultLocale(R.string.error_sensor_not_connected_title),
                            LocaleHelper.getDefaultLocale(R.string.close_dialog_button),
                    )
                    dialog.dismiss()
                }.show()
    }

    private fun navigateToSendConfig() {
        Timber.d("show send config screen")
        // Navigates to the network configuration screen with the flag set to true.
        CaptureSensorImageFragmentDirections.actionGlobalNetworkConfigFragment2(true).run {
            findNavController().navigate(this)
        }
    }

    /**
     * portStatus index i stands for port i+1, so sensorNum is 1-based and the list must hold at
     * least sensorNum entries. For example, with sensorNum 2: [false,true,false] stays put;
     * [true,false,false] moves to sensor 1; zero, two or more connected ports go to sensor
     * selection.
     */
    private fun handlePortsUpdate(portStatus: List<Boolean>) {
        val connectedSensors = portStatus.sumBy { if (it) 1 else 0 }
        when {
            portStatus[args.sensorNum - 1] && connectedSensors == 1 -> {
                Timber.d("same sensor")
            }
            !portStatus[args.sensorNum - 1] && connectedSensors == 1 -> {
                // The only connected sensor sits on another port: move to it
                portStatus.forEachIndexed { index, isConnected ->
                    if (isConnected.not()) return@forEachIndexed
                    navigateToNextSensor(index + 1)
                    // This non-local return leaves handlePortsUpdate after the first connected
                    // port, so only one navigation happens.
                    return
                }
            }
            else -> {
                navigateToSelectSensor()
            }
        }
    }

    private fun handleError(message: String) {
        // Clearing the capture flag lets later renders re-enable the buttons through
        // handleConnectionState.
        isCapture = false
        captureStateEnd()
        displayError(message)
    }

    private fun handlePictureReceivedTimeout() {
        isCapture = false
        captureStateEnd()
        displayError(getString(R.string.capture_time_out))
    }

    /**
     * The dialog is not cancelable, so only its close button dismisses it. A null error message
     * arrives here as empty text and is shown as "Error: ".
     */
    private fun displayError(message: String) {
        analyticsReporter.sendPopupEvent(LocaleHelper.getDefaultLocale(R.string.the_app_couldn_t_receive_the_captured_image))
        val binding = DialogCaptureImageErrorBinding.inflate(layoutInflater, null, false)
        binding.captureImageErrorMessage.text = "Error: $message"
        MaterialAlertDialogBuilder(requireContext())
                .setView(binding.root)
                .setCancelable(false)
                .setNegativeButton(R.string.close_dialog_button) { dialog, _ ->
                    analyticsReporter.sendDialogButtonClickEvent(
                            LocaleHelper.getDefaultLocale(R.string.the_app_couldn_t_receive_the_captured_image),
                            LocaleHelper.getDefaultLocale(R.string.close_dialog_button),
                    )
                    dialog.dismiss()
                }.show()
    }

    private fun handleCompleteAndDisconnect() {
        // Only the label changes; the click handler is the same one set in onViewCreated.
        binding.captureSensorImageReadyBtn.text = getString(R.string.camera_heads_select_complete_and_disconnect)
    }

    @VisibleForTesting
    fun render(state: DeviceConfigViewState) {
        updatePortsState(state)
        updateAssignedButton(state.deviceInfo)
        updateCardClickable(state.deviceInfo)
        setBackButtonDispatcher(enabled = totalConnectedSensors() >= 2)
        showImage(state)
        handleConnectionState(state.isPaired, state.isPairing)
    }

    private fun updateCardClickable(deviceInfo: UIDeviceInfo) {
        // The container is clickable exactly when the assigned shelf has an id, matching the shelf
        // that navigateToSensorPosition requires.
        binding.captureImageContainer.isClickable =
                when {
                    deviceInfo.uiShelfInfo?.id != null -> true
                    else -> false
                }
    }

    /**
     * The branches are checked in priority order. Pairing or an active capture disables the
     * buttons and hides the snackbar; otherwise paired enables them, and not paired disables them
     * and offers reconnection. isDevicePaired is stored first so that captureStateEnd later uses
     * the current value.
     */
    private fun handleConnectionState(paired: Boolean, pairing: Boolean) {
        Timber.d("paired = $paired, paring = $pairing")
        isDevicePaired = paired
        when {
            pairing || isCapture -> {
                disableUI()
                dismissDisconnectSnackBar()
            }
            paired -> {
                enableUI()
            }
            !paired -> {
                disableUI()
                showReconnectSnackBar()
            }
        }
    }

    private fun showReconnectSnackBar() {
        showReconnectSnackBar {
            handleSnackBarAction()
        }
    }

    private fun handleSnackBarAction() {
        // With all permissions granted, the action pairs the device. Otherwise it shows the
        // required dialogs and shows the snackbar again after 1000 ms; lifecycleScope cancels that
        // delay if the fragment is destroyed.
        val allGranted = isAllPermissionGranted()
        when {
            allGranted -> {
                viewModel.handleEvents(DeviceConfigEvent.PairDevice)
            }
            allGranted.not() -> {
                showRequiredDialogs()
                lifecycleScope.launch {
                    delay(1000)
                    showReconnectSnackBar()
                }
            }
        }
    }

    /**
     * The ready button becomes usable only once an image URL has been shown for this sensor.
     */
    private fun enableCompleteBtn() = lastUrl.isNotEmpty()

    private fun disableUI() {
        binding.captureSensorImageReadyBtn.isEnabled = false
        binding.captureSensorImageCaptureBtn.isEnabled = false
    }

    private fun enableUI() {
        binding.captureSensorImageReadyBtn.isEnabled = enableCompleteBtn()
        binding.captureSensorImageCaptureBtn.isEnabled = true
    }

    private fun showImage(state: DeviceConfigViewState) {
        // Only sensor numbers 1 to 3 map to an image URL; any other number shows no image.
        when (args.sensorNum) {
            1 -> showImage(state.sensorOneImageUrl)
            2 -> showImage(state.sensorTwoImageUrl)
            3 -> showImage(state.sensorThreeImageUrl)
        }
    }

    private fun showImage(url: String) {
        // An empty URL keeps the previous lastUrl and image untouched, and so does the already
        // shown URL while a capture is in progress.
        if (url.isEmpty() || (isCapture && url == lastUrl)) return
        // lastUrl is recorded before loading starts, so it does not depend on the load result.
        lastUrl = url
        // When the fragment is detached, context is null and nothing is loaded.
        context?.let {
            lifecycleScope.launch {
                // Network and memory caching are on, but the disk cache is off, so an image that
                // is not in memory is fetched from the network again. The result is drawn with
                // rounded corners, scaled to fill the image view.
                val request = ImageRequest.Builder(it)
                        .data(url)
                        .crossfade(true)
                        .transformations(RoundedCornersTransformation())
                        .precision(Precision.INEXACT)
                        .scale(Scale.FILL)
                        .networkCachePolicy(CachePolicy.ENABLED)
                        .memoryCachePolicy(CachePolicy.ENABLED)
                        .diskCachePolicy(CachePolicy.DISABLED)
                        .target(binding.captureSensorImageImg)
                        .build()

                val loader = Coil.imageLoader(it)
                // execute suspends until the load finishes. Success and error both end the capture
                // progress.
                when (loader.execute(request)) {
                    is SuccessResult -> removeCaptureProgress()
                    is ErrorResult -> showError()
                }
            }
        }
    }

    @VisibleForTesting
    fun showError() {
        removeCaptureProgress()
    }

    @VisibleForTesting
    fun navigateToSelectSensor() {
        CaptureSensorImageFragmentDirections.actionGlobalSensorSelectFragment().run {
            findNavController().navigate(this)
        }
    }

    private fun setBackButtonDispatcher(enabled: Boolean) {
        // While enabled, the back press is consumed and leads to sensor selection instead of the
        // default behaviour.
        val callback = object : OnBackPressedCallback(enabled) {
            override fun handleOnBackPressed() {
                navigateToSelectSensor()
            }
        }

        // A new callback is added on every render, replacing the previous one, and removed when
        // this fragment's lifecycle is destroyed, so the latest render's flag decides.
        backCallback?.remove()
        backCallback = callback
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    /**
     * Capture sets isCapture and shows the overlay, and NONE clears both. Received, Sending and
     * SendingToCloud only change the status text, and Display only logs.
     */
    private fun renderCaptureState(captureState: CaptureSensorImageViewSate) {
        when (captureState) {
            CaptureSensorImageViewSate.Capture -> {
                Timber.d("Capture")
                displayImageCaptureProgress()
            }
            CaptureSensorImageViewSate.Display -> Timber.d("Display")
            CaptureSensorImageViewSate.NONE -> {
                removeCaptureProgress()
                Timber.d("Init of Camera Capture")
            }
            CaptureSensorImageViewSate.Received -> {
                Timber.d("Received")
                displayImageReceivingProgress()
            }
            CaptureSensorImageViewSate.Sending -> {
                Timber.d("Sending")
                displayImageSendToServerProgress()
            }
            CaptureSensorImageViewSate.SendingToCloud -> {
                Timber.d("SendingToCloud")
                displayImageSendToClaudProgress()
            }
        }
    }

    private fun displayImageSendToClaudProgress() {
        binding.captureSensorImageText.text = getString(R.string.capture_image_state_send_to_cloud)
    }

    private fun displayImageSendToServerProgress() {
        binding.captureSensorImageText.text = getString(R.string.capture_image_state_send_to_server)
    }

    private fun displayImageReceivingProgress() {
        binding.captureSensorImageText.text = getString(R.string.capture_image_state_reviced)
    }

    @VisibleForTesting
    fun removeCaptureProgress() {
        captureStateEnd()
        isCapture = false
    }

    private fun displayImageCaptureProgress() {
        // Setting the flag before captureStateBegin means a render arriving during capture keeps
        // the buttons disabled.
        isCapture = true
        captureStateBegin()
        binding.captureSensorImageText.text = getString(R.string.capture_image_state_capture)
    }

    private fun captureStateBegin() {
        // The overlay fades in over 500 ms, and both buttons are disabled for the duration of the
        // capture.
        binding.captureSensorImagePbRoot.animate().alpha(1F).setDuration(500)
        binding.captureSensorImageReadyBtn.isEnabled = false
        binding.captureSensorImageCaptureBtn.isEnabled = false
    }

    private fun captureStateEnd() {
        binding.captureSensorImagePbRoot.animate().alpha(0F).setDuration(500)
        // After a capture ends, the ready button depends on having an image URL and the capture
        // button depends on the last known pairing state.
        binding.captureSensorImageReadyBtn.isEnabled = enableCompleteBtn()
        binding.captureSensorImageCaptureBtn.isEnabled = isDevicePaired
    }

    private fun navigateToNextSensor(sensorPort: Int) {
        // Navigates to this same screen type for another sensor port, passing the port as its
        // sensor number.
        CaptureSensorImageFragmentDirections.actionGlobalCaptureSensorImageFragment(sensorPort).run {
            findNavController().navigate(this)
        }
    }

    private fun completeSetup() {
        // The activity's back press goes through the back dispatcher, so when this fragment's
        // callback is enabled it leads to sensor selection.
        requireActivity().onBackPressed()
    }

    private fun navigateToSensorPosition() {
        // The store info comes from the grandparent's navigation arguments. Nothing happens
        // without a current state that has a shelf, and the !! throws if the serial number is
        // null.
        val deviceConfig = requireGrandParentFragment()
        val deviceConfigArgs by deviceConfig.navArgs<DeviceConfigFragmentArgs>()
        viewModel.viewStates().value?.let { state ->
            state.deviceInfo?.uiShelfInfo?.let { shelf ->
                val sensor = UISelectedSensor(
                        viewModel.viewStates().value?.deviceInfo?.serialNumber!!,
                        args.sensorNum.toString(),
                        lastUrl,
                )

                // The sensor is passed with its number as text and lastUrl, which is still empty
                // if no image has been shown yet.
                DeviceConfigFragmentDirections.actionDeviceConfigFragmentToSensorPositionFragment(
                        shelf,
                        deviceConfigArgs.storeInfo,
                        sensor
                ).run {
                    // The navigation goes through the grandparent's nav controller because the
                    // action is defined from DeviceConfigFragment.
                    requireGrandParentFragment().findNavController().navigate(this@run)
                }
            }
        }

    }
}
