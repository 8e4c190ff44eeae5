/*
 * Wraps the sensor_column_item layout in an object with typed fields for a card, an image, a title
 * and the item layout. The inflate overloads create the tree and pass its root to bind. bind
 * fetches the card, image and title by id, in that order, and stops at the first one that is
 * absent. The item layout is not looked up at all, because it is the root view itself.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrero.technician_app.R;

public final class SensorColumnItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView card;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final ConstraintLayout itemLayout;

    @NonNull
    public final AppCompatTextView titleTxt;

    private SensorColumnItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card,
            @NonNull AppCompatImageView image, @NonNull ConstraintLayout itemLayout,
            @NonNull AppCompatTextView titleTxt) {
        this.rootView = rootView;
        this.card = card;
        this.image = image;
        this.itemLayout = itemLayout;
        this.titleTxt = titleTxt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SensorColumnItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SensorColumnItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so that the returned view is the new root; the parent only supplies
        // layout params. Attaching is done below when requested.
        View root = inflater.inflate(R.layout.sensor_column_item, parent, false);
        if (attachToParent) {
            // This branch needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SensorColumnItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // id tracks the lookup in progress, so a break leaves it naming the view that was not
        // found.
        missingId: {
            id = R.id.card;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // itemLayout is the root cast to ConstraintLayout, so itemLayout and getRoot() return
            // the same object. It sets no id because it cannot be missing. If the lookup after it
            // fails, the message names title_txt.
            ConstraintLayout itemLayout = (ConstraintLayout) rootView;

            id = R.id.title_txt;
            AppCompatTextView titleTxt = ViewBindings.findChildViewById(rootView, id);
            if (titleTxt == null) {
                break missingId;
            }

            // Both root arguments come from the same cast of rootView, so a root that is not a
            // ConstraintLayout fails with ClassCastException.
            return new SensorColumnItemBinding((ConstraintLayout) rootView, card, image, itemLayout,
                    titleTxt);
        }
        // Resolves the failed id into its resource name so that the NullPointerException reads as
        // a view name and not a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
