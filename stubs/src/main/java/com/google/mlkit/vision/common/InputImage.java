// Stand-in for ML Kit's InputImage (com.google.mlkit:barcode-scanning 16.1.1 carries only Android
// ARM native code, which cannot load under Robolectric). It only holds the camera frame; the
// rotation is not applied, since frames of the stand-in camera are upright (rotation 0).
package com.google.mlkit.vision.common;

import android.media.Image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InputImage {

    private final Image mediaImage;

    private InputImage(Image mediaImage) {
        this.mediaImage = mediaImage;
    }

    @NonNull
    public static InputImage fromMediaImage(@NonNull Image image, int rotationDegrees) {
        return new InputImage(image);
    }

    @Nullable
    public Image getMediaImage() {
        return mediaImage;
    }
}
