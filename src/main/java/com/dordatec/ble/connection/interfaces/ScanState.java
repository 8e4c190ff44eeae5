/*
 * One state in a scanner state machine: each scan call returns the state that should replace the
 * current one.
 */
package com.dordatec.ble.connection.interfaces;

import com.dordatec.ble.connection.infra.scanner.BleScanFilter;

import java.util.ArrayList;

import no.nordicsemi.android.support.v18.scanner.ScanCallback;

public interface ScanState {
	void init(ScanCallback scanCallback);
	ScanState startScan(ArrayList<BleScanFilter> bleScanFilters);
	ScanState stopScan();
	ScanState onScanFailed();
}
