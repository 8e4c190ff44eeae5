/*
 * Fills a LogUploaderWorker's storage, network and Gson fields. The tracker makes a new worker
 * each run, passing its listener to the constructor, and injects it before doWork. Each
 * injectMembers call asks all three providers anew, so the worker gets whatever instances the
 * graph supplies then.
 */
package com.melrario.event_service.feature.tracker.worker;

import com.google.gson.Gson;
import com.melrario.event_service.feature.file.StorageRepository;
import com.melrario.event_service.network.RemoteRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills LogUploaderWorker's storage repository, remote repository and Gson fields from their
 * providers.
 */
public final class LogUploaderWorker_MembersInjector implements MembersInjector<LogUploaderWorker> {
  private final Provider<StorageRepository> storageRepoProvider;

  /**
   * Supplies the repository that posts the batches; RemoteRepository's constructor takes the
   * LogApi it calls.
   */
  private final Provider<RemoteRepository> remoteRepoProvider;

  private final Provider<Gson> gsonProvider;

  public LogUploaderWorker_MembersInjector(Provider<StorageRepository> storageRepoProvider,
      Provider<RemoteRepository> remoteRepoProvider, Provider<Gson> gsonProvider) {
    this.storageRepoProvider = storageRepoProvider;
    this.remoteRepoProvider = remoteRepoProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<LogUploaderWorker> create(
      Provider<StorageRepository> storageRepoProvider,
      Provider<RemoteRepository> remoteRepoProvider, Provider<Gson> gsonProvider) {
    return new LogUploaderWorker_MembersInjector(storageRepoProvider, remoteRepoProvider, gsonProvider);
  }

  /**
   * Must run before doWork, which reads all three lateinit fields.
   */
  @Override
  public void injectMembers(LogUploaderWorker instance) {
    injectStorageRepo(instance, storageRepoProvider.get());
    injectRemoteRepo(instance, remoteRepoProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectStorageRepo(LogUploaderWorker instance, StorageRepository storageRepo) {
    instance.storageRepo = storageRepo;
  }

  /**
   * Sets the field directly, without its provider, so one field can be set alone.
   */
  public static void injectRemoteRepo(LogUploaderWorker instance, RemoteRepository remoteRepo) {
    instance.remoteRepo = remoteRepo;
  }

  public static void injectGson(LogUploaderWorker instance, Gson gson) {
    instance.gson = gson;
  }
}
