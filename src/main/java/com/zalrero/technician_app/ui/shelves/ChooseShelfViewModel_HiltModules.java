package com.zalrero.technician_app.ui.shelves;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChooseShelfViewModel_HiltModules {
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey in BindsModule, since the key set and the view model map are
      // matched by this name.
      return "com.zalrero.technician_app.ui.shelves.ChooseShelfViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into the map under its class name so it can be looked up by that key.
     */
    @Binds
    @IntoMap
    @StringKey("com.zalrero.technician_app.ui.shelves.ChooseShelfViewModel")
    public abstract ViewModel binds(ChooseShelfViewModel vm);
  }

  private ChooseShelfViewModel_HiltModules() {
  }
}
