/*
 * Builds the navigation actions that leave the connect-nearby screen. The companion factories are
 * the only way in, because the constructor is private. Each factory returns a NavDirections that
 * pairs an action id with an argument Bundle. The two argument-carrying actions are private
 * classes that build the Bundle each time `arguments` is read, writing values under fixed string
 * keys that the destination reads back. The global actions only forward to NavGraphDirections.
 */
package com.zalrero.technician_app.ui.connect_nearby

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalrero.technician_app.NavGraphDirections
import com.zalrero.technician_app.R
import com.zalrero.technician_app.model.ui.UIScanDeviceInfo
import com.zalrero.technician_app.model.ui.UIStoreInfo
import java.io.Serializable
import java.util.Arrays

class ConnectNearByFragmentDirections private constructor() {
  /**
   * Holds the device-config arguments. `scannedDevice` defaults to null, so callers may leave it
   * out. The generated data-class equality compares all three fields.
   */
  private data class ActionConnectNearByFragmentToDeviceConfigFragment(
    public val storeInfo: UIStoreInfo,
    public val deviceName: String,
    public val scannedDevice: UIScanDeviceInfo? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_connectNearByFragment_to_deviceConfigFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The check is made on the class, not the instance, so the same branch is taken on every
        // call. Parcelable wins when both interfaces apply. If neither applies, the exception is
        // thrown only when `arguments` is read, not when the factory builds the object.
        if (Parcelable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
          result.putParcelable("store_info", this.storeInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
          result.putSerializable("store_info", this.storeInfo as Serializable)
        } else {
          throw UnsupportedOperationException(UIStoreInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("device_name", this.deviceName)
        if (Parcelable::class.java.isAssignableFrom(UIScanDeviceInfo::class.java)) {
          // The nullable cast lets a null device be stored under "scanned_device", so the
          // destination has to accept null there.
          result.putParcelable("scanned_device", this.scannedDevice as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(UIScanDeviceInfo::class.java)) {
          result.putSerializable("scanned_device", this.scannedDevice as Serializable?)
        }
        return result
      }
  }

  /**
   * It overrides equals, hashCode and toString by hand, because the data-class defaults would
   * compare and print the array by reference rather than by its contents.
   */
  private data class ActionConnectNearByFragmentToConnectNearByDevicesFragment(
    public val storeInfo: UIStoreInfo,
    public val scannedDevices: Array<UIScanDeviceInfo>,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_connectNearByFragment_to_connectNearByDevicesFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
          result.putParcelable("store_info", this.storeInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
          result.putSerializable("store_info", this.storeInfo as Serializable)
        } else {
          throw UnsupportedOperationException(UIStoreInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // putParcelableArray accepts only Parcelable arrays, so this line relies on
        // UIScanDeviceInfo being Parcelable, with no runtime check like the one for store info.
        result.putParcelableArray("scanned_devices", this.scannedDevices)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is `ActionConnectNearByFragmentToConnectNearByDevicesFragment`) return false
      if (this.storeInfo != other.storeInfo) return false
      // The check compares element by element, so two separate arrays holding equal devices make
      // the directions equal.
      if (!Arrays.equals(this.scannedDevices, other.scannedDevices)) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = this.storeInfo.hashCode()
      // Example: a store hash of 5 and an array hash of 7 give 31 * 5 + 7 = 162.
      result = 31 * result + Arrays.hashCode(this.scannedDevices)
      return result
    }

    public override fun toString(): String =
        "ActionConnectNearByFragmentToConnectNearByDevicesFragment(storeInfo=" + storeInfo +
        ", scannedDevices=" + Arrays.toString(scannedDevices) + ")"
  }

  public companion object {
    public fun actionConnectNearByFragmentToDeviceConfigFragment(
      storeInfo: UIStoreInfo,
      deviceName: String,
      scannedDevice: UIScanDeviceInfo? = null,
    ): NavDirections = ActionConnectNearByFragmentToDeviceConfigFragment(storeInfo, deviceName,
        scannedDevice)

    public fun actionConnectNearByFragmentToConnectNearByDevicesFragment(
      storeInfo: UIStoreInfo,
      scannedDevices: Array<UIScanDeviceInfo>,
    ): NavDirections = ActionConnectNearByFragmentToConnectNearByDevicesFragment(storeInfo,
        scannedDevices)

    /**
     * This action carries no arguments.
     */
    public fun actionConnectNearByFragmentToConnectNearByEmptyFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_connectNearByFragment_to_connectNearByEmptyFragment)

    /**
     * `storeInfo` has no default and comes after the defaulted `isDissmis`, so a caller who wants
     * the default must pass `storeInfo` by name.
     */
    public fun actionGlobalPermissionsFragment(isDissmis: Boolean = true,
        storeInfo: UIStoreInfo): NavDirections = NavGraphDirections.actionGlobalPermissionsFragment(isDissmis,
        storeInfo)

    public fun actionGlobalScanQRFragment(storeInfo: UIStoreInfo): NavDirections =
        NavGraphDirections.actionGlobalScanQRFragment(storeInfo)
  }
}
