/*
 * Supplies KeyModule's Boolean marker to Dagger. The factory is stateless, so create() hands back
 * a single shared instance, and get() forwards to the static provide(), which always returns true.
 */
package com.zalrero.technician_app.ui.choosestore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChooseStoreViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChooseStoreViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialised only when create() first reads it, and the JVM does that
    // once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates to KeyModule so the marker value is defined in one place.
    return ChooseStoreViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ChooseStoreViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChooseStoreViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
