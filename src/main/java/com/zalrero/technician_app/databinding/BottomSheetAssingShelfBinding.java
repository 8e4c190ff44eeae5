/*
 * Binds the bottom_sheet_assing_shelf layout: two AppCompatTextView fields and a plain View
 * separator under a ConstraintLayout root. inflate creates the views and passes the root to bind.
 * bind finds the three children by id in order and builds the binding, or throws naming the first
 * one missing.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrero.technician_app.R;

public final class BottomSheetAssingShelfBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView assignToAnotherShelfBtn;

  public final AppCompatTextView assignToShelfBtn;

  /**
   * Typed as plain View, so a view of any class at R.id.seperator satisfies bind.
   */
  public final View seperator;

  private BottomSheetAssingShelfBinding(ConstraintLayout rootView,
      AppCompatTextView assignToAnotherShelfBtn,
      AppCompatTextView assignToShelfBtn, View seperator) {
    this.rootView = rootView;
    this.assignToAnotherShelfBtn = assignToAnotherShelfBtn;
    this.assignToShelfBtn = assignToShelfBtn;
    this.seperator = seperator;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BottomSheetAssingShelfBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BottomSheetAssingShelfBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters. Attaching is done separately so that bind
    // always receives this layout's own root.
    View root = inflater.inflate(R.layout.bottom_sheet_assing_shelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomSheetAssingShelfBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.assign_to_another_shelf_btn;
      AppCompatTextView assignToAnotherShelfBtn = ViewBindings.findChildViewById(rootView, id);
      if (assignToAnotherShelfBtn == null) {
        break missingId;
      }

      id = R.id.assign_to_shelf_btn;
      AppCompatTextView assignToShelfBtn = ViewBindings.findChildViewById(rootView, id);
      if (assignToShelfBtn == null) {
        break missingId;
      }

      id = R.id.seperator;
      // Even a bare View is required: if R.id.seperator is absent, bind throws instead of building
      // the binding.
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root element is another type
      // throws ClassCastException here.
      return new BottomSheetAssingShelfBinding((ConstraintLayout) rootView,
          assignToAnotherShelfBtn, assignToShelfBtn, seperator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
