/*
 * Drives one BLE peripheral connection through state objects. Each public operation is forwarded
 * to the current ConnectionState, and the inner BluetoothGattCallback feeds GATT events into that
 * state. The state returns the state to move to next. setState swaps states under a lock only
 * while the current state is still the one that computed the transition, then calls init on the
 * new state. Connection events and errors go to mConnectionStateListener, while data results are
 * handled by the state with the data listener it was given. Construction starts in ConnectingState
 * and drops to DisconnectedState if tryInit returns an error.
 */
package com.dordatec.ble.connection.infra.models;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.dordatec.ble.connection.enums.BleErrorType;
import com.dordatec.ble.connection.infra.connectionStates.ConnectingState;
import com.dordatec.ble.connection.infra.connectionStates.ConnectionState;
import com.dordatec.ble.connection.infra.connectionStates.DisconnectedState;
import com.dordatec.ble.connection.infra.models.operationParameters.BleLockedOperationParameters;
import com.dordatec.ble.connection.infra.models.operationParameters.BleOperationParameters;
import com.dordatec.ble.connection.interfaces.ConnectionStateListener;
import com.dordatec.ble.connection.interfaces.PeripheralController;
import com.dordatec.ble.connection.interfaces.PeripheralDataListener;
import com.dordatec.ble.connection.interfaces.PeripheralListener;
import com.dordatec.ble.gateway.Peripheral;
import com.dordatec.ble.gateway.PeripheralSetupParams;
import com.dordatec.ble.utils.Logger;

public class PeripheralControllerImpl implements PeripheralController {
    private static final String LOG_TAG = PeripheralControllerImpl.class.getSimpleName();
    /**
     * Guards only the check-and-swap of mConnectionState inside setState. The forwarding methods
     * read the volatile field without it.
     */
    private final Object LOCK = new Object();
    private final Peripheral mPeripheral;
    /**
     * Volatile because setState may be called from GATT callbacks and from public methods on
     * different threads, and each thread must see the latest state.
     */
    private volatile ConnectionState mConnectionState;
    /**
     * Starts as a null object so events can be reported before and without a real listener;
     * setPeripheralListener replaces it.
     */
    private volatile ConnectionStateListener mConnectionStateListener = new NullConnectionStateListener();

    public PeripheralControllerImpl(final Context context,
                                    BleDevice device,
                                    PeripheralSetupParams peripheralSetupParams,
                                    Peripheral peripheral,
                                    PeripheralDataListener peripheralDataListener,
                                    PeripheralListener peripheralListener) {
        ConnectingState connectingState = new ConnectingState(peripheralDataListener, peripheralSetupParams, context);
        // The state must be stored before setPeripheralListener runs, because that method forwards
        // the listener to mConnectionState.
        mConnectionState = connectingState;
        mPeripheral = peripheral;
        // Set before tryInit, so an initialisation error below reaches the caller's listener and
        // not the null object.
        setPeripheralListener(peripheralListener);
        // A non-null result means initialisation failed. On success the GATT events arrive through
        // the callback object passed here.
        BleError bleError = connectingState.tryInit(context, device, new MyBluetoothGattCallback());
        if (bleError != null) {
            // Assigned directly instead of through setState, so init is not called on this
            // DisconnectedState. It gets the constructor's data listener and a null first
            // argument.
            mConnectionState = new DisconnectedState(null, peripheralSetupParams, peripheralDataListener);
            mConnectionStateListener.onBleError(bleError);
        }
    }

    @Override
    public void dispose() {
        // The current state supplies its disconnect successor. setState drops the result if it is
        // null or if the state changed in the meantime.
        setState(mConnectionState, mConnectionState.disconnect());
    }

    @Override
    public void writeDescriptor(DescriptorData descriptor, BleLockedOperationParameters dataParameters) {
        // Whether an operation runs, queues or is rejected depends on the current state; the
        // controller adds no checks.
        mConnectionState.writeDescriptor(descriptor, dataParameters);
    }

    @Override
    public void readDescriptor(final DescriptorData descriptor, BleLockedOperationParameters dataParameters) {
        mConnectionState.readDescriptor(descriptor, dataParameters);
    }

