/*
 * Drives the device-pairing step of a configuration wizard through a view model it shares with a
 * grandparent host fragment. Two flows are collected while the fragment is started: view states,
 * rendered into the title, MAC address, animation and action button, and one-shot pairing actions,
 * turned into navigation or failure dialogs. Each render replaces the action button's listener
 * based on pairing flags, RSSI level and connected-sensor count. The fields isWasPaired and
 * isDisconnectDialogShow persist across renders to tell a first idle state from a disconnect after
 * success, and to stop the disconnect dialog from stacking.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.pair

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zalrero.technician_app.R
import com.zalrero.technician_app.databinding.DialogBondingFailBinding
import com.zalrero.technician_app.databinding.DialogConnectionTimeoutBinding
import com.zalrero.technician_app.databinding.FragmentPairDeviceBinding
import com.zalrero.technician_app.ui.deviceconfig.DeviceConfigEvent
import com.zalrero.technician_app.ui.deviceconfig.DeviceConfigViewModel
import com.zalrero.technician_app.ui.deviceconfig.DeviceConfigViewState
import com.zalrero.technician_app.ui.deviceconfig.wizardscreens.WizardScreens
import com.zalrero.technician_app.ui.deviceconfig.wizardscreens.sensors.select.SelectSensorFragmentDirections
import com.zalrero.technician_app.utils.LocaleHelper
import com.zalrero.technician_app.utils.isAllPermissionGranted
import com.zalrero.technician_app.utils.requireGrandParentFragment
import com.zalrero.technician_app.utils.show
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class PairDeviceFragment : Hilt_PairDeviceFragment(R.layout.fragment_pair_device) {

    private val binding by viewBinding(FragmentPairDeviceBinding::bind)

    // shared with the wizard host, which is the grandparent of this fragment
    internal val viewModel: DeviceConfigViewModel by viewModels({
        // Scoping by the grandparent means this step and its sibling steps read and write the same
        // view model instance; scoping to this fragment would give each visit a fresh one.
        requireGrandParentFragment()
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Launched once per fragment instance in onCreate; collection pauses below STARTED and
        // resumes on the next start, so renders only touch the binding while the view exists.
        lifecycleScope.launchWhenStarted {
            // Each collect suspends indefinitely, so both flows need their own child coroutine;
            // collecting them in sequence would never reach the second.
            launch {
                viewModel.viewStates().collect {
                    // Null states are skipped rather than rendered.
                    it?.apply { render(this) }
                }
            }
            launch {
                viewModel.pairDeviceAction.collect {
                    renderAction(it)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports this screen as current on every resume, including when returning from a later
        // step or a dialog.
        viewModel.handleEvents(DeviceConfigEvent.UpdateWizardScreen(WizardScreens.Pair))
    }

    /**
     * Maps each pairing action to a navigation call or dialog; NONE only logs.
     */
    internal fun renderAction(action: PairDeviceAction) {
        when (action) {
            PairDeviceAction.NONE -> Timber.d("init pair actions")
            PairDeviceAction.SetNavigateToConfig -> navToConfig()
            is PairDeviceAction.SetNavigateToSensor -> navToSensor(action.sensorPort)
            PairDeviceAction.SetNavigateTpSensors -> navToSensors()
            is PairDeviceAction.ConnectionTimeout -> handleConnectionTimeout(action.serial, action.wifiAddress, action.btAddress)
            is PairDeviceAction.BondingFail -> handleBondingFail(action.btAddress)
            PairDeviceAction.ShowResetNetwork -> navigateToSendConfig()
        }
    }

    private fun navigateToSendConfig() {
        Timber.d("navigateToSendConfig")
        // Uses a global action from another fragment's directions class, with true as its
        // argument.
        SelectSensorFragmentDirections.actionGlobalNetworkConfigFragment2(true)
            .let { findNavController().navigate(it) }
    }

    /**
     * Offers two ways out of a bonding failure: back out through navigateToScanQR or retry
     * pairing.
     */
    private fun handleBondingFail(btAddress: String?) {
        analyticsReporter.sendPopupEvent(LocaleHelper.getDefaultLocale(R.string.connection_failed_title))
        val dialogView = DialogBondingFailBinding.inflate(layoutInflater, null, false)
        // When btAddress is null, Kotlin string concatenation appends the text "null" after the
        // label.
        val position3 = getText(R.string.select_camera_with_bt_mac_address).toString() + " " + btAddress
        dialogView.dialogBondingFailPos3Text.text = position3
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.connection_failed_title)
            .setView(dialogView.root)
            .setNegativeButton(R.string.scan_qr_dialog_button) { dialog, _ ->
                analyticsReporter.sendDialogButtonClickEvent(
                    LocaleHelper.getDefaultLocale(R.string.connection_failed_title),
                    LocaleHelper.getDefaultLocale(R.string.scan_qr_dialog_button))
                navigateToScanQR()
                dialog.dismiss()
            }.setPositiveButton(R.string.retry_dialog_button) { dialog, _ ->
                analyticsReporter.sendDialogButtonClickEvent(
                    LocaleHelper.getDefaultLocale(R.string.connection_failed_title),
                    LocaleHelper.getDefaultLocale(R.string.retry_dialog_button))
                // Retry sends the same PairDevice event as the main button, so the view model
                // restarts pairing.
                viewModel.handleEvents(DeviceConfigEvent.PairDevice)
                dialog.dismiss()
            }
            .show()
    }

    private fun navigateToScanQR() {
        // Goes back one step through the activity's back handling instead of a navigation action.
        requireActivity().onBackPressed()
    }

    /**
     * Shows a non-cancelable dialog listing the identifiers that were searched for; null values
     * leave their text views empty.
     */
    private fun handleConnectionTimeout(serial: String?,
                                        wifiAddress: String?,
                                        btAddress: String?
    ) {
        analyticsReporter.sendPopupEvent(LocaleHelper.getDefaultLocale(R.string.device_not_found_title))
        val dialogView = DialogConnectionTimeoutBinding.inflate(layoutInflater, null, false)
        dialogView.connectionTimeoutSerialText.text = serial
        dialogView.connectionTimeoutWifiText.text = wifiAddress
        dialogView.connectionTimeoutBtText.text = btAddress
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.device_not_found_title)
            .setView(dialogView.root)
            .setCancelable(false)
            .setNegativeButton(R.string.close_dialog_button) { dialog, _ ->
                analyticsReporter.sendDialogButtonClickEvent(
                    LocaleHelper.getDefaultLocale(R.string.device_not_found_title),
                    LocaleHelper.getDefaultLocale(R.string.close_dialog_button))
                dialog.dismiss()
            }
            .show()

        // Runs right after the dialog is shown, not when it closes; the action button stays
        // disabled until a later render calls handleInitState or setActionButton.
        stopAnimation()
    }

    private fun navToSensors() {
        PairDeviceFragmentDirections.actionPairDeviceFragmentToSensorSelectFragment()
            .let { findNavController().navigate(it) }
    }

    private fun navToSensor(sensorPort: Int) {
        PairDeviceFragmentDirections.actionPairDeviceFragmentToCaptureSensorImageFragment(sensorPort)
            .let { findNavController().navigate(it) }
    }

    private fun navToConfig() {
        PairDeviceFragmentDirections.actionPairDeviceFragmentToNetworkConfigFragment()
            .let { findNavController().navigate(it) }
    }

    /**
     * Set while the disconnect dialog is open, so repeated idle states do not open it again.
     */
    private var isDisconnectDialogShow = false

    /**
     * Branches are checked in order; a state with both isPaired and isPairing true matches none,
     * so only the MAC address is updated.
     */
    internal fun render(state: DeviceConfigViewState) {
        // Refreshed on every state, whatever branch follows.
        initDeviceMacAddress(state.deviceInfo.bluetoothMacAddress)

        when {
            // success pairing
            state.isPaired && !state.isPairing -> devicePaired(state.rssiLevel)
            // try pair devices
            state.isPairing && !state.isPaired -> inPairingState()
            // init state
            !state.isPaired && !state.isPairing && !isWasPaired -> handleInitState()
            // sensor is disconnect after paired succeed
            !state.isPaired && !state.isPairing && isWasPaired -> if (!isDisconnectDialogShow) {
                // show dialog
                isDisconnectDialogShow = true
                analyticsReporter.sendPopupEvent(LocaleHelper.getDefaultLocale(R.string.camara_disconnected))
                // Restores the pair button behind the dialog, so pairing can be retried once it is
                // dismissed.
                handleInitState()
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.camara_disconnected)
                    .setMessage(R.string.setting_configuration_might_fail)
                    .setPositiveButton(R.string.ok_dialog_button) { dialog, _ ->
                        analyticsReporter.sendDialogButtonClickEvent(
                            LocaleHelper.getDefaultLocale(R.string.camara_disconnected),
                            LocaleHelper.getDefaultLocale(R.string.ok_dialog_button))
                        // Clearing both flags makes the next idle state count as a fresh init
                        // instead of another disconnect.
                        isWasPaired = false
                        isDisconnectDialogShow = false
                        dialog.dismiss()
                    }
                    .setNegativeButton(R.string.scan_qr_dialog_button) { dialog, _ ->
                        analyticsReporter.sendDialogButtonClickEvent(
                            LocaleHelper.getDefaultLocale(R.string.camara_disconnected),
                            LocaleHelper.getDefaultLocale(R.string.scan_qr_dialog_button))
                        // Pops the host fragment's back stack, leaving the whole wizard rather
                        // than only this step.
                        requireGrandParentFragment().findNavController().popBackStack()
                        dialog.dismiss()
                    }.show()
            }
        }
    }

    /**
     * Re-enables the button and installs a listener that starts pairing, or asks for permissions
     * when any are missing.
     */
    private fun handleInitState() {
        binding.pairDeviceActionBtn.isEnabled = true
        setTitleText(getString(R.string.pair_devices_title))
        setActionButton(R.string.pair_devices_action_btn_txt) {
            analyticsReporter.sendClickEvent(LocaleHelper.getDefaultLocale(R.string.pair_devices_action_btn_txt))
            val isAllPermissionGranted = isAllPermissionGranted()
            if (isAllPermissionGranted) {
                viewModel.handleEvents(DeviceConfigEvent.PairDevice)
            } else if (!isAllPermissionGranted) {
                showRequiredDialogs()
            }
        }
    }

    private fun initDeviceMacAddress(address: String?) {
        binding.pairDevicesMacAddress.text = address
    }

    /**
     * Loops the connection animation and disables the button so pairing cannot be started twice;
     * the title is left unchanged.
     */
    private fun inPairingState() {
        binding.connectionLottie.apply {
            show()
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
        binding.pairDeviceActionBtn.isEnabled = false
    }

    /**
     * Set on every paired render; cleared only by the OK button of the disconnect dialog.
     */
    private var isWasPaired = false

    /**
     * Chooses the next-step button from RSSI and sensor count: rssiLevel 0 gives the
     * send-network-configuration button; for example rssiLevel -60 with 3 connected sensors gives
     * choose-sensors, and with 1 sensor gives next.
     */
    private fun devicePaired(rssiLevel: Int) {
        isWasPaired = true
        setTitleText(getString(R.string.devices_are_connected_title))
        if (rssiLevel == 0) {
            // move to config
            setActionButton(R.string.send_network_configuration_action_btn_txt) {
                analyticsReporter.sendClickEvent(LocaleHelper.getDefaultLocale(R.string.send_network_configuration_action_btn_txt))
                val isAllPermissionGranted = isAllPermissionGranted()
                if (isAllPermissionGranted) {
                    // With permissions granted, a click sends PairDevice first and then
                    // PairSetupNavigationNext, in that order.
                    viewModel.handleEvents(DeviceConfigEvent.PairDevice)
                } else if (!isAllPermissionGranted) {
                    showRequiredDialogs()
                }
                // Sent on every click, whether or not the permission check passed.
                viewModel.handleEvents(DeviceConfigEvent.PairSetupNavigationNext)
            }
        } else {
            // show configuration btn for update
            when {
                // this is the check for number of sensors
                viewModel.getAmountOfConnectedSensors() > 1 -> {
                    setActionButton(R.string.choose_sensors_action_btn_txt) {
                        analyticsReporter.sendClickEvent(LocaleHelper.getDefaultLocale(R.string.choose_sensors_action_btn_txt))
                        viewModel.handleEvents(DeviceConfigEvent.PairSetupNavigationNext)
                    }
                }
                else -> {
                    setActionButton(R.string.action_btn_next_txt) {
                        analyticsReporter.sendClickEvent(LocaleHelper.getDefaultLocale(R.string.action_btn_next_txt))
                        viewModel.handleEvents(DeviceConfigEvent.PairSetupNavigationNext)
                    }
                }
            }
        }
    }

    /**
     * Jumps the animation to its last frame and turns off repeating; the view is not hidden.
     */
    private fun stopAnimation() {
        binding.connectionLottie.apply {
            progress = 1f
            repeatCount = 0
        }
    }

    /**
     * Replaces any earlier listener, so only the listener from the latest render reacts to clicks;
     * also restores full opacity and stops the animation.
     */
    private fun setActionButton(textResId: Int, listener: View.OnClickListener) {
        setActionBtnText(getString(textResId))
        binding.pairDeviceActionBtn.isEnabled = true
        binding.pairDeviceActionBtn.alpha = 1f
        binding.pairDeviceActionBtn.setOnClickListener(listener)
        stopAnimation()
    }

    private fun setTitleText(title: String) {
        binding.parDevicesTitle.text = title
    }

    private fun setActionBtnText(actionBtnText: String) {
        binding.pairDeviceActionBtn.text = actionBtnText
    }
}
