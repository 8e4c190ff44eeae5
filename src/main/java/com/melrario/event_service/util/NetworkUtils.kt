package com.melrario.event_service.util

import android.net.NetworkInfo
import android.telephony.TelephonyManager

/**
 * Details of the network that was active when the graph first provided it.
 */
class NetworkUtils(private val networkInfo: NetworkInfo?, private val telephonyManager: TelephonyManager?) {

    fun getNetworkType(): String? = networkInfo?.typeName

    fun getCarrierName(): String? = telephonyManager?.networkOperatorName
}
