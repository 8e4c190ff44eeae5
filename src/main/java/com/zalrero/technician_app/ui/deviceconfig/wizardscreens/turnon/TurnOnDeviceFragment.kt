/*
 * Shows the turn-on step of the device configuration wizard and drives it from the turnOnState
 * flow of DeviceConfigViewModel. renderTurnOnState sends each emitted state to one handler.
 * Loading hides the animation, disables Next and shows progress. Loaded reverses that and arms the
 * Next button. A failure hides progress and opens a dialog chosen by the failure reason. Dialog
 * buttons either retry by sending ObtainDeviceInfo back to the view model, or leave by popping the
 * grandparent fragment's back stack. Next navigates to the pairing step only when
 * isAllPermissionGranted returns true.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.turnon

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zalrero.technician_app.R
import com.zalrero.technician_app.databinding.FragmentTurnOnDeviceBinding
import com.zalrero.technician_app.ui.deviceconfig.DeviceConfigEvent
import com.zalrero.technician_app.ui.deviceconfig.DeviceConfigViewModel
import com.zalrero.technician_app.ui.deviceconfig.wizardscreens.WizardScreens
import com.zalrero.technician_app.utils.LocaleHelper
import com.zalrero.technician_app.utils.hide
import com.zalrero.technician_app.utils.isAllPermissionGranted
import com.zalrero.technician_app.utils.requireGrandParentFragment
import com.zalrero.technician_app.utils.show
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import timber.log.Timber

@AndroidEntryPoint
class TurnOnDeviceFragment : Hilt_TurnOnDeviceFragment(R.layout.fragment_turn_on_device) {

    private val binding by viewBinding(FragmentTurnOnDeviceBinding::bind)

    /**
     * The view model is owned by the fragment that requireGrandParentFragment returns. It lives as
     * long as that owner, not this fragment, and any fragment using the same owner gets the same
     * instance.
     */
    private val viewModel by viewModels<DeviceConfigViewModel>(
            ownerProducer = { requireGrandParentFragment() }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started in onCreate, so there is one collector per fragment instance. launchWhenStarted
        // pauses collection while the lifecycle is below STARTED and cancels it on destroy.
        lifecycleScope.launchWhenStarted {
            viewModel.turnOnState.collect {

                renderTurnOnState(it)

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including a return from a later step, so the view model is told
        // each time that TurnOn is the current screen.
        viewModel.handleEvents(DeviceConfigEvent.UpdateWizardScreen(WizardScreens.TurnOn))
    }

    private fun navigateToNextStep(){
        val directions = TurnOnDeviceFragmentDirections.actionTurnOnDeviceFragmentToPairDeviceFragment()
        findNavController().navigate(directions)
    }

    private fun renderTurnOnState(state: TurnOnScreenState){
        when(state){
            TurnOnScreenState.IsLoading -> handleDeviceLoading()
            TurnOnScreenState.IsLoaded -> handleDeviceLoaded()
            is TurnOnScreenState.FailedLoading -> handleFailLoading(state)
            // NONE only logs and leaves the views as the layout defines them.
            TurnOnScreenState.NONE -> Timber.i("TurnOnDeviceInit")
        }
    }

    private fun handleDeviceLoading(){
        binding.turnOnCameraLottie.hide()
        // Next stays disabled from here until a later IsLoaded reaches prepareButton. The failure
        // path does not re-enable it.
        disableNextBtn()
        showProgress()
    }

    private fun handleDeviceLoaded(){
        hideProgress()
        binding.turnOnCameraLottie.show()
        binding.turnOnCameraLottie.playAnimation()
        // Runs on every IsLoaded. setOnClickListener replaces any earlier listener, so repeated
        // loads do not stack click handlers.
        prepareButton()
    }

    private fun handleFailLoading(state: TurnOnScreenState.FailedLoading){
        hideProgress()
        // The when is exhaustive over the two sealed subclasses of GetDeviceInfoFailedReason. Only
        // NetworkError keeps the identifier, because retry needs it.
        when(state.reason){
            is GetDeviceInfoFailedReason.NetworkError -> {
                showNetworkError(state.reason.deviceIdentifier)
            }
            is GetDeviceInfoFailedReason.NotFound -> {
                showNotFound()
            }
        }
    }

    private fun showNotFound(){
        // The analytics event gets the title resolved through LocaleHelper.getDefaultLocale. The
        // dialog text itself comes from getString on this fragment's context.
        analyticsReporter.sendPopupEvent(LocaleHelper.getDefaultLocale(R.string.camera_was_not_found_title))
        MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.camera_was_not_found_title))
                .setMessage(getString(R.string.camera_was_not_found_message))
                .setCancelable(false)
                .setPositiveButton(R.string.ok_dialog_button){ di, _ ->
                    analyticsReporter.sendDialogButtonClickEvent(
                        LocaleHelper.getDefaultLocale(R.string.camera_was_not_found_title),
                        LocaleHelper.getDefaultLocale(R.string.ok_dialog_button)
                    )

                    navigateToQRScreen()

                    di.dismiss()
                }
                .show()
    }

    private fun navigateToQRScreen() {
        // Pops the back stack of the grandparent fragment's NavController rather than this
        // fragment's own.
        requireGrandParentFragment()
                .findNavController()
                .popBackStack()
    }

    private fun showNetworkError(deviceIdentifier: String){
        analyticsReporter.sendPopupEvent(LocaleHelper.getDefaultLocale(R.string.failed_to_connect_to_server_title))
        MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.failed_to_connect_to_server_title))
                .setMessage(getString(R.string.failed_connect_to_server_message))
                .setCancelable(false)
                .setNegativeButton(R.string.close_dialog_button){ di, _ ->
                    analyticsReporter.sendDialogButtonClickEvent(
                        LocaleHelper.getDefaultLocale(R.string.failed_to_connect_to_server_title),
                        LocaleHelper.getDefaultLocale(R.string.close_dialog_button)
                    )

                    di.dismiss()
                }
                .setPositiveButton(R.string.retry){ di, _ ->
                    analyticsReporter.sendDialogButtonClickEvent(
                        LocaleHelper.getDefaultLocale(R.string.failed_to_connect_to_server_title),
                        LocaleHelper.getDefaultLocale(R.string.retry)
                    )

                    // Retry reuses the identifier carried by the NetworkError, so a failure for
                    // device "X" requests "X" again. Any IsLoading the view model then emits shows
                    // progress again.
                    viewModel.handleEvents(DeviceConfigEvent.ObtainDeviceInfo(deviceIdentifier))
                    di.dismiss()
                }
                .show()
    }

    private fun prepareButton(){
        binding.turnOnNextBtn.isEnabled = true
        binding.turnOnNextBtn.setOnClickListener{
            analyticsReporter.sendClickEvent(LocaleHelper.getDefaultLocale(R.string.action_btn_next_txt))

            // Checked at click time, not when the button is armed, so permissions that change
            // while the screen is open are taken into account.
            val allPermissionGranted = isAllPermissionGranted()
            when {
                allPermissionGranted -> {
                    navigateToNextStep()
                }
                !allPermissionGranted -> {
                    // Without every permission, the click only calls showRequiredDialogs and does
                    // not navigate.
                    showRequiredDialogs()
                }
            }
        }
    }

    private fun disableNextBtn(){
        binding.turnOnNextBtn.isEnabled = false
    }

    private fun showProgress(){
        binding.turnOnDevicePb.show()
    }

    private fun hideProgress(){
        binding.turnOnDevicePb.hide()
    }

}
