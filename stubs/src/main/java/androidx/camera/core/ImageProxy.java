// Stand-in for CameraX's ImageProxy (camera-core carries only Android ARM native code, which cannot
// load under Robolectric): one analysis frame, see ImageAnalysis. Closing it lets the next frame
// come.
package androidx.camera.core;

import android.graphics.Rect;
import android.media.Image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    @NonNull
    Rect getCropRect();

    @NonNull
    ImageInfo getImageInfo();

    @Nullable
    Image getImage();
}
