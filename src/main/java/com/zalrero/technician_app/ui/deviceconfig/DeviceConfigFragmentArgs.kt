/*
 * Converts the device configuration arguments to and from a Bundle, under the keys "store_info",
 * "device_name" and "scanned_device". `toBundle` writes each value as Parcelable or Serializable,
 * chosen by a reflective check on its declared class. `fromBundle` reads the same keys back and
 * rejects a missing or null required value with an exception. `scannedDevice` is optional and
 * comes back as null when its key is absent.
 */
package com.zalrero.technician_app.ui.deviceconfig

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalrero.technician_app.model.ui.UIScanDeviceInfo
import com.zalrero.technician_app.model.ui.UIStoreInfo
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class DeviceConfigFragmentArgs(
    val storeInfo: UIStoreInfo,
    val deviceName: String,
    val scannedDevice: UIScanDeviceInfo? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check tests the declared class, not the instance, so the branch taken is the same on
        // every call; if neither interface matches, nothing is returned.
        if (Parcelable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
            result.putParcelable("store_info", this.storeInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
            result.putSerializable("store_info", this.storeInfo as Serializable)
        } else {
            throw UnsupportedOperationException("${UIStoreInfo::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }

        result.putString("device_name", this.deviceName)
        // Unlike store info, there is no else branch, so if neither interface matches, the key is
        // simply left out and `fromBundle` later reads null.
        if (Parcelable::class.java.isAssignableFrom(UIScanDeviceInfo::class.java)) {
            // A null `scannedDevice` is still stored under the key, so the key exists but
            // `fromBundle` gets null back through the nullable cast.
            result.putParcelable("scanned_device", this.scannedDevice as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(UIScanDeviceInfo::class.java)) {
            result.putSerializable("scanned_device", this.scannedDevice as Serializable?)
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeviceConfigFragmentArgs {
            // The class loader is set before any value is read so that app-defined Parcelable
            // classes can be unmarshalled.
            bundle.classLoader = DeviceConfigFragmentArgs::class.java.classLoader

            if (!bundle.containsKey("store_info")) {
                throw IllegalArgumentException("Required argument \"store_info\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(UIStoreInfo::class.java) && !Serializable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
                throw UnsupportedOperationException("${UIStoreInfo::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // The nullable cast lets a stored null reach the explicit check below instead of
                // failing inside the cast.
                val storeInfo = bundle["store_info"] as UIStoreInfo?
                if (storeInfo == null) {
                    throw IllegalArgumentException("Argument \"store_info\" is marked as non-null but was passed a null value.")
                }
                if (!bundle.containsKey("device_name")) {
                    throw IllegalArgumentException("Required argument \"device_name\" is missing and does not have an android:defaultValue")
                } else {
                    // `getString` also returns null when the key holds a non-String value, and
                    // that case hits the same null check.
                    val deviceName = bundle.getString("device_name")
                    if (deviceName == null) {
                        throw IllegalArgumentException("Argument \"device_name\" is marked as non-null but was passed a null value.")
                    } else {
                        val scannedDevice =
                            if (!bundle.containsKey("scanned_device")) {
                                null
                            } else if (Parcelable::class.java.isAssignableFrom(UIScanDeviceInfo::class.java)) {
                                bundle["scanned_device"] as UIScanDeviceInfo?
                            } else if (Serializable::class.java.isAssignableFrom(UIScanDeviceInfo::class.java)) {
                                bundle["scanned_device"] as UIScanDeviceInfo?
                            } else {
                                throw UnsupportedOperationException("${UIScanDeviceInfo::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                            }
                        // By this point both required values have been checked as non-null, and
                        // `scannedDevice` may still be null.
                        return DeviceConfigFragmentArgs(storeInfo, deviceName, scannedDevice)
                    }
                }
            }
        }
    }
}
