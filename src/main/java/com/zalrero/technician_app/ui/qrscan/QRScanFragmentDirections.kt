/*
 * Builds the navigation requests that leave the QR-scan screen: one to manual connection and one
 * to device configuration, plus two global actions passed through to NavGraphDirections. The
 * device-config request packs three arguments into its Bundle: the store info, the device name as
 * a plain string, and an optional scanned device. Each request rebuilds its Bundle whenever
 * arguments is read, choosing Parcelable or Serializable storage from the declared type.
 */
package com.zalrero.technician_app.ui.qrscan

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zalrero.technician_app.NavGraphDirections
import com.zalrero.technician_app.R
import com.zalrero.technician_app.model.ui.UIScanDeviceInfo
import com.zalrero.technician_app.model.ui.UIStoreInfo
import java.io.Serializable

class QRScanFragmentDirections private constructor() {
    private data class ActionQRScanFragmentToConnectManuallyFragment(val storeInfo: UIStoreInfo) :
        NavDirections {
        override val actionId: Int = R.id.action_QRScanFragment_to_connectManuallyFragment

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
     * scannedDevice is optional and defaults to null, so a request can be made with only the store
     * and device name.
     */
    private data class ActionQRScanFragmentToDeviceConfigFragment(
        val storeInfo: UIStoreInfo,
        val deviceName: String,
        val scannedDevice: UIScanDeviceInfo? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_QRScanFragment_to_deviceConfigFragment

        /**
         * The suppression silences the warning on casting the nullable UIScanDeviceInfo to the
         * marshalling interfaces below.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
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
            // deviceName is stored as given; an empty string is passed on unchanged.
            result.putString("device_name", this.deviceName)
            // A null scannedDevice is still written, so the key is present with a null value.
            // Unlike the store-info branch there is no else, so if UIScanDeviceInfo implemented
            // neither interface the key would be left out rather than throwing.
            if (Parcelable::class.java.isAssignableFrom(UIScanDeviceInfo::class.java)) {
                result.putParcelable("scanned_device",
                        this.scannedDevice as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(UIScanDeviceInfo::class.java)) {
                result.putSerializable("scanned_device",
                        this.scannedDevice as Serializable?)
            }
            return result
        }
    }

    companion object {
        fun actionQRScanFragmentToConnectManuallyFragment(storeInfo: UIStoreInfo):
                NavDirections = ActionQRScanFragmentToConnectManuallyFragment(storeInfo)

        /**
         * The default null on scannedDevice matches the data class, so callers may omit it when no
         * device was scanned.
         */
        fun actionQRScanFragmentToDeviceConfigFragment(
            storeInfo: UIStoreInfo,
            deviceName: String,
            scannedDevice: UIScanDeviceInfo? = null
        ): NavDirections = ActionQRScanFragmentToDeviceConfigFragment(storeInfo, deviceName,
                scannedDevice)

        /**
         * isDissmis defaults to true, and storeInfo must then be passed by name.
         */
        fun actionGlobalPermissionsFragment(isDissmis: Boolean = true, storeInfo: UIStoreInfo):
                NavDirections = NavGraphDirections.actionGlobalPermissionsFragment(isDissmis,
                storeInfo)

        fun actionGlobalScanQRFragment(storeInfo: UIStoreInfo): NavDirections =
                NavGraphDirections.actionGlobalScanQRFragment(storeInfo)
    }
}
