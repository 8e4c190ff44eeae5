/*
 * Implements Peripheral by acting both as the command front end and as the listener for its own
 * controller. Construction checks that BLE is enabled, then asks BleManager for a controller and
 * passes this object as the peripheral, the data listener and the full listener. Data results are
 * relayed to the CommandExecutor, while connection events and plain errors go to the
 * ConnectionStateListener. Disconnection and dispose both cancel pending commands and put a
 * NullPeripheralController in place of the real one.
 */
package com.dordatec.ble.gateway;

import com.dordatec.ble.connection.infra.models.BleDevice;
import com.dordatec.ble.connection.infra.models.BleError;
import com.dordatec.ble.connection.infra.models.CharacteristicData;
import com.dordatec.ble.connection.infra.models.DescriptorData;
import com.dordatec.ble.connection.infra.models.NullConnectionStateListener;
import com.dordatec.ble.connection.infra.models.NullPeripheralController;
import com.dordatec.ble.connection.interfaces.ConnectionStateListener;
import com.dordatec.ble.connection.interfaces.PeripheralController;
import com.dordatec.ble.connection.interfaces.PeripheralControllerProvider;
import com.dordatec.ble.connection.interfaces.PeripheralListener;
import com.dordatec.ble.connection.managers.BleManager;
import com.dordatec.ble.utils.BleEnabledResult;
import com.dordatec.ble.utils.BleUtils;
import com.dordatec.ble.utils.Logger;

final class PeripheralImpl implements PeripheralListener, Peripheral, PeripheralControllerProvider {
	private final static String LOG_TAG = "PeripheralImpl";
	private String mName;
	private String mAddress;
	/**
	 * Built with this object as provider, so flows always use whichever controller this object
	 * holds at the time.
	 */
	private final CommandExecutor mCommandExecutor = new CommandExecutor(this);
	/**
	 * Starts as a NullPeripheralController and stays one if BLE is disabled at construction, so no
	 * method here ever meets a null controller.
	 */
	private PeripheralController mPeripheralController = new NullPeripheralController();
	private BleDevice bleDevice;
	private ConnectionStateListener mConnectionStateListener = new NullConnectionStateListener();
	private PeripheralSetupParams mAdditionalSetupParams;

	PeripheralImpl(BleDevice bleDevice, ConnectionStateListener connectionStateListener, PeripheralSetupParams peripheralSetupParams) {
		// Assigned before init, because init reads it when connecting.
		mAdditionalSetupParams = peripheralSetupParams;
		this.bleDevice = bleDevice;
		init(bleDevice, connectionStateListener);
	}

	@Override
	public void discoverServices() {
		mPeripheralController.discoverServices();
	}

	@Override
	public BleDevice getBleDevice() {
		return bleDevice;
	}

	private void init(BleDevice bleDevice, ConnectionStateListener connectionStateListener) {
		Logger.d(LOG_TAG, "Creating new peripheral with address = " + bleDevice.getAddress());
		mAddress = bleDevice.getAddress();
		mName = bleDevice.getName();
		// The listener is set before the BLE check, so a disabled-BLE error reaches the caller's
		// listener and not the placeholder.
		setConnectionStateListener(connectionStateListener);

		BleEnabledResult bleEnabledResult = BleUtils.isBleEnabled();
		// When BLE is disabled no controller is created: the error type comes from BleUtils, and
		// the peripheral keeps the null controller.
		if (!bleEnabledResult.isEnabled()) {
			mConnectionStateListener.onBleError(new BleError(bleEnabledResult.getErrorType()));
		} else {
			BleManager bleManager = BleManager.getInstance();
			mPeripheralController = bleManager.connectToBleDevice(mAdditionalSetupParams, bleDevice, this, this, this);
		}
	}

	@Override
	public void executeCommand(CommandFlow commandFlow) {
		Logger.d(LOG_TAG, "executeCommand()");
		mCommandExecutor.executeCommand(commandFlow);
	}

