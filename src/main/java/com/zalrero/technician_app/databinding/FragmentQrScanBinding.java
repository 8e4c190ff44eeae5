/*
 * Inflates or wraps the QR scanning layout and holds typed references to its camera preview,
 * barcode overlay, buttons, texts and toolbar. Both inflate overloads funnel into bind, which
 * looks each child up by id in a fixed order and builds the holder only if every lookup succeeds;
 * otherwise it throws, naming the first id not found. Fields are final and set once in the private
 * constructor, and scanQrLayput is the same object that getRoot returns.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrero.technician_app.R;
import com.zalrero.technician_app.ui.qrscan.overlay.BarcodeOverlay;

public final class FragmentQrScanBinding implements ViewBinding {
  /**
   * Top of the layout, exposed through getRoot; bind sets it by casting the view it receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BarcodeOverlay barcodeOverlay;

  @NonNull
  public final AppCompatImageButton closeBtn;

  @NonNull
  public final AppCompatButton connectManuallyBtn;

  @NonNull
  public final AppCompatTextView descriptionTxt;

  @NonNull
  public final AppCompatImageButton flashBtn;

  @NonNull
  public final Toolbar permissionsToolbar;

  /**
   * Not a child: bind assigns the root view here, so this and getRoot refer to one object.
   */
  @NonNull
  public final ConstraintLayout scanQrLayput;

  @NonNull
  public final AppCompatTextView titleTxt;

  @NonNull
  public final PreviewView viewFinder;

  /**
   * Reached only from bind, after every lookup has returned non-null, which is what backs the
   * NonNull marks on the fields.
   */
  private FragmentQrScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull BarcodeOverlay barcodeOverlay, @NonNull AppCompatImageButton closeBtn,
      @NonNull AppCompatButton connectManuallyBtn, @NonNull AppCompatTextView descriptionTxt,
      @NonNull AppCompatImageButton flashBtn, @NonNull Toolbar permissionsToolbar,
      @NonNull ConstraintLayout scanQrLayput, @NonNull AppCompatTextView titleTxt,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.barcodeOverlay = barcodeOverlay;
    this.closeBtn = closeBtn;
    this.connectManuallyBtn = connectManuallyBtn;
    this.descriptionTxt = descriptionTxt;
    this.flashBtn = flashBtn;
    this.permissionsToolbar = permissionsToolbar;
    this.scanQrLayput = scanQrLayput;
    this.titleTxt = titleTxt;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing over the parent with attachToRoot false lets the inflater build layout params for
    // that parent while leaving attachment to the next step.
    View root = inflater.inflate(R.layout.fragment_qr_scan, parent, false);
    // Requires a non-null parent when true; a null parent here throws NullPointerException from
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrScanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.barcode_overlay;
      // findChildViewById searches only below rootView, not rootView itself, and yields null when
      // no descendant has the id.
      BarcodeOverlay barcodeOverlay = ViewBindings.findChildViewById(rootView, id);
      if (barcodeOverlay == null) {
        break missingId;
      }

      id = R.id.close_btn;
      AppCompatImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.connect_manually_btn;
      AppCompatButton connectManuallyBtn = ViewBindings.findChildViewById(rootView, id);
      if (connectManuallyBtn == null) {
        break missingId;
      }

      id = R.id.description_txt;
      AppCompatTextView descriptionTxt = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTxt == null) {
        break missingId;
      }

      id = R.id.flash_btn;
      AppCompatImageButton flashBtn = ViewBindings.findChildViewById(rootView, id);
      if (flashBtn == null) {
        break missingId;
      }

      id = R.id.permissions_toolbar;
      Toolbar permissionsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (permissionsToolbar == null) {
        break missingId;
      }

      // Taken from the root without a lookup; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      ConstraintLayout scanQrLayput = (ConstraintLayout) rootView;

      id = R.id.title_txt;
      AppCompatTextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.view_finder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      return new FragmentQrScanBinding((ConstraintLayout) rootView, barcodeOverlay, closeBtn,
          connectManuallyBtn, descriptionTxt, flashBtn, permissionsToolbar, scanQrLayput, titleTxt,
          viewFinder);
    }
    // Reached only through a break, so id still holds the failing lookup; for example, if
    // flash_btn is absent, the four earlier views were found, title_txt and view_finder are never
    // checked, and the resource name of flash_btn is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
