/*
 * Contract through which Hilt injects a DeviceConfigFragment's dependencies.
 */
package com.zalrero.technician_app.ui.deviceconfig;

public interface DeviceConfigFragment_GeneratedInjector {
  void injectDeviceConfigFragment(DeviceConfigFragment deviceConfigFragment);
}
