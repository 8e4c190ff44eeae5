package com.zalrero.technician_app.di

import com.zalrero.technician_app.MainApplication
import com.zalrero.technician_app.logging.LogglyHandler
import com.zalrero.technician_app.repo.UserRepository
import com.melrario.event_service.feature.logger.ILogger
import com.melrario.event_service.feature.logger.loggly.LogglyLogger
import com.melrario.event_service.feature.tracker.Traxer
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton

@Module
class EventModule {
    /**
     * Reads the static application instance, so it must be set before first injection. Uploads
     * repeat every 60 seconds (the setting traxer.repeat.interval.seconds, a Java system property,
     * replaces that interval) with a limit of 500 logs.
     */
    @Provides
    @Singleton
    fun provideTraxer(): Traxer =
        Traxer.Builder()
            .initialize(MainApplication.instance)
            .repeatInterval(java.lang.Long.getLong("traxer.repeat.interval.seconds", 60L), TimeUnit.SECONDS)
            .uploadLogsLimit(500)
            .build()


    @Named("Loggly")
    @Singleton
    @Provides
    fun provideLogglyLogger(): ILogger = LogglyLogger

    @Provides
    @Singleton
    fun provideLogglyHandler(userRepository: UserRepository) =
        LogglyHandler(userRepository)
}
