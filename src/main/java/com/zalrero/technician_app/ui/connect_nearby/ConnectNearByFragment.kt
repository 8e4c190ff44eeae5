package com.zalrero.technician_app.ui.connect_nearby

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zalrero.technician_app.R
import com.zalrero.technician_app.databinding.FragmentSearchNearbyDevicesBinding
import com.zalrero.technician_app.model.ui.UIScanDeviceInfo
import com.zalrero.technician_app.utils.LocaleHelper
import com.zalrero.technician_app.utils.displayErrorConnectionErrorWithRetry
import com.zalrero.technician_app.utils.hide
import com.zalrero.technician_app.utils.setDebounceOnClickListener
import com.zalrero.technician_app.utils.show
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Searches for cameras nearby over BLE for the store passed in. The number of cameras found picks
 * the next screen: none, a single camera (straight to its set-up) or a list to choose from.
 */
@AndroidEntryPoint
class ConnectNearByFragment :
    Hilt_ConnectNearByFragment(R.layout.fragment_search_nearby_devices) {

    private val binding by viewBinding(FragmentSearchNearbyDevicesBinding::bind)
    private val args by navArgs<ConnectNearByFragmentArgs>()

    private val viewModel by viewModels<ConnectNearByViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection pauses while the fragment is below STARTED, so render only touches the
        // binding while the view exists.
        lifecycleScope.launchWhenStarted {
            launch {
                viewModel.viewStates().collect { it?.let { state -> render(state) } }
            }
            launch {
                viewModel.actions.collect { action -> renderActions(action) }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backArrow.setDebounceOnClickListener {
            analyticsReporter.sendClickEvent("Back icon")
            findNavController().popBackStack()
        }

        binding.searchBtn.setDebounceOnClickListener {
            analyticsReporter.sendClickEvent(LocaleHelper.getDefaultLocale(R.string.search))
            viewModel.handleEvents(ConnectNearByEvent.ScanForNearByDevices)
        }
    }

    /**
     * While scanning the progress and the animation show and Search is disabled, so a second scan
     * cannot start on top of the running one.
     */
    private fun render(state: ConnectNearByState) {
        if (state.scanning) {
            binding.searchBtn.isEnabled = false
            binding.scanningProgress.show()
            binding.turnOnCameraLottie.show()
            binding.turnOnCameraLottie.playAnimation()
        } else {
            binding.searchBtn.isEnabled = true
            binding.scanningProgress.hide()
            binding.turnOnCameraLottie.cancelAnimation()
            binding.turnOnCameraLottie.hide()
        }
    }

    private fun renderActions(action: ConnectNearByAction) {
        Timber.v("Got action = $action")
        when (action) {
            ConnectNearByAction.NavigateToEmpty -> navigate(
                ConnectNearByFragmentDirections.actionConnectNearByFragmentToConnectNearByEmptyFragment()
            )
            is ConnectNearByAction.NavigateToSingle -> navigateToDevice(action.device)
            is ConnectNearByAction.NavigateToSelection -> navigate(
                ConnectNearByFragmentDirections.actionConnectNearByFragmentToConnectNearByDevicesFragment(
                    args.storeInfo,
                    action.devices.toTypedArray()
                )
            )
            is ConnectNearByAction.ShowError -> displayError(
                action.error,
                action.errorResource,
                action.errorReason
            )
        }
    }

    /**
     * The single camera found is passed on as the selection screen does for a tapped one: its
     * serial number as the device name, and the camera itself.
     */
    private fun navigateToDevice(device: UIScanDeviceInfo) {
        navigate(
            ConnectNearByFragmentDirections.actionConnectNearByFragmentToDeviceConfigFragment(
                args.storeInfo,
                device.serialNumber,
                device
            )
        )
    }

    private fun navigate(directions: NavDirections) {
        findNavController().navigate(directions)
    }

    /**
     * Retry scans again; Close leaves this screen.
     */
    private fun displayError(
        error: String?,
        errorResource: Int?,
        errorReason: ConnectNearByActionError
    ) {
        displayErrorConnectionErrorWithRetry(
            error, errorResource, errorReason.name, analyticsReporter
        ) {
            viewModel.handleEvents(ConnectNearByEvent.ScanForNearByDevices)
        }
    }
}
