/*
 * Declares the device operations the app uses: setup with a MAC address and PIN, BLE connect and
 * disconnect, status flows, telemetry reads, Wi-Fi setup and camera port actions. Callers get an
 * implementation through the companion invoke, which builds a DeviceServiceAPIWrapper. With that
 * implementation, initApi must run before any flow getter or value-returning read, and the
 * commands do nothing until it has run.
 */
package com.zalrero.technician_app.model.api

import com.zalrero.technician_app.model.ActivePorts
import com.zalrero.technician_app.model.BleActionStatus
import com.zalrero.technician_app.model.BleConnectivityStatus
import com.zalrero.technician_app.model.ConnectWifiEnterpriseUserModel
import com.zalrero.technician_app.model.ConnectWifiPersonalModel
import com.zalrero.technician_app.model.PictureStates
import com.zalrero.technician_app.model.TelemetryInformation
import com.zalrero.technician_app.model.enums.WifiStatus
import kotlinx.coroutines.flow.Flow

interface DeviceServiceAPI {
    /**
     * Each call replaces the device target, so later calls act on the device given here.
     */
    fun initApi(macAddress: String, pinCode: String)

    fun getWifiStatusFlow(): Flow<WifiStatus>

    fun getPictureStates(): Flow<PictureStates>

    fun getConnectStatusFlow(): Flow<BleConnectivityStatus>

    fun getActionStatusFlow(): Flow<BleActionStatus>

    fun connectToDevice()

    /**
     * A null delay is passed through to the device layer unchanged.
     */
    fun disconnectFromDeviceWithDelay(delayInSeconds: Int? = null)

    fun disconnectFromDevice(shouldNotify: Boolean = false)

    suspend fun getDeviceMetaData(): TelemetryInformation?

    suspend fun getRssi(): Int?

    suspend fun getBattery(): Int?

    suspend fun connectToWifi(wifiModel: ConnectWifiPersonalModel)

    suspend fun connectToWifi(wifiModel: ConnectWifiEnterpriseUserModel)

    suspend fun readWifiStatus(): WifiStatus

    suspend fun getActivePorts(): ActivePorts

    suspend fun triggerCameraPicture(port: Int)

    suspend fun getPictureStatus(port: Int)

    companion object {
        // Called as DeviceServiceAPI(); each call returns a new, uninitialized wrapper.
        operator fun invoke(): DeviceServiceAPI {
            return DeviceServiceAPIWrapper()
        }
    }
}
