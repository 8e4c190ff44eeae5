/*
 * Closed set of network-config actions: either nothing, or an error that carries its message text.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.config

sealed class NetworkConfigAction {
    object NONE : NetworkConfigAction()
    data class SendError(val message: String) : NetworkConfigAction()

}
