/*
 * Holds the fragment's single navigation argument, a store info object, and converts it to and
 * from a Bundle under the store_info key. toBundle and fromBundle choose Parcelable or
 * Serializable storage by checking UIStoreInfo's class at run time, so every call takes the same
 * branch.
 */
package com.zalrero.technician_app.ui.permissions

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.zalrero.technician_app.model.ui.UIStoreInfo

import java.io.Serializable

data class PermissionsFragmentArgs(
  public val storeInfo: UIStoreInfo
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
    public fun fromBundle(bundle: Bundle): PermissionsFragmentArgs {
      // Setting the class loader lets the bundle rebuild app classes such as UIStoreInfo when it
      // reads the value.
      bundle.classLoader = PermissionsFragmentArgs::class.java.classLoader
      val __storeInfo : UIStoreInfo?
      if (bundle.containsKey("store_info")) {
        if (Parcelable::class.java.isAssignableFrom(UIStoreInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
          __storeInfo = bundle.get("store_info") as UIStoreInfo?
        } else {
          throw UnsupportedOperationException(UIStoreInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A missing key and a present null value are both rejected with IllegalArgumentException,
        // since the argument has no default.
        if (__storeInfo == null) {
          throw IllegalArgumentException("Argument \"store_info\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"store_info\" is missing and does not have an android:defaultValue")
      }
      return PermissionsFragmentArgs(__storeInfo)
    }
  }
}
