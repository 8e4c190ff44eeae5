/*
 * Turns local notification delivery for one characteristic on or off as a BleOperation. execute
 * resolves the characteristic from the stored data and calls setCharacteristicNotification with
 * the stored flag. Android's call only changes delivery on this side and writes nothing to the
 * peripheral. ConnectedState writes the client configuration descriptor as a separate operation
 * when that is wanted. A failed lookup or a false return is reported as
 * BLE_SET_NOTIFICATION_ERROR.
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

public class SetCharacteristicNotificationOperation implements BleOperation {

    private static final String LOG_TAG = SetCharacteristicNotificationOperation.class.getSimpleName();

    private CharacteristicData mCharacteristicData;
    /**
     * True enables notifications and false disables them; it is fixed when the operation is built.
     */
    private boolean mEnable;

    public SetCharacteristicNotificationOperation(CharacteristicData characteristicData, boolean enable) {
        mCharacteristicData = characteristicData;
        mEnable = enable;
    }

    @Override
    public void execute(BluetoothGatt bluetoothGatt, BleDataErrorListener bleDataErrorListener) {
        Logger.d(LOG_TAG, "execute()");

        BluetoothGattCharacteristic characteristic = BleUtils.getCharacteristic(bluetoothGatt, mCharacteristicData);
        // No characteristic on this GATT means the flag cannot be applied; the listener, which
        // must be non-null, gets the error and execute stops.
        if (characteristic == null) {
            bleDataErrorListener.onBleError(new BleError(BleErrorType.BLE_SET_NOTIFICATION_ERROR), mCharacteristicData);
            return;
        }

        // Android returns false when it cannot register or unregister the characteristic; a true
        // result has no later GATT callback of its own.
        if (!bluetoothGatt.setCharacteristicNotification(characteristic, mEnable)) {
            Logger.e(LOG_TAG, "The requested notification status operation failed to initiate");
            bleDataErrorListener.onBleError(new BleError(BleErrorType.BLE_SET_NOTIFICATION_ERROR), mCharacteristicData);
        }
    }

    /**
     * Reports BLE_TIMEOUT whatever error type is passed, and only when a listener is given.
     */
    @Override
    public void onTimeout(BluetoothGatt bluetoothGatt, BleDataErrorListener bleDataErrorListener, BleErrorType bleErrorType) {
        if (bleDataErrorListener != null) {
            bleDataErrorListener.onBleError(new BleError(BleErrorType.BLE_TIMEOUT), mCharacteristicData);
        }
    }
}
