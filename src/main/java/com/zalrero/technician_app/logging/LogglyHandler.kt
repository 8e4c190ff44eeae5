/*
 * Acts as the event-service Loggly listener and supplies the fields attached to each log.
 * Mandatory fields are the fixed app name and version. Dynamic fields and the email extra are read
 * from UserRepository each time the callbacks run, so they reflect the user current at that
 * moment. The lifecycle callbacks only write debug lines to Timber.
 */
package com.zalrero.technician_app.logging

import com.zalrero.technician_app.repo.UserRepository
import com.melrario.event_service.feature.logger.loggly.OnLogglyEventListener
import com.melrario.event_service.feature.logger.loggly.model.LogglyDynamicFields
import com.melrario.event_service.feature.logger.loggly.model.LogglyMandatoryFields
import javax.inject.Inject
import timber.log.Timber

private const val EMAIL_KEY = "user_email"

class LogglyHandler @Inject constructor(
        private val userRepo: UserRepository) : OnLogglyEventListener {
    override fun onPreExecute() {
        Timber.d("onPreExecute loggly logger")
    }

    override fun onAddMandatoryFields(mandatoryFields: LogglyMandatoryFields.Builder): LogglyMandatoryFields.Builder {
        return mandatoryFields.appName(LogsConstants.APPLICATION_NAME)
                .version("1.64.0")
    }

    override fun onAddDynamicDataFields(dynamicFields: LogglyDynamicFields.Builder): LogglyDynamicFields.Builder {
        // Any exception from getUserID or from parsing it as Int yields -1, e.g. an id of "abc"
        // gives -1; the project calls below have no such guard.
        val userId = try {
            userRepo.getUserID().toInt()
        } catch (e: Exception) {
            -1
        }
        val projectName = userRepo.getCurrentUserProjectName()
        val cloudProvided = userRepo.getCurrentUserProjectCloudProvided()

        return dynamicFields
                .projectName(projectName)
                .environment("PROD")
                .cloud(cloudProvided)
                .activeSessionUid("")
                .userId(userId)
                .isChina(false)
    }

    /**
     * Mutates and returns the same map it receives, replacing any existing user_email entry.
     */
    override fun onAddDynamicAdditionalFields(additionalFields: MutableMap<String, Any>): MutableMap<String, Any> {
        additionalFields[EMAIL_KEY] = userRepo.getUserEmail()
        return additionalFields
    }

    override fun onPostExecute() {
        Timber.d("onPostExecute loggly logger")
    }

    override fun onSuccess() {
        Timber.d("onSuccess")
    }

    /**
     * The error is only logged at debug level and not rethrown.
     */
    override fun onError(e: Throwable) {
        Timber.d("onError: ${e.message}")
    }
}
