/*
 * Groups one operation with its parameters, target gatt and error listener. The executor uses it
 * to record the operation it is running and, after a status 137 response, to hold that operation
 * as the pending one.
 */
package com.dordatec.ble.connection.infra.models;

import android.bluetooth.BluetoothGatt;

import com.dordatec.ble.connection.infra.models.operationParameters.BleOperationParameters;
import com.dordatec.ble.connection.interfaces.BleDataErrorListener;
import com.dordatec.ble.connection.interfaces.BleOperation;

public class BleOperationModel {

    private final BleOperation mBleOperation;
    private final BleOperationParameters mBleOperationParameters;
    private final BluetoothGatt mBluetoothGatt;
    private final BleDataErrorListener mBleDataErrorListener;

    /**
     * All four fields are final and stored exactly as given, with no null checks or defaults.
     */
    public BleOperationModel(BleOperation bleOperation, BleOperationParameters bleOperationParameters, BluetoothGatt bluetoothGatt, BleDataErrorListener bleDataErrorListener) {
        mBleOperation = bleOperation;
        mBleOperationParameters = bleOperationParameters;
        mBluetoothGatt = bluetoothGatt;
        mBleDataErrorListener = bleDataErrorListener;
    }

    public BleOperation getBleOperation() {
        return mBleOperation;
    }

    public BleOperationParameters getBleOperationParameters() {
        return mBleOperationParameters;
    }

    public BluetoothGatt getBluetoothGatt() {
        return mBluetoothGatt;
    }

    public BleDataErrorListener getBleDataErrorListener() {
        return mBleDataErrorListener;
    }
}
