/*
 * Receives the results of characteristic and descriptor operations and characteristic change
 * notifications, with the error overloads inherited from BleDataErrorListener.
 */
package com.dordatec.ble.connection.interfaces;

import com.dordatec.ble.connection.infra.models.CharacteristicData;
import com.dordatec.ble.connection.infra.models.DescriptorData;

public interface PeripheralDataListener extends BleDataErrorListener {
	void onCharacteristicRead(CharacteristicData characteristicData);
	void onCharacteristicWrite(CharacteristicData characteristicData);
	void onCharacteristicChanged(CharacteristicData characteristicData);
	void onDescriptorWrite(DescriptorData descriptorData);
	void onDescriptorRead(DescriptorData descriptorData);
}
