package com.zalrero.technician_app.ui.sensorsPosition;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SensorPositionViewModel_HiltModules {
    private SensorPositionViewModel_HiltModules() {
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoSet
        public static String provide() {
            // This class-name string must equal the @StringKey below, because the key set and the
            // binding map are matched by this name.
            return "com.zalrero.technician_app.ui.sensorsPosition.SensorPositionViewModel";
        }
    }

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        /**
         * Puts the view model into the ViewModel map under its class name, the same key KeyModule
         * adds to the set.
         */
        @Binds
        @IntoMap
        @StringKey("com.zalrero.technician_app.ui.sensorsPosition.SensorPositionViewModel")
        public abstract ViewModel binds(SensorPositionViewModel vm);
    }
}
