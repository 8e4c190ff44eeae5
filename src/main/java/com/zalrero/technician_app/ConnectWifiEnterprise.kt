package com.zalrero.technician_app

import com.zalrero.technician_app.model.ConnectWifiEnterpriseUserModel

suspend fun DevTestActivity.connectWifiEnterprise() {
    // Silently skipped when deviceAPI is null, so nothing signals the missed connection.
    deviceAPI?.connectToWifi(
        ConnectWifiEnterpriseUserModel(
            host = "192.168.0.120",
            ssid = "example-wifi",
            enterpriseUser = "ent_testing",
            psk = "WIFI_PASSWORD_PLACEHOLDER",
        )
    )
}
