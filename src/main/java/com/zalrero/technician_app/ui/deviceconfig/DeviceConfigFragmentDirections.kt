/*
 * Builds the navigation requests that leave the device configuration screen: two screen-to-screen
 * actions, one dialog action and two global actions. Callers use the companion factory functions,
 * which return private data classes holding the arguments. Each data class supplies a fixed action
 * id and packs its fields into a Bundle under fixed string keys when `arguments` is read. The two
 * global actions are passed straight to `NavGraphDirections` and are not built here.
 */
package com.zalrero.technician_app.ui.deviceconfig

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zalrero.technician_app.NavGraphDirections
import com.zalrero.technician_app.R
import com.zalrero.technician_app.model.ui.UIDeviceInfo
import com.zalrero.technician_app.model.ui.UISelectedSensor
import com.zalrero.technician_app.model.ui.UIShelfInfo
import com.zalrero.technician_app.model.ui.UIStoreInfo
import java.io.Serializable

/**
 * The private constructor means the class is never instantiated, so the companion functions are
 * the only way in.
 */
class DeviceConfigFragmentDirections private constructor() {
  /**
   * The action to the shelf selection screen carries store, device, an optional shelf and a list
   * of strings; as a data class, its equality compares `povList` by array reference, not by
   * contents.
   */
  private data class ActionDeviceConfigFragmentToChooseShelfFragment(
    val storeInfo: UIStoreInfo,
    val deviceInfo: UIDeviceInfo,
    val shelfInfo: UIShelfInfo?,
    val povList: Array<String>
  ) : NavDirections {
    override val actionId: Int = R.id.action_deviceConfigFragment_to_chooseShelfFragment

    /**
     * A new Bundle is built on every read, so changes made to a returned Bundle are never seen by
     * later reads.
     */
    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The branch depends on the declared class, not the runtime object, so every call takes
        // the same path. Parcelable is checked first, so a type implementing both is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
          result.putParcelable("store_info", this.storeInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
          result.putSerializable("store_info", this.storeInfo as Serializable)
        } else {
          // The exception is raised only when `arguments` is read, not when the factory function
          // builds the object.
          throw UnsupportedOperationException(UIStoreInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(UIDeviceInfo::class.java)) {
          result.putParcelable("device_info", this.deviceInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UIDeviceInfo::class.java)) {
          result.putSerializable("device_info", this.deviceInfo as Serializable)
        } else {
          throw UnsupportedOperationException(UIDeviceInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(UIShelfInfo::class.java)) {
          // The nullable cast lets a null shelf through, so the "shelf_info" key is always
          // present, possibly with a null value.
          result.putParcelable("shelf_info", this.shelfInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(UIShelfInfo::class.java)) {
          result.putSerializable("shelf_info", this.shelfInfo as Serializable?)
        } else {
          throw UnsupportedOperationException(UIShelfInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The array is put into the Bundle as it is, without conversion.
        result.putStringArray("pov_list", this.povList)
        return result
      }
  }

  /**
   * The action to the sensor position screen requires shelf and store, and takes an optional
   * selected sensor.
   */
  private data class ActionDeviceConfigFragmentToSensorPositionFragment(
    val shelfInfo: UIShelfInfo,
    val storeInfo: UIStoreInfo,
    val selectedSensorInfo: UISelectedSensor?
  ) : NavDirections {
    override val actionId: Int = R.id.action_deviceConfigFragment_to_sensorPositionFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(UIShelfInfo::class.java)) {
          result.putParcelable("shelf_info", this.shelfInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UIShelfInfo::class.java)) {
          result.putSerializable("shelf_info", this.shelfInfo as Serializable)
        } else {
          throw UnsupportedOperationException(UIShelfInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
          result.putParcelable("store_info", this.storeInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
          result.putSerializable("store_info", this.storeInfo as Serializable)
        } else {
          throw UnsupportedOperationException(UIStoreInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(UISelectedSensor::class.java)) {
          // As with the nullable shelf above, a null sensor is still written under
          // "selected_sensor_info" instead of leaving the key out.
          result.putParcelable("selected_sensor_info", this.selectedSensorInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(UISelectedSensor::class.java)) {
          result.putSerializable("selected_sensor_info", this.selectedSensorInfo as Serializable?)
        } else {
          throw UnsupportedOperationException(UISelectedSensor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * The dialog action carries only the required shelf, under the same "shelf_info" key used by the
   * two screen actions.
   */
  private data class ActionChooseShelfDialog(
    val shelfInfo: UIShelfInfo
  ) : NavDirections {
    override val actionId: Int = R.id.action_choose_shelf_dialog

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(UIShelfInfo::class.java)) {
          result.putParcelable("shelf_info", this.shelfInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UIShelfInfo::class.java)) {
          result.putSerializable("shelf_info", this.shelfInfo as Serializable)
        } else {
          throw UnsupportedOperationException(UIShelfInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * The factory functions keep the parameter order of each data class constructor, and each
   * returns the general `NavDirections` type.
   */
  companion object {
    fun actionDeviceConfigFragmentToChooseShelfFragment(
      storeInfo: UIStoreInfo,
      deviceInfo: UIDeviceInfo,
      shelfInfo: UIShelfInfo?,
      povList: Array<String>
    ): NavDirections = ActionDeviceConfigFragmentToChooseShelfFragment(storeInfo, deviceInfo,
        shelfInfo, povList)

    fun actionDeviceConfigFragmentToSensorPositionFragment(
      shelfInfo: UIShelfInfo,
      storeInfo: UIStoreInfo,
      selectedSensorInfo: UISelectedSensor?
    ): NavDirections = ActionDeviceConfigFragmentToSensorPositionFragment(shelfInfo, storeInfo,
        selectedSensorInfo)

    fun actionChooseShelfDialog(shelfInfo: UIShelfInfo): NavDirections =
        ActionChooseShelfDialog(shelfInfo)

    /**
     * Because the defaulted `isDissmis` comes before the required `storeInfo`, a caller must pass
     * `storeInfo` by name to use the default of true.
     */
    fun actionGlobalPermissionsFragment(isDissmis: Boolean = true, storeInfo: UIStoreInfo):
        NavDirections = NavGraphDirections.actionGlobalPermissionsFragment(isDissmis, storeInfo)

    /**
     * This only forwards to `NavGraphDirections`, so the action id and argument keys come from
     * there.
     */
    fun actionGlobalScanQRFragment(storeInfo: UIStoreInfo): NavDirections =
        NavGraphDirections.actionGlobalScanQRFragment(storeInfo)
  }
}
