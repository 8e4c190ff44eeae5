/*
 * Personal Wi-Fi connection details: SSID, password and server IP address.
 */
package com.zalrero.technician_app.model

data class ConnectWifiPersonalModel(
    val ssid: String,
    val password: String,
    val serverIPAddress: String
)
