/*
 * Holds the BleErrorType of a failed operation. It is set once at construction and only read
 * afterwards.
 */
package com.dordatec.ble.connection.infra.models;

import com.dordatec.ble.connection.enums.BleErrorType;

public class BleError {

    private BleErrorType mBleErrorType;

    public BleError(BleErrorType bleErrorType) {
        mBleErrorType = bleErrorType;
    }

    public BleErrorType getBleErrorType() {
        return mBleErrorType;
    }
}
