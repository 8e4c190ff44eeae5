/*
 * Fills the analyticsReporter field that PermissionsFragment names as its own. injectMembers
 * resolves one reporter from the stored provider, and the static setter writes it into the
 * fragment.
 */
package com.zalrero.technician_app.ui.permissions;

import com.zalrero.technician_app.analytic.AnalyticsReporter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PermissionsFragment_MembersInjector implements MembersInjector<PermissionsFragment> {
    private final Provider<AnalyticsReporter> analyticsReporterProvider;

    public PermissionsFragment_MembersInjector(Provider<AnalyticsReporter> analyticsReporterProvider) {
        this.analyticsReporterProvider = analyticsReporterProvider;
    }

    public static MembersInjector<PermissionsFragment> create(Provider<AnalyticsReporter> analyticsReporterProvider) {
        return new PermissionsFragment_MembersInjector(analyticsReporterProvider);
    }

    @Override
    public void injectMembers(PermissionsFragment instance) {
        // Resolution happens here rather than at construction, so creating this injector does not
        // touch the reporter binding.
        injectAnalyticsReporter(instance, analyticsReporterProvider.get());
    }

    @InjectedFieldSignature("com.zalrero.technician_app.ui.permissions.PermissionsFragment.analyticsReporter")
    public static void injectAnalyticsReporter(PermissionsFragment instance, AnalyticsReporter analyticsReporter) {
        instance.analyticsReporter = analyticsReporter;
    }
}
