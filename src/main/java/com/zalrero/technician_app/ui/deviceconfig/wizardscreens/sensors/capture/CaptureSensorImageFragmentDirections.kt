/*
 * Lists the global navigation actions the capture screen can take, each delegating to
 * SecondNavGraphDirections. The private constructor leaves the companion functions as the only
 * entry point.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.sensors.capture

import androidx.navigation.NavDirections
import com.zalrero.technician_app.SecondNavGraphDirections

class CaptureSensorImageFragmentDirections private constructor() {
  companion object {
    fun actionGlobalPairDeviceFragment(): NavDirections = SecondNavGraphDirections.actionGlobalPairDeviceFragment()
 
    fun actionGlobalSensorSelectFragment(): NavDirections =
        SecondNavGraphDirections.actionGlobalSensorSelectFragment()
 
    /**
     * Defaults to 1, matching CaptureSensorImageFragmentArgs, so omitting sensorNum opens the
     * screen for sensor 1.
     */
    fun actionGlobalCaptureSensorImageFragment(sensorNum: Int = 1): NavDirections =
        SecondNavGraphDirections.actionGlobalCaptureSensorImageFragment(sensorNum)
 
    fun actionGlobalNetworkConfigFragment2(closeAfterSend: Boolean = false): NavDirections =
        SecondNavGraphDirections.actionGlobalNetworkConfigFragment2(closeAfterSend)
  }
}
