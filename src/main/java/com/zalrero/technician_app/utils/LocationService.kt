/*
 * Checks whether device location is on, opens the location settings screen, and checks the
 * fine-location permission. The on-check depends on SDK level: from S onward it returns true, from
 * P it asks LocationManager, and earlier it reads the secure LOCATION_MODE setting.
 */
package com.zalrero.technician_app.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat

object LocationService {

    fun isOnAndRequired(context: Context): Boolean {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Is not required
            return true
        }

        return when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            true -> {
                // Android P and above
                val locationManager = context.getSystemService(
                    Context.LOCATION_SERVICE
                ) as LocationManager

                locationManager.isLocationEnabled
            }
            false -> {
                // Older than Android P
                val locationMode = Settings.Secure.getInt(
                    context.contentResolver,
                    Settings.Secure.LOCATION_MODE,
                    Settings.Secure.LOCATION_MODE_OFF
                )
                // A missing setting defaults to LOCATION_MODE_OFF, so it is treated as off.
                locationMode != Settings.Secure.LOCATION_MODE_OFF
            }
        }
    }

    fun enable(context: Context) {
        // Callers should pass an Activity context, because no FLAG_ACTIVITY_NEW_TASK is added to
        // the intent.
        context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    fun isPermissionGranted(context: Context): Boolean {
        // Only fine location is checked, so a grant of coarse location alone returns false.
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }
}
