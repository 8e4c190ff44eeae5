/*
 * Gives the empty-result screen only the two global actions. Each passes its arguments unchanged
 * to NavGraphDirections, and isDissmis defaults to true.
 */
package com.zalrero.technician_app.ui.connect_nearby

import androidx.navigation.NavDirections
import com.zalrero.technician_app.NavGraphDirections
import com.zalrero.technician_app.model.ui.UIStoreInfo

class ConnectNearByEmptyFragmentDirections private constructor() {
  companion object {
    fun actionGlobalPermissionsFragment(isDissmis: Boolean = true, storeInfo: UIStoreInfo):
        NavDirections = NavGraphDirections.actionGlobalPermissionsFragment(isDissmis, storeInfo)

    fun actionGlobalScanQRFragment(storeInfo: UIStoreInfo): NavDirections =
        NavGraphDirections.actionGlobalScanQRFragment(storeInfo)
  }
}
