/*
 * Implements DeviceServiceAPI by forwarding each call to one DeviceApi, built from the MAC address
 * and PIN passed to initApi. The commands that return nothing (connect, disconnect, both Wi-Fi
 * setups, camera trigger and picture status) first check the lateinit field and do nothing before
 * initApi. The flow getters and the value-returning reads skip that check, so calling them before
 * initApi throws UninitializedPropertyAccessException.
 */
package com.zalrero.technician_app.model.api

import com.zalrero.technician_app.model.ActivePorts
import com.zalrero.technician_app.model.BleActionStatus
import com.zalrero.technician_app.model.BleConnectivityStatus
import com.zalrero.technician_app.model.ConnectWifiEnterpriseUserModel
import com.zalrero.technician_app.model.ConnectWifiPersonalModel
import com.zalrero.technician_app.model.DeviceApi
import com.zalrero.technician_app.model.DeviceConnectionConfiguration
import com.zalrero.technician_app.model.PictureStates
import com.zalrero.technician_app.model.TelemetryInformation
import com.zalrero.technician_app.model.enums.WifiStatus
import kotlinx.coroutines.flow.Flow

class DeviceServiceAPIWrapper : DeviceServiceAPI {
    /**
     * Assigned only in initApi, and reassigned on every initApi call.
     */
    lateinit var deviceApi: DeviceApi

    /**
     * Returns the flow of the DeviceApi current at call time, so a collector keeps the old flow
     * after a later initApi replaces the instance.
     */
    override fun getWifiStatusFlow(): Flow<WifiStatus> {
        return deviceApi.wifiStatusFlow
    }

    override fun getPictureStates(): Flow<PictureStates> {
        return deviceApi.pictureStates
    }

    override fun getConnectStatusFlow(): Flow<BleConnectivityStatus> {
        return deviceApi.connectStatusFlow
    }

    override fun getActionStatusFlow(): Flow<BleActionStatus> {
        return deviceApi.actionStatusFlow
    }

    override fun initApi(macAddress: String, pinCode: String) {
        // Builds a fresh configuration and DeviceApi on each call, and makes no call on the
        // previous instance before replacing it.
        deviceApi = DeviceApi(DeviceConnectionConfiguration(macAddress, pinCode))
    }

    override fun connectToDevice() {
        // The isInitialized guard turns this into a no-op until initApi has run.
        if (::deviceApi.isInitialized) {
            deviceApi.connectToDevice()
        }
    }

    override fun disconnectFromDeviceWithDelay(delayInSeconds: Int?) {
        if (::deviceApi.isInitialized) {
            deviceApi.disconnectFromDeviceWithDelay(delayInSeconds)
        }
    }

    override fun disconnectFromDevice(shouldNotify: Boolean) {
        if (::deviceApi.isInitialized) {
            deviceApi.disconnectFromDevice(shouldNotify)
        }
    }

    /**
     * Unlike the commands, these reads have no guard, so before initApi they throw rather than
     * return null.
     */
    override suspend fun getDeviceMetaData(): TelemetryInformation? {
        return deviceApi.getDeviceMetaData()
    }

    override suspend fun getRssi(): Int? {
        return deviceApi.getRssi()
    }

    override suspend fun getBattery(): Int? {
        return deviceApi.getBattery()
    }

    override suspend fun connectToWifi(wifiModel: ConnectWifiPersonalModel) {
        if (::deviceApi.isInitialized) {
            deviceApi.connectToWifi(wifiModel)
        }
    }

    override suspend fun connectToWifi(wifiModel: ConnectWifiEnterpriseUserModel) {
        if (::deviceApi.isInitialized) {
            deviceApi.connectToWifi(wifiModel)
        }
    }

    override suspend fun readWifiStatus(): WifiStatus {
        return deviceApi.readWifiStatus()
    }

    override suspend fun getActivePorts(): ActivePorts {
        return deviceApi.getActivePorts()
    }

    override suspend fun triggerCameraPicture(port: Int) {
        if (::deviceApi.isInitialized) {
            deviceApi.triggerCameraPicture(port)
        }
    }

    override suspend fun getPictureStatus(port: Int) {
        if (::deviceApi.isInitialized) {
            deviceApi.getPictureStatus(port)
        }
    }
}
