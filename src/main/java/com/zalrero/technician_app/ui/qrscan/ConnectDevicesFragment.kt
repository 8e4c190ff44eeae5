/*
 * Offers three ways to connect devices for the store passed in through navigation arguments: a QR
 * scan, a manual entry screen and a nearby screen. Each is reached by a button that first reports
 * a click to the analytics reporter. The QR path is gated by the camera permission. If the
 * permission is granted, the click handler navigates straight on. If it is not granted and no
 * never-ask mark is set, the handler launches the system request. Otherwise it shows a dialog that
 * leads to the app's system settings. The request's callback is registered once the view exists.
 * It navigates on grant and keeps the never-ask mark in step with the outcome, so the next click
 * picks the right branch.
 */
package com.zalrero.technician_app.ui.qrscan

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zalrero.technician_app.R
import com.zalrero.technician_app.analytic.AnalyticsReporter
import com.zalrero.technician_app.databinding.FragmentConnectDevicesBinding
import com.zalrero.technician_app.model.ui.UIStoreInfo
import com.zalrero.technician_app.utils.LocaleHelper
import com.zalrero.technician_app.utils.isCameraPermissionGranted
import com.zalrero.technician_app.utils.isPermissionSetToNeverAsk
import com.zalrero.technician_app.utils.openAppSystemSettings
import com.zalrero.technician_app.utils.permissionNeverAskAgainSelectedFor
import com.zalrero.technician_app.utils.permissionNeverAskAgainSelectedRemove
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ConnectDevicesFragment : Hilt_ConnectDevicesFragment(R.layout.fragment_connect_devices) {

    private val binding: FragmentConnectDevicesBinding by viewBinding(FragmentConnectDevicesBinding::bind)
    /**
     * storeInfo is non-null in the args class, so each navigation below can forward it as is.
     */
    private val args: ConnectDevicesFragmentArgs by navArgs()
    /**
     * Assigned in onViewCreated after the click listeners are set, but a click can only arrive
     * after that method returns, so scanQRButtonClickHandler always finds it initialized.
     */
    private lateinit var mPermission: ActivityResultLauncher<String>

    @Inject
    lateinit var analyticsReporter: AnalyticsReporter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.scanQrBackArrow.setOnClickListener {
            analyticsReporter.sendClickEvent("Back icon")
            findNavController().popBackStack()
        }
        binding.scanQrScanBtn.setOnClickListener {
            analyticsReporter.sendClickEvent(LocaleHelper.getDefaultLocale(R.string.scan_qr_code_btn_txt))
            scanQRButtonClickHandler()
        }
        
        binding.scanQrConnectManually.setOnClickListener {
            analyticsReporter.sendClickEvent(LocaleHelper.getDefaultLocale(R.string.scan_qr_connect_manually_btn))
            navigateToConnectManually(args.storeInfo)
        }
        
        binding.scanQrConnectNearby.setOnClickListener {
            analyticsReporter.sendClickEvent(LocaleHelper.getDefaultLocale(R.string.scan_qr_connect_nearby_btn))
            navigateToConnectNearBy(args.storeInfo)
        }
        
        // Registered on the activity's registry under a fixed key and tied to viewLifecycleOwner,
        // so the registration ends when the view is destroyed and is made again on the next
        // onViewCreated.
        mPermission = (requireActivity() as AppCompatActivity).activityResultRegistry.register(
            "cameraPermission", viewLifecycleOwner,
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                // Clearing the mark on grant means that if the permission is later revoked, the
                // next click asks the system again instead of going to the settings dialog.
                requireContext().permissionNeverAskAgainSelectedRemove(Manifest.permission.CAMERA)
                navigateToScanQRCamera(args.storeInfo)
            } else if (!isGranted && !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                // Denied without rationale: the user chose "don't ask again"
                requireContext().permissionNeverAskAgainSelectedFor(Manifest.permission.CAMERA)
            }
        }
    }

    /**
     * There are three outcomes: granted opens the camera screen; not granted and not marked
     * launches the permission request, whose callback finishes the flow; marked shows the settings
     * dialog. When the fragment has no context, a click without the permission does nothing.
     */
    private fun scanQRButtonClickHandler() {
        val permissionGranted = isCameraPermissionGranted()

        if (!permissionGranted) {
            context?.let {
                val isPermissionNeverAsk =
                    it.isPermissionSetToNeverAsk(Manifest.permission.CAMERA)

                if (!isPermissionNeverAsk) {
                    mPermission.launch(Manifest.permission.CAMERA)
                } else if (isPermissionNeverAsk) {
                    showExplanationDialog()
                }
            }
        } else if (permissionGranted) {
            navigateToScanQRCamera(args.storeInfo)
        }
    }

    /**
     * Shown only when the never-ask mark is set, so the positive button sends the user to the
     * app's system settings page instead of asking again. The popup and both buttons are reported
     * to analytics under the dialog title.
     */
    private fun showExplanationDialog() {
        context?.let { ctx ->
            analyticsReporter.sendPopupEvent(LocaleHelper.getDefaultLocale(R.string.camera_do_not_ask_title))
            val builder = MaterialAlertDialogBuilder(ctx)
            with(builder)
            {
                setTitle(ctx.getString(R.string.camera_do_not_ask_title))
                setMessage(ctx.getString(R.string.camera_do_no_ask_message))
                setPositiveButton(R.string.ok_dialog_button) { _, _ ->
                    analyticsReporter.sendDialogButtonClickEvent(
                        LocaleHelper.getDefaultLocale(R.string.camera_do_not_ask_title), 
                        LocaleHelper.getDefaultLocale(R.string.ok_dialog_button)
                    )
                    navigateToSettings()
                }
                setNegativeButton(R.string.cancel_dialog_button) { dialog, _ ->
                    analyticsReporter.sendDialogButtonClickEvent(
                        LocaleHelper.getDefaultLocale(R.string.camera_do_not_ask_title), 
                        LocaleHelper.getDefaultLocale(R.string.cancel_dialog_button)
                    )
                    dialog.dismiss()
                }
                show()
            }
        }
    }

    /**
     * Does nothing when the fragment is not attached to a context.
     */
    private fun navigateToSettings() {
        context?.let {
            it.openAppSystemSettings()
        }
    }

    /**
     * Unlike the other two navigations, this takes a nullable value and skips navigation entirely
     * when it is null.
     */
    private fun navigateToConnectManually(args: UIStoreInfo?) {
        args?.let {
            findNavController().navigate(
                ConnectDevicesFragmentDirections.actionScanQRFragmentToConnectManuallyFragment(
                    it
                )
            )
        }
    }

    /**
     * Reached both from the click handler when the permission is already granted and from the
     * permission callback on grant, so either path lands on the same destination with the same
     * store info.
     */
    private fun navigateToScanQRCamera(args: UIStoreInfo) {
        findNavController().navigate(
            ConnectDevicesFragmentDirections.actionScanQRFragmentToQRScanFragment(
                storeInfo = args
            )
        )
    }

    private fun navigateToConnectNearBy(args: UIStoreInfo) {
        findNavController().navigate(
            ConnectDevicesFragmentDirections.actionScanQRFragmentToConnectNearByFragment(
                storeInfo = args
            )
        )
    }
}
