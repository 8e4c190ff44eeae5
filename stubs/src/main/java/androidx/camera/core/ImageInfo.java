// Stand-in for CameraX's ImageInfo (camera-core carries only Android ARM native code, which cannot
// load under Robolectric).
package androidx.camera.core;

public interface ImageInfo {
    /** Clockwise rotation that makes the frame upright; frames of the stand-in camera are upright. */
    int getRotationDegrees();
}
