/*
 * Runs BLE operations one at a time on a single worker thread. A one-permit fair semaphore is held
 * by locked operations from issue until their GATT response, a timeout or an issue error. Each
 * task may arm a timeout on a separate handler thread. Response callbacks, called from outside,
 * cancel that timeout, release the permit and forward success or failure to a
 * PeripheralDataListener. mTimedOut, mLockHeld and mPendingBleOperation are shared between the
 * worker, the handler thread and the callback thread. dispose stops both threads and lets a
 * waiting task wake and abort.
 */
package com.dordatec.ble.connection.infra.models;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import com.dordatec.ble.connection.enums.BleErrorType;
import com.dordatec.ble.connection.infra.bleOperations.ReadCharacteristicOperation;
import com.dordatec.ble.connection.infra.bleOperations.ReadDescriptorOperation;
import com.dordatec.ble.connection.infra.bleOperations.SetCharacteristicNotificationOperation;
import com.dordatec.ble.connection.infra.bleOperations.WriteCharacteristicOperation;
import com.dordatec.ble.connection.infra.bleOperations.WriteDescriptorOperation;
import com.dordatec.ble.connection.infra.models.operationParameters.BleLockedOperationParameters;
import com.dordatec.ble.connection.infra.models.operationParameters.BleNoLockOperationParameters;
import com.dordatec.ble.connection.infra.models.operationParameters.BleOperationParameters;
import com.dordatec.ble.connection.interfaces.BleDataErrorListener;
import com.dordatec.ble.connection.interfaces.BleOperation;
import com.dordatec.ble.connection.interfaces.PeripheralDataListener;
import com.dordatec.ble.utils.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class is responsible for executing Ble operations in an ordered, non-blocking and synced manner.
 * It executes each {@link BleOperation} on a {@link BluetoothGatt} and forwards the responses to the {@link PeripheralDataListener}.
 */
public class BleOperationExecutor {

    private static final String LOG_TAG = BleOperationExecutor.class.getSimpleName();

    private final Context mContext;
    private final BleDevice mBleDevice;

    /**
     * A locked task waiting for the permit blocks the only worker thread, so every task queued
     * after it, locked or not, waits too.
     */
    private final Semaphore mLock = new Semaphore(1, true); // single permit, fair order
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Set by the timeout callback and read by the response callbacks, so a response that arrives
     * after its timeout was reported is dropped.
     */
    private final AtomicBoolean mTimedOut = new AtomicBoolean(false);
    /**
     * True while a locked operation holds the permit, so it is given back only once.
     */
    private final AtomicBoolean mLockHeld = new AtomicBoolean(false);

    private BleOperationModel mCurrentBleOperation;
    /**
     * Set only when a characteristic response has status 137. While it is set, a timeout is
     * reported as BLE_TIMEOUT_AFTER_AUTHENTICATION_PROBLEM.
     */
    private BleOperationModel mPendingBleOperation;

    private Handler mHandler = null;

