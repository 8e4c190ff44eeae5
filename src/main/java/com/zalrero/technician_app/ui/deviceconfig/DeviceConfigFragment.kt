/*
 * Hosts the device setup wizard as a nested navigation graph and mirrors the view model's state in
 * a status bar (pairing, battery, network, signal) and a pull-down drawer of device details. View
 * states and one-shot actions are collected from the view model. States redraw the screen, and
 * actions open error, bonding, timeout or shelf dialogs or move to other screens in the outer
 * graph. The inner NavController is created in onViewCreated, and onStart relies on it when it
 * attaches a destination listener. That listener records the current wizard step and reports
 * page-entry analytics, and onStop removes it.
 */
package com.zalrero.technician_app.ui.deviceconfig

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.fragment.NavHostFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zalrero.technician_app.R
import com.zalrero.technician_app.analytic.AnalyticsReporter
import com.zalrero.technician_app.analytic.mixpanel.MixpanelEvent
import com.zalrero.technician_app.databinding.DialogBondingFailBinding
import com.zalrero.technician_app.databinding.DialogConnectionTimeoutBinding
import com.zalrero.technician_app.databinding.FragmentDeviceConfigBinding
import com.zalrero.technician_app.model.ui.UIDeviceInfo
import com.zalrero.technician_app.model.ui.UIShelfInfo
import com.zalrero.technician_app.ui.qrscan.ConnectDevicesFragmentDirections
import com.zalrero.technician_app.utils.LocaleHelper
import com.zalrero.technician_app.utils.navigateWithRetry
import com.zalrero.technician_app.utils.setDebounceOnClickListener
import com.zalrero.technician_app.utils.hide
import com.zalrero.technician_app.utils.show
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Two controllers are in play: navController drives the inner wizard, while findNavController()
 * resolves the outer graph used for exit, shelf selection and QR scanning.
 */
@AndroidEntryPoint
class DeviceConfigFragment : Hilt_DeviceConfigFragment(R.layout.fragment_device_config) {
    /**
     * The binding is resolved from the fragment's view, so it is only usable between onViewCreated
     * and view destruction.
     */
    private val binding by viewBinding(FragmentDeviceConfigBinding::bind)
    internal val viewModel: DeviceConfigViewModel by viewModels()
    /**
     * Only storeInfo and scannedDevice are read from these arguments, for outgoing navigation and
     * for choosing the wizard's first step.
     */
    private val args: DeviceConfigFragmentArgs by navArgs()
    /**
     * The inner wizard's controller, taken from the child NavHostFragment; it is lateinit, so
     * onStart and onStop depend on onViewCreated having assigned it first.
     */
    private lateinit var navController: NavController
    /**
     * The fragment instance outlives its view, so this field keeps the last wizard step across
     * view recreation, and setupNavigationGraph uses it to restart there rather than at the first
     * step.
     */
    private var currentDestination: NavDestination? = null
    private lateinit var onNavigatedListener: NavController.OnDestinationChangedListener
    /**
     * Deduplicates page-entry analytics: if the destination changes but its label equals the last
     * reported one, no new EnterPage event is sent.
     */
    private var lastScreenLabel: String? = null

    @Inject
    lateinit var analyticsReporter: AnalyticsReporter

