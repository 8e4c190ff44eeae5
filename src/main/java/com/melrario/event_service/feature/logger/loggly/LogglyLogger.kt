/*
 * Turns each call at a level into one entry made of parts and hands it to the attached storage.
 * The storage writes the entry on the tracker's thread and reports back on the main thread. The
 * listener shapes the mandatory, dynamic and additional parts, and the device details come from
 * the tracker's graph. Nothing is logged until attach has been called.
 */
package com.melrario.event_service.feature.logger.loggly

import com.melrario.event_service.feature.logger.ILogger
import com.melrario.event_service.feature.logger.loggly.model.LogglyDynamicFields
import com.melrario.event_service.feature.logger.loggly.model.LogglyMandatoryFields
import com.melrario.event_service.feature.logger.service.LogStorageWorkManager
import com.melrario.event_service.feature.tracker.Traxer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Makes each logged event a Loggly entry: timestamp, level and message, the mandatory and dynamic
 * fields (the listener's and the device's), the listener's additional fields and the event's map.
 */
object LogglyLogger : ILogger {

    private var eventListener: OnLogglyEventListener? = null

    private var storage: LogStorageWorkManager? = null

    fun setEventListener(listener: OnLogglyEventListener) {
        eventListener = listener
    }

    override fun attach(storage: LogStorageWorkManager) {
        this.storage = storage
    }

    override fun d(message: Any, map: Map<String, Any>) = log("DEBUG", message, map)

    override fun i(message: Any, map: Map<String, Any>) = log("INFO", message, map)

    override fun w(message: Any, map: Map<String, Any>) = log("WARN", message, map)

    override fun e(message: Any, map: Map<String, Any>) = log("ERROR", message, map)

    override fun c(message: Any, map: Map<String, Any>) = log("CRITICAL", message, map)

    private fun log(level: String, message: Any, map: Map<String, Any>) {
        // Before attach, the entry is dropped and no listener callback runs.
        val storage = storage ?: return
        // The listener is read once, so one set mid-call cannot receive only part of the
        // callbacks.
        val listener = eventListener
        listener?.onPreExecute()
        // A new formatter is made on each call and pinned to UTC, so the literal Z suffix matches
        // the time it shows.
        val timestamp = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date())
        // With no listener the builder is built unchanged, which leaves every field null.
        val mandatoryFields = LogglyMandatoryFields.Builder()
            .let { listener?.onAddMandatoryFields(it) ?: it }
            .build()
        val dynamicFields = LogglyDynamicFields.Builder()
            .networkType(Traxer.appComponent.getNetworkUtils().getNetworkType())
            .carrierName(Traxer.appComponent.getNetworkUtils().getCarrierName())
            .availableMemory(Traxer.appComponent.getMemoryUtils().getAvailableMemory())
            .let { listener?.onAddDynamicDataFields(it) ?: it }
            .build()
        val additionalFields = listener?.onAddDynamicAdditionalFields(mutableMapOf()) ?: mapOf()
        val event = mapOf("timestamp" to timestamp, "level" to level, "message" to message)
        // Order matters: a later part's field replaces an earlier one of the same name, so a key
        // such as level in map overrides the level set here.
        storage.store(listOf(event, mandatoryFields, dynamicFields, additionalFields, map)) { error ->
            if (error == null) listener?.onSuccess() else listener?.onError(error)
            listener?.onPostExecute()
        }
    }
}
