/*
 * Adds the project name given at construction as a header on every outgoing request and returns
 * the response unchanged.
 */
package com.zalrero.technician_app.network.interceptors

import com.zalrero.technician_app.network.HeadersProperties.PROJECT_NAME

import okhttp3.Interceptor
import okhttp3.Response

class ProjectNameInterceptor(private val projectName: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .addHeader(PROJECT_NAME, projectName)
                .build()
        )
}
