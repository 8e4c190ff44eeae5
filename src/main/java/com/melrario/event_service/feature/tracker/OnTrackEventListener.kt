package com.melrario.event_service.feature.tracker

import com.melrario.event_service.network.LogRequest

/**
 * Callbacks of one tracker run (merge and upload), all called on the tracker's thread.
 */
interface OnTrackEventListener {
    fun onPreExecute()

    fun doInBackground()

    /**
     * Called for each batch file before it is posted; the returned request is the one sent, so
     * this is where its URL is set.
     */
    fun onRequest(fileName: String, request: LogRequest): LogRequest

    fun onPostExecute()

    fun onSuccess()

    fun onError(e: Throwable)
}
