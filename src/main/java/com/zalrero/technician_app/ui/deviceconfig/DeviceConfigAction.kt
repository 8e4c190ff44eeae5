/*
 * Lists the one-time events that the device configuration screen reacts to, each carrying the data
 * that event needs. NONE stands for no pending event.
 */
package com.zalrero.technician_app.ui.deviceconfig

import com.zalrero.technician_app.model.ui.UIShelfInfo

sealed class DeviceConfigAction {

    object NONE: DeviceConfigAction()

    data class BondingFail(val btAddress: String): DeviceConfigAction()
    /**
     * Carries the serial number, Wi-Fi address and Bluetooth address of the device whose
     * connection timed out.
     */
    data class ConnectionTimeout(val serial: String, val wifiAddress: String, val btAddress: String): DeviceConfigAction()
    object OpenShelvesListPage: DeviceConfigAction()
    data class OpenLastShelfDialog(val shelfInfo: UIShelfInfo): DeviceConfigAction()
    data class Error(val message: String): DeviceConfigAction()
    /**
     * Unlike Error, the message here is an Int rather than text.
     */
    data class ErrorShelfAssign(val message: Int): DeviceConfigAction()

    object AskUserForShelfAssociationOverride: DeviceConfigAction()

    /**
     * A connected POV is already on currentShelf; the user confirms moving it to newShelf.
     */
    data class ShowspecificShelfConfirmationDialog(val currentShelf: String?, val newShelf: String?): DeviceConfigAction()
    data class AssignDeviceToShelf(val wifiMacAddress: String): DeviceConfigAction()
    object AssigningDeviceSucceeded: DeviceConfigAction()

}
