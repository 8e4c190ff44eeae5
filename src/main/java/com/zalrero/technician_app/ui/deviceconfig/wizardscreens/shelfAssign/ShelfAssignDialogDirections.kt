/*
 * Exposes two global navigation actions by delegating to NavGraphDirections. isDissmis defaults to
 * true but storeInfo has none, so a caller that omits isDissmis must pass storeInfo by name.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.shelfAssign

import androidx.navigation.NavDirections
import com.zalrero.technician_app.NavGraphDirections
import com.zalrero.technician_app.model.ui.UIStoreInfo

class ShelfAssignDialogDirections private constructor() {
    companion object {
        fun actionGlobalPermissionsFragment(isDissmis: Boolean = true, storeInfo: UIStoreInfo):
                NavDirections =
            NavGraphDirections.actionGlobalPermissionsFragment(isDissmis,storeInfo)
               

        fun actionGlobalScanQRFragment(storeInfo: UIStoreInfo): NavDirections =
            NavGraphDirections.actionGlobalScanQRFragment(storeInfo)
    }
}
