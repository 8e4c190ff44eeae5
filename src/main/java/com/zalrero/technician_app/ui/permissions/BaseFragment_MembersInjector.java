/*
 * Fills the analyticsReporter field declared on BaseFragment. injectMembers gets one reporter from
 * the stored provider and passes it to the static setter, which assigns the field.
 */
package com.zalrero.technician_app.ui.permissions;

import com.zalrero.technician_app.analytic.AnalyticsReporter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
    private final Provider<AnalyticsReporter> analyticsReporterProvider;

    public BaseFragment_MembersInjector(Provider<AnalyticsReporter> analyticsReporterProvider) {
        this.analyticsReporterProvider = analyticsReporterProvider;
    }

    public static MembersInjector<BaseFragment> create(Provider<AnalyticsReporter> analyticsReporterProvider) {
        return new BaseFragment_MembersInjector(analyticsReporterProvider);
    }

    @Override
    public void injectMembers(BaseFragment instance) {
        // The provider is consulted per call, so each fragment injected gets whatever the provider
        // returns at that moment.
        injectAnalyticsReporter(instance, analyticsReporterProvider.get());
    }

    @InjectedFieldSignature("com.zalrero.technician_app.ui.permissions.BaseFragment.analyticsReporter")
    public static void injectAnalyticsReporter(BaseFragment instance, AnalyticsReporter analyticsReporter) {
        instance.analyticsReporter = analyticsReporter;
    }
}
