/*
 * Maps Wi-Fi security types to their integer codes.
 */
package com.zalrero.technician_app.model.enums

enum class WifiSecurityType(val securityType: Int) {
    WPA_WP2_PERSONAL(3),
    WRA_ENTERPRISE(6);

    companion object {
        fun fromInt(status: Int?): WifiSecurityType {
            // Null or unknown codes fall back to WPA_WP2_PERSONAL, so fromInt(6) gives
            // WRA_ENTERPRISE and fromInt(4) gives WPA_WP2_PERSONAL.
            return values().firstOrNull { it.securityType == status } ?: WPA_WP2_PERSONAL
        }
    }
}
