/*
 * Declares the single hook through which a CreateNewShelfDialogFragment receives its dependencies.
 */
package com.zalrero.technician_app.ui.shelves;

public interface CreateNewShelfDialogFragment_GeneratedInjector {
  void injectCreateNewShelfDialogFragment(CreateNewShelfDialogFragment createNewShelfDialogFragment);
}
