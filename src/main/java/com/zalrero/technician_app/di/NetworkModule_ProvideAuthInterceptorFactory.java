/*
 * Hands out the okhttp Interceptor by taking a TokenProvider from its provider and passing it to
 * provideAuthInterceptor on the NetworkModule INSTANCE. No module object is held, so create needs
 * only the token provider.
 */
package com.zalrero.technician_app.di;

import com.zalrero.technician_app.network.interfaces.TokenProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

/**
 * Supplies the authentication Interceptor from NetworkModule, whose single INSTANCE is used.
 */
public final class NetworkModule_ProvideAuthInterceptorFactory implements Factory<Interceptor> {
  private final Provider<TokenProvider> tokenProviderProvider;

  public NetworkModule_ProvideAuthInterceptorFactory(Provider<TokenProvider> tokenProviderProvider) {
    this.tokenProviderProvider = tokenProviderProvider;
  }

  @Override
  public Interceptor get() {
    // A TokenProvider is fetched on each get, and the module is called again each time.
    return provideAuthInterceptor(tokenProviderProvider.get());
  }

  public static NetworkModule_ProvideAuthInterceptorFactory create(
      Provider<TokenProvider> tokenProviderProvider) {
    return new NetworkModule_ProvideAuthInterceptorFactory(tokenProviderProvider);
  }

  public static Interceptor provideAuthInterceptor(TokenProvider tokenProvider) {
    // Throws if the module returns null instead of an interceptor.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthInterceptor(tokenProvider));
  }
}