	@Override
	public void terminateCommand(CommandFlow commandFlow) {
		Logger.d(LOG_TAG, "terminateCommand()");
		mCommandExecutor.terminateCommand(commandFlow);
	}

	@Override
	public void dispose() {
		Logger.d(LOG_TAG, "dispose()");
		// Pending commands are canceled first, so flows learn of the cancellation before the
		// connection is released.
		mCommandExecutor.dispose();
		mPeripheralController.dispose();
		// Replacing the controller keeps later discoverServices and command calls from reaching
		// the disposed one.
		mPeripheralController = new NullPeripheralController();
	}

	@Override
	public void setConnectionStateListener(ConnectionStateListener connectionStateListener) {
		// A null listener is replaced by NullConnectionStateListener, so forwarding events never
		// needs a null check.
		mConnectionStateListener = connectionStateListener == null ? new NullConnectionStateListener() : connectionStateListener;
	}

	@Override
	public String getAddress() {
		return mAddress;
	}

	@Override
	public String getName() {
		return mName;
	}

	@Override
	public PeripheralController getPeripheralController() {
		return mPeripheralController;
	}

	/**
	 * Data callbacks from the controller are logged and relayed unchanged to the executor, which
	 * dispatches them to the running flows.
	 */
	@Override
	public void onCharacteristicRead(CharacteristicData characteristicData) {
		Logger.d(LOG_TAG, "onCharacteristicRead()");
		mCommandExecutor.onCharacteristicRead(characteristicData);
	}

	@Override
	public void onCharacteristicWrite(CharacteristicData characteristicData) {
		Logger.d(LOG_TAG, "onCharacteristicWrite()");
		mCommandExecutor.onCharacteristicWrite(characteristicData);
	}

	@Override
	public void onCharacteristicChanged(CharacteristicData characteristicData) {
		Logger.v(LOG_TAG, "onCharacteristicChanged()");
		mCommandExecutor.onCharacteristicChanged(characteristicData);
	}

	@Override
	public void onDescriptorWrite(DescriptorData descriptorData) {
		Logger.d(LOG_TAG, "onDescriptorWrite()");
		mCommandExecutor.onDescriptorWrite(descriptorData);
	}

	@Override
	public void onDescriptorRead(DescriptorData descriptorData) {
		Logger.d(LOG_TAG, "onDescriptorRead()");
		mCommandExecutor.onDescriptorRead(descriptorData);
	}

	@Override
	public void onBleError(BleError error, DescriptorData descriptorData) {
		Logger.e(LOG_TAG, "onBleError()");
		mCommandExecutor.onBleError(error, descriptorData);
	}

	@Override
	public void onBleError(BleError error, CharacteristicData characteristicData) {
		Logger.e(LOG_TAG, "onBleError()");
		mCommandExecutor.onBleError(error, characteristicData);
	}

	/**
	 * Errors without characteristic or descriptor data skip the executor and go only to the
	 * connection listener, so running flows are not told about them.
	 */
	@Override
	public void onBleError(BleError error) {
		Logger.e(LOG_TAG, "onBleError()");
		mConnectionStateListener.onBleError(error);
	}

	@Override
	public void onConnected(Peripheral peripheral) {
		Logger.d(LOG_TAG, "onConnected()");
		// The listener receives this object, whatever peripheral the controller passed in.
		mConnectionStateListener.onConnected(this);
	}

	@Override
	public void onServicesDiscovered(Peripheral peripheral) {
		mConnectionStateListener.onServicesDiscovered(peripheral);
	}

	@Override
	public void onDisconnected(Peripheral peripheral) {
		Logger.d(LOG_TAG, "onDisconnected");
		// The listener is told first. Then pending flows are canceled and the controller is
		// replaced without its dispose being called, so a later dispose() only disposes the null
		// controller.
		mConnectionStateListener.onDisconnected(this);
		mCommandExecutor.dispose();
		mPeripheralController = new NullPeripheralController();
	}
}
