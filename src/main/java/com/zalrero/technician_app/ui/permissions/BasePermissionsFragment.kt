/*
 * Checks whether Bluetooth is on, whether Bluetooth permissions are granted and whether the
 * location service is on, then prompts the user for whatever is missing. Subclasses call
 * showRequiredDialogs. It shows a dialog when Bluetooth or location is off, and it starts the
 * permission launcher registered in onCreate when permissions are missing. The launcher callback
 * acts only on fine location and Bluetooth connect results, and opens a dialog that leads to app
 * settings when one of them is denied. Every dialog reports when it is shown and each button press
 * to the injected analytics reporter, so that reporter must be injected before any dialog appears.
 */
package com.zalrero.technician_app.ui.permissions

import android.Manifest
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zalrero.technician_app.R
import com.zalrero.technician_app.utils.LocaleHelper
import com.zalrero.technician_app.utils.RequiredPermissions
import com.zalrero.technician_app.utils.enableLocationService
import com.zalrero.technician_app.utils.isBlePermissionGranted
import com.zalrero.technician_app.utils.isBluetoothEnabled
import com.zalrero.technician_app.utils.isLocationServiceOn
import com.zalrero.technician_app.utils.openAppSystemSettings
import com.zalrero.technician_app.utils.permissionNeverAskAgainSelectedRemove
import com.zalrero.technician_app.utils.turnOnBLERequest

