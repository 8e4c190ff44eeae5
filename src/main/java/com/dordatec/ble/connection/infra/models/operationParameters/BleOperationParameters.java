/*
 * Base for operation parameters: subclasses decide whether to lock, and the timeout is either a
 * positive value set at construction or null.
 */
package com.dordatec.ble.connection.infra.models.operationParameters;

public abstract class BleOperationParameters {

	private Long mTimeoutMillis;

	BleOperationParameters(long timeoutMillis){
		if (timeoutMillis <= 0) throw new IllegalArgumentException("TimeoutMillis must be > 0");
		mTimeoutMillis = timeoutMillis;
	}

	BleOperationParameters(){}

	public abstract boolean shouldLock();

	public Long getTimeoutMillis(){
		return mTimeoutMillis;
	}
}
