/*
 * Fills the analyticsReporter field of a SensorPositionFragment. Construction only stores a
 * provider, and injectMembers asks it for a reporter and passes that to the static setter, which
 * assigns the fragment's field.
 */
package com.zalrero.technician_app.ui.sensorsPosition;

import com.zalrero.technician_app.analytic.AnalyticsReporter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SensorPositionFragment_MembersInjector implements MembersInjector<SensorPositionFragment> {
    /**
     * Queried lazily in injectMembers, so the reporter binding is touched only when a fragment is
     * injected.
     */
    private final Provider<AnalyticsReporter> analyticsReporterProvider;

    public SensorPositionFragment_MembersInjector(Provider<AnalyticsReporter> analyticsReporterProvider) {
        this.analyticsReporterProvider = analyticsReporterProvider;
    }

    public static MembersInjector<SensorPositionFragment> create(Provider<AnalyticsReporter> analyticsReporterProvider) {
        return new SensorPositionFragment_MembersInjector(analyticsReporterProvider);
    }

    @Override
    public void injectMembers(SensorPositionFragment instance) {
        injectAnalyticsReporter(instance, analyticsReporterProvider.get());
    }

    @InjectedFieldSignature("com.zalrero.technician_app.ui.sensorsPosition.SensorPositionFragment.analyticsReporter")
    public static void injectAnalyticsReporter(SensorPositionFragment instance, AnalyticsReporter analyticsReporter) {
        instance.analyticsReporter = analyticsReporter;
    }
}
