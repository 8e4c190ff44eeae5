/*
 * Supplies DeviceServiceAPI by calling ServiceApiModule.INSTANCE.provideServiceApi. The factory
 * has no fields, so create hands out one shared instance held in a nested class.
 */
package com.zalrero.technician_app.di;

import com.zalrero.technician_app.model.api.DeviceServiceAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceApiModule_ProvideServiceApiFactory implements Factory<DeviceServiceAPI> {
  @Override
  public DeviceServiceAPI get() {
    return provideServiceApi();
  }

  public static ServiceApiModule_ProvideServiceApiFactory create() {
    // Returns the same factory every time; the JVM creates it when InstanceHolder is first used.
    return InstanceHolder.INSTANCE;
  }

  public static DeviceServiceAPI provideServiceApi() {
    // A null API from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(ServiceApiModule.INSTANCE.provideServiceApi());
  }

  private static final class InstanceHolder {
    private static final ServiceApiModule_ProvideServiceApiFactory INSTANCE = new ServiceApiModule_ProvideServiceApiFactory();
  }
}
