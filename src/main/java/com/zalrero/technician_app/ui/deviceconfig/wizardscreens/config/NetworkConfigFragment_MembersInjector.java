/*
 * Dagger members injector that fills NetworkConfigFragment's analyticsReporter field on an already
 * created fragment instead of through a constructor. injectMembers resolves the provider once per
 * call and passes the reporter to the static injectAnalyticsReporter. That static method can also
 * be called on its own by code that already holds a reporter.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.config;

import com.zalrero.technician_app.analytic.AnalyticsReporter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class NetworkConfigFragment_MembersInjector implements MembersInjector<NetworkConfigFragment> {
  private final Provider<AnalyticsReporter> analyticsReporterProvider;

  public NetworkConfigFragment_MembersInjector(
      Provider<AnalyticsReporter> analyticsReporterProvider) {
    this.analyticsReporterProvider = analyticsReporterProvider;
  }

  public static MembersInjector<NetworkConfigFragment> create(
      Provider<AnalyticsReporter> analyticsReporterProvider) {
    return new NetworkConfigFragment_MembersInjector(analyticsReporterProvider);
  }

  @Override
  public void injectMembers(NetworkConfigFragment instance) {
    injectAnalyticsReporter(instance, analyticsReporterProvider.get());
  }

  @InjectedFieldSignature("com.zalrero.technician_app.ui.deviceconfig.wizardscreens.config.NetworkConfigFragment.analyticsReporter")
  public static void injectAnalyticsReporter(NetworkConfigFragment instance,
      AnalyticsReporter analyticsReporter) {
    // A direct field write, so the field must stay non-private and reachable from this package, or
    // this assignment no longer compiles.
    instance.analyticsReporter = analyticsReporter;
  }
}
