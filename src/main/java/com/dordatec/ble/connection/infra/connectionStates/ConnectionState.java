/*
 * Defines what every connection state does unless it overrides it. Each state carries a
 * BluetoothGatt, setup params and a data listener, and each transition callback returns the state
 * that should become current. By default the transition callbacks only log a warning and return
 * this, so the state stays the same. The GATT operations send a matching BleError to the listener
 * without touching the gatt, and the GATT response callbacks only log. The shown subclasses pass
 * these three values on to the state they hand over to.
 */
package com.dordatec.ble.connection.infra.connectionStates;

import android.bluetooth.BluetoothGatt;

import com.dordatec.ble.connection.enums.BleErrorType;
import com.dordatec.ble.connection.infra.models.BleError;
import com.dordatec.ble.connection.infra.models.CharacteristicData;
import com.dordatec.ble.connection.infra.models.DescriptorData;
import com.dordatec.ble.connection.infra.models.NullPeripheralDataListener;
import com.dordatec.ble.connection.infra.models.operationParameters.BleLockedOperationParameters;
import com.dordatec.ble.connection.infra.models.operationParameters.BleOperationParameters;
import com.dordatec.ble.connection.interfaces.PeripheralDataListener;
import com.dordatec.ble.gateway.PeripheralSetupParams;
import com.dordatec.ble.utils.Logger;

/**
 * Contains all functionality that a certain connection state supports (consequently it holds the needed information: BluetoothGatt, PeripheralDataListener, PeripheralSetupParams).
 * Functionality is based on BluetoothGatt operations plus some further errors that help user handling the operation failures.
 * Subclass per connection state
 */
public abstract class ConnectionState {

    private static final String LOG_TAG = ConnectionState.class.getSimpleName();

    /**
     * Package-private accessors give subclasses this gatt. It may be null, and the shown
     * subclasses check for that before calling disconnect or close.
     */
    private BluetoothGatt mBluetoothGatt;
    /**
     * Starts as a null-object listener. The constructor then sets it through
     * setPeripheralDataListener, which also swaps null for a null-object, so the field is never
     * null and error reports need no check.
     */
    private PeripheralDataListener mPeripheralDataListener = new NullPeripheralDataListener();
    private PeripheralSetupParams mPeripheralSetupParams;

    /**
     * Package-private, so states are created only from this package. Setup params may be null, and
     * DisconnectingState checks for that before reading the connection priority.
     */
    ConnectionState(BluetoothGatt bluetoothGatt, PeripheralSetupParams peripheralSpecs, PeripheralDataListener peripheralDataListener) {
        setBluetoothGatt(bluetoothGatt);
        setPeripheralDataListener(peripheralDataListener);
        setPeripheralSetupParams(peripheralSpecs);
    }

    /**
     * Initialize current state
     */
    public abstract BleError init();

    /**
     * The passed gatt is ignored here, so a state that does not override this keeps its old gatt
     * and stays current.
     */
    public ConnectionState onConnected(BluetoothGatt bluetoothGatt) {
        Logger.w(LOG_TAG, "onConnected()");
        return this;
    }

    public ConnectionState onDisconnected() {
        Logger.w(LOG_TAG, "onDisconnected()");
        return this;
    }

    public ConnectionState onDisconnecting() {
        Logger.w(LOG_TAG, "onDisconnecting()");
        return this;
    }

    public ConnectionState onConnecting() {
        Logger.w(LOG_TAG, "onConnecting()");
        return this;
    }

    /**
     * The success flag is ignored by default, and either outcome leaves the state unchanged.
     */
    public ConnectionState onServicesDiscovered(boolean success) {
        Logger.w(LOG_TAG, "onServicesDiscovered()");
        return this;
    }

    public ConnectionState disconnect() {
        Logger.w(LOG_TAG, "disconnect()");
        return this;
    }

    /**
     * No discovery is started by default, and with no return value the caller gets no sign that
     * nothing happened.
     */
    public void discoverServices() {
        Logger.w(LOG_TAG, "discoverServices()");
    }

