/*
 * A GATT operation that runs on a BluetoothGatt and reports failures, timeouts included, to a data
 * error listener.
 */
package com.dordatec.ble.connection.interfaces;

import android.bluetooth.BluetoothGatt;

import com.dordatec.ble.connection.enums.BleErrorType;

public interface BleOperation {
	void execute(BluetoothGatt gatt, BleDataErrorListener errorListener);
	void onTimeout(BluetoothGatt gatt, BleDataErrorListener errorListener, BleErrorType timeoutErrorType);
}
