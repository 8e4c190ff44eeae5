/*
 * Binds the fragment_connect_nearby_empty layout, whose children include an icon, a no-devices
 * text, an OK button, a back arrow, a title and a toolbar. The two inflate overloads create the
 * tree and pass its root to bind. bind finds each child by id and either returns a fully filled
 * instance or throws, naming the first id it could not find. Callers read views through the public
 * final fields, and getRoot returns the root ConstraintLayout.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrero.technician_app.R;

public final class FragmentConnectNearbyEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton backArrow;

  @NonNull
  public final ConstraintLayout connectManuallyRoot;

  @NonNull
  public final AppCompatImageView itemsNotCreatedIcon;

  @NonNull
  public final AppCompatTextView manuallyTitle;

  @NonNull
  public final AppCompatTextView noDevicesText;

  @NonNull
  public final AppCompatButton okBtn;

  @NonNull
  public final Toolbar toolbar;

  private FragmentConnectNearbyEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton backArrow, @NonNull ConstraintLayout connectManuallyRoot,
      @NonNull AppCompatImageView itemsNotCreatedIcon, @NonNull AppCompatTextView manuallyTitle,
      @NonNull AppCompatTextView noDevicesText, @NonNull AppCompatButton okBtn,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.connectManuallyRoot = connectManuallyRoot;
    this.itemsNotCreatedIcon = itemsNotCreatedIcon;
    this.manuallyTitle = manuallyTitle;
    this.noDevicesText = noDevicesText;
    this.okBtn = okBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectNearbyEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: no parent, no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectNearbyEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from returning parent instead of the new root. parent, when
    // given, only shapes the root's layout params until the addView below.
    View root = inflater.inflate(R.layout.fragment_connect_nearby_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectNearbyEmptyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id.
    int id;
    // Breaking out of this block skips the return and falls through to the throw, carrying the
    // current id.
    missingId: {
      id = R.id.back_arrow;
      AppCompatImageButton backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      // Aliases the root rather than looking it up, because the root is this view itself and
      // findChildViewById searches only below it.
      ConstraintLayout connectManuallyRoot = (ConstraintLayout) rootView;

      id = R.id.items_not_created_icon;
      AppCompatImageView itemsNotCreatedIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemsNotCreatedIcon == null) {
        break missingId;
      }

      id = R.id.manually_title;
      AppCompatTextView manuallyTitle = ViewBindings.findChildViewById(rootView, id);
      if (manuallyTitle == null) {
        break missingId;
      }

      id = R.id.no_devices_text;
      AppCompatTextView noDevicesText = ViewBindings.findChildViewById(rootView, id);
      if (noDevicesText == null) {
        break missingId;
      }

      // okBtn is checked after noDevicesText, so if both are missing, the message names
      // no_devices_text.
      id = R.id.ok_btn;
      AppCompatButton okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentConnectNearbyEmptyBinding((ConstraintLayout) rootView, backArrow,
          connectManuallyRoot, itemsNotCreatedIcon, manuallyTitle, noDevicesText, okBtn, toolbar);
    }
    // The message is Missing required view with ID: followed by the resource name, for example one
    // ending in id/ok_btn when only the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
