/*
 * Hooks notified when a connection is established, lost or disposed.
 */
package com.dordatec.ble.connectionInterceotors;

public interface ConnectionInterceptor {
	void onConnected();
	void onDisconnected();
	void onDispose();
}
