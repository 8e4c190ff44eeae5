/*
 * Null-object PeripheralListener covering connection events, service discovery, characteristic and
 * descriptor results, and three error forms. Each method only logs a warning with its name and
 * ignores its arguments. PeripheralControllerImpl stores a PeripheralListener in its
 * ConnectionStateListener field, so an instance of this class can fill that role too.
 */
package com.dordatec.ble.connection.infra.models;

import com.dordatec.ble.connection.interfaces.PeripheralListener;
import com.dordatec.ble.gateway.Peripheral;
import com.dordatec.ble.utils.Logger;

public class NullPeripheralListener implements PeripheralListener {
    private static final String LOG_TAG = NullPeripheralListener.class.getSimpleName();

    @Override
    public void onConnected(Peripheral peripheral) {
        Logger.w(LOG_TAG, "onConnected()");
    }

    @Override
    public void onDisconnected(Peripheral peripheral) {
        Logger.w(LOG_TAG, "onDisconnected()");
    }

    @Override
    public void onBleError(BleError bleError) {
        // This overload carries no descriptor or characteristic. The two-argument overloads below
        // do, and they log the same text.
        Logger.w(LOG_TAG, "onBleError()");
    }

    @Override
    public void onCharacteristicRead(CharacteristicData characteristic) {
        Logger.w(LOG_TAG, "onCharacteristicRead()");
    }

    @Override
    public void onCharacteristicWrite(CharacteristicData characteristic) {
        Logger.w(LOG_TAG, "onCharacteristicWrite()");
    }

    @Override
    public void onCharacteristicChanged(CharacteristicData characteristic) {
        Logger.w(LOG_TAG, "onCharacteristicChanged()");
    }

    @Override
    public void onDescriptorWrite(DescriptorData descriptor) {
        Logger.w(LOG_TAG, "onDescriptorWrite()");
    }

    @Override
    public void onDescriptorRead(DescriptorData descriptor) {
        Logger.w(LOG_TAG, "onDescriptorRead()");
    }

    @Override
    public void onBleError(BleError bleError, DescriptorData descriptor) {
        Logger.w(LOG_TAG, "onBleError()");
    }

    @Override
    public void onBleError(BleError bleError, CharacteristicData characteristic) {
        Logger.w(LOG_TAG, "onBleError()");
    }

    @Override
    public void onServicesDiscovered(Peripheral peripheral) {
        // Logs only. No follow-up such as enabling notifications happens here.
        Logger.w(LOG_TAG, "onServicesDiscovered()");
    }
}
