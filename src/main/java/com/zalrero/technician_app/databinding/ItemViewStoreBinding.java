/*
 * Holds typed references to the four views of the item_view_store layout: two address text views,
 * a name text view and a ConstraintLayout, all under a LinearLayout root. Inflating goes through
 * bind, which finds each child by id and throws NullPointerException naming the first absent one.
 * When all four are found, bind returns an instance whose fields never change.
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

public final class ItemViewStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two address lines are separate text views, each looked up and required on its own.
   */
  @NonNull
  public final AppCompatTextView itemViewStoreAddress1;

  @NonNull
  public final AppCompatTextView itemViewStoreAddress2;

  @NonNull
  public final ConstraintLayout itemViewStoreLayout;

  @NonNull
  public final AppCompatTextView itemViewStoreName;

  private ItemViewStoreBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView itemViewStoreAddress1,
      @NonNull AppCompatTextView itemViewStoreAddress2,
      @NonNull ConstraintLayout itemViewStoreLayout, @NonNull AppCompatTextView itemViewStoreName) {
    this.rootView = rootView;
    this.itemViewStoreAddress1 = itemViewStoreAddress1;
    this.itemViewStoreAddress2 = itemViewStoreAddress2;
    this.itemViewStoreLayout = itemViewStoreLayout;
    this.itemViewStoreName = itemViewStoreName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root; the parent, when given,
    // only supplies its LayoutParams.
    View root = inflater.inflate(R.layout.item_view_store, parent, false);
    // A null parent with attachToParent true fails with NullPointerException at addView, before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewStoreBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its id in "id" for the error.
    int id;
    missingId: {
      // The order is address_1, address_2, layout, name, and the first absent id ends the search.
      id = R.id.item_view_store_address_1;
      AppCompatTextView itemViewStoreAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (itemViewStoreAddress1 == null) {
        break missingId;
      }

      id = R.id.item_view_store_address_2;
      AppCompatTextView itemViewStoreAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (itemViewStoreAddress2 == null) {
        break missingId;
      }

      id = R.id.item_view_store_layout;
      ConstraintLayout itemViewStoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemViewStoreLayout == null) {
        break missingId;
      }

      id = R.id.item_view_store_name;
      AppCompatTextView itemViewStoreName = ViewBindings.findChildViewById(rootView, id);
      if (itemViewStoreName == null) {
        break missingId;
      }

      // Casting to LinearLayout comes last, so a wrong root type throws ClassCastException only
      // when all four children exist.
      return new ItemViewStoreBinding((LinearLayout) rootView, itemViewStoreAddress1,
          itemViewStoreAddress2, itemViewStoreLayout, itemViewStoreName);
    }
    // For example, with item_view_store_address_2 and item_view_store_name both absent, this
    // yields "com.zalrero.technician_app:id/item_view_store_address_2", since the search stopped
    // at the earlier one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
