/*
 * Adds the stored authentication and refresh tokens as headers to every request. When the server
 * answers with an authentication token header that differs from the stored one, the interceptor
 * passes the new value to the token provider, so later requests send it. The refresh token is only
 * sent here and never updated.
 */
package com.zalrero.technician_app.network.interceptors

import com.zalrero.technician_app.network.HeadersProperties.AUTHENTICATION_TOKEN
import com.zalrero.technician_app.network.HeadersProperties.REFRESH_TOKEN
import com.zalrero.technician_app.network.interfaces.TokenProvider

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response

import timber.log.Timber

class AuthenticationInterceptor @Inject constructor(
    val tokenProvider: TokenProvider
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        val loopResponse = chain.proceed(
            chain.request().newBuilder()
                .addHeader(AUTHENTICATION_TOKEN, tokenProvider.authenticationToken)
                .addHeader(REFRESH_TOKEN, tokenProvider.refreshToken)
                .build()
        )

        val newAuthenticationToken = loopResponse.header(AUTHENTICATION_TOKEN)

        // A missing header or an unchanged value skips the write, so the provider is not written
        // on every response.
        if (newAuthenticationToken != null &&
            newAuthenticationToken != tokenProvider.authenticationToken
        ) {
            Timber.i("Setting new authentication token")
            tokenProvider.authenticationToken = newAuthenticationToken
        }

        return loopResponse
    }
}
