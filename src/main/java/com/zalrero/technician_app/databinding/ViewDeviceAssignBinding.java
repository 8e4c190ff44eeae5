/*
 * Binds the view_device_assign layout by adding its views straight into a caller-supplied parent
 * and then using that parent as the binding's root. There is only one inflate overload, and it
 * takes a required parent, because the views have no root of their own to return. bind looks up
 * two Group helpers, two images and two text views in a fixed order and stops at the first missing
 * id. The root is kept as a plain View with no cast, so any container type works as the parent.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.zalrero.technician_app.R;

import java.util.Objects;

public final class ViewDeviceAssignBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references. assignGrp and
     * assignedGrp can therefore show or hide their sets of views in one call.
     */
    @NonNull
    public final Group assignGrp;

    @NonNull
    public final AppCompatImageView assignIm;

    @NonNull
    public final MaterialTextView assignTxt;

    @NonNull
    public final Group assignedGrp;

    @NonNull
    public final AppCompatImageView assignedIv;

    @NonNull
    public final MaterialTextView assignedTxt;

    private ViewDeviceAssignBinding(@NonNull View rootView, @NonNull Group assignGrp,
            @NonNull AppCompatImageView assignIm, @NonNull MaterialTextView assignTxt,
            @NonNull Group assignedGrp, @NonNull AppCompatImageView assignedIv,
            @NonNull MaterialTextView assignedTxt) {
        this.rootView = rootView;
        this.assignGrp = assignGrp;
        this.assignIm = assignIm;
        this.assignTxt = assignTxt;
        this.assignedGrp = assignedGrp;
        this.assignedIv = assignedIv;
        this.assignedTxt = assignedTxt;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDeviceAssignBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails at once with the message "parent" if no parent is given, because there is no other
        // place to put the inflated views.
        Objects.requireNonNull(parent, "parent");
        // With a non-null root, this two-argument inflate attaches the views to parent and returns
        // parent. The result is ignored because the binding is built on parent itself.
        inflater.inflate(R.layout.view_device_assign, parent);
        // Binding on parent means the lookups search the parent's whole subtree. An id that is
        // already present in the parent could therefore match an earlier view with the same id.
        return bind(parent);
    }

    @NonNull
    public static ViewDeviceAssignBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // The lookups run in the order assign_grp, assign_im, assign_txt, assigned_grp,
        // assigned_iv, assigned_txt. For example, if both image views are missing, only assign_im
        // is reported.
        missingId: {
            id = R.id.assign_grp;
            Group assignGrp = ViewBindings.findChildViewById(rootView, id);
            if (assignGrp == null) {
                break missingId;
            }

            id = R.id.assign_im;
            AppCompatImageView assignIm = ViewBindings.findChildViewById(rootView, id);
            if (assignIm == null) {
                break missingId;
            }

            id = R.id.assign_txt;
            MaterialTextView assignTxt = ViewBindings.findChildViewById(rootView, id);
            if (assignTxt == null) {
                break missingId;
            }

            id = R.id.assigned_grp;
            Group assignedGrp = ViewBindings.findChildViewById(rootView, id);
            if (assignedGrp == null) {
                break missingId;
            }

            id = R.id.assigned_iv;
            AppCompatImageView assignedIv = ViewBindings.findChildViewById(rootView, id);
            if (assignedIv == null) {
                break missingId;
            }

            id = R.id.assigned_txt;
            MaterialTextView assignedTxt = ViewBindings.findChildViewById(rootView, id);
            if (assignedTxt == null) {
                break missingId;
            }

            // rootView is stored uncast, so getRoot() returns whatever container was used as the
            // parent.
            return new ViewDeviceAssignBinding(rootView, assignGrp, assignIm, assignTxt, assignedGrp,
                    assignedIv, assignedTxt);
        }
        // getResourceName maps the id left by the failed step to its full name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
