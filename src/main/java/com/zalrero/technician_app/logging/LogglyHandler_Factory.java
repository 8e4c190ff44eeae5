/*
 * Supplies LogglyHandler objects to Dagger. get() asks the stored provider for a UserRepository
 * and hands it to newInstance, which calls the constructor, so each get() builds a new handler.
 */
package com.zalrero.technician_app.logging;

import com.zalrero.technician_app.repo.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogglyHandler_Factory implements Factory<LogglyHandler> {
  private final Provider<UserRepository> userRepoProvider;

  public LogglyHandler_Factory(Provider<UserRepository> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public LogglyHandler get() {
    // The repository is fetched when get() runs, not when the factory is built.
    return newInstance(userRepoProvider.get());
  }

  public static LogglyHandler_Factory create(Provider<UserRepository> userRepoProvider) {
    return new LogglyHandler_Factory(userRepoProvider);
  }

  public static LogglyHandler newInstance(UserRepository userRepo) {
    return new LogglyHandler(userRepo);
  }
}
