/*
 * Receives connection lifecycle events for a Peripheral (connected, services discovered,
 * disconnected) plus connection-level errors.
 */
package com.dordatec.ble.connection.interfaces;

import com.dordatec.ble.gateway.Peripheral;

public interface ConnectionStateListener extends BleErrorListener {
	void onConnected(Peripheral peripheral);
	void onServicesDiscovered(Peripheral peripheral);
	void onDisconnected(Peripheral peripheral);
}
