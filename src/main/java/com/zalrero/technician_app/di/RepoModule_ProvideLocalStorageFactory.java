/*
 * Gives LocalStorage by fetching a Context from its provider and calling provideLocalStorage on
 * the RepoModule INSTANCE, so no module object is stored here.
 */
package com.zalrero.technician_app.di;

import android.content.Context;

import com.zalrero.technician_app.repo.contracts.LocalStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies LocalStorage from RepoModule, whose single INSTANCE is used.
 */
public final class RepoModule_ProvideLocalStorageFactory implements Factory<LocalStorage> {
  private final Provider<Context> contextProvider;

  public RepoModule_ProvideLocalStorageFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalStorage get() {
    // Nothing is cached here, so every get calls the module again.
    return provideLocalStorage(contextProvider.get());
  }

  public static RepoModule_ProvideLocalStorageFactory create(Provider<Context> contextProvider) {
    return new RepoModule_ProvideLocalStorageFactory(contextProvider);
  }

  public static LocalStorage provideLocalStorage(Context context) {
    // A null result from the module throws here rather than being injected.
    return Preconditions.checkNotNullFromProvides(RepoModule.INSTANCE.provideLocalStorage(context));
  }
}
