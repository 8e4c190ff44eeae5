/*
 * The idle scan state. A start request yields a new ScanningState built from the filters. Stop and
 * failure return this same instance, so BleScanner sees no change and runs no init.
 */
package com.dordatec.ble.connection.infra.scanner;

import com.dordatec.ble.connection.interfaces.ScanState;
import com.dordatec.ble.utils.BleUtils;
import com.dordatec.ble.utils.Logger;

import java.util.ArrayList;

import no.nordicsemi.android.support.v18.scanner.ScanCallback;

class NotScanningState implements ScanState {

    private static final String LOG_TAG = NotScanningState.class.getSimpleName();

    @Override
    public ScanState startScan(ArrayList<BleScanFilter> bleScanFilters) {
        return new ScanningState(bleScanFilters);
    }

    @Override
    public ScanState stopScan() {
        Logger.w(LOG_TAG, "stopScan(), Already not scanning");
        return this;
    }

    @Override
    public ScanState onScanFailed() {
        Logger.w(LOG_TAG, "onScanFailed");
        return this;
    }

    @Override
    public void init(ScanCallback scanCallback) {
        Logger.d(LOG_TAG, "Scan stopped");
        BleUtils.getBluetoothLeScanner().stopScan( scanCallback);
    }
}
