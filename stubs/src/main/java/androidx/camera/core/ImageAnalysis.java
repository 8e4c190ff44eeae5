// Stand-in for CameraX's ImageAnalysis (androidx.camera:camera-core 1.5.3 carries only Android ARM
// native code, which cannot load under Robolectric). The camera sees one picture: the PNG or JPEG
// file named by the Java system property "camera.frames" (unset or unreadable: no frames). While
// the use case is attached (see ProcessCameraProvider), the picture reaches the analyzer, through
// the analyzer's executor, as upright YUV_420_888 frames of the target resolution (default
// 640x480): scaled to fit, centred, on white; only the Y plane carries the picture, U and V are
// grey. As with CameraX's default strategy (keep only the latest), the next frame comes about
// 33 ms after the analyzer closes the previous one. The file is read again when it changes.
package androidx.camera.core;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.Executor;

import javax.imageio.ImageIO;

public final class ImageAnalysis extends UseCase {

    private static final String TAG = "ImageAnalysis";
    private static final String FRAMES_PROPERTY = "camera.frames";
    private static final long FRAME_INTERVAL_MS = 33;

    public interface Analyzer {
        void analyze(@NonNull ImageProxy image);
    }

    public static final class Builder {
        private Size targetResolution = new Size(640, 480);

        @NonNull
        public Builder setTargetResolution(@NonNull Size resolution) {
            targetResolution = resolution;
            return this;
        }

        @NonNull
        public ImageAnalysis build() {
            return new ImageAnalysis(targetResolution);
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int width;
    private final int height;
    private Executor executor;
    private Analyzer analyzer;
    private boolean attached;
    // Each attachment has its own number, so frames of an earlier one schedule no more frames.
    private int attachment;
    private String pictureKey;
    private byte[] luma;
    private byte[] chroma;

    private ImageAnalysis(Size resolution) {
        width = resolution.getWidth();
        height = resolution.getHeight();
    }

    public void setAnalyzer(@NonNull Executor executor, @NonNull Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    @Override
    public void onStateAttached() {
        attached = true;
        int current = ++attachment;
        mainHandler.post(() -> nextFrame(current));
    }

    @Override
    public void onStateDetached() {
        attached = false;
        attachment++;
    }

    private void nextFrame(int current) {
        if (!attached || current != attachment) return;
        Analyzer target = analyzer;
        if (target == null || picture() == null) {
            mainHandler.postDelayed(() -> nextFrame(current), FRAME_INTERVAL_MS);
            return;
        }
        Frame frame = new Frame(current, new FrameImage(width, height, luma, chroma));
        executor.execute(() -> target.analyze(frame));
    }

    /** The Y plane of the picture now named by the property, or null. */
    private byte[] picture() {
        String path = System.getProperty(FRAMES_PROPERTY);
        if (path == null) return null;
        File file = new File(path);
        String key = path + ':' + file.length() + ':' + file.lastModified();
        if (!key.equals(pictureKey)) {
            pictureKey = key;
            luma = readLuma(file);
            if (chroma == null) {
                chroma = new byte[(width / 2) * (height / 2)];
                Arrays.fill(chroma, (byte) 128);
            }
        }
        return luma;
    }

    private byte[] readLuma(File file) {
        BufferedImage picture;
        try {
            picture = ImageIO.read(file);
        } catch (IOException e) {
            picture = null;
        }
        if (picture == null) {
            Log.w(TAG, FRAMES_PROPERTY + ": cannot read an image from " + file);
            return null;
        }
        byte[] y = new byte[width * height];
        Arrays.fill(y, (byte) 255);
        float scale = Math.min((float) width / picture.getWidth(), (float) height / picture.getHeight());
        int w = Math.min(width, Math.round(picture.getWidth() * scale));
        int h = Math.min(height, Math.round(picture.getHeight() * scale));
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int argb = picture.getRGB(Math.min((int) (col / scale), picture.getWidth() - 1),
                        Math.min((int) (row / scale), picture.getHeight() - 1));
                int alpha = argb >>> 24;
                int lum = (299 * ((argb >> 16) & 255) + 587 * ((argb >> 8) & 255) + 114 * (argb & 255)) / 1000;
                // Transparent parts show the white background.
                y[(top + row) * width + left + col] = (byte) ((lum * alpha + 255 * (255 - alpha)) / 255);
            }
        }
        return y;
    }

    private final class Frame implements ImageProxy {
        private final int frameAttachment;
        private final FrameImage image;
        private boolean closed;

        Frame(int frameAttachment, FrameImage image) {
            this.frameAttachment = frameAttachment;
            this.image = image;
        }

        @Override
        public synchronized void close() {
            if (closed) return;
            closed = true;
            image.close();
            mainHandler.postDelayed(() -> nextFrame(frameAttachment), FRAME_INTERVAL_MS);
        }

        @NonNull
        @Override
        public Rect getCropRect() {
            return new Rect(0, 0, width, height);
        }

        @NonNull
        @Override
        public ImageInfo getImageInfo() {
            return () -> 0;
        }

        @Override
        public Image getImage() {
            return image;
        }
    }

    private static final class FrameImage extends Image {
        private final int width;
        private final int height;
        private final long timestamp = System.nanoTime();
        private final Plane[] planes;

        FrameImage(int width, int height, byte[] luma, byte[] chroma) {
            this.width = width;
            this.height = height;
            planes = new Plane[] {plane(luma, width), plane(chroma, width / 2), plane(chroma, width / 2)};
            mIsImageValid = true;
        }

        private static Plane plane(byte[] data, int rowStride) {
            ByteBuffer buffer = ByteBuffer.wrap(data).asReadOnlyBuffer();
            return new Plane() {
                @Override
                public int getRowStride() {
                    return rowStride;
                }

                @Override
                public int getPixelStride() {
                    return 1;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return buffer;
                }
            };
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        // Hidden abstract members of the platform class.
        public int getTransform() {
            return 0;
        }

        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {
            mIsImageValid = false;
        }
    }
}
