// Stand-in for CameraX's Preview (camera-core carries only Android ARM native code, which cannot
// load under Robolectric). Nothing is shown: the surface provider is kept and never asked for a
// surface.
package androidx.camera.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Preview extends UseCase {

    /** Where a preview would be drawn; the stand-in never requests a surface. */
    public interface SurfaceProvider {
    }

    public static final class Builder {
        @NonNull
        public Preview build() {
            return new Preview();
        }
    }

    @Nullable
    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(@Nullable SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }
}
