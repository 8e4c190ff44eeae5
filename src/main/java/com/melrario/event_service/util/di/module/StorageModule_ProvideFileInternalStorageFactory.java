/*
 * Resolves the files directory through StorageModule using the Context provider. StorageModule
 * passes this File, together with the preferences, to FileUtils.
 */
package com.melrario.event_service.util.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

/**
 * Supplies the app's internal files directory, under which the log files are kept.
 */
public final class StorageModule_ProvideFileInternalStorageFactory implements Factory<File> {
  private final StorageModule module;

  private final Provider<Context> contextProvider;

  public StorageModule_ProvideFileInternalStorageFactory(
      StorageModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    // The Context is fetched from its provider on each get, and the directory is read from it at
    // that time.
    return provideFileInternalStorage(module, contextProvider.get());
  }

  public static StorageModule_ProvideFileInternalStorageFactory create(
      StorageModule module, Provider<Context> contextProvider) {
    return new StorageModule_ProvideFileInternalStorageFactory(module, contextProvider);
  }

  public static File provideFileInternalStorage(StorageModule instance, Context context) {
    // A null directory stops here with that message instead of reaching FileUtils.
    return Preconditions.checkNotNull(instance.provideFileInternalStorage(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
