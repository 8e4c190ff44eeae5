/*
 * Runs a two-second, unfiltered BLE scan and posts its progress to LiveData. startScanning clears
 * earlier devices, posts Scanning, and registers a callback. Found devices are stored by name. An
 * error stops the provider and posts ScanFailure. A timeout stops the provider and posts a
 * snapshot of the collected devices. stopScanning stops the provider and posts IDle.
 */
package com.zalrero.technician_app.ble

import androidx.lifecycle.MutableLiveData

import com.zalrero.technician_app.ble.interfaces.DeviceProvider
import com.zalrero.technician_app.ble.interfaces.OnDeviceFound
import com.zalrero.technician_app.logging.reportError
import com.dordatec.ble.connection.infra.models.BleDevice
import com.dordatec.ble.connection.infra.models.BleError

import java.util.concurrent.TimeUnit

import timber.log.Timber

class OnBoardingScanner {

    /**
     * Updates use postValue, so they may come from any thread, and only the latest pending value
     * reaches observers.
     */
    val scannerLiveData: MutableLiveData<OnBoardingState> = MutableLiveData(OnBoardingState.IDle)
    private val scanDeviceProvider: DeviceProvider =
        ScanDeviceProvider(TimeUnit.SECONDS.toMillis(2), EmptyFilter())
    private val foundDevices: MutableMap<String, BleDevice> = mutableMapOf()

    fun startScanning() {
        foundDevices.clear()
        Timber.d("Starting scan")
        scannerLiveData.postValue(OnBoardingState.Scanning)
        scanDeviceProvider.provideDevice(object : OnDeviceFound {
            override fun onDeviceFound(bleDevice: BleDevice) {
                Timber.d("Got Device = ${bleDevice.name}")
                addDevice(bleDevice)
            }

            override fun onError(bleError: BleError) {
                Timber.e("Got Error = ${bleError.bleErrorType.name}")
                reportError(bleError)
                // Here, unlike in NearByDevicesScannerImpl, the provider is stopped as soon as an
                // error arrives.
                scanDeviceProvider.stopProviding()
                scannerLiveData.postValue(OnBoardingState.ScanFailure)
            }

            override fun onTimeoutSearchingForDevice() {
                Timber.d("Reached time for scan")
                scanDeviceProvider.stopProviding()
                val devices = synchronized(foundDevices) { foundDevices.values.toList() }
                scannerLiveData.postValue(OnBoardingState.ScanResult(devices))
            }
        })
    }

    /**
     * A device with an existing name overwrites the stored one. The lock matches the one used for
     * the timeout snapshot.
     */
    private fun addDevice(bleDevice: BleDevice) {
        synchronized(foundDevices) { foundDevices[bleDevice.name] = bleDevice }
    }

    fun stopScanning() {
        Timber.d("Stopping scan")
        scanDeviceProvider.stopProviding()
        scannerLiveData.postValue(OnBoardingState.IDle)
    }
}
