/*
 * Declares the one method that injects dependencies into a SensorPositionFragment instance.
 */
package com.zalrero.technician_app.ui.sensorsPosition;

public interface SensorPositionFragment_GeneratedInjector {
    void injectSensorPositionFragment(SensorPositionFragment sensorPositionFragment);
}
