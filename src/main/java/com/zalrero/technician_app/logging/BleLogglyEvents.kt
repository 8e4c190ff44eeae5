/*
 * Turns camera connection, network setup and image capture milestones into named info-level events
 * sent through LogglyLogger. Each event carries the device's Wi-Fi MAC address under
 * wifi_mac_address in a fresh map built per call. Failure events add the enum constant's name as
 * failure_reason, and capture events add the port. Nothing is sent while LogglyLogger finds the
 * application not initialized. No method checks call order, so a started event need not be
 * followed by an ended or failed one.
 */
package com.zalrero.technician_app.logging

import com.zalrero.technician_app.model.enums.PictureStatus
import com.zalrero.technician_app.model.enums.WifiSecurityType
import com.zalrero.technician_app.model.enums.WifiStatus
import com.zalrero.technician_app.model.ui.UIDeviceInfo

object BleLogglyEvents {
    fun reportConnectToCameraStarted(deviceInfo: UIDeviceInfo) {
        LogglyLogger.i(
                "connect_to_camera_started",
                mapOf(
                        "wifi_mac_address" to deviceInfo.wifiMacAddress
                )
        )
    }

    fun reportConnectToCameraEndedSuccessfully(deviceInfo: UIDeviceInfo) {
        LogglyLogger.i(
                "connect_to_camera_ended_successfully",
                mapOf(
                        "wifi_mac_address" to deviceInfo.wifiMacAddress
                )
        )
    }

    /**
     * Failures go out at info level like every other event here; reason.name sends the constant
     * text, so TIMEOUT arrives as "TIMEOUT".
     */
    fun reportConnectToCameraFailed(
            deviceInfo: UIDeviceInfo,
            reason: DeviceConnectFailureEnum
    ) {
        LogglyLogger.i(
                "connect_to_camera_failed",
                mapOf(
                        "wifi_mac_address" to deviceInfo.wifiMacAddress
                        ,
                        "failure_reason" to reason.name
                )
        )
    }

    /**
     * The ssid is sent as given, while securityType goes into the map as the enum value itself
     * rather than its name, so its logged form depends on how the logger serializes it.
     */
    fun reportConnectNetworkStarted(deviceInfo: UIDeviceInfo, ssid: String, securityType: WifiSecurityType) {
        LogglyLogger.i(
                "connect_to_network_started",
                mapOf(
                        "wifi_mac_address" to deviceInfo.wifiMacAddress
                        ,
                        "ssid" to ssid,
                        "security_type" to securityType
                )
        )
    }

    /**
     * failureReason.name turns the WifiStatus constant into its declared name for the
     * failure_reason field.
     */
    fun reportConnectNetworkFailed(deviceInfo: UIDeviceInfo, failureReason: WifiStatus) {
        LogglyLogger.i(
                "connect_to_network_failed",
                mapOf(
                        "wifi_mac_address" to deviceInfo.wifiMacAddress
                        ,
                        "failure_reason" to failureReason.name
                )
        )
    }

    fun reportConnectToNetworkEndedSuccessfully(deviceInfo: UIDeviceInfo) {
        LogglyLogger.i(
                "connect_to_network_ended_successfully",
                mapOf(
                        "wifi_mac_address" to deviceInfo.wifiMacAddress
                )
        )
    }

    /**
     * The Int port is boxed into the Map<String, Any> so it travels as a number alongside the
     * string MAC address.
     */
    fun reportCaptureImageStarted(deviceInfo: UIDeviceInfo, port: Int) {
        LogglyLogger.i(
                "capture_image_started",
                mapOf(
                        "wifi_mac_address" to deviceInfo.wifiMacAddress
                        ,
                        "port" to port
                )
        )
    }

    fun reportCaptureImageSentToServer(deviceInfo: UIDeviceInfo, port: Int) {
        LogglyLogger.i(
                "capture_image_sent_to_server",
                mapOf(
                        "wifi_mac_address" to deviceInfo.wifiMacAddress
                        ,
                        "port" to port
                )
        )
    }

    /**
     * The event name has capture_image_ended_successfully, with the image_ part the method name
     * lacks, so searches in the log backend must use that string.
     */
    fun reportCaptureEndedSuccessfully(deviceInfo: UIDeviceInfo, port: Int) {
        LogglyLogger.i(
                "capture_image_ended_successfully",
                mapOf(
                        "wifi_mac_address" to deviceInfo.wifiMacAddress
                        ,
                        "port" to port
                )
        )
    }

    /**
     * Carries all three fields, so a failed capture can be matched to its started event by MAC
     * address and port.
     */
    fun reportCaptureImageFailed(deviceInfo: UIDeviceInfo, port: Int, failureReason: PictureStatus) {
        LogglyLogger.i(
                "capture_image_failed",
                mapOf(
                        "wifi_mac_address" to deviceInfo.wifiMacAddress
                        ,
                        "port" to port
                        ,
                        "failure_reason" to failureReason.name
                )
        )
    }


}
