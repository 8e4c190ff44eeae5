/*
 * Builds the navigation requests that leave the scan-QR screen, each one a fixed action id paired
 * with a Bundle that carries the store info under the key "store_info". Callers get instances only
 * through the companion factories, which return them as the NavDirections interface, so the
 * concrete classes stay private. The two global actions are not built here but passed through to
 * NavGraphDirections. The Bundle is rebuilt on every read of arguments, so each navigation gets a
 * fresh one.
 */
package com.zalrero.technician_app.ui.qrscan

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zalrero.technician_app.NavGraphDirections
import com.zalrero.technician_app.R
import com.zalrero.technician_app.model.ui.UIStoreInfo
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; it serves only as a namespace
 * for its companion factories.
 */
class ConnectDevicesFragmentDirections private constructor() {
    /**
     * As a data class, two of these with equal storeInfo compare equal and share a hash code.
     */
    private data class ActionScanQRFragmentToConnectManuallyFragment(val storeInfo: UIStoreInfo) :
            NavDirections {
        override val actionId: Int = R.id.action_scanQRFragment_to_connectManuallyFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            // The check runs against the declared class, not the runtime value, so the same branch
            // is taken on every call; Parcelable wins when both interfaces are implemented.
            if (Parcelable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
                result.putParcelable("store_info", this.storeInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
                result.putSerializable("store_info", this.storeInfo as Serializable)
            } else {
                // This throws only when arguments is read, normally while navigating, not when the
                // direction object is created.
                throw UnsupportedOperationException(UIStoreInfo::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    /**
     * Same argument packing as the manual-connect action; only the action id differs.
     */
    private data class ActionScanQRFragmentToConnectNearByFragment(val storeInfo: UIStoreInfo) :
            NavDirections {
        override val actionId: Int = R.id.action_scanQRFragment_to_connectNearByFragment

        override val arguments: Bundle get() {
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

    /**
     * Same packing again, targeting the QR-scan destination.
     */
    private data class ActionScanQRFragmentToQRScanFragment(val storeInfo: UIStoreInfo) :
            NavDirections {
        override val actionId: Int = R.id.action_scanQRFragment_to_QRScanFragment

        override val arguments: Bundle get() {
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
        fun actionScanQRFragmentToConnectManuallyFragment(storeInfo: UIStoreInfo): NavDirections =
                ActionScanQRFragmentToConnectManuallyFragment(storeInfo)

        fun actionScanQRFragmentToConnectNearByFragment(storeInfo: UIStoreInfo): NavDirections =
                ActionScanQRFragmentToConnectNearByFragment(storeInfo)

        fun actionScanQRFragmentToQRScanFragment(storeInfo: UIStoreInfo): NavDirections =
                ActionScanQRFragmentToQRScanFragment(storeInfo)

        /**
         * isDissmis defaults to true but comes before a required parameter, so a caller who omits
         * it must pass storeInfo by name.
         */
        fun actionGlobalPermissionsFragment(isDissmis: Boolean = true, storeInfo: UIStoreInfo):
                NavDirections = NavGraphDirections.actionGlobalPermissionsFragment(isDissmis,
                storeInfo)

        /**
         * Delegates to the shared graph-level action, so this screen and the QR-scan screen
         * produce the same request for it.
         */
        fun actionGlobalScanQRFragment(storeInfo: UIStoreInfo): NavDirections =
                NavGraphDirections.actionGlobalScanQRFragment(storeInfo)
    }
}
