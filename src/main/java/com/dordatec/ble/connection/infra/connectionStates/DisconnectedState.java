/*
 * A state that tears down the gatt it holds. If a connection still comes up, it moves to
 * DisconnectingState so that connection is closed again.
 */
package com.dordatec.ble.connection.infra.connectionStates;

import android.bluetooth.BluetoothGatt;

import com.dordatec.ble.connection.infra.models.BleError;
import com.dordatec.ble.connection.interfaces.PeripheralDataListener;
import com.dordatec.ble.gateway.PeripheralSetupParams;
import com.dordatec.ble.utils.Logger;

public class DisconnectedState extends ConnectionState {

    private static final String LOG_TAG = DisconnectedState.class.getSimpleName();

    public DisconnectedState(final BluetoothGatt bluetoothGatt, final PeripheralSetupParams peripheralSpecs, final PeripheralDataListener peripheralDataListener) {
        super(bluetoothGatt, peripheralSpecs, peripheralDataListener);
    }

    @Override
    public BleError init() {
        Logger.d(LOG_TAG, "init()");

        // A null gatt means nothing was opened, so init does nothing and returns no error.
        // Otherwise disconnect comes before close.
        final BluetoothGatt gatt = getBluetoothGatt();
        if (gatt != null) {
            Logger.d(LOG_TAG, "disconnected from peripheral");
            gatt.disconnect();
            gatt.close();
        }

        return null;
    }

    @Override
    public ConnectionState onConnected(BluetoothGatt gatt) {
        Logger.e(LOG_TAG, "onConnected(), disconnecting so there won't be an open session");
        // Hands the newly connected gatt, not the stored one, to DisconnectingState, and carries
        // over setup params and listener.
        return new DisconnectingState(gatt, getPeripheralSetupParams(), getPeripheralDataListener());
    }
}
