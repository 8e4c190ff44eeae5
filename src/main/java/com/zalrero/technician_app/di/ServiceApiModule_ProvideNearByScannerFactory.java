/*
 * Supplies NearByDeviceScanner by calling ServiceApiModule.INSTANCE.provideNearByScanner. With no
 * dependencies and no state, one shared factory object serves every caller of create.
 */
package com.zalrero.technician_app.di;

import com.zalrero.technician_app.ble.NearByDeviceScanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceApiModule_ProvideNearByScannerFactory implements Factory<NearByDeviceScanner> {
  @Override
  public NearByDeviceScanner get() {
    return provideNearByScanner();
  }

  public static ServiceApiModule_ProvideNearByScannerFactory create() {
    // InstanceHolder is loaded on the first create call, so the shared factory is built lazily and
    // exactly once.
    return InstanceHolder.INSTANCE;
  }

  public static NearByDeviceScanner provideNearByScanner() {
    // Each call asks the module again; a null scanner throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(ServiceApiModule.INSTANCE.provideNearByScanner());
  }

  private static final class InstanceHolder {
    private static final ServiceApiModule_ProvideNearByScannerFactory INSTANCE = new ServiceApiModule_ProvideNearByScannerFactory();
  }
}
