/*
 * Answers whether the app holds its permissions, comparing each one against
 * PackageManager.PERMISSION_GRANTED through ContextCompat. BlePermissions and CameraPermission
 * delegate here, so the choice that depends on the SDK level lives in one place.
 */
package com.zalrero.technician_app.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * The runtime permissions that BLE needs: from Android 12 scan and connect, below that the fine
 * location permission.
 */
object RequiredPermissions {

    fun requiredBlePermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }

    /**
     * True only when every name in the array is granted. The array holds one or two names and is
     * never empty.
     */
    fun isAllGranted(context: Context): Boolean =
        requiredBlePermissions().all { isGranted(context, it) }

    internal fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}

object BlePermissions {

    fun isPermissionsGranted(context: Context): Boolean = RequiredPermissions.isAllGranted(context)
}

object CameraPermission {

    fun isGranted(context: Context): Boolean =
        RequiredPermissions.isGranted(context, Manifest.permission.CAMERA)
}
