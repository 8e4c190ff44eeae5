/*
 * Supplies an android.net.NetworkInfo for Dagger by passing a Context from its provider to
 * NetworkModule. Unlike most sibling factories in this package, the static helper returns the
 * module's result without a null check, so a null NetworkInfo reaches the caller unchanged. The
 * NetworkUtils factory takes this type as one of its inputs.
 */
package com.melrario.event_service.util.di.module;

import android.content.Context;
import android.net.NetworkInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkModule_ProvideNetworkInfo$trax_core_android_event_service_releaseFactory implements Factory<NetworkInfo> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideNetworkInfo$trax_core_android_event_service_releaseFactory(
      NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkInfo get() {
    return provideNetworkInfo$trax_core_android_event_service_release(module, contextProvider.get());
  }

  public static NetworkModule_ProvideNetworkInfo$trax_core_android_event_service_releaseFactory create(
      NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideNetworkInfo$trax_core_android_event_service_releaseFactory(module, contextProvider);
  }

  public static NetworkInfo provideNetworkInfo$trax_core_android_event_service_release(NetworkModule instance,
      Context context) {
    // No Preconditions wrapping here, so whatever the module returns, null included, is passed
    // straight back.
    return instance.provideNetworkInfo$trax_core_android_event_service_release(context);
  }
}
