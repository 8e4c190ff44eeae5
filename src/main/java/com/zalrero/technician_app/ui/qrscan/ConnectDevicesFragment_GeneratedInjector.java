/*
 * Declares the one method that injects dependencies into a ConnectDevicesFragment instance.
 */
package com.zalrero.technician_app.ui.qrscan;

public interface ConnectDevicesFragment_GeneratedInjector {
    void injectConnectDevicesFragment(ConnectDevicesFragment connectDevicesFragment);
}