    @Override
    public void writeCharacteristic(final CharacteristicData characteristic, BleLockedOperationParameters parameters) {
        mConnectionState.writeCharacteristic(characteristic, parameters);
    }

    @Override
    public void readCharacteristic(final CharacteristicData characteristic, BleOperationParameters dataParameters) {
        mConnectionState.readCharacteristic(characteristic, dataParameters);
    }

    @Override
    public void enableCharacteristicNotification(final CharacteristicData characteristic, boolean writeDescriptor) {
        // Enable and disable share one state method and differ only in this flag; writeDescriptor
        // is passed through unchanged.
        mConnectionState.setCharacteristicNotification(characteristic, true, writeDescriptor);
    }

    @Override
    public void disableCharacteristicNotification(final CharacteristicData characteristic, boolean writeDescriptor) {
        mConnectionState.setCharacteristicNotification(characteristic, false, writeDescriptor);
    }

    @Override
    public void setPeripheralListener(PeripheralListener peripheralListener) {
        // A null listener becomes a NullConnectionStateListener for events here, but the state
        // below still receives the original, possibly null, value.
        mConnectionStateListener = (peripheralListener != null) ? peripheralListener : new NullConnectionStateListener();
        mConnectionState.setPeripheralDataListener(peripheralListener);
    }

    /**
     * Returns true only when the swap happened. It returns false when newState is null, meaning
     * the state produced no transition. It also returns false when mConnectionState is no longer
     * prevState. For example, if a disconnect callback moves to a new state while dispose is
     * computing a successor from the old one, the dispose result is dropped.
     */
    private boolean setState(ConnectionState prevState, ConnectionState newState) {
        synchronized (LOCK) {
            if (newState == null) {
                return false;
            }

            if (prevState != mConnectionState) {
                return false;
            }

            mConnectionState = newState;
        }

        // init runs only on a real change, so a state that returns itself is not re-initialised.
        // It runs outside LOCK, so the lock is not held during init.
        if (prevState != newState) {
            newState.init();
        }

        return true;
    }

    /**
     * Only GATT_SUCCESS counts as success. Each named failure code is logged by name, and any
     * other value is logged with its number; all of these return false.
     */
    private boolean isResponseOk(int gattResponseCode) {
        switch (gattResponseCode) {
            case BluetoothGatt.GATT_SUCCESS:
                return true;
            case BluetoothGatt.GATT_READ_NOT_PERMITTED:
                Logger.e(LOG_TAG, "GATT_READ_NOT_PERMITTED");
                return false;
            case BluetoothGatt.GATT_WRITE_NOT_PERMITTED:
                Logger.e(LOG_TAG, "GATT_WRITE_NOT_PERMITTED");
                return false;
            case BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION:
                Logger.e(LOG_TAG, "GATT_INSUFFICIENT_AUTHENTICATION");
                return false;
            case BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED:
                Logger.e(LOG_TAG, "GATT_REQUEST_NOT_SUPPORTED");
                return false;
            case BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION:
                Logger.e(LOG_TAG, "GATT_INSUFFICIENT_ENCRYPTION");
                return false;
            case BluetoothGatt.GATT_INVALID_OFFSET:
                Logger.e(LOG_TAG, "GATT_INVALID_OFFSET");
                return false;
            case BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH:
                Logger.e(LOG_TAG, "GATT_INVALID_ATTRIBUTE_LENGTH");
                return false;
            case BluetoothGatt.GATT_CONNECTION_CONGESTED:
                Logger.e(LOG_TAG, "GATT_CONNECTION_CONGESTED");
                return false;
            case BluetoothGatt.GATT_FAILURE:
                Logger.e(LOG_TAG, "GATT_FAILURE");
                return false;
            default:
                Logger.e(LOG_TAG, "Unknown failure status code " + gattResponseCode);
                return false;
        }
    }

    @Override
    public void discoverServices() {
        mConnectionState.discoverServices();
    }

