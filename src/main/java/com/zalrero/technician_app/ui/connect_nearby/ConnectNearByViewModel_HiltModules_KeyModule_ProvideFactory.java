/*
 * Dagger factory that exposes KeyModule.provide() as a Boolean binding whose value is always true,
 * marking ConnectNearByViewModel in the Hilt view model key set; create() returns one shared
 * instance.
 */
package com.zalrero.technician_app.ui.connect_nearby;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectNearByViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConnectNearByViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConnectNearByViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder once, on first access from create(), so every caller gets the
   * same factory without locking.
   */
  private static final class InstanceHolder {
    private static final ConnectNearByViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConnectNearByViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
