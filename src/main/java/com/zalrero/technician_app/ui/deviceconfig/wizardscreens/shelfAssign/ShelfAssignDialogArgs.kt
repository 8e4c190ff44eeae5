/*
 * Holds the one required shelf_info argument for the shelf-assign dialog and converts it to and
 * from a Bundle. Both directions check UIShelfInfo's class at runtime, choosing Parcelable before
 * Serializable. They throw UnsupportedOperationException if the class is neither. Reading also
 * rejects a missing key or a null value with IllegalArgumentException.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.shelfAssign

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalrero.technician_app.model.ui.UIShelfInfo
import java.io.Serializable

data class ShelfAssignDialogArgs(
    val shelfInfo: UIShelfInfo
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The Parcelable check runs first, so a type that implements both interfaces is stored as
        // a Parcelable.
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
        fun fromBundle(bundle: Bundle): ShelfAssignDialogArgs {
            // Setting the class loader lets the Bundle unparcel UIShelfInfo with this app's
            // classes.
            bundle.setClassLoader(ShelfAssignDialogArgs::class.java.classLoader)
            val __shelfInfo : UIShelfInfo?
            if (bundle.containsKey("shelf_info")) {
                if (Parcelable::class.java.isAssignableFrom(UIShelfInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(UIShelfInfo::class.java)) {
                    // bundle.get returns whichever form was stored. Casting to a nullable type
                    // lets a stored null through, so the check below can report it.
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
            return ShelfAssignDialogArgs(__shelfInfo)
        }
    }
}
