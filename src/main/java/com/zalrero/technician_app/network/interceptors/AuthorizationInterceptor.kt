/*
 * Keeps an authorization token learned from responses in this instance's memory only. The token
 * starts as null, so the first request goes out without the header. After any response that
 * carries a new authorization token header, later requests through the same instance send that
 * value, and the value is lost when the instance is dropped.
 */
package com.zalrero.technician_app.network.interceptors

import com.zalrero.technician_app.network.HeadersProperties.AUTHORIZATION_TOKEN

import okhttp3.Interceptor
import okhttp3.Response

import timber.log.Timber

class AuthorizationInterceptor : Interceptor {

    private var authorizationToken: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {

        val loopResponse = authorizationToken?.let {
            chain.proceed(
                chain.request().newBuilder().addHeader(AUTHORIZATION_TOKEN, it).build()
            )
        } ?: chain.proceed(chain.request())

        val newAuthorizationToken = loopResponse.header(AUTHORIZATION_TOKEN)

        if (newAuthorizationToken != null && newAuthorizationToken != authorizationToken) {
            Timber.d("Setting new authentication token")
            authorizationToken = newAuthorizationToken
        }

        return loopResponse
    }
}
