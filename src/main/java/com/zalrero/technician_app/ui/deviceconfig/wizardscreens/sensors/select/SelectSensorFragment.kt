/*
 * Shows the three sensor ports of the device being configured and lets the technician open a
 * capture screen for one port, assign the device to a shelf, refresh the ports or finish. State
 * and one-shot actions come from a DeviceConfigViewModel shared through the grandparent fragment,
 * collected from onCreate while the fragment is started. render redraws the assign button and port
 * data, then either calls handleUpdatePorts when totalConnectedSensors is 1 or redraws every
 * port's image, enabled state and the title. The connection flags and image URLs from the last
 * render are kept in fields and replayed in onViewCreated, so a recreated view shows them before
 * the next state arrives.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.sensors.select

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import coil.load
import coil.request.CachePolicy
import coil.size.Precision
import coil.size.Scale
import coil.transform.RoundedCornersTransformation
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zalrero.technician_app.R
import com.zalrero.technician_app.databinding.FragmentSelectSensorBinding
import com.zalrero.technician_app.model.ui.UIDeviceInfo
import com.zalrero.technician_app.ui.deviceconfig.DeviceConfigEvent
import com.zalrero.technician_app.ui.deviceconfig.DeviceConfigViewModel
import com.zalrero.technician_app.ui.deviceconfig.DeviceConfigViewState
import com.zalrero.technician_app.ui.deviceconfig.wizardscreens.WizardScreens
import com.zalrero.technician_app.utils.LocaleHelper
import com.zalrero.technician_app.utils.invisible
import com.zalrero.technician_app.utils.isAllPermissionGranted
import com.zalrero.technician_app.utils.requireGrandParentFragment
import com.zalrero.technician_app.utils.show
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

/** Located on /ui/deviceconfig.wizardscreens.sensors.select */
@AndroidEntryPoint
class SelectSensorFragment : Hilt_SelectSensorFragment(R.layout.fragment_select_sensor) {
    private val binding by viewBinding(FragmentSelectSensorBinding::bind)
    /**
     * The owner is the grandparent fragment, so this instance is shared with every other fragment
     * that asks that same owner for a DeviceConfigViewModel, and events sent here change state
     * they see too.
     */
    internal val viewModel: DeviceConfigViewModel by viewModels({requireGrandParentFragment()})
    /**
     * Last connection state per port, written only by the matching *HeadStatus method and replayed
     * in onViewCreated; all start false, so a first view shows every port disabled until render
     * runs.
     */
    private var isFirstConnected = false
    private var isSecondConnected = false
    private var isThirdConnected = false

//  ***************************************** Observer + Filters ***************************************************

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Work pauses while the fragment is below STARTED, which it reaches only after
        // onViewCreated, so render can use binding here; the two child launches let states and
        // actions be collected side by side.
        lifecycleScope.launchWhenStarted {
            launch {
                /** States */
                viewModel.viewStates().collect {
                    // Null states are skipped, so nothing is redrawn until the view model has a
                    // real state.
                    it?.let { state -> render(state) }
                }
            }
            launch {
                /** Single Actions */
                viewModel.selectSensorAction.collect {
                    renderAction(it)
                }
            }
        }
    }

    /**
     * NONE only logs; every other action either navigates or ends the screen.
     */
    internal fun renderAction(action: SelectSensorAction) {
        when (action) {
            SelectSensorAction.NONE -> {
                Timber.d("select sensor action init")
            }
            SelectSensorAction.SetupComplete -> {
                setupComplete()
            }
            SelectSensorAction.SetupNotComplete -> {
                setupNotComplete()
            }
            SelectSensorAction.ShowResetNetwork -> {
                navigateToSendConfig()
            }
        }
    }

    private fun navigateToSendConfig() {
        Timber.d("navigateToSendConfig")
        // Opens the network configuration destination with its boolean argument set to true.
        val direction = SelectSensorFragmentDirections.actionGlobalNetworkConfigFragment2(true)
        findNavController().navigate(direction)
    }

