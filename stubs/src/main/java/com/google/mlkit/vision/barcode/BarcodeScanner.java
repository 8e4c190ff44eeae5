// Stand-in for ML Kit's BarcodeScanner (com.google.mlkit:barcode-scanning 16.1.1 carries only
// Android ARM native code, which cannot load under Robolectric); see BarcodeScanning.
package com.google.mlkit.vision.barcode;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

public interface BarcodeScanner {
    @NonNull
    Task<List<Barcode>> process(@NonNull InputImage image);
}
