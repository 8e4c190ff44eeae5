/*
 * Defines a source of analytics properties that are computed each time they are requested.
 */
package com.zalrero.technician_app.analytic

interface AnalyticsProvider {
    fun provideDynamicProperties(): Map<String, Any>
}
