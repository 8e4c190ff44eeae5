/*
 * Listener that only logs, used while no caller owns the scan. BleScanner checks for this class to
 * tell that no listener is registered.
 */
package com.dordatec.ble.connection.infra.scanner;

import com.dordatec.ble.connection.infra.models.BleDevice;
import com.dordatec.ble.connection.infra.models.BleError;
import com.dordatec.ble.connection.interfaces.BleScanListener;
import com.dordatec.ble.utils.Logger;

class NullBleScanListener implements BleScanListener {

    private static final String LOG_TAG = NullBleScanListener.class.getSimpleName();

    @Override
    public void onBleError(BleError bleError) {
        Logger.w(LOG_TAG, "onBleError");
    }

    @Override
    public void onBleDeviceFound(BleDevice bleDevice) {
        Logger.v(LOG_TAG, "onBleDeviceFound");
    }
}
