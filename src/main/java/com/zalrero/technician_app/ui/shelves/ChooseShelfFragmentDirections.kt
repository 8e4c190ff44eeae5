/*
 * Builds navigation actions for the shelf-choosing screen: a no-argument action to the
 * create-shelf dialog, an edit action that carries the chosen shelf, and two global actions that
 * forward to NavGraphDirections. The constructor is private, so callers reach every action through
 * the companion object.
 */
package com.zalrero.technician_app.ui.shelves

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalrero.technician_app.NavGraphDirections
import com.zalrero.technician_app.R
import com.zalrero.technician_app.model.ui.UIShelfInfo
import com.zalrero.technician_app.model.ui.UIStoreInfo
import java.io.Serializable

class ChooseShelfFragmentDirections private constructor() {
  private data class ActionEditShelfDialog(
    public val shelfInfo: UIShelfInfo
  ) : NavDirections {
    public override val actionId: Int = R.id.action_edit_shelf_dialog

    /**
     * Builds a new Bundle on every read and stores the shelf under "shelf_info". The type check
     * runs at runtime, so a shelf type implementing neither interface fails only when arguments is
     * first read.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a type implementing both is written as a
        // Parcelable.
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

  public companion object {
    public fun actionCreateShelfDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_create_shelf_dialog)

    public fun actionEditShelfDialog(shelfInfo: UIShelfInfo): NavDirections =
        ActionEditShelfDialog(shelfInfo)

    public fun actionGlobalPermissionsFragment(isDissmis: Boolean = true,
        storeInfo: UIStoreInfo): NavDirections = NavGraphDirections.actionGlobalPermissionsFragment(
        isDissmis, storeInfo)

    public fun actionGlobalScanQRFragment(storeInfo: UIStoreInfo): NavDirections =
        NavGraphDirections.actionGlobalScanQRFragment(storeInfo)
  }
}
