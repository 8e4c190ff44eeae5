/*
 * Shows the network-configuration step of the device setup wizard, starts the send, and reacts to
 * its progress. The fragment reads a view model shared through its grandparent fragment. Three
 * flows feed it: overall device state drives four step indicators and a disconnect dialog, the
 * network-config view state drives the completion animation and onward navigation, and actions
 * bring up a retry dialog when a send fails. A back-press callback puts a leave confirmation in
 * front of the default back handling.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.config

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zalrero.technician_app.R
import com.zalrero.technician_app.analytic.AnalyticsReporter
import com.zalrero.technician_app.databinding.DialogSendConfigErrorBinding
import com.zalrero.technician_app.databinding.FragmentNetworkConfigBinding
import com.zalrero.technician_app.ui.deviceconfig.DeviceConfigEvent
import com.zalrero.technician_app.ui.deviceconfig.DeviceConfigViewModel
import com.zalrero.technician_app.ui.deviceconfig.DeviceConfigViewState
import com.zalrero.technician_app.ui.deviceconfig.wizardscreens.WizardScreens
import com.zalrero.technician_app.ui.deviceconfig.wizardscreens.pair.PairDeviceFragmentDirections
import com.zalrero.technician_app.utils.LocaleHelper
import com.zalrero.technician_app.utils.requireGrandParentFragment
import com.zalrero.technician_app.utils.show
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

/**
 * Hilt-injected fragment whose only injected member is the analytics reporter; every dialog
 * reports its popup and each button click to it, using strings resolved through
 * LocaleHelper.getDefaultLocale.
 */
@AndroidEntryPoint
class NetworkConfigFragment : Hilt_NetworkConfigFragment(R.layout.fragment_network_config) {
    private val binding by viewBinding(FragmentNetworkConfigBinding::bind)
    private val args: NetworkConfigFragmentArgs by navArgs()
    private lateinit var callback: OnBackPressedCallback
    /**
     * The owner is the grandparent fragment, so every screen under that same grandparent gets the
     * same instance, and step progress and pairing state outlive this fragment's recreation.
     */
    private val viewModel: DeviceConfigViewModel by viewModels(
        ownerProducer = {
            this.requireGrandParentFragment()
        }
    )
    /**
     * Only the leave-confirmation dialog is kept here, so that onDestroyView can dismiss it; the
     * error and disconnect dialogs are not tracked.
     */
    private var involvedDialog: AlertDialog? = null
    /**
     * render runs on every device-state emission, so this flag keeps a second disconnect dialog
     * from stacking while one is already open; only the dialog's OK button clears it.
     */
    private var isDisconnectDialogShow = false

