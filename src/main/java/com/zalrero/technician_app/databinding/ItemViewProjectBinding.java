/*
 * Holds typed references to the three views of the item_view_project layout, which sit under a
 * LinearLayout root. The inflate methods load the layout and pass its root to bind, which finds
 * each child by id and throws NullPointerException naming the first absent one. When all three are
 * found, bind returns an instance whose fields stay fixed.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrero.technician_app.R;

public final class ItemViewProjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView itemViewProjectDetails;

  /**
   * A ConstraintLayout found by id below the root LinearLayout; it is not the view returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout itemViewProjectLayout;

  @NonNull
  public final AppCompatTextView itemViewProjectName;

  private ItemViewProjectBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView itemViewProjectDetails,
      @NonNull ConstraintLayout itemViewProjectLayout,
      @NonNull AppCompatTextView itemViewProjectName) {
    this.rootView = rootView;
    this.itemViewProjectDetails = itemViewProjectDetails;
    this.itemViewProjectLayout = itemViewProjectLayout;
    this.itemViewProjectName = itemViewProjectName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only provides LayoutParams and the returned view
    // is the layout's root, not the parent.
    View root = inflater.inflate(R.layout.item_view_project, parent, false);
    // A true flag with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewProjectBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its id in "id" for the error.
    int id;
    missingId: {
      // Lookups run details, layout, name; if details and name are both missing, the error names
      // details.
      id = R.id.item_view_project_details;
      AppCompatTextView itemViewProjectDetails = ViewBindings.findChildViewById(rootView, id);
      if (itemViewProjectDetails == null) {
        break missingId;
      }

      id = R.id.item_view_project_layout;
      ConstraintLayout itemViewProjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemViewProjectLayout == null) {
        break missingId;
      }

      id = R.id.item_view_project_name;
      AppCompatTextView itemViewProjectName = ViewBindings.findChildViewById(rootView, id);
      if (itemViewProjectName == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ItemViewProjectBinding((LinearLayout) rootView, itemViewProjectDetails,
          itemViewProjectLayout, itemViewProjectName);
    }
    // For example, "com.zalrero.technician_app:id/item_view_project_name" if only that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
