/*
 * Builds the navigation actions that leave the permissions screen, each returned as a
 * NavDirections with an action id and an argument Bundle. The local action to the QR scan screen
 * stores storeInfo under store_info, the same key PermissionsFragmentArgs uses. The two global
 * actions delegate to NavGraphDirections.
 */
package com.zalrero.technician_app.ui.permissions

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.zalrero.technician_app.NavGraphDirections
import com.zalrero.technician_app.R
import com.zalrero.technician_app.model.ui.UIStoreInfo

import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only entry points.
 */
class PermissionsFragmentDirections private constructor() {
  private data class ActionPermissionsFragmentToScanQRFragment(
    public val storeInfo: UIStoreInfo
  ) : NavDirections {
    public override val actionId: Int = R.id.action_permissionsFragment_to_scanQRFragment

    /**
     * A fresh Bundle is built on each read of arguments, using the same Parcelable-first choice as
     * PermissionsFragmentArgs.
     */
    public override val arguments: Bundle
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

  public companion object {
    public fun actionPermissionsFragmentToScanQRFragment(storeInfo: UIStoreInfo): NavDirections =
        ActionPermissionsFragmentToScanQRFragment(storeInfo)

    /**
     * isDissmis defaults to true and is passed through unchanged together with storeInfo.
     */
    public fun actionGlobalPermissionsFragment(isDissmis: Boolean = true, storeInfo: UIStoreInfo):
        NavDirections =
        NavGraphDirections.actionGlobalPermissionsFragment(isDissmis, storeInfo)

    public fun actionGlobalScanQRFragment(storeInfo: UIStoreInfo): NavDirections =
        NavGraphDirections.actionGlobalScanQRFragment(storeInfo)
  }
}
