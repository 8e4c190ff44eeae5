/*
 * Declares the one method that injects dependencies into a SelectSensorFragment instance.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.sensors.select;

public interface SelectSensorFragment_GeneratedInjector {
    void injectSelectSensorFragment(SelectSensorFragment selectSensorFragment);
}
