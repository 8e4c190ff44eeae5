/*
 * Builds navigation directions for two global actions that both carry a store info argument. Each
 * public factory wraps its arguments in a private data class, which gives value equality, and
 * exposes only NavDirections. The arguments Bundle is rebuilt on every read, under the keys
 * "isDissmis" and "store_info".
 */
package com.zalrero.technician_app

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zalrero.technician_app.model.ui.UIStoreInfo
import java.io.Serializable

class NavGraphDirections private constructor() {
  /**
   * isDissmis defaults to true, while storeInfo has no default and must always be given.
   */
  private data class ActionGlobalPermissionsFragment(
    val isDissmis: Boolean = true,
    val storeInfo: UIStoreInfo
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_permissionsFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isDissmis", this.isDissmis)
        // The check is made on the class and not the instance, so every call takes the same
        // branch; Parcelable is tried first, so a type that implements both is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
          result.putParcelable("store_info", this.storeInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
          result.putSerializable("store_info", this.storeInfo as Serializable)
        } else {
          // The exception comes only when arguments is read, not when the factory creates the
          // object.
          throw UnsupportedOperationException(UIStoreInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionGlobalScanQRFragment(
    val storeInfo: UIStoreInfo
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_scanQRFragment

    override val arguments: Bundle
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
        return result
      }
  }

  companion object {
    /**
     * The defaulted parameter comes before the required one, so a caller that leaves out isDissmis
     * must pass storeInfo by name.
     */
    fun actionGlobalPermissionsFragment(isDissmis: Boolean = true,
        storeInfo: UIStoreInfo): NavDirections = ActionGlobalPermissionsFragment(isDissmis, storeInfo)

    fun actionGlobalScanQRFragment(storeInfo: UIStoreInfo): NavDirections =
        ActionGlobalScanQRFragment(storeInfo)
  }
}
