package com.dordatec.ble.connection.infra.connectionStates;

import android.bluetooth.BluetoothGatt;

import com.dordatec.ble.connection.infra.models.BleError;
import com.dordatec.ble.connection.interfaces.PeripheralDataListener;
import com.dordatec.ble.gateway.PeripheralSetupParams;
import com.dordatec.ble.utils.Logger;

/**
 * init tears the connection down. The next state is DisconnectedState, reached only through
 * onDisconnected.
 */
class DisconnectingState extends ConnectionState {

    private static final String LOG_TAG = DisconnectingState.class.getSimpleName();

    DisconnectingState(final BluetoothGatt bluetoothGatt, final PeripheralSetupParams peripheralSpecs, final PeripheralDataListener peripheralDataListener) {
        super(bluetoothGatt, peripheralSpecs, peripheralDataListener);
    }

    public BleError init() {
        Logger.d(LOG_TAG, "init()");

        final BluetoothGatt gatt = getBluetoothGatt();
        if (gatt != null) {

            Logger.d(LOG_TAG, "disconnecting from peripheral...");

            // Priority is reset to balanced only when the setup params carry a connection
            // priority. The request has to be sent before the disconnect.
            if (getPeripheralSetupParams() != null && getPeripheralSetupParams().getConnectionPriority() != null) {
                Logger.d(LOG_TAG, "requestConnectionPriority() to change back to balanced");
                gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_BALANCED);
            }

            // Not closed here: close would drop the disconnect callback that leads to
            // DisconnectedState, which closes the gatt.
            gatt.disconnect();
        }

        return null;
    }

    @Override
    public ConnectionState onDisconnected() {
        Logger.d(LOG_TAG, "onDisconnected()");
        // Hands over the same gatt. DisconnectedState.init calls disconnect on it again and
        // closes it.
        return new DisconnectedState(getBluetoothGatt(), getPeripheralSetupParams(), getPeripheralDataListener());
    }
}
