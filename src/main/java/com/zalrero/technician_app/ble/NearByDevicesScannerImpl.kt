/*
 * Runs a timed, unfiltered BLE scan, collects the devices it finds by name, and publishes its
 * progress through a StateFlow. startScanning clears earlier results, sets Scanning, and registers
 * a callback with the provider. Found devices go into the map. An error sets ScanFailure. On
 * timeout the provider is stopped and, unless the scan failed, the collected devices are published
 * as ScanResult. stopScanning stops the provider and returns the state to IDle.
 */
package com.zalrero.technician_app.ble

import com.zalrero.technician_app.ble.interfaces.DeviceProvider
import com.zalrero.technician_app.ble.interfaces.OnDeviceFound
import com.zalrero.technician_app.logging.reportError
import com.dordatec.ble.connection.infra.models.BleDevice
import com.dordatec.ble.connection.infra.models.BleError

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import timber.log.Timber

class NearByDevicesScannerImpl(
    scannerTimeSeconds: Int = 10,
) : NearByDeviceScanner {
    private val _scannerState: MutableStateFlow<NearByDevicesScannerState> =
        MutableStateFlow(NearByDevicesScannerState.IDle)
    override val scannerState: StateFlow<NearByDevicesScannerState> = _scannerState

    /**
     * The scan time is converted to milliseconds, so the default of 10 seconds becomes 10000 ms.
     */
    private val scanDeviceProvider: DeviceProvider =
        ScanDeviceProvider(TimeUnit.SECONDS.toMillis(scannerTimeSeconds.toLong()), EmptyFilter())
    /**
     * The map is keyed by device name, so a later device with the same name replaces the earlier
     * entry.
     */
    private val foundDevices: MutableMap<String, BleDataDevice> = mutableMapOf()

    override suspend fun startScanning() {
        // Results from the previous run are discarded before the new scan starts.
        foundDevices.clear()
        Timber.d("Starting scan")
        _scannerState.value = NearByDevicesScannerState.Scanning
        scanDeviceProvider.provideDevice(object : OnDeviceFound {
            override fun onDeviceFound(bleDevice: BleDevice) {
                Timber.d("Got Device = ${bleDevice.name}")
                synchronized(foundDevices) { foundDevices[bleDevice.name] = BleDataDevice(bleDevice.name,bleDevice.address) }
            }

            override fun onError(bleError: BleError) {
                Timber.e("Got Error = ${bleError.bleErrorType.name}")
                reportError(bleError)
                // The provider is not stopped here. The failure state keeps the timeout handler
                // from overwriting it with a result list.
                _scannerState.value = NearByDevicesScannerState.ScanFailure
            }

            override fun onTimeoutSearchingForDevice() {
                Timber.d("Reached time for scan")
                // The provider is stopped first, then a copied list of devices is published unless the
                // scan failed.
                scanDeviceProvider.stopProviding()
                if (_scannerState.value == NearByDevicesScannerState.ScanFailure) return
                _scannerState.value = NearByDevicesScannerState.ScanResult(synchronized(foundDevices) { foundDevices.values.toList() })
            }
        })
    }

    override suspend fun stopScanning() {
        Timber.d("Stopping scan")
        scanDeviceProvider.stopProviding()
        _scannerState.value = NearByDevicesScannerState.IDle
    }
}
