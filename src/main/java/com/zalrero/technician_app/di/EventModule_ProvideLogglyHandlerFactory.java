/*
 * Supplies LogglyHandler to the Dagger graph by calling EventModule.provideLogglyHandler with a
 * UserRepository from its provider. The repository is fetched fresh on each get. The result is
 * checked for null before it is returned.
 */
package com.zalrero.technician_app.di;

import com.zalrero.technician_app.logging.LogglyHandler;
import com.zalrero.technician_app.repo.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventModule_ProvideLogglyHandlerFactory implements Factory<LogglyHandler> {
  private final EventModule module;

  private final Provider<UserRepository> userRepositoryProvider;

  public EventModule_ProvideLogglyHandlerFactory(EventModule module,
      Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public LogglyHandler get() {
    // The repository is resolved only when a handler is requested.
    return provideLogglyHandler(module, userRepositoryProvider.get());
  }

  public static EventModule_ProvideLogglyHandlerFactory create(EventModule module,
      Provider<UserRepository> userRepositoryProvider) {
    return new EventModule_ProvideLogglyHandlerFactory(module, userRepositoryProvider);
  }

  public static LogglyHandler provideLogglyHandler(EventModule instance,
      UserRepository userRepository) {
    // A null handler from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLogglyHandler(userRepository));
  }
}
