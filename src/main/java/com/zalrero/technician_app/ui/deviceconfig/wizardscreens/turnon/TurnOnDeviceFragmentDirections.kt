/*
 * Builds NavDirections for moves out of the turn-on screen. One action is local and built from its
 * resource id. The rest delegate to SecondNavGraphDirections global actions. The private
 * constructor leaves the companion functions as the only entry points.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.turnon

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalrero.technician_app.R
import com.zalrero.technician_app.SecondNavGraphDirections

class TurnOnDeviceFragmentDirections private constructor() {
  companion object {
    fun actionTurnOnDeviceFragmentToPairDeviceFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_turnOnDeviceFragment_to_pairDeviceFragment)

    fun actionGlobalPairDeviceFragment(): NavDirections =
        SecondNavGraphDirections.actionGlobalPairDeviceFragment()

    fun actionGlobalSensorSelectFragment(): NavDirections =
        SecondNavGraphDirections.actionGlobalSensorSelectFragment()

    /**
     * sensorNum defaults to 1, and closeAfterSend below defaults to false. Both are passed through
     * unchanged.
     */
    fun actionGlobalCaptureSensorImageFragment(sensorNum: Int = 1): NavDirections =
        SecondNavGraphDirections.actionGlobalCaptureSensorImageFragment(sensorNum)

    fun actionGlobalNetworkConfigFragment2(closeAfterSend: Boolean = false): NavDirections =
        SecondNavGraphDirections.actionGlobalNetworkConfigFragment2(closeAfterSend)
  }
}