abstract class BasePermissionsFragment(layoutID: Int) : BaseFragment(layoutID) {
    /**
     * Set once in onCreate, so calling showRequiredDialogs before onCreate has run throws because
     * this lateinit is still uninitialized.
     */
    private lateinit var mPermission: ActivityResultLauncher<Array<String>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher has to be registered before the fragment is started
        registerForPermissionRequest()
    }

    /**
     * The fragment registers under its own key, so a screen kept on the back stack keeps its
     * launcher and callback. The callback is tied to this fragment's lifecycle.
     */
    private fun registerForPermissionRequest() {
        // The result map holds one entry per requested permission, with true meaning granted. Each
        // entry is handled on its own, so two denials in one callback can open two dialogs.
        mPermission =
            registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions(),
            ) { result ->
                result.forEach {
                    // Keys other than fine location and Bluetooth connect match neither branch and
                    // are ignored.
                    if (it.key == Manifest.permission.ACCESS_FINE_LOCATION) {
                        if (!it.value) {
                            // After a denial, a false rationale flag usually means the system will
                            // not prompt again, so the dialog sends the user to app settings. When
                            // the flag is true nothing is shown and a later showRequiredDialogs
                            // call can ask again. Example: fine location false with rationale
                            // false opens the location deny dialog.
                            if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                showLocationServicePermissionDenyDialog()
                            }
                        } else {
                            // On a grant the permission key is passed to the context extension,
                            // and the safe call skips this if the fragment is no longer attached.
                            context?.let { it1 ->
                                it1.permissionNeverAskAgainSelectedRemove(Manifest.permission.ACCESS_FINE_LOCATION)
                            }
                        }
                    } else if (it.key == Manifest.permission.BLUETOOTH_CONNECT) {
                        if (!it.value) {
                            // Same rule as for fine location, using the entry's key, which equals
                            // BLUETOOTH_CONNECT in this branch.
                            if (!shouldShowRequestPermissionRationale(it.key)) {
                                showBluetoothPermissionDenyDialog()
                            }
                        } else {
                            context?.let { it1 ->
                                it1.permissionNeverAskAgainSelectedRemove(it.key)
                            }
                        }
                    }
                }
            }
    }

    /**
     * Analytics events use the title resource passed through LocaleHelper.getDefaultLocale, while
     * the dialog itself shows getString text. requireContext throws IllegalStateException if the
     * fragment is detached.
     */
    private fun showLocationServicePermissionDenyDialog() {
        analyticsReporter.sendPopupEvent(
            LocaleHelper.getDefaultLocale(R.string.wizard_permission_location_deny_title_dialog)
        )
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.wizard_permission_location_deny_title_dialog))
            .setMessage(getString(R.string.wizard_permission_location_deny_message_dialog))
            .setPositiveButton(R.string.allow_dialog_button) { dialog, _ ->
                analyticsReporter.sendDialogButtonClickEvent(
                    LocaleHelper.getDefaultLocale(R.string.wizard_permission_location_deny_title_dialog),
                    LocaleHelper.getDefaultLocale(R.string.allow_dialog_button)
                )
                // If the fragment detached while the dialog was open, the safe call skips opening
                // settings, but the dialog is still dismissed.
                context?.openAppSystemSettings()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.deny_dialog_button) { dialog, _ ->
                dialog.dismiss()
                // Here the dialog is dismissed before the event is sent, the reverse of the
                // positive button, but the event is sent either way.
                analyticsReporter.sendDialogButtonClickEvent(
                    LocaleHelper.getDefaultLocale(R.string.wizard_permission_location_deny_title_dialog),
                    LocaleHelper.getDefaultLocale(R.string.deny_dialog_button)
                )
            }
            .create()
            .show()
    }

    private fun showBluetoothPermissionDenyDialog() {
        analyticsReporter.sendPopupEvent(
            LocaleHelper.getDefaultLocale(R.string.wizard_permission_bluetooth_deny_title_dialog)
        )
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.wizard_permission_bluetooth_deny_title_dialog))
            .setMessage(getString(R.string.wizard_permission_bluetooth_deny_message_dialog))
            .setPositiveButton(R.string.allow_dialog_button) { dialog, _ ->
                analyticsReporter.sendDialogButtonClickEvent(
                    LocaleHelper.getDefaultLocale(R.string.wizard_permission_bluetooth_deny_title_dialog),
                    LocaleHelper.getDefaultLocale(R.string.allow_dialog_button)
                )
                context?.openAppSystemSettings()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.deny_dialog_button) { dialog, _ ->
                dialog.dismiss()
                analyticsReporter.sendDialogButtonClickEvent(
                    LocaleHelper.getDefaultLocale(R.string.wizard_permission_bluetooth_deny_title_dialog),
                    LocaleHelper.getDefaultLocale(R.string.deny_dialog_button)
                )
            }
            .create()
            .show()
    }

    /**
     * The positive button hands off to turnOnBLERequest on the context and closes, and nothing
     * here waits for Bluetooth to actually turn on.
     */
    private fun showTurnOnBLEDialog() {
        analyticsReporter.sendPopupEvent(
            LocaleHelper.getDefaultLocale(R.string.wizard_permission_ble_title_dialog)
        )
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.wizard_permission_ble_title_dialog))
            .setMessage(getString(R.string.wizard_permission_ble_message_dialog))
            .setPositiveButton(R.string.turn_on_dialog_button) { dialog, _ ->
                analyticsReporter.sendDialogButtonClickEvent(
                    LocaleHelper.getDefaultLocale(R.string.wizard_permission_ble_title_dialog),
                    LocaleHelper.getDefaultLocale(R.string.turn_on_dialog_button)
                )
                context?.turnOnBLERequest()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel_dialog_button) { dialog, _ ->
                analyticsReporter.sendDialogButtonClickEvent(
                    LocaleHelper.getDefaultLocale(R.string.wizard_permission_ble_title_dialog),
                    LocaleHelper.getDefaultLocale(R.string.cancel_dialog_button)
                )
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * The positive button calls enableLocationService without a context safe call, unlike the
     * Bluetooth dialog's turnOnBLERequest.
     */
    private fun showLocationTurnOnDialog() {
        analyticsReporter.sendPopupEvent(
            LocaleHelper.getDefaultLocale(R.string.wizard_permission_location_turn_on_title)
        )
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.wizard_permission_location_turn_on_title))
            .setMessage(getString(R.string.wizard_permission_location_turn_on_message))
            .setPositiveButton(R.string.turn_on_dialog_button) { dialog, _ ->
                analyticsReporter.sendDialogButtonClickEvent(
                    LocaleHelper.getDefaultLocale(R.string.wizard_permission_location_turn_on_title),
                    LocaleHelper.getDefaultLocale(R.string.turn_on_dialog_button)
                )
                enableLocationService()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel_dialog_button) { dialog, _ ->
                analyticsReporter.sendDialogButtonClickEvent(
                    LocaleHelper.getDefaultLocale(R.string.wizard_permission_location_turn_on_title),
                    LocaleHelper.getDefaultLocale(R.string.cancel_dialog_button)
                )
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * Runs three independent checks in a fixed order with no early return, so one call can raise
     * several prompts at once. Example: with Bluetooth off, the permission missing and location
     * off, one call shows the Bluetooth dialog, launches the system permission request and shows
     * the location dialog, in that order.
     */
    fun showRequiredDialogs() {
        if (!isBluetoothEnabled()) {
            showTurnOnBLEDialog()
        }

        // Requests the set returned by RequiredPermissions.requiredBlePermissions, and the
        // callback reacts to fine location only if that set contains it.
        if (!isBlePermissionGranted()) {
            mPermission.launch(
                RequiredPermissions.requiredBlePermissions(),
            )
        }

        // Checked regardless of the permission outcome, because the permission result arrives
        // later in the launcher callback.
        if (!isLocationServiceOn()) {
            showLocationTurnOnDialog()
        }
    }
}
