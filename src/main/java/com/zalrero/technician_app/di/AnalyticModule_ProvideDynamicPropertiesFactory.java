/*
 * Supplies DynamicAnalyticsProperties to the Dagger graph by calling
 * AnalyticModule.provideDynamicProperties. It has no dependencies, and each get invokes the module
 * method again.
 */
package com.zalrero.technician_app.di;

import com.zalrero.technician_app.analytic.DynamicAnalyticsProperties;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticModule_ProvideDynamicPropertiesFactory implements Factory<DynamicAnalyticsProperties> {

  private final AnalyticModule module;

  public AnalyticModule_ProvideDynamicPropertiesFactory(AnalyticModule module) {
    this.module = module;
  }

  @Override
  public DynamicAnalyticsProperties get() {
    return provideDynamicProperties(module);
  }

  public static AnalyticModule_ProvideDynamicPropertiesFactory create(AnalyticModule module) {
    return new AnalyticModule_ProvideDynamicPropertiesFactory(module);
  }

  public static DynamicAnalyticsProperties provideDynamicProperties(AnalyticModule instance) {
    // A null result from the module method throws NullPointerException instead of entering the
    // graph.
    return Preconditions.checkNotNullFromProvides(instance.provideDynamicProperties());
  }
}
