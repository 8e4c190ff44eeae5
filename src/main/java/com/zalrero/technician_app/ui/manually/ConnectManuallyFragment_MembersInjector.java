/*
 * Fills the analyticsReporter field of a ConnectManuallyFragment. create or the constructor stores
 * a provider, injectMembers asks it for a reporter, and the static setter writes that value into
 * the fragment.
 */
package com.zalrero.technician_app.ui.manually;

import com.zalrero.technician_app.analytic.AnalyticsReporter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ConnectManuallyFragment_MembersInjector implements MembersInjector<ConnectManuallyFragment> {
    /**
     * Held unresolved and queried again on each injectMembers call, so a reporter is only obtained
     * when a fragment is injected.
     */
    private final Provider<AnalyticsReporter> analyticsReporterProvider;

    public ConnectManuallyFragment_MembersInjector(Provider<AnalyticsReporter> analyticsReporterProvider) {
        this.analyticsReporterProvider = analyticsReporterProvider;
    }

    public static MembersInjector<ConnectManuallyFragment> create(Provider<AnalyticsReporter> analyticsReporterProvider) {
        return new ConnectManuallyFragment_MembersInjector(analyticsReporterProvider);
    }

    @Override
    public void injectMembers(ConnectManuallyFragment instance) {
        injectAnalyticsReporter(instance, analyticsReporterProvider.get());
    }

    @InjectedFieldSignature("com.zalrero.technician_app.ui.manually.ConnectManuallyFragment.analyticsReporter")
    public static void injectAnalyticsReporter(ConnectManuallyFragment instance, AnalyticsReporter analyticsReporter) {
        instance.analyticsReporter = analyticsReporter;
    }
}
