/*
 * Runs at most one BLE scan at a time and forwards its results and errors to one registered
 * listener. The current ScanState answers each request with the next state, or with null to
 * refuse. setState swaps that state in under a lock, and then the new state's init starts or stops
 * the platform scanner with the shared callback. A do-nothing listener stands in whenever no one
 * owns the scan.
 */
package com.dordatec.ble.connection.infra.scanner;

import com.dordatec.ble.connection.enums.BleErrorType;
import com.dordatec.ble.connection.infra.models.BleDevice;
import com.dordatec.ble.connection.infra.models.BleError;
import com.dordatec.ble.connection.interfaces.BleScanListener;
import com.dordatec.ble.connection.interfaces.ScanState;
import com.dordatec.ble.utils.BleEnabledResult;
import com.dordatec.ble.utils.BleUtils;
import com.dordatec.ble.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

import timber.log.Timber;

@SuppressWarnings("WeakerAccess")
public class BleScanner {

    private static final String LOG_TAG = BleScanner.class.getSimpleName();
    /**
     * Static, so all BleScanner instances take turns on one monitor when they swap state.
     */
    private static final Object LOCK = new Object();

    private BleScanListener mBleScanListener = new NullBleScanListener();
	private ScanState mScanState = new NotScanningState();

	public boolean isScanning() {
		return mScanState instanceof ScanningState;
	}

	public void startScan(BleScanListener bleScanListener) {

		startScan(bleScanListener, null);
	}

    public void startScan(BleScanListener bleScanListener, ArrayList<BleScanFilter> bleScanFilters) {

		BleEnabledResult bleEnabledResult = BleUtils.isBleEnabled();
		if(!bleEnabledResult.isEnabled()){

			bleScanListener.onBleError(new BleError(bleEnabledResult.getErrorType()));
			return;
		}

		// Fails when a scan is already running, because ScanningState answers null, or when
		// another thread changed the state first. A malformed service UUID in the filters throws
		// from here before any state change.
		if (!setState(mScanState, mScanState.startScan(bleScanFilters))) {
			bleScanListener.onBleError(new BleError(BleErrorType.BLE_START_SCAN_FAILED));
            // With no listener registered, a refused start falls back to stopping, so a scan that
            // nobody owns is shut down.
            if (mBleScanListener.getClass() == NullBleScanListener.class)
                setState(mScanState, mScanState.stopScan());
			return;
		}

		// The listener is set only after the scan has started, so results that arrive in between
		// go to the previous listener.
		mBleScanListener = bleScanListener;
	}

	public void stopScan(BleScanListener bleScanListener) {

		// Only the registered listener may stop a scan; when none is registered, any caller can.
		if (mBleScanListener != bleScanListener && !(mBleScanListener.getClass() == NullBleScanListener.class)) {
			Logger.w(LOG_TAG, "Trying to stop scan with a different " + BleScanListener.class.getSimpleName());
			bleScanListener.onBleError(new BleError(BleErrorType.BLE_STOP_SCAN_FAILED));
			return;
		}
		// Cleared before stopping so that no further results reach the old listener.
		mBleScanListener = new NullBleScanListener();

        setState(mScanState, mScanState.stopScan());
	}

	private final ScanCallback mScanCallback = new ScanCallback() {
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			super.onScanResult(callbackType, result);
			onBleDeviceFound(result);
		}

		@Override
		public void onBatchScanResults(List<ScanResult> results) {
			super.onBatchScanResults(results);
			for (ScanResult result : results) {
				onBleDeviceFound(result);
			}
		}

		@Override
		public void onScanFailed(int errorCode) {
			super.onScanFailed(errorCode);

			String errorText;
			switch (errorCode) {
				case ScanCallback.SCAN_FAILED_ALREADY_STARTED:
					errorText = "SCAN_FAILED_ALREADY_STARTED";
					break;

				case ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED:
					errorText = "SCAN_FAILED_APPLICATION_REGISTRATION_FAILED";
					break;

				case ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED:
					errorText = "SCAN_FAILED_FEATURE_UNSUPPORTED";
					break;

				case ScanCallback.SCAN_FAILED_INTERNAL_ERROR:
					errorText = "SCAN_FAILED_INTERNAL_ERROR";
					break;

				default:
					errorText = "Unknown error code " + errorCode;
					break;
			}

			Logger.e(LOG_TAG, "Scan Failed: " + errorText);
            // Moves to NotScanningState, whose init stops the scanner. The listener stays
            // registered, so it still hears the error.
            setState(mScanState, mScanState.onScanFailed());
            mBleScanListener.onBleError(new BleError(BleErrorType.BLE_SCAN_ERROR));
		}
	};

	private void onBleDeviceFound(ScanResult scanResult) {

		BleDevice bleDevice = new BleDevice(scanResult);

		Logger.v(LOG_TAG, "Ble device found: Address = [" + bleDevice.getAddress() + "]" + ", Name =  "
                + bleDevice.getName());

		mBleScanListener.onBleDeviceFound(bleDevice);
	}

    private boolean setState(ScanState currentState, ScanState nextState) {

        // Compare-and-set: the swap happens only if no one replaced currentState in the meantime.
        synchronized (LOCK) {
            if (nextState == null)
                return false;
            if (currentState != mScanState)
                return false;

            mScanState = nextState;
        }

		// init runs outside the lock and only on a real change. NotScanningState returns itself
		// for stop and failure, so repeating those requests does nothing.
		if (currentState != nextState) {
            Timber.d("Moving ble scanner state " + currentState.getClass().getSimpleName() + " to state " + nextState.getClass().getSimpleName());
            nextState.init(mScanCallback);
        }

		return true;
	}
}
