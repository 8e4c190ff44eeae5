/*
 * Exposes a connected device's BLE characteristics as suspend functions and flows, turning
 * callback-based command flows into coroutine results. Each one-shot read or write builds a
 * command flow, attaches a listener and hands it to bleDeviceConnectivity.executeCommandFlow. It
 * then suspends until the listener resumes it, and cancelling the caller terminates the command.
 * Live WiFi and picture-port status come from long-running command flows wrapped in callbackFlow.
 * These run only while deviceApi reports ConfiguredAndReady and stop when that status changes or
 * the last collector leaves, with sharing handled in a class-owned scope on Dispatchers.Default.
 */
package com.zalrero.technician_app.ble

import android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT32
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT16
import android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT32
import com.zalrero.technician_app.ble.commands.PictureStatusCommandFlow
import com.zalrero.technician_app.ble.commands.PictureStatusReceived
import com.zalrero.technician_app.ble.commands.ReadGenericCharacteristicCommandFlow
import com.zalrero.technician_app.ble.commands.ReadGenericCharacteristicCommandFlowCompletionListener
import com.zalrero.technician_app.ble.commands.WifiStatusCommandFlow
import com.zalrero.technician_app.ble.commands.WifiStatusReceived
import com.zalrero.technician_app.ble.commands.WriteGenericCommandFlow
import com.zalrero.technician_app.ble.commands.WriteGenericValueCharacteristicCommandFlowCompletionListener
import com.zalrero.technician_app.consts.BleConstants.ACTIVE_PICTURE_PORTS_CHARACTERISTIC_UUID
import com.zalrero.technician_app.consts.BleConstants.CONFIGURATION_SERVICE_UUID
import com.zalrero.technician_app.consts.BleConstants.PICTURE_SERVICE_UUID
import com.zalrero.technician_app.consts.BleConstants.RECONNECT_AFTER_PICTURE_TRIGGER
import com.zalrero.technician_app.consts.BleConstants.STATUS_PICTURE_PORT_1_CHARACTERISTIC_UUID
import com.zalrero.technician_app.consts.BleConstants.STATUS_PICTURE_PORT_2_CHARACTERISTIC_UUID
import com.zalrero.technician_app.consts.BleConstants.STATUS_PICTURE_PORT_3_CHARACTERISTIC_UUID
import com.zalrero.technician_app.consts.BleConstants.TELEMETRY_BATTERY_LEVEL_CHARACTERISTIC_UUID
import com.zalrero.technician_app.consts.BleConstants.TELEMETRY_ESP_SW_VERSION_CHARACTERISTIC_UUID
import com.zalrero.technician_app.consts.BleConstants.TELEMETRY_FGPA_VERSION_CHARACTERISTIC_UUID
import com.zalrero.technician_app.consts.BleConstants.TELEMETRY_RSSI_LEVEL_CHARACTERISTIC_UUID
import com.zalrero.technician_app.consts.BleConstants.TELEMETRY_RTC_VERSION_CHARACTERISTIC_UUID
import com.zalrero.technician_app.consts.BleConstants.TELEMETRY_SERVICE_UUID
import com.zalrero.technician_app.consts.BleConstants.TRIGGER_PICTURE_CHARACTERISTIC_UUID
import com.zalrero.technician_app.consts.BleConstants.WIFI_COMMIT_CHARACTERISTIC_UUID
import com.zalrero.technician_app.consts.BleConstants.WIFI_ENTERPRISE_AUTH_PROTOCOL_CHARACTERISTIC_UUID
import com.zalrero.technician_app.consts.BleConstants.WIFI_ENTERPRISE_USERNAME_CHARACTERISTIC_UUID
import com.zalrero.technician_app.consts.BleConstants.WIFI_PASSWORD_CHARACTERISTIC_UUID
import com.zalrero.technician_app.consts.BleConstants.WIFI_SECURITY_TYPE_CHARACTERISTIC_UUID
import com.zalrero.technician_app.consts.BleConstants.WIFI_SSID_CHARACTERISTIC_UUID
import com.zalrero.technician_app.consts.BleConstants.WIFI_STATUS_CHARACTERISTIC_UUID
import com.zalrero.technician_app.consts.BleConstants.WIFI_TARGET_SERVER_IP_CHARACTERISTIC_UUID
import com.zalrero.technician_app.model.ActivePorts
import com.zalrero.technician_app.model.BleConnectivityStatus
import com.zalrero.technician_app.model.DeviceApi
import com.zalrero.technician_app.model.PictureStates
import com.zalrero.technician_app.model.enums.EnterpriseAuthProtocol
import com.zalrero.technician_app.model.enums.PictureStatus
import com.zalrero.technician_app.model.enums.WifiSecurityType
import com.zalrero.technician_app.model.enums.WifiStatus
import com.zalrero.technician_app.model.parsers.ActivePortParser
import com.zalrero.technician_app.model.parsers.GenericIntParser
import com.zalrero.technician_app.model.parsers.GenericStringParser
import com.zalrero.technician_app.model.parsers.Parser
import com.zalrero.technician_app.model.parsers.PictureStatusParser
import com.zalrero.technician_app.model.parsers.WifiStatusParser
import com.dordatec.ble.connection.infra.models.valueSetters.BleIntValueSetter
import com.dordatec.ble.connection.infra.models.valueSetters.BleStringValueSetter
import com.dordatec.ble.connection.infra.models.valueSetters.BleValueSetter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * bleDeviceConnectivity starts and stops every command. deviceApi is a plain constructor
 * parameter, so it is only read by the property initializers that gate the two public status
 * flows.
 */
