/*
 * Hands NetworkModule's HttpLoggingInterceptor to Dagger. get() calls the static helper, which
 * invokes the module with no arguments and refuses a null result. The interceptor type matches one
 * of the two inputs the OkHttpClient factory reads.
 */
package com.melrario.event_service.util.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideHttpLoginInterceptor$trax_core_android_event_service_releaseFactory implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvideHttpLoginInterceptor$trax_core_android_event_service_releaseFactory(
      NetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpLoginInterceptor$trax_core_android_event_service_release(module);
  }

  public static NetworkModule_ProvideHttpLoginInterceptor$trax_core_android_event_service_releaseFactory create(
      NetworkModule module) {
    // Same as calling the constructor. The module is not checked here, so a null one fails only
    // when get() runs.
    return new NetworkModule_ProvideHttpLoginInterceptor$trax_core_android_event_service_releaseFactory(module);
  }

  public static HttpLoggingInterceptor provideHttpLoginInterceptor$trax_core_android_event_service_release(
      NetworkModule instance) {
    // A null interceptor from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideHttpLoginInterceptor$trax_core_android_event_service_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
