/*
 * Declares the one method a component uses to fill a DevTestActivity's injected fields.
 */
package com.zalrero.technician_app;

public interface DevTestActivity_GeneratedInjector {
  void injectDevTestActivity(DevTestActivity devTestActivity);
}
