/*
 * Declares the one method that injects dependencies into a PermissionsFragment instance.
 */
package com.zalrero.technician_app.ui.permissions;

public interface PermissionsFragment_GeneratedInjector {
    void injectPermissionsFragment(PermissionsFragment permissionsFragment);
}
