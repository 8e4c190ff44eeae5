/*
 * Manages the connection state from the start of a connection attempt until the link is up or
 * dropped. tryInit stores the device and weak references to the context and GATT callback, and
 * init then starts connectGatt on a background thread. The resulting GATT is stored on the base
 * state. The controller later calls onConnected, onServicesDiscovered, onDisconnected or
 * disconnect, and each returns the next state: ConnectedState when a link or discovery succeeds,
 * DisconnectingState or DisconnectedState otherwise.
 */
package com.dordatec.ble.connection.infra.connectionStates;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.dordatec.ble.connection.enums.BleErrorType;
import com.dordatec.ble.connection.infra.models.BleDevice;
import com.dordatec.ble.connection.infra.models.BleError;
import com.dordatec.ble.connection.interfaces.PeripheralDataListener;
import com.dordatec.ble.gateway.PeripheralSetupParams;
import com.dordatec.ble.utils.Logger;

import java.lang.ref.WeakReference;

public class ConnectingState extends ConnectionState {

    private static final String LOG_TAG = ConnectingState.class.getSimpleName();

    private static final int MAX_CONNECTION_TRIES = 3;
    private static final int MAX_CONNECT_WAIT_TIME_FOR_RETRY = 1000;

    /**
     * Counter included in the retry log message.
     */
    private int mConnectionCounter = 0;
    /**
     * Held weakly, so a context that has been collected makes init fail with BLE_CONNECT_ERROR
     * instead of keeping it alive.
     */
    private WeakReference<Context> mWeakContext;
    private WeakReference<BluetoothGattCallback> mWeakGattCallback;
    private long mConnectTime;
    private BleDevice mBleDevice;
    /**
     * Held strongly, unlike the weak copy, and passed to ConnectedState to build its operation
     * executor.
     */
    private final Context mContext;

    public ConnectingState(PeripheralDataListener peripheralDataListener, PeripheralSetupParams peripheralSetupParams, Context context) {
        // No GATT exists yet, so the base state starts with null until the connect thread stores
        // one.
        super(null, peripheralSetupParams, peripheralDataListener);
        mContext = context;
    }

    /**
     * Must be called before init, because init reads the weak references set here and would fail
     * on null references otherwise; the return value is init's result.
     */
    public BleError tryInit(Context context, BleDevice bleDevice, BluetoothGattCallback bluetoothGattCallback) {
        mBleDevice = bleDevice;
        mWeakContext = new WeakReference<>(context);
        mWeakGattCallback = new WeakReference<>(bluetoothGattCallback);

        return init();
    }

    @Override
    public BleError init() {
        Logger.d(LOG_TAG, "init()");

        final Context context = mWeakContext.get();
        final BluetoothGattCallback bluetoothGattCallback = mWeakGattCallback.get();

        // Any missing input fails the attempt at once, and only the first missing one is logged.
        if (mBleDevice == null || context == null || bluetoothGattCallback == null) {

            if (mBleDevice == null) {
                Logger.e(LOG_TAG, "BleDevice" + " is null");
            } else if (context == null) {
                Logger.e(LOG_TAG, "context is null");
            } else {
                Logger.e(LOG_TAG, "BluetoothGattCallback is null");
            }

            return new BleError(BleErrorType.BLE_CONNECT_ERROR);
        }

        mConnectTime = System.currentTimeMillis();

        // connect on a background thread after a short delay
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                }

                // autoConnect is false, so this asks for a direct connection to the device.
                BluetoothGatt bluetoothGatt = mBleDevice.connectGatt(context, false, bluetoothGattCallback);
                // The GATT is stored even when null; that failure is reported as a disconnect, so
                // the controller leaves this state and tells its listener.
                setBluetoothGatt(bluetoothGatt);

                if (getBluetoothGatt() == null) {
                    Logger.e(LOG_TAG, "failed to create bluetooth gatt");
                    // A null GATT is passed back through the callback as a failed disconnect, so
                    // the same path as a real disconnect handles it.
                    bluetoothGattCallback.onConnectionStateChange(null, BluetoothGatt.GATT_FAILURE, BluetoothProfile.STATE_DISCONNECTED);
                }
                Logger.d(LOG_TAG, "connecting to peripheral...");
            }
        }).start();

        return null;
    }

    private void feintBluetoothDeviceDiscovery() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.startDiscovery();
        }
        while (!bluetoothAdapter.isDiscovering()) ;
        bluetoothAdapter.cancelDiscovery();
    }

    @Override
    public ConnectionState onConnected(BluetoothGatt bluetoothGatt) {
        Logger.d(LOG_TAG, "onConnected()");

        // A connection priority is requested only when setup params exist and give one; otherwise
        // Android's default stays.
        if ((getPeripheralSetupParams() != null) &&
                (getPeripheralSetupParams().getConnectionPriority() != null)) {

            Logger.d(LOG_TAG, "requestConnectionPriority()");
            bluetoothGatt.requestConnectionPriority(getPeripheralSetupParams().getConnectionPriority());
        }

        // if connected successfully - change state
        return new ConnectedState(bluetoothGatt, getPeripheralSetupParams(), getPeripheralDataListener(), mContext, mBleDevice);
    }

    /**
     * If retrying were allowed, init would restart the attempt and this state would stay current;
     * with shouldRetryToConnect returning false, a drop always leads to DisconnectedState.
     */
    @Override
    public ConnectionState onDisconnected() {
        Logger.d(LOG_TAG, "onDisconnected()");

        // if not enough did not connect - retry
        if (shouldRetryToConnect()) {
            Logger.d(LOG_TAG, "retrying to connect (" + mConnectionCounter + ")...");
            init();
            return this;
        }

        return new DisconnectedState(getBluetoothGatt(), getPeripheralSetupParams(), getPeripheralDataListener());
    }

    @Override
    public ConnectionState onServicesDiscovered(boolean successful) {
        Logger.d(LOG_TAG, "onServicesDiscovered()");

        // A failed discovery sends the connection to DisconnectingState, so the link is torn down
        // rather than kept without services.
        if (successful) {
            return new ConnectedState(getBluetoothGatt(), getPeripheralSetupParams(), getPeripheralDataListener(), mContext, mBleDevice);
        }
        return new DisconnectingState(getBluetoothGatt(), getPeripheralSetupParams(), getPeripheralDataListener());
    }

    @Override
    public ConnectionState disconnect() {
        Logger.d(LOG_TAG, "disconnect()");

        // Can be called before the background connect has stored a GATT, in which case the
        // disconnecting state receives null.
        return new DisconnectingState(getBluetoothGatt(), getPeripheralSetupParams(), getPeripheralDataListener());
    }

    private boolean shouldRetryToConnect() {
        // Always false, so onDisconnected never takes its retry branch.
        return false;
    }
}
