/*
 * Carries the sensor number to the capture screen inside a Bundle under the key sensor_num.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.sensors.capture

import android.os.Bundle
import androidx.navigation.NavArgs

data class CaptureSensorImageFragmentArgs(
  val sensorNum: Int = 1
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("sensor_num", this.sensorNum)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CaptureSensorImageFragmentArgs {
      // The class loader is set before reading so the bundle unmarshals with this app's classes.
      bundle.classLoader = CaptureSensorImageFragmentArgs::class.java.classLoader
      val __sensorNum : Int
      // A missing key falls back to 1, the same as the constructor default, so an empty bundle
      // yields sensorNum 1.
      if (bundle.containsKey("sensor_num")) {
        __sensorNum = bundle.getInt("sensor_num")
      } else {
        __sensorNum = 1
      }
      return CaptureSensorImageFragmentArgs(__sensorNum)
    }
  }
}
