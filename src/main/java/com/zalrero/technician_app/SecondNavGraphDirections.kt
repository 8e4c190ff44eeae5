/*
 * Builds navigation directions for four global actions. Two actions carry no data and use
 * ActionOnlyNavDirections. The other two are private data classes whose arguments getter builds a
 * fresh Bundle holding one primitive each time it is read.
 */
package com.zalrero.technician_app

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class SecondNavGraphDirections private constructor() {
  private data class ActionGlobalCaptureSensorImageFragment(
    val sensorNum: Int = 1
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_captureSensorImageFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Stored under "sensor_num"; a call such as actionGlobalCaptureSensorImageFragment() with
        // no argument passes 1.
        result.putInt("sensor_num", this.sensorNum)
        return result
      }
  }

  private data class ActionGlobalNetworkConfigFragment2(
    val closeAfterSend: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_networkConfigFragment2

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Stored under "close_after_send" and false unless the caller asks otherwise.
        result.putBoolean("close_after_send", this.closeAfterSend)
        return result
      }
  }

  companion object {
    /**
     * Carries only the action id, with an empty arguments bundle.
     */
    fun actionGlobalPairDeviceFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_pairDeviceFragment)

    fun actionGlobalSensorSelectFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_sensorSelectFragment)

    fun actionGlobalCaptureSensorImageFragment(sensorNum: Int = 1): NavDirections =
        ActionGlobalCaptureSensorImageFragment(sensorNum)

    fun actionGlobalNetworkConfigFragment2(closeAfterSend: Boolean = false): NavDirections =
        ActionGlobalNetworkConfigFragment2(closeAfterSend)
  }
}
