/*
 * Builds an ApolloClient for a single configured GraphQL address, independent of any project. It
 * uses the shared timeout constants, the authentication interceptor and any flavor-specific OkHttp
 * additions.
 */
package com.zalrero.technician_app.di

import com.apollographql.apollo.ApolloClient
import com.zalrero.technician_app.consts.OkHttpConstants
import com.zalrero.technician_app.flavor.FlavorInitialization
import com.zalrero.technician_app.network.interceptors.AuthenticationInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

@Module
@InstallIn(SingletonComponent::class)
object UserModule {

    /**
     * Unscoped, so each injection creates a new ApolloClient and OkHttpClient. Unlike
     * ApolloClientBuilder, it adds no authorization or project-name interceptor and sets up no
     * subscription transport.
     */
    @Provides
    fun provideUserApolloClient(authenticationInterceptor: AuthenticationInterceptor): ApolloClient {

        val apolloClientBuilder = ApolloClient.builder()
            // The system property "user.graphql.url" overrides the address (README.md, "Backend replacement").
            .serverUrl(System.getProperty("user.graphql.url", "https://graphql-host.example/rw/technician/graphql"))

        val httpClient: OkHttpClient.Builder = OkHttpClient.Builder()
            .connectTimeout(OkHttpConstants.CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(OkHttpConstants.WRITE_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(OkHttpConstants.READ_TIMEOUT, TimeUnit.SECONDS)
            .addInterceptor(authenticationInterceptor)

        // This is called before httpClient.build() so the flavor's additions are part of the
        // client.
        FlavorInitialization.additionalAddToOkHttpClient(httpClient)

        apolloClientBuilder.okHttpClient(httpClient.build())

        return apolloClientBuilder.build()
    }
}
