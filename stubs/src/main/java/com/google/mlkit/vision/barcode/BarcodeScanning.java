// Stand-in for ML Kit's BarcodeScanning (com.google.mlkit:barcode-scanning 16.1.1 carries only
// Android ARM native code, which cannot load under Robolectric). Its client hands the decoding to
// ZXing (com.google.zxing:core): it finds the QR codes (no other formats) in the Y plane of the
// frame and gives each one's text as rawValue, a value type from the text's scheme prefix (plain
// text: TYPE_TEXT) and its outline in the frame's pixels as boundingBox. The result comes in a
// task that is already complete.
package com.google.mlkit.vision.barcode;

import android.graphics.Rect;
import android.media.Image;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Tasks;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.google.zxing.qrcode.detector.FinderPattern;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class BarcodeScanning {

    // Scheme prefixes (lower case) of the structured values, with their types.
    private static final Object[][] TYPES = {
            {"http://", Barcode.TYPE_URL}, {"https://", Barcode.TYPE_URL}, {"mebkm:", Barcode.TYPE_URL},
            {"wifi:", Barcode.TYPE_WIFI}, {"mailto:", Barcode.TYPE_EMAIL}, {"matmsg:", Barcode.TYPE_EMAIL},
            {"tel:", Barcode.TYPE_PHONE}, {"sms:", Barcode.TYPE_SMS}, {"smsto:", Barcode.TYPE_SMS},
            {"geo:", Barcode.TYPE_GEO}, {"begin:vcard", Barcode.TYPE_CONTACT_INFO},
            {"mecard:", Barcode.TYPE_CONTACT_INFO}, {"begin:vevent", Barcode.TYPE_CALENDAR_EVENT},
            {"begin:vcalendar", Barcode.TYPE_CALENDAR_EVENT},
    };

    private BarcodeScanning() {
    }

    @NonNull
    public static BarcodeScanner getClient() {
        return image -> Tasks.forResult(decode(image.getMediaImage()));
    }

    private static List<Barcode> decode(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer().duplicate();
        // The Y plane's pixel stride is always 1; rows may be padded.
        byte[] luma = new byte[width * height];
        for (int row = 0; row < height; row++) {
            buffer.position(row * plane.getRowStride());
            buffer.get(luma, row * width, width);
        }
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new PlanarYUVLuminanceSource(luma, width, height, 0, 0, width, height, false)));
        Result[] results;
        try {
            results = new QRCodeMultiReader().decodeMultiple(bitmap,
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
        } catch (NotFoundException e) {
            results = new Result[0];
        }
        List<Barcode> barcodes = new ArrayList<>();
        for (Result result : results) {
            barcodes.add(new Barcode(result.getText(), valueType(result.getText()),
                    outline(result.getResultPoints())));
        }
        return barcodes;
    }

    private static int valueType(String text) {
        String lower = text.toLowerCase(Locale.ROOT);
        for (Object[] type : TYPES) {
            if (lower.startsWith((String) type[0])) return (Integer) type[1];
        }
        return Barcode.TYPE_TEXT;
    }

    /**
     * points[0..2] are the centres of the finder patterns, points[1] the one at the corner between
     * the others; each centre lies 3.5 modules inside the code's two nearest edges.
     */
    private static Rect outline(ResultPoint[] points) {
        float module = 0;
        for (int i = 0; i < 3; i++) module += ((FinderPattern) points[i]).getEstimatedModuleSize() / 3;
        ResultPoint a = points[0], corner = points[1], b = points[2];
        // Unit vectors from the corner pattern towards the other two, times 3.5 modules.
        float ax = a.getX() - corner.getX(), ay = a.getY() - corner.getY();
        float bx = b.getX() - corner.getX(), by = b.getY() - corner.getY();
        float la = (float) Math.hypot(ax, ay) / (3.5f * module), lb = (float) Math.hypot(bx, by) / (3.5f * module);
        ax /= la; ay /= la; bx /= lb; by /= lb;
        float[] xs = {
                corner.getX() - ax - bx, a.getX() + ax - bx, b.getX() + bx - ax,
                a.getX() + b.getX() - corner.getX() + ax + bx};
        float[] ys = {
                corner.getY() - ay - by, a.getY() + ay - by, b.getY() + by - ay,
                a.getY() + b.getY() - corner.getY() + ay + by};
        float left = xs[0], top = ys[0], right = xs[0], bottom = ys[0];
        for (int i = 1; i < 4; i++) {
            left = Math.min(left, xs[i]);
            right = Math.max(right, xs[i]);
            top = Math.min(top, ys[i]);
            bottom = Math.max(bottom, ys[i]);
        }
        return new Rect((int) Math.floor(left), (int) Math.floor(top), (int) Math.ceil(right),
                (int) Math.ceil(bottom));
    }
}
