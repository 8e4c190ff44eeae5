// Stand-in for CameraX's CameraSelector (camera-core carries only Android ARM native code, which
// cannot load under Robolectric). The stand-in has one camera, the back one.
package androidx.camera.core;

import androidx.annotation.NonNull;

public final class CameraSelector {
    @NonNull
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    private CameraSelector() {
    }
}
