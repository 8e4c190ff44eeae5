/*
 * Produces the LogApi service for Dagger from a Retrofit instance. get() resolves the Retrofit
 * provider, passes the result to NetworkModule through the static helper, and rejects a null
 * result. Retrofit is the type the Retrofit factory in this package yields, so LogApi sits at the
 * end of the Gson, OkHttpClient and Retrofit chain.
 */
package com.melrario.event_service.util.di.module;

import com.melrario.event_service.network.LogApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideLogglyApi$trax_core_android_event_service_releaseFactory implements Factory<LogApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideLogglyApi$trax_core_android_event_service_releaseFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LogApi get() {
    // Retrofit is requested from its provider only when get() runs, never at construction.
    return provideLogglyApi$trax_core_android_event_service_release(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideLogglyApi$trax_core_android_event_service_releaseFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideLogglyApi$trax_core_android_event_service_releaseFactory(module, retrofitProvider);
  }

  public static LogApi provideLogglyApi$trax_core_android_event_service_release(NetworkModule instance,
      Retrofit retrofit) {
    // A null LogApi from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideLogglyApi$trax_core_android_event_service_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
