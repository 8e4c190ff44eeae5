/*
 * Supplies TokenProvider from NetworkModule, using a Context drawn from its provider.
 * NetworkModule is reached through its static INSTANCE, so the factory holds no module object,
 * only the context provider.
 */
package com.zalrero.technician_app.di;

import android.content.Context;

import com.zalrero.technician_app.network.interfaces.TokenProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideTokenProviderFactory implements Factory<TokenProvider> {
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideTokenProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TokenProvider get() {
    // The context is fetched again on each get, then passed straight to the module.
    return provideTokenProvider(contextProvider.get());
  }

  public static NetworkModule_ProvideTokenProviderFactory create(
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideTokenProviderFactory(contextProvider);
  }

  public static TokenProvider provideTokenProvider(Context context) {
    // A null TokenProvider from the module throws NullPointerException rather than being injected.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTokenProvider(context));
  }
}
