/*
 * Gives static access to the application-wide Loggly logger, with d, i, w, e and c each forwarding
 * the message and map to MainApplication.instance.logglyLogger. Every call first checks
 * MainApplication.isInitialized() and silently drops the event when it is false. Logging before
 * the application is set up is therefore a no-op rather than an error.
 */
package com.zalrero.technician_app.logging

import com.zalrero.technician_app.MainApplication

object LogglyLogger {


    fun d(message: Any, map: Map<String, Any> = mapOf()) {
        if (!MainApplication.isInitialized()) {
            return
        }
        MainApplication.instance.logglyLogger.d(message, map)
    }

    fun i(message: Any, map: Map<String, Any> = mapOf()) {
        if (!MainApplication.isInitialized()) {
            return
        }
        MainApplication.instance.logglyLogger.i(message, map)
    }

    fun w(message: Any, map: Map<String, Any> = mapOf()) {
        if (!MainApplication.isInitialized()) {
            return
        }
        MainApplication.instance.logglyLogger.w(message, map)
    }

    fun e(message: Any, map: Map<String, Any> = mapOf()) {
        if (!MainApplication.isInitialized()) {
            return
        }
        MainApplication.instance.logglyLogger.e(message, map)
    }

    fun c(message: Any, map: Map<String, Any> = mapOf()) {
        if (!MainApplication.isInitialized()) {
            return
        }
        MainApplication.instance.logglyLogger.c(message, map)
    }
}
