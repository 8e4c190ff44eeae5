/*
 * Supplies the MemoryInfo holder that MemoryUtils fills through the ActivityManager each time
 * available memory is read.
 */
package com.melrario.event_service.util.di.module;

import android.app.ActivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a new, empty MemoryInfo on each get call.
 */
public final class MemoryModule_ProvideMemoryInfoFactory implements Factory<ActivityManager.MemoryInfo> {
  private final MemoryModule module;

  public MemoryModule_ProvideMemoryInfoFactory(MemoryModule module) {
    this.module = module;
  }

  @Override
  public ActivityManager.MemoryInfo get() {
    // Delegates to MemoryModule, which allocates the object; get keeps no copy of it.
    return provideMemoryInfo(module);
  }

  public static MemoryModule_ProvideMemoryInfoFactory create(MemoryModule module) {
    return new MemoryModule_ProvideMemoryInfoFactory(module);
  }

  public static ActivityManager.MemoryInfo provideMemoryInfo(MemoryModule instance) {
    // Fails with that message if the module ever returns null.
    return Preconditions.checkNotNull(instance.provideMemoryInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
