/*
 * Null-object BleErrorListener that only writes a warning log line for each error, so callers can
 * report errors without a null check.
 */
package com.dordatec.ble.connection.infra.models;

import com.dordatec.ble.connection.interfaces.BleErrorListener;
import com.dordatec.ble.utils.Logger;

public class NullBleErrorListener implements BleErrorListener {
    private static final String LOG_TAG = NullBleErrorListener.class.getSimpleName();

    @Override
    public void onBleError(BleError error) {
        Logger.w(LOG_TAG, "onBleError");
    }
}
