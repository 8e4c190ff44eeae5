// Stand-in for the Play services Tasks API (it comes with ML Kit, whose barcode scanner carries
// only Android ARM native code that cannot load under Robolectric). The only tasks are those of
// Tasks.forResult, complete and successful from the start. As with the library's listeners added
// without an executor, each listener runs later, on the main thread, in the order added.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public class Task<TResult> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TResult result;

    Task(TResult result) {
        this.result = result;
    }

    @NonNull
    public Task<TResult> addOnSuccessListener(@NonNull OnSuccessListener<? super TResult> listener) {
        mainHandler.post(() -> listener.onSuccess(result));
        return this;
    }

    @NonNull
    public Task<TResult> addOnCompleteListener(@NonNull OnCompleteListener<TResult> listener) {
        mainHandler.post(() -> listener.onComplete(this));
        return this;
    }
}
