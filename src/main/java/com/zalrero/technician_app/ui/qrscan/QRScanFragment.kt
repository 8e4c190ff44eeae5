/*
 * Scans QR codes with CameraX and opens device configuration for the store passed in the
 * navigation arguments. The fragment checks the camera permission in onStart and asks for it if
 * needed. startCamera then binds a preview and an analysis use case, and the BarcodeAnalyzer's
 * flow is collected from onCreate. The first text barcode sets find and navToNext, which stop
 * further decoding and repeat navigation. onPause clears find, and startCamera resets both flags.
 */
package com.zalrero.technician_app.ui.qrscan

import android.os.Bundle
import android.util.Size
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.mlkit.vision.barcode.Barcode
import com.zalrero.technician_app.R
import com.zalrero.technician_app.analytic.AnalyticsReporter
import com.zalrero.technician_app.databinding.FragmentQrScanBinding
import com.zalrero.technician_app.ui.qrscan.analyzer.BarcodeAnalyzer
import com.zalrero.technician_app.utils.LocaleHelper
import com.zalrero.technician_app.utils.isCameraPermissionGranted
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import timber.log.Timber

@AndroidEntryPoint
class QRScanFragment : Hilt_QRScanFragment(R.layout.fragment_qr_scan) {

    private val binding by viewBinding(FragmentQrScanBinding::bind)
    private val args: QRScanFragmentArgs by navArgs()

    /**
     * Gets frames from the ImageAnalysis use case in startCamera and emits barcodes on the flow
     * that onCreate collects.
     */
    private val barcodeAnalyzer = BarcodeAnalyzer()
    /**
     * True once a text barcode has been accepted; the flow filter drops every barcode while it is
     * set.
     */
    private var find = false
    private lateinit var mPermission: ActivityResultLauncher<String>

    @Inject
    lateinit var analyticsReporter: AnalyticsReporter

    private var flashEnabled = false
    /**
     * Guards against navigating twice within one camera start; only startCamera clears it.
     */
    private var navToNext = false

    //Flash unit
    private lateinit var camera: Camera

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection runs only while the fragment is at least started. buffer(10) keeps a burst of
        // detections from holding up the analyzer, and collectLatest hands each one to
        // decodeBarcode.
        lifecycleScope.launchWhenStarted {
            barcodeAnalyzer.flow
                .filter { !find }
                .buffer(10)
                .collectLatest { barcode ->
                    decodeBarcode(barcode)
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initCloseBtn()
        initConnectManuallyBtn()
    }

    /**
     *  Connect manually button
     * */
    private fun initConnectManuallyBtn() {
        binding.connectManuallyBtn.setOnClickListener {
            // The event label comes from LocaleHelper.getDefaultLocale, not from the button's
            // displayed text.
            analyticsReporter.sendClickEvent(LocaleHelper.getDefaultLocale(R.string.scan_qr_connect_manually_btn))
            findNavController().navigate(
                QRScanFragmentDirections.actionQRScanFragmentToConnectManuallyFragment(args.storeInfo)
            )
        }
    }

    /**
     * Close icon [closeBtn]
     * */
    private fun initCloseBtn() {
        binding.closeBtn.setOnClickListener {
            analyticsReporter.sendClickEvent("Close icon")
            findNavController().popBackStack()
        }
    }

    /**
     * Check for Flash unit
     *  - if Flash available
     *  - initFlash toggle
     *  - init icons
     * */
    private fun initFlashBtn() {
        // Each camera start shows the icon as off, so the icon and the toggle state begin
        // together.
        flashEnabled = false
        flashIcon(flashEnabled)

        if (camera.cameraInfo.hasFlashUnit()) {
            binding.flashBtn.setOnClickListener {
                analyticsReporter.sendClickEvent("Flash icon")
                flashEnabled = !flashEnabled
                flashIcon(flashEnabled)
                camera.cameraControl.enableTorch(flashEnabled)
            }
        } else {
            // Without a flash unit the button is disabled and no click listener is set.
            binding.flashBtn.isEnabled = false
        }
    }


    /**
     *  Set the flash icon according to [enable]
     * */
    private fun flashIcon(enable: Boolean) = binding.flashBtn.run {
        // icon true = flash on , false = flash off
        if (enable) setImageResource(R.drawable.ic_flash_on)
        else setImageResource(R.drawable.ic_flash)
    }

    override fun onStart() {
        super.onStart()

        // The launcher is registered on the activity's registry under a fixed key and tied to
        // viewLifecycleOwner, and this runs on every start.
        mPermission =
            (requireActivity() as AppCompatActivity).activityResultRegistry.register(
                "cameraPermission", viewLifecycleOwner, ActivityResultContracts.RequestPermission()
            ) {
                if (it == true) {
                    startCamera()
                } else if (it == false) {
                    Timber.w("Permission not granted !!!")
                }
            }

        if (isCameraPermissionGranted()) {
            startCamera()
        } else {
            // Launching is deferred until resumed. A denied result is only logged, so the preview
            // never starts.
            lifecycleScope.launchWhenResumed {
                mPermission.launch(android.Manifest.permission.CAMERA)
            }
        }
    }


    private fun decodeBarcode(barcode: Barcode) {
        // Barcodes of any other value type are logged and scanning goes on.
        if (barcode.valueType == Barcode.TYPE_TEXT) {
            Timber.d("raw value =${barcode.rawValue} ")
            stopScan()
            // stopScan has just set find, so only navToNext decides here. With a null raw value
            // navigateNext does nothing, and decoding stays off until onPause or startCamera
            // clears find.
            if (find && !navToNext) {
                navToNext = true
                navigateNext(barcode.rawValue)
            }
        } else {
            Timber.d("Type = ${barcode.valueType}, raw value = ${barcode.rawValue}")
        }
    }

    private fun navigateNext(deviceName: String?) {
        deviceName?.let {
            findNavController().navigate(
                QRScanFragmentDirections.actionQRScanFragmentToDeviceConfigFragment(
                    args.storeInfo,
                    deviceName
                )
            )
        }

    }

    override fun onPause() {
        super.onPause()
        // Clearing find on pause lets scanning resume when the user returns to this screen.
        startScan()
    }

    private fun stopScan() {
        find = true
    }

    private fun startScan() {
        find = false
    }

    private fun startCamera() {
        navToNext = false
        find = false

        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        // The target resolution is 1920x1080. The analyzer runs on the main executor, the same
        // thread as the flag changes.
        val imageAnalysis =
            ImageAnalysis.Builder().setTargetResolution(Size(1920, 1080)).build()
        imageAnalysis.setAnalyzer(
            ContextCompat.getMainExecutor(requireContext()),
            barcodeAnalyzer
        )

        cameraProviderFuture.addListener({

            val cameraProvider = cameraProviderFuture.get()
            val preview = Preview.Builder().build().apply {
                setSurfaceProvider(binding.viewFinder.surfaceProvider)
            }

            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

            try {
                // Unbinding first keeps repeated onStart calls from binding the same use cases
                // twice.
                cameraProvider.unbindAll()
                // The camera is bound to this fragment's lifecycle, not the view's.
                camera = cameraProvider.bindToLifecycle(
                    this, cameraSelector, preview, imageAnalysis
                )

                // This runs only after camera is assigned. If binding throws, the error is logged
                // and the flash button is left unset.
                initFlashBtn()
            } catch (e: Exception) {
                Timber.d("Use case binding failed = $e")
            }

        }, ContextCompat.getMainExecutor(requireContext()))
    }

}
