/*
 * Converts the single required store info argument between a Bundle and a typed value. toBundle
 * writes it under the "store_info" key and fromBundle reads that same key back, so the two must
 * agree.
 */
package com.zalrero.technician_app.ui.qrscan

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalrero.technician_app.model.ui.UIStoreInfo
import java.io.Serializable

data class ConnectDevicesFragmentArgs(
  val storeInfo: UIStoreInfo
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type that implements both interfaces is stored as
    // Parcelable. A type that implements neither throws here instead of producing a bundle.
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
    fun fromBundle(bundle: Bundle): ConnectDevicesFragmentArgs {
      // Sets the class loader so the stored value can be rebuilt with the app's own classes before
      // it is read.
      bundle.setClassLoader(ConnectDevicesFragmentArgs::class.java.classLoader)
      val __storeInfo : UIStoreInfo?
      if (bundle.containsKey("store_info")) {
        if (Parcelable::class.java.isAssignableFrom(UIStoreInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
          __storeInfo = bundle.get("store_info") as UIStoreInfo?
        } else {
          throw UnsupportedOperationException(UIStoreInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present with a null value is rejected just like a missing key, so
        // storeInfo is never null.
        if (__storeInfo == null) {
          throw IllegalArgumentException("Argument \"store_info\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"store_info\" is missing and does not have an android:defaultValue")
      }
      return ConnectDevicesFragmentArgs(__storeInfo)
    }
  }
}
