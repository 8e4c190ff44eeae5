/*
 * Process-wide entry point that holds the application Context, lazily creates one BleScanner, and
 * builds a PeripheralControllerImpl for each connection. init must run before connecting, because
 * connectToBleDevice passes the stored static Context, which stays null until init sets it.
 */
package com.dordatec.ble.connection.managers;

import android.content.Context;

import com.dordatec.ble.connection.infra.models.BleDevice;
import com.dordatec.ble.connection.infra.models.PeripheralControllerImpl;
import com.dordatec.ble.connection.infra.scanner.BleScanner;
import com.dordatec.ble.connection.interfaces.PeripheralController;
import com.dordatec.ble.connection.interfaces.PeripheralDataListener;
import com.dordatec.ble.connection.interfaces.PeripheralListener;
import com.dordatec.ble.gateway.Peripheral;
import com.dordatec.ble.gateway.PeripheralSetupParams;
import com.dordatec.ble.utils.BleUtils;

public class BleManager {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static final BleManager msBleManager = new BleManager();
	private static Context msContext;
	private BleScanner mBleScanner;

	private BleManager() {
	}

	public static BleManager getInstance() {
		return msBleManager;
	}

	/**
	 * Also initialises BleUtils with the same context; PeripheralImpl relies on BleUtils when it
	 * checks whether BLE is enabled.
	 */
	public static void init(Context context) {
		BleUtils.init(context);
		msContext = context;
	}
	
	public static Context getContext() {
		return msContext;
	}

	public BleScanner getBleScanner() {
		if (mBleScanner == null) {
			mBleScanner = new BleScanner();
		}
		return mBleScanner;
	}

	public PeripheralController connectToBleDevice(
			PeripheralSetupParams peripheralSetupParams, BleDevice bleDevice,
			Peripheral peripheral, PeripheralDataListener peripheralDataListener,
			PeripheralListener peripheralListener) {
		// Each call builds a new controller and the manager keeps no reference to it, so disposing
		// it is the caller's job.
		return new PeripheralControllerImpl(msContext, bleDevice, peripheralSetupParams, peripheral,
				peripheralDataListener, peripheralListener);
	}
}
