/*
 * Null-object ConnectionStateListener whose four callbacks each only log a warning naming the
 * event and ignore their arguments. PeripheralControllerImpl uses it as its default listener and
 * as the fallback when it is given none.
 */
package com.dordatec.ble.connection.infra.models;

import com.dordatec.ble.connection.interfaces.ConnectionStateListener;
import com.dordatec.ble.gateway.Peripheral;
import com.dordatec.ble.utils.Logger;

public class NullConnectionStateListener implements ConnectionStateListener {
    private static final String LOG_TAG = NullConnectionStateListener.class.getSimpleName();

    @Override
    public void onConnected(Peripheral peripheral) {
        Logger.w(LOG_TAG, "onConnected");
    }

    @Override
    public void onDisconnected(Peripheral peripheral) {
        Logger.w(LOG_TAG, "onDisconnected");
    }

    @Override
    public void onServicesDiscovered(Peripheral peripheral) {
        Logger.w(LOG_TAG, "onServicesDiscovered");
    }

    @Override
    public void onBleError(BleError error) {
        Logger.w(LOG_TAG, "onBleError");
    }
}
