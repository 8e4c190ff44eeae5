/*
 * Lists what the object graph hands out. inject fills the lateinit fields of the storage manager
 * and the workers, which the tracker builds itself. The getters give single objects to code
 * outside the graph.
 */
package com.melrario.event_service.util.di.component

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.melrario.event_service.feature.file.StorageRepository
import com.melrario.event_service.feature.logger.service.LogStorageWorkManager
import com.melrario.event_service.feature.tracker.worker.LogUnifierWorker
import com.melrario.event_service.feature.tracker.worker.LogUploaderWorker
import com.melrario.event_service.util.MemoryUtils
import com.melrario.event_service.util.NetworkUtils

/**
 * The event service's object graph, built by DaggerAppComponent from ContextModule,
 * NetworkModule, MemoryModule and StorageModule.
 */
interface AppComponent {
    fun inject(application: Application)

    fun inject(manager: LogStorageWorkManager)

    fun inject(worker: LogUploaderWorker)

    fun inject(worker: LogUnifierWorker)

    fun getGson(): Gson

    fun getAppContext(): Context

    fun getStorageRepo(): StorageRepository

    /**
     * The logger reads this for every entry, together with getMemoryUtils.
     */
    fun getNetworkUtils(): NetworkUtils

    fun getMemoryUtils(): MemoryUtils
}
