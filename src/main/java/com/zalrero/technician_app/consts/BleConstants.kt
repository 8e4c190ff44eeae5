/*
 * Collects the fixed Bluetooth LE identifiers and limits: one advertising UUID, three GATT service
 * UUIDs with their characteristic UUIDs, timeouts in milliseconds and retry counts. Inside each
 * service, every characteristic UUID repeats the service UUID and changes only the last four hex
 * digits of the first group, counting up from the service's 0000. The timeouts are converted from
 * seconds to milliseconds once, when the object is initialized, so readers get Long millisecond
 * values.
 */
package com.zalrero.technician_app.consts

import java.util.UUID
import java.util.concurrent.TimeUnit

object BleConstants {

    val DEVICE_ADVERTISING_UUID: UUID = UUID.fromString("daf66d67-2f1c-450a-8eec-810bda022d0b")
    /**
     * TimeUnit converts 35 seconds to 35000 ms, a Long.
     */
    val BLE_OPERATION_TIME_OUT = TimeUnit.SECONDS.toMillis(35)
    /**
     * 40000 ms; its name differs by one letter from DEVICES_SCAN_TIMEOUT below, which is much
     * shorter.
     */
    val DEVICE_SCAN_TIMEOUT = TimeUnit.SECONDS.toMillis(40)
    val DEVICE_CONNECT_TIMEOUT = TimeUnit.SECONDS.toMillis(60)
    /**
     * Only 5000 ms, against 40000 ms for DEVICE_SCAN_TIMEOUT.
     */
    val DEVICES_SCAN_TIMEOUT = TimeUnit.SECONDS.toMillis(5)
    val DEVICE_TELEMETRY_GET_TIMEOUT = TimeUnit.SECONDS.toMillis(20)
    /**
     * A plain Int count, not a duration, unlike the millisecond values above.
     */
    const val RECONNECT_AFTER_PICTURE_TRIGGER: Int = 5

    //Telemetery Service
    val TELEMETRY_SERVICE_UUID: UUID = UUID.fromString("c7de0000-96c3-43d8-8cb6-7ca47d136d39")
    /**
     * Same UUID as the telemetry service except the 0000 becomes 0001.
     */
    val TELEMETRY_RSSI_LEVEL_CHARACTERISTIC_UUID: UUID =
        UUID.fromString("c7de0001-96c3-43d8-8cb6-7ca47d136d39")
    val TELEMETRY_BATTERY_LEVEL_CHARACTERISTIC_UUID: UUID =
        UUID.fromString("c7de0002-96c3-43d8-8cb6-7ca47d136d39")
    val TELEMETRY_ESP_SW_VERSION_CHARACTERISTIC_UUID: UUID =
        UUID.fromString("c7de0003-96c3-43d8-8cb6-7ca47d136d39")
    val TELEMETRY_FGPA_VERSION_CHARACTERISTIC_UUID: UUID =
        UUID.fromString("c7de0004-96c3-43d8-8cb6-7ca47d136d39")
    val TELEMETRY_RTC_VERSION_CHARACTERISTIC_UUID: UUID =
        UUID.fromString("c7de0005-96c3-43d8-8cb6-7ca47d136d39")

    //Configuration Service
    val CONFIGURATION_SERVICE_UUID: UUID = UUID.fromString("01790000-9a4c-4f50-b392-0caf8205f5a8")
    /**
     * Characteristics 0001 to 0009 all share the configuration service base UUID.
     */
    val WIFI_SECURITY_TYPE_CHARACTERISTIC_UUID: UUID =
        UUID.fromString("01790001-9a4c-4f50-b392-0caf8205f5a8")
    val WIFI_SSID_CHARACTERISTIC_UUID: UUID = UUID.fromString("01790002-9a4c-4f50-b392-0caf8205f5a8")
    val WIFI_PASSWORD_CHARACTERISTIC_UUID: UUID =
        UUID.fromString("01790003-9a4c-4f50-b392-0caf8205f5a8")
    val WIFI_ENTERPRISE_USERNAME_CHARACTERISTIC_UUID: UUID =
        UUID.fromString("01790004-9a4c-4f50-b392-0caf8205f5a8")
    val WIFI_ENTERPRISE_AUTH_PROTOCOL_CHARACTERISTIC_UUID: UUID =
        UUID.fromString("01790005-9a4c-4f50-b392-0caf8205f5a8")
    val WIFI_TARGET_SERVER_IP_CHARACTERISTIC_UUID: UUID =
        UUID.fromString("01790006-9a4c-4f50-b392-0caf8205f5a8")
    val WIFI_COMMIT_CHARACTERISTIC_UUID: UUID = UUID.fromString("01790007-9a4c-4f50-b392-0caf8205f5a8")
    val WIFI_STATUS_CHARACTERISTIC_UUID: UUID = UUID.fromString("01790008-9a4c-4f50-b392-0caf8205f5a8")
    val WIFI_STATUS_STRING_CHARACTERISTIC_UUID: UUID =
        UUID.fromString("01790009-9a4c-4f50-b392-0caf8205f5a8")

    //Picture Service
    val PICTURE_SERVICE_UUID: UUID = UUID.fromString("9db90000-64f4-42ad-aa8d-505998132ef4")
    /**
     * Characteristics 0001 to 0005 share the picture service base UUID.
     */
    val TRIGGER_PICTURE_CHARACTERISTIC_UUID: UUID =
        UUID.fromString("9db90001-64f4-42ad-aa8d-505998132ef4")
    val STATUS_PICTURE_PORT_1_CHARACTERISTIC_UUID: UUID =
        UUID.fromString("9db90002-64f4-42ad-aa8d-505998132ef4")
    val STATUS_PICTURE_PORT_2_CHARACTERISTIC_UUID: UUID =
        UUID.fromString("9db90003-64f4-42ad-aa8d-505998132ef4")
    val STATUS_PICTURE_PORT_3_CHARACTERISTIC_UUID: UUID =
        UUID.fromString("9db90004-64f4-42ad-aa8d-505998132ef4")
    val ACTIVE_PICTURE_PORTS_CHARACTERISTIC_UUID: UUID =
        UUID.fromString("9db90005-64f4-42ad-aa8d-505998132ef4")

    /**
     * Attempt counts rather than times; both this and the reconnection count are 15.
     */
    const val BONDING_RETRY_COUNT = 15
    const val RECONNECTION_RETRY_COUNT = 15
}
