/*
 * Constant key under which a device MAC address is passed as an argument.
 */
package com.zalrero.technician_app.ui.utils

object UIWizardArgsKey {
 const val DEVICE_MAC_ADDRESS = "device_mac_address"
}
