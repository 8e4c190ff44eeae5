/*
 * Declares the single hook through which a ChooseShelfFragment receives its dependencies.
 */
package com.zalrero.technician_app.ui.shelves;

public interface ChooseShelfFragment_GeneratedInjector {
  void injectChooseShelfFragment(ChooseShelfFragment chooseShelfFragment);
}
