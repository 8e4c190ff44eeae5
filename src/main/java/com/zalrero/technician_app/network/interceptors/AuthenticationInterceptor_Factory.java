/*
 * Builds AuthenticationInterceptor objects for Dagger from a TokenProvider supplier. create()
 * wraps the supplier, and get() asks it for a TokenProvider and passes that to newInstance, which
 * calls the constructor, so each get() yields a new interceptor.
 */
package com.zalrero.technician_app.network.interceptors;

import com.zalrero.technician_app.network.interfaces.TokenProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationInterceptor_Factory implements Factory<AuthenticationInterceptor> {
  private final Provider<TokenProvider> tokenProvider;

  public AuthenticationInterceptor_Factory(Provider<TokenProvider> tokenProvider) {
    this.tokenProvider = tokenProvider;
  }

  @Override
  public AuthenticationInterceptor get() {
    // The token provider is fetched on each call, so the supplier decides whether interceptors
    // share one instance.
    return newInstance(tokenProvider.get());
  }

  public static AuthenticationInterceptor_Factory create(Provider<TokenProvider> tokenProvider) {
    return new AuthenticationInterceptor_Factory(tokenProvider);
  }

  public static AuthenticationInterceptor newInstance(TokenProvider tokenProvider) {
    return new AuthenticationInterceptor(tokenProvider);
  }
}
