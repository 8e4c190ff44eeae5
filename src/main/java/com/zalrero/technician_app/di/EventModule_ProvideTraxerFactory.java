/*
 * Supplies Traxer to the Dagger graph by calling EventModule.provideTraxer. It takes no other
 * inputs, and each get calls the module method again.
 */
package com.zalrero.technician_app.di;

import com.melrario.event_service.feature.tracker.Traxer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventModule_ProvideTraxerFactory implements Factory<Traxer> {
  private final EventModule module;

  public EventModule_ProvideTraxerFactory(EventModule module) {
    this.module = module;
  }

  @Override
  public Traxer get() {
    return provideTraxer(module);
  }

  public static EventModule_ProvideTraxerFactory create(EventModule module) {
    return new EventModule_ProvideTraxerFactory(module);
  }

  public static Traxer provideTraxer(EventModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideTraxer());
  }
}
