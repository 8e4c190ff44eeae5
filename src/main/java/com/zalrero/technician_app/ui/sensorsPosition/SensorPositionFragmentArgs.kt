/*
 * Carries the sensor position screen's three arguments between an Android Bundle and a typed
 * object that implements NavArgs. toBundle writes each value under a fixed string key, and
 * fromBundle reads the same keys back, so the key strings in the two methods must match. For each
 * value, a runtime check on the model class decides whether it is stored as Parcelable or
 * Serializable. shelf_info and store_info must be present and non-null, while selected_sensor_info
 * must be present as a key but may hold null.
 */
package com.zalrero.technician_app.ui.sensorsPosition

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalrero.technician_app.model.ui.UISelectedSensor
import com.zalrero.technician_app.model.ui.UIShelfInfo
import com.zalrero.technician_app.model.ui.UIStoreInfo
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * selectedSensorInfo is the only nullable argument, and fromBundle accepts a null value only for
 * it.
 */
data class SensorPositionFragmentArgs(
  val shelfInfo: UIShelfInfo,
  val storeInfo: UIStoreInfo,
  val selectedSensorInfo: UISelectedSensor?
) : NavArgs {
    /**
     * The suppression covers the casts below, which the compiler cannot prove; the
     * isAssignableFrom check picks which cast actually runs.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tried first, so a class implementing both interfaces is always stored with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(UIShelfInfo::class.java)) {
            result.putParcelable("shelf_info", this.shelfInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UIShelfInfo::class.java)) {
            result.putSerializable("shelf_info", this.shelfInfo as Serializable)
        } else {
            // This branch runs only if UIShelfInfo implements neither interface, so every call
            // would fail the same way.
            throw UnsupportedOperationException(UIShelfInfo::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
            result.putParcelable("store_info", this.storeInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
            result.putSerializable("store_info", this.storeInfo as Serializable)
        } else {
            throw UnsupportedOperationException(UIStoreInfo::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(UISelectedSensor::class.java)) {
            // The nullable cast lets a null sensor be stored under the key, which fromBundle later
            // reads back as null.
            result.putParcelable("selected_sensor_info", this.selectedSensorInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(UISelectedSensor::class.java)) {
            result.putSerializable("selected_sensor_info",
                    this.selectedSensorInfo as Serializable?)
        } else {
            throw UnsupportedOperationException(UISelectedSensor::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SensorPositionFragmentArgs {
            // The class loader is set before any read so the Bundle can resolve the app's model
            // classes when it restores them.
            bundle.classLoader = SensorPositionFragmentArgs::class.java.classLoader
            val __shelfInfo : UIShelfInfo?
            if (bundle.containsKey("shelf_info")) {
                if (Parcelable::class.java.isAssignableFrom(UIShelfInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(UIShelfInfo::class.java)) {
                    // bundle.get returns the value whether it was stored as Parcelable or
                    // Serializable, so one cast covers both branches.
                    __shelfInfo = bundle.get("shelf_info") as UIShelfInfo?
                } else {
                    throw UnsupportedOperationException(UIShelfInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, the same as a missing key.
                if (__shelfInfo == null) {
                    throw IllegalArgumentException("Argument \"shelf_info\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"shelf_info\" is missing and does not have an android:defaultValue")
            }
            val __storeInfo : UIStoreInfo?
            if (bundle.containsKey("store_info")) {
                if (Parcelable::class.java.isAssignableFrom(UIStoreInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(UIStoreInfo::class.java)) {
                    __storeInfo = bundle.get("store_info") as UIStoreInfo?
                } else {
                    throw UnsupportedOperationException(UIStoreInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__storeInfo == null) {
                    throw IllegalArgumentException("Argument \"store_info\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"store_info\" is missing and does not have an android:defaultValue")
            }
            // There is no null check after this read: a present key holding null gives a null
            // selectedSensorInfo, but an absent key still throws.
            val __selectedSensorInfo : UISelectedSensor?
            if (bundle.containsKey("selected_sensor_info")) {
                if (Parcelable::class.java.isAssignableFrom(UISelectedSensor::class.java) ||
                        Serializable::class.java.isAssignableFrom(UISelectedSensor::class.java)) {
                    __selectedSensorInfo = bundle.get("selected_sensor_info") as UISelectedSensor?
                } else {
                    throw UnsupportedOperationException(UISelectedSensor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selected_sensor_info\" is missing and does not have an android:defaultValue")
            }
            // The null checks above guarantee that shelf and store info are non-null here, so they
            // can be passed as non-null parameters.
            return SensorPositionFragmentArgs(__shelfInfo, __storeInfo, __selectedSensorInfo)
        }
    }
}
