/*
 * Declares the single method through which a component fills the injected fields of a
 * ChooseStoreFragment.
 */
package com.zalrero.technician_app.ui.choosestore;

public interface ChooseStoreFragment_GeneratedInjector {
  void injectChooseStoreFragment(ChooseStoreFragment unused);
}
