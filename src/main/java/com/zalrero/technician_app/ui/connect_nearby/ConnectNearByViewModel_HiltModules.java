package com.zalrero.technician_app.ui.connect_nearby;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.ClassKey;

public final class ConnectNearByViewModel_HiltModules {
  private ConnectNearByViewModel_HiltModules() {
  }

  /**
   * Marks this ViewModel's class as a Hilt view model.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @ClassKey(ConnectNearByViewModel.class)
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
     * Keyed by the ViewModel's class, the same key under which KeyModule marks it as a Hilt
     * view model.
     */
    @Binds
    @IntoMap
    @ClassKey(ConnectNearByViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ConnectNearByViewModel vm);
  }
}
