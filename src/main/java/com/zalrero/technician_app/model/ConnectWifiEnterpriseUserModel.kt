/*
 * Enterprise Wi-Fi connection details: SSID, user, password and server IP address.
 */
package com.zalrero.technician_app.model

data class ConnectWifiEnterpriseUserModel(
    val ssid: String,
    val user: String,
    val password: String,
    val serverIPAddress: String
)
