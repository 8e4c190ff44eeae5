/*
 * Fragment extensions forward permission, Bluetooth and location checks to helper objects, using
 * the fragment's context. Context extensions store a per-permission "never ask again" flag in a
 * private shared-preferences file, and open system screens.
 */
package com.zalrero.technician_app.utils

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment

fun Fragment.isCameraPermissionGranted(): Boolean {
    // A detached fragment has no context, so this reports false instead of throwing.
    val context = context ?: return false
    return CameraPermission.isGranted(context)
}

fun Fragment.isBluetoothEnabled(): Boolean {
    return Bluetooth.isEnable()
}

fun Fragment.enableBluetooth() {
    Bluetooth.enable()
}

fun Fragment.disableBluetooth() {
    Bluetooth.disable()
}

fun Fragment.isBlePermissionGranted(): Boolean {
    val context = context ?: return false
    return BlePermissions.isPermissionsGranted(context)
}

fun Fragment.isLocationServiceOn(): Boolean {
    val context = context ?: return false
    return LocationService.isOnAndRequired(context)
}

fun Fragment.enableLocationService() {
    val context = context ?: return
    LocationService.enable(context)
}

fun Fragment.isAllPermissionGranted(): Boolean {
    // Unlike the checks above, requireContext throws IllegalStateException when the fragment is
    // detached.
    return RequiredPermissions.isAllGranted(requireContext())
}

fun Context.isPermissionSetToNeverAsk(permission: String): Boolean {
    // A permission that was never recorded reads as false. The setters below write to the same
    // file and key.
    return getSharedPreferences("GENERIC_PREFERENCE", Context.MODE_PRIVATE)
        .getBoolean(permission, false)
}

fun Context.permissionNeverAskAgainSelectedFor(permission: String) {
    getSharedPreferences("GENERIC_PREFERENCE", Context.MODE_PRIVATE)
        .edit().putBoolean(permission, true).apply()
}

fun Context.permissionNeverAskAgainSelectedRemove(permission: String) {
    // Writes false instead of removing the key, which reads the same as an absent entry.
    getSharedPreferences("GENERIC_PREFERENCE", Context.MODE_PRIVATE)
        .edit().putBoolean(permission, false).apply()
}

fun Context.openAppSystemSettings() {
    startActivity(Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // NEW_TASK is needed so that a non-Activity context can start the screen.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        data = Uri.fromParts("package", this@openAppSystemSettings.packageName, null)
    })
}

fun Context.turnOnBLERequest() {
    val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
    // Started with startActivity, so the caller gets no result back from the enable prompt.
    startActivity(intent)
}