    /**
     * Returns false without starting any bonding.
     */
    public boolean createBond() {
        Logger.w(LOG_TAG, "createBond()");
        return false;
    }

    // BluetoothGatt operations, reporting an error unless a state supports them

    public void writeDescriptor(final DescriptorData descriptorData, final BleLockedOperationParameters bleLockedOperationParameters) {
        Logger.w(LOG_TAG, "writeDescriptor()");
        mPeripheralDataListener.onBleError(new BleError(BleErrorType.BLE_WRITE_DESCRIPTOR_ERROR), descriptorData);
    }

    public void readDescriptor(final DescriptorData descriptorData, final BleLockedOperationParameters bleLockedOperationParameters) {
        Logger.w(LOG_TAG, "readDescriptor()");
        mPeripheralDataListener.onBleError(new BleError(BleErrorType.BLE_READ_DESCRIPTOR_ERROR), descriptorData);
    }

    public void writeCharacteristic(final CharacteristicData characteristicData, final BleLockedOperationParameters bleLockedOperationParameters) {
        Logger.w(LOG_TAG, "writeCharacteristic()");
        mPeripheralDataListener.onBleError(new BleError(BleErrorType.BLE_WRITE_ERROR), characteristicData);
    }

    /**
     * Unlike the other operations, this takes plain BleOperationParameters. They are unused by
     * default, and the error goes to the listener with the characteristic.
     */
    public void readCharacteristic(final CharacteristicData characteristicData, final BleOperationParameters bleOperationParameters) {
        Logger.w(LOG_TAG, "readCharacteristic()");
        mPeripheralDataListener.onBleError(new BleError(BleErrorType.BLE_READ_ERROR), characteristicData);
    }

    public void setCharacteristicNotification(final CharacteristicData characteristicData, boolean enable, boolean writeDescriptor) {
        // Not supported here. It reports a notification error, and enable and writeDescriptor are
        // ignored.
        Logger.w(LOG_TAG, "setCharacteristicNotification()");
        mPeripheralDataListener.onBleError(new BleError(BleErrorType.BLE_SET_NOTIFICATION_ERROR), characteristicData);
    }

    // BluetoothGatt callbacks to sub level, no errors are possible here

    public void onCharacteristicWrite(final CharacteristicData characteristicData, boolean success, int status) {
        // Apart from the log this does nothing, so a state that does not override it drops the
        // response without telling the listener.
        Logger.w(LOG_TAG, "onCharacteristicWrite()");
    }

    public void onCharacteristicRead(final CharacteristicData characteristicData, boolean success, int status) {
        Logger.w(LOG_TAG, "onCharacteristicRead()");
    }

    public void onCharacteristicChanged(final CharacteristicData characteristicData) {
        Logger.v(LOG_TAG, "onCharacteristicChanged()");
    }

    BluetoothGatt getBluetoothGatt() {
        return mBluetoothGatt;
    }

    void setBluetoothGatt(final BluetoothGatt bluetoothGatt) {
        mBluetoothGatt = bluetoothGatt;
    }

    public void setPeripheralDataListener(final PeripheralDataListener peripheralDataListener) {
        // Also callable after construction to swap listeners, and later operation errors then go
        // to the new one.
        mPeripheralDataListener = peripheralDataListener == null ? new NullPeripheralDataListener() : peripheralDataListener;
    }

    PeripheralDataListener getPeripheralDataListener() {
        return mPeripheralDataListener;
    }

    public void onDescriptorRead(final DescriptorData descriptorData, boolean success, int status) {
        Logger.w(LOG_TAG, "onDescriptorRead()");
    }

    public void onDescriptorWrite(final DescriptorData descriptorData, boolean success, int status) {
        Logger.w(LOG_TAG, "onDescriptorWrite()");
    }

    public void setPeripheralSetupParams(PeripheralSetupParams peripheralSetupParams) {
        // No null check here, and subclasses pass whatever is stored on to the next state as is.
        mPeripheralSetupParams = peripheralSetupParams;
    }

    public PeripheralSetupParams getPeripheralSetupParams() {
        return mPeripheralSetupParams;
    }
}
