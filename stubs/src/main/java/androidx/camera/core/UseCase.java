// Stand-in for CameraX's UseCase (camera-core carries only Android ARM native code, which cannot
// load under Robolectric). ProcessCameraProvider calls onStateAttached when the camera of a bound
// use case opens (its lifecycle has started) and onStateDetached when it closes or is unbound.
package androidx.camera.core;

public abstract class UseCase {
    public void onStateAttached() {
    }

    public void onStateDetached() {
    }
}
