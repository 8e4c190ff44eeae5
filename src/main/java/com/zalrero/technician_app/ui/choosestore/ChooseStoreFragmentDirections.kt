/*
 * Builds the navigation actions that leave the choose-store screen, each carrying the selected
 * store. Two private action types pair a destination id with a Bundle that holds the store under
 * "store_info". That Bundle is built fresh each time arguments is read. The companion exposes
 * these actions only as NavDirections. The global variants delegate to NavGraphDirections instead
 * of building their own Bundle.
 */
package com.zalrero.technician_app.ui.choosestore

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.zalrero.technician_app.NavGraphDirections
import com.zalrero.technician_app.R
import com.zalrero.technician_app.model.ui.UIStoreInfo

import java.io.Serializable

class ChooseStoreFragmentDirections private constructor() {
    /**
     * Leads to the permissions screen; as a data class, two actions with equal stores compare
     * equal.
     */
    private data class ActionChooseStoreFragmentToPermissionsFragment(
        val storeInfo: UIStoreInfo
    ) : NavDirections {
        override val actionId: Int = R.id.action_chooseStoreFragment_to_permissionsFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is tried before Serializable; a store type that is neither makes
                // reading arguments throw.
                if (Parcelable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
                    result.putParcelable("store_info", this.storeInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
                    result.putSerializable("store_info", this.storeInfo as Serializable)
                } else {
                    throw UnsupportedOperationException(UIStoreInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    /**
     * Uses the same packing as the permissions action and differs only in the destination id.
     */
    private data class ActionChooseStoreFragmentToScanQRFragment(
        val storeInfo: UIStoreInfo
    ) : NavDirections {
        override val actionId: Int = R.id.action_chooseStoreFragment_to_scanQRFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
                    result.putParcelable("store_info", this.storeInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
                    result.putSerializable("store_info", this.storeInfo as Serializable)
                } else {
                    throw UnsupportedOperationException(UIStoreInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    companion object {
        /**
         * Callers get the NavDirections interface, so the concrete action types stay private.
         */
        fun actionChooseStoreFragmentToPermissionsFragment(storeInfo: UIStoreInfo):
                NavDirections = ActionChooseStoreFragmentToPermissionsFragment(storeInfo)

        fun actionChooseStoreFragmentToScanQRFragment(storeInfo: UIStoreInfo):
                NavDirections = ActionChooseStoreFragmentToScanQRFragment(storeInfo)

        /**
         * isDissmis defaults to true and is passed through unchanged together with the store.
         */
        fun actionGlobalPermissionsFragment(isDissmis: Boolean = true, storeInfo: UIStoreInfo):
                NavDirections = NavGraphDirections.actionGlobalPermissionsFragment(isDissmis, storeInfo)

        /**
         * Delegates to the graph-level builder instead of the local scan-QR action.
         */
        fun actionGlobalScanQRFragment(storeInfo: UIStoreInfo):
                NavDirections = NavGraphDirections.actionGlobalScanQRFragment(storeInfo)
    }
}
