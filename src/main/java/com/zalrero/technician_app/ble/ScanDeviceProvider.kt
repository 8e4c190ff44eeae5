package com.zalrero.technician_app.ble

import com.zalrero.technician_app.ble.interfaces.DeviceProvider
import com.zalrero.technician_app.ble.interfaces.OnDeviceFound
import com.zalrero.technician_app.consts.BleConstants
import com.zalrero.technician_app.logging.reportError
import com.zalrero.technician_app.logging.reportGenericError
import com.dordatec.ble.connection.enums.BleErrorType
import com.dordatec.ble.connection.infra.models.BleDevice
import com.dordatec.ble.connection.infra.models.BleError
import com.dordatec.ble.connection.infra.scanner.BleScanFilter
import com.dordatec.ble.connection.interfaces.BleScanListener
import com.dordatec.ble.connection.managers.BleManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Provides ble devices found by scanning for the device advertising uuid.
 */
class ScanDeviceProvider constructor(private val scanTimeout: Long = BleConstants.DEVICE_SCAN_TIMEOUT,
                                     private val scanFilter: ScanFilter = NameFilter()) : DeviceProvider {

    private val bleManager: BleManager = BleManager.getInstance()
    private lateinit var onDeviceFound: OnDeviceFound
    private var timeOutOfScan: Deferred<Unit>? = null
    private var shortTimeOutScan: Deferred<Unit>? = null
    private var startScanJob: Job? = null
    /**
     * The scanner only returns devices advertising this service UUID; the name check and
     * scanFilter are applied on top in the listener.
     */
    private val bleScanFilters: ArrayList<BleScanFilter> = arrayListOf(
        BleScanFilter.Builder()
            .setServiceUuid(BleConstants.DEVICE_ADVERTISING_UUID.toString())
            .build()
    )

    init {
        Timber.v("Creating new ScanDeviceProvider")
    }

    /**
     * Class implementing [BleScanListener]
     *
     * - [onBleError] will report the error and inform the listener of it
     * - [onBleDeviceFound] will send a named device passing the filter to the listener
     */
    private val bleScanListener = object : BleScanListener {

        /**
         * In case any ble error happened will report it and inform the listener about the error
         *
         * @param bleError from dordatec ble library
         */
        override fun onBleError(bleError: BleError) {
            Timber.e(bleError.bleErrorType.toString())
            reportError(bleError)
            onDeviceFound.onError(bleError)
        }

        /**
         * In case we find a named device that passes the scan filter, the listener is notified
         *
         * @param bleDevice from dordatec ble library
         */
        override fun onBleDeviceFound(bleDevice: BleDevice) {
            Timber.d("Device found with id <${bleDevice.address}> name <${bleDevice.name}>")

            // Devices with a null or blank name are dropped before scanFilter runs, so passFilter
            // only sees named devices.
            if (!bleDevice.name.isNullOrBlank() && scanFilter.passFilter(bleDevice)) {
                onDeviceFound.onDeviceFound(bleDevice)
            }
        }
    }

    /**
     * Start scanning to find the radio
     *
     * The scan is started on a background coroutine, together with the overall scan timeout
     * and a shorter timeout that restarts the scan.
     *
     * @param peripheralFound will notify with ble device or error
     */
    override fun provideDevice(peripheralFound: OnDeviceFound) {
        // Must be set before the scan and timeouts start, since the listener callbacks and both
        // timeouts call it.
        onDeviceFound = peripheralFound

        Timber.d("Starting ble scan")
        // This launch is kept, so stopProviding can cancel a start that is still waiting
        // for the scanner to go idle.
        startScanJob = CoroutineScope(Dispatchers.Default).launch {
            startScanInternal(bleScanFilters)
        }

        // start timeout for detecting error while searching for device
        timeOutOfScan = sendTimeoutAsync()
        shortTimeOutScan = shortTimeOutAsync()
    }

    // Stops the scan after half the default scan timeout and starts it again after a short pause
    private fun shortTimeOutAsync(): Deferred<Unit> = CoroutineScope(Dispatchers.Default).async {
        // Uses the default constant, not scanTimeout, so a custom overall timeout does not move
        // the restart.
        delay(BleConstants.DEVICE_SCAN_TIMEOUT / 2)
        Timber.d("On short time out")

        stopScanInternal()
        // Waits 2000 ms before restarting, and the restart still goes through the idle check.
        delay(TimeUnit.SECONDS.toMillis(2))
        startScanInternal(bleScanFilters)
    }

    private suspend fun startScanInternal(bleScanFilters: ArrayList<BleScanFilter>) {
        try {
            // If the scanner is still busy after about 4 s (10 × 400 ms), the listener gets
            // BLE_SCAN_ERROR and no scan starts.
            if (waitWhileBleScannerBecomesIdle()) {
                Timber.i("Got idle ble scanner, will start scan now")
                bleManager.bleScanner.startScan(bleScanListener, bleScanFilters)
            } else {
                Timber.e("was not able to start scanning as ble scanner is busy")
                reportGenericError("was not able to start scanning as ble scanner is busy")
                onDeviceFound.onError(BleError(BleErrorType.BLE_SCAN_ERROR))
            }

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e("stat scan failed  ${e.localizedMessage}")
            reportError(e)
            onDeviceFound.onError(BleError(BleErrorType.BLE_SCAN_ERROR))
        }
    }

    private fun stopScanInternal() {
        try {
            bleManager.bleScanner.stopScan(bleScanListener)
        } catch (e: Exception) {
            Timber.e("stop scan failed  ${e.localizedMessage}")
            reportError(e)
        }
    }

    // Polls the scanner up to 10 times, 400 ms apart, and returns whether it became idle
    private suspend fun waitWhileBleScannerBecomesIdle(): Boolean {
        var idle = false

        withContext(Dispatchers.Default) {
            for (i in 0 until 10) {
                if (!bleManager.bleScanner.isScanning) {
                    idle = true
                    break
                }
                delay(400L)
            }
        }

        return idle
    }

    /**
     * Send error if cannot find any device
     */
    private fun sendTimeoutAsync(): Deferred<Unit> = CoroutineScope(Dispatchers.Default).async {
        delay(scanTimeout)

        // Stops a pending restart from firing after the timeout is announced; the running scan
        // continues until stopProviding.
        shortTimeOutScan?.cancel()
        onDeviceFound.onTimeoutSearchingForDevice()
    }

    /**
     * Called when the provider is no longer needed: the timeouts are canceled and the scan is stopped.
     */
    override fun stopProviding() {
        Timber.d("Stopping ble scan")

        // Both timeouts are canceled before the scan stops, so a pending restart cannot start it
        // again afterwards.
        timeOutOfScan?.cancel()
        shortTimeOutScan?.cancel()
        startScanJob?.cancel()
        stopScanInternal()
    }
}
