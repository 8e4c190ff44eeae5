/*
 * Contract through which Hilt injects a ConnectNearByDevicesSelectionFragment instance's
 * dependencies.
 */
package com.zalrero.technician_app.ui.connect_nearby;

public interface ConnectNearByDevicesSelectionFragment_GeneratedInjector {
  void injectConnectNearByDevicesSelectionFragment(
      ConnectNearByDevicesSelectionFragment connectNearByDevicesSelectionFragment);
}
