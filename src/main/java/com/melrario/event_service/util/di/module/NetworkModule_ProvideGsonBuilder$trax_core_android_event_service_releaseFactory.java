/*
 * Wraps NetworkModule's GsonBuilder method as a Dagger Factory with no inputs of its own. get()
 * delegates straight to the static helper, which calls the module and rejects a null result. The
 * GsonBuilder it yields matches the type the Gson factory's provider expects.
 */
package com.melrario.event_service.util.di.module;

import com.google.gson.GsonBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideGsonBuilder$trax_core_android_event_service_releaseFactory implements Factory<GsonBuilder> {
  private final NetworkModule module;

  public NetworkModule_ProvideGsonBuilder$trax_core_android_event_service_releaseFactory(
      NetworkModule module) {
    this.module = module;
  }

  @Override
  public GsonBuilder get() {
    return provideGsonBuilder$trax_core_android_event_service_release(module);
  }

  public static NetworkModule_ProvideGsonBuilder$trax_core_android_event_service_releaseFactory create(
      NetworkModule module) {
    return new NetworkModule_ProvideGsonBuilder$trax_core_android_event_service_releaseFactory(module);
  }

  public static GsonBuilder provideGsonBuilder$trax_core_android_event_service_release(
      NetworkModule instance) {
    // Throws NullPointerException with this message when the module returns null, so callers never
    // see a null builder.
    return Preconditions.checkNotNull(instance.provideGsonBuilder$trax_core_android_event_service_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
