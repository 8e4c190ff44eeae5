package com.melrario.event_service.feature.logger.loggly.model

/**
 * The application's fields, the same on every entry (serialized as app_name and version).
 */
class LogglyMandatoryFields private constructor(
    val appName: String?,
    val version: String?
) {

    class Builder {
        private var appName: String? = null
        private var version: String? = null

        fun appName(appName: String) = apply { this.appName = appName }

        fun version(version: String) = apply { this.version = version }

        fun build() = LogglyMandatoryFields(appName, version)
    }
}
