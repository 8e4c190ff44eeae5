/*
 * Contract through which Hilt injects a ConnectNearByFragment's dependencies.
 */
package com.zalrero.technician_app.ui.connect_nearby;

public interface ConnectNearByFragment_GeneratedInjector {
  void injectConnectNearByFragment(ConnectNearByFragment connectNearByFragment);
}
