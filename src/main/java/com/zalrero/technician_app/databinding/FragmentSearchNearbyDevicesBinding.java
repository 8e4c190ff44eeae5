/*
 * Inflates or wraps the nearby-device search layout and holds typed references to its toolbar,
 * back arrow, progress bar, search button, texts, Lottie animation and image. Each inflate call
 * ends in bind, which checks eight children by id in a fixed order and throws on the first one
 * missing, so a binding exists only when all are present. turnOnDeviceRoot is filled from the root
 * view itself, making it the same object getRoot returns.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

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

import com.airbnb.lottie.LottieAnimationView;
import com.zalrero.technician_app.R;

public final class FragmentSearchNearbyDevicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton backArrow;

  @NonNull
  public final ProgressBar scanningProgress;

  @NonNull
  public final AppCompatButton searchBtn;

  @NonNull
  public final AppCompatTextView searchNearbyDevicesDescription;

  @NonNull
  public final AppCompatTextView searchNearbyDevicesTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LottieAnimationView turnOnCameraLottie;

  @NonNull
  public final AppCompatImageView turnOnDeviceImage;

  /**
   * Refers to the root view, not a descendant, so it and getRoot always point at one object.
   */
  @NonNull
  public final ConstraintLayout turnOnDeviceRoot;

  /**
   * Private so that bind is the only producer, which means every view argument was found before a
   * binding exists.
   */
  private FragmentSearchNearbyDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton backArrow, @NonNull ProgressBar scanningProgress,
      @NonNull AppCompatButton searchBtn,
      @NonNull AppCompatTextView searchNearbyDevicesDescription,
      @NonNull AppCompatTextView searchNearbyDevicesTitle, @NonNull Toolbar toolbar,
      @NonNull LottieAnimationView turnOnCameraLottie, @NonNull AppCompatImageView turnOnDeviceImage,
      @NonNull ConstraintLayout turnOnDeviceRoot) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.scanningProgress = scanningProgress;
    this.searchBtn = searchBtn;
    this.searchNearbyDevicesDescription = searchNearbyDevicesDescription;
    this.searchNearbyDevicesTitle = searchNearbyDevicesTitle;
    this.toolbar = toolbar;
    this.turnOnCameraLottie = turnOnCameraLottie;
    this.turnOnDeviceImage = turnOnDeviceImage;
    this.turnOnDeviceRoot = turnOnDeviceRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchNearbyDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so no container layout params are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchNearbyDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false still lets the inflater create layout params
    // suited to that parent; attachment is decided just below.
    View root = inflater.inflate(R.layout.fragment_search_nearby_devices, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException, so callers that
    // attach must supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchNearbyDevicesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back_arrow;
      // Only descendants of rootView are searched; a null result means no child in the tree has
      // this id.
      AppCompatImageButton backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.scanning_progress;
      ProgressBar scanningProgress = ViewBindings.findChildViewById(rootView, id);
      if (scanningProgress == null) {
        break missingId;
      }

      id = R.id.search_btn;
      AppCompatButton searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.search_nearby_devices_description;
      AppCompatTextView searchNearbyDevicesDescription = ViewBindings.findChildViewById(rootView, id);
      if (searchNearbyDevicesDescription == null) {
        break missingId;
      }

      id = R.id.search_nearby_devices_title;
      AppCompatTextView searchNearbyDevicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchNearbyDevicesTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.turn_on_camera_lottie;
      LottieAnimationView turnOnCameraLottie = ViewBindings.findChildViewById(rootView, id);
      if (turnOnCameraLottie == null) {
        break missingId;
      }

      id = R.id.turn_on_device_image;
      AppCompatImageView turnOnDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (turnOnDeviceImage == null) {
        break missingId;
      }

      // Taken after all eight lookups succeed and without one of its own; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout turnOnDeviceRoot = (ConstraintLayout) rootView;

      return new FragmentSearchNearbyDevicesBinding((ConstraintLayout) rootView, backArrow,
          scanningProgress, searchBtn, searchNearbyDevicesDescription, searchNearbyDevicesTitle,
          toolbar, turnOnCameraLottie, turnOnDeviceImage, turnOnDeviceRoot);
    }
    // Only a break gets here, leaving id at the failed lookup: if toolbar is missing, the five
    // views before it were found, the two after it go unchecked, and the resource name of toolbar
    // ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
