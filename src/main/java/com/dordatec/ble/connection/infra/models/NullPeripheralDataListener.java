/*
 * Null-object PeripheralDataListener in which each characteristic and descriptor callback only
 * logs a warning with the callback name. The data objects passed in are not inspected. Both
 * onBleError overloads log the same text, so the log does not show whether a descriptor or a
 * characteristic failed.
 */
package com.dordatec.ble.connection.infra.models;

import com.dordatec.ble.connection.interfaces.PeripheralDataListener;
import com.dordatec.ble.utils.Logger;

public class NullPeripheralDataListener implements PeripheralDataListener {
    private static final String LOG_TAG = NullPeripheralDataListener.class.getSimpleName();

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
        // Logs the same message as the characteristic overload below.
        Logger.w(LOG_TAG, "onBleError()");
    }

    @Override
    public void onBleError(BleError bleError, CharacteristicData characteristic) {
        Logger.w(LOG_TAG, "onBleError()");
    }
}
