/*
 * Failure causes when device info cannot be obtained; each carries the identifier of the device
 * that was requested.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.turnon

sealed class GetDeviceInfoFailedReason(open val deviceIdentifier: String) {

    data class NetworkError(override val deviceIdentifier: String): GetDeviceInfoFailedReason(deviceIdentifier)

    data class NotFound(override val deviceIdentifier: String): GetDeviceInfoFailedReason(deviceIdentifier)

}
