/*
 * Builds the OkHttpClient for Dagger by combining a Cache and an HttpLoggingInterceptor, each from
 * its own provider, in NetworkModule. The two inputs match the outputs of the cache and
 * logging-interceptor factories in this package, and the client in turn feeds the Retrofit
 * factory. get() resolves both inputs on each call and the static helper null-checks the client,
 * so the factory holds no state beyond the module and the two providers.
 */
package com.melrario.event_service.util.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideOkHttpClient$trax_core_android_event_service_releaseFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public NetworkModule_ProvideOkHttpClient$trax_core_android_event_service_releaseFactory(
      NetworkModule module, Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The cache is resolved before the interceptor because arguments are evaluated left to right.
    // If the cache provider throws, the interceptor is never requested.
    return provideOkHttpClient$trax_core_android_event_service_release(module, cacheProvider.get(), loggingInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClient$trax_core_android_event_service_releaseFactory create(
      NetworkModule module, Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClient$trax_core_android_event_service_releaseFactory(module, cacheProvider, loggingInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient$trax_core_android_event_service_release(
      NetworkModule instance, Cache cache, HttpLoggingInterceptor loggingInterceptor) {
    // A null client from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideOkHttpClient$trax_core_android_event_service_release(cache, loggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
