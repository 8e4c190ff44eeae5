/*
 * Holds typed references to the views of the dialog_bonding_fail layout, so callers reach its
 * seventeen child views without repeated lookups: four Barriers, two Guidelines and eleven
 * AppCompatTextViews. Either inflate overload builds the view tree and passes its root to bind.
 * bind finds every required child under that root and only then calls the private constructor, so
 * an instance never holds a null reference. bind can also be called directly on a tree inflated
 * elsewhere. Every reference is final and set once, and getRoot returns the ConstraintLayout at
 * the top of the tree.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrero.technician_app.R;

/**
 * This class represents a view binding for a XML layout file.
 *
 * <p>The underlying XML layout file can be found in res/layout/dialog_bonding_fail.xml
 */
public final class DialogBondingFailBinding implements ViewBinding {

    /**
     * Top of the tree, obtained in bind by casting the view it was given, so it is the same object
     * the caller passed in or inflate created; getRoot returns it unchanged.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Barriers and guidelines only shape the layout's constraints and show no content, yet bind
     * requires each one, so removing any of them from the layout makes bind throw.
     */
    @NonNull
    public final Barrier dialogBondingFailBarrier1;

    @NonNull
    public final Barrier dialogBondingFailBarrier2;

    @NonNull
    public final Barrier dialogBondingFailBarrier4;

    @NonNull
    public final Barrier dialogBondingFailBarrier5;

    /**
     * Typed as AppCompatTextView, so the layout must declare that class or a subclass under this
     * id; the lookup is generic, so a view of another class fails with ClassCastException on
     * assignment in bind rather than with the missing-view error.
     */
    @NonNull
    public final AppCompatTextView dialogBondingFailDesc;

    @NonNull
    public final Guideline dialogBondingFailLeftGuideline;

    /**
     * Ten position views follow, numbered 1 to 5, with a plain and a Text variant for each number;
     * bind requires all ten.
     */
    @NonNull
    public final AppCompatTextView dialogBondingFailPos1;

    @NonNull
    public final AppCompatTextView dialogBondingFailPos1Text;

    @NonNull
    public final AppCompatTextView dialogBondingFailPos2;

    @NonNull
    public final AppCompatTextView dialogBondingFailPos2Text;

    @NonNull
    public final AppCompatTextView dialogBondingFailPos3;

    @NonNull
    public final AppCompatTextView dialogBondingFailPos3Text;

    @NonNull
    public final AppCompatTextView dialogBondingFailPos4;

    @NonNull
    public final AppCompatTextView dialogBondingFailPos4Text;

    @NonNull
    public final AppCompatTextView dialogBondingFailPos5;

    @NonNull
    public final AppCompatTextView dialogBondingFailPos5Text;

    @NonNull
    public final Guideline dialogBondingFailRightGuideline;

