/*
 * Fills the three injected fields of a LogStorageWorkManager, which the tracker builds itself with
 * its executor and then passes to the graph's inject. Each injectMembers call asks every provider
 * anew, and the static setters let other code set one field alone.
 */
package com.melrario.event_service.feature.logger.service;

import android.content.Context;

import com.google.gson.Gson;
import com.melrario.event_service.feature.file.StorageRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills LogStorageWorkManager's context, storage repository and Gson fields from their providers.
 */
public final class LogStorageWorkManager_MembersInjector implements MembersInjector<LogStorageWorkManager> {
  /**
   * These are providers rather than values, so each injection gets whatever the graph supplies at
   * that moment.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<StorageRepository> storageRepoProvider;

  private final Provider<Gson> gsonProvider;

  public LogStorageWorkManager_MembersInjector(Provider<Context> appContextProvider,
      Provider<StorageRepository> storageRepoProvider, Provider<Gson> gsonProvider) {
    this.appContextProvider = appContextProvider;
    this.storageRepoProvider = storageRepoProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<LogStorageWorkManager> create(Provider<Context> appContextProvider,
      Provider<StorageRepository> storageRepoProvider, Provider<Gson> gsonProvider) {
    return new LogStorageWorkManager_MembersInjector(appContextProvider, storageRepoProvider, gsonProvider);
  }

  /**
   * Must run before store, because store reads lateinit fields that would otherwise throw.
   */
  @Override
  public void injectMembers(LogStorageWorkManager instance) {
    injectAppContext(instance, appContextProvider.get());
    injectStorageRepo(instance, storageRepoProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectAppContext(LogStorageWorkManager instance, Context appContext) {
    // Sets the backing field directly, which Kotlin exposes because the property is lateinit.
    instance.appContext = appContext;
  }

  public static void injectStorageRepo(LogStorageWorkManager instance,
      StorageRepository storageRepo) {
    instance.storageRepo = storageRepo;
  }

  public static void injectGson(LogStorageWorkManager instance, Gson gson) {
    instance.gson = gson;
  }
}
