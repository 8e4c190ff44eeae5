/*
 * Holds the navigation arguments for the shelf-choosing screen and converts them to and from a
 * Bundle under four fixed keys. toBundle stores each object argument as Parcelable or
 * Serializable, picked by a runtime class check. fromBundle reads them back under the same keys.
 * Every key must be present, but only shelf_info may hold null.
 */
package com.zalrero.technician_app.ui.shelves

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalrero.technician_app.model.ui.UIDeviceInfo
import com.zalrero.technician_app.model.ui.UIShelfInfo
import com.zalrero.technician_app.model.ui.UIStoreInfo
import java.io.Serializable

data class ChooseShelfFragmentArgs(
    val storeInfo: UIStoreInfo,
    val deviceInfo: UIDeviceInfo,
    val shelfInfo: UIShelfInfo?,
    val povList: Array<String>
) : NavArgs {
    /**
     * Stops with an exception at the first argument whose class is neither Parcelable nor
     * Serializable.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check looks at the declared class, not the instance, so Parcelable wins when a type
        // implements both interfaces.
        if (Parcelable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
            result.putParcelable("store_info", this.storeInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
            result.putSerializable("store_info", this.storeInfo as Serializable)
        } else {
            throw UnsupportedOperationException(UIStoreInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        if (Parcelable::class.java.isAssignableFrom(UIDeviceInfo::class.java)) {
            result.putParcelable("device_info", this.deviceInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UIDeviceInfo::class.java)) {
            result.putSerializable("device_info", this.deviceInfo as Serializable)
        } else {
            throw UnsupportedOperationException(UIDeviceInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        if (Parcelable::class.java.isAssignableFrom(UIShelfInfo::class.java)) {
            // The nullable cast lets a null shelfInfo be stored as an explicit null, so the key
            // still exists for the containsKey check in fromBundle.
            result.putParcelable("shelf_info", this.shelfInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(UIShelfInfo::class.java)) {
            result.putSerializable("shelf_info", this.shelfInfo as Serializable?)
        } else {
            throw UnsupportedOperationException(UIShelfInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        result.putStringArray("pov_list", this.povList)
        return result
    }

    companion object {
        /**
         * A missing key or a null required value throws IllegalArgumentException. An unsupported
         * argument type throws UnsupportedOperationException.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChooseShelfFragmentArgs {
            // Sets the class loader before any read so the Bundle can unparcel this app's own
            // Parcelable classes.
            bundle.classLoader = ChooseShelfFragmentArgs::class.java.classLoader
            // Key presence is checked apart from nullness, so a key that holds null passes here
            // and is rejected only after the read below.
            if (!bundle.containsKey("store_info")) {
                throw IllegalArgumentException("Required argument \"store_info\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(UIStoreInfo::class.java) && !Serializable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
                throw UnsupportedOperationException(UIStoreInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The untyped get accepts either form written by toBundle. A stored null then fails
            // through the elvis throw.
            val storeInfo = bundle["store_info"] as UIStoreInfo?
                ?: throw IllegalArgumentException("Argument \"store_info\" is marked as non-null but was passed a null value.")

            if (!bundle.containsKey("device_info")) {
                throw IllegalArgumentException("Required argument \"device_info\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(UIDeviceInfo::class.java) && !Serializable::class.java.isAssignableFrom(UIDeviceInfo::class.java)) {
                throw UnsupportedOperationException(UIDeviceInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            val deviceInfo = bundle["device_info"] as UIDeviceInfo?
                ?: throw IllegalArgumentException("Argument \"device_info\" is marked as non-null but was passed a null value.")

            if (!bundle.containsKey("shelf_info")) {
                throw IllegalArgumentException("Required argument \"shelf_info\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(UIShelfInfo::class.java) && !Serializable::class.java.isAssignableFrom(UIShelfInfo::class.java)) {
                throw UnsupportedOperationException(UIShelfInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Unlike the other object arguments, a stored null is accepted here and gives a null
            // shelfInfo.
            val shelfInfo = bundle["shelf_info"] as UIShelfInfo?

            if (!bundle.containsKey("pov_list")) {
                throw IllegalArgumentException("Required argument \"pov_list\" is missing and does not have an android:defaultValue")
            }
            // getStringArray returns null for a stored null and also for a value of another type,
            // so both cases raise this exception.
            val povList = bundle.getStringArray("pov_list")
                ?: throw IllegalArgumentException("Argument \"pov_list\" is marked as non-null but was passed a null value.")

            return ChooseShelfFragmentArgs(storeInfo, deviceInfo, shelfInfo, povList)
        }
    }
}
