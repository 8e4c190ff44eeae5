/*
 * Holds typed references to the dialog_capture_image_error layout: a ConstraintLayout root with
 * two TextViews and one plain View beneath it. inflate builds the tree and hands it to bind, which
 * looks up the three children in order and then passes them to the private constructor; bind also
 * accepts a tree inflated elsewhere.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrero.technician_app.R;

/**
 * This class represents a view binding for a XML layout file.
 *
 * <p>The underlying XML layout file can be found in res/layout/dialog_capture_image_error.xml
 */
public final class DialogCaptureImageErrorBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView captureImageErrorMessage;

    @NonNull
    public final TextView captureImageErrorTitle;

    /**
     * Typed only as View, so any view class under the view4 id satisfies bind, and callers needing
     * a specific type must cast it themselves.
     */
    @NonNull
    public final View view4;

    private DialogCaptureImageErrorBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView captureImageErrorMessage, @NonNull TextView captureImageErrorTitle,
            @NonNull View view4) {
        this.rootView = rootView;
        this.captureImageErrorMessage = captureImageErrorMessage;
        this.captureImageErrorTitle = captureImageErrorTitle;
        this.view4 = view4;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCaptureImageErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCaptureImageErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only to build layout parameters; attaching is done by addView
        // below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_capture_image_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCaptureImageErrorBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        missingId: {
            id = R.id.capture_image_error_message;
            TextView captureImageErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (captureImageErrorMessage == null) {
                break missingId;
            }

            id = R.id.capture_image_error_title;
            TextView captureImageErrorTitle = ViewBindings.findChildViewById(rootView, id);
            if (captureImageErrorTitle == null) {
                break missingId;
            }

            // Last lookup, following the alphabetical order of the id names; if both the title and
            // view4 were absent, the error would name the title id because it is checked first.
            id = R.id.view4;
            View view4 = ViewBindings.findChildViewById(rootView, id);
            if (view4 == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed; the cast also requires the root itself
            // to be a ConstraintLayout.
            return new DialogCaptureImageErrorBinding((ConstraintLayout) rootView,
                    captureImageErrorMessage, captureImageErrorTitle, view4);
        }
        // id still holds the id whose lookup failed, so for example an absent message view gives a
        // name ending in id/capture_image_error_message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
