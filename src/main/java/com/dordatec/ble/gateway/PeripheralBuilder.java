/*
 * Collects a device, a connection listener and optional setup params, then creates a
 * PeripheralImpl, whose constructor starts connecting at once if BLE is enabled.
 */
package com.dordatec.ble.gateway;

import com.dordatec.ble.connection.infra.models.BleDevice;
import com.dordatec.ble.connection.interfaces.ConnectionStateListener;

public class PeripheralBuilder {
	private final BleDevice mBleDevice;
	private final ConnectionStateListener mConnectionStateListener;
	private PeripheralSetupParams mAdditionalSetupParams;

	public PeripheralBuilder(BleDevice device, ConnectionStateListener connectionStateListener) {
		mBleDevice = device;
		mConnectionStateListener = connectionStateListener;
	}

	public PeripheralBuilder withAdditionalSetupParams(PeripheralSetupParams additionalSetupParams) {
		mAdditionalSetupParams = additionalSetupParams;
		return this;
	}

	/**
	 * Each call creates a new PeripheralImpl and so a new connection attempt; the setup params
	 * stay null unless withAdditionalSetupParams was called.
	 */
	public Peripheral build() {
		return new PeripheralImpl(mBleDevice, mConnectionStateListener, mAdditionalSetupParams);
	}
}
