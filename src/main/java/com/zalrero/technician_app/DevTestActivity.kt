/*
 * Runs a manual test screen whose buttons drive one BLE device and a GraphQL-backed repository,
 * logging every outcome through Timber. Scan results arrive through the scanner's LiveData, and
 * handleScanResult builds a DeviceApi for the first device found. It then starts collectors that
 * pass action and connection status to handleAction and handleStatus, and handleStatus enables or
 * disables the button group. A scan must return at least one device before the device buttons do
 * anything, because every call goes through the nullable deviceAPI. Device reads and writes run
 * inside lifecycleScope on Dispatchers.IO and are wrapped in runCatching, so their failures are
 * only logged.
 */
package com.zalrero.technician_app

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.apollographql.apollo.exception.ApolloException
import com.zalrero.technician_app.ble.OnBoardingScanner
import com.zalrero.technician_app.ble.OnBoardingState
import com.zalrero.technician_app.databinding.ActivityMainBinding
import com.zalrero.technician_app.model.BleActionStatus
import com.zalrero.technician_app.model.BleConnectivityStatus
import com.zalrero.technician_app.model.DeviceApi
import com.zalrero.technician_app.model.DeviceConnectionConfiguration
import com.zalrero.technician_app.repo.ProjectRepository
import com.zalrero.technician_app.repo.UserRepository
import com.zalrero.technician_app.utils.BlePermissions
import com.dordatec.ble.connection.infra.models.BleDevice
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import timber.log.Timber
import javax.inject.Inject

@AndroidEntryPoint
class DevTestActivity : Hilt_DevTestActivity() {

    /**
     * Inflated in onCreate; because it is lateinit, any use before that throws.
     */
    private lateinit var binding: ActivityMainBinding
    /**
     * Its scannerLiveData is the only source of scan results, and those results are the only way
     * deviceAPI and bleDevice get set.
     */
    private val onBoardingScanner: OnBoardingScanner = OnBoardingScanner()
    /**
     * Holds the first device of the latest non-empty scan; removeBond acts on it.
     */
    var bleDevice: BleDevice? = null
    /**
     * Registered in onCreate under the key "permissions"; the results are only logged, so scanning
     * is never started from the callback.
     */
    private lateinit var permissions: ActivityResultLauncher<Array<String>>
    /**
     * Stays null until a scan returns a device, so before that every deviceAPI?. call does
     * nothing. It is replaced by each later non-empty scan.
     */
    var deviceAPI: DeviceApi? = null
    /**
     * Each job is kept so it can be cancelled before being relaunched, which stops repeated taps
     * or scans from stacking duplicate collectors.
     */
    private var wifiStatusJob: Job? = null
    private var actionStatusJob: Job? = null
    private var connectStatusJob: Job? = null

    /**
     * One collector per camera port, each relaunched by connectDevice.
     */
    private var currentPicture1: Job? = null
    private var currentPicture2: Job? = null
    private var currentPicture3: Job? = null

    /**
     * Hilt injects these fields during super.onCreate, so they are ready before any click handler
     * can run.
     */
    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var projectRepository: ProjectRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Registering with a LifecycleOwner has to happen before the activity is STARTED, which is
        // why this happens in onCreate.
        permissions =
            activityResultRegistry.register(
                "permissions",
                this,
                ActivityResultContracts.RequestMultiplePermissions(),
            ) { permissionResults ->
                permissionResults.entries.forEach {
                    // Each entry pairs a permission name with whether it was granted; nothing is
                    // retried.
                    Timber.e(it.toString())
                }
            }

        binding.scan.setOnClickListener {
            scanForDevices()
        }
        // Observing with the activity as owner delivers states only while it is started and
        // removes the observer on destroy. Only ScanResult changes any state.
        onBoardingScanner.scannerLiveData.observe(this) { onboardingState ->
            when (onboardingState) {
                OnBoardingState.IDle -> {
                    Timber.e("Idle")
                }
                OnBoardingState.ScanFailure -> {
                    Timber.e("Scan failure")
                }
                OnBoardingState.Scanning -> {
                    Timber.e("Scanning")
                }
                is OnBoardingState.ScanResult -> {
                    handleScanResult(onboardingState.devices)
                }
            }
        }

        binding.connect.setOnClickListener {
            connectDevice()
        }

        binding.removeBond.setOnClickListener {
            removeBond()
        }

        binding.disconnect.setOnClickListener {
            disconnect()
        }

        binding.readMetaData.setOnClickListener {
            readMetaData()
        }

        binding.commitWifi.setOnClickListener {
            commitWifi()
        }

        binding.commitWifiEnterprise.setOnClickListener {
            commitWifiEnterprise()
        }

        binding.readWifiStatus.setOnClickListener {
            readWifiStatus()
        }

        binding.readActivePorts.setOnClickListener {
            readActivePorts()
        }

        binding.takePicture1.setOnClickListener {
            triggerPicture(1)
        }

