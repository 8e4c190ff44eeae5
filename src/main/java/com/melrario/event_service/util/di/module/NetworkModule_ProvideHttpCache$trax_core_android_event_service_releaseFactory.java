/*
 * Builds an OkHttp Cache for Dagger from an Android Context. get() resolves the Context provider,
 * then the static helper passes it to NetworkModule and null-checks the result. Nothing is stored
 * between calls, so each get() asks the module anew. This Cache type is the one the OkHttpClient
 * factory takes as input.
 */
package com.melrario.event_service.util.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class NetworkModule_ProvideHttpCache$trax_core_android_event_service_releaseFactory implements Factory<Cache> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideHttpCache$trax_core_android_event_service_releaseFactory(
      NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    // The Context is fetched when get() runs, not when the factory is created.
    return provideHttpCache$trax_core_android_event_service_release(module, contextProvider.get());
  }

  public static NetworkModule_ProvideHttpCache$trax_core_android_event_service_releaseFactory create(
      NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideHttpCache$trax_core_android_event_service_releaseFactory(module, contextProvider);
  }

  public static Cache provideHttpCache$trax_core_android_event_service_release(NetworkModule instance,
      Context context) {
    // A null Cache from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideHttpCache$trax_core_android_event_service_release(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
