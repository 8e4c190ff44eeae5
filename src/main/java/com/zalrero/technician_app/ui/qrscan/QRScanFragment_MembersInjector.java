/*
 * Fills the analyticsReporter field of a QRScanFragment. injectMembers resolves one reporter from
 * the provider held since construction and hands it to the static setter, which assigns the field.
 */
package com.zalrero.technician_app.ui.qrscan;

import com.zalrero.technician_app.analytic.AnalyticsReporter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class QRScanFragment_MembersInjector implements MembersInjector<QRScanFragment> {
    private final Provider<AnalyticsReporter> analyticsReporterProvider;

    public QRScanFragment_MembersInjector(Provider<AnalyticsReporter> analyticsReporterProvider) {
        this.analyticsReporterProvider = analyticsReporterProvider;
    }

    public static MembersInjector<QRScanFragment> create(Provider<AnalyticsReporter> analyticsReporterProvider) {
        return new QRScanFragment_MembersInjector(analyticsReporterProvider);
    }

    @Override
    public void injectMembers(QRScanFragment instance) {
        // One provider lookup per injected fragment, with no caching in this class.
        injectAnalyticsReporter(instance, analyticsReporterProvider.get());
    }

    @InjectedFieldSignature("com.zalrero.technician_app.ui.qrscan.QRScanFragment.analyticsReporter")
    public static void injectAnalyticsReporter(QRScanFragment instance, AnalyticsReporter analyticsReporter) {
        instance.analyticsReporter = analyticsReporter;
    }
}
