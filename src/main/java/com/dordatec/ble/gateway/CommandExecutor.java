/*
 * Keeps the CommandFlows currently running on one peripheral and passes every data callback and
 * error to each of them. executeCommand adds and starts a flow. After each successful callback the
 * flow is checked: once it has marked itself finished, it is removed, its completeExecution runs
 * against the current controller, and then its callback fires. Callbacks iterate over a snapshot
 * taken under LOCK, so flows can be added or removed during dispatch. dispose clears all flows and
 * reports a canceled-operation error to each.
 */
package com.dordatec.ble.gateway;

import com.dordatec.ble.connection.enums.BleErrorType;
import com.dordatec.ble.connection.infra.models.BleError;
import com.dordatec.ble.connection.infra.models.CharacteristicData;
import com.dordatec.ble.connection.infra.models.DescriptorData;
import com.dordatec.ble.connection.interfaces.PeripheralControllerProvider;
import com.dordatec.ble.connection.interfaces.PeripheralDataListener;
import com.dordatec.ble.utils.Logger;

import java.util.ArrayList;

class CommandExecutor implements PeripheralDataListener {
	private final static String LOG_TAG = "CommandExecutor";
	/**
	 * Flows in the order they were started; every read and change of this list happens while
	 * holding LOCK.
	 */
	private final ArrayList<CommandFlow> mCommandFlows = new ArrayList<>();
	/**
	 * Static, so this one lock is shared by every executor instance.
	 */
	private static final Object LOCK = new Object();
	private PeripheralControllerProvider mPeripheralControllerProvider;

	CommandExecutor(PeripheralControllerProvider peripheralControllerProvider) {
		mPeripheralControllerProvider = peripheralControllerProvider;
	}

	void executeCommand(CommandFlow commandFlow) {
		// The flow is registered before it starts, so a result arriving during initiateExecution
		// already finds it in the list.
		synchronized (LOCK) {
			mCommandFlows.add(commandFlow);
		}
		// The controller is looked up at start time, so a flow started after disconnection gets
		// the NullPeripheralController that PeripheralImpl swapped in.
		commandFlow.initiateExecution(mPeripheralControllerProvider.getPeripheralController());
	}

	void terminateCommand(CommandFlow commandFlow) {
		// A flow that is already finished is ignored. Otherwise the flow is marked finished and,
		// if it is still registered, it is completed and its callback invoked, exactly as on a
		// normal finish. A flow that is not registered is only marked finished.
		if (!commandFlow.isFinished()) {
			commandFlow.setFinished();
			finalizeCommandIfFinished(commandFlow);
		}
	}

	/**
	 * Every active flow sees every read result, so each flow has to recognise the characteristic
	 * it asked for.
	 */
	@Override
	public void onCharacteristicRead(CharacteristicData characteristicData) {
		Logger.d(LOG_TAG, "onCharacteristicRead");
		ArrayList<CommandFlow> commandFlowsCopy;
		// The snapshot lets flows be removed during the loop without a
		// ConcurrentModificationException, and keeps the lock released while flow code runs.
		synchronized (LOCK) {
			commandFlowsCopy = new ArrayList<>(mCommandFlows);
		}

		for (CommandFlow commandFlow : commandFlowsCopy) {
			commandFlow.onCharacteristicRead(characteristicData);
			finalizeCommandIfFinished(commandFlow);
		}
	}

	@Override
	public void onCharacteristicWrite(CharacteristicData characteristicData) {
		Logger.d(LOG_TAG, "onCharacteristicWrite");
		ArrayList<CommandFlow> commandFlowsCopy;
		synchronized (LOCK) {
			commandFlowsCopy = new ArrayList<>(mCommandFlows);
		}

		for (CommandFlow commandFlow : commandFlowsCopy) {
			commandFlow.onCharacteristicWrite(characteristicData);
			finalizeCommandIfFinished(commandFlow);
		}
	}

	/**
	 * Notifications also reach every flow, and can finish a flow just as a read result can.
	 */
	@Override
	public void onCharacteristicChanged(CharacteristicData characteristicData) {
		Logger.v(LOG_TAG, "onCharacteristicChanged");
		ArrayList<CommandFlow> commandFlowsCopy;
		synchronized (LOCK) {
			commandFlowsCopy = new ArrayList<>(mCommandFlows);
		}

		for (CommandFlow commandFlow : commandFlowsCopy) {
			commandFlow.onCharacteristicChanged(characteristicData);
			finalizeCommandIfFinished(commandFlow);
		}
	}

