/*
 * Serves as the app's process-wide entry point: Hilt injects the repositories, trackers, loggers
 * and analytics reporter, and the constructor publishes the object through a static reference. At
 * startup, flavor setup and the BLE manager run first. Then the tracker is given the installation
 * id, wired to the Loggly logger and started, and a Timber tree that keeps only warnings and
 * errors is planted. A process-lifecycle observer sends enter and exit events as the app changes
 * foreground state, and an app-launch event is sent last.
 */
package com.zalrero.technician_app

import android.app.Application
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.zalrero.technician_app.analytic.AnalyticsReporter
import com.zalrero.technician_app.analytic.mixpanel.MixpanelEvent
import com.zalrero.technician_app.flavor.FlavorInitialization
import com.zalrero.technician_app.logging.LogglyHandler
import com.zalrero.technician_app.logging.TraxerHandler
import com.zalrero.technician_app.repo.UserRepository
import com.melrario.event_service.feature.logger.ILogger
import com.melrario.event_service.feature.logger.loggly.LogglyLogger
import com.melrario.event_service.feature.tracker.Traxer
import com.dordatec.ble.connection.managers.BleManager
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import javax.inject.Named
import timber.log.Timber

@HiltAndroidApp
class MainApplication @Inject constructor(): Hilt_MainApplication() {

    companion object {
        /**
         * Assigned in the init block, so it is set once construction finishes; callers that may
         * run earlier should check isInitialized, because reading an unset lateinit throws.
         */
        lateinit var instance: MainApplication

        fun isInitialized() = ::instance.isInitialized
    }

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var traxer: Traxer

    @Inject
    lateinit var logglyHandler: LogglyHandler

    @Inject
    @Named("Loggly")
    lateinit var logglyLogger: ILogger

    @Inject
    lateinit var analyticsReporter: AnalyticsReporter

    /**
     * Attached to the process lifecycle, so start and stop follow the whole app's visibility
     * rather than any single activity.
     */
    private val analyticsLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            analyticsReporter.sendEvent(MixpanelEvent.EnterApp())
        }

        override fun onStop(owner: LifecycleOwner) {
            analyticsReporter.sendEvent(MixpanelEvent.ExitApp())
        }

        override fun onDestroy(owner: LifecycleOwner) {
            analyticsReporter.flush()
        }
    }

    init {
        instance = this
    }

    override fun onCreate() {
        // Must run first: the Hilt base class performs field injection here, so every lateinit
        // field above is unset until this returns.
        super.onCreate()
        FlavorInitialization.flavorInitialization(this)
        BleManager.init(this)
        // Depends on userRepository, traxer and logglyHandler, so it has to follow the injection
        // done by super.onCreate().
        initTraxer()
        createLog()

        ProcessLifecycleOwner.get().lifecycle.addObserver(analyticsLifecycleObserver)

        analyticsReporter.sendEvent(MixpanelEvent.AppLaunch())
    }

    private fun createLog() {
        Timber.plant(ErrorReportingTree())
    }

    private fun initTraxer() {
        // The handler is registered on the shared logger object before the tracker is pointed at
        // that same logger and started.
        LogglyLogger.setEventListener(logglyHandler)
        // Inside apply, each call targets traxer, and start() comes only after the installation
        // id, logger and listener are set.
        traxer.apply {
            initializeInstallationUid(userRepository.getUserInstallationUid())
            with(LogglyLogger)
            setEventListener(TraxerHandler)
            start()
        }
    }

    // Drops verbose, debug and info messages; logs everything else.
    private class ErrorReportingTree : Timber.DebugTree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            // A Log.WARN or Log.ERROR message skips this return and is logged by DebugTree with
            // its normal class-name tag.
            if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO) {
                return
            }
            super.log(priority, tag, message, t)
        }
    }

    private class HyperlinkedDebugTree : Timber.DebugTree() {
        override fun createStackElementTag(element: StackTraceElement): String? {
            // Turns a stack frame into a tag such as "(MainActivity.kt:42)onCreate()", with file
            // and line first and the method name after.
            return (("(" + element.fileName
                    + ":" + element.lineNumber + ")"
                    + element.methodName) + "()")
        }
    }
}
