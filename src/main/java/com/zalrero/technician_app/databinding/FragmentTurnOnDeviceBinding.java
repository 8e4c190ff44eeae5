/*
 * Inflates the fragment_turn_on_device layout and binds its animation, image, progress bar, title
 * and button, along with the root itself, into final fields. bind checks five ids one by one and
 * stops at the first absent view with a NullPointerException. The private constructor runs only
 * when all five are found.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalrero.technician_app.R;

public final class FragmentTurnOnDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView turnOnCameraLottie;

  @NonNull
  public final AppCompatImageView turnOnDeviceImage;

  @NonNull
  public final ProgressBar turnOnDevicePb;

  /**
   * Refers to the same object as rootView: both are the layout's root ConstraintLayout, so getRoot
   * and this field are interchangeable.
   */
  @NonNull
  public final ConstraintLayout turnOnDeviceRoot;

  @NonNull
  public final AppCompatTextView turnOnDeviceTitle;

  @NonNull
  public final AppCompatButton turnOnNextBtn;

  private FragmentTurnOnDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView turnOnCameraLottie,
      @NonNull AppCompatImageView turnOnDeviceImage, @NonNull ProgressBar turnOnDevicePb,
      @NonNull ConstraintLayout turnOnDeviceRoot, @NonNull AppCompatTextView turnOnDeviceTitle,
      @NonNull AppCompatButton turnOnNextBtn) {
    this.rootView = rootView;
    this.turnOnCameraLottie = turnOnCameraLottie;
    this.turnOnDeviceImage = turnOnDeviceImage;
    this.turnOnDevicePb = turnOnDevicePb;
    this.turnOnDeviceRoot = turnOnDeviceRoot;
    this.turnOnDeviceTitle = turnOnDeviceTitle;
    this.turnOnNextBtn = turnOnNextBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTurnOnDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTurnOnDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the parent only shapes the root's layout parameters. A
    // true attachToParent with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.fragment_turn_on_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTurnOnDeviceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // id tracks the current lookup. If turn_on_device_pb is absent, the error reports that id
      // after the two earlier views have been found.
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

      id = R.id.turn_on_device_pb;
      ProgressBar turnOnDevicePb = ViewBindings.findChildViewById(rootView, id);
      if (turnOnDevicePb == null) {
        break missingId;
      }

      // Taken from rootView by a cast rather than by an id lookup, since findChildViewById
      // searches beneath the root. A root that is not a ConstraintLayout throws ClassCastException
      // here, before the last two lookups.
      ConstraintLayout turnOnDeviceRoot = (ConstraintLayout) rootView;

      id = R.id.turn_on_device_title;
      AppCompatTextView turnOnDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (turnOnDeviceTitle == null) {
        break missingId;
      }

      id = R.id.turn_on_next_btn;
      AppCompatButton turnOnNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (turnOnNextBtn == null) {
        break missingId;
      }

      // rootView and turnOnDeviceRoot receive the same reference, cast to ConstraintLayout once
      // more.
      return new FragmentTurnOnDeviceBinding((ConstraintLayout) rootView, turnOnCameraLottie,
          turnOnDeviceImage, turnOnDevicePb, turnOnDeviceRoot, turnOnDeviceTitle, turnOnNextBtn);
    }
    // Resolves the failing numeric id to its resource name, for example one ending in
    // id/turn_on_next_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
