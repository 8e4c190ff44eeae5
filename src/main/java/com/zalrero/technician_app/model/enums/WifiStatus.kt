/*
 * Maps integer Wi-Fi configuration status codes to named outcomes. Codes 1 to 8 report errors and
 * bad input, while the 100, 200 and 300 pairs report success or failure.
 */
package com.zalrero.technician_app.model.enums

enum class WifiStatus(val status: Int) {
    INTERNAL_ERROR(1),
    BAD_INPUT_WIFI_SECURITY(2),
    BAD_INPUT_WIFI_SSID(3),
    BAD_INPUT_WIFI_PASSWORD(4),
    BAD_INPUT_WIFI_ENTERPRISE_USERNAME(5),
    BAD_INPUT_WIFI_EAP_MODE(6),
    BAD_INPUT_SERVER_IP(7),
    BUSY_WITH_PREVIOUS_TASK(8),
    SUCCESS_TO_UPDATE_CONFIGURATION(100),
    FAILED_TO_UPDATE_CONFIGURATION(101),
    SUCCESS_TO_CONNECT_TO_AP(200),
    FAILED_TO_CONNECT_TO_AP(201),
    SUCCESS_TO_CONNECT_TO_SERVER(300),
    FAILED_TO_CONNECT_TO_SERVER(301),
    CONFIG_SERVICE_UNKNOWN_STATUS_CODE(999),
    CONFIG_SERVICE_UNDEFINED(-1);

    companion object {
        fun fromInt(status: Int): WifiStatus {
            // An unmatched code such as 42 yields CONFIG_SERVICE_UNDEFINED; only 999 yields
            // CONFIG_SERVICE_UNKNOWN_STATUS_CODE.
            return values().firstOrNull { it.status == status } ?: CONFIG_SERVICE_UNDEFINED
        }
    }
}