        binding.takePicture2.setOnClickListener {
            triggerPicture(2)
        }

        binding.takePicture3.setOnClickListener {
            triggerPicture(3)
        }

        binding.getPictuteStatus.setOnClickListener {
            getPictureStatus()
        }

        binding.subscribeToPicture.setOnClickListener {
            subscribeToPort1()
        }

        binding.testApollo.setOnClickListener {
            testApollo()
        }

        // The group stays disabled until handleStatus sees ConfiguredAndReady.
        binding.group.isEnabled = false;

    }

    /**
     * Set from the first scanned device; subscribeToPort1 relies on it being non-null.
     */
    var macAddress: String? = null

    private fun handleScanResult(devices: List<BleDevice>) {
        Timber.e("Got " + devices.size + " results")

        // An empty result only logs, and the previous api and its collectors stay in place.
        if (!devices.isEmpty()) {
            binding.connect.setEnabled(true)
            binding.removeBond.setEnabled(true)
            binding.subscribeToPicture.isEnabled = true;
            macAddress = devices.first().address;
            // Cancelling the old collectors and disconnecting the old api before replacing them
            // stops status from the previous device reaching handleStatus.
            actionStatusJob?.cancel()
            connectStatusJob?.cancel()
            deviceAPI?.disconnectFromDevice(true)
            // The connection is configured from the first device's address plus a constant second
            // value.
            val api = DeviceApi(DeviceConnectionConfiguration(devices.first().address, "689115"))

            // Both collectors use the local api, not the deviceAPI field, and run until the next
            // scan result replaces the api or the activity's lifecycle scope ends.
            actionStatusJob = this.lifecycleScope.launch {
                api.actionStatusFlow.collect {
                    handleAction(it)
                }
            }

            connectStatusJob = this.lifecycleScope.launch {
                api.connectStatusFlow.collect {
                    handleStatus(it)
                }
            }

            deviceAPI = api
            bleDevice = devices.first()
        }

        // Every device is logged, even though only the first is used.
        for (device in devices) {
            Timber.e("Device name = " + device.name + ", Device address = " + device.address)
        }
    }

    /**
     * Does nothing until a scan has set bleDevice.
     */
    private fun removeBond() {
        bleDevice?.removeBond()
    }

    /**
     * Logs only the simple class name, so a null action logs "null".
     */
    internal fun handleAction(action: BleActionStatus?) {
        val actionName = action?.javaClass?.simpleName
        Timber.e("Got action = $actionName")
    }

    /**
     * When permissions are missing this only requests them, so the user has to tap scan again once
     * they are granted. The connect button is disabled during a scan and re-enabled only by a
     * non-empty result.
     */
    private fun scanForDevices() {
        if (!BlePermissions.isPermissionsGranted(this)) {
            askPermissions()
        } else {
            binding.connect.setEnabled(false)
            onBoardingScanner.startScanning()
        }
    }

    /**
     * On Android 12 (S) and later the Bluetooth scan and connect permissions are requested; older
     * versions ask for fine location instead. The rationale check only chooses a log message, and
     * the request is launched in both branches.
     */
    private fun askPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.BLUETOOTH_SCAN,
                )
            ) {
                Timber.e("Not denied")
            } else {
                Timber.e("Denied permanently")
            }
            permissions.launch(
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                ),
            )
        } else {
            permissions.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
        }
    }

    private fun connectDevice() {
        try {
            wifiStatusJob?.cancel()
            // The collectors start before connectToDevice so that status emitted while connecting
            // is seen. If deviceAPI is null, the ?. chain yields null and the coroutine ends at
            // once.
            wifiStatusJob = lifecycleScope.launch {
                deviceAPI?.wifiStatusFlow?.distinctUntilChanged()?.collect {
                    if (it != null) {
                        Timber.e("Wifi status retrieved successfully = $it")
                    }
                }
            }
            currentPicture1?.cancel()
            currentPicture1 = lifecycleScope.launch {
                // Mapping to a single port before distinctUntilChanged means each port logs only
                // its own changes. For example, if states (A,B,C) are followed by (A,D,C), only
                // the port 2 collector logs D.
                deviceAPI?.pictureStates?.map { it.port1State }?.distinctUntilChanged()?.collect {
                    Timber.e("Picture retrieved successfully 1 = $it")
                }
            }
            currentPicture2?.cancel()
            currentPicture2 = lifecycleScope.launch {
                deviceAPI?.pictureStates?.map { it.port2State }?.distinctUntilChanged()?.collect {
                    Timber.e("Picture retrieved successfully 2 = $it")
                }
            }
            currentPicture3?.cancel()
            currentPicture3 = lifecycleScope.launch {
                deviceAPI?.pictureStates?.map { it.port3State }?.distinctUntilChanged()?.collect {
                    Timber.e("Picture retrieved successfully 3 = $it")
                }
            }
            deviceAPI?.connectToDevice();
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Only the wifi collector is cancelled; the picture and status collectors keep running on the
     * same api.
     */
    private fun disconnect() {
        wifiStatusJob?.cancel()
        deviceAPI?.disconnectFromDevice(true);
    }


    /**
     * The group is enabled only for ConfiguredAndReady, and every other status, null included,
     * disables it.
     */
    internal fun handleStatus(status: BleConnectivityStatus?) {
        val statusName = status?.javaClass?.simpleName
        Timber.e("Got status = $statusName")
        if (status is BleConnectivityStatus.ConfiguredAndReady) {
            binding.group.isEnabled = true
        } else if (status is BleConnectivityStatus.Disconnected) {
            binding.group.isEnabled = false
            Timber.e("Disconnected after retry failure = ${status.isAfterRetryFailure}")
        } else {
            binding.group.isEnabled = false
        }

    }

    private fun readMetaData() {
        this.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // runCatching turns a thrown exception into the failure branch. A null deviceAPI
                // counts as success with a null value and is logged as "= null".
                runCatching { deviceAPI?.getDeviceMetaData() }.onSuccess {
                    Timber.e("Meta data read successfully = $it")
                }?.onFailure {
                    Timber.e("Failed to read meta data")
                }
            }
        }
    }

    private fun commitWifi() {
        this.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // Same pattern as readMetaData, but the success log includes the returned value,
                // while the enterprise variant logs the failure message instead.
                runCatching { connectWifiPersonal() }
                    .onSuccess {
                        Timber.e("Wifi config committed successfully = $it")
                    }?.onFailure {
                        Timber.e("Failed to commit wifi config")
                    }
            }
        }
    }

    private fun commitWifiEnterprise() {
        this.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                runCatching { connectWifiEnterprise() }.onSuccess {
                    Timber.e("Wifi config committed successfully")
                }?.onFailure {
                    Timber.e("Failed to commit wifi config = ${it.localizedMessage}")
                }
            }
        }
    }

    private fun readWifiStatus() {
        this.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // Uses the same IO and runCatching pattern as readMetaData.
                runCatching { deviceAPI?.readWifiStatus() }.onSuccess {
                    Timber.e("Wifi status read successfully = $it")
                }?.onFailure {
                    Timber.e("Failed to read wifi status")
                }
            }
        }
    }

    private fun readActivePorts() {
        this.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // Uses the same IO and runCatching pattern as readMetaData.
                runCatching { deviceAPI?.getActivePorts() }.onSuccess {
                    Timber.e("Ports read successfully = $it")
                }?.onFailure {
                    Timber.e("Failed to read active ports")
                }
            }
        }
    }

    /**
     * The port goes to the device as a 16-bit number.
     */
    private fun triggerPicture(port: Int) {
        // The buttons only ever pass ports 1, 2 or 3.
        this.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                runCatching { deviceAPI?.triggerCameraPicture(port) }.onSuccess {
                    Timber.e("Picture triggered successfully")
                }?.onFailure {
                    Timber.e("Failed to trigger picture")
                }
            }
        }
    }

    private fun getPictureStatus() {
        this.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // The three ports are queried one after another in one coroutine, each in its own
                // runCatching, so a failure on one port does not skip the rest.
                runCatching { deviceAPI?.getPictureStatus(1) }.onSuccess {
                    Timber.e("Picture status retrieved successfully = $it")
                }?.onFailure {
                    Timber.e("Failed to trigger picture")
                }
                runCatching { deviceAPI?.getPictureStatus(2) }.onSuccess {
                    Timber.e("Picture status retrieved successfully = $it")
                }?.onFailure {
                    Timber.e("Failed to trigger picture")
                }
                runCatching { deviceAPI?.getPictureStatus(3) }.onSuccess {
                    Timber.e("Picture status retrieved successfully = $it")
                }?.onFailure {
                    Timber.e("Failed to trigger picture")
                }
            }
        }
    }

    private fun testApollo() {
        this.lifecycleScope.launch {
            // Only ApolloException is caught here; any other exception propagates out of the
            // launched coroutine.
            try {
                val user = userRepository.getUser()

                if (user != null) {
                    // Only the first project is used. An empty list yields no project.
                    val project = user.projects?.firstOrNull()
                    if (project != null) {

                        // The two queries below run only after the project has been set from the
                        // first project's name and server URL.
                        projectRepository.setProject(project.name, project.serverUrl)

                        val device = projectRepository.getDeviceInfo("pm20100059")
                        val projectStores = projectRepository.getStores()

                    }
                }
            } catch (e: ApolloException) {
                Timber.e(e, "Apollo exception = " + e.localizedMessage)
            }
        }
    }

    private fun subscribeToPort1() {
        this.lifecycleScope.launch {
            // The !! needs macAddress to have been set by a non-empty scan, which is also where
            // this button gets enabled. The empty collector keeps the subscription open until the
            // lifecycle ends, and each tap adds another subscription because no job is kept.
            projectRepository.subscribeToPictureUrl(macAddress!!, 1).collect {

            }
        }
    }
}
