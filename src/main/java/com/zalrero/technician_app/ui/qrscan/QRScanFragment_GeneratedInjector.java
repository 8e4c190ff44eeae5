/*
 * Declares the one method that injects dependencies into a QRScanFragment instance.
 */
package com.zalrero.technician_app.ui.qrscan;

public interface QRScanFragment_GeneratedInjector {
    void injectQRScanFragment(QRScanFragment qrScanFragment);
}
