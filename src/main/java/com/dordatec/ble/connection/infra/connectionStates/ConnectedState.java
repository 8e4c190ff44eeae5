/*
 * Acts as the connection state while a GATT link is up. It owns a BleOperationExecutor built for
 * this device and forwards every read, write and notification request to it, together with the
 * state's GATT and listener. GATT callback results go back into the same executor, which pairs
 * them with the requests it issued. Leaving the state through disconnect or onDisconnected
 * disposes the executor before returning DisconnectingState or DisconnectedState, so it must not
 * be used after either transition.
 */
package com.dordatec.ble.connection.infra.connectionStates;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dordatec.ble.connection.infra.models.BleDevice;
import com.dordatec.ble.connection.infra.models.BleError;
import com.dordatec.ble.connection.infra.models.BleOperationExecutor;
import com.dordatec.ble.connection.infra.models.CharacteristicData;
import com.dordatec.ble.connection.infra.models.DescriptorData;
import com.dordatec.ble.connection.infra.models.operationParameters.BleLockedOperationParameters;
import com.dordatec.ble.connection.infra.models.operationParameters.BleOperationParameters;
import com.dordatec.ble.connection.interfaces.PeripheralDataListener;
import com.dordatec.ble.gateway.PeripheralSetupParams;
import com.dordatec.ble.utils.Logger;
import com.dordatec.ble.utils.Statics;

class ConnectedState extends ConnectionState {

    private static final String LOG_TAG = ConnectedState.class.getSimpleName();

    /**
     * Created once per connected state and shared by every request and callback below; a new
     * ConnectedState gets a new executor.
     */
    private final BleOperationExecutor mBleOperationExecutor;

    ConnectedState(BluetoothGatt bluetoothGatt, PeripheralSetupParams peripheralSetupParams, PeripheralDataListener peripheralDataListener, Context context, BleDevice bleDevice) {
        super(bluetoothGatt, peripheralSetupParams, peripheralDataListener);
        mBleOperationExecutor = new BleOperationExecutor(context, bleDevice);
    }

    @Override
    public BleError init() {
        // Nothing needs setting up when this state is entered, so null is returned, meaning no
        // error.
        Logger.d(LOG_TAG, "init()");
        return null;
    }

    @Override
    public ConnectionState onDisconnected() {
        Logger.d(LOG_TAG, "onDisconnected()");

        // Disposes the executor before the state is swapped, so it is not left running once the
        // link has dropped.
        mBleOperationExecutor.dispose();
        return new DisconnectedState(getBluetoothGatt(), getPeripheralSetupParams(), getPeripheralDataListener());
    }

    @Override
    public ConnectionState disconnect() {
        Logger.d(LOG_TAG, "disconnect()");

        // Disposes the executor first, then hands the GATT, setup params and listener on to the
        // disconnecting state.
        mBleOperationExecutor.dispose();
        return new DisconnectingState(getBluetoothGatt(), getPeripheralSetupParams(), getPeripheralDataListener());

    }

