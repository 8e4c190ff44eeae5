/*
 * Declares the single method through which a component fills the injected fields of a
 * ChooseProjectFragment.
 */
package com.zalrero.technician_app.ui.chooseProject;

public interface ChooseProjectFragment_GeneratedInjector {
  void injectChooseProjectFragment(ChooseProjectFragment unused);
}
