/*
 * Builds ApolloClientBuilder through its constructor, passing an AuthenticationInterceptor taken
 * from a provider. No module object is involved.
 */
package com.zalrero.technician_app.di;

import com.zalrero.technician_app.network.interceptors.AuthenticationInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApolloClientBuilder_Factory implements Factory<ApolloClientBuilder> {
  private final Provider<AuthenticationInterceptor> authenticationInterceptorProvider;

  public ApolloClientBuilder_Factory(
      Provider<AuthenticationInterceptor> authenticationInterceptorProvider) {
    this.authenticationInterceptorProvider = authenticationInterceptorProvider;
  }

  @Override
  public ApolloClientBuilder get() {
    // Calls the interceptor provider on each get, so every builder receives whatever instance that
    // provider returns at that moment.
    return newInstance(authenticationInterceptorProvider.get());
  }

  public static ApolloClientBuilder_Factory create(
      Provider<AuthenticationInterceptor> authenticationInterceptorProvider) {
    return new ApolloClientBuilder_Factory(authenticationInterceptorProvider);
  }

  /**
   * Calls the constructor directly with no null check, unlike the module-based factories.
   */
  public static ApolloClientBuilder newInstance(AuthenticationInterceptor authenticationInterceptor) {
    return new ApolloClientBuilder(authenticationInterceptor);
  }
}
