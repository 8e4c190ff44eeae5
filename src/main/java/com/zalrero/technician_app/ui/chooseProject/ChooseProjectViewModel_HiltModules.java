package com.zalrero.technician_app.ui.chooseProject;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChooseProjectViewModel_HiltModules {
  private ChooseProjectViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the ViewModel's fully qualified class name and must equal the string
     * KeyModule adds to the set.
     */
    @Binds
    @IntoMap
    @StringKey("com.zalrero.technician_app.ui.chooseProject.ChooseProjectViewModel")
    public abstract ViewModel binds(ChooseProjectViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same literal as the StringKey above, so renaming or moving the class means updating both
      // together.
      return "com.zalrero.technician_app.ui.chooseProject.ChooseProjectViewModel";
    }
  }
}
