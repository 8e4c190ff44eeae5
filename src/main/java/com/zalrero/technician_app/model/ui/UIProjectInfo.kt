/*
 * Describes a project by cloud provider, optional display name, name and server URL, and
 * implements Parcelable by hand so it can be passed between Android components; writeToParcel and
 * CREATOR must handle the four strings in the same order.
 */
package com.zalrero.technician_app.model.ui

import android.os.Parcel
import android.os.Parcelable

data class UIProjectInfo(
    val cloudProvider: String,
    val displayName: String?,
    val name: String,
    val serverURL: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UIProjectInfo> {
            // Only displayName may read back null; the other three strings are asserted non-null
            // with !!.
            override fun createFromParcel(parcel: Parcel) = UIProjectInfo(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<UIProjectInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(cloudProvider)
        writeString(displayName)
        writeString(name)
        writeString(serverURL)
    }
}
