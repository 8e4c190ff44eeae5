/*
 * Sets the analyticsReporter field on a ShelfOperationDialogFragment, in the same way as the
 * choose-shelf fragment injector: injectMembers fetches a reporter from the held provider and
 * hands it to the static setter.
 */
package com.zalrero.technician_app.ui.shelves;

import com.zalrero.technician_app.analytic.AnalyticsReporter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ShelfOperationDialogFragment_MembersInjector implements MembersInjector<ShelfOperationDialogFragment> {
  private final Provider<AnalyticsReporter> analyticsReporterProvider;

  public ShelfOperationDialogFragment_MembersInjector(
      Provider<AnalyticsReporter> analyticsReporterProvider) {
    this.analyticsReporterProvider = analyticsReporterProvider;
  }

  public static MembersInjector<ShelfOperationDialogFragment> create(
      Provider<AnalyticsReporter> analyticsReporterProvider) {
    return new ShelfOperationDialogFragment_MembersInjector(analyticsReporterProvider);
  }

  @Override
  public void injectMembers(ShelfOperationDialogFragment instance) {
    // The provider is asked again on each call, so injecting the same dialog twice overwrites the
    // field with whatever the provider returns the second time.
    injectAnalyticsReporter(instance, analyticsReporterProvider.get());
  }

  @InjectedFieldSignature("com.zalrero.technician_app.ui.shelves.ShelfOperationDialogFragment.analyticsReporter")
  public static void injectAnalyticsReporter(ShelfOperationDialogFragment instance,
      AnalyticsReporter analyticsReporter) {
    instance.analyticsReporter = analyticsReporter;
  }
}
