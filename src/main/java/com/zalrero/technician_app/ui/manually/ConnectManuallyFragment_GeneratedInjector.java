/*
 * Declares the one method that injects dependencies into a ConnectManuallyFragment instance.
 */
package com.zalrero.technician_app.ui.manually;

public interface ConnectManuallyFragment_GeneratedInjector {
    void injectConnectManuallyFragment(ConnectManuallyFragment connectManuallyFragment);
}
