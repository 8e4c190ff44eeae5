/*
 * Connection failure reasons; reportConnectToCameraFailed sends the constant's name as
 * failure_reason.
 */
package com.zalrero.technician_app.logging

enum class DeviceConnectFailureEnum {
    BONDING_FAILURE,
    TIMEOUT
}
