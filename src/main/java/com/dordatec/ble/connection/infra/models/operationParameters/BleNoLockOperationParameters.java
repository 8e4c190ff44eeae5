/*
 * Operation parameters that never lock; their timeout is always null.
 */
package com.dordatec.ble.connection.infra.models.operationParameters;

public final class BleNoLockOperationParameters extends BleOperationParameters {

	@Override
	public final boolean shouldLock() {
		return false;
	}
}
