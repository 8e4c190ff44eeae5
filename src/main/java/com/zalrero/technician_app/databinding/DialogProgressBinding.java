/*
 * Holds typed references to the dialog_progress layout: a ConstraintLayout root holding a
 * ProgressBar and two MaterialTextViews. inflate builds the tree and passes its root to bind,
 * which finds the three children in order and then calls the private constructor; getRoot returns
 * the root.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.zalrero.technician_app.R;

/**
 * This class represents a view binding for a XML layout file.
 *
 * <p>The underlying XML layout file can be found in res/layout/dialog_progress.xml
 */
public final class DialogProgressBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar pbProgress;

    /**
     * Typed as MaterialTextView, so the layout must declare that class or a subclass under
     * tv_message and tv_title, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final MaterialTextView tvMessage;

    @NonNull
    public final MaterialTextView tvTitle;

    private DialogProgressBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar pbProgress,
            @NonNull MaterialTextView tvMessage, @NonNull MaterialTextView tvTitle) {
        this.rootView = rootView;
        this.pbProgress = pbProgress;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to build layout parameters; attaching is left to addView below,
        // which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProgressBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        missingId: {
            // Checked first in the alphabetical order of the ids, so a layout lacking all three
            // children reports pb_progress.
            id = R.id.pb_progress;
            ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
            if (pbProgress == null) {
                break missingId;
            }

            id = R.id.tv_message;
            MaterialTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tv_title;
            MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed; the root must itself be a
            // ConstraintLayout for this cast.
            return new DialogProgressBinding((ConstraintLayout) rootView, pbProgress, tvMessage,
                    tvTitle);
        }
        // id holds the lookup that failed; for example, an absent title gives a name ending in
        // id/tv_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