    /**
     * Collection runs in the fragment's own lifecycle, not the view's, and starts once the
     * fragment is started. Null emissions are skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launchWhenStarted {
            // States and actions are collected in separate child coroutines, because each collect
            // suspends and would otherwise block the other flow.
            launch { viewModel.viewStates().collect { it?.let { state -> renderState(state) } } }
            launch { viewModel.viewActions().collect { it?.let { action -> renderAction(action) } } }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // repeatOnLifecycle re-runs the block every time the view reaches RESUMED, so the shelf
        // association check is requested again after returning from another screen or from the
        // background.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.handleEvents(DeviceConfigEvent.CheckShelfAssociation)
            }
        }

        binding.deviceConfigBackArrow.setOnClickListener {
            analyticsReporter.sendClickEvent("Back icon")
            // Back is delegated to the activity's dispatcher, so the wizard's inner back stack and
            // any registered back callbacks handle it.
            requireActivity().onBackPressed()
        }

        binding.deviceConfigExit.setOnClickListener {
            analyticsReporter.sendClickEvent("Exit icon")
            // Pops the outer back stack down to the store chooser, keeping that screen itself
            // (inclusive is false).
            findNavController().popBackStack(
                R.id.chooseStoreFragment,
                false
            )
        }

        // The cast assumes the layout holds a NavHostFragment with this id; anything else would
        // throw here.
        val navHostFragment =
            childFragmentManager.findFragmentById(R.id.device_setup_wizard_nav_host) as NavHostFragment
        navController = navHostFragment.navController
        // Setting the graph here places the wizard at the start destination chosen by
        // setupNavigationGraph, either a first step or the step remembered before the view was
        // recreated.
        navController.graph = setupNavigationGraph(navHostFragment)

        // currentDestination is updated on every change, including unlabeled ones. Analytics are
        // sent only for a non-null label that differs from lastScreenLabel.
        onNavigatedListener = NavController.OnDestinationChangedListener { _, destination, args ->
            Timber.v("DeviceConfigFragment navigate to " + destination.label)
            currentDestination = destination
            if (destination.label != null && lastScreenLabel != destination.label.toString()) {
                lastScreenLabel = destination.label.toString()
                analyticsReporter.setCurrentPage(destination.label.toString())
                // Extra event properties depend on the destination and its arguments; see
                // getSpecialPropertiesMap.
                val specialPropertiesMap = getSpecialPropertiesMap(destination, args)
                analyticsReporter.sendEvent(MixpanelEvent.EnterPage(specialPropertiesMap))
            }
        }

        // Reports drawer open and close analytics when the drawer's motion transition completes.
        binding.drawerDeviceInfoContainer.drawerDeviceInfoLayoutRoot.addTransitionListener(
            transitionAdapter
        )
        // The debounce wrapper guards against rapid repeat taps on the reset button.
        binding.drawerDeviceInfoContainer.deviceInfoResetNetworkBtn.setDebounceOnClickListener {
            // Acts only while the drawer is not fully closed (progress 0 is the start state). It
            // closes the drawer first and then asks the view model to show the network reset flow.
            if (binding.drawerDeviceInfoContainer.drawerDeviceInfoLayoutRoot.progress != 0f) {
                binding.drawerDeviceInfoContainer.drawerDeviceInfoLayoutRoot.transitionToStart()
                analyticsReporter.sendClickEvent(LocaleHelper.getDefaultLocale(R.string.device_info_reset))
                Timber.d("reset btn pressed")
                viewModel.handleEvents(DeviceConfigEvent.ShowResetNetwork)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Attached only while the fragment is started, so destination changes made while it is
        // stopped are not reported. The first destination is reported when the listener is
        // attached, since the controller then delivers its current destination.
        navController.addOnDestinationChangedListener(onNavigatedListener)
    }

    override fun onStop() {
        super.onStop()
        navController.removeOnDestinationChangedListener(onNavigatedListener)
    }

    /**
     * Initialized at construction and attached in onViewCreated. Reaching the end state reports
     * "Opened" and the start state reports "Closed"; any other state id is ignored.
     */
    private val transitionAdapter = object : TransitionAdapter() {
        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
            when (currentId) {
                R.id.end -> analyticsReporter.sendTopPanelEvent("Opened")
                R.id.start -> analyticsReporter.sendTopPanelEvent("Closed")
            }
        }
    }

    /**
     * Maps each one-shot action to its UI effect. AssignDeviceToShelf and NONE do nothing here,
     * and both the override-request and specific-shelf-confirmation actions open the same override
     * dialog.
     */
    internal fun renderAction(action: DeviceConfigAction) {
        when (action) {
            is DeviceConfigAction.Error -> handleError(action.message)
            is DeviceConfigAction.ErrorShelfAssign -> handleError(getString(action.message))
            is DeviceConfigAction.BondingFail -> handleBondingFail(action.btAddress)
            is DeviceConfigAction.ConnectionTimeout -> handleConnectionTimeout(
                action.serial,
                action.wifiAddress,
                action.btAddress
            )
            is DeviceConfigAction.OpenShelvesListPage -> handleAssignToShelf()
            is DeviceConfigAction.OpenLastShelfDialog -> handleOpenLastShelfDialog(action.shelfInfo)
            is DeviceConfigAction.AskUserForShelfAssociationOverride -> askUserForOverrideShelf()
            is DeviceConfigAction.ShowspecificShelfConfirmationDialog -> askUserForOverrideShelf()
            is DeviceConfigAction.AssignDeviceToShelf -> {}
            // Confirms a successful shelf assignment with a short toast and no dialog.
            DeviceConfigAction.AssigningDeviceSucceeded ->
                Toast.makeText(requireContext(), R.string.shelf_assigned, Toast.LENGTH_SHORT).show()
            DeviceConfigAction.NONE -> {}
        }
    }

    /**
     * A non-cancelable confirmation dialog. OK sends AssignDeviceToLastSelectedShelf(false) to the
     * view model, while Cancel only dismisses, so nothing is assigned. Analytics labels come from
     * LocaleHelper.getDefaultLocale, not from the displayed getString text.
     */
    private fun askUserForOverrideShelf() {
        analyticsReporter.sendPopupEvent(LocaleHelper.getDefaultLocale(R.string.assign_to_shelf))
        MaterialAlertDialogBuilder(requireContext()).setTitle(R.string.assign_to_shelf)
            .setMessage(R.string.shelf_assigned_override)
            .setCancelable(false)
            .setNegativeButton(R.string.cancel_dialog_button) { dialog, _ ->
                analyticsReporter.sendDialogButtonClickEvent(
                    LocaleHelper.getDefaultLocale(R.string.assign_to_shelf),
                    LocaleHelper.getDefaultLocale(R.string.cancel_dialog_button)
                )
                dialog.dismiss()
            }
            .setPositiveButton(R.string.ok_dialog_button) { dialog, _ ->
                analyticsReporter.sendDialogButtonClickEvent(
                    LocaleHelper.getDefaultLocale(R.string.assign_to_shelf),
                    LocaleHelper.getDefaultLocale(R.string.ok_dialog_button)
                )
                viewModel.handleEvents(DeviceConfigEvent.AssignDeviceToLastSelectedShelf(false))
                dialog.dismiss()
            }.show()
    }

    /**
     * Opens the shelf dialog only when the current state carries device info; otherwise the action
     * is dropped without feedback.
     */
    private fun handleOpenLastShelfDialog(shelfInfo: UIShelfInfo) {
        if (viewModel.viewStates().value?.deviceInfo != null) {
            val action =
                DeviceConfigFragmentDirections.actionChooseShelfDialog(shelfInfo = shelfInfo)
            findNavController().navigate(action)
        }
    }

    /**
     * Runs in a coroutine because navigateWithRetry is invoked there. When the current state or
     * its deviceInfo is null, nothing is launched beyond the empty block. The outgoing arguments
     * pass the store, the device, its current shelf and the connected POV list as an array.
     */
    private fun handleAssignToShelf() = lifecycleScope.launch {
        viewModel.viewStates().value?.deviceInfo?.let { deviceInfo ->
            val action = DeviceConfigFragmentDirections.actionDeviceConfigFragmentToChooseShelfFragment(
                storeInfo = args.storeInfo,
                deviceInfo = deviceInfo,
                shelfInfo = viewModel.viewStates().value!!.deviceInfo.uiShelfInfo,
                povList = viewModel.viewStates().value!!.getListOfConnectedPovs().toTypedArray()
            )
            findNavController().navigateWithRetry(directions = action)
        }
    }

    /**
     * Shows the message in a non-cancelable dialog with a single Close button. The raw message is
     * also sent to analytics as the "reason" property.
     */
    private fun handleError(message: String) {
        analyticsReporter.sendPopupEvent(
            LocaleHelper.getDefaultLocale(R.string.error_dialog_title),
            mapOf("reason" to message)
        )
        MaterialAlertDialogBuilder(requireContext()).setTitle(R.string.error_dialog_title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.close_dialog_button) { dialog, _ ->
                analyticsReporter.sendDialogButtonClickEvent(
                    LocaleHelper.getDefaultLocale(R.string.error_dialog_title),
                    LocaleHelper.getDefaultLocale(R.string.close_dialog_button)
                )
                dialog.dismiss()
            }.show()
    }

    /**
     * Every emission redraws all status widgets, the drawer, the progress bar and the toolbar
     * buttons, so each state must be complete and not a partial update.
     */
    internal fun renderState(state: DeviceConfigViewState) {
        deviceTitle(state.displayedTitle)
        deviceParingStatus(state.isPaired)
        deviceBatteryStatus(state.batteryLevel, state.isBatteryConnected)
        deviceNetworkStatus(state.isNetworkConnected)
        deviceRssiStatus(state.rssiLevel, state.isRssiConnected)
        renderDetailedDeviceInfo(state.deviceInfo)
        renderConnectionAnimation(state.isAnimateTopConnect)
        backButton(state.isBackButtonEnabled)
        exitButton(state.isExitButtonEnabled)
        devicePairStatusText(state.isPaired, state.isPairing)
        // The reset button reads the view model's current state rather than the state parameter;
        // it is enabled only while that state reports paired.
        handleResetNetworkButton(viewModel.viewStates().value?.isPaired == true)
    }

    private fun handleResetNetworkButton(isDeviceConnected: Boolean) {
        when {
            isDeviceConnected -> enableResetNetworkBtn(true)
            !isDeviceConnected -> enableResetNetworkBtn(false)
        }
    }

    private fun enableResetNetworkBtn(enable: Boolean) {
        binding.drawerDeviceInfoContainer.deviceInfoResetNetworkBtn.isEnabled = enable
    }

    /**
     * The top progress bar is visible only while the state asks for the connection animation.
     */
    private fun renderConnectionAnimation(animateTopConnect: Boolean) {
        when {
            animateTopConnect -> binding.deviceStatusBarContainer.connectionProgressBar.show()
            !animateTopConnect -> binding.deviceStatusBarContainer.connectionProgressBar.hide()
        }
    }

    /**
     * An empty title leaves the previously shown title in place rather than clearing it.
     */
    private fun deviceTitle(displayedTitle: String) {
        if (displayedTitle.isNotEmpty()) binding.deviceConfigToolbarTitleTxt.text = displayedTitle
    }

    /**
     * A disabled button is dimmed to 30% opacity and also stops receiving clicks.
     */
    private fun backButton(isEnabled: Boolean) {
        when {
            isEnabled -> binding.deviceConfigBackArrow.alpha = 1.0F
            !isEnabled -> binding.deviceConfigBackArrow.alpha = 0.3F
        }

        binding.deviceConfigBackArrow.isEnabled = isEnabled
    }

    private fun exitButton(isEnabled: Boolean) {
        when {
            isEnabled -> binding.deviceConfigExit.alpha = 1.0F
            !isEnabled -> binding.deviceConfigExit.alpha = 0.3F
        }

        binding.deviceConfigExit.isEnabled = isEnabled
    }

    /**
     * Copies the device identifiers and firmware versions into the drawer's text fields on every
     * state.
     */
    private fun renderDetailedDeviceInfo(deviceInfo: UIDeviceInfo) {
        with(binding.drawerDeviceInfoContainer) {
            deviceInfoBtMac.text = deviceInfo.bluetoothMacAddress
            deviceInfoWifi.text = deviceInfo.wifiMacAddress
            deviceInfoFpgaVersion.text = deviceInfo.fpgaVersion
            deviceInfoEspVersion.text = deviceInfo.espVersion
            deviceInfoRtcVersion.text = deviceInfo.rtsVersion
        }
    }

    /**
     * The raw level is passed to the drawable as its level. A value of 0 or anything below -75
     * counts as an alert, so -80 and 0 turn red, while -75 and -60 use the normal colours.
     */
    private fun deviceRssiStatus(level: Int, enable: Boolean) {
        binding.deviceStatusBarContainer.deviceConfigRssi.setImageLevel(level)
        // A missing or weak signal is shown as an alert
        when {
            level == 0 || level < -75 -> {
                applyIconTint(binding.deviceStatusBarContainer.deviceConfigRssi, enable, true)
                applyIconBackground(binding.deviceStatusBarContainer.deviceConfigRssi, enable, true)
                deviceRssiStatusDetails(level, enable, true)
            }
            level >= -75 -> {
                applyIconTint(binding.deviceStatusBarContainer.deviceConfigRssi, enable, false)
                applyIconBackground(binding.deviceStatusBarContainer.deviceConfigRssi, enable, false)
                deviceRssiStatusDetails(level, enable, false)
            }
        }
    }

    /**
     * When enabled, the numeric value is shown, and it and the label share the alert colour. When
     * disabled, the number is hidden and the label is reset to the normal colour.
     */
    private fun deviceRssiStatusDetails(level: Int, enable: Boolean, isAlertEnable: Boolean) {
        when {
            enable -> {
                binding.deviceStatusBarContainer.deviceConfigRssiPow.text = level.toString()
                applyTextColor(binding.deviceStatusBarContainer.deviceConfigRssiText, isAlertEnable)
                applyTextColor(binding.deviceStatusBarContainer.deviceConfigRssiPow, isAlertEnable)
                binding.deviceStatusBarContainer.deviceConfigRssiPow.show()
            }
            !enable -> {
                binding.deviceStatusBarContainer.deviceConfigRssiPow.hide()
                applyTextColor(binding.deviceStatusBarContainer.deviceConfigRssiText, false)
            }
        }
    }

    /**
     * Network status has no alert variant: the icon is simply active or inactive.
     */
    private fun deviceNetworkStatus(enable: Boolean) {
        applyIconTint(binding.deviceStatusBarContainer.deviceConfigNetwork, enable)
        applyIconBackground(binding.deviceStatusBarContainer.deviceConfigNetwork, enable)
    }

    /**
     * Levels 0 to 25 inclusive are an alert, for example 20 turns red and 26 does not. Values
     * outside 0..25, including negatives, take the normal branch.
     */
    private fun deviceBatteryStatus(level: Int, enable: Boolean) {
        binding.deviceStatusBarContainer.deviceConfigBattery.setImageLevel(level)
        when {
            level in 0..25 -> {
                applyIconTint(binding.deviceStatusBarContainer.deviceConfigBattery, enable, true)
                applyIconBackground(
                    binding.deviceStatusBarContainer.deviceConfigBattery,
                    enable,
                    true
                )
                deviceBatteryStatusDetails(level, enable, true)
            }
            else -> {
                applyIconTint(binding.deviceStatusBarContainer.deviceConfigBattery, enable, false)
                applyIconBackground(
                    binding.deviceStatusBarContainer.deviceConfigBattery,
                    enable,
                    false
                )
                deviceBatteryStatusDetails(level, enable, false)
            }
        }
    }

    /**
     * When enabled, shows text such as "42%" and colours it and the label. When disabled, it hides
     * the percentage without changing the label colour.
     */
    private fun deviceBatteryStatusDetails(level: Int, enable: Boolean, isAlertEnable: Boolean) {
        when {
            enable -> {
                binding.deviceStatusBarContainer.deviceConfigBatteryPercentage.text =
                    level.toString() + "%"
                applyTextColor(
                    binding.deviceStatusBarContainer.deviceConfigBatteryPercentage,
                    isAlertEnable
                )
                applyTextColor(
                    binding.deviceStatusBarContainer.deviceConfigBatteryText,
                    isAlertEnable
                )
                binding.deviceStatusBarContainer.deviceConfigBatteryPercentage.show()
            }
            !enable -> {
                binding.deviceStatusBarContainer.deviceConfigBatteryPercentage.hide()
            }
        }
    }

    /**
     * The pairing icon only toggles between active and inactive styling, following the paired
     * flag.
     */
    private fun deviceParingStatus(paired: Boolean) {
        applyIconTint(binding.deviceStatusBarContainer.deviceConfigParingIcon, paired)
        applyIconBackground(binding.deviceStatusBarContainer.deviceConfigParingIcon, paired)
    }

    /**
     * Paired takes precedence over pairing. Only when neither is true does the text invite the
     * user to connect.
     */
    private fun devicePairStatusText(paired: Boolean, paring: Boolean) {
        when {
            paired -> binding.deviceStatusBarContainer.deviceConfigParingText.text =
                getString(R.string.connected)
            paring -> binding.deviceStatusBarContainer.deviceConfigParingText.text =
                getString(R.string.connecting)
            else -> binding.deviceStatusBarContainer.deviceConfigParingText.text =
                getString(R.string.connect)
        }
    }

    /**
     * Alert text uses the persimmon colour and normal text uses east bay.
     */
    private fun applyTextColor(textView: TextView, isAlertEnable: Boolean) {
        when {
            isAlertEnable -> textView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_persimmon
                )
            )
            !isAlertEnable -> textView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_east_bay
                )
            )
        }
    }

    /**
     * The alert tint is applied only when the icon is enabled. A disabled icon falls back to the
     * inactive tint even if its level is in the alert range.
     */
    private fun applyIconTint(imageButton: ImageButton, enable: Boolean, isAlertEnable: Boolean) {
        when {
            enable && isAlertEnable -> imageButton.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_persimmon
                )
            )
            else -> applyIconTint(imageButton, enable)
        }
    }

    /**
     * Active icons are tinted white and inactive ones bali hai.
     */
    private fun applyIconTint(imageButton: ImageButton, enable: Boolean) {
        when {
            enable -> imageButton.setColorFilter(Color.WHITE)
            !enable -> imageButton.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_bali_hai
                )
            )
        }
    }

    /**
     * Like the tint overload, the red circle appears only for an enabled icon in alert; every
     * other case uses the two-argument version.
     */
    private fun applyIconBackground(
        imageButton: ImageButton,
        enable: Boolean,
        isAlertEnable: Boolean
    ) {
        when {
            enable && isAlertEnable -> imageButton.setBackgroundResource(R.drawable.circle_red_bg)
            else -> applyIconBackground(imageButton, enable)
        }
    }

    /**
     * Active icons sit on a dark grey circle and inactive ones on a translucent grey circle.
     */
    private fun applyIconBackground(imageButton: ImageButton, enable: Boolean) {
        when {
            enable -> imageButton.setBackgroundResource(R.drawable.circle_dark_grey_bg)
            !enable -> imageButton.setBackgroundResource(R.drawable.circle_alpha_grey_bg)
        }
    }

    /**
     * Shows a custom non-cancelable dialog whose third instruction line ends with the device's
     * Bluetooth address.
     */
    private fun handleBondingFail(btAddress: String) {
        analyticsReporter.sendPopupEvent(LocaleHelper.getDefaultLocale(R.string.connection_failed_title))

        val bindingFail = DialogBondingFailBinding.inflate(layoutInflater, null, false)

        val pos3Text = getText(R.string.select_camera_with_bt_mac_address).toString() +
            " $btAddress"

        bindingFail.dialogBondingFailPos3Text.text = pos3Text
        val materialAlertDialogBuilder = MaterialAlertDialogBuilder(
            requireContext()
        ).setTitle(R.string.connection_failed_title)
            .setView(bindingFail.root)
            .setCancelable(false)
            .setNegativeButton(R.string.scan_qr_dialog_button) { dialog, _ ->
                analyticsReporter.sendDialogButtonClickEvent(
                    LocaleHelper.getDefaultLocale(R.string.connection_failed_title),
                    LocaleHelper.getDefaultLocale(R.string.scan_qr_dialog_button)
                )
                // Scan QR leaves the wizard for the permissions screen in the outer graph, while
                // Retry asks the view model to pair again.
                navigateToScanQR()
                dialog.dismiss()
            }.setPositiveButton(R.string.retry_dialog_button) { dialog, _ ->
                analyticsReporter.sendDialogButtonClickEvent(
                    LocaleHelper.getDefaultLocale(R.string.connection_failed_title),
                    LocaleHelper.getDefaultLocale(R.string.retry_dialog_button)
                )
                viewModel.handleEvents(DeviceConfigEvent.PairDevice)
                dialog.dismiss()
            }

        materialAlertDialogBuilder.show()
    }

    /**
     * Uses a global action from the QR-scan screen's directions on the outer controller, passing
     * isDissmis = false and the current store.
     */
    private fun navigateToScanQR() {
        val action =
            ConnectDevicesFragmentDirections.actionGlobalPermissionsFragment(
                isDissmis = false,
                storeInfo = args.storeInfo
            )
        findNavController().navigate(action)
    }

    /**
     * Shows the serial, Wi-Fi and Bluetooth addresses of the device that was not found. Close only
     * dismisses, and Retry sends PairDevice to try pairing again.
     */
    private fun handleConnectionTimeout(
        serial: String,
        wifiAddress: String,
        btAddress: String
    ) {
        analyticsReporter.sendPopupEvent(LocaleHelper.getDefaultLocale(R.string.device_not_found_title))
        val bindingTimeout = DialogConnectionTimeoutBinding.inflate(layoutInflater, null, false)
        with(bindingTimeout) {
            connectionTimeoutSerialText.text = serial
            connectionTimeoutWifiText.text = wifiAddress
            connectionTimeoutBtText.text = btAddress
        }

        val alertDialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.device_not_found_title)
            .setView(bindingTimeout.root)
            .setCancelable(false)
            .setNegativeButton(R.string.close_dialog_button) { dialog, _ ->
                analyticsReporter.sendDialogButtonClickEvent(
                    LocaleHelper.getDefaultLocale(R.string.device_not_found_title),
                    LocaleHelper.getDefaultLocale(R.string.close_dialog_button)
                )
                dialog.dismiss()
            }
            .setPositiveButton(R.string.retry_dialog_button) { dialog, _ ->
                analyticsReporter.sendDialogButtonClickEvent(
                    LocaleHelper.getDefaultLocale(R.string.device_not_found_title),
                    LocaleHelper.getDefaultLocale(R.string.retry_dialog_button)
                )
                viewModel.handleEvents(DeviceConfigEvent.PairDevice)
                dialog.dismiss()
            }
        alertDialog.show()
        Timber.d("timeout")
    }

    /**
     * On first creation, currentDestination is null and the start step depends on the scanned
     * device. A serial of "N/A" starts at turnOnDeviceFragment, while any other serial, or no
     * scanned device at all, starts at pairDeviceFragment.
     */
    private fun setupNavigationGraph(navHostFragment: NavHostFragment): NavGraph {
        val graphInflater = navHostFragment.navController.navInflater
        val navGraph = graphInflater.inflate(R.navigation.device_config_graph)

        if (currentDestination == null) {
            navGraph.setStartDestination(
                if (args.scannedDevice?.serialNumber == "N/A") {
                    R.id.turnOnDeviceFragment
                } else {
                    R.id.pairDeviceFragment
                }
            )
        } else {
            // After view recreation the graph restarts at the remembered step, for example the
            // sensor capture screen, instead of repeating pairing.
            navGraph.setStartDestination(currentDestination!!.id)
        }

        return navGraph
    }

    /**
     * Only the sensor capture destination adds a property, and only when its arguments contain
     * "sensor_num". For example, a value of 2 yields {"Sensor Number": 2}, and every other case
     * yields an empty map.
     */
    private fun getSpecialPropertiesMap(
        destination: NavDestination,
        args: Bundle?
    ): Map<String, Any> {
        if (destination.id == R.id.captureSensorImageFragment) {
            if (args != null) {
                val sensorNum = args["sensor_num"]
                if (sensorNum != null) {
                    return mapOf(
                        Pair("Sensor Number", sensorNum)
                    )
                }
            }
        }
        return emptyMap()
    }
}
