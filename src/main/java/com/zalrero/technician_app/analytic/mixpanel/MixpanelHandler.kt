/*
 * Sends analytics events to Mixpanel: track turns a MixpanelEvent into its name and fields, merges
 * in user and store details, fixed app and device fields and dynamic properties, and hands the map
 * to the library. The client is created only if MainApplication is initialized when this handler
 * is built. While it is null, tracking, flushing and opting in or out send nothing.
 */
package com.zalrero.technician_app.analytic.mixpanel

import android.content.Context
import android.os.Build
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.zalrero.technician_app.MainApplication
import com.zalrero.technician_app.analytic.DynamicAnalyticsProperties
import com.zalrero.technician_app.repo.UserRepository
import javax.inject.Inject
import timber.log.Timber

class MixpanelHandler @Inject constructor(context: Context, private val userRepo: UserRepository, private val dynamicAnalyticsProperties : DynamicAnalyticsProperties) {

    companion object {
        const val PLATFORM_ANDROID = "Android"
        const val MOBILE_APP = "Trax IoTech"
        const val USER_ID_KEY = "User Id"
        const val USER_NAME = "User name"
    }

    private val mixpanel : MixpanelAPI? = if (MainApplication.isInitialized()) MixpanelAPI.getInstance(context, "YOUR_MIXPANEL_TOKEN") else null

    init {
        // The setting mixpanel.url (a Java system property) sends the events to another server;
        // without it they go to the library's own.
        System.getProperty("mixpanel.url")?.let { mixpanel?.setServerURL(it) }
    }

    /**
     * Empty means no page; until setCurrentPage is called with a non-empty name, events carry no
     * Page Name.
     */
    private var currentPage: String = ""

    fun setCurrentPage(page: String) {
        currentPage = page
    }

    fun track(event: MixpanelEvent) {
       track(event.name, event.eventFields)
    }

    private fun track(eventName: String, properties: Map<String, Any>) {
        if (MainApplication.isInitialized()) {
            // Later maps replace earlier ones on a shared key, so dynamic properties override
            // event fields, which override the fixed and user fields: an event field named
            // Platform would replace Android.
            val eventProperties = userFields + mandatoryFields + properties + dynamicAnalyticsProperties.getAllDynamicProperties()
            Timber.v("Tracking event = $eventName properties = $eventProperties")
            mixpanel?.trackMap(eventName, eventProperties)
        }
    }

    fun flush() = mixpanel?.flush()

    private val mandatoryFields: Map<String, Any> get() =
        mutableMapOf<String, Any>().apply {
            put("Platform", PLATFORM_ANDROID)
            put("Application", MOBILE_APP)
            put("Application Name", "IoTech")
            put("Device Type", Build.MODEL)
            if (currentPage.isNotEmpty()) put("Page Name", currentPage)
        }

    /**
     * Built on each track call, so it reflects the user and store current at that moment; empty
     * values are left out, not sent as blanks.
     */
    private val userFields: Map<String, Any> get() = mutableMapOf<String, Any>().apply {
        userRepo.getUserID().apply { if (isNotEmpty()) put(USER_ID_KEY, this) }
        userRepo.getUserName().apply { if (isNotEmpty()) put(USER_NAME, this) }
        userRepo.getCurrentUserProjectName().apply { if (isNotEmpty()) put("Retailer name", this) }
        userRepo.getCurrentStoreID().apply { if (isNotEmpty()) put("Store ID", this) }
        userRepo.getCurrentStoreName().apply { if (isNotEmpty()) put("Store name", this) }
    }

    fun optOutTracking() = mixpanel?.optOutTracking()

    fun optInTracking() = mixpanel?.optInTracking()
}
