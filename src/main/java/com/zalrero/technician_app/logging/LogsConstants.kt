/*
 * Holds the app name that LogglyHandler sends as the mandatory appName field.
 */
package com.zalrero.technician_app.logging

class LogsConstants {
    companion object {
        const val APPLICATION_NAME = "trax_retail_watch_technician_app"
    }
}
