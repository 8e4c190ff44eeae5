/*
 * Commands issued to one BLE device: service discovery, characteristic reads and writes,
 * notification toggling, descriptor access, and release through dispose. Outcomes are reported to
 * the PeripheralListener set here. Writes and descriptor calls take locked operation parameters,
 * while characteristic reads take plain ones.
 */
package com.dordatec.ble.connection.interfaces;

import com.dordatec.ble.connection.infra.models.CharacteristicData;
import com.dordatec.ble.connection.infra.models.DescriptorData;
import com.dordatec.ble.connection.infra.models.operationParameters.BleLockedOperationParameters;
import com.dordatec.ble.connection.infra.models.operationParameters.BleOperationParameters;

public interface PeripheralController {
	/**
	 * PeripheralImpl calls this and then replaces its reference with a NullPeripheralController,
	 * so a controller is not reused after dispose.
	 */
	void dispose();
	void setPeripheralListener(PeripheralListener peripheralListener);
	void discoverServices();
	void readCharacteristic(CharacteristicData characteristicData, BleOperationParameters bleOperationParameters);
	void writeCharacteristic(CharacteristicData characteristicData, BleLockedOperationParameters bleOperationParameters);
	void enableCharacteristicNotification(CharacteristicData characteristicData, boolean writeDescriptor);
	void disableCharacteristicNotification(CharacteristicData characteristicData, boolean writeDescriptor);
	void readDescriptor(DescriptorData descriptorData, BleLockedOperationParameters bleLockedOperationParameters);
	void writeDescriptor(DescriptorData descriptorData, BleLockedOperationParameters bleLockedOperationParameters);
}
