/*
 * Receives a BLE error that carries no characteristic or descriptor data.
 */
package com.dordatec.ble.connection.interfaces;

import com.dordatec.ble.connection.infra.models.BleError;

public interface BleErrorListener {
	void onBleError(BleError error);
}