    public BleOperationExecutor(final Context context,
                                final BleDevice bleDevice) {
        mContext = context;
        mBleDevice = bleDevice;

        startHandlerThread();

        final IntentFilter pairingRequestFilter = new IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST);
        pairingRequestFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
    }

    private void startHandlerThread() { // background thread that runs the timeout callbacks
        final HandlerThread handlerThread = new HandlerThread("HandlerThread");
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper());
    }

    public void readCharacteristic(final CharacteristicData characteristicData,
                                   final BleOperationParameters bleOperationParameters,
                                   final BluetoothGatt bluetoothGatt,
                                   final BleDataErrorListener bleDataErrorListener) {
        // A null parameters argument is replaced with a fresh BleLockedOperationParameters. The
        // write and descriptor calls do the same.
        executeOperation(new ReadCharacteristicOperation(characteristicData), getLockedParameters(bleOperationParameters), bluetoothGatt, bleDataErrorListener);
    }

    public void writeCharacteristic(final CharacteristicData characteristicData,
                                    final BleLockedOperationParameters bleLockedOperationParameters,
                                    final BluetoothGatt bluetoothGatt,
                                    final BleDataErrorListener bleDataErrorListener) {
        executeOperation(new WriteCharacteristicOperation(characteristicData), getLockedParameters(bleLockedOperationParameters), bluetoothGatt, bleDataErrorListener);
    }

    public void setCharacteristicNotification(final CharacteristicData characteristicData,
                                              final boolean enable,
                                              final BluetoothGatt bluetoothGatt,
                                              final BleDataErrorListener bleDataErrorListener) {
        // Passes BleNoLockOperationParameters rather than caller parameters, so the caller cannot
        // supply a timeout. The task still waits on the worker behind any queued locked task.
        executeOperation(new SetCharacteristicNotificationOperation(characteristicData, enable), new BleNoLockOperationParameters(), bluetoothGatt, bleDataErrorListener);
    }

    public void readDescriptor(final DescriptorData descriptorData,
                               final BleLockedOperationParameters bleLockedOperationParameters,
                               final BluetoothGatt bluetoothGatt,
                               final BleDataErrorListener bleDataErrorListener) {
        executeOperation(new ReadDescriptorOperation(descriptorData), getLockedParameters(bleLockedOperationParameters), bluetoothGatt, bleDataErrorListener);
    }

    public void writeDescriptor(final DescriptorData descriptorData,
                                final BleLockedOperationParameters bleLockedOperationParameters,
                                final BluetoothGatt bluetoothGatt,
                                final BleDataErrorListener bleDataErrorListener) {
        executeOperation(new WriteDescriptorOperation(descriptorData), getLockedParameters(bleLockedOperationParameters), bluetoothGatt, bleDataErrorListener);
    }

    private BleOperationParameters getLockedParameters(BleOperationParameters bleOperationParameters) {
        return bleOperationParameters == null ? new BleLockedOperationParameters() : bleOperationParameters;
    }

    private void executeOperation(final BleOperation bleOperation, final BleOperationParameters parameters, final BluetoothGatt bluetoothGatt, final BleDataErrorListener bleDataErrorListener) {

        // Recorded on the calling thread at submit time, before the task runs, so with tasks
        // queued it names the latest submission. It is recorded even when the executor is already
        // shut down.
        mCurrentBleOperation = new BleOperationModel(bleOperation, parameters, bluetoothGatt, bleDataErrorListener);

        Logger.d(LOG_TAG, "executeOperation(" + bleOperation.getClass().getSimpleName() + ")");

        // Checked before submitting because a shut-down executor rejects new tasks with an
        // exception.
        if (mExecutor.isShutdown()) {
            Logger.w(LOG_TAG, "in disposed state, aborting " + bleOperation.getClass().getSimpleName() + " execution");
            return;
        }

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {

                // shutdown still runs tasks that were already queued, so each queued task checks
                // again before doing anything.
                if (mExecutor.isShutdown()) {
                    Logger.w(LOG_TAG, "in disposed state, aborting " + bleOperation.getClass().getSimpleName() + " execution");
                    return;
                }

                final boolean shouldLock = parameters.shouldLock();

                if (shouldLock) {
                    mLock.acquireUninterruptibly(); // won't release until operation times-out or ends
                }

                // Checked again after the wait, since dispose releases a permit and may be what
                // woke this thread.
                if (mExecutor.isShutdown()) {
                    Logger.w(LOG_TAG, "in disposed state, aborting " + bleOperation.getClass().getSimpleName() + " execution");
                    mLock.release();
                    return;
                }

                if (shouldLock) {
                    mLockHeld.set(true);
                }

                // Cleared before arming the new countdown, so a flag left by an earlier timeout
                // cannot mark this operation's response as late.
                mTimedOut.set(false);

                final Long timeoutMillis = parameters.getTimeoutMillis();
                if (timeoutMillis != null) {
                    // Example: a locked write with a 5000 ms timeout gets no response. The handler
                    // thread frees the permit, sets mTimedOut and calls onTimeout with
                    // BLE_TIMEOUT, and a response arriving later sees mTimedOut true and is not
                    // forwarded. With a null timeout nothing is armed, so a locked operation waits
                    // for a response or an issue error.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Logger.w(LOG_TAG, "Reached timeout for " + bleOperation.getClass().getSimpleName());
                            // If a response already ended the operation, mLockHeld is false and
                            // this release does nothing.
                            if (shouldLock) {
                                releaseLock();
                            }
                            mTimedOut.set(true);

                            final BleErrorType bleErrorType = mPendingBleOperation != null ? BleErrorType.BLE_TIMEOUT_AFTER_AUTHENTICATION_PROBLEM : BleErrorType.BLE_TIMEOUT;

                            bleOperation.onTimeout(bluetoothGatt, bleDataErrorListener, bleErrorType);
                        }
                    }, timeoutMillis);
                }

                // Runs on the worker thread with the permit still held for locked operations. A
                // response, the timeout or an issue error gives it back later.
                executeInternal(bleOperation, bluetoothGatt, shouldLock, bleDataErrorListener);
            }
        });
    }

    private void executeInternal(final BleOperation bleOperation, final BluetoothGatt bluetoothGatt, final boolean shouldLock, final BleDataErrorListener bleDataErrorListener) {
        // Wraps the caller's listener so a failure raised while issuing the call cancels the
        // countdown (unless a locked operation is still in flight) and frees the lock before
        // the error is forwarded.
        bleOperation.execute(bluetoothGatt, new BleDataErrorListener() {
            @Override
            public void onBleError(BleError bleError, DescriptorData descriptorData) {
                // cancelTimeoutCountdown clears every callback on the handler. A failing unlocked
                // operation therefore skips it while a locked one holds the permit, which leaves
                // that operation's timeout armed.
                if (shouldLock || !mLockHeld.get()) {
                    cancelTimeoutCountdown();
                }
                if (shouldLock) {
                    releaseLock();
                }
                bleDataErrorListener.onBleError(bleError, descriptorData);
            }

            @Override
            public void onBleError(BleError bleError, CharacteristicData characteristicData) {
                if (shouldLock || !mLockHeld.get()) {
                    cancelTimeoutCountdown();
                }
                if (shouldLock) {
                    releaseLock();
                }
                bleDataErrorListener.onBleError(bleError, characteristicData);
            }
        });
    }

    /**
     * Runs on every GATT response. It cancels the countdown, clears operation tracking and
     * releases the permit, if still held, for the next queued operation.
     */
    private void onOperationEnded() {
        Logger.d(LOG_TAG, "onOperationEnded()");
        cancelTimeoutCountdown();
        mCurrentBleOperation = null;
        mPendingBleOperation = null;
        releaseLock();
    }

    private void releaseLock() {
        // When the timeout and the response race, compareAndSet lets only the first of them flip
        // true to false and release. The second sees false and does nothing.
        if (mLockHeld.compareAndSet(true, false)) {
            mLock.release();
        }
    }

    private void cancelTimeoutCountdown() {
        Logger.d(LOG_TAG, "cancelTimeoutCountdown:");
        mTimedOut.set(false);
        // Removes all pending callbacks on the handler, not only the current operation's timeout.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Clears tracking and stops the handler thread and the executor. The release wakes a task
     * blocked in acquire, which then sees the shutdown and aborts, and later operation calls
     * return at once.
     */
    public void dispose() {
        Logger.d(LOG_TAG, "dispose()");
        mPendingBleOperation = null;
        mCurrentBleOperation = null;
        mHandler.removeCallbacksAndMessages(null);
        mHandler.getLooper().quit();
        mExecutor.shutdown();
        mLock.release();
    }

    // responses coming back from the Peripheral through success and error callbacks of BluetoothGatt (outside this class)

    public void onCharacteristicWrite(final CharacteristicData characteristicData, final boolean success, final int status, final PeripheralDataListener peripheralDataListener) {

        // Captured first because onOperationEnded nulls mCurrentBleOperation.
        final BleOperationModel endedBleOperation = mCurrentBleOperation;

        Logger.d(LOG_TAG, "onCharacteristicWrite() with response code = " + status);

        // Read before onOperationEnded, which resets mTimedOut to false through
        // cancelTimeoutCountdown. If it were read afterwards, every late response would look on
        // time.
        final boolean timedOut = mTimedOut.get();
        onOperationEnded();

        // Stored after onOperationEnded, which clears mPendingBleOperation; stored before, it
        // would be wiped at once. It stays until the next response or dispose.
        if (status == 137) {
            mPendingBleOperation = endedBleOperation;
        }

        // A timed-out operation was already reported through onTimeout, so the late response is
        // not forwarded, whatever its result.
        if (timedOut) {
            Logger.d(LOG_TAG, "onCharacteristicWrite: timed out!");
            return;
        }

        // A failed write reaches the listener as BLE_WRITE_RESPONSE_ERROR, and the raw status is
        // only logged.
        if (!success) {
            final BleError bleError = new BleError(BleErrorType.BLE_WRITE_RESPONSE_ERROR);
            peripheralDataListener.onBleError(bleError, characteristicData);
            return;
        }

        peripheralDataListener.onCharacteristicWrite(characteristicData);
    }

    public void onCharacteristicRead(final CharacteristicData characteristicData, final boolean success, final int status, final PeripheralDataListener peripheralDataListener) {

        Logger.d(LOG_TAG, "onCharacteristicRead() with response code = " + status);

        // Same ordering as onCharacteristicWrite: the operation and the timeout flag are captured
        // before onOperationEnded clears them.
        final BleOperationModel endedBleOperation = mCurrentBleOperation;

        final boolean timedOut = mTimedOut.get();
        onOperationEnded();

        if (status == 137) {
            mPendingBleOperation = endedBleOperation;
        }

        if (timedOut) {
            Logger.d(LOG_TAG, "onCharacteristicRead: timed out!");
            return;
        }

        if (!success) {
            final BleError bleError = new BleError(BleErrorType.BLE_READ_RESPONSE_ERROR);
            peripheralDataListener.onBleError(bleError, characteristicData);
            return;
        }

        peripheralDataListener.onCharacteristicRead(characteristicData);
    }

    public void onDescriptorRead(final DescriptorData descriptorData, final boolean success, final int status, final PeripheralDataListener peripheralDataListener) {

        Logger.d(LOG_TAG, "onDescriptorRead() with response code = " + status);

        final boolean timedOut = mTimedOut.get();
        // Descriptor responses never set mPendingBleOperation, so status 137 here only ends the
        // operation. It still clears any pending operation left earlier.
        onOperationEnded();

        if (timedOut) {
            Logger.d(LOG_TAG, "onDescriptorRead: timed out!");
            return;
        }

        if (!success) {
            final BleError bleError = new BleError(BleErrorType.BLE_READ_DESCRIPTOR_RESPONSE_ERROR);
            peripheralDataListener.onBleError(bleError, descriptorData);
            return;
        }

        peripheralDataListener.onDescriptorRead(descriptorData);
    }

    public void onDescriptorWrite(final DescriptorData descriptorData, final boolean success, final int status, final PeripheralDataListener peripheralDataListener) {

        Logger.d(LOG_TAG, "onDescriptorWrite() with response code = " + status);

        final boolean timedOut = mTimedOut.get();
        onOperationEnded();

        if (timedOut) {
            Logger.d(LOG_TAG, "onDescriptorWrite: timed out!");
            return;
        }

        if (!success) {
            final BleError bleError = new BleError(BleErrorType.BLE_WRITE_DESCRIPTOR_RESPONSE_ERROR);
            peripheralDataListener.onBleError(bleError, descriptorData);
            return;
        }

        peripheralDataListener.onDescriptorWrite(descriptorData);
    }

    /**
     * These could be notifications, read/writes are done through executeOperation(...)
     */
    public void onCharacteristicChanged(final CharacteristicData characteristicData, final PeripheralDataListener peripheralDataListener) {

        Logger.v(LOG_TAG, "onCharacteristicChanged()");

        // Forwarded directly without onOperationEnded, so an unsolicited notification neither
        // cancels a timeout nor frees the permit.
        peripheralDataListener.onCharacteristicChanged(characteristicData);
    }

    /**
     * Maps the three bond state constants to their names and any other value to UNKNOWN.
     */
    private String bondStateToString(int bondState) {
        switch (bondState) {
            case BluetoothDevice.BOND_BONDING:
                return "BOND_BONDING";
            case BluetoothDevice.BOND_BONDED:
                return "BOND_BONDED";
            case BluetoothDevice.BOND_NONE:
                return "BOND_NONE";
            default:
                return "UNKNOWN";
        }
    }
}
