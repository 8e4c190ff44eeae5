/*
 * Asks the device API to join a Wi-Fi network with a fixed SSID and password.
 */
package com.zalrero.technician_app

import com.zalrero.technician_app.model.ConnectWifiPersonalModel

suspend fun DevTestActivity.connectWifiPersonal() {
    // Skipped entirely when deviceAPI is null.
    deviceAPI?.connectToWifi(
        ConnectWifiPersonalModel(
            ssid = "example-wifi",
            password = "WIFI_PASSWORD_PLACEHOLDER",
            serverIPAddress = "192.168.0.121"
        )
    )
}