    @Override
    public void discoverServices() {
        Logger.d(LOG_TAG, "discoverServices()");
        // Runs on the main looper after a 100 ms delay; the started flag is only logged, and the
        // discovery result arrives through the GATT services-discovered callback.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Logger.d(LOG_TAG, "calling discover services thread = " + Thread.currentThread().getName());
            boolean success = getBluetoothGatt().discoverServices();
            Logger.d(LOG_TAG, "discoverServices started  = " + success);
        }, 100);
    }

    @Override
    public boolean createBond() {
        Logger.d(LOG_TAG, "createBond()");
        // Returns whether Android began bonding with the device behind this GATT; the bonding
        // result itself is not tracked here.
        return getBluetoothGatt().getDevice().createBond();
    }

    @Override
    public void writeDescriptor(DescriptorData descriptorData, BleLockedOperationParameters bleLockedOperationParameters) {
        Logger.d(LOG_TAG, "writeDescriptor()");
        mBleOperationExecutor.writeDescriptor(descriptorData, bleLockedOperationParameters, getBluetoothGatt(), getPeripheralDataListener());
    }

    @Override
    public void readDescriptor(DescriptorData descriptorData, BleLockedOperationParameters bleLockedOperationParameters) {
        Logger.d(LOG_TAG, "readDescriptor()");
        mBleOperationExecutor.readDescriptor(descriptorData, bleLockedOperationParameters, getBluetoothGatt(), getPeripheralDataListener());
    }

    @Override
    public void writeCharacteristic(CharacteristicData characteristicData, BleLockedOperationParameters bleLockedOperationParameters) {
        Logger.d(LOG_TAG, "writeCharacteristic()");
        mBleOperationExecutor.writeCharacteristic(characteristicData, bleLockedOperationParameters, getBluetoothGatt(), getPeripheralDataListener());
    }

    @Override
    public void readCharacteristic(CharacteristicData characteristicData, BleOperationParameters bleOperationParameters) {
        Logger.d(LOG_TAG, "readCharacteristic()");
        mBleOperationExecutor.readCharacteristic(characteristicData, bleOperationParameters, getBluetoothGatt(), getPeripheralDataListener());
    }

    @Override
    public void setCharacteristicNotification(CharacteristicData characteristicData, boolean enable, boolean writeDescriptor) {
        Logger.d(LOG_TAG, "setCharacteristicNotification()");
        // Local notification delivery is queued first, so it is requested before the descriptor
        // write below.
        mBleOperationExecutor.setCharacteristicNotification(characteristicData, enable, getBluetoothGatt(), getPeripheralDataListener());
        if (writeDescriptor) {
            // Builds a write of the client characteristic configuration descriptor under the same
            // characteristic, with the standard enable or disable value, so the peripheral itself
            // starts or stops sending.
            DescriptorData descriptorData = new DescriptorData(characteristicData, Statics.CLIENT_CHARACTERISTIC_CONFIG);
            descriptorData.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            // Passes null locked-operation parameters, unlike direct descriptor writes, which pass
            // the caller's.
            mBleOperationExecutor.writeDescriptor(descriptorData, null, getBluetoothGatt(), getPeripheralDataListener());
        }
    }

    @Override
    public void onCharacteristicWrite(CharacteristicData characteristicData, boolean success, int status) {
        Logger.d(LOG_TAG, "onCharacteristicWrite()");
        // GATT result callbacks are forwarded with their success flag and raw status, so the
        // executor can finish the matching pending operation.
        mBleOperationExecutor.onCharacteristicWrite(characteristicData, success, status, getPeripheralDataListener());
    }

    @Override
    public void onCharacteristicRead(CharacteristicData characteristicData, boolean success, int status) {
        Logger.d(LOG_TAG, "onCharacteristicRead()");
        mBleOperationExecutor.onCharacteristicRead(characteristicData, success, status, getPeripheralDataListener());
    }

    @Override
    public void onDescriptorRead(DescriptorData descriptorData, boolean success, int status) {
        Logger.d(LOG_TAG, "onDescriptorRead()");
        mBleOperationExecutor.onDescriptorRead(descriptorData, success, status, getPeripheralDataListener());
    }

    @Override
    public void onDescriptorWrite(DescriptorData descriptorData, boolean success, int status) {
        Logger.d(LOG_TAG, "onDescriptorWrite()");
        mBleOperationExecutor.onDescriptorWrite(descriptorData, success, status, getPeripheralDataListener());
    }

    @Override
    public void onCharacteristicChanged(CharacteristicData characteristicData) {
        Logger.v(LOG_TAG, "onCharacteristicChanged()");
        // Notification payloads go through the executor as well, but no success or status comes
        // with them.
        mBleOperationExecutor.onCharacteristicChanged(characteristicData, getPeripheralDataListener());
    }
}
