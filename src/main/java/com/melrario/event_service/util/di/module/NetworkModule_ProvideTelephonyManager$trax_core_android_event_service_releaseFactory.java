/*
 * Supplies a TelephonyManager for Dagger by passing a Context from its provider to NetworkModule.
 * As with the NetworkInfo factory, the static helper applies no null check, so a null manager is
 * returned as is. The manager flows into the NetworkUtils factory as one of its two inputs.
 */
package com.melrario.event_service.util.di.module;

import android.content.Context;
import android.telephony.TelephonyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkModule_ProvideTelephonyManager$trax_core_android_event_service_releaseFactory implements Factory<TelephonyManager> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideTelephonyManager$trax_core_android_event_service_releaseFactory(
      NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TelephonyManager get() {
    // The Context is read from its provider only when get() runs, not when the factory is created.
    return provideTelephonyManager$trax_core_android_event_service_release(module, contextProvider.get());
  }

  public static NetworkModule_ProvideTelephonyManager$trax_core_android_event_service_releaseFactory create(
      NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideTelephonyManager$trax_core_android_event_service_releaseFactory(module, contextProvider);
  }

  public static TelephonyManager provideTelephonyManager$trax_core_android_event_service_release(
      NetworkModule instance, Context context) {
    // Returns the module's value unchecked, null included.
    return instance.provideTelephonyManager$trax_core_android_event_service_release(context);
  }
}
