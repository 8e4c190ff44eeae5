/*
 * Fills the analyticsReporter field of a ChooseShelfFragment. injectMembers takes one reporter
 * from the stored provider and passes it to the static setter, which other callers can also use
 * directly.
 */
package com.zalrero.technician_app.ui.shelves;

import com.zalrero.technician_app.analytic.AnalyticsReporter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ChooseShelfFragment_MembersInjector implements MembersInjector<ChooseShelfFragment> {
  private final Provider<AnalyticsReporter> analyticsReporterProvider;

  public ChooseShelfFragment_MembersInjector(Provider<AnalyticsReporter> analyticsReporterProvider) {
    this.analyticsReporterProvider = analyticsReporterProvider;
  }

  public static MembersInjector<ChooseShelfFragment> create(
      Provider<AnalyticsReporter> analyticsReporterProvider) {
    return new ChooseShelfFragment_MembersInjector(analyticsReporterProvider);
  }

  @Override
  public void injectMembers(ChooseShelfFragment instance) {
    // Calls get on every injection, so whether fragments share one reporter depends on how the
    // supplied provider scopes it.
    injectAnalyticsReporter(instance, analyticsReporterProvider.get());
  }

  @InjectedFieldSignature("com.zalrero.technician_app.ui.shelves.ChooseShelfFragment.analyticsReporter")
  public static void injectAnalyticsReporter(ChooseShelfFragment instance,
      AnalyticsReporter analyticsReporter) {
    instance.analyticsReporter = analyticsReporter;
  }
}
