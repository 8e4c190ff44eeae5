/*
 * Binds the token provider and the authentication interceptor in the application-wide component.
 * The interceptor is a singleton built from a token provider and is exposed only as the
 * Interceptor type. The provider binding is unscoped, so each injection site receives its own
 * AuthenticationTokenProvider.
 */
package com.zalrero.technician_app.di

import android.content.Context
import com.zalrero.technician_app.network.AuthenticationTokenProvider
import com.zalrero.technician_app.network.interceptors.AuthenticationInterceptor
import com.zalrero.technician_app.network.interfaces.TokenProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.Interceptor

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    fun provideTokenProvider(@ApplicationContext context: Context): TokenProvider =
        AuthenticationTokenProvider(context)

    @Singleton
    @Provides
    fun provideAuthInterceptor(
        tokenProvider: TokenProvider
    ): Interceptor {
        return AuthenticationInterceptor(tokenProvider)
    }
}