	@Override
	public void onDescriptorWrite(DescriptorData descriptorData) {
		Logger.d(LOG_TAG, "onDescriptorWrite");
		ArrayList<CommandFlow> commandFlowsCopy;
		synchronized (LOCK) {
			commandFlowsCopy = new ArrayList<>(mCommandFlows);
		}

		for (CommandFlow commandFlow : commandFlowsCopy) {
			commandFlow.onDescriptorWrite(descriptorData);
			finalizeCommandIfFinished(commandFlow);
		}
	}

	@Override
	public void onDescriptorRead(DescriptorData descriptorData) {
		Logger.d(LOG_TAG, "onDescriptorRead");
		ArrayList<CommandFlow> commandFlowsCopy;
		synchronized (LOCK) {
			commandFlowsCopy = new ArrayList<>(mCommandFlows);
		}

		for (CommandFlow commandFlow : commandFlowsCopy) {
			commandFlow.onDescriptorRead(descriptorData);
			finalizeCommandIfFinished(commandFlow);
		}
	}


	@Override
	public void onBleError(BleError error, DescriptorData descriptorData) {
		Logger.e(LOG_TAG, "onBleError(" + error.getBleErrorType() + ")");
		ArrayList<CommandFlow> commandFlowsCopy;
		synchronized (LOCK) {
			commandFlowsCopy = new ArrayList<>(mCommandFlows);
		}

		for (CommandFlow commandFlow : commandFlowsCopy) {
			commandFlow.onBleError(error, descriptorData);
			// Unlike the success path, a flow that finishes on an error is only removed:
			// completeExecution and invokeCallback do not run, so any reporting has to come from
			// the flow's own onBleError override.
			if (commandFlow.isFinished()) {
				synchronized (LOCK) {
					mCommandFlows.remove(commandFlow);
				}
			}
		}
	}

	@Override
	public void onBleError(BleError error, CharacteristicData characteristicData) {
		Logger.e(LOG_TAG, "onBleError(" + error.getBleErrorType() + ")");
		ArrayList<CommandFlow> commandFlowsCopy;
		synchronized (LOCK) {
			commandFlowsCopy = new ArrayList<>(mCommandFlows);
		}

		for (CommandFlow commandFlow : commandFlowsCopy) {
			commandFlow.onBleError(error, characteristicData);
			if (commandFlow.isFinished()) {
				synchronized (LOCK) {
					mCommandFlows.remove(commandFlow);
				}
			}
		}
	}

	/**
	 * The result of remove guards against completing a flow twice. For example, if a flow finishes
	 * on a read and a second callback also sees it finished, only the first remove returns true,
	 * and the second call returns early without running completeExecution or invokeCallback again.
	 */
	private void finalizeCommandIfFinished(CommandFlow commandFlow) {
		if (commandFlow.isFinished()) {
			String commandName = commandFlow.getClass().getSimpleName();
			Logger.d(LOG_TAG, "command \"" + commandName + "\" finished");
			boolean removed;
			synchronized (LOCK) {
				removed = mCommandFlows.remove(commandFlow);
			}
			if (!removed) {
				return;
			}
			// completeExecution runs before invokeCallback, so the flow works with the controller
			// before the caller is notified.
			commandFlow.completeExecution(mPeripheralControllerProvider.getPeripheralController());
			commandFlow.invokeCallback();
		}
	}

	/**
	 * The list is copied and cleared in one locked step, so callbacks that arrive afterwards reach
	 * no flow. Each pending flow gets BLE_OPERATION_CANCELED through its plain onBleError, which
	 * by default goes to its error listener. Flows are not marked finished, and neither
	 * completeExecution nor invokeCallback runs.
	 */
	void dispose() {
		Logger.d(LOG_TAG, "dispose()");
		ArrayList<CommandFlow> commandFlowsCopy;
		synchronized (LOCK) {
			commandFlowsCopy = new ArrayList<>(mCommandFlows);
			mCommandFlows.clear();
		}
		for (CommandFlow commandFlow : commandFlowsCopy) {
			commandFlow.onBleError(new BleError(BleErrorType.BLE_OPERATION_CANCELED));
		}
	}
}
