/*
 * Supplies the ApolloClient binding from UserModule.provideUserApolloClient, which takes an
 * AuthenticationInterceptor drawn from a provider. UserModule is reached through its static
 * INSTANCE, so only the provider is stored. The result is checked for null before it is returned.
 */
package com.zalrero.technician_app.di;

import com.apollographql.apollo.ApolloClient;
import com.zalrero.technician_app.network.interceptors.AuthenticationInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideUserApolloClientFactory implements Factory<ApolloClient> {
  private final Provider<AuthenticationInterceptor> authenticationInterceptorProvider;

  public UserModule_ProvideUserApolloClientFactory(
      Provider<AuthenticationInterceptor> authenticationInterceptorProvider) {
    this.authenticationInterceptorProvider = authenticationInterceptorProvider;
  }

  @Override
  public ApolloClient get() {
    // Each get fetches the interceptor and calls the module again, so the factory itself does not
    // reuse a client between calls.
    return provideUserApolloClient(authenticationInterceptorProvider.get());
  }

  public static UserModule_ProvideUserApolloClientFactory create(
      Provider<AuthenticationInterceptor> authenticationInterceptorProvider) {
    return new UserModule_ProvideUserApolloClientFactory(authenticationInterceptorProvider);
  }

  public static ApolloClient provideUserApolloClient(AuthenticationInterceptor authenticationInterceptor) {
    // checkNotNullFromProvides throws NullPointerException if the module returns a null client.
    return Preconditions.checkNotNullFromProvides(UserModule.INSTANCE.provideUserApolloClient(authenticationInterceptor));
  }
}
