/*
 * Wraps one characteristic write as a BleOperation. execute resolves the characteristic from the
 * stored CharacteristicData, forces write-with-response and starts the write. onTimeout reports a
 * timeout for the same data. A failed lookup or a refused request is reported as BLE_WRITE_ERROR;
 * a started write completes through the GATT callback.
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

public class WriteCharacteristicOperation implements BleOperation {

    private static final String LOG_TAG = WriteCharacteristicOperation.class.getSimpleName();

    /**
     * Identifies the characteristic to write; it is returned with every error so the listener
     * knows which write failed.
     */
    private CharacteristicData mCharacteristicData;

    public WriteCharacteristicOperation(CharacteristicData characteristicData) {
        this.mCharacteristicData = characteristicData;
    }

    @Override
    public void execute(BluetoothGatt bluetoothGatt, BleDataErrorListener bleDataErrorListener) {
        Logger.d(LOG_TAG, "execute()");

        BluetoothGattCharacteristic characteristic = BleUtils.getCharacteristic(bluetoothGatt, mCharacteristicData);
        // The characteristic must exist on the discovered services; otherwise the listener, which
        // must be non-null, is told and nothing is written.
        if (characteristic == null) {
            bleDataErrorListener.onBleError(new BleError(BleErrorType.BLE_WRITE_ERROR), mCharacteristicData);
            return;
        }

        // Default write type asks for a response from the peripheral, so completion comes back
        // through the write callback rather than right away.
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

        // Sends whatever value the characteristic object holds at this point; false means Android
        // did not start the write.
        if (!bluetoothGatt.writeCharacteristic(characteristic)) {
            Logger.e(LOG_TAG, "The write characteristic operation failed to initiate");
            bleDataErrorListener.onBleError(new BleError(BleErrorType.BLE_WRITE_ERROR), mCharacteristicData);
        }
    }

    /**
     * The passed error type is ignored: a non-null listener always receives BLE_TIMEOUT.
     */
    @Override
    public void onTimeout(BluetoothGatt bluetoothGatt, BleDataErrorListener bleDataErrorListener, BleErrorType bleErrorType) {
        if (bleDataErrorListener != null) {
            bleDataErrorListener.onBleError(new BleError(BleErrorType.BLE_TIMEOUT), mCharacteristicData);
        }
    }
}
