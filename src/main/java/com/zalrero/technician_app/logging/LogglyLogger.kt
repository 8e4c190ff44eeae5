package com.zalrero.technician_app.logging

import com.zalrero.technician_app.MainApplication

object LogglyLogger {


    /**
     * Each level returns without logging before MainApplication is initialized. Events sent that
     * early are dropped and nothing is thrown.
     */
    fun d(message: Any, map: Map<String, Any> = mapOf()) {
        if (!MainApplication.isInitialized()) {
            return
        }
        MainApplication.getInstance().logglyLogger.d(message, map)
    }

    fun i(message: Any, map: Map<String, Any> = mapOf()) {
        if (!MainApplication.isInitialized()) {
            return
        }
        MainApplication.getInstance().logglyLogger.i(message, map)
    }

    fun w(message: Any, map: Map<String, Any> = mapOf()) {
        if (!MainApplication.isInitialized()) {
            return
        }
        MainApplication.getInstance().logglyLogger.w(message, map)
    }

    fun e(message: Any, map: Map<String, Any> = mapOf()) {
        if (!MainApplication.isInitialized()) {
            return
        }
        MainApplication.getInstance().logglyLogger.e(message, map)
    }

    fun c(message: Any, map: Map<String, Any> = mapOf()) {
        if (!MainApplication.isInitialized()) {
            return
        }
        MainApplication.getInstance().logglyLogger.c(message, map)
    }
}