    /**
     * Private, so bind is the only way to get an instance; it stores the views without checks
     * because bind has already rejected every null before calling it.
     */
    private DialogBondingFailBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier dialogBondingFailBarrier1, @NonNull Barrier dialogBondingFailBarrier2,
            @NonNull Barrier dialogBondingFailBarrier4, @NonNull Barrier dialogBondingFailBarrier5,
            @NonNull AppCompatTextView dialogBondingFailDesc,
            @NonNull Guideline dialogBondingFailLeftGuideline,
            @NonNull AppCompatTextView dialogBondingFailPos1,
            @NonNull AppCompatTextView dialogBondingFailPos1Text,
            @NonNull AppCompatTextView dialogBondingFailPos2,
            @NonNull AppCompatTextView dialogBondingFailPos2Text,
            @NonNull AppCompatTextView dialogBondingFailPos3,
            @NonNull AppCompatTextView dialogBondingFailPos3Text,
            @NonNull AppCompatTextView dialogBondingFailPos4,
            @NonNull AppCompatTextView dialogBondingFailPos4Text,
            @NonNull AppCompatTextView dialogBondingFailPos5,
            @NonNull AppCompatTextView dialogBondingFailPos5Text,
            @NonNull Guideline dialogBondingFailRightGuideline) {
        this.rootView = rootView;
        this.dialogBondingFailBarrier1 = dialogBondingFailBarrier1;
        this.dialogBondingFailBarrier2 = dialogBondingFailBarrier2;
        this.dialogBondingFailBarrier4 = dialogBondingFailBarrier4;
        this.dialogBondingFailBarrier5 = dialogBondingFailBarrier5;
        this.dialogBondingFailDesc = dialogBondingFailDesc;
        this.dialogBondingFailLeftGuideline = dialogBondingFailLeftGuideline;
        this.dialogBondingFailPos1 = dialogBondingFailPos1;
        this.dialogBondingFailPos1Text = dialogBondingFailPos1Text;
        this.dialogBondingFailPos2 = dialogBondingFailPos2;
        this.dialogBondingFailPos2Text = dialogBondingFailPos2Text;
        this.dialogBondingFailPos3 = dialogBondingFailPos3;
        this.dialogBondingFailPos3Text = dialogBondingFailPos3Text;
        this.dialogBondingFailPos4 = dialogBondingFailPos4;
        this.dialogBondingFailPos4Text = dialogBondingFailPos4Text;
        this.dialogBondingFailPos5 = dialogBondingFailPos5;
        this.dialogBondingFailPos5Text = dialogBondingFailPos5Text;
        this.dialogBondingFailRightGuideline = dialogBondingFailRightGuideline;
    }

    /**
     * The return type is narrowed from View to ConstraintLayout, which holds because bind casts
     * the root to that type before constructing.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching, so layout_ attributes on the layout's root
     * element are not turned into layout parameters at inflation.
     */
    @NonNull
    public static DialogBondingFailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, because it is
     * dereferenced to add the view; with attachToParent false, parent may be null.
     */
    @NonNull
    public static DialogBondingFailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout parameters suited
        // to parent while leaving attachment to the explicit addView below; the returned view is
        // therefore the layout's own root, never parent.
        View root = inflater.inflate(R.layout.dialog_bonding_fail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a child is absent the exception is thrown with the
        // new view already attached to parent.
        return bind(root);
    }

    /**
     * Accepts any view whose tree holds all required ids; the root itself must also be a
     * ConstraintLayout, or the cast before the constructor fails.
     */
    @NonNull
    public static DialogBondingFailBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        // Each failed lookup breaks out of this labelled block, skipping the return inside it and
        // landing on the throw below with id still holding the id that was not found; a full pass
        // returns from inside the block and never reaches the throw.
        missingId: {
            // Lookups run in alphabetical order of the id names, so when several views are absent
            // the error names the first in that order; with both dialog_bonding_fail_pos_3 and
            // dialog_bonding_fail_pos_5 absent, the message reports dialog_bonding_fail_pos_3.
            id = R.id.dialog_bonding_fail_barrier_1;
            // findChildViewById searches the views below rootView and returns null instead of
            // throwing when the id is not found, which the null checks depend on.
            Barrier dialogBondingFailBarrier1 = ViewBindings.findChildViewById(rootView, id);
            if (dialogBondingFailBarrier1 == null) {
                break missingId;
            }

            id = R.id.dialog_bonding_fail_barrier_2;
            Barrier dialogBondingFailBarrier2 = ViewBindings.findChildViewById(rootView, id);
            if (dialogBondingFailBarrier2 == null) {
                break missingId;
            }

            id = R.id.dialog_bonding_fail_barrier_4;
            Barrier dialogBondingFailBarrier4 = ViewBindings.findChildViewById(rootView, id);
            if (dialogBondingFailBarrier4 == null) {
                break missingId;
            }

            id = R.id.dialog_bonding_fail_barrier_5;
            Barrier dialogBondingFailBarrier5 = ViewBindings.findChildViewById(rootView, id);
            if (dialogBondingFailBarrier5 == null) {
                break missingId;
            }

            id = R.id.dialog_bonding_fail_desc;
            AppCompatTextView dialogBondingFailDesc = ViewBindings.findChildViewById(rootView, id);
            if (dialogBondingFailDesc == null) {
                break missingId;
            }

            id = R.id.dialog_bonding_fail_left_guideline;
            Guideline dialogBondingFailLeftGuideline = ViewBindings.findChildViewById(rootView, id);
            if (dialogBondingFailLeftGuideline == null) {
                break missingId;
            }

            id = R.id.dialog_bonding_fail_pos_1;
            AppCompatTextView dialogBondingFailPos1 = ViewBindings.findChildViewById(rootView, id);
            if (dialogBondingFailPos1 == null) {
                break missingId;
            }

            id = R.id.dialog_bonding_fail_pos_1_text;
            AppCompatTextView dialogBondingFailPos1Text = ViewBindings.findChildViewById(rootView, id);
            if (dialogBondingFailPos1Text == null) {
                break missingId;
            }

            id = R.id.dialog_bonding_fail_pos_2;
            AppCompatTextView dialogBondingFailPos2 = ViewBindings.findChildViewById(rootView, id);
            if (dialogBondingFailPos2 == null) {
                break missingId;
            }

            id = R.id.dialog_bonding_fail_pos_2_text;
            AppCompatTextView dialogBondingFailPos2Text = ViewBindings.findChildViewById(rootView, id);
            if (dialogBondingFailPos2Text == null) {
                break missingId;
            }

            id = R.id.dialog_bonding_fail_pos_3;
            AppCompatTextView dialogBondingFailPos3 = ViewBindings.findChildViewById(rootView, id);
            if (dialogBondingFailPos3 == null) {
                break missingId;
            }

            id = R.id.dialog_bonding_fail_pos_3_text;
            AppCompatTextView dialogBondingFailPos3Text = ViewBindings.findChildViewById(rootView, id);
            if (dialogBondingFailPos3Text == null) {
                break missingId;
            }

            id = R.id.dialog_bonding_fail_pos_4;
            AppCompatTextView dialogBondingFailPos4 = ViewBindings.findChildViewById(rootView, id);
            if (dialogBondingFailPos4 == null) {
                break missingId;
            }

            id = R.id.dialog_bonding_fail_pos_4_text;
            AppCompatTextView dialogBondingFailPos4Text = ViewBindings.findChildViewById(rootView, id);
            if (dialogBondingFailPos4Text == null) {
                break missingId;
            }

            id = R.id.dialog_bonding_fail_pos_5;
            AppCompatTextView dialogBondingFailPos5 = ViewBindings.findChildViewById(rootView, id);
            if (dialogBondingFailPos5 == null) {
                break missingId;
            }

            id = R.id.dialog_bonding_fail_pos_5_text;
            AppCompatTextView dialogBondingFailPos5Text = ViewBindings.findChildViewById(rootView, id);
            if (dialogBondingFailPos5Text == null) {
                break missingId;
            }

            id = R.id.dialog_bonding_fail_right_guideline;
            Guideline dialogBondingFailRightGuideline = ViewBindings.findChildViewById(rootView, id);
            if (dialogBondingFailRightGuideline == null) {
                break missingId;
            }

            // None of the lookups check the root's own class, so a root that is not a
            // ConstraintLayout raises ClassCastException here even though every child was found.
            return new DialogBondingFailBinding((ConstraintLayout) rootView, dialogBondingFailBarrier1,
                    dialogBondingFailBarrier2, dialogBondingFailBarrier4, dialogBondingFailBarrier5,
                    dialogBondingFailDesc, dialogBondingFailLeftGuideline, dialogBondingFailPos1,
                    dialogBondingFailPos1Text, dialogBondingFailPos2, dialogBondingFailPos2Text,
                    dialogBondingFailPos3, dialogBondingFailPos3Text, dialogBondingFailPos4,
                    dialogBondingFailPos4Text, dialogBondingFailPos5, dialogBondingFailPos5Text,
                    dialogBondingFailRightGuideline);
        }
        // getResourceName gives the full package:type/entry form; for example, an absent left
        // guideline yields a name ending in id/dialog_bonding_fail_left_guideline.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so neither bind nor inflate declares it; the message is the
        // fixed prefix joined to that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
