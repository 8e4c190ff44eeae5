/*
 * Supplies the current PeripheralController, fetched on each use because the holder can replace
 * it.
 */
package com.dordatec.ble.connection.interfaces;

public interface PeripheralControllerProvider {
	PeripheralController getPeripheralController();
}
