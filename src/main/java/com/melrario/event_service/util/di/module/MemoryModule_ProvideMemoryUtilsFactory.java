/*
 * This is the last step of the memory chain. The Context gives the ActivityManager, and together
 * with a new MemoryInfo the manager makes the MemoryUtils that the logger asks for available
 * memory on each entry.
 */
package com.melrario.event_service.util.di.module;

import android.app.ActivityManager;

import com.melrario.event_service.util.MemoryUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies MemoryUtils built from the ActivityManager and MemoryInfo providers.
 */
public final class MemoryModule_ProvideMemoryUtilsFactory implements Factory<MemoryUtils> {
  private final MemoryModule module;

  private final Provider<ActivityManager> activityManagerProvider;

  private final Provider<ActivityManager.MemoryInfo> memoryInfoProvider;

  public MemoryModule_ProvideMemoryUtilsFactory(
      MemoryModule module, Provider<ActivityManager> activityManagerProvider,
      Provider<ActivityManager.MemoryInfo> memoryInfoProvider) {
    this.module = module;
    this.activityManagerProvider = activityManagerProvider;
    this.memoryInfoProvider = memoryInfoProvider;
  }

  @Override
  public MemoryUtils get() {
    // Asks both providers on every get, so each MemoryUtils gets its own MemoryInfo and whatever
    // manager the other factory returns.
    return provideMemoryUtils(module, activityManagerProvider.get(), memoryInfoProvider.get());
  }

  public static MemoryModule_ProvideMemoryUtilsFactory create(
      MemoryModule module, Provider<ActivityManager> activityManagerProvider,
      Provider<ActivityManager.MemoryInfo> memoryInfoProvider) {
    return new MemoryModule_ProvideMemoryUtilsFactory(module, activityManagerProvider, memoryInfoProvider);
  }

  /**
   * Public and static, so a caller that already holds both values can build MemoryUtils without
   * the providers.
   */
  public static MemoryUtils provideMemoryUtils(
      MemoryModule instance, ActivityManager activityManager,
      ActivityManager.MemoryInfo memoryInfo) {
    // A null result stops here with that message.
    return Preconditions.checkNotNull(instance.provideMemoryUtils(activityManager, memoryInfo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
