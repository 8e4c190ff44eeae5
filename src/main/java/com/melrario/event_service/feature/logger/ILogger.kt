package com.melrario.event_service.feature.logger

import com.melrario.event_service.feature.logger.service.LogStorageWorkManager

/**
 * A logger whose entries a tracker stores and uploads: each level records [message] with the
 * extra fields of [map].
 */
interface ILogger {
    fun d(message: Any, map: Map<String, Any>)

    fun i(message: Any, map: Map<String, Any>)

    fun w(message: Any, map: Map<String, Any>)

    fun e(message: Any, map: Map<String, Any>)

    fun c(message: Any, map: Map<String, Any>)

    /** Called by the tracker; entries logged before this are dropped. */
    fun attach(storage: LogStorageWorkManager)
}
