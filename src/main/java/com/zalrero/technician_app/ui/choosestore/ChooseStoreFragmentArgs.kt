/*
 * Carries the project chosen earlier into the choose-store screen as a navigation argument,
 * packing it into a Bundle and reading it back. toBundle and fromBundle must agree on the
 * "project_info" key and on the Parcelable-or-Serializable check, or the value will not
 * round-trip.
 */
package com.zalrero.technician_app.ui.choosestore

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.zalrero.technician_app.model.ui.UIProjectInfo

import java.io.Serializable

data class ChooseStoreFragmentArgs(
    val projectInfo: UIProjectInfo
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check runs on the class, not the instance, so every call takes the same branch;
        // Parcelable wins when a type is both.
        if (Parcelable::class.java.isAssignableFrom(UIProjectInfo::class.java)) {
            result.putParcelable("project_info", this.projectInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UIProjectInfo::class.java)) {
            result.putSerializable("project_info", this.projectInfo as Serializable)
        } else {
            throw UnsupportedOperationException(UIProjectInfo::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChooseStoreFragmentArgs {
            // Setting the class loader first lets the Bundle unparcel the project type.
            bundle.classLoader = ChooseStoreFragmentArgs::class.java.classLoader
            val __projectInfo : UIProjectInfo?
            if (bundle.containsKey("project_info")) {
                if (Parcelable::class.java.isAssignableFrom(UIProjectInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(UIProjectInfo::class.java)) {
                    // Reads through the untyped get, so either storage form is accepted.
                    __projectInfo = bundle.get("project_info") as UIProjectInfo?
                } else {
                    throw UnsupportedOperationException(UIProjectInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that is present but holds null is rejected, so the property is never null.
                if (__projectInfo == null) {
                    throw
                            IllegalArgumentException("Argument \"project_info\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"project_info\" is missing and does not have an android:defaultValue")
            }
            return ChooseStoreFragmentArgs(__projectInfo)
        }
    }
}
