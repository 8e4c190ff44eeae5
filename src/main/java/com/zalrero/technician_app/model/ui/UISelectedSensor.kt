package com.zalrero.technician_app.model.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * Internal model for keeping track of the sensors a user selected.
 */
data class UISelectedSensor(
    /**
     * Serial number of the selected sensor.
     */
    val deviceSerialNumber: String,

    /**
     * Point of View of the selected sensor.
     */
    val pov: String,

    /**
     * The sensor's image URL.
     */
    val imageUrl: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UISelectedSensor> {
            override fun createFromParcel(parcel: Parcel) = UISelectedSensor(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )

            override fun newArray(size: Int): Array<UISelectedSensor?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    /**
     * Write order must match createFromParcel; serial number and pov are read with !! and throw if
     * null, while imageUrl may be null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(deviceSerialNumber)
        writeString(pov)
        writeString(imageUrl)
    }
}
