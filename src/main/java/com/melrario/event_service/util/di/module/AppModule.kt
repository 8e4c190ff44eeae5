package com.melrario.event_service.util.di.module

import android.app.Application
import dagger.Module
import dagger.Provides

/**
 * AppModule
 *
 *
 * Provides the application for dependency injection.
 */
@Module
class AppModule(internal val application:Application) {

    /**
     * Supplies the same Application instance passed to the constructor.
     */
    @Provides
    fun provideApplication(): Application {
        return application
    }
}
