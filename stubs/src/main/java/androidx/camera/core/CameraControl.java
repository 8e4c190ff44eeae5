// Stand-in for CameraX's CameraControl (camera-core carries only Android ARM native code, which
// cannot load under Robolectric). There is no torch: enableTorch only records the state, which
// CameraInfo.getTorchState reports.
package androidx.camera.core;

import androidx.annotation.NonNull;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    @NonNull
    ListenableFuture<Void> enableTorch(boolean torch);
}
