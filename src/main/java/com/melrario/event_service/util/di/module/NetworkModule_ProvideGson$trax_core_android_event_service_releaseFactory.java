/*
 * Supplies a Gson to Dagger by pulling a GsonBuilder from its provider and handing it to
 * NetworkModule, which does the building. The factory stores only the module and the provider, so
 * every get() call asks both again and returns whatever the module yields.
 */
package com.melrario.event_service.util.di.module;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideGson$trax_core_android_event_service_releaseFactory implements Factory<Gson> {
  private final NetworkModule module;

  private final Provider<GsonBuilder> gsonBuilderProvider;

  public NetworkModule_ProvideGson$trax_core_android_event_service_releaseFactory(
      NetworkModule module, Provider<GsonBuilder> gsonBuilderProvider) {
    this.module = module;
    this.gsonBuilderProvider = gsonBuilderProvider;
  }

  @Override
  public Gson get() {
    // The builder is resolved first, then passed in. A null module surfaces here as a
    // NullPointerException, not when the factory is constructed.
    return provideGson$trax_core_android_event_service_release(module, gsonBuilderProvider.get());
  }

  public static NetworkModule_ProvideGson$trax_core_android_event_service_releaseFactory create(
      NetworkModule module, Provider<GsonBuilder> gsonBuilderProvider) {
    return new NetworkModule_ProvideGson$trax_core_android_event_service_releaseFactory(module, gsonBuilderProvider);
  }

  public static Gson provideGson$trax_core_android_event_service_release(NetworkModule instance,
      GsonBuilder gsonBuilder) {
    // A null Gson from the module is turned into a NullPointerException carrying this message
    // instead of being returned.
    return Preconditions.checkNotNull(instance.provideGson$trax_core_android_event_service_release(gsonBuilder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
