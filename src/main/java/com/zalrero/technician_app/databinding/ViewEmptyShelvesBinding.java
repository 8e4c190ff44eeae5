/*
 * Wraps the view_empty_shelves layout in an object exposing a create-shelf button, an icon, a text
 * view and the root layout. The inflate overloads create the tree detached, attach it only when
 * asked, and pass the root to bind. bind fetches the three child views by id and stops at the
 * first missing one. emptyShelves is not looked up at all: it is the root view itself.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrero.technician_app.R;

public final class ViewEmptyShelvesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton createShelfBtn;

    @NonNull
    public final ConstraintLayout emptyShelves;

    @NonNull
    public final AppCompatImageView itemsNotCreatedIcon;

    @NonNull
    public final AppCompatTextView noShelvesText;

    private ViewEmptyShelvesBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton createShelfBtn, @NonNull ConstraintLayout emptyShelves,
            @NonNull AppCompatImageView itemsNotCreatedIcon,
            @NonNull AppCompatTextView noShelvesText) {
        this.rootView = rootView;
        this.createShelfBtn = createShelfBtn;
        this.emptyShelves = emptyShelves;
        this.itemsNotCreatedIcon = itemsNotCreatedIcon;
        this.noShelvesText = noShelvesText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewEmptyShelvesBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewEmptyShelvesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so that the returned view is the new root. Attaching is handled
        // separately below.
        View root = inflater.inflate(R.layout.view_empty_shelves, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewEmptyShelvesBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // Each break leaves id set to the view that was not found. The code after the block uses
        // it to build the error.
        missingId: {
            id = R.id.create_shelf_btn;
            AppCompatButton createShelfBtn = ViewBindings.findChildViewById(rootView, id);
            if (createShelfBtn == null) {
                break missingId;
            }

            // emptyShelves is the root cast to ConstraintLayout, so it is the same object that
            // getRoot() returns. This step changes no id, so it can never be the one reported.
            ConstraintLayout emptyShelves = (ConstraintLayout) rootView;

            id = R.id.items_not_created_icon;
            AppCompatImageView itemsNotCreatedIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemsNotCreatedIcon == null) {
                break missingId;
            }

            id = R.id.no_shelves_text;
            AppCompatTextView noShelvesText = ViewBindings.findChildViewById(rootView, id);
            if (noShelvesText == null) {
                break missingId;
            }

            // The root is cast a second time for the rootView field. That cast and the one for
            // emptyShelves produce the same object.
            return new ViewEmptyShelvesBinding((ConstraintLayout) rootView, createShelfBtn,
                    emptyShelves, itemsNotCreatedIcon, noShelvesText);
        }
        // Looks up the readable name for the failed id, such as package:id/no_shelves_text when
        // that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