//    ***************************************** Fragment Lifecycle ********************************************************

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.selectSensorCompleteBtn.setOnClickListener {
            analyticsReporter.sendClickEvent(LocaleHelper.getDefaultLocale(R.string.camera_heads_select_complete_and_disconnect))
            viewModel.handleEvents(DeviceConfigEvent.CompleteAndDisconnect)
        }

        // Replays the URLs and flags kept from the last render, because the view can be rebuilt
        // while the fragment and its fields survive, for example after coming back from a capture
        // screen.
        displayImageOnHeadOne(urlOne)
        displayImageOnHeadTwo(urlTwo)
        displayImageOnHeadTree(urlThree)

        binding.apply {
            firstHeadStatus(isFirstConnected)
            secondHeadStatus(isSecondConnected)
            thirdHeadStatus(isThirdConnected)
        }

        binding.apply {
            // Each root is disabled by its *HeadStatus method when the port is not connected, and
            // a disabled view does not deliver clicks, so only connected ports open the capture
            // screen.
            selectSensorFirstPortRoot.setOnClickListener {
                displayCaptureScreen(1)
            }
            selectSensorSecondPortRoot.setOnClickListener {
                displayCaptureScreen(2)
            }
            selectSensorThirdPortRoot.setOnClickListener {
                displayCaptureScreen(3)
            }

            selectSensorUpdatePorts.setOnClickListener {
                analyticsReporter.sendClickEvent(LocaleHelper.getDefaultLocale(R.string.update_ports))
                viewModel.handleEvents(DeviceConfigEvent.UpdateConnectedPorts)
            }

            assignBtn.setOnClickListener {
                analyticsReporter.sendClickEvent(LocaleHelper.getDefaultLocale(R.string.assign))
                viewModel.handleEvents(DeviceConfigEvent.AssignToShelf)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including returning from the capture screens, so the wizard step
        // is reported as Sensors again.
        viewModel.handleEvents(DeviceConfigEvent.UpdateWizardScreen(WizardScreens.Sensors))
    }

// ******************************************* Listeners ******************************************************************

    private fun setupComplete() {
        // Leaves the screen through the activity's back handling, the same path a back press
        // takes.
        requireActivity().onBackPressed()
    }

    /** A port number of 0 means there is no single connected port. */
    private fun handleUpdatePorts() {
        // getConnectedSinglePort is called once for the check and once more for the navigation
        // argument.
        if (getConnectedSinglePort() != 0) {
            showCaptureForSensor(getConnectedSinglePort())
        }
    }

    private fun showCaptureForSensor(sensorPort: Int) {
        val direction = SelectSensorFragmentDirections.actionGlobalCaptureSensorImageFragment(sensorPort)
        findNavController().navigate(direction)
    }

    /**
     * If the fragment is detached, context is null and no dialog or analytics event is produced.
     * The positive button ends the screen through setupComplete before dismissing; the negative
     * button only dismisses.
     */
    private fun setupNotComplete() {
        context?.let {
            analyticsReporter.sendPopupEvent(LocaleHelper.getDefaultLocale(R.string.please_note))

            val dialog = MaterialAlertDialogBuilder(it, R.style.AlertDialogTheme)
            dialog.apply {
                setTitle(getString(R.string.please_note))
                setMessage(getString(R.string.note_text_not_all_sensors_set))
                setPositiveButton(getString(R.string.disconnect)) { dialog: DialogInterface, _: Int ->
                    analyticsReporter.sendDialogButtonClickEvent(LocaleHelper.getDefaultLocale(R.string.please_note), LocaleHelper.getDefaultLocale(R.string.disconnect))
                    setupComplete()
                    dialog.dismiss()
                }
                setNegativeButton(getString(R.string.cancel_dialog_button)) { dialog: DialogInterface, _: Int ->
                    analyticsReporter.sendDialogButtonClickEvent(LocaleHelper.getDefaultLocale(R.string.please_note), LocaleHelper.getDefaultLocale(R.string.cancel_dialog_button))
                    dialog.dismiss()
                }
            }
            dialog.create()
            dialog.show()
        }
    }

    /**
     * sensorPort is the tapped port, 1, 2 or 3, passed as the destination argument.
     */
    private fun displayCaptureScreen(sensorPort: Int) {
        analyticsReporter.sendClickEvent("Capture image place holder")
        val direction = SelectSensorFragmentDirections.actionCamerasHeadSetupFragmentToCamraHeadSetupFragment(sensorPort)
        findNavController().navigate(direction)
    }

// *********************************************** Render functions **********************************************************

    internal fun render(state: DeviceConfigViewState) {
        // updatePortsState runs before totalConnectedSensors is checked. With a total of exactly 1
        // the screen may jump straight to capture and skips the redraw; with 0, 2 or 3 it redraws
        // images, enabled states and title.
        updateAssignedButton(state.deviceInfo)
        updatePortsState(state)
        if (totalConnectedSensors() == 1) {
            handleUpdatePorts()
        } else {
            // Only this branch handles the reconnect snack bar, so when the total is 1 its
            // visibility is left as it was.
            handleDeviceDisconnect(state.isPaired, state.isPairing)

            displayImageOnHeadOne(state.sensorOneImageUrl)
            displayImageOnHeadTwo(state.sensorTwoImageUrl)
            displayImageOnHeadTree(state.sensorThreeImageUrl)
            binding.apply {
                firstHeadStatus(state.isSensorOneConnected)
                secondHeadStatus(state.isSensorTwoConnected)
                thirdHeadStatus(state.isSensorThreeConnected)
            }

            sensorStatusTitle(state.isSensorOneConnected, state.isSensorTwoConnected, state.isSensorThreeConnected)
        }
    }

    /**
     * A device not valid for shelf association gets a disabled button dimmed to 30% alpha; a valid
     * one is enabled at full alpha.
     */
    private fun updateAssignedButton(deviceInfo: UIDeviceInfo) {
        if (!deviceInfo.deviceValidForShelfAssociation) {
            binding.assignBtn.isEnabled = false
            binding.assignBtn.alpha = 0.3f
        } else {
            binding.assignBtn.isEnabled = true
            binding.assignBtn.alpha = 1f
        }

        // Shown as assigned, with the shelf name, only when the shelf info exists and has a
        // non-null id.
        if (deviceInfo.uiShelfInfo?.id != null) {
            binding.assignBtn.setAssigned(true, deviceInfo.uiShelfInfo!!.name)
        } else {
            binding.assignBtn.setAssigned(false)
        }

    }

    /**
     * Pairing wins: while pairing, the snack bar is dismissed even if paired is false. Not pairing
     * and not paired shows it; paired and not pairing leaves it unchanged.
     */
    private fun handleDeviceDisconnect(paired: Boolean, pairing: Boolean) {
        if (pairing) {
            dismissDisconnectSnackBar()
        } else if (!paired) {
            showDisconnectedSnackBar()
        }
    }

    private fun showDisconnectedSnackBar() {
        showReconnectSnackBar {
            handleSnackBarAction()
        }
    }

    /**
     * With permissions granted the tap starts pairing. Without them the required dialogs open and,
     * 1000 ms later, the snack bar is shown again so the reconnect action stays on offer; the
     * delay runs in lifecycleScope and ends if the fragment is destroyed.
     */
    private fun handleSnackBarAction() {
        val allowed = isAllPermissionGranted()
        when {
            allowed -> viewModel.handleEvents(DeviceConfigEvent.PairDevice)
            !allowed -> {
                showRequiredDialogs()
                lifecycleScope.launch {
                    delay(1000L)
                    showDisconnectedSnackBar()
                }
            }
        }
    }

    /**
     * One connected port is enough for the choose-a-sensor title; only when all three flags are
     * false is the no-sensor text shown.
     */
    private fun sensorStatusTitle(isOneConnected: Boolean, isSecondConnected: Boolean, isThirdConnected: Boolean) {
        val isAnyConnected = isOneConnected || isSecondConnected || isThirdConnected
        when {
            isAnyConnected -> {
                updateDisplayedTitleText(getString(R.string.cameras_head_choose_a_sensor_title))
            }
            !isAnyConnected -> {
                updateDisplayedTitleText(getString(R.string.select_sensor_no_sensor_connected))
            }
        }

    }

    private fun updateDisplayedTitleText(titleText: String) {
        binding.selectSensorTitle.text = titleText
    }

    /**
     * Stores the flag for replay, then keeps the left cable and first port root enabled only while
     * connected. The Disable overlay is shown when disconnected and made invisible when connected.
     */
    private fun firstHeadStatus(isConnected: Boolean) {
        isFirstConnected = isConnected
        binding.selectSensorLeftCable.isEnabled = isConnected
        binding.selectSensorFirstPortRoot.isEnabled = isConnected

        when {
            isConnected -> {
                binding.selectSensorFirstPortRootDisable.invisible()
            }
            !isConnected -> {
                binding.selectSensorFirstPortRootDisable.show()
            }
        }
    }

    /**
     * Same rules as firstHeadStatus, applied to the center cable and second port views.
     */
    private fun secondHeadStatus(isConnected: Boolean) {
        isSecondConnected = isConnected
        binding.selectSensorCenterCable.isEnabled = isConnected
        binding.selectSensorSecondPortRoot.isEnabled = isConnected

        when {
            isConnected -> {
                binding.selectSensorSecondPortRootDisable.invisible()
            }
            !isConnected -> {
                binding.selectSensorSecondPortRootDisable.show()
            }
        }
    }

    /**
     * Same rules as firstHeadStatus, applied to the right cable and third port views.
     */
    private fun thirdHeadStatus(isConnected: Boolean) {
        isThirdConnected = isConnected
        binding.selectSensorRightCable.isEnabled = isConnected
        binding.selectSensorThirdPortRoot.isEnabled = isConnected

        when {
            isConnected -> {
                binding.selectSensorThirdPortRootDisable.invisible()
            }
            !isConnected -> {
                binding.selectSensorThirdPortRootDisable.show()
            }
        }
    }

    /**
     * Last URLs passed to the displayImageOnHead* methods, replayed in onViewCreated; they start
     * as empty strings and may hold null from the state.
     */
    private var urlThree: String? = ""
    private var urlTwo: String? = ""
    private var urlOne: String? = ""

    /**
     * Remembers the URL for replay, then loads it with Coil using a crossfade, rounded corners,
     * inexact sizing, fill scaling, and both network and memory caching. The same options are used
     * for ports one and two.
     */
    private fun displayImageOnHeadTree(sensorThreeImageUrl: String?) {
        urlThree = sensorThreeImageUrl
        binding.selectSensorPortThreeImg.load(sensorThreeImageUrl) {
            crossfade(true)
            transformations(RoundedCornersTransformation())
            precision(Precision.INEXACT)
            scale(Scale.FILL)
            networkCachePolicy(CachePolicy.ENABLED)
            memoryCachePolicy(CachePolicy.ENABLED)
        }
    }

    private fun displayImageOnHeadTwo(sensorTwoImageUrl: String?) {
        urlTwo = sensorTwoImageUrl
        binding.selectSensorPortTwoImg.load(sensorTwoImageUrl) {
            crossfade(true)
            transformations(RoundedCornersTransformation())
            precision(Precision.INEXACT)
            scale(Scale.FILL)
            networkCachePolicy(CachePolicy.ENABLED)
            memoryCachePolicy(CachePolicy.ENABLED)
        }
    }

    private fun displayImageOnHeadOne(sensorOneImageUrl: String?) {
        urlOne = sensorOneImageUrl
        binding.selectSensorPortOneImg.load(sensorOneImageUrl) {
            crossfade(true)
            transformations(RoundedCornersTransformation())
            precision(Precision.INEXACT)
            scale(Scale.FILL)
            networkCachePolicy(CachePolicy.ENABLED)
            memoryCachePolicy(CachePolicy.ENABLED)
        }
    }
}
