/*
 * Sets the analyticsReporter field of an existing ChooseProjectFragment. injectMembers resolves an
 * AnalyticsReporter from the stored provider and passes it to the static injectAnalyticsReporter,
 * which performs the assignment. That static method is also usable on its own when a reporter is
 * already available.
 */
package com.zalrero.technician_app.ui.chooseProject;

import com.zalrero.technician_app.analytic.AnalyticsReporter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChooseProjectFragment_MembersInjector implements MembersInjector<ChooseProjectFragment> {
  private final Provider<AnalyticsReporter> analyticsReporterProvider;

  public ChooseProjectFragment_MembersInjector(
      Provider<AnalyticsReporter> analyticsReporterProvider) {
    this.analyticsReporterProvider = analyticsReporterProvider;
  }

  public static MembersInjector<ChooseProjectFragment> create(
      Provider<AnalyticsReporter> analyticsReporterProvider) {
    return new ChooseProjectFragment_MembersInjector(analyticsReporterProvider);
  }

  @Override
  public void injectMembers(ChooseProjectFragment instance) {
    // The provider is asked again on each call, so repeated injection replaces the earlier
    // reporter.
    injectAnalyticsReporter(instance, analyticsReporterProvider.get());
  }

  @InjectedFieldSignature("com.zalrero.technician_app.ui.chooseProject.ChooseProjectFragment.analyticsReporter")
  public static void injectAnalyticsReporter(ChooseProjectFragment instance,
      AnalyticsReporter analyticsReporter) {
    // The field is assigned directly, so it cannot be private and must stay reachable from this
    // package.
    instance.analyticsReporter = analyticsReporter;
  }
}
