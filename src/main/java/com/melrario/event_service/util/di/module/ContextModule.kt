package com.melrario.event_service.util.di.module

import android.content.Context
import dagger.Module
import dagger.Provides

/**
 * ContextModule
 *
 *
 * Provides the application context for dependency injection.
 */
@Module
class ContextModule(private val context: Context) {

    @Provides
    fun provideContext(): Context {
        return context
    }
}
