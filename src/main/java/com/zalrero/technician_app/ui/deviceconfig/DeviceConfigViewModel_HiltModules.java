package com.zalrero.technician_app.ui.deviceconfig;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DeviceConfigViewModel_HiltModules {
  private DeviceConfigViewModel_HiltModules() {
  }

  /**
   * Adds this ViewModel's fully qualified class name to a set of ViewModel keys.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.zalrero.technician_app.ui.deviceconfig.DeviceConfigViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match the string in KeyModule exactly, or the key set and this map will
     * disagree.
     */
    @Binds
    @IntoMap
    @StringKey("com.zalrero.technician_app.ui.deviceconfig.DeviceConfigViewModel")
    public abstract ViewModel binds(DeviceConfigViewModel vm);
  }
}
