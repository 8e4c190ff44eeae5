package com.zalrero.technician_app.ui.sensorsPosition;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.ClassKey;

public final class SensorPositionViewModel_HiltModules {
    private SensorPositionViewModel_HiltModules() {
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
    @IntoMap
    @ClassKey(SensorPositionViewModel.class)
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
         * Puts the view model into the ViewModel map under its class, the same key under which
         * KeyModule marks it as a Hilt view model.
         */
        @Binds
        @IntoMap
        @ClassKey(SensorPositionViewModel.class)
    @HiltViewModelMap
        public abstract ViewModel binds(SensorPositionViewModel vm);
    }
}
