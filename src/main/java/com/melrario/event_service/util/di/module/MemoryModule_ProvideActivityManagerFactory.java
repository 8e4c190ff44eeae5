/*
 * Looks up the system ActivityManager through MemoryModule, using the Context from ContextModule.
 * The MemoryUtils factory asks this one for the manager it queries.
 */
package com.melrario.event_service.util.di.module;

import android.app.ActivityManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ActivityManager from the module and a Context fetched on each get call.
 */
public final class MemoryModule_ProvideActivityManagerFactory implements Factory<ActivityManager> {
  private final MemoryModule module;

  private final Provider<Context> contextProvider;

  public MemoryModule_ProvideActivityManagerFactory(
      MemoryModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivityManager get() {
    // The Context is taken from its provider on every get, so no Context is held here between
    // calls.
    return provideActivityManager(module, contextProvider.get());
  }

  public static MemoryModule_ProvideActivityManagerFactory create(
      MemoryModule module, Provider<Context> contextProvider) {
    return new MemoryModule_ProvideActivityManagerFactory(module, contextProvider);
  }

  public static ActivityManager provideActivityManager(MemoryModule instance, Context context) {
    // A null from the module stops here with that message rather than reaching MemoryUtils.
    return Preconditions.checkNotNull(instance.provideActivityManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
