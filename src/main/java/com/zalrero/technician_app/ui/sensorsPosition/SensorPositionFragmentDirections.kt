/*
 * Lists the navigation actions reachable from the sensor position screen; each passes its
 * arguments unchanged to the matching global action in NavGraphDirections.
 */
package com.zalrero.technician_app.ui.sensorsPosition

import androidx.navigation.NavDirections
import com.zalrero.technician_app.NavGraphDirections
import com.zalrero.technician_app.model.ui.UIStoreInfo

/**
 * The private constructor leaves the companion functions as the only entry point.
 */
class SensorPositionFragmentDirections private constructor() {
    companion object {
        /**
         * @param isDissmis Default value: true
         */
        fun actionGlobalPermissionsFragment(
          isDissmis: Boolean = true,
          storeInfo: UIStoreInfo
        ): NavDirections = NavGraphDirections.actionGlobalPermissionsFragment(isDissmis, storeInfo)

        fun actionGlobalScanQRFragment(storeInfo: UIStoreInfo): NavDirections =
                NavGraphDirections.actionGlobalScanQRFragment(storeInfo)
    }
}
