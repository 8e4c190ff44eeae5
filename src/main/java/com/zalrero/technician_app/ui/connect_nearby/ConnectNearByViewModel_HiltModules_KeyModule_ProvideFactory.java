package com.zalrero.technician_app.ui.connect_nearby;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectNearByViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Every caller gets the same stateless instance.
   */
  public static ConnectNearByViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws if KeyModule.provide() returns null instead of passing the null on.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ConnectNearByViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Created only when create() first touches this holder class.
   */
  private static final class InstanceHolder {
    private static final ConnectNearByViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConnectNearByViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
