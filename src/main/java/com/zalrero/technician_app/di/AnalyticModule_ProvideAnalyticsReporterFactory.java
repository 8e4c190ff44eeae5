/*
 * Supplies AnalyticsReporter to the Dagger graph by calling
 * AnalyticModule.provideAnalyticsReporter with a MixpanelHandler. The handler is fetched from its
 * provider on every get, so whether each reporter gets its own handler depends on how that
 * provider is scoped.
 */
package com.zalrero.technician_app.di;

import com.zalrero.technician_app.analytic.AnalyticsReporter;
import com.zalrero.technician_app.analytic.mixpanel.MixpanelHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticModule_ProvideAnalyticsReporterFactory implements Factory<AnalyticsReporter> {
  private final AnalyticModule module;

  private final Provider<MixpanelHandler> mixpanelHandlerProvider;

  public AnalyticModule_ProvideAnalyticsReporterFactory(AnalyticModule module,
      Provider<MixpanelHandler> mixpanelHandlerProvider) {
    this.module = module;
    this.mixpanelHandlerProvider = mixpanelHandlerProvider;
  }

  @Override
  public AnalyticsReporter get() {
    // Resolves the handler lazily at call time, not when the factory is built.
    return provideAnalyticsReporter(module, mixpanelHandlerProvider.get());
  }

  public static AnalyticModule_ProvideAnalyticsReporterFactory create(AnalyticModule module,
      Provider<MixpanelHandler> mixpanelHandlerProvider) {
    return new AnalyticModule_ProvideAnalyticsReporterFactory(module, mixpanelHandlerProvider);
  }

  public static AnalyticsReporter provideAnalyticsReporter(AnalyticModule instance,
      MixpanelHandler mixpanelHandler) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsReporter(mixpanelHandler));
  }
}