class BleDeviceFunctionality(
    private val bleDeviceConnectivity: BleDeviceConnectivity,
    deviceApi: DeviceApi
) {

    /**
     * SupervisorJob keeps a failure in one shared flow from cancelling the scope, and with it the
     * other shared flow.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * flatMapLatest cancels the inner flow on each new connection status. Leaving
     * ConfiguredAndReady therefore ends the device command through awaitClose, and re-entering it
     * starts a fresh one. shareIn with WhileSubscribed runs one upstream for all collectors,
     * starting it on the first collector and stopping it after the last. With no replay, a late
     * collector only sees values emitted after it joins.
     */
    val wifiStatusFlow: Flow<WifiStatus> = deviceApi.connectStatusFlow.flatMapLatest {
        if (it is BleConnectivityStatus.ConfiguredAndReady) {
            // This lambda reads _wifiStatusFlow only during collection, which needs a subscriber
            // and so happens after construction. The later declaration of _wifiStatusFlow is
            // therefore already initialized here.
            _wifiStatusFlow
        } else {
            // An empty flow completes without emitting, so collectors see nothing until the status
            // returns to ConfiguredAndReady.
            flowOf()
        }
    }.shareIn(scope, SharingStarted.WhileSubscribed())

    /**
     * Cold flow: each collection creates its own WifiStatusCommandFlow, and closing that
     * collection terminates it.
     */
    private val _wifiStatusFlow: Flow<WifiStatus> = callbackFlow {

        Timber.d("Starting wifi status flow")
        val flow = WifiStatusCommandFlow()
        // Seeds collectors with CONFIG_SERVICE_UNDEFINED, so they hold a value before the first
        // device notification arrives.
        trySend(WifiStatus.CONFIG_SERVICE_UNDEFINED)
        flow.listener = object : WifiStatusReceived {
            override fun statusReceived(status: WifiStatus) {
                // trySend never suspends and its result is not checked. A value can only be lost
                // if the callbackFlow buffer is full.
                trySend(status)
            }
        }
        // The listener is attached before the command starts, so a status reported right away
        // still reaches the channel.
        bleDeviceConnectivity.executeCommandFlow(flow)
        // awaitClose keeps the producer alive until the collector cancels, then stops the device
        // command so it does not keep running with no receiver.
        awaitClose {
            Timber.d("Ending wifi status flow")
            bleDeviceConnectivity.terminateCommandFlow(flow)
        }
    }

    /**
     * Port 1 follows the WiFi pattern but seeds the flow with a one-shot read of the port's status
     * instead of a fixed placeholder.
     */
    private val _picturePort1Flow: Flow<PictureStatus> = callbackFlow {
        Timber.d("Starting picture port 1 status flow")
        val flow = PictureStatusCommandFlow(1)
        // runCatching discards a failed initial read, such as a GenericBleException from
        // getPictureStatus, so the flow still subscribes to notifications. In that case the first
        // value is the first notification.
        runCatching {
            trySend(getPictureStatus(1))
        }
        flow.listener = object : PictureStatusReceived {
            override fun statusReceived(status: PictureStatus) {
                trySend(status)
            }
        }

        bleDeviceConnectivity.executeCommandFlow(flow)
        awaitClose {
            Timber.d("Ending picture port 1 status flow")
            bleDeviceConnectivity.terminateCommandFlow(flow)
        }
    }

    /**
     * Port 2 differs from port 1 only in doing the initial read before creating its command flow.
     */
    private val _picturePort2Flow: Flow<PictureStatus> = callbackFlow {
        Timber.d("Starting picture port 2 status flow")
        runCatching {
            trySend(getPictureStatus(2))
        }
        val flow = PictureStatusCommandFlow(2)
        flow.listener = object : PictureStatusReceived {
            override fun statusReceived(status: PictureStatus) {
                trySend(status)
            }
        }

        bleDeviceConnectivity.executeCommandFlow(flow)
        awaitClose {
            Timber.d("Ending picture port 2 status flow")
            bleDeviceConnectivity.terminateCommandFlow(flow)
        }
    }

    /**
     * Port 3 mirrors port 2.
     */
    private val _picturePort3Flow: Flow<PictureStatus> = callbackFlow {
        Timber.d("Starting picture port 3 status flow")
        runCatching {
            trySend(getPictureStatus(3))
        }
        val flow = PictureStatusCommandFlow(3)
        flow.listener = object : PictureStatusReceived {
            override fun statusReceived(status: PictureStatus) {
                trySend(status)
            }
        }

        bleDeviceConnectivity.executeCommandFlow(flow)
        awaitClose {
            Timber.d("Ending picture port 3 status flow")
            bleDeviceConnectivity.terminateCommandFlow(flow)
        }
    }

    /**
     * combine emits only after all three port flows have produced a value, then re-emits on every
     * change. For example, if the port 1 and 2 initial reads succeed but port 3's fails, nothing
     * is emitted until port 3's first notification. Collecting this starts all three port commands
     * together.
     */
    private val combinedStates: Flow<PictureStates> = combine(
        _picturePort1Flow,
        _picturePort2Flow,
        _picturePort3Flow
    ) { port1Status, port2Status, port3Status ->
        PictureStates(port1Status, port2Status, port3Status)
    }

    /**
     * Gated and shared like wifiStatusFlow, so all collectors share a single set of three port
     * commands.
     */
    val pictureStates: Flow<PictureStates> = deviceApi.connectStatusFlow.flatMapLatest {
        if (it is BleConnectivityStatus.ConfiguredAndReady) {
            combinedStates
        } else {
            flowOf()
        }
    }.shareIn(scope, SharingStarted.WhileSubscribed())

    /**
     * Returns the ESP software version string from the telemetry service. Like every getter here,
     * it suspends until the device answers and throws GenericBleException on failure.
     */
    suspend fun getESPVersion(): String {
        return getCharacteristicDataInternal(
            TELEMETRY_SERVICE_UUID,
            TELEMETRY_ESP_SW_VERSION_CHARACTERISTIC_UUID,
            "RSSI_LEVEL",
            GenericStringParser()
        )
    }

    suspend fun getFPGAVersion(): String {
        return getCharacteristicDataInternal(
            TELEMETRY_SERVICE_UUID,
            TELEMETRY_FGPA_VERSION_CHARACTERISTIC_UUID,
            "FPGA_VERSION",
            GenericStringParser()
        )
    }

    suspend fun getRTCVersion(): String {
        return getCharacteristicDataInternal(
            TELEMETRY_SERVICE_UUID,
            TELEMETRY_RTC_VERSION_CHARACTERISTIC_UUID,
            "RTC_VERSION",
            GenericStringParser()
        )
    }


    /**
     * The battery level is decoded with the unsigned 32-bit format.
     */
    suspend fun getBatteryLevel(): Int {
        return getCharacteristicDataInternal(
            TELEMETRY_SERVICE_UUID,
            TELEMETRY_BATTERY_LEVEL_CHARACTERISTIC_UUID,
            "BATTERY_LEVEL",
            GenericIntParser(FORMAT_UINT32)
        )
    }

    /**
     * RSSI uses the signed 32-bit format, so negative signal strengths keep their sign.
     */
    suspend fun getRSSILevel(): Int {
        return getCharacteristicDataInternal(
            TELEMETRY_SERVICE_UUID,
            TELEMETRY_RSSI_LEVEL_CHARACTERISTIC_UUID,
            "RSSI_LEVEL",
            GenericIntParser(FORMAT_SINT32)
        )
    }

    /**
     * One-shot read of the status that wifiStatusFlow streams. Unlike that flow, it is not gated
     * on the connection status in this class.
     */
    suspend fun getWifiStatus(): WifiStatus {
        return getCharacteristicDataInternal(
            CONFIGURATION_SERVICE_UUID,
            WIFI_STATUS_CHARACTERISTIC_UUID,
            "WIFI_STATUS",
            WifiStatusParser()
        )
    }

    /**
     * The elvis throw turns a null from ActivePortParser into a GenericBleException, so callers
     * get either a non-null ActivePorts or an exception.
     */
    suspend fun getActivePorts(): ActivePorts {
        return getCharacteristicDataInternal(
            PICTURE_SERVICE_UUID,
            ACTIVE_PICTURE_PORTS_CHARACTERISTIC_UUID,
            "ACTIVE_PORTS",
            ActivePortParser()
        ) ?: throw GenericBleException("Failed parsing ACTIVE_PORTS")
    }

    /**
     * Ports 1 and 2 select their own characteristic, and any other value, such as 0 or 4, reads
     * port 3's. The label keeps the raw number, for example "PICTURE_STATUS_4".
     */
    suspend fun getPictureStatus(port: Int): PictureStatus {
        return getCharacteristicDataInternal(
            PICTURE_SERVICE_UUID,
            when (port) {
                1 -> STATUS_PICTURE_PORT_1_CHARACTERISTIC_UUID
                2 -> STATUS_PICTURE_PORT_2_CHARACTERISTIC_UUID
                else -> STATUS_PICTURE_PORT_3_CHARACTERISTIC_UUID
            },
            "PICTURE_STATUS_$port",
            PictureStatusParser()
        )

    }

    /**
     * Writes the port number as UINT16 at offset 0, then asks the connectivity layer to reconnect
     * using RECONNECT_AFTER_PICTURE_TRIGGER. If the write throws, the reconnect is never
     * requested.
     */
    suspend fun triggerCameraPicture(port: Int) {
        setCharacteristicDataInternal(
            PICTURE_SERVICE_UUID,
            TRIGGER_PICTURE_CHARACTERISTIC_UUID,
            BleIntValueSetter(port, FORMAT_UINT16, 0),
            "TRIGGER_PICTURE_$port"
        )
        bleDeviceConnectivity.reconnectToDevice(RECONNECT_AFTER_PICTURE_TRIGGER)
    }

    /**
     * Writes the value 1, as UINT16 at offset 0, to the WiFi commit characteristic.
     */
    suspend fun commitWifiData() {
        setCharacteristicDataInternal(
            CONFIGURATION_SERVICE_UUID,
            WIFI_COMMIT_CHARACTERISTIC_UUID,
            BleIntValueSetter(1, FORMAT_UINT16, 0),
            "COMMIT_WIFI"
        )
    }

    /**
     * The string setters pass their argument to BleStringValueSetter unchanged. Nothing here
     * checks its length or content, so an empty string is written as given.
     */
    suspend fun setWifiSSID(ssid: String) {
        setCharacteristicDataInternal(
            CONFIGURATION_SERVICE_UUID,
            WIFI_SSID_CHARACTERISTIC_UUID,
            BleStringValueSetter(ssid),
            "WIFI_SSID"
        )
    }

    suspend fun setPassword(password: String) {
        setCharacteristicDataInternal(
            CONFIGURATION_SERVICE_UUID,
            WIFI_PASSWORD_CHARACTERISTIC_UUID,
            BleStringValueSetter(password),
            "WIFI_PASSWORD"
        )
    }

    suspend fun setServerAddress(serverAddress: String) {
        setCharacteristicDataInternal(
            CONFIGURATION_SERVICE_UUID,
            WIFI_TARGET_SERVER_IP_CHARACTERISTIC_UUID,
            BleStringValueSetter(serverAddress),
            "SERVER_ADDRESS"
        )
    }

    /**
     * Sends the enum's securityType code as UINT16 at offset 0.
     */
    suspend fun setSecurityType(wifiSecurityType: WifiSecurityType) {
        setCharacteristicDataInternal(
            CONFIGURATION_SERVICE_UUID,
            WIFI_SECURITY_TYPE_CHARACTERISTIC_UUID,
            BleIntValueSetter(wifiSecurityType.securityType, FORMAT_UINT16, 0),
            "SECURITY_TYPE"
        )
    }

    suspend fun setEnterpriseUserName(userName: String) {
        setCharacteristicDataInternal(
            CONFIGURATION_SERVICE_UUID,
            WIFI_ENTERPRISE_USERNAME_CHARACTERISTIC_UUID,
            BleStringValueSetter(userName),
            "ENTERPRISE_USER_NAME"
        )
    }

    /**
     * Takes no argument and always writes the PEAP_MSCHAP code, so this class cannot select any
     * other enterprise protocol.
     */
    suspend fun setEnterpriseAuthProtocol() {
        setCharacteristicDataInternal(
            CONFIGURATION_SERVICE_UUID,
            WIFI_ENTERPRISE_AUTH_PROTOCOL_CHARACTERISTIC_UUID,
            BleIntValueSetter(EnterpriseAuthProtocol.PEAP_MSCHAP.securityType, FORMAT_UINT16, 0),
            "ENTERPRISE_AUTH_PROTOCOL"
        )
    }

    /**
     * Converts one callback-based read into a suspend call. The listener resumes with the parser's
     * value, or throws GenericBleException("Failed reading <type>") on error. type also labels the
     * command itself.
     */
    private suspend fun <T> getCharacteristicDataInternal(
        service: UUID,
        characteristic: UUID,
        type: String,
        parser: Parser<T>
    ): T {
        return suspendCancellableCoroutine { continuation ->
            val flow =
                ReadGenericCharacteristicCommandFlow(parser, service, characteristic, type)
            // The listener is set before executeCommandFlow, so a result reported during or right
            // after the start still reaches the continuation.
            flow.readListener = object :
                ReadGenericCharacteristicCommandFlowCompletionListener<T> {
                override fun onDataRead(value: T) {
                    continuation.resume(value)
                }

                override fun onError() {
                    continuation.resumeWithException(GenericBleException("Failed reading $type"))
                }
            }
            // A false return means the command never started, so no listener call will follow.
            // Resuming with an exception here keeps the caller from waiting forever.
            val isExecuted = bleDeviceConnectivity.executeCommandFlow(flow)
            if (!isExecuted) {
                continuation.resumeWithException(GenericBleException("Failed starting operation for $type"))
            }
            // If the caller is cancelled while waiting, the pending command is terminated along
            // with it.
            continuation.invokeOnCancellation {
                Timber.i("Should terminate command for type = $type")
                bleDeviceConnectivity.terminateCommandFlow(flow)
            }
        }
    }

    /**
     * Write counterpart of getCharacteristicDataInternal, with the same listener order,
     * start-failure check and cancellation handling. It resumes with Unit once the write is
     * reported complete.
     */
    private suspend fun setCharacteristicDataInternal(
        service: UUID,
        characteristic: UUID,
        bleValueSetter: BleValueSetter,
        type: String
    ) {
        return suspendCancellableCoroutine { continuation ->
            val flow = WriteGenericCommandFlow(service, characteristic, bleValueSetter, type)
            flow.writeListener = object :
                WriteGenericValueCharacteristicCommandFlowCompletionListener {
                override fun onDataWriteCompleted() {
                    continuation.resume(Unit)
                }

                // Write errors surface as GenericBleException("Failed writing <type>") in the
                // calling coroutine.
                override fun onError() {
                    continuation.resumeWithException(GenericBleException("Failed writing $type"))
                }
            }
            val isExecuted = bleDeviceConnectivity.executeCommandFlow(flow)
            if (!isExecuted) {
                continuation.resumeWithException(GenericBleException("Failed starting operation for $type"))
            }

            continuation.invokeOnCancellation {
                Timber.i("Should terminate command for type = $type")
                bleDeviceConnectivity.terminateCommandFlow(flow)
            }
        }
    }
}
