/*
 * The active scan state, holding the scan filters it converts once at construction. Its init
 * starts the platform scanner in low-latency mode with those filters. A second start is refused
 * with null, and stop or failure move to a fresh NotScanningState.
 */
package com.dordatec.ble.connection.infra.scanner;

import android.os.ParcelUuid;
import android.text.TextUtils;

import com.dordatec.ble.connection.interfaces.ScanState;
import com.dordatec.ble.utils.BleUtils;
import com.dordatec.ble.utils.Logger;

import java.util.ArrayList;
import java.util.UUID;

import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

class ScanningState implements ScanState {

    private static final String LOG_TAG = ScanningState.class.getSimpleName();
    /**
     * Built once and shared by every ScanningState.
     */
    private static final ScanSettings msScanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();

    private final ArrayList<ScanFilter> mScanFilters = new ArrayList<>();

    ScanningState(ArrayList<BleScanFilter> bleScanFilters) {

        // A null filter list leaves mScanFilters empty, so the scanner is started with no filters.
        if (bleScanFilters == null)
            return;

        for (final BleScanFilter bleScanFilter : bleScanFilters) {

            // Each BleScanFilter becomes one ScanFilter. An empty or null service UUID sets no
            // UUID. A non-empty one must parse with UUID.fromString, or the constructor throws
            // IllegalArgumentException.
            mScanFilters.add(new ScanFilter.Builder()

                    .setDeviceAddress(bleScanFilter.getAddress())

                    .setDeviceName(bleScanFilter.getName())

                    .setServiceUuid(TextUtils.isEmpty(bleScanFilter.getServiceUuid()) ? null : new ParcelUuid(UUID.fromString(bleScanFilter.getServiceUuid())))

                    .build());
        }

    }

    @Override
    public ScanState startScan(ArrayList<BleScanFilter> bleScanFilters) {
        Logger.e(LOG_TAG, "Trying to start scan while scanning");
        // Null makes BleScanner.setState refuse the change, which the caller receives as
        // BLE_START_SCAN_FAILED.
        return null;
    }

    @Override
    public ScanState stopScan() {
        Logger.d(LOG_TAG, "stopScan()");
        return new NotScanningState();
    }

    @Override
    public ScanState onScanFailed() {
        Logger.e(LOG_TAG, "onScanFailed()");
        return new NotScanningState();
    }

    /**
     * A start exception is reported as a failed scan, which leaves this state, and is then thrown
     * on to the caller of startScan.
     */
    @Override
    public void init(ScanCallback scanCallback) {
        Logger.d(LOG_TAG, "Scan started");

        try {
            BleUtils.getBluetoothLeScanner().startScan(mScanFilters, msScanSettings, scanCallback);
        } catch (Exception e) {
            Logger.e(LOG_TAG, "onScanFailed() with exception " + e.getLocalizedMessage());
            scanCallback.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
            throw e;
        }
    }
}
