/*
 * Receives BLE failures tied to one operation, with one overload for characteristic operations and
 * one for descriptor operations.
 */
package com.dordatec.ble.connection.interfaces;

import com.dordatec.ble.connection.infra.models.BleError;
import com.dordatec.ble.connection.infra.models.CharacteristicData;
import com.dordatec.ble.connection.infra.models.DescriptorData;

public interface BleDataErrorListener {
	void onBleError(BleError error, CharacteristicData characteristicData);
	void onBleError(BleError error, DescriptorData descriptorData);
}
