/*
 * Creates UserRepository objects for Dagger from two suppliers, one for LocalStorage and one for
 * ApolloClient. get() resolves both and passes them to newInstance, which calls the constructor,
 * so each get() returns a new repository.
 */
package com.zalrero.technician_app.repo;

import com.apollographql.apollo.ApolloClient;
import com.zalrero.technician_app.repo.contracts.LocalStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<LocalStorage> localStorageProvider;

  private final Provider<ApolloClient> apolloClientProvider;

  public UserRepository_Factory(Provider<LocalStorage> localStorageProvider,
      Provider<ApolloClient> apolloClientProvider) {
    this.localStorageProvider = localStorageProvider;
    this.apolloClientProvider = apolloClientProvider;
  }

  @Override
  public UserRepository get() {
    // Arguments are resolved in constructor order, local storage first and then the Apollo client;
    // if either provider throws, no repository is built.
    return newInstance(localStorageProvider.get(), apolloClientProvider.get());
  }

  public static UserRepository_Factory create(Provider<LocalStorage> localStorageProvider,
      Provider<ApolloClient> apolloClientProvider) {
    return new UserRepository_Factory(localStorageProvider, apolloClientProvider);
  }

  /**
   * Lets callers that already have both dependencies build a repository without any suppliers.
   */
  public static UserRepository newInstance(LocalStorage localStorage, ApolloClient apolloClient) {
    return new UserRepository(localStorage, apolloClient);
  }
}
