/*
 * Gives the rest of the app one object for talking to a single BLE device, picked out during
 * scanning by the configured MAC address. Requests pass straight through to a
 * BleDeviceFunctionality, and connect and disconnect calls go to the BleDeviceConnectivity it
 * wraps. Telemetry, RSSI and battery reads turn any exception into null. Wi-Fi setup logs and
 * reports a failure and then rethrows it, and the remaining calls let errors propagate. Listener
 * callbacks come from a delegated PeripheralConnection, except onBondedCheckCompleted, which
 * fetches telemetry and passes it on through onConfigured.
 */
package com.zalrero.technician_app.model

import com.zalrero.technician_app.ble.BleDeviceConnectivity
import com.zalrero.technician_app.ble.BleDeviceFunctionality
import com.zalrero.technician_app.ble.MacAddressFilter
import com.zalrero.technician_app.ble.ScanDeviceProvider
import com.zalrero.technician_app.logging.reportError
import com.zalrero.technician_app.model.enums.PictureStatus
import com.zalrero.technician_app.model.enums.WifiSecurityType
import com.zalrero.technician_app.model.enums.WifiStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

/**
 * Because this object is handed to the connectivity layer as its listener, callbacks reach the
 * override of onBondedCheckCompleted below, and every other listener member runs on the delegated
 * PeripheralConnection.
 */
class DeviceApi(deviceConfiguration : DeviceConnectionConfiguration) : DevicePeripheralConnectionStateListener by PeripheralConnection() {
    /**
     * The scan provider only matches the configured MAC address, so connecting never binds to
     * another nearby device.
     */
    private val bleDeviceConnectivity : BleDeviceConnectivity = BleDeviceConnectivity(
        peripheralConnectionStateListener = this,
        deviceProvider = ScanDeviceProvider(
            scanFilter = MacAddressFilter(
                macAddress = deviceConfiguration.macAddress,
            )
        ),
        deviceConnectionConfiguration = deviceConfiguration
    )
    /**
     * Must stay declared after bleDeviceConnectivity, because property initializers run in
     * declaration order and this one reads that field.
     */
    private val bleDeviceFunctionality = BleDeviceFunctionality(
        bleDeviceConnectivity = bleDeviceConnectivity,
        deviceApi = this
    )

    /**
     * Both flows are the functionality layer's own instances, exposed without buffering or
     * mapping.
     */
    val wifiStatusFlow: Flow<WifiStatus> = bleDeviceFunctionality.wifiStatusFlow
    val pictureStates: Flow<PictureStates> = bleDeviceFunctionality.pictureStates

    fun connectToDevice() {
        Timber.i("Connect to device")
        bleDeviceConnectivity.connectToDevice()
    }

    fun disconnectFromDeviceWithDelay(delayInSeconds: Int? = null) {
        bleDeviceConnectivity.disconnectFromDeviceWithDelay(delayInSeconds = delayInSeconds)
    }

    fun disconnectFromDevice(shouldNotify: Boolean = false) {
        bleDeviceConnectivity.disconnectFromDevice(shouldNotify)
    }

    /**
     * The five reads run one after another, and a failure in any of them discards the ones already
     * read, so callers get either a full TelemetryInformation or null.
     */
    suspend fun getDeviceMetaData(): TelemetryInformation? {
        return try {
            TelemetryInformation(
                espVersion = bleDeviceFunctionality.getESPVersion(),
                fpgaVersion = bleDeviceFunctionality.getFPGAVersion(),
                rtcVersion = bleDeviceFunctionality.getRTCVersion(),
                batteryLevel = bleDeviceFunctionality.getBatteryLevel(),
                rssi = bleDeviceFunctionality.getRSSILevel()
            ).also {
                Timber.d("Telemetry received = $it")
            }
        } catch (e: Exception) {
            Timber.w("Failed parsing metadata")
            null
        }

    }

    /**
     * Uses the same contract as getDeviceMetaData, where null means the read failed and not that
     * the device sent no value.
     */
    suspend fun getRssi(): Int? {
        return try {
            bleDeviceFunctionality.getRSSILevel().also {
                Timber.d("Rssi received = $it")
            }
        } catch (e: Exception) {
            Timber.w("Failed parsing rssi")
            null
        }

    }

    suspend fun getBattery(): Int? {
        return try {
            bleDeviceFunctionality.getBatteryLevel().also {
                Timber.d("Battery received = $it")
            }
        } catch (e: Exception) {
            Timber.w("Failed parsing battery")
            null
        }

    }

    suspend fun connectToWifi(wifiModel: ConnectWifiPersonalModel){
        // The password is left out of the log
        Timber.d("Setting personal wifi setup with values = ssid: ${wifiModel.ssid}, server: ${wifiModel.serverIPAddress}")
        // Failures are logged and reported, then rethrown so the caller can tell whether the
        // settings were applied.
        try {
            bleDeviceFunctionality.apply {
                // The security type and the individual fields are sent first, and commitWifiData
                // is the last call, once every value is set.
                setSecurityType(WifiSecurityType.WPA_WP2_PERSONAL)
                setWifiSSID(wifiModel.ssid)
                setPassword(wifiModel.password)
                setServerAddress(wifiModel.serverIPAddress)
                commitWifiData()
            }
        } catch (e: Exception){
            Timber.e(e,"Failed setting wifi")
            reportError(e)
            throw e
        }
    }

    suspend fun connectToWifi(wifiModel: ConnectWifiEnterpriseUserModel){
        // The password is left out of the log
        Timber.d("Setting enterprise wifi setup with values = ssid: ${wifiModel.ssid}, server: ${wifiModel.serverIPAddress}")
        try {
            bleDeviceFunctionality.apply {
                // Unlike the personal setup, the user name and authentication protocol are sent
                // before the SSID and password.
                setSecurityType(WifiSecurityType.WRA_ENTERPRISE)
                setEnterpriseUserName(wifiModel.user)
                setEnterpriseAuthProtocol()
                setWifiSSID(wifiModel.ssid)
                setPassword(wifiModel.password)
                setServerAddress(wifiModel.serverIPAddress)
                commitWifiData()
            }
        } catch (e: Exception){
            Timber.e(e,"Failed setting wifi")
            reportError(e)
            throw e
        }
    }

    /**
     * This call and the three below have no catch, so BLE errors reach the caller.
     */
    suspend fun readWifiStatus(): WifiStatus {
        return bleDeviceFunctionality.getWifiStatus()
    }

    suspend fun getActivePorts(): ActivePorts {
       return bleDeviceFunctionality.getActivePorts()
    }

    suspend fun triggerCameraPicture(port: Int){
        bleDeviceFunctionality.triggerCameraPicture(port)
    }

    suspend fun getPictureStatus(port: Int): PictureStatus {
        return bleDeviceFunctionality.getPictureStatus(port)
    }

    override fun onBondedCheckCompleted() {
        // Each callback starts a new IO scope that is never stored, so nothing cancels the
        // telemetry fetch if the connection goes away.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val meta = getDeviceMetaData()
                if(meta == null){
                    onConfigured(null)
                } else {
                    onConfigured(meta)
                }
            } catch (e: Exception){
                onConfigured(null)
                reportError(e)
            }
        }
    }
}
