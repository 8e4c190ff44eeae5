/*
 * Assembles NetworkUtils for Dagger from two other factory outputs, a NetworkInfo and a
 * TelephonyManager, each drawn from its own provider. get() resolves both and hands them to
 * NetworkModule through the static helper, which null-checks only the returned NetworkUtils. Both
 * inputs come from factories in this package that skip null checks, so either argument may arrive
 * at the module method as null.
 */
package com.melrario.event_service.util.di.module;

import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.melrario.event_service.util.NetworkUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideNetworkUtils$trax_core_android_event_service_releaseFactory implements Factory<NetworkUtils> {
  private final NetworkModule module;

  private final Provider<NetworkInfo> networkInfoProvider;

  private final Provider<TelephonyManager> telephonyManagerProvider;

  public NetworkModule_ProvideNetworkUtils$trax_core_android_event_service_releaseFactory(
      NetworkModule module, Provider<NetworkInfo> networkInfoProvider,
      Provider<TelephonyManager> telephonyManagerProvider) {
    this.module = module;
    this.networkInfoProvider = networkInfoProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
  }

  @Override
  public NetworkUtils get() {
    // Java evaluates arguments left to right, so NetworkInfo is requested before TelephonyManager
    // on every call. If the first provider throws, the second is never asked.
    return provideNetworkUtils$trax_core_android_event_service_release(module, networkInfoProvider.get(), telephonyManagerProvider.get());
  }

  public static NetworkModule_ProvideNetworkUtils$trax_core_android_event_service_releaseFactory create(
      NetworkModule module, Provider<NetworkInfo> networkInfoProvider,
      Provider<TelephonyManager> telephonyManagerProvider) {
    return new NetworkModule_ProvideNetworkUtils$trax_core_android_event_service_releaseFactory(module, networkInfoProvider, telephonyManagerProvider);
  }

  public static NetworkUtils provideNetworkUtils$trax_core_android_event_service_release(
      NetworkModule instance, NetworkInfo networkInfo, TelephonyManager telephonyManager) {
    // Only the result is checked. A null NetworkUtils throws NullPointerException with this
    // message, while null arguments pass through unchecked.
    return Preconditions.checkNotNull(instance.provideNetworkUtils$trax_core_android_event_service_release(networkInfo, telephonyManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
