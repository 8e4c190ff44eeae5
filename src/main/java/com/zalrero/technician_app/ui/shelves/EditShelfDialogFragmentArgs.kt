/*
 * Holds the single required shelf_info navigation argument and converts it to and from a Bundle.
 * toBundle stores the shelf as Parcelable or Serializable, depending on which interface
 * UIShelfInfo implements, and checks Parcelable first. fromBundle reads the same key back and
 * throws IllegalArgumentException when the key is missing or its value is null.
 */
package com.zalrero.technician_app.ui.shelves

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalrero.technician_app.model.ui.UIShelfInfo
import java.io.Serializable

data class EditShelfDialogFragmentArgs(
    val shelfInfo: UIShelfInfo
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check runs on the class, not the instance, so if UIShelfInfo implements neither
        // interface every call throws UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(UIShelfInfo::class.java)) {
            result.putParcelable("shelf_info", this.shelfInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UIShelfInfo::class.java)) {
            result.putSerializable("shelf_info", this.shelfInfo as Serializable)
        } else {
            throw UnsupportedOperationException(UIShelfInfo::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditShelfDialogFragmentArgs {
            // The class loader is set before reading so a Parcelable value can be unmarshalled
            // with this app's classes.
            bundle.classLoader = EditShelfDialogFragmentArgs::class.java.classLoader
            val __shelfInfo : UIShelfInfo?
            if (bundle.containsKey("shelf_info")) {
                if (Parcelable::class.java.isAssignableFrom(UIShelfInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(UIShelfInfo::class.java)) {
                    // Both storage forms come back through the same get call and are cast to
                    // UIShelfInfo.
                    __shelfInfo = bundle.get("shelf_info") as UIShelfInfo?
                } else {
                    throw UnsupportedOperationException(UIShelfInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__shelfInfo == null) {
                    throw IllegalArgumentException("Argument \"shelf_info\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"shelf_info\" is missing and does not have an android:defaultValue")
            }
            return EditShelfDialogFragmentArgs(__shelfInfo)
        }
    }
}
