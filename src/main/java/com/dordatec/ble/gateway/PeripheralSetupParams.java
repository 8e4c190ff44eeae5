/*
 * Optional connection settings; the connection priority stays null until it is set.
 */
package com.dordatec.ble.gateway;

public class PeripheralSetupParams {
	Integer mConnectionPriority;

	public void setConnectionPriority(Integer connectionPriority) {
		mConnectionPriority = connectionPriority;
	}

	public Integer getConnectionPriority() {
		return mConnectionPriority;
	}
}
