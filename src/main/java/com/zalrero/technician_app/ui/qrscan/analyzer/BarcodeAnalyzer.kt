/*
 * Feeds CameraX frames to ML Kit's barcode scanner and publishes each barcode whose bounding box
 * lies wholly inside a centred target rectangle. The rectangle is computed once, from the first
 * frame, and reused for every later frame. Matching barcodes go out through a shared flow that
 * replays the latest one to any new collector.
 */
package com.zalrero.technician_app.ui.qrscan.analyzer

import android.graphics.Rect
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class BarcodeAnalyzer : ImageAnalysis.Analyzer {
    /**
     * With replay 1, extra capacity 10 and DROP_OLDEST, tryEmit never suspends or fails; if
     * collectors fall behind, the oldest buffered barcodes are discarded.
     */
    private val _flow = MutableSharedFlow<Barcode>(
        replay = 1,
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val flow: SharedFlow<Barcode> = _flow

    private val barcodeScanner = BarcodeScanning.getClient()
    private lateinit var validFrame: Rect

    override fun analyze(imageProxy: ImageProxy) {
        // The frame size is only known once a frame arrives, so the rectangle is set lazily here;
        // frames of another size later still use this first rectangle.
        if(!::validFrame.isInitialized) {
            validFrame = calculateSpot(imageProxy)
        }
        imageProxy.image?.let { image ->
            val inputImage = InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees)
            // Scanning runs asynchronously, so the proxy is closed in the completion listener
            // rather than at the end of analyze.
            barcodeScanner.process(inputImage)
                .addOnSuccessListener { barcodes ->
                    for(barcode in barcodes) {
                        val boundingBox = barcode.boundingBox
                        // Barcodes that extend even partly outside the target rectangle are
                        // skipped.
                        if(validFrame.contains(boundingBox)) {
                            _flow.tryEmit(barcode)
                        }
                    }
                }
                .addOnCompleteListener { imageProxy.close() }//Always closeProxy
        }
    }

    /**
     * Example: cropRect (0, 0, 640, 480) gives rectWidth 320, rectHeight 240, left 160, top 120,
     * and a result of Rect(160, 120, 480, 360).
     */
    private fun calculateSpot(imageProxy: ImageProxy): Rect {
        // Barcode boxes come back in upright coordinates, so swap the axes for 90/270 rotation.
        val cropRect = imageProxy.cropRect.let { r ->
            if (imageProxy.imageInfo.rotationDegrees % 180 != 0) Rect(r.top, r.left, r.bottom, r.right) else r
        }
        val rectWidth = cropRect.right * 0.5
        val rectHeight = cropRect.bottom * 0.5
        val left = cropRect.centerX() - rectWidth / 2
        val top = cropRect.centerY() - rectHeight / 2
        return Rect(
            left.toInt(),
            top.toInt(),
            (left + rectWidth).toInt(),
            (top + rectHeight).toInt()
        )
    }
}