    @Inject
    lateinit var analyticsReporter: AnalyticsReporter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fragment's lifecycleScope is used because onAttach runs before any view exists;
        // STARTED comes after onViewCreated, so the collectors can reach binding. The block runs
        // once per attach and is only suspended, not restarted, when the fragment drops below
        // STARTED.
        lifecycleScope.launchWhenStarted {
            launch {
                viewModel.viewStates().collect {
                    // Null device states are skipped.
                    it?.let { state -> render(state) }
                }
            }
            launch {
                viewModel.networkConfigViewState.collect {
                    renderState(it)
                }
            }
            launch {
                viewModel.networkConfigAction.collect {
                    renderActions(it)
                }
            }
            // The send is requested once when this block first starts; after that, only the error
            // dialog's retry button requests it again.
            viewModel.handleEvents(DeviceConfigEvent.SendNetworkConfig)
        }
        // Registered outside the coroutine, so back interception is in place from attach onward.
        setBackButtonDispatcher()
    }

    /**
     * NONE is only logged and SendError opens the retry dialog; any other action type is ignored.
     */
    fun renderActions(actions: NetworkConfigAction) {
        if (actions == NetworkConfigAction.NONE) Timber.d("action none")
        else if (actions is NetworkConfigAction.SendError) {
            showErrorDialog(actions.message)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSwitchAnim()
        // Tells the shared view model which wizard screen is now showing.
        viewModel.handleEvents(DeviceConfigEvent.UpdateWizardScreen(WizardScreens.Config))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses a leave dialog that is still open so it does not outlast the view; clearing
        // the field drops the reference.
        involvedDialog?.dismiss()
        involvedDialog = null
    }

    private fun showErrorDialog(message: String) {
        analyticsReporter.sendPopupEvent(
            LocaleHelper.getDefaultLocale(R.string.camera_couldn_t_connect),
            mapOf("reason" to message)
        )
        val dialogBinding = DialogSendConfigErrorBinding.inflate(layoutInflater, null, false)
        dialogBinding.sendNetworkConfigError.text = message
        // Not cancellable, so the user has to choose retry, which sends the same event as
        // onAttach, or back, which goes to device pairing.
        MaterialAlertDialogBuilder(requireContext())
            .setView(dialogBinding.root)
            .setCancelable(false)
            .setPositiveButton(R.string.retry_dialog_button) { dialog, _ ->
                analyticsReporter.sendDialogButtonClickEvent(
                    LocaleHelper.getDefaultLocale(R.string.camera_couldn_t_connect),
                    LocaleHelper.getDefaultLocale(R.string.retry_dialog_button)
                )
                viewModel.handleEvents(DeviceConfigEvent.SendNetworkConfig)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.back_dialog_button) { dialog, _ ->
                analyticsReporter.sendDialogButtonClickEvent(
                    LocaleHelper.getDefaultLocale(R.string.camera_couldn_t_connect),
                    LocaleHelper.getDefaultLocale(R.string.back_dialog_button)
                )
                navigateToPairDevice()
                dialog.dismiss()
            }
            .show()
    }

    private fun showDisconnectDialog() {
        analyticsReporter.sendPopupEvent(
            LocaleHelper.getDefaultLocale(R.string.camara_disconnected)
        )
        // Also not cancellable; OK is the only way out. It navigates to pairing and re-arms the
        // guard so a later disconnect can show the dialog again.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.camara_disconnected)
            .setCancelable(false)
            .setMessage(R.string.please_reconnect_camera)
            .setPositiveButton(R.string.ok_dialog_button) { dialog, _ ->
                analyticsReporter.sendDialogButtonClickEvent(
                    LocaleHelper.getDefaultLocale(R.string.camara_disconnected),
                    LocaleHelper.getDefaultLocale(R.string.ok_dialog_button)
                )
                navigateToPairDevice()
                isDisconnectDialogShow = false
                dialog.dismiss()
            }
            .show()
    }

    private fun navigateToPairDevice() {
        // Uses a global action from the pairing screen's directions, so it works from this
        // destination without a local action.
        findNavController().navigate(PairDeviceFragmentDirections.actionGlobalPairDeviceFragment())
    }

    private fun setBackButtonDispatcher() {
        // Enabled from creation, so every back press is taken here until the leave button removes
        // the callback. Passing this fragment as the owner ties the callback's activity to the
        // fragment lifecycle.
        callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showAlertDialog()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    private fun showAlertDialog() {
        // Does nothing if the fragment is no longer attached.
        context?.let {
            analyticsReporter.sendPopupEvent(
                LocaleHelper.getDefaultLocale(R.string.leave_screen_dialog_title)
            )
            involvedDialog = MaterialAlertDialogBuilder(it)
                .setTitle(R.string.leave_screen_dialog_title)
                .setMessage(R.string.leave_screen_message)
                .setNegativeButton(R.string.cancel_dialog_button) { dialog, _ ->
                    analyticsReporter.sendDialogButtonClickEvent(
                        LocaleHelper.getDefaultLocale(R.string.leave_screen_dialog_title),
                        LocaleHelper.getDefaultLocale(R.string.cancel_dialog_button)
                    )
                    dialog?.dismiss()
                }
                .setPositiveButton(R.string.leave_dialog_button) { di, _ ->
                    analyticsReporter.sendDialogButtonClickEvent(
                        LocaleHelper.getDefaultLocale(R.string.leave_screen_dialog_title),
                        LocaleHelper.getDefaultLocale(R.string.leave_dialog_button)
                    )
                    // The callback has to be removed before back is dispatched again; otherwise
                    // the press would land in this handler and reopen the dialog instead of
                    // leaving.
                    callback.remove()
                    requireActivity().onBackPressed()
                    di.dismiss()
                }
                .create()

            involvedDialog?.show()
        }
    }

    /**
     * Matches by equality for the singleton states and by type for NavigateToSensor, which carries
     * the sensor port; any other state is ignored.
     */
    private fun renderState(state: NetworkConfigViewState) {
        if (state == NetworkConfigViewState.Sending) showProgress()
        else if (state == NetworkConfigViewState.SendingComplete) {
            sendingComplete()
        } else if (state == NetworkConfigViewState.NONE) {
            initUI()
        } else if (state is NetworkConfigViewState.NavigateToSensor) {
            navigateToSensor(state.sensorPort)
        } else if (state == NetworkConfigViewState.NavigateToSensorSelection) {
            navigateToSensorSelect()
        }
    }

    private fun initUI() {
        Timber.d("reset ui feature ")
    }

    private fun navToPrevScreen() {
        Timber.d("to prev screen")
        findNavController().popBackStack()
    }

    private fun navigateToSensorSelect() {
        Timber.d("navigateToSensorSelect")
        // When closeAfterSend is set, the screen that opened this one regains control by popping
        // the back stack; otherwise the wizard moves forward to sensor selection.
        if (args.closeAfterSend) {
            navToPrevScreen()
        } else if (!args.closeAfterSend) {
            findNavController().navigate(
                R.id.action_networkConfigFragment_to_sensorSelectFragment
            )
        }
    }

    private fun navigateToSensor(sensorPort: Int) {
        // Same closeAfterSend split as above; the forward path passes sensorPort to the
        // capture-image screen.
        if (args.closeAfterSend) {
            navToPrevScreen()
        } else if (!args.closeAfterSend) {
            findNavController().navigate(
                NetworkConfigFragmentDirections
                    .actionNetworkConfigFragmentToCaptureSensorImageFragment(sensorPort)
            )
        }
    }

    /**
     * The fade-outs and the fade-in start together; ViewPropertyAnimator runs them in parallel
     * rather than one after another.
     */
    private fun sendingComplete() {
        hideUI()
        showAnimation()
    }

    /**
     * The staggered durations make the rows vanish at different times: camera-connected at 300 ms,
     * camera-updated at 400, received-credentials at 500, the title and app-credentials rows at
     * 600, and the progress bar last at 1000 ms.
     */
    private fun hideUI() {
        binding.networkConfigPb.animate().apply {
            alpha(0f)
            duration = 1000
        }
        binding.networkConfigTitle.animate().apply {
            alpha(0f)
            duration = 600
        }
        binding.networkConfigAppReceivedCredentials.animate().apply {
            alpha(0f)
            duration = 600
        }
        binding.networkConfigCameraIsConnected.animate().apply {
            alpha(0f)
            duration = 300
        }
        binding.networkConfigCameraUpdated.animate().apply {
            alpha(0f)
            duration = 400
        }
        binding.networkConfigReceivedCredentials.animate().apply {
            alpha(0f)
            duration = 500
        }
    }

    /**
     * The second title fades in over 600 ms while the completion animation view is made visible
     * and started.
     */
    private fun showAnimation() {
        binding.networkConfigTitle2.animate().apply {
            alpha(1f)
            duration = 600
        }

        with(binding.networkConfigCompleteAnimation) {
            show()
            playAnimation()
        }
    }

    private fun showProgress() {
        val progressView = binding.networkConfigPb
        progressView.visibility
    }

    /**
     * Every emission re-applies all four step flags and the pairing flag. The step helpers flip
     * their switcher only when its current child disagrees with the flag, so repeated identical
     * states cause no visible change.
     */
    private fun render(state: DeviceConfigViewState) {
        stepOne(state.isAppReceivedStoreCred)
        stepTwoIsComplete(state.isCameraReceivedStoreCred)
        stepThreeComplete(state.isCameraConfigUpdated)
        stepFourComplete(state.isCameraConnectedToStore)
        handleConnectionState(state.isPaired)
    }

    /**
     * The dialog shows only on a not-paired state while no disconnect dialog is open; states that
     * come in while it is up are ignored.
     */
    private fun handleConnectionState(isPaired: Boolean) {
        if (!isPaired && !isDisconnectDialogShow) {
            isDisconnectDialogShow = true
            showDisconnectDialog()
        }
    }

    private fun stepOne(isComplete: Boolean) {
        if (isComplete) stepOneComplete()
        else if (!isComplete) stepOneIsNotComplete()
    }

    /**
     * Example: the flag is true and the not-done child is showing, so showNext moves to the done
     * child with the fade animations. The next true emission finds the done child already current
     * and does nothing. This relies on the not-done child coming right before the done child.
     */
    private fun stepOneComplete() {
        val isBeforeDone =
            binding.networkConfigAppReceivedCredentials.currentView.id == binding.networkConfigAppReceivedCredentialsNotDone.id
        if (isBeforeDone) {
            binding.networkConfigAppReceivedCredentials.showNext()
        }
    }

    /**
     * The mirror case: a false flag while the done child shows steps back to the not-done child,
     * so a step can revert if the view model reports it undone.
     */
    private fun stepOneIsNotComplete() {
        val isBeforeNotDone =
            binding.networkConfigAppReceivedCredentials.currentView.id == binding.networkConfigAppReceivedCredentialsDone.id
        if (isBeforeNotDone) {
            binding.networkConfigAppReceivedCredentials.showPrevious()
        }
    }

    private fun stepTwoIsComplete(isComplete: Boolean) {
        if (isComplete) stepTwoComplete()
        else if (!isComplete) stepTwoNotComplete()
    }

    private fun stepTwoComplete() {
        val isBeforeDone =
            binding.networkConfigReceivedCredentials.currentView.id == binding.networkConfigReceivedCredentialsNotDone.id
        if (isBeforeDone) {
            binding.networkConfigReceivedCredentials.showNext()
        }
    }

    private fun stepTwoNotComplete() {
        val isBeforeNotDone =
            binding.networkConfigReceivedCredentials.currentView.id == binding.networkConfigReceivedCredentialsDone.id
        if (isBeforeNotDone) {
            binding.networkConfigReceivedCredentials.showPrevious()
        }
    }

    /**
     * The argument-less overload below does the flip; overload resolution sends the call there,
     * not back into this method.
     */
    private fun stepThreeComplete(isComplete: Boolean) {
        if (isComplete) stepThreeComplete()
        else if (!isComplete) stepThreeNotComplete()
    }

    private fun stepThreeComplete() {
        val isBeforeDone =
            binding.networkConfigCameraUpdated.currentView.id == binding.networkConfigCameraUpdatedNotDone.id
        if (isBeforeDone) {
            binding.networkConfigCameraUpdated.showNext()
        }
    }

    private fun stepThreeNotComplete() {
        val isBeforeNotDone =
            binding.networkConfigCameraUpdated.currentView.id == binding.networkConfigCameraUpdatedDone.id
        if (isBeforeNotDone) {
            binding.networkConfigCameraUpdated.showPrevious()
        }
    }

    /**
     * Same overload pattern as step three, for the camera-connected row.
     */
    private fun stepFourComplete(isComplete: Boolean) {
        if (isComplete) stepFourComplete()
        else if (!isComplete) stepFourNotComplete()
    }

    private fun stepFourComplete() {
        val isBeforeDone =
            binding.networkConfigCameraIsConnected.currentView.id == binding.networkConfigCameraIsConnectedNotDone.id
        if (isBeforeDone) {
            binding.networkConfigCameraIsConnected.showNext()
        }
    }

    private fun stepFourNotComplete() {
        val isBeforeNotDone =
            binding.networkConfigCameraIsConnected.currentView.id == binding.networkConfigCameraIsConnectedDone.id
        if (isBeforeNotDone) {
            binding.networkConfigCameraIsConnected.showPrevious()
        }
    }

    /**
     * The same two Animation instances are shared by all four switchers, and they must be set
     * before the first render so that even the first flip fades.
     */
    private fun initSwitchAnim() {
        val fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
        val fadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
        binding.networkConfigAppReceivedCredentials.apply {
            inAnimation = fadeIn
            outAnimation = fadeOut
        }
        binding.networkConfigReceivedCredentials.apply {
            inAnimation = fadeIn
            outAnimation = fadeOut
        }
        binding.networkConfigCameraUpdated.apply {
            inAnimation = fadeIn
            outAnimation = fadeOut
        }
        binding.networkConfigCameraIsConnected.apply {
            inAnimation = fadeIn
            outAnimation = fadeOut
        }
    }
}
