/*
 * Base class for one BLE command run by CommandExecutor. initiateExecution issues the first
 * operations, and subclasses override the empty on* hooks to react to results. setFinished marks
 * the command done, so the executor can then call completeExecution and invokeCallback. Errors
 * raised through onBleError(BleError) go to the error listener, which defaults to a no-op object.
 */
package com.dordatec.ble.gateway;

import com.dordatec.ble.connection.infra.models.BleError;
import com.dordatec.ble.connection.infra.models.CharacteristicData;
import com.dordatec.ble.connection.infra.models.DescriptorData;
import com.dordatec.ble.connection.infra.models.NullBleErrorListener;
import com.dordatec.ble.connection.interfaces.BleErrorListener;
import com.dordatec.ble.connection.interfaces.PeripheralController;

public abstract class CommandFlow {

	private BleErrorListener mBleErrorListener = new NullBleErrorListener();
	/**
	 * Read by the executor after each callback it dispatches; while it stays false the flow keeps
	 * receiving every result.
	 */
	private boolean mIsFinished;

	boolean isFinished() {
		return mIsFinished;
	}

	/**
	 * Setting the flag alone does not complete the flow: the executor acts on it only after the
	 * next callback it dispatches, and a later terminateCommand then does nothing because the flow
	 * already counts as finished.
	 */
	public void setFinished() {
		mIsFinished = true;
	}

	protected void onBleError(BleError bleError) {
		mBleErrorListener.onBleError(bleError);
	}

	/**
	 * Provide a callback that will be invoked whenever an error occurs during an operation
	 * @param bleErrorListener Listener to be called on error
	 */
	public void setBleErrorListener(BleErrorListener bleErrorListener) {
		// A null argument restores the no-op listener, so mBleErrorListener is never null.
		mBleErrorListener = bleErrorListener == null ? new NullBleErrorListener() : bleErrorListener;
	}

	protected BleErrorListener getBleErrorListener() {
		return mBleErrorListener;
	}

	/**
	 * Needed before running a finished flow again; otherwise the executor would finalize it right
	 * after the first callback it receives.
	 */
	public void reset() {
		mIsFinished = false;
	}

	protected void onCharacteristicRead(CharacteristicData characteristicData) {

	}

	protected void onCharacteristicWrite(CharacteristicData characteristicData) {

	}

	protected void onCharacteristicChanged(CharacteristicData characteristicData) {

	}

	protected void onBleError(BleError error, CharacteristicData characteristicData) {

	}

	protected void onBleError(BleError error, DescriptorData descriptorData) {

	}

	protected void onDescriptorWrite(DescriptorData descriptorData) {

	}

	protected void onDescriptorRead(DescriptorData descriptorData) {

	}

	protected abstract void initiateExecution(PeripheralController peripheralController);
	protected abstract void completeExecution(PeripheralController peripheralController);
	protected abstract void invokeCallback();
}
