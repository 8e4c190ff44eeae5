// Stand-in for CameraX's CameraInfo (camera-core carries only Android ARM native code, which cannot
// load under Robolectric). The stand-in back camera has a flash unit.
package androidx.camera.core;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

public interface CameraInfo {
    boolean hasFlashUnit();

    /** The torch state as CameraControl.enableTorch last recorded it: 1 on, 0 off. */
    @NonNull
    LiveData<Integer> getTorchState();
}
