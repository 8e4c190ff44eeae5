// Stand-in for CameraX's Camera (androidx.camera:camera-core 1.5.3 carries only Android ARM native
// code, which cannot load under Robolectric): the back camera that ProcessCameraProvider binds.
package androidx.camera.core;

import androidx.annotation.NonNull;

public interface Camera {
    @NonNull
    CameraControl getCameraControl();

    @NonNull
    CameraInfo getCameraInfo();
}
