/*
 * Holds the navigation arguments for the network config screen and writes them to and reads them
 * from a Bundle under the key close_after_send.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.config

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class NetworkConfigFragmentArgs(
    val closeAfterSend: Boolean = false
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("close_after_send", this.closeAfterSend)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NetworkConfigFragmentArgs {
            bundle.setClassLoader(NetworkConfigFragmentArgs::class.java.classLoader)
            val __closeAfterSend : Boolean
            // If the key is missing, the value falls back to false, which matches the constructor
            // default, so an empty Bundle gives closeAfterSend = false.
            if (bundle.containsKey("close_after_send")) {
                __closeAfterSend = bundle.getBoolean("close_after_send")
            } else {
                __closeAfterSend = false
            }
            return NetworkConfigFragmentArgs(
                __closeAfterSend
            )
        }
    }
}
