/*
 * Puts a value into a characteristic and describes that value as text.
 */
package com.dordatec.ble.connection.infra.models.valueSetters;

import android.bluetooth.BluetoothGattCharacteristic;

public interface BleValueSetter {
	void setValue(BluetoothGattCharacteristic characteristic);
	String getPrintableValue();
}
