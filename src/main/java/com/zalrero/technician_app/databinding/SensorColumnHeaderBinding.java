/*
 * Wraps the sensor_column_header layout in an object with typed fields for its three buttons. Both
 * inflate overloads build the view tree and hand its root to bind. bind looks up each button by id
 * and builds the binding from the root and the found buttons. Lookups run in a fixed order, and
 * the first one that returns null ends the search. The exception therefore names only that first
 * missing id, even when later views are missing as well.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zalrero.technician_app.R;

public final class SensorColumnHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton addLeft;

    @NonNull
    public final MaterialButton addRight;

    @NonNull
    public final MaterialButton delete;

    private SensorColumnHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton addLeft, @NonNull MaterialButton addRight,
            @NonNull MaterialButton delete) {
        this.rootView = rootView;
        this.addLeft = addLeft;
        this.addRight = addRight;
        this.delete = delete;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SensorColumnHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no parent layout params are applied to the root and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SensorColumnHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so that the call returns the new root and not the
        // parent. The parent is still passed so that its layout params can size the root.
        // Attaching, if asked for, happens on the next lines.
        View root = inflater.inflate(R.layout.sensor_column_header, parent, false);
        if (attachToParent) {
            // When attachToParent is true, the caller must pass a non-null parent. A null parent
            // here throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SensorColumnHeaderBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // Every failed lookup breaks out of this labeled block with id still holding the id that
        // failed. Reaching the return means all three buttons were found.
        missingId: {
            id = R.id.add_left;
            MaterialButton addLeft = ViewBindings.findChildViewById(rootView, id);
            if (addLeft == null) {
                break missingId;
            }

            id = R.id.add_right;
            MaterialButton addRight = ViewBindings.findChildViewById(rootView, id);
            if (addRight == null) {
                break missingId;
            }

            id = R.id.delete;
            MaterialButton delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a ConstraintLayout; any other root
            // type throws ClassCastException here.
            return new SensorColumnHeaderBinding((ConstraintLayout) rootView, addLeft, addRight,
                    delete);
        }
        // getResourceName turns the numeric id into a readable name of the form package:id/name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
