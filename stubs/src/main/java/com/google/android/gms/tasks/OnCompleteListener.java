// Stand-in for the Play services Tasks API (it comes with ML Kit, whose barcode scanner carries
// only Android ARM native code that cannot load under Robolectric; see Task).
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public interface OnCompleteListener<TResult> {
    void onComplete(@NonNull Task<TResult> task);
}
