/*
 * Builds NavDirections for leaving the sensor-select screen. One local action carries a sensor
 * number in a Bundle. The other functions delegate to SecondNavGraphDirections and pass their
 * arguments through unchanged. The private constructor leaves the companion functions as the only
 * way to use the class.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.sensors.select

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalrero.technician_app.R
import com.zalrero.technician_app.SecondNavGraphDirections

class SelectSensorFragmentDirections private constructor() {
    /**
     * Being a data class, two instances are equal when their sensorNum matches.
     */
    private data class ActionCamerasHeadSetupFragmentToCamraHeadSetupFragment(
        val sensorNum: Int = 1,
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_camerasHeadSetupFragment_to_camraHeadSetupFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The key "sensor_num" must match the argument name the destination reads. A fresh
                // Bundle is built on every access, and a caller that passes nothing gets 1.
                result.putInt("sensor_num", this.sensorNum)
                return result
            }
    }

    companion object {
        /**
         * Returns the private class typed as NavDirections, so this function is the only way to
         * build it.
         */
        fun actionCamerasHeadSetupFragmentToCamraHeadSetupFragment(sensorNum: Int = 1): NavDirections =
            ActionCamerasHeadSetupFragmentToCamraHeadSetupFragment(sensorNum)

        fun actionGlobalPairDeviceFragment(): NavDirections =
            SecondNavGraphDirections.actionGlobalPairDeviceFragment()

        fun actionGlobalSensorSelectFragment(): NavDirections =
            SecondNavGraphDirections.actionGlobalSensorSelectFragment()

        fun actionGlobalCaptureSensorImageFragment(sensorNum: Int = 1): NavDirections =
            SecondNavGraphDirections.actionGlobalCaptureSensorImageFragment(sensorNum)

        fun actionGlobalNetworkConfigFragment2(closeAfterSend:Boolean=false): NavDirections =
            SecondNavGraphDirections.actionGlobalNetworkConfigFragment2(closeAfterSend)
    }
}
