/*
 * Dagger members injector that fills DeviceConfigFragment's analyticsReporter field after the
 * fragment already exists, rather than through a constructor. injectMembers resolves the provider
 * once per call and hands the result to the static injectAnalyticsReporter, which can also be
 * called directly with a reporter the caller already holds.
 */
package com.zalrero.technician_app.ui.deviceconfig;

import com.zalrero.technician_app.analytic.AnalyticsReporter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DeviceConfigFragment_MembersInjector implements MembersInjector<DeviceConfigFragment> {
  private final Provider<AnalyticsReporter> analyticsReporterProvider;

  public DeviceConfigFragment_MembersInjector(
      Provider<AnalyticsReporter> analyticsReporterProvider) {
    this.analyticsReporterProvider = analyticsReporterProvider;
  }

  public static MembersInjector<DeviceConfigFragment> create(
      Provider<AnalyticsReporter> analyticsReporterProvider) {
    return new DeviceConfigFragment_MembersInjector(analyticsReporterProvider);
  }

  @Override
  public void injectMembers(DeviceConfigFragment instance) {
    injectAnalyticsReporter(instance, analyticsReporterProvider.get());
  }

  @InjectedFieldSignature("com.zalrero.technician_app.ui.deviceconfig.DeviceConfigFragment.analyticsReporter")
  public static void injectAnalyticsReporter(DeviceConfigFragment instance,
      AnalyticsReporter analyticsReporter) {
    // A plain field write, so the field must stay non-private and reachable from this package.
    instance.analyticsReporter = analyticsReporter;
  }
}
