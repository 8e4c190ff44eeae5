/*
 * Receives devices found while scanning, and scan errors through the inherited error callback.
 */
package com.dordatec.ble.connection.interfaces;

import com.dordatec.ble.connection.infra.models.BleDevice;

public interface BleScanListener extends BleErrorListener{
	void onBleDeviceFound(BleDevice bleDevice);
}
