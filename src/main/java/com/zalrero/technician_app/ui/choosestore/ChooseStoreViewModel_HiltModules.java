package com.zalrero.technician_app.ui.choosestore;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChooseStoreViewModel_HiltModules {
  private ChooseStoreViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the ViewModel's fully qualified class name and must match the string
     * KeyModule contributes to the set.
     */
    @Binds
    @IntoMap
    @StringKey("com.zalrero.technician_app.ui.choosestore.ChooseStoreViewModel")
    public abstract ViewModel binds(ChooseStoreViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same literal as the StringKey above, so moving or renaming the class requires changing
      // both.
      return "com.zalrero.technician_app.ui.choosestore.ChooseStoreViewModel";
    }
  }
}
