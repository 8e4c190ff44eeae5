/*
 * Carries one shelf's updated details between Android components by flattening them into a Parcel
 * and rebuilding them. writeToParcel writes the id, four strings and three flags in a fixed order,
 * and createFromParcel reads them back in that same order, so both must change together.
 */
package com.zalrero.technician_app.model.ui

import android.os.Parcel
import android.os.Parcelable

data class UIUpdatedShelfInfo(
  val shelfID: Int,
  val name: String,
  val retailerAisleLocation: String,
  val retailerSideLocation: String,
  val retailerBayLocation: String,
  val bayNumberInversion: Boolean,
  val excludeTopShelf: Boolean,
  val isPromotion: Boolean
) : Parcelable {
  companion object CREATOR : Parcelable.Creator<UIUpdatedShelfInfo> {
    override fun createFromParcel(parcel: Parcel): UIUpdatedShelfInfo {
      // Reads must follow writeToParcel's order exactly; each !! throws if a null turns up where a
      // string is expected, such as after an order mismatch.
      return UIUpdatedShelfInfo(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()!=0,
        parcel.readInt()!=0,
        parcel.readInt()!=0
      )
    }

    override fun newArray(size: Int): Array<UIUpdatedShelfInfo?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(this.shelfID)
    parcel.writeString(this.name)
    parcel.writeString(this.retailerAisleLocation)
    parcel.writeString(this.retailerSideLocation)
    parcel.writeString(this.retailerBayLocation)
    // Each flag is written as 1 for true or 0 for false, and reading treats any nonzero int as
    // true.
    parcel.writeInt(if (bayNumberInversion) 1 else 0)
    parcel.writeInt(if (excludeTopShelf) 1 else 0)
    parcel.writeInt(if (isPromotion) 1 else 0)
  }
}
