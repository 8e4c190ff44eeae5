/*
 * Holds the single required argument of the QR-scan destination and converts it to and from a
 * Bundle under the key "store_info". toBundle writes the value the same way the navigation actions
 * do, and fromBundle reads it back and rejects a missing or null entry.
 */
package com.zalrero.technician_app.ui.qrscan

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalrero.technician_app.model.ui.UIStoreInfo
import java.io.Serializable

data class QRScanFragmentArgs(
        val storeInfo: UIStoreInfo
) : NavArgs {
    /**
     * A fresh Bundle is built on each call; the Parcelable branch is preferred when UIStoreInfo
     * implements both interfaces.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
            result.putParcelable("store_info", this.storeInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
            result.putSerializable("store_info", this.storeInfo as Serializable)
        } else {
            throw UnsupportedOperationException(UIStoreInfo::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QRScanFragmentArgs {
            // Setting the class loader lets the bundle unmarshal app-defined classes such as
            // UIStoreInfo.
            bundle.setClassLoader(QRScanFragmentArgs::class.java.classLoader)
            val __storeInfo : UIStoreInfo?
            if (bundle.containsKey("store_info")) {
                if (Parcelable::class.java.isAssignableFrom(UIStoreInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
                    // The generic get and cast work for either interface; a value of another type
                    // under the key throws ClassCastException here.
                    __storeInfo = bundle.get("store_info") as UIStoreInfo?
                } else {
                    throw UnsupportedOperationException(UIStoreInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null is rejected, because the property is non-null.
                if (__storeInfo == null) {
                    throw IllegalArgumentException("Argument \"store_info\" is marked as non-null but was passed a null value.")
                }
            } else {
                // An absent key is an error too, since the argument has no default value.
                throw IllegalArgumentException("Required argument \"store_info\" is missing and does not have an android:defaultValue")
            }
            return QRScanFragmentArgs(__storeInfo)
        }
    }
}
