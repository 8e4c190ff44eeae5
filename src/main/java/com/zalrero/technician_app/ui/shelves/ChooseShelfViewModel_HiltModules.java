package com.zalrero.technician_app.ui.shelves;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.ClassKey;

public final class ChooseShelfViewModel_HiltModules {
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @ClassKey(ChooseShelfViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into the map under its class, so it can be looked up by that key.
     */
    @Binds
    @IntoMap
    @ClassKey(ChooseShelfViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ChooseShelfViewModel vm);
  }

  private ChooseShelfViewModel_HiltModules() {
  }
}
