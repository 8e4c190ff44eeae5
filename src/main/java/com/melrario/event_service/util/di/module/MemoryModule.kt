/*
 * Builds the MemoryUtils that the logger reads available memory from, using the system
 * ActivityManager and a MemoryInfo that it fills.
 */
package com.melrario.event_service.util.di.module

import android.app.ActivityManager
import android.content.Context
import com.melrario.event_service.util.MemoryUtils
import dagger.Module
import dagger.Provides

/**
 * MemoryModule
 *
 *
 * Provides memory objects for dependency injection.
 */
@Module(includes = [ContextModule::class])
class MemoryModule {

    @Provides
    fun provideActivityManager(context: Context): ActivityManager {
        return context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    }

    /**
     * Each call gives a new, empty MemoryInfo, and getAvailableMemory refills it on every read.
     */
    @Provides
    fun provideMemoryInfo(): ActivityManager.MemoryInfo {
        return ActivityManager.MemoryInfo()
    }

    @Provides
    fun provideMemoryUtils(activityManager: ActivityManager, memoryInfo: ActivityManager.MemoryInfo): MemoryUtils {
        return MemoryUtils(activityManager, memoryInfo)
    }
}
