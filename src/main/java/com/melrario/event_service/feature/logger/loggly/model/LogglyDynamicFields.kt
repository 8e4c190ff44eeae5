/*
 * Holds one entry's per-call values, built field by field so that each caller sets only what it
 * knows. The listener sets the session fields and the logger sets the device ones before build.
 * Unset fields stay null.
 */
package com.melrario.event_service.feature.logger.loggly.model

/**
 * Fields read again for every entry: the session's, set by the listener, and the device's, set by
 * the logger. Serialized in snake case (project_name, user_id, is_china, network_type, ...).
 */
class LogglyDynamicFields private constructor(
    val projectName: String?,
    val environment: String?,
    val cloud: String?,
    val activeSessionUid: String?,
    val userId: Int?,
    val isChina: Boolean?,
    val networkType: String?,
    val carrierName: String?,
    val availableMemory: Long?
) {

    /**
     * Each setter returns the same builder, so calls chain and the logger can pass the builder to
     * the listener and build whatever comes back.
     */
    class Builder {
        private var projectName: String? = null
        private var environment: String? = null
        private var cloud: String? = null
        private var activeSessionUid: String? = null
        private var userId: Int? = null
        private var isChina: Boolean? = null
        private var networkType: String? = null
        private var carrierName: String? = null
        private var availableMemory: Long? = null

        fun projectName(projectName: String) = apply { this.projectName = projectName }

        fun environment(environment: String) = apply { this.environment = environment }

        fun cloud(cloud: String) = apply { this.cloud = cloud }

        fun activeSessionUid(activeSessionUid: String) = apply { this.activeSessionUid = activeSessionUid }

        fun userId(userId: Int) = apply { this.userId = userId }

        fun isChina(isChina: Boolean) = apply { this.isChina = isChina }

        /**
         * Takes null, unlike the session setters, because the network details can be missing.
         */
        fun networkType(networkType: String?) = apply { this.networkType = networkType }

        fun carrierName(carrierName: String?) = apply { this.carrierName = carrierName }

        /**
         * In bytes, as MemoryUtils reads it.
         */
        fun availableMemory(availableMemory: Long) = apply { this.availableMemory = availableMemory }

        /**
         * A repeated setter call overwrites the earlier value, and each build gives a new object.
         */
        fun build() = LogglyDynamicFields(
            projectName, environment, cloud, activeSessionUid, userId, isChina,
            networkType, carrierName, availableMemory
        )
    }
}
