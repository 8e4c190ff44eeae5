/*
 * Creates the Retrofit instance for Dagger from a Gson and an OkHttpClient, the outputs of the
 * Gson and OkHttpClient factories in this package. get() resolves Gson first, then the client, and
 * passes both to NetworkModule through the static helper, which rejects a null Retrofit. The
 * LogApi factory consumes this Retrofit.
 */
package com.melrario.event_service.util.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofit$trax_core_android_event_service_releaseFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideRetrofit$trax_core_android_event_service_releaseFactory(
      NetworkModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are asked anew on every call. The factory keeps no Retrofit of its own
    // between calls.
    return provideRetrofit$trax_core_android_event_service_release(module, gsonProvider.get(), okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideRetrofit$trax_core_android_event_service_releaseFactory create(
      NetworkModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideRetrofit$trax_core_android_event_service_releaseFactory(module, gsonProvider, okHttpClientProvider);
  }

  public static Retrofit provideRetrofit$trax_core_android_event_service_release(
      NetworkModule instance, Gson gson, OkHttpClient okHttpClient) {
    // A null Retrofit from the module is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideRetrofit$trax_core_android_event_service_release(gson, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
