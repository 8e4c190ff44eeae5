/*
 * Exposes the KeyModule flag as a Factory of Boolean. It shares one stateless instance across
 * callers and delegates each get to KeyModule.provide, which returns true.
 */
package com.zalrero.technician_app.ui.sensorsPosition;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SensorPositionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        // The boolean from provide is boxed into a Boolean to satisfy the Factory interface.
        return provide();
    }

    public static SensorPositionViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return SensorPositionViewModel_HiltModules.KeyModule.provide();
    }

    /**
     * The holder class defers creating INSTANCE until create first touches it, and class
     * initialization ensures that creation happens once.
     */
    private static final class InstanceHolder {
        private static final SensorPositionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SensorPositionViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
