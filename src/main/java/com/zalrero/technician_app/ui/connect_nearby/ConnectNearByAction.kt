/*
 * Lists the navigation and error outcomes that a scan for nearby devices can lead to.
 */
package com.zalrero.technician_app.ui.connect_nearby

import com.zalrero.technician_app.model.ui.UIScanDeviceInfo

sealed class ConnectNearByAction {



    data class NavigateToSelection(val devices: List<UIScanDeviceInfo>) : ConnectNearByAction()
    data class NavigateToSingle(val device:UIScanDeviceInfo) : ConnectNearByAction()
    object NavigateToEmpty : ConnectNearByAction()

    /**
     * Both message fields are optional and default to null, so only the reason must be given.
     */
    data class ShowError(
        val error: String? = null,
        val errorResource: Int? = null,
        val errorReason: ConnectNearByActionError
    ) : ConnectNearByAction()

}
