/*
 * Builds the NavDirections used to leave the pair-device screen, reachable only through the
 * companion object because the constructor is private. Local actions that take an argument wrap it
 * in a private data class, which writes it into a Bundle under a fixed key; the global actions
 * delegate to SecondNavGraphDirections.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.pair

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalrero.technician_app.R
import com.zalrero.technician_app.SecondNavGraphDirections

@Suppress("ClassName")
class PairDeviceFragmentDirections private constructor() {
  companion object {
    /**
     * With the default, the network config screen receives close_after_send = false in its Bundle.
     */
    fun actionPairDeviceFragmentToNetworkConfigFragment(closeAfterSend: Boolean = false):
        NavDirections = ActionPairDeviceFragmentToNetworkConfigFragment(closeAfterSend)

    fun actionPairDeviceFragmentToSensorSelectFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_pairDeviceFragment_to_sensorSelectFragment)

    fun actionPairDeviceFragmentToCaptureSensorImageFragment(sensorNum: Int = 1): NavDirections =
        ActionPairDeviceFragmentToCaptureSensorImageFragment(sensorNum)

    /**
     * Global actions reuse the graph-level directions, so their action IDs and argument keys come
     * from SecondNavGraphDirections rather than from this class.
     */
    fun actionGlobalPairDeviceFragment(): NavDirections =
        SecondNavGraphDirections.actionGlobalPairDeviceFragment()

    fun actionGlobalSensorSelectFragment(): NavDirections =
        SecondNavGraphDirections.actionGlobalSensorSelectFragment()

    fun actionGlobalCaptureSensorImageFragment(sensorNum: Int = 1): NavDirections =
        SecondNavGraphDirections.actionGlobalCaptureSensorImageFragment(sensorNum)

    fun actionGlobalNetworkConfigFragment2(closeAfterSend: Boolean = false): NavDirections =
        SecondNavGraphDirections.actionGlobalNetworkConfigFragment2(closeAfterSend)
  }

  private data class ActionPairDeviceFragmentToNetworkConfigFragment(
    val closeAfterSend: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_pairDeviceFragment_to_networkConfigFragment

    /**
     * A new Bundle is built on every read, so changes to one returned Bundle do not affect later
     * reads.
     */
    override val arguments: Bundle
      get() {
        val __result = Bundle()
        __result.putBoolean("close_after_send", this.closeAfterSend)
        return __result
      }
  }

  private data class ActionPairDeviceFragmentToCaptureSensorImageFragment(
    val sensorNum: Int = 1
  ) : NavDirections {
    override val actionId: Int = R.id.action_pairDeviceFragment_to_captureSensorImageFragment

    override val arguments: Bundle
      get() {
        val __result = Bundle()
        // For example, sensorNum = 3 puts 3 under sensor_num; when no argument is given, the value
        // is 1.
        __result.putInt("sensor_num", this.sensorNum)
        return __result
      }
  }
}
