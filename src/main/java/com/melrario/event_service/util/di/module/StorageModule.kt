/*
 * Supplies the private preferences file and the app's internal files directory, and builds
 * FileUtils from them. StorageRepository's constructor takes the preferences and FileUtils.
 */
package com.melrario.event_service.util.di.module

import android.content.Context
import android.content.SharedPreferences
import com.melrario.event_service.util.FileUtils
import dagger.Module
import dagger.Provides
import java.io.File

/**
 * Changing this name points to a new, empty preferences file, where the stored installation UID
 * would no longer be found.
 */
private const val SHARED_PREFERENCES_NAME = "event_service"

/**
 * StorageModule
 *
 *
 * Provides storage objects for dependency injection.
 */
@Module(includes = [ContextModule::class])
class StorageModule {

    @Provides
    fun provideSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    @Provides
    fun provideFileInternalStorage(context: Context): File {
        return context.filesDir
    }

    @Provides
    fun provideFileUtils(sharedPreferences: SharedPreferences, file: File): FileUtils {
        return FileUtils(sharedPreferences, file)
    }
}