    /**
     * Converts Android GATT events into state transitions and listener calls. Each transition
     * passes the current state as prevState, so it is discarded if the state changed while the
     * successor was being computed.
     */
    private class MyBluetoothGattCallback extends BluetoothGattCallback {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Only newState is switched on; status is not checked here, so a disconnect is handled
            // the same way whatever its status.
            switch (newState) {
                case BluetoothProfile.STATE_DISCONNECTED: {
                    Logger.d(LOG_TAG, "onDisconnected()");
                    setState(mConnectionState, mConnectionState.onDisconnected());
                    // The listener is notified even if setState rejected the transition.
                    mConnectionStateListener.onDisconnected(mPeripheral);
                    break;
                }
                case BluetoothProfile.STATE_CONNECTED: {
                    Logger.d(LOG_TAG, "onConnected()");
                    // The gatt handle reaches the state only through this transition.
                    setState(mConnectionState, mConnectionState.onConnected(gatt));
                    if (mConnectionStateListener != null) {
                        mConnectionStateListener.onConnected(mPeripheral);
                    }
                    break;
                }
                case BluetoothProfile.STATE_CONNECTING: {
                    Logger.d(LOG_TAG, "onConnecting()");
                    // Intermediate states change the state object but notify no listener.
                    setState(mConnectionState, mConnectionState.onConnecting());
                    break;
                }
                case BluetoothProfile.STATE_DISCONNECTING: {
                    Logger.d(LOG_TAG, "onDisconnecting()");
                    setState(mConnectionState, mConnectionState.onDisconnecting());
                    break;
                }
                default: {
                    Logger.e(LOG_TAG, "unknown connection state: " + newState);
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Logger.d(LOG_TAG, "onCharacteristicWrite()");
            // The status goes as both a success flag and the raw code, so the state can report the
            // specific failure.
            mConnectionState.onCharacteristicWrite(buildCharacteristicData(characteristic), isResponseOk(status), status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Logger.d(LOG_TAG, "onCharacteristicRead()");
            mConnectionState.onCharacteristicRead(buildCharacteristicData(characteristic), isResponseOk(status), status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Logger.v(LOG_TAG, "onCharacteristicChanged()");
            // Notifications carry no status, so no success flag is passed.
            mConnectionState.onCharacteristicChanged(buildCharacteristicData(characteristic));
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Logger.d(LOG_TAG, "onDescriptorRead()");
            mConnectionState.onDescriptorRead(buildDescriptorData(descriptor), isResponseOk(status), status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Logger.d(LOG_TAG, "onDescriptorWrite()");
            mConnectionState.onDescriptorWrite(buildDescriptorData(descriptor), isResponseOk(status), status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            Logger.d(LOG_TAG, "onMtuChanged() mtu = " + mtu + " status = " + status);
            // Discovery is started directly on gatt, outside the current state, and regardless of
            // the MTU status. Its result returns through onServicesDiscovered below.
            gatt.discoverServices();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Logger.d(LOG_TAG, "onServicesDiscovered()");
            boolean success = isResponseOk(status);
            // The state picks its successor from the success flag. The listener is then told of
            // discovery, or given BLE_CONNECT_ERROR, whether or not setState accepted the
            // transition.
            setState(mConnectionState, mConnectionState.onServicesDiscovered(success));
            if (success) {
                mConnectionStateListener.onServicesDiscovered(mPeripheral);
            } else {
                mConnectionStateListener.onBleError(new BleError(BleErrorType.BLE_CONNECT_ERROR));
            }
        }

        /**
         * A new CharacteristicData is built per event and equals by UUIDs the ones callers hold.
         * The live characteristic is attached so receivers can read its current value from it.
         */
        private CharacteristicData buildCharacteristicData(BluetoothGattCharacteristic gattCharacteristic) {
            CharacteristicData result = new CharacteristicData(
                    gattCharacteristic.getService().getUuid(),
                    gattCharacteristic.getUuid());

            result.setCharacteristic(gattCharacteristic);

            return result;
        }

        private DescriptorData buildDescriptorData(BluetoothGattDescriptor gattDescriptor) {
            DescriptorData result = new DescriptorData(
                    gattDescriptor.getCharacteristic().getService().getUuid(),
                    gattDescriptor.getCharacteristic().getUuid(),
                    gattDescriptor.getUuid());

            // DescriptorData has no GATT handle, so the descriptor value is copied in here for
            // receivers to read.
            result.setValue(gattDescriptor.getValue());

            return result;
        }
    }
}
