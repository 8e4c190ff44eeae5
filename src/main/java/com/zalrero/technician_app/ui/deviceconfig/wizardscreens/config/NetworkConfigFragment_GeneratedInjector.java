/*
 * Contract through which Hilt injects a NetworkConfigFragment's dependencies.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.config;

public interface NetworkConfigFragment_GeneratedInjector {
  void injectNetworkConfigFragment(NetworkConfigFragment networkConfigFragment);
}
