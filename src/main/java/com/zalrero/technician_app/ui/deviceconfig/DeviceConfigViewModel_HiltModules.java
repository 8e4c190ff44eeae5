package com.zalrero.technician_app.ui.deviceconfig;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.ClassKey;

public final class DeviceConfigViewModel_HiltModules {
  private DeviceConfigViewModel_HiltModules() {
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
    @ClassKey(DeviceConfigViewModel.class)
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
    @ClassKey(DeviceConfigViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DeviceConfigViewModel vm);
  }
}
