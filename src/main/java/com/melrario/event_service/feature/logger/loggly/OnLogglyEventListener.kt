package com.melrario.event_service.feature.logger.loggly

import com.melrario.event_service.feature.logger.loggly.model.LogglyDynamicFields
import com.melrario.event_service.feature.logger.loggly.model.LogglyMandatoryFields

/**
 * Callbacks of one logged entry. The field callbacks run on the logging thread when the entry is
 * made; onSuccess or onError, then onPostExecute, run on the main thread once it is stored.
 */
interface OnLogglyEventListener {
    fun onPreExecute()

    fun onAddMandatoryFields(mandatoryFields: LogglyMandatoryFields.Builder): LogglyMandatoryFields.Builder

    fun onAddDynamicDataFields(dynamicFields: LogglyDynamicFields.Builder): LogglyDynamicFields.Builder

    /** Fields of any name, added to the entry as they are. */
    fun onAddDynamicAdditionalFields(additionalFields: MutableMap<String, Any>): MutableMap<String, Any>

    fun onPostExecute()

    fun onSuccess()

    fun onError(e: Throwable)
}
