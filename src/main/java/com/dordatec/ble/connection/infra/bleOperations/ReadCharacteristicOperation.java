/*
 * Wraps one GATT characteristic read as a BleOperation. execute looks up the characteristic named
 * by the stored CharacteristicData on the given BluetoothGatt and asks Android to read it, and
 * onTimeout reports a timeout for the same data. Only a failed lookup or a refused request is
 * reported from here; a read that starts finishes through the GATT callback.
 */
package com.dordatec.ble.connection.infra.bleOperations;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.dordatec.ble.connection.enums.BleErrorType;
import com.dordatec.ble.connection.infra.models.BleError;
import com.dordatec.ble.connection.infra.models.CharacteristicData;
import com.dordatec.ble.connection.interfaces.BleDataErrorListener;
import com.dordatec.ble.connection.interfaces.BleOperation;
import com.dordatec.ble.utils.BleUtils;
import com.dordatec.ble.utils.Logger;

public class ReadCharacteristicOperation implements BleOperation {

    private static final String LOG_TAG = ReadCharacteristicOperation.class.getSimpleName();

    /**
     * Names the target characteristic, and is handed back to the listener with every error so the
     * caller can tell which request failed.
     */
    private CharacteristicData mCharacteristicData;

    public ReadCharacteristicOperation(CharacteristicData characteristicData) {
        mCharacteristicData = characteristicData;
    }

    @Override
    public void execute(BluetoothGatt bluetoothGatt, BleDataErrorListener bleDataErrorListener) {
        Logger.d(LOG_TAG, "execute()");

        BluetoothGattCharacteristic characteristic = BleUtils.getCharacteristic(bluetoothGatt, mCharacteristicData);
        // Null means the characteristic was not found on this GATT, so the listener gets
        // BLE_READ_ERROR and no request is sent; the listener is called without a null check, so
        // it must be non-null.
        if (characteristic == null) {
            bleDataErrorListener.onBleError(new BleError(BleErrorType.BLE_READ_ERROR), mCharacteristicData);
            return;
        }

        // False means Android would not start the read; true only means the request went out, and
        // the value arrives later through the GATT callback.
        if (!bluetoothGatt.readCharacteristic(characteristic)) {
            Logger.e(LOG_TAG, "The read characteristic operation failed to initiate");
            bleDataErrorListener.onBleError(new BleError(BleErrorType.BLE_READ_ERROR), mCharacteristicData);
        }
    }

    /**
     * The passed error type is not used: the listener always receives BLE_TIMEOUT with this
     * operation's data, and a null listener is skipped.
     */
    @Override
    public void onTimeout(BluetoothGatt bluetoothGatt, BleDataErrorListener bleDataErrorListener, BleErrorType bleErrorType) {
        if (bleDataErrorListener != null) {
            bleDataErrorListener.onBleError(new BleError(BleErrorType.BLE_TIMEOUT), mCharacteristicData);
        }
    }
}
