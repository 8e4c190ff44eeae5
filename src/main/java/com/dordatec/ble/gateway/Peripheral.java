/*
 * Public handle for one BLE device connection: runs CommandFlows against it, triggers service
 * discovery, reports connection events to a listener and releases the connection on dispose.
 */
package com.dordatec.ble.gateway;

import com.dordatec.ble.connection.infra.models.BleDevice;
import com.dordatec.ble.connection.interfaces.ConnectionStateListener;

public interface Peripheral {
	String getName();
	BleDevice getBleDevice();
	String getAddress();
	void discoverServices();
	void executeCommand(CommandFlow commandFlow);
	void terminateCommand(CommandFlow commandFlow);
	void dispose();
	void setConnectionStateListener(ConnectionStateListener connectionStateListener);
}
