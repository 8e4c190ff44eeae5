/*
 * Declares the one method that injects dependencies into a CaptureSensorImageFragment instance.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.sensors.capture;

public interface CaptureSensorImageFragment_GeneratedInjector {
    void injectCaptureSensorImageFragment(CaptureSensorImageFragment captureSensorImageFragment);
}
