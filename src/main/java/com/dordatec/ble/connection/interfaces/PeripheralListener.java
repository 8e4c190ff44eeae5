/*
 * Combines data and connection-state callbacks so that one object, such as PeripheralImpl, can
 * handle both.
 */
package com.dordatec.ble.connection.interfaces;

public interface PeripheralListener extends PeripheralDataListener, ConnectionStateListener {
}
