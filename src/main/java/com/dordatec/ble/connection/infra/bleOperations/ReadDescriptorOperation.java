/*
 * Wraps one GATT descriptor read as a BleOperation. execute resolves the descriptor described by
 * the stored DescriptorData and starts the read, and onTimeout reports a timeout for that
 * descriptor. Failures found here are reported as BLE_READ_DESCRIPTOR_ERROR; a started read
 * completes through the GATT callback.
 */
package com.dordatec.ble.connection.infra.bleOperations;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

import com.dordatec.ble.connection.enums.BleErrorType;
import com.dordatec.ble.connection.infra.models.BleError;
import com.dordatec.ble.connection.infra.models.DescriptorData;
import com.dordatec.ble.connection.interfaces.BleDataErrorListener;
import com.dordatec.ble.connection.interfaces.BleOperation;
import com.dordatec.ble.utils.BleUtils;
import com.dordatec.ble.utils.Logger;

public class ReadDescriptorOperation implements BleOperation {

    private static final String LOG_TAG = ReadDescriptorOperation.class.getSimpleName();

    /**
     * Identifies the descriptor and is passed back with every error this operation reports.
     */
    private DescriptorData mDescriptorData;

    public ReadDescriptorOperation(DescriptorData descriptorData) {
        mDescriptorData = descriptorData;
    }

    @Override
    public void execute(BluetoothGatt bluetoothGatt, BleDataErrorListener bleDataErrorListener) {
        Logger.d(LOG_TAG, "execute()");

        BluetoothGattDescriptor descriptor = BleUtils.getDescriptor(bluetoothGatt, mDescriptorData);
        // Null means the descriptor could not be resolved on this GATT, so nothing is sent; the
        // listener must be non-null, since it is called unchecked.
        if (descriptor == null) {
            bleDataErrorListener.onBleError(new BleError(BleErrorType.BLE_READ_DESCRIPTOR_ERROR), mDescriptorData);
            return;
        }

        // False means the read was not started; true does not mean it succeeded, only that a
        // callback should follow.
        if (!bluetoothGatt.readDescriptor(descriptor)) {
            Logger.e(LOG_TAG, "The read descriptor operation failed to initiate");
            bleDataErrorListener.onBleError(new BleError(BleErrorType.BLE_READ_DESCRIPTOR_ERROR), mDescriptorData);
        }
    }

    /**
     * Ignores the passed error type and always reports BLE_TIMEOUT; a null listener is skipped.
     */
    @Override
    public void onTimeout(BluetoothGatt bluetoothGatt, BleDataErrorListener bleDataErrorListener, BleErrorType bleErrorType) {
        if (bleDataErrorListener != null) {
            bleDataErrorListener.onBleError(new BleError(BleErrorType.BLE_TIMEOUT), mDescriptorData);
        }
    }
}
