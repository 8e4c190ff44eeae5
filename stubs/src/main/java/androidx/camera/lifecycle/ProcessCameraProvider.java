// Stand-in for CameraX's ProcessCameraProvider (androidx.camera:camera-lifecycle 1.5.3 and
// camera-core carry only Android ARM native code, which cannot load under Robolectric). One
// provider per process with one camera, the back one, which has a flash unit; its torch is only a
// recorded state. Use cases bound to a lifecycle are attached while it is started and detached when
// it stops; they are unbound when it is destroyed or by unbindAll. Call it on the main thread.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProcessCameraProvider {

    private static ProcessCameraProvider instance;

    private final MutableLiveData<Integer> torchState = new MutableLiveData<>(0);
    private final List<Binding> bindings = new ArrayList<>();

    private final Camera camera = new Camera() {
        private final CameraControl control = torch -> {
            // Only a recorded state, and the future succeeds even while no use case is attached,
            // unlike CameraX, which fails enableTorch when the camera is not active.
            torchState.setValue(torch ? 1 : 0);
            ResolvableFuture<Void> done = ResolvableFuture.create();
            done.set(null);
            return done;
        };

        private final CameraInfo info = new CameraInfo() {
            @Override
            public boolean hasFlashUnit() {
                // Fixed true in this stub, unlike CameraX, which reports whether the device's
                // camera has a flash.
                return true;
            }

            @NonNull
            @Override
            public LiveData<Integer> getTorchState() {
                return torchState;
            }
        };

        @NonNull
        @Override
        public CameraControl getCameraControl() {
            return control;
        }

        @NonNull
        @Override
        public CameraInfo getCameraInfo() {
            return info;
        }
    };

    private ProcessCameraProvider() {
    }

    @NonNull
    public static ListenableFuture<ProcessCameraProvider> getInstance(@NonNull Context context) {
        if (instance == null) instance = new ProcessCameraProvider();
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        // The future is already complete when returned in this stub, unlike CameraX, whose
        // provider future may complete later, once camera initialisation is done.
        future.set(instance);
        return future;
    }

    @NonNull
    public Camera bindToLifecycle(@NonNull LifecycleOwner lifecycleOwner,
            @NonNull CameraSelector cameraSelector, @NonNull UseCase... useCases) {
        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to bind use cases to a destroyed lifecycle.");
        }
        for (Binding binding : bindings) {
            if (binding.owner == lifecycleOwner) {
                binding.add(Arrays.asList(useCases));
                return camera;
            }
        }
        Binding binding = new Binding(lifecycleOwner, Arrays.asList(useCases));
        bindings.add(binding);
        // Delivers ON_START at once if the lifecycle has already started.
        lifecycleOwner.getLifecycle().addObserver(binding);
        return camera;
    }

    public void unbindAll() {
        for (Binding binding : new ArrayList<>(bindings)) binding.unbind();
    }

    private final class Binding implements LifecycleEventObserver {
        final LifecycleOwner owner;
        final List<UseCase> useCases = new ArrayList<>();
        boolean open;

        Binding(LifecycleOwner owner, List<UseCase> useCases) {
            this.owner = owner;
            this.useCases.addAll(useCases);
        }

        void add(List<UseCase> more) {
            for (UseCase useCase : more) {
                if (useCases.contains(useCase)) continue;
                useCases.add(useCase);
                if (open) useCase.onStateAttached();
            }
        }

        void unbind() {
            close();
            owner.getLifecycle().removeObserver(this);
            bindings.remove(this);
        }

        private void close() {
            if (!open) return;
            open = false;
            for (UseCase useCase : useCases) useCase.onStateDetached();
            // The torch goes off with the camera.
            torchState.setValue(0);
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_START && !open) {
                open = true;
                for (UseCase useCase : useCases) useCase.onStateAttached();
            } else if (event == Lifecycle.Event.ON_STOP) {
                close();
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                unbind();
            }
        }
    }
}
