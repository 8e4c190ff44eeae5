/*
 * Exposes the two global navigation actions to the create-shelf dialog by forwarding to
 * NavGraphDirections. isDissmis defaults to true, and the private constructor leaves only the
 * companion functions.
 */
package com.zalrero.technician_app.ui.shelves

import androidx.navigation.NavDirections
import com.zalrero.technician_app.NavGraphDirections
import com.zalrero.technician_app.model.ui.UIStoreInfo

class CreateNewShelfDialogFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalPermissionsFragment(isDissmis: Boolean = true,
        storeInfo: UIStoreInfo): NavDirections = NavGraphDirections.actionGlobalPermissionsFragment(
        isDissmis, storeInfo)

    public fun actionGlobalScanQRFragment(storeInfo: UIStoreInfo): NavDirections =
        NavGraphDirections.actionGlobalScanQRFragment(storeInfo)
  }
}
