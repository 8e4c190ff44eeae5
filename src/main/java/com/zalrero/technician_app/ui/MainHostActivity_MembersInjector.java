/*
 * Fills the analyticsReporter field of an already created MainHostActivity. injectMembers asks the
 * stored provider for an AnalyticsReporter and passes it to the static injectAnalyticsReporter,
 * which does the assignment. The static method can also be called directly with a reporter already
 * in hand.
 */
package com.zalrero.technician_app.ui;

import com.zalrero.technician_app.analytic.AnalyticsReporter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainHostActivity_MembersInjector implements MembersInjector<MainHostActivity> {
  private final Provider<AnalyticsReporter> analyticsReporterProvider;

  public MainHostActivity_MembersInjector(
      Provider<AnalyticsReporter> analyticsReporterProvider) {
    this.analyticsReporterProvider = analyticsReporterProvider;
  }

  public static MembersInjector<MainHostActivity> create(
      Provider<AnalyticsReporter> analyticsReporterProvider) {
    return new MainHostActivity_MembersInjector(analyticsReporterProvider);
  }

  @Override
  public void injectMembers(MainHostActivity instance) {
    // A reporter is requested on every call, so injecting the same activity twice overwrites the
    // field.
    injectAnalyticsReporter(instance, analyticsReporterProvider.get());
  }

  @InjectedFieldSignature("com.zalrero.technician_app.ui.MainHostActivity.analyticsReporter")
  public static void injectAnalyticsReporter(MainHostActivity instance,
      AnalyticsReporter analyticsReporter) {
    // The field is written directly, so it must be visible in this package and must not be
    // private.
    instance.analyticsReporter = analyticsReporter;
  }
}
