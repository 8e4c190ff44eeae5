/*
 * Carries the outcome of a BLE readiness check, whether scanning can proceed, and, when it cannot,
 * which BleErrorType blocked it.
 */
package com.dordatec.ble.utils;

import com.dordatec.ble.connection.enums.BleErrorType;

public class BleEnabledResult {

    private boolean mIsEnabled;
    /**
     * Null when mIsEnabled is true, as isBleEnabled builds it.
     */
    private BleErrorType mErrorType;

    public BleEnabledResult(boolean isEnabled, BleErrorType errorType) {
        mIsEnabled = isEnabled;
        mErrorType = errorType;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public BleErrorType getErrorType() {
        return mErrorType;
    }

}
