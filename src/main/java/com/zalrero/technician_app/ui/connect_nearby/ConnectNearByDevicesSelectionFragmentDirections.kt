/*
 * Builds the navigation actions that leave the nearby-device selection screen. One private action
 * leads to the device configuration destination and packs its arguments into a Bundle under fixed
 * keys. Two global actions hand their arguments to NavGraphDirections. The private constructor
 * leaves only the companion factories usable.
 */
package com.zalrero.technician_app.ui.connect_nearby

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zalrero.technician_app.NavGraphDirections
import com.zalrero.technician_app.R
import com.zalrero.technician_app.model.ui.UIScanDeviceInfo
import com.zalrero.technician_app.model.ui.UIStoreInfo
import java.io.Serializable

class ConnectNearByDevicesSelectionFragmentDirections private constructor() {
  private data class ActionConnectNearByFragmentToDeviceConfigFragment(
    val storeInfo: UIStoreInfo,
    val deviceName: String,
    val scannedDevice: UIScanDeviceInfo? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_connectNearByFragment_to_deviceConfigFragment

    /**
     * A new Bundle is built on every read. Each type check tries Parcelable first, so a class
     * implementing both interfaces is stored as Parcelable.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
        result.putParcelable("store_info", this.storeInfo as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
        result.putSerializable("store_info", this.storeInfo as Serializable)
      } else {
        // store_info is required, so a type that is neither Parcelable nor Serializable fails here
        // rather than being left out of the Bundle.
        throw UnsupportedOperationException(UIStoreInfo::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("device_name", this.deviceName)
      // A null scannedDevice is written as a null entry under scanned_device. If UIScanDeviceInfo
      // were neither Parcelable nor Serializable, no entry would be written and nothing would be
      // thrown.
      if (Parcelable::class.java.isAssignableFrom(UIScanDeviceInfo::class.java)) {
        result.putParcelable("scanned_device", this.scannedDevice as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(UIScanDeviceInfo::class.java)) {
        result.putSerializable("scanned_device", this.scannedDevice as Serializable?)
      }
      return result
    }
  }

  companion object {
    fun actionConnectNearByFragmentToDeviceConfigFragment(
      storeInfo: UIStoreInfo,
      deviceName: String,
      scannedDevice: UIScanDeviceInfo? = null
    ): NavDirections = ActionConnectNearByFragmentToDeviceConfigFragment(storeInfo, deviceName,
        scannedDevice)

    /**
     * isDissmis defaults to true, and both arguments go to the shared global action unchanged.
     */
    fun actionGlobalPermissionsFragment(isDissmis: Boolean = true, storeInfo: UIStoreInfo):
        NavDirections = NavGraphDirections.actionGlobalPermissionsFragment(isDissmis, storeInfo)

    fun actionGlobalScanQRFragment(storeInfo: UIStoreInfo): NavDirections =
        NavGraphDirections.actionGlobalScanQRFragment(storeInfo)
  }
}
