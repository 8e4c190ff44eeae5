/*
 * Declares the one method a component uses to fill a MainApplication's injected fields.
 */
package com.zalrero.technician_app;

public interface MainApplication_GeneratedInjector {
  void injectMainApplication(MainApplication mainApplication);
}
