/*
 * Exposes two global navigation actions from this dialog by delegating to NavGraphDirections; the
 * permissions action defaults isDissmis to true, so callers may pass only storeInfo.
 */
package com.zalrero.technician_app.ui.shelves

import androidx.navigation.NavDirections
import com.zalrero.technician_app.NavGraphDirections
import com.zalrero.technician_app.model.ui.UIStoreInfo

class EditShelfDialogFragmentDirections private constructor() {
  companion object {
    fun actionGlobalPermissionsFragment(isDissmis: Boolean = true, storeInfo: UIStoreInfo):
        NavDirections = NavGraphDirections.actionGlobalPermissionsFragment(isDissmis, storeInfo)

    fun actionGlobalScanQRFragment(storeInfo: UIStoreInfo): NavDirections =
        NavGraphDirections.actionGlobalScanQRFragment(storeInfo)
  }
}
