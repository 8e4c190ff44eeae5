/*
 * Asks the device API to join a Wi-Fi network with fixed enterprise user and password credentials.
 */
package com.zalrero.technician_app

import com.zalrero.technician_app.model.ConnectWifiEnterpriseUserModel

suspend fun DevTestActivity.connectWifiEnterprise() {
    // Safe call: nothing is sent when deviceAPI is null.
    deviceAPI?.connectToWifi(
        ConnectWifiEnterpriseUserModel(
            serverIPAddress = "192.168.0.120",
            ssid = "example-wifi",
            user = "ent_testing",
            password = "WIFI_PASSWORD_PLACEHOLDER",
        )
    )
}
