/*
 * Builds the navigation directions that lead away from the network config screen. One local action
 * carries only an action ID. The other local action puts a sensor number into a Bundle under
 * sensor_num. The four global actions hand off to SecondNavGraphDirections and pass their
 * arguments through unchanged. The constructor is private, so the class is used only through its
 * companion functions.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.config

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalrero.technician_app.R
import com.zalrero.technician_app.SecondNavGraphDirections

class NetworkConfigFragmentDirections private constructor() {
    companion object {
        fun actionNetworkConfigFragmentToSensorSelectFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_networkConfigFragment_to_sensorSelectFragment)

        /**
         * If the caller gives no sensor number, sensorNum defaults to 1.
         */
        fun actionNetworkConfigFragmentToCaptureSensorImageFragment(sensorNum: Int = 1):
                NavDirections = ActionNetworkConfigFragmentToCaptureSensorImageFragment(sensorNum)

        fun actionGlobalPairDeviceFragment(): NavDirections =
                SecondNavGraphDirections.actionGlobalPairDeviceFragment()

        fun actionGlobalSensorSelectFragment(): NavDirections =
                SecondNavGraphDirections.actionGlobalSensorSelectFragment()

        fun actionGlobalCaptureSensorImageFragment(sensorNum: Int = 1): NavDirections =
                SecondNavGraphDirections.actionGlobalCaptureSensorImageFragment(sensorNum)

        fun actionGlobalNetworkConfigFragment2(closeAfterSend: Boolean = false): NavDirections =
                SecondNavGraphDirections.actionGlobalNetworkConfigFragment2(closeAfterSend)
    }

    private data class ActionNetworkConfigFragmentToCaptureSensorImageFragment(
        val sensorNum: Int = 1
    ) : NavDirections {
        override val actionId: Int =
                R.id.action_networkConfigFragment_to_captureSensorImageFragment

        /**
         * A new Bundle is built on each read, so sensorNum = 3 gives a fresh Bundle holding
         * sensor_num = 3 every time.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("sensor_num", this.sensorNum)
            return result
        }
    }
}
