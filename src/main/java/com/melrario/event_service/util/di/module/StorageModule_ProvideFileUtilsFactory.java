/*
 * Builds a FileUtils on each get by taking a SharedPreferences and a File from their providers and
 * passing both, with the held StorageModule, to the module's provideFileUtils. The static
 * provideFileUtils makes that call and rejects a null result, so get and any direct caller go
 * through the same check.
 */
package com.melrario.event_service.util.di.module;

import android.content.SharedPreferences;

import com.melrario.event_service.util.FileUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

/**
 * Supplies FileUtils built from the SharedPreferences and internal storage providers.
 */
public final class StorageModule_ProvideFileUtilsFactory implements Factory<FileUtils> {
  private final StorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<File> fileProvider;

  public StorageModule_ProvideFileUtilsFactory(
      StorageModule module, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<File> fileProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.fileProvider = fileProvider;
  }

  @Override
  public FileUtils get() {
    // Both providers are asked again on every get, and the arguments go in the order
    // SharedPreferences, then File.
    return provideFileUtils(module, sharedPreferencesProvider.get(), fileProvider.get());
  }

  public static StorageModule_ProvideFileUtilsFactory create(
      StorageModule module, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<File> fileProvider) {
    return new StorageModule_ProvideFileUtilsFactory(module, sharedPreferencesProvider, fileProvider);
  }

  public static FileUtils provideFileUtils(
      StorageModule instance, SharedPreferences sharedPreferences, File file) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFileUtils(sharedPreferences, file), "Cannot return null from a non-@Nullable @Provides method");
  }
}
