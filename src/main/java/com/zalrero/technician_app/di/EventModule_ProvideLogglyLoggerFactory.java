/*
 * Supplies the ILogger binding by calling EventModule.provideLogglyLogger. It needs nothing but
 * the module instance, and each get calls the module method again.
 */
package com.zalrero.technician_app.di;

import com.melrario.event_service.feature.logger.ILogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventModule_ProvideLogglyLoggerFactory implements Factory<ILogger> {
  private final EventModule module;

  public EventModule_ProvideLogglyLoggerFactory(EventModule module) {
    this.module = module;
  }

  @Override
  public ILogger get() {
    return provideLogglyLogger(module);
  }

  public static EventModule_ProvideLogglyLoggerFactory create(EventModule module) {
    return new EventModule_ProvideLogglyLoggerFactory(module);
  }

  public static ILogger provideLogglyLogger(EventModule instance) {
    // The logger returned by the module must be non-null, or NullPointerException is thrown here.
    return Preconditions.checkNotNullFromProvides(instance.provideLogglyLogger());
  }
}
