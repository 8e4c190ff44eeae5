/*
 * Binds the fragment_connect_devices layout to typed fields. inflate builds the view tree and
 * passes its root to bind. bind looks up nine required children by id and creates the holder only
 * when every one is found. The root is cast to ConstraintLayout and held both as the private
 * rootView returned by getRoot and as the public frameLayout3. Any missing child makes bind throw
 * a NullPointerException carrying the resource name of the first id that failed.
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

public final class FragmentConnectDevicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView connectDevicesIconImage;

  @NonNull
  public final AppCompatTextView connectDevicesTitle;

  /**
   * Holds the root view itself, the same object getRoot returns. bind never searches for it by id.
   */
  @NonNull
  public final ConstraintLayout frameLayout3;

  @NonNull
  public final AppCompatImageButton scanQrBackArrow;

  @NonNull
  public final AppCompatButton scanQrConnectManually;

  @NonNull
  public final AppCompatButton scanQrConnectNearby;

  @NonNull
  public final AppCompatButton scanQrScanBtn;

  @NonNull
  public final AppCompatTextView scanQrSubConnectionDescription;

  @NonNull
  public final AppCompatTextView scanQrSubTitle;

  @NonNull
  public final Toolbar scanQrToolbar;

  /**
   * Private so that instances come only from bind, whose checks guarantee every argument is
   * non-null.
   */
  private FragmentConnectDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView connectDevicesIconImage,
      @NonNull AppCompatTextView connectDevicesTitle, @NonNull ConstraintLayout frameLayout3,
      @NonNull AppCompatImageButton scanQrBackArrow,
      @NonNull AppCompatButton scanQrConnectManually,
      @NonNull AppCompatButton scanQrConnectNearby, @NonNull AppCompatButton scanQrScanBtn,
      @NonNull AppCompatTextView scanQrSubConnectionDescription,
      @NonNull AppCompatTextView scanQrSubTitle, @NonNull Toolbar scanQrToolbar) {
    this.rootView = rootView;
    this.connectDevicesIconImage = connectDevicesIconImage;
    this.connectDevicesTitle = connectDevicesTitle;
    this.frameLayout3 = frameLayout3;
    this.scanQrBackArrow = scanQrBackArrow;
    this.scanQrConnectManually = scanQrConnectManually;
    this.scanQrConnectNearby = scanQrConnectNearby;
    this.scanQrScanBtn = scanQrScanBtn;
    this.scanQrSubConnectionDescription = scanQrSubConnectionDescription;
    this.scanQrSubTitle = scanQrSubTitle;
    this.scanQrToolbar = scanQrToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout as frameLayout3.
    return rootView;
  }

  @NonNull
  public static FragmentConnectDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root is free to be added to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater produce matching layout parameters, while false keeps the
    // returned view as this layout's root instead of parent.
    View root = inflater.inflate(R.layout.fragment_connect_devices, parent, false);
    // When true, parent must be non-null, since it is dereferenced to add the root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectDevicesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A break anywhere inside jumps past the return to the error code, with id naming the lookup
    // that returned null.
    missingId: {
      id = R.id.connect_devices_icon_image;
      AppCompatImageView connectDevicesIconImage = ViewBindings.findChildViewById(rootView, id);
      if (connectDevicesIconImage == null) {
        break missingId;
      }

      id = R.id.connect_devices_title;
      AppCompatTextView connectDevicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectDevicesTitle == null) {
        break missingId;
      }

      // The root needs no lookup, so id is not updated. A non-ConstraintLayout root throws
      // ClassCastException here, after the icon and title lookups succeed.
      ConstraintLayout frameLayout3 = (ConstraintLayout) rootView;

      id = R.id.scan_qr_back_arrow;
      AppCompatImageButton scanQrBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (scanQrBackArrow == null) {
        break missingId;
      }

      id = R.id.scan_qr_connect_manually;
      // The view type comes from the variable. A view with this id that is not an AppCompatButton
      // fails with ClassCastException rather than the missing-view error.
      AppCompatButton scanQrConnectManually = ViewBindings.findChildViewById(rootView, id);
      if (scanQrConnectManually == null) {
        break missingId;
      }

      id = R.id.scan_qr_connect_nearby;
      AppCompatButton scanQrConnectNearby = ViewBindings.findChildViewById(rootView, id);
      if (scanQrConnectNearby == null) {
        break missingId;
      }

      id = R.id.scan_qr_scan_btn;
      AppCompatButton scanQrScanBtn = ViewBindings.findChildViewById(rootView, id);
      if (scanQrScanBtn == null) {
        break missingId;
      }

      id = R.id.scan_qr_sub_connection_description;
      AppCompatTextView scanQrSubConnectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (scanQrSubConnectionDescription == null) {
        break missingId;
      }

      id = R.id.scan_qr_sub_title;
      AppCompatTextView scanQrSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (scanQrSubTitle == null) {
        break missingId;
      }

      id = R.id.scan_qr_toolbar;
      Toolbar scanQrToolbar = ViewBindings.findChildViewById(rootView, id);
      if (scanQrToolbar == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views. frameLayout3 and the cast rootView are
      // the same object.
      return new FragmentConnectDevicesBinding((ConstraintLayout) rootView,
          connectDevicesIconImage, connectDevicesTitle, frameLayout3, scanQrBackArrow,
          scanQrConnectManually, scanQrConnectNearby, scanQrScanBtn,
          scanQrSubConnectionDescription, scanQrSubTitle, scanQrToolbar);
    }
    // For example, if only scan_qr_toolbar is absent, every earlier step passes and id ends as
    // R.id.scan_qr_toolbar. getResourceName then yields its full package:id/scan_qr_toolbar name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the resolved name rather than the integer id, so the message points directly at the
    // layout entry that is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
