package com.zalrero.technician_app.logging

import com.dordatec.ble.connection.infra.models.BleError

private const val WIFI_MAC_ADDRESS = "wifi_mac_address"

/**
 * Sends the full stack trace along with toString and localizedMessage.
 */
fun Throwable.reportError() {
    LogglyLogger.e("error",
            mapOf("stack_trace" to stackTraceToString(),
                    "error_to_string" to this.toString(),
                    "error_localized" to this.localizedMessage
            ))
}

/**
 * Only the error type name is sent.
 */
fun BleError.reportError() {
    LogglyLogger.e("ble_error",
            mapOf("ble_error_type" to bleErrorType.name))
}

fun reportGenericError(message: String) {
    LogglyLogger.e(message)
}

// The callers also report in the plain form reportError(x); the JVM names keep the two apart.
@JvmName("reportThrowable")
fun reportError(throwable: Throwable) = throwable.reportError()

@JvmName("reportBleError")
fun reportError(bleError: BleError) = bleError.reportError()
