// Stand-in for ML Kit's Barcode (com.google.mlkit:barcode-scanning 16.1.1 carries only Android ARM
// native code, which cannot load under Robolectric): a code found by BarcodeScanning. The value
// type constants are ML Kit's.
package com.google.mlkit.vision.barcode;

import android.graphics.Rect;

import androidx.annotation.Nullable;

public class Barcode {
    public static final int TYPE_CONTACT_INFO = 1;
    public static final int TYPE_EMAIL = 2;
    public static final int TYPE_PHONE = 4;
    public static final int TYPE_SMS = 6;
    public static final int TYPE_TEXT = 7;
    public static final int TYPE_URL = 8;
    public static final int TYPE_WIFI = 9;
    public static final int TYPE_GEO = 10;
    public static final int TYPE_CALENDAR_EVENT = 11;

    private final String rawValue;
    private final int valueType;
    private final Rect boundingBox;

    Barcode(String rawValue, int valueType, Rect boundingBox) {
        this.rawValue = rawValue;
        this.valueType = valueType;
        this.boundingBox = boundingBox;
    }

    @Nullable
    public String getRawValue() {
        return rawValue;
    }

    public int getValueType() {
        return valueType;
    }

    /** The code's outline in the frame's pixels. */
    @Nullable
    public Rect getBoundingBox() {
        return boundingBox;
    }
}
