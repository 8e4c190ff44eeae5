/*
 * Registers ChooseProjectViewModel with Hilt's view model lookup through two Dagger modules that
 * use the view model's class as the map key. BindsModule puts the instance into the ViewModel map,
 * and KeyModule puts true into the key set so the class is recognised as a Hilt view model.
 */
package com.zalrero.technician_app.ui.chooseProject;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.ClassKey;

public final class ChooseProjectViewModel_HiltModules {
  /**
   * Not instantiable; the class only groups the nested modules.
   */
  private ChooseProjectViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }
    /**
     * Keyed by the ViewModel's class, the same key KeyModule marks as a Hilt view model.
     */
    @Binds
    @IntoMap
    @ClassKey(ChooseProjectViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ChooseProjectViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @ClassKey(ChooseProjectViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key matters here, and the constant true just marks its presence.
      return true;
    }
  }
}
