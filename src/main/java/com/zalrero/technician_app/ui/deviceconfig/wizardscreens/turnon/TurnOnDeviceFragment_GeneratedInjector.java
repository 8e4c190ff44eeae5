/*
 * Declares the one method that injects dependencies into a TurnOnDeviceFragment instance.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.turnon;

public interface TurnOnDeviceFragment_GeneratedInjector {
    void injectTurnOnDeviceFragment(TurnOnDeviceFragment turnOnDeviceFragment);
}
