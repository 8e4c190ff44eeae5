/*
 * Carries a scanned device's MAC addresses, serial number, Bluetooth pin code and last-connected
 * flag, with a default for each of the five, and parcels them by hand. writeToParcel writes three
 * strings then two ints, and createFromParcel must read them in that order or values land in the
 * wrong fields.
 */
package com.zalrero.technician_app.model.ui

import android.os.Parcel
import android.os.Parcelable

data class UIScanDeviceInfo(
    val wifiMacAddress: String = "N/A",
    val bluetoothMacAddress: String = "N/A",
    val serialNumber: String = "N/A",
    val bluetoothPinCode: Int = -1,
    val isLastConnected: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UIScanDeviceInfo> {
            override fun createFromParcel(parcel: Parcel) = UIScanDeviceInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<UIScanDeviceInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(wifiMacAddress)
        writeString(bluetoothMacAddress)
        writeString(serialNumber)
        writeInt(bluetoothPinCode)
        // The flag is written as 1 or 0, and createFromParcel reads any nonzero int back as true.
        writeInt(if (isLastConnected) 1 else 0)
    }
}
