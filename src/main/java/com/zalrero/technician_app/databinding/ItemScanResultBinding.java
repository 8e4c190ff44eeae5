/*
 * Binds the item_scan_result layout: its root ConstraintLayout, plus an image view and three text
 * views, become final fields. bind looks up the four ids in order and throws a
 * NullPointerException naming the first absent one. Only a complete set reaches the private
 * constructor.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.zalrero.technician_app.R;

/**
 * Each instance is immutable; its fields are set once by the private constructor, which is called
 * from bind.
 */
public final class ItemScanResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icController;

  @NonNull
  public final AppCompatTextView itemViewDeviceWifi;

  /**
   * Same object as rootView; it is taken from the root by a cast, not found by id.
   */
  @NonNull
  public final ConstraintLayout itemViewLayout;

  @NonNull
  public final AppCompatTextView itemViewSerialNumber;

  @NonNull
  public final MaterialTextView lastConnected;

  private ItemScanResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icController, @NonNull AppCompatTextView itemViewDeviceWifi,
      @NonNull ConstraintLayout itemViewLayout, @NonNull AppCompatTextView itemViewSerialNumber,
      @NonNull MaterialTextView lastConnected) {
    this.rootView = rootView;
    this.icController = icController;
    this.itemViewDeviceWifi = itemViewDeviceWifi;
    this.itemViewLayout = itemViewLayout;
    this.itemViewSerialNumber = itemViewSerialNumber;
    this.lastConnected = lastConnected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. addView attaches the root when requested, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_scan_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScanResultBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // id is set before each lookup. If item_view_serial_number is missing, id holds that id and
      // the error names it, after two views have already been found.
      id = R.id.ic_controller;
      AppCompatImageView icController = ViewBindings.findChildViewById(rootView, id);
      if (icController == null) {
        break missingId;
      }

      id = R.id.item_view_device_wifi;
      AppCompatTextView itemViewDeviceWifi = ViewBindings.findChildViewById(rootView, id);
      if (itemViewDeviceWifi == null) {
        break missingId;
      }

      // Cast from rootView rather than looked up, so id is left unchanged. A root that is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout itemViewLayout = (ConstraintLayout) rootView;

      id = R.id.item_view_serial_number;
      AppCompatTextView itemViewSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemViewSerialNumber == null) {
        break missingId;
      }

      id = R.id.last_connected;
      MaterialTextView lastConnected = ViewBindings.findChildViewById(rootView, id);
      if (lastConnected == null) {
        break missingId;
      }

      return new ItemScanResultBinding((ConstraintLayout) rootView, icController,
          itemViewDeviceWifi, itemViewLayout, itemViewSerialNumber, lastConnected);
    }
    // Maps the failing id to its resource name, such as one ending in id/last_connected, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
