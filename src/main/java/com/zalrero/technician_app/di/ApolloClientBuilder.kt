/*
 * Builds a GraphQL client for a given project and server. Queries go over HTTP and subscriptions
 * over a WebSocket, both through one OkHttpClient. That client carries the authentication,
 * authorization and project-name interceptors plus any flavor-specific additions.
 */
package com.zalrero.technician_app.di

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.subscription.SubscriptionConnectionParams
import com.apollographql.apollo.subscription.WebSocketSubscriptionTransport
import com.zalrero.technician_app.consts.OkHttpConstants
import com.zalrero.technician_app.flavor.FlavorInitialization
import com.zalrero.technician_app.network.interceptors.AuthenticationInterceptor
import com.zalrero.technician_app.network.interceptors.AuthorizationInterceptor
import com.zalrero.technician_app.network.interceptors.ProjectNameInterceptor
import com.zalrero.technician_app.utils.UrlUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Singleton
class ApolloClientBuilder @Inject constructor(
    private val authenticationInterceptor: AuthenticationInterceptor
) {

    fun build(projectName: String, baseUrl: String): ApolloClient {
        val webSocketUrl = UrlUtils.createWssUrlFromUrl(baseUrl, "/rw/technician/graphql")

        val httpClient = OkHttpClient.Builder()
            .connectTimeout(OkHttpConstants.CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(OkHttpConstants.WRITE_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(OkHttpConstants.READ_TIMEOUT, TimeUnit.SECONDS)
            .addInterceptor(authenticationInterceptor)
            .addInterceptor(AuthorizationInterceptor())
            .addInterceptor(ProjectNameInterceptor(projectName))

        // This must run before build() below, since a built OkHttpClient no longer takes builder
        // changes.
        FlavorInitialization.additionalAddToOkHttpClient(httpClient)

        val okHttpClient = httpClient.build()

        // Token values are read from the provider once, while build runs, and sent as the
        // subscription connection payload.
        val params = mapOf(
            "authentication_token" to authenticationInterceptor.tokenProvider.authenticationToken,
            "refresh_token" to authenticationInterceptor.tokenProvider.refreshToken,
            "project_name" to projectName
        )

        return ApolloClient.builder()
            .serverUrl("$baseUrl/rw/technician/graphql")
            .subscriptionConnectionParams(SubscriptionConnectionParams(params))
            .subscriptionTransportFactory(
                WebSocketSubscriptionTransport.Factory(
                    webSocketUrl,
                    okHttpClient
                )
            )
            .okHttpClient(okHttpClient)
            .build()
    }
}
