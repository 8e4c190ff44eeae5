/*
 * Holds the store info and the array of scanned devices that the selection screen receives. It
 * converts them to and from a Bundle under the keys store_info and scanned_devices. toBundle
 * writes both values, and fromBundle reads them back. fromBundle throws IllegalArgumentException
 * when either key is missing or holds null.
 */
package com.zalrero.technician_app.ui.connect_nearby

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.zalrero.technician_app.model.ui.UIScanDeviceInfo
import com.zalrero.technician_app.model.ui.UIStoreInfo

import java.io.Serializable

import kotlin.jvm.JvmStatic

data class ConnectNearByDevicesSelectionFragmentArgs(
  val storeInfo: UIStoreInfo,
  val scannedDevices: Array<UIScanDeviceInfo>
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Store info is written as Parcelable if its class is Parcelable, or else as Serializable. If
    // it is neither, the call throws UnsupportedOperationException.
    if (Parcelable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
      result.putParcelable("store_info", this.storeInfo as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
      result.putSerializable("store_info", this.storeInfo as Serializable)
    } else {
      throw UnsupportedOperationException(UIStoreInfo::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // This call compiles only because UIScanDeviceInfo is Parcelable.
    result.putParcelableArray("scanned_devices", this.scannedDevices)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ConnectNearByDevicesSelectionFragmentArgs {
      // Setting the class loader lets the bundle unmarshal the app's own Parcelable classes.
      bundle.classLoader = ConnectNearByDevicesSelectionFragmentArgs::class.java.classLoader
      val __storeInfo : UIStoreInfo?
      if (bundle.containsKey("store_info")) {
        if (Parcelable::class.java.isAssignableFrom(UIStoreInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
          __storeInfo = bundle.get("store_info") as UIStoreInfo?
        } else {
          throw UnsupportedOperationException(UIStoreInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__storeInfo == null) {
          throw IllegalArgumentException("Argument \"store_info\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"store_info\" is missing and does not have an android:defaultValue")
      }
      val __scannedDevices : Array<UIScanDeviceInfo>?
      if (bundle.containsKey("scanned_devices")) {
        // getParcelableArray returns an array of Parcelable, so each element is cast to
        // UIScanDeviceInfo. An element of any other type throws ClassCastException.
        __scannedDevices = bundle.getParcelableArray("scanned_devices")?.map { it as UIScanDeviceInfo }?.toTypedArray()
        if (__scannedDevices == null) {
          throw IllegalArgumentException("Argument \"scanned_devices\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"scanned_devices\" is missing and does not have an android:defaultValue")
      }
      // Both values are non-null here, because every path that could leave them null has already
      // thrown.
      return ConnectNearByDevicesSelectionFragmentArgs(__storeInfo, __scannedDevices)
    }
  }
}
