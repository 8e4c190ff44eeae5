/*
 * Declares the single hook through which an EditShelfDialogFragment receives its dependencies.
 */
package com.zalrero.technician_app.ui.shelves;

public interface EditShelfDialogFragment_GeneratedInjector {
  void injectEditShelfDialogFragment(EditShelfDialogFragment editShelfDialogFragment);
}
