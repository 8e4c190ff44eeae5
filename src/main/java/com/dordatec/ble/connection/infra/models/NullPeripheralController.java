/*
 * Null-object PeripheralController in which each operation writes a warning naming the called
 * method and does nothing more. It makes no GATT call, changes no state and fires no listener
 * callback. A holder can call it freely in place of a real controller. Code that waits for a read,
 * write or discovery result from it will never receive one.
 */
package com.dordatec.ble.connection.infra.models;

import com.dordatec.ble.connection.infra.models.operationParameters.BleLockedOperationParameters;
import com.dordatec.ble.connection.infra.models.operationParameters.BleOperationParameters;
import com.dordatec.ble.connection.interfaces.PeripheralController;
import com.dordatec.ble.connection.interfaces.PeripheralListener;
import com.dordatec.ble.utils.Logger;

public class NullPeripheralController implements PeripheralController {
    private static final String LOG_TAG = NullPeripheralController.class.getSimpleName();

    @Override
    public void dispose() {
        // Nothing is held here, so there is nothing to release or disconnect.
        Logger.w(LOG_TAG, "dispose()");
    }

    @Override
    public void writeDescriptor(DescriptorData descriptor, BleLockedOperationParameters dataParameters) {
        Logger.w(LOG_TAG, "writeDescriptor()");
    }

    @Override
    public void writeCharacteristic(CharacteristicData characteristic, BleLockedOperationParameters parameters) {
        Logger.w(LOG_TAG, "writeCharacteristic()");
    }

    @Override
    public void readDescriptor(DescriptorData descriptor, BleLockedOperationParameters dataParameters) {
        Logger.w(LOG_TAG, "readDescriptor()");
    }

    @Override
    public void readCharacteristic(CharacteristicData characteristic, BleOperationParameters dataParameters) {
        Logger.w(LOG_TAG, "readCharacteristic()");
    }

    @Override
    public void enableCharacteristicNotification(CharacteristicData characteristic, boolean writeDescriptor) {
        Logger.w(LOG_TAG, "enableCharacteristicNotification()");
    }

    @Override
    public void disableCharacteristicNotification(CharacteristicData characteristic, boolean writeDescriptor) {
        Logger.w(LOG_TAG, "disableCharacteristicNotification()");
    }

    @Override
    public void setPeripheralListener(PeripheralListener peripheralListener) {
        // The listener is not stored, so it never receives any callback from this controller.
        Logger.w(LOG_TAG, "setPeripheralListener()");
    }

    @Override
    public void discoverServices() {
        // No discovery is started, so no services-discovered event follows.
        Logger.w(LOG_TAG, "discoverServices()");
    }
}
