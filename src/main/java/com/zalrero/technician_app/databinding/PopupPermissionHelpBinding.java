/*
 * Gives typed access to the 17 views of the popup_permission_help layout: four numbered pairs of
 * text views, a title, a MaterialCardView, and the barriers and guidelines that position them
 * inside a ConstraintLayout root. The inflate methods load the layout and pass the root to bind,
 * which looks up every child by id in a fixed order. The first id that cannot be found ends the
 * search with a NullPointerException naming it. When all are present, bind casts the root and
 * builds an instance whose fields are final.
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

import com.google.android.material.card.MaterialCardView;
import com.zalrero.technician_app.R;

/**
 * Holds only view references assigned once in the constructor, so reading a field costs no lookup
 * after bind.
 */
public final class PopupPermissionHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The text views come in four numbered pairs, permissionHelpN and permissionHelpNText for N from
   * 1 to 4; bind requires each of the eight.
   */
  @NonNull
  public final AppCompatTextView permissionHelp1;

  @NonNull
  public final AppCompatTextView permissionHelp1Text;

  @NonNull
  public final AppCompatTextView permissionHelp2;

  @NonNull
  public final AppCompatTextView permissionHelp2Text;

  @NonNull
  public final AppCompatTextView permissionHelp3;

  @NonNull
  public final AppCompatTextView permissionHelp3Text;

  @NonNull
  public final AppCompatTextView permissionHelp4;

  @NonNull
  public final AppCompatTextView permissionHelp4Text;

  /**
   * The three Barrier fields are ConstraintLayout helpers that position views rather than display
   * content, but bind still requires each one.
   */
  @NonNull
  public final Barrier permissionHelpBarrier1;

  @NonNull
  public final Barrier permissionHelpBarrier2;

  @NonNull
  public final Barrier permissionHelpBarrier3;

  /**
   * The four Guideline fields, bottom, left, right and top, are also required; top is the last id
   * bind checks, so it is reported only when every other view is present.
   */
  @NonNull
  public final Guideline permissionHelpBottomGuideline;

  @NonNull
  public final Guideline permissionHelpLeftGuideline;

  @NonNull
  public final Guideline permissionHelpRightGuideline;

  /**
   * A MaterialCardView found by id below the root; it is a different object from rootView, which
   * getRoot returns.
   */
  @NonNull
  public final MaterialCardView permissionHelpRoot;

  @NonNull
  public final AppCompatTextView permissionHelpTitle;

  @NonNull
  public final Guideline permissionHelpTopGuideline;

  /**
   * Called only from bind once all 17 lookups succeeded; nine of the parameters are
   * AppCompatTextView, so argument order alone decides which view lands in which field.
   */
  private PopupPermissionHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView permissionHelp1, @NonNull AppCompatTextView permissionHelp1Text,
      @NonNull AppCompatTextView permissionHelp2, @NonNull AppCompatTextView permissionHelp2Text,
      @NonNull AppCompatTextView permissionHelp3, @NonNull AppCompatTextView permissionHelp3Text,
      @NonNull AppCompatTextView permissionHelp4, @NonNull AppCompatTextView permissionHelp4Text,
      @NonNull Barrier permissionHelpBarrier1, @NonNull Barrier permissionHelpBarrier2,
      @NonNull Barrier permissionHelpBarrier3, @NonNull Guideline permissionHelpBottomGuideline,
      @NonNull Guideline permissionHelpLeftGuideline,
      @NonNull Guideline permissionHelpRightGuideline,
      @NonNull MaterialCardView permissionHelpRoot, @NonNull AppCompatTextView permissionHelpTitle,
      @NonNull Guideline permissionHelpTopGuideline) {
    this.rootView = rootView;
    this.permissionHelp1 = permissionHelp1;
    this.permissionHelp1Text = permissionHelp1Text;
    this.permissionHelp2 = permissionHelp2;
    this.permissionHelp2Text = permissionHelp2Text;
    this.permissionHelp3 = permissionHelp3;
    this.permissionHelp3Text = permissionHelp3Text;
    this.permissionHelp4 = permissionHelp4;
    this.permissionHelp4Text = permissionHelp4Text;
    this.permissionHelpBarrier1 = permissionHelpBarrier1;
    this.permissionHelpBarrier2 = permissionHelpBarrier2;
    this.permissionHelpBarrier3 = permissionHelpBarrier3;
    this.permissionHelpBottomGuideline = permissionHelpBottomGuideline;
    this.permissionHelpLeftGuideline = permissionHelpLeftGuideline;
    this.permissionHelpRightGuideline = permissionHelpRightGuideline;
    this.permissionHelpRoot = permissionHelpRoot;
    this.permissionHelpTitle = permissionHelpTitle;
    this.permissionHelpTopGuideline = permissionHelpTopGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPermissionHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPermissionHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the popup's own root and the parent,
    // if any, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.popup_permission_help, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attached, the root is already in the parent before bind checks its children.
    return bind(root);
  }

  /**
   * Lookups follow the alphabetical order of id names: the numbered help views, the barriers, the
   * bottom, left and right guidelines, root, title, then the top guideline. If permission_help_2
   * and permission_help_title are both absent, the error names permission_help_2.
   */
  @NonNull
  public static PopupPermissionHelpBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its id in "id" for the error.
    int id;
    missingId: {
      id = R.id.permission_help_1;
      AppCompatTextView permissionHelp1 = ViewBindings.findChildViewById(rootView, id);
      if (permissionHelp1 == null) {
        break missingId;
      }

      id = R.id.permission_help_1_text;
      AppCompatTextView permissionHelp1Text = ViewBindings.findChildViewById(rootView, id);
      if (permissionHelp1Text == null) {
        break missingId;
      }

      id = R.id.permission_help_2;
      AppCompatTextView permissionHelp2 = ViewBindings.findChildViewById(rootView, id);
      if (permissionHelp2 == null) {
        break missingId;
      }

      id = R.id.permission_help_2_text;
      AppCompatTextView permissionHelp2Text = ViewBindings.findChildViewById(rootView, id);
      if (permissionHelp2Text == null) {
        break missingId;
      }

      id = R.id.permission_help_3;
      AppCompatTextView permissionHelp3 = ViewBindings.findChildViewById(rootView, id);
      if (permissionHelp3 == null) {
        break missingId;
      }

      id = R.id.permission_help_3_text;
      AppCompatTextView permissionHelp3Text = ViewBindings.findChildViewById(rootView, id);
      if (permissionHelp3Text == null) {
        break missingId;
      }

      id = R.id.permission_help_4;
      AppCompatTextView permissionHelp4 = ViewBindings.findChildViewById(rootView, id);
      if (permissionHelp4 == null) {
        break missingId;
      }

      id = R.id.permission_help_4_text;
      AppCompatTextView permissionHelp4Text = ViewBindings.findChildViewById(rootView, id);
      if (permissionHelp4Text == null) {
        break missingId;
      }

      id = R.id.permission_help_barrier_1;
      // A view with this id that is not a Barrier throws ClassCastException at this assignment, as
      // with every lookup here.
      Barrier permissionHelpBarrier1 = ViewBindings.findChildViewById(rootView, id);
      if (permissionHelpBarrier1 == null) {
        break missingId;
      }

      id = R.id.permission_help_barrier_2;
      Barrier permissionHelpBarrier2 = ViewBindings.findChildViewById(rootView, id);
      if (permissionHelpBarrier2 == null) {
        break missingId;
      }

      id = R.id.permission_help_barrier_3;
      Barrier permissionHelpBarrier3 = ViewBindings.findChildViewById(rootView, id);
      if (permissionHelpBarrier3 == null) {
        break missingId;
      }

      id = R.id.permission_help_bottom_guideline;
      Guideline permissionHelpBottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (permissionHelpBottomGuideline == null) {
        break missingId;
      }

      id = R.id.permission_help_left_guideline;
      Guideline permissionHelpLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (permissionHelpLeftGuideline == null) {
        break missingId;
      }

      id = R.id.permission_help_right_guideline;
      Guideline permissionHelpRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (permissionHelpRightGuideline == null) {
        break missingId;
      }

      id = R.id.permission_help_root;
      MaterialCardView permissionHelpRoot = ViewBindings.findChildViewById(rootView, id);
      if (permissionHelpRoot == null) {
        break missingId;
      }

      id = R.id.permission_help_title;
      AppCompatTextView permissionHelpTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionHelpTitle == null) {
        break missingId;
      }

      id = R.id.permission_help_top_guideline;
      Guideline permissionHelpTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (permissionHelpTopGuideline == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child was found; a different
      // root type throws ClassCastException.
      return new PopupPermissionHelpBinding((ConstraintLayout) rootView, permissionHelp1,
          permissionHelp1Text, permissionHelp2, permissionHelp2Text, permissionHelp3,
          permissionHelp3Text, permissionHelp4, permissionHelp4Text, permissionHelpBarrier1,
          permissionHelpBarrier2, permissionHelpBarrier3, permissionHelpBottomGuideline,
          permissionHelpLeftGuideline, permissionHelpRightGuideline, permissionHelpRoot,
          permissionHelpTitle, permissionHelpTopGuideline);
    }
    // Example message: "Missing required view with ID:
    // com.zalrero.technician_app:id/permission_help_3_text".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException rather than a dedicated exception type; its message joins
    // the fixed prefix and the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
