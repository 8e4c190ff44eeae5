/*
 * Assigns the analyticsReporter field of an existing ChooseStoreFragment. injectMembers obtains an
 * AnalyticsReporter from the stored provider and hands it to the static injectAnalyticsReporter,
 * which writes the field. The static method can also be called directly with a reporter the caller
 * already holds.
 */
package com.zalrero.technician_app.ui.choosestore;

import com.zalrero.technician_app.analytic.AnalyticsReporter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChooseStoreFragment_MembersInjector implements MembersInjector<ChooseStoreFragment> {
  private final Provider<AnalyticsReporter> analyticsReporterProvider;

  public ChooseStoreFragment_MembersInjector(
      Provider<AnalyticsReporter> analyticsReporterProvider) {
    this.analyticsReporterProvider = analyticsReporterProvider;
  }

  public static MembersInjector<ChooseStoreFragment> create(
      Provider<AnalyticsReporter> analyticsReporterProvider) {
    return new ChooseStoreFragment_MembersInjector(analyticsReporterProvider);
  }

  @Override
  public void injectMembers(ChooseStoreFragment instance) {
    // A new provider lookup happens on each call, so a second injection overwrites the first
    // reporter.
    injectAnalyticsReporter(instance, analyticsReporterProvider.get());
  }

  @InjectedFieldSignature("com.zalrero.technician_app.ui.choosestore.ChooseStoreFragment.analyticsReporter")
  public static void injectAnalyticsReporter(ChooseStoreFragment instance,
      AnalyticsReporter analyticsReporter) {
    // The field is set directly, so it must not be private and has to be visible within this
    // package.
    instance.analyticsReporter = analyticsReporter;
  }
}
