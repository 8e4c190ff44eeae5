/*
 * Declares the single method through which a component fills the injected fields of a
 * MainHostActivity.
 */
package com.zalrero.technician_app.ui;

public interface MainHostActivity_GeneratedInjector {
  void injectMainHostActivity(MainHostActivity unused);
}
