/*
 * Declares the one method that injects dependencies into a PairDeviceFragment instance.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.pair;

public interface PairDeviceFragment_GeneratedInjector {
    void injectPairDeviceFragment(PairDeviceFragment pairDeviceFragment);
}
