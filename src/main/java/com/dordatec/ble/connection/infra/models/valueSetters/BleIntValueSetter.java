/*
 * Writes a fixed integer into a characteristic's value using a given format type and byte offset,
 * and reports the integer's decimal text for printing.
 */
package com.dordatec.ble.connection.infra.models.valueSetters;

import android.bluetooth.BluetoothGattCharacteristic;

public class BleIntValueSetter implements BleValueSetter {

	private final int value;
	private final int formatType;
	private final int offset;

	public BleIntValueSetter(int value, int formatType, int offset) {
		this.value = value;
		this.formatType = formatType;
		this.offset = offset;
	}

	@Override
	public void setValue(BluetoothGattCharacteristic characteristic) {
		characteristic.setValue(value, formatType, offset);
	}

	@Override
	public String getPrintableValue() {
		// Only the number is printed; the format type and offset are left out.
		return value + "";
	}
}
