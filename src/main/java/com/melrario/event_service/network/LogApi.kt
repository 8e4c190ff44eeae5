/*
 * Retrofit endpoint that posts a request body to a full URL given on each call.
 */
package com.melrario.event_service.network

import io.reactivex.Completable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface LogApi {

    @POST
    fun sendLogs(@Url url: String, @Body body: RequestBody): Completable
}
