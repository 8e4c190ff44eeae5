/*
 * Registers ChooseStoreViewModel with Hilt's view model lookup through two Dagger modules that
 * share the class as map key. BindsModule places the instance in the ViewModel map, and KeyModule
 * places true in the key set so Hilt treats the class as one of its view models.
 */
package com.zalrero.technician_app.ui.choosestore;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.ClassKey;

public final class ChooseStoreViewModel_HiltModules {
  /**
   * Not instantiable; the class only groups the nested modules.
   */
  private ChooseStoreViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keyed by the ViewModel's class, the same key under which KeyModule marks it as a Hilt
     * view model.
     */
    @Binds
    @IntoMap
    @ClassKey(ChooseStoreViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ChooseStoreViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @ClassKey(ChooseStoreViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value carries no data, and true just marks the key as present.
      return true;
    }
  }
}
