/*
 * Binds the fragment_connect_nearby_devices layout: inflate builds the tree, and bind resolves the
 * back arrow, device list, title and toolbar by id into final fields. The lookups run in the order
 * shown, and the first one that finds nothing ends bind with an exception naming that id. The
 * layout root doubles as connectManuallyRoot and must be a ConstraintLayout.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrero.technician_app.R;

public final class FragmentConnectNearbyDevicesBinding implements ViewBinding {
  /**
   * Same object as connectManuallyRoot; returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton backArrow;

  @NonNull
  public final ConstraintLayout connectManuallyRoot;

  @NonNull
  public final RecyclerView devicesListRv;

  @NonNull
  public final AppCompatTextView manuallyTitle;

  @NonNull
  public final Toolbar toolbar;

  private FragmentConnectNearbyDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton backArrow, @NonNull ConstraintLayout connectManuallyRoot,
      @NonNull RecyclerView devicesListRv, @NonNull AppCompatTextView manuallyTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.connectManuallyRoot = connectManuallyRoot;
    this.devicesListRv = devicesListRv;
    this.manuallyTitle = manuallyTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectNearbyDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectNearbyDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned view is the layout root that bind casts. addView then
    // attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_connect_nearby_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectNearbyDevicesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.back_arrow;
      AppCompatImageButton backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      // Taken between the lookups but needs no null check, since it is the root passed in; a root
      // of any other class throws ClassCastException here.
      ConstraintLayout connectManuallyRoot = (ConstraintLayout) rootView;

      // bind only locates the list; nothing here sets its adapter.
      id = R.id.devices_list_rv;
      RecyclerView devicesListRv = ViewBindings.findChildViewById(rootView, id);
      if (devicesListRv == null) {
        break missingId;
      }

      id = R.id.manually_title;
      AppCompatTextView manuallyTitle = ViewBindings.findChildViewById(rootView, id);
      if (manuallyTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentConnectNearbyDevicesBinding((ConstraintLayout) rootView, backArrow,
          connectManuallyRoot, devicesListRv, manuallyTitle, toolbar);
    }
    // id still holds the last id assigned before the break, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
