/*
 * Carries a store's identity, address, coordinates and project details, and converts them to and
 * from a Parcel. writeToParcel writes every property in declaration order, and
 * CREATOR.createFromParcel reads them back in that same order. Unspecified text fields default to
 * empty strings, and the coordinates default to -1.0f.
 */
package com.zalrero.technician_app.model.ui

import android.os.Parcel
import android.os.Parcelable

data class UIStoreInfo(
    val id: String,
    val name: String,
    val storeNumber: String = "",
    val shortName: String = "",
    val city: String = "",
    val address1: String = "",
    val address2: String = "",
    val latitude: Float = -1.0f,
    val longitude: Float = -1.0f,
    val state: String = "",
    val storeProjectName: String,
    val storeProjectServerUrl: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(storeNumber)
        parcel.writeString(shortName)
        parcel.writeString(city)
        parcel.writeString(address1)
        parcel.writeString(address2)
        // The coordinates sit as raw floats between address2 and state, so the reader must take
        // them at exactly this position.
        parcel.writeFloat(latitude)
        parcel.writeFloat(longitude)
        parcel.writeString(state)
        parcel.writeString(storeProjectName)
        parcel.writeString(storeProjectServerUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UIStoreInfo> = object : Parcelable.Creator<UIStoreInfo> {
            override fun createFromParcel(parcel: Parcel): UIStoreInfo {
                // Named arguments map each sequential read onto its property. Each !! throws if
                // the string at that slot is null, but writeToParcel only writes these non-null
                // String properties.
                return UIStoreInfo(
                    id = parcel.readString()!!,
                    name = parcel.readString()!!,
                    storeNumber = parcel.readString()!!,
                    shortName = parcel.readString()!!,
                    city = parcel.readString()!!,
                    address1 = parcel.readString()!!,
                    address2 = parcel.readString()!!,
                    latitude = parcel.readFloat(),
                    longitude = parcel.readFloat(),
                    state = parcel.readString()!!,
                    storeProjectName = parcel.readString()!!,
                    storeProjectServerUrl = parcel.readString()!!,
                )
            }

            // Gives the framework an empty typed array of the requested size.
            override fun newArray(size: Int): Array<UIStoreInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
