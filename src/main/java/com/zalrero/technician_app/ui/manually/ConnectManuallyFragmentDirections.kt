/*
 * Builds the navigation actions that start from the manual connect screen. The companion's local
 * action wraps store info, device name and an optional scanned device in a private NavDirections.
 * That object builds its arguments bundle again on every read. The two global actions delegate to
 * NavGraphDirections, and the private constructor leaves the companion as the only way in.
 */
package com.zalrero.technician_app.ui.manually

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zalrero.technician_app.NavGraphDirections
import com.zalrero.technician_app.R
import com.zalrero.technician_app.model.ui.UIScanDeviceInfo
import com.zalrero.technician_app.model.ui.UIStoreInfo
import java.io.Serializable

public class ConnectManuallyFragmentDirections private constructor() {
  private data class ActionConnectManuallyFragmentToDeviceConfigFragment(
    public val storeInfo: UIStoreInfo,
    public val deviceName: String,
    public val scannedDevice: UIScanDeviceInfo? = null,
  ) : NavDirections {
    /**
     * The navigation controller follows this action id from the nav graph when the object is
     * passed to navigate.
     */
    public override val actionId: Int =
        R.id.action_connectManuallyFragment_to_deviceConfigFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        // A new Bundle is built on every read of arguments, filled from the current field values.
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
          result.putParcelable("store_info", this.storeInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
          result.putSerializable("store_info", this.storeInfo as Serializable)
        } else {
          throw UnsupportedOperationException(UIStoreInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The device name is always stored as a plain string under device_name.
        result.putString("device_name", this.deviceName)
        // scannedDevice may be null and is then stored as null under scanned_device. Unlike
        // store_info, if UIScanDeviceInfo is neither Parcelable nor Serializable, the key is
        // skipped without an exception.
        if (Parcelable::class.java.isAssignableFrom(UIScanDeviceInfo::class.java)) {
          result.putParcelable("scanned_device", this.scannedDevice as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(UIScanDeviceInfo::class.java)) {
          result.putSerializable("scanned_device", this.scannedDevice as Serializable?)
        }
        return result
      }
  }

  public companion object {
    /**
     * scannedDevice defaults to null; ConnectManuallyFragment passes only store info and the
     * lowercased device name.
     */
    public fun actionConnectManuallyFragmentToDeviceConfigFragment(
      storeInfo: UIStoreInfo,
      deviceName: String,
      scannedDevice: UIScanDeviceInfo? = null,
    ): NavDirections = ActionConnectManuallyFragmentToDeviceConfigFragment(storeInfo, deviceName,
        scannedDevice)

    /**
     * isDissmis defaults to true and is forwarded unchanged, with storeInfo, to the graph-wide
     * action.
     */
    public fun actionGlobalPermissionsFragment(isDissmis: Boolean = true,
        storeInfo: UIStoreInfo): NavDirections =
        NavGraphDirections.actionGlobalPermissionsFragment(isDissmis, storeInfo)

    public fun actionGlobalScanQRFragment(storeInfo: UIStoreInfo): NavDirections =
        NavGraphDirections.actionGlobalScanQRFragment(storeInfo)
  }
}
