package com.zalrero.technician_app.logging

import com.melrario.event_service.feature.tracker.OnTrackEventListener
import com.melrario.event_service.network.LogRequest
import timber.log.Timber

object TraxerHandler : OnTrackEventListener {

    override fun onPreExecute() {
        Timber.d("onPreExecute")
    }

    override fun doInBackground() {
        Timber.d("Traxer doInBackground")
    }

    /**
     * Every request gets the same bulk endpoint whatever the file name; the name is only logged.
     * The setting loggly.url (a Java system property) replaces the server part of that endpoint.
     */
    override fun onRequest(fileName: String, request: LogRequest): LogRequest {
        Timber.d("Traxer onRequest with $fileName")
        request.setBaseUr(System.getProperty("loggly.url", "https://logs-01.loggly.com") + "/bulk/<LOGGLY_CUSTOMER_TOKEN>/Android")
        return request
    }

    override fun onPostExecute() {
        Timber.d("Traxer onPostExecute")
    }

    override fun onSuccess() {
        Timber.d("Traxer success")
    }

    override fun onError(e: Throwable) {
        Timber.e("Traxer error: ${e.message}")
    }

}
