/*
 * Wraps one descriptor write as a BleOperation. execute resolves the descriptor from the stored
 * DescriptorData and starts the write, and onTimeout reports a timeout. ConnectedState uses it for
 * the notification configuration descriptor as well as for direct writes. Failures found here are
 * reported as BLE_WRITE_DESCRIPTOR_ERROR.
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

public class WriteDescriptorOperation implements BleOperation {

    private static final String LOG_TAG = WriteDescriptorOperation.class.getSimpleName();

    /**
     * Identifies the descriptor to write and is returned with every error.
     */
    private DescriptorData mDescriptorData;

    public WriteDescriptorOperation(DescriptorData descriptorData) {
        this.mDescriptorData = descriptorData;
    }

    @Override
    public void execute(BluetoothGatt bluetoothGatt, BleDataErrorListener bleDataErrorListener) {
        Logger.d(LOG_TAG, "execute()");

        BluetoothGattDescriptor descriptor = BleUtils.getDescriptor(bluetoothGatt, mDescriptorData);
        // No matching descriptor means nothing is sent; the listener must be non-null, as it is
        // called without a check.
        if (descriptor == null) {
            bleDataErrorListener.onBleError(new BleError(BleErrorType.BLE_WRITE_DESCRIPTOR_ERROR), mDescriptorData);
            return;
        }

        // Writes the value currently held by the descriptor object; false means the write was not
        // started, and true means a completion callback should follow.
        if (!bluetoothGatt.writeDescriptor(descriptor)) {
            Logger.e(LOG_TAG, "The write descriptor operation failed to initiate");
            bleDataErrorListener.onBleError(new BleError(BleErrorType.BLE_WRITE_DESCRIPTOR_ERROR), mDescriptorData);
        }
    }

    /**
     * Always reports BLE_TIMEOUT, whatever error type is passed, and only to a non-null listener.
     */
    @Override
    public void onTimeout(BluetoothGatt bluetoothGatt, BleDataErrorListener bleDataErrorListener, BleErrorType bleErrorType) {
        if (bleDataErrorListener != null) {
            bleDataErrorListener.onBleError(new BleError(BleErrorType.BLE_TIMEOUT), mDescriptorData);
        }
    }
}
