/*
 * Supplies the boolean entry that marks ChooseShelfViewModel in the view-model key set; create
 * always returns one shared, lazily created factory.
 */
package com.zalrero.technician_app.ui.shelves;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChooseShelfViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChooseShelfViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChooseShelfViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating INSTANCE until create first runs, and JVM class
   * initialization makes that creation happen only once, even across threads.
   */
  private static final class InstanceHolder {
    private static final ChooseShelfViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChooseShelfViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
