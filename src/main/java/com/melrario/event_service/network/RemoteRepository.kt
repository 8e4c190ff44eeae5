package com.melrario.event_service.network

import io.reactivex.Completable
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class RemoteRepository @Inject constructor(private val logApi: LogApi) {

    /** Posts the request's body as plain text (one entry per line) to its URL. */
    fun sendLogs(request: LogRequest): Completable =
        logApi.sendLogs(request.url, request.body.toRequestBody("text/plain".toMediaType()))
}
