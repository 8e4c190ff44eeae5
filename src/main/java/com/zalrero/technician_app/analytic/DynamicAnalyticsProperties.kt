/*
 * Keeps a list of AnalyticsProvider instances and merges their property maps on demand.
 */
package com.zalrero.technician_app.analytic

class DynamicAnalyticsProperties {

    private val dynamicPropertiesAnalyticsProviders = mutableListOf<AnalyticsProvider>()

    fun addAnalyticsProvider(analyticsProvider: AnalyticsProvider) {
        dynamicPropertiesAnalyticsProviders.add(analyticsProvider)
    }

    fun removeAnalyticsProvider(analyticsProvider: AnalyticsProvider) {
        dynamicPropertiesAnalyticsProviders.remove(analyticsProvider)
    }

    /**
     * Each provider is asked for fresh values in registration order. On a duplicate key the later
     * provider wins: if A gives page=1 and B gives page=2, the result is page=2.
     */
    fun getAllDynamicProperties():  Map<String, Any> {
        val combinedProperties = mutableMapOf<String, Any>()
        dynamicPropertiesAnalyticsProviders.forEach { provider ->
            combinedProperties.putAll(provider.provideDynamicProperties() )
        }
        return combinedProperties
    }
}
