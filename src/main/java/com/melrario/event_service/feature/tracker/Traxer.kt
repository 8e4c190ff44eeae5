package com.melrario.event_service.feature.tracker

import android.app.Application
import com.melrario.event_service.feature.logger.ILogger
import com.melrario.event_service.feature.logger.service.LogStorageWorkManager
import com.melrario.event_service.feature.tracker.worker.LogUnifierWorker
import com.melrario.event_service.feature.tracker.worker.LogUploaderWorker
import com.melrario.event_service.util.di.component.AppComponent
import com.melrario.event_service.util.di.component.DaggerAppComponent
import com.melrario.event_service.util.di.module.ContextModule
import com.melrario.event_service.util.di.module.NetworkModule
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

private const val BASE_URL = "https://logs-01.loggly.com/"

/**
 * Stores the entries of the loggers given to [with] and, once started, merges and uploads them
 * every repeat interval. Storing, merging and uploading all run on one background thread, so they
 * never work on the same files at once.
 */
class Traxer private constructor(
    private val repeatInterval: Long,
    private val timeUnit: TimeUnit,
    private val uploadLogsLimit: Int
) {

    companion object {
        /** The graph of the last built tracker; loggers read device details from it. */
        internal lateinit var appComponent: AppComponent
    }

    private val executor = Executors.newSingleThreadScheduledExecutor()

    private var eventListener: OnTrackEventListener? = null

    /** Kept in preferences and added to every stored entry. */
    fun initializeInstallationUid(uid: String?) {
        appComponent.getStorageRepo().installationUid = uid
    }

    /** From now on the entries of [logger] are stored and uploaded by this tracker. */
    fun with(logger: ILogger) {
        logger.attach(LogStorageWorkManager(executor).also { appComponent.inject(it) })
    }

    fun setEventListener(listener: OnTrackEventListener) {
        eventListener = listener
    }

    /** The first run comes one repeat interval after this call. */
    fun start() {
        executor.scheduleWithFixedDelay({ track() }, repeatInterval, repeatInterval, timeUnit)
    }

    // Catches every failure, since a scheduled task that throws is never run again.
    private fun track() {
        val listener = eventListener
        listener?.onPreExecute()
        try {
            listener?.doInBackground()
            LogUnifierWorker(uploadLogsLimit).also { appComponent.inject(it) }.doWork()
            LogUploaderWorker(listener).also { appComponent.inject(it) }.doWork()
            listener?.onSuccess()
        } catch (e: Exception) {
            listener?.onError(e)
        }
        listener?.onPostExecute()
    }

    class Builder {
        private lateinit var application: Application
        private var repeatInterval = 60L
        private var timeUnit = TimeUnit.SECONDS
        private var uploadLogsLimit = 500

        fun initialize(application: Application) = apply { this.application = application }

        fun repeatInterval(repeatInterval: Long, timeUnit: TimeUnit) = apply {
            this.repeatInterval = repeatInterval
            this.timeUnit = timeUnit
        }

        /** The most entries sent in one request. */
        fun uploadLogsLimit(uploadLogsLimit: Int) = apply { this.uploadLogsLimit = uploadLogsLimit }

        fun build(): Traxer {
            appComponent = DaggerAppComponent.builder()
                .contextModule(ContextModule(application))
                .networkModule(NetworkModule(BASE_URL))
                .build()
            return Traxer(repeatInterval, timeUnit, uploadLogsLimit)
        }
    }
}
