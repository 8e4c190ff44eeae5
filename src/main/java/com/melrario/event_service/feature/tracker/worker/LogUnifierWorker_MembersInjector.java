/*
 * Fills a LogUnifierWorker's repository and Gson fields. The tracker creates a new worker for
 * every run and injects it before doWork. Each injectMembers call asks both providers anew.
 */
package com.melrario.event_service.feature.tracker.worker;

import com.google.gson.Gson;
import com.melrario.event_service.feature.file.StorageRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills LogUnifierWorker's storage repository and Gson fields from their providers.
 */
public final class LogUnifierWorker_MembersInjector implements MembersInjector<LogUnifierWorker> {
  private final Provider<StorageRepository> storageRepoProvider;

  private final Provider<Gson> gsonProvider;

  public LogUnifierWorker_MembersInjector(Provider<StorageRepository> storageRepoProvider,
      Provider<Gson> gsonProvider) {
    this.storageRepoProvider = storageRepoProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<LogUnifierWorker> create(
      Provider<StorageRepository> storageRepoProvider, Provider<Gson> gsonProvider) {
    return new LogUnifierWorker_MembersInjector(storageRepoProvider, gsonProvider);
  }

  /**
   * Must run before doWork, which reads both lateinit fields and would throw if they were unset.
   */
  @Override
  public void injectMembers(LogUnifierWorker instance) {
    injectStorageRepo(instance, storageRepoProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectStorageRepo(LogUnifierWorker instance, StorageRepository storageRepo) {
    // Sets the field directly, without a provider, for code that already holds the value.
    instance.storageRepo = storageRepo;
  }

  public static void injectGson(LogUnifierWorker instance, Gson gson) {
    instance.gson = gson;
  }
}
