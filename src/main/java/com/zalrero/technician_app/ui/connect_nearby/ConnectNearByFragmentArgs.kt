/*
 * Moves the single required store_info argument of the nearby-connection screen between a typed
 * object and a Bundle. toBundle writes it under the store_info key, and fromBundle reads the same
 * key back. fromBundle throws when the key is absent, its value is null, or the type is
 * unsupported.
 */
package com.zalrero.technician_app.ui.connect_nearby

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalrero.technician_app.model.ui.UIStoreInfo
import java.io.Serializable

data class ConnectNearByFragmentArgs(
  val storeInfo: UIStoreInfo
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked before Serializable, the same order the selection directions use for
    // this key.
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
    fun fromBundle(bundle: Bundle): ConnectNearByFragmentArgs {
      // Setting this class's loader lets the Bundle rebuild UIStoreInfo from the app's own classes
      // when it unparcels.
      bundle.setClassLoader(ConnectNearByFragmentArgs::class.java.classLoader)
      val __storeInfo : UIStoreInfo?
      if (bundle.containsKey("store_info")) {
        if (Parcelable::class.java.isAssignableFrom(UIStoreInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
          // bundle.get returns whatever was stored. The cast throws ClassCastException if that
          // value is not a UIStoreInfo.
          __storeInfo = bundle.get("store_info") as UIStoreInfo?
        } else {
          throw UnsupportedOperationException(UIStoreInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing key, so storeInfo
        // is never null.
        if (__storeInfo == null) {
          throw IllegalArgumentException("Argument \"store_info\" is marked as non-null but " +
              "was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"store_info\" is missing and does not have an android:defaultValue")
      }
      return ConnectNearByFragmentArgs(__storeInfo)
    }
  }
}
