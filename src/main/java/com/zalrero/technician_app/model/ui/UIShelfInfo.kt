/*
 * Carries display data for one shelf and converts it to and from an Android Parcel so it can pass
 * between components. writeToParcel and CREATOR.createFromParcel form a matched pair: they must
 * handle the same fields in the same order. Each nullable Int is written behind a presence flag,
 * and each Boolean is written as an int.
 */
package com.zalrero.technician_app.model.ui

import android.os.Parcel
import android.os.Parcelable

data class UIShelfInfo(
    val id: Int?=-1,
    val name: String? = "",
    val retailerAisleLocation: String?  = "",
    val retailerSideLocation: String?   = "",
    val retailerBayLocation: String?    = "",
    val bayNumberInversion: Boolean,
    val excludeTopShelf: Boolean,
    val isPromotion: Boolean,
    val isSelected: Boolean,
    val controllersCount: Int? = null,
    val sensorsCount: Int? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable Int is written as 0 alone when null, or as 1 followed by the value, so an id
        // of 7 writes 1,7 and a null id writes just 0.
        if (id == null) parcel.writeInt(0)
        else { parcel.writeInt(1); parcel.writeInt(id) }
        parcel.writeString(name)
        parcel.writeString(retailerAisleLocation)
        parcel.writeString(retailerSideLocation)
        parcel.writeString(retailerBayLocation)
        // A flag is stored as 1 or 0; on reading, any nonzero int becomes true.
        parcel.writeInt(if (bayNumberInversion) 1 else 0)
        parcel.writeInt(if (excludeTopShelf) 1 else 0)
        parcel.writeInt(if (isPromotion) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
        if (controllersCount == null) parcel.writeInt(0)
        else { parcel.writeInt(1); parcel.writeInt(controllersCount) }
        if (sensorsCount == null) parcel.writeInt(0)
        else { parcel.writeInt(1); parcel.writeInt(sensorsCount) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UIShelfInfo> = object : Parcelable.Creator<UIShelfInfo> {
            override fun createFromParcel(parcel: Parcel): UIShelfInfo {
                // The reads repeat the write order exactly. The first int read is the presence
                // marker, and it decides whether a second int follows. Reading out of order would
                // shift every later field. A null string written by writeToParcel reads back as
                // null, so the constructor's "" defaults do not apply here.
                val id = if (parcel.readInt() == 0) null else parcel.readInt()
                val name = parcel.readString()
                val retailerAisleLocation = parcel.readString()
                val retailerSideLocation = parcel.readString()
                val retailerBayLocation = parcel.readString()
                val bayNumberInversion = parcel.readInt() != 0
                val excludeTopShelf = parcel.readInt() != 0
                val isPromotion = parcel.readInt() != 0
                val isSelected = parcel.readInt() != 0
                val controllersCount = if (parcel.readInt() == 0) null else parcel.readInt()
                val sensorsCount = if (parcel.readInt() == 0) null else parcel.readInt()

                return UIShelfInfo(
                    id = id,
                    name = name,
                    retailerAisleLocation = retailerAisleLocation,
                    retailerSideLocation = retailerSideLocation,
                    retailerBayLocation = retailerBayLocation,
                    bayNumberInversion = bayNumberInversion,
                    excludeTopShelf = excludeTopShelf,
                    isPromotion = isPromotion,
                    isSelected = isSelected,
                    controllersCount = controllersCount,
                    sensorsCount = sensorsCount
                )
            }

            // Creates the empty typed array the Parcelable framework asks for; it fills the slots
            // itself.
            override fun newArray(size: Int): Array<UIShelfInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
