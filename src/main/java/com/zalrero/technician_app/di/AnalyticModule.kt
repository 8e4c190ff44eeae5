/*
 * Supplies the analytics chain as singletons. A single DynamicAnalyticsProperties instance is
 * handed to the MixpanelHandler, which also receives the application context and the user
 * repository. The AnalyticsReporter is then built around that same handler instance.
 */
package com.zalrero.technician_app.di

import android.content.Context
import com.zalrero.technician_app.analytic.AnalyticsReporter
import com.zalrero.technician_app.analytic.DynamicAnalyticsProperties
import com.zalrero.technician_app.analytic.mixpanel.MixpanelHandler
import com.zalrero.technician_app.repo.UserRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
class AnalyticModule {
    @Provides
    @Singleton
    fun provideMixpanelHandler(
        @ApplicationContext context: Context,
        userRepo: UserRepository,
        dynamicAnalyticsProperties: DynamicAnalyticsProperties) =
        MixpanelHandler(
            context,
            userRepo,
            dynamicAnalyticsProperties
        )

    @Provides
    @Singleton
    fun provideAnalyticsReporter(mixpanelHandler: MixpanelHandler) =
        AnalyticsReporter(mixpanelHandler)

    @Provides
    @Singleton
    fun provideDynamicProperties() = DynamicAnalyticsProperties()
}
