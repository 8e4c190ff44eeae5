/*
 * Supplies KeyModule's Boolean marker to Dagger. The factory holds no state, so create() returns
 * one shared instance, and get() forwards to the static provide(), which always returns true.
 */
package com.zalrero.technician_app.ui.chooseProject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChooseProjectViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChooseProjectViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Reading the holder class triggers its initialisation on first use, and the JVM runs that
    // initialisation once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates to KeyModule so the value stays defined in one place.
    return ChooseProjectViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ChooseProjectViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChooseProjectViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
