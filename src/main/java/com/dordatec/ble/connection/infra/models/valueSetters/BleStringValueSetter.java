/*
 * Replaces a characteristic's whole value with a fixed string, and prints that same string, which
 * may be null.
 */
package com.dordatec.ble.connection.infra.models.valueSetters;

import android.bluetooth.BluetoothGattCharacteristic;

public class BleStringValueSetter implements BleValueSetter {

	private final String value;

	public BleStringValueSetter(String value) {
		this.value = value;
	}

	@Override
	public void setValue(BluetoothGattCharacteristic characteristic) {
		characteristic.setValue(value);
	}

	@Override
	public String getPrintableValue() {
		return value;
	}
}
