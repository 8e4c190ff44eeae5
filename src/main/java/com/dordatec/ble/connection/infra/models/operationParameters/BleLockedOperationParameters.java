/*
 * Operation parameters that always ask for locking, with either a positive timeout or a null
 * timeout.
 */
package com.dordatec.ble.connection.infra.models.operationParameters;

public final class BleLockedOperationParameters extends BleOperationParameters {

	public BleLockedOperationParameters(long timeoutMillis){
		super(timeoutMillis);
	}

	public BleLockedOperationParameters(){
		super();
	}

	@Override
	public final boolean shouldLock() {
		return true;
	}
}
