/*
 * Carries this screen's single store_info argument between a Bundle and a typed object. toBundle
 * and fromBundle use the same key. Each picks Parcelable or Serializable storage by checking
 * UIStoreInfo's class at runtime, and throws UnsupportedOperationException when the class is
 * neither.
 */
package com.zalrero.technician_app.ui.manually

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalrero.technician_app.model.ui.UIStoreInfo
import java.io.Serializable

data class ConnectManuallyFragmentArgs(
  public val storeInfo: UIStoreInfo,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type that implements both interfaces is stored as
    // Parcelable.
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

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ConnectManuallyFragmentArgs {
      // Setting the class loader lets the bundle resolve the app's UIStoreInfo class when it reads
      // the stored value.
      bundle.setClassLoader(ConnectManuallyFragmentArgs::class.java.classLoader)
      val __storeInfo : UIStoreInfo?
      if (bundle.containsKey("store_info")) {
        if (Parcelable::class.java.isAssignableFrom(UIStoreInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
          __storeInfo = bundle.get("store_info") as UIStoreInfo?
        } else {
          throw UnsupportedOperationException(UIStoreInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null is rejected as well, because storeInfo is non-nullable.
        if (__storeInfo == null) {
          throw IllegalArgumentException("Argument \"store_info\" is marked as non-null but was passed a null value.")
        }
      } else {
        // There is no default value, so a missing key always fails.
        throw IllegalArgumentException("Required argument \"store_info\" is missing and does not have an android:defaultValue")
      }
      return ConnectManuallyFragmentArgs(__storeInfo)
    }
  }
}
