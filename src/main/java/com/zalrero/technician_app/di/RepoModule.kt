/*
 * Binds the LocalStorage contract to LocalStorageImpl built on the application context; the
 * binding is unscoped, so every injection creates a new LocalStorageImpl.
 */
package com.zalrero.technician_app.di

import android.content.Context
import com.zalrero.technician_app.repo.LocalStorageImpl
import com.zalrero.technician_app.repo.contracts.LocalStorage
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object RepoModule {

    @Provides
    fun provideLocalStorage(@ApplicationContext context: Context): LocalStorage =
        LocalStorageImpl(context)

}
