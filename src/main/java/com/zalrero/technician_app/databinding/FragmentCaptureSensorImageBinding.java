/*
 * Gives typed access to the views of the fragment_capture_sensor_image layout. Both inflate
 * overloads build the view tree and hand its root to bind, so every instance passes the same
 * checks. bind looks up eleven required children by id and builds the holder only when all of them
 * are found. The root is cast to ConstraintLayout and stored twice: once as the private root
 * returned by getRoot, and once as the public captureSensorImageRoot. A missing child stops
 * construction with a NullPointerException that names the first absent id.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zalrero.technician_app.R;
import com.zalrero.technician_app.customView.DeviceAssignView;

public final class FragmentCaptureSensorImageBinding implements ViewBinding {
  /**
   * Same object as captureSensorImageRoot. It is kept private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DeviceAssignView assignBtn;

  @NonNull
  public final CardView captureImageContainer;

  @NonNull
  public final AppCompatImageButton captureSensorImageCaptureBtn;

  @NonNull
  public final AppCompatImageView captureSensorImageImg;

  @NonNull
  public final ProgressBar captureSensorImagePb;

  @NonNull
  public final ConstraintLayout captureSensorImagePbRoot;

  @NonNull
  public final AppCompatImageView captureSensorImagePlaceHolder;

  @NonNull
  public final AppCompatButton captureSensorImageReadyBtn;

  /**
   * Not looked up by id: bind fills it with the root itself, so this field and getRoot() return
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout captureSensorImageRoot;

  @NonNull
  public final TextView captureSensorImageText;

  @NonNull
  public final MaterialButton captureSensorUpdatePortsBtn;

  @NonNull
  public final AppCompatTextView sensorNumberTv;

  /**
   * Private, so bind is the only way to get an instance, and every argument has been null-checked
   * before it is stored.
   */
  private FragmentCaptureSensorImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull DeviceAssignView assignBtn, @NonNull CardView captureImageContainer,
      @NonNull AppCompatImageButton captureSensorImageCaptureBtn,
      @NonNull AppCompatImageView captureSensorImageImg, @NonNull ProgressBar captureSensorImagePb,
      @NonNull ConstraintLayout captureSensorImagePbRoot,
      @NonNull AppCompatImageView captureSensorImagePlaceHolder,
      @NonNull AppCompatButton captureSensorImageReadyBtn,
      @NonNull ConstraintLayout captureSensorImageRoot, @NonNull TextView captureSensorImageText,
      @NonNull MaterialButton captureSensorUpdatePortsBtn,
      @NonNull AppCompatTextView sensorNumberTv) {
    this.rootView = rootView;
    this.assignBtn = assignBtn;
    this.captureImageContainer = captureImageContainer;
    this.captureSensorImageCaptureBtn = captureSensorImageCaptureBtn;
    this.captureSensorImageImg = captureSensorImageImg;
    this.captureSensorImagePb = captureSensorImagePb;
    this.captureSensorImagePbRoot = captureSensorImagePbRoot;
    this.captureSensorImagePlaceHolder = captureSensorImagePlaceHolder;
    this.captureSensorImageReadyBtn = captureSensorImageReadyBtn;
    this.captureSensorImageRoot = captureSensorImageRoot;
    this.captureSensorImageText = captureSensorImageText;
    this.captureSensorUpdatePortsBtn = captureSensorUpdatePortsBtn;
    this.sensorNumberTv = sensorNumberTv;
  }

  /**
   * Returns the ConstraintLayout that was passed to bind, whether it came from an inflate overload
   * or from a caller's own bind call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching. The root therefore gets no layout parameters generated from
   * a container until something adds it to one.
   */
  @NonNull
  public static FragmentCaptureSensorImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because with true the parent is
   * dereferenced to add the view.
   */
  @NonNull
  public static FragmentCaptureSensorImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always giving false lets the inflater build layout parameters suited to
    // parent without attaching. The call then returns the layout's own root rather than parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_capture_sensor_image, parent, false);
    // Attaching is done here with an explicit addView, so the binding still wraps the inflated
    // root and not the container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere. rootView must be a ConstraintLayout, or the cast
   * partway through the lookups throws ClassCastException.
   */
  @NonNull
  public static FragmentCaptureSensorImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup, so if the lookup returns null, id already names the
      // view to report.
      id = R.id.assign_btn;
      // The generic lookup takes its type from the variable. A view with this id but a different
      // class fails with ClassCastException here, not with the missing-view error.
      DeviceAssignView assignBtn = ViewBindings.findChildViewById(rootView, id);
      if (assignBtn == null) {
        break missingId;
      }

      id = R.id.capture_image_container;
      CardView captureImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (captureImageContainer == null) {
        break missingId;
      }

      id = R.id.capture_sensor_image_capture_btn;
      AppCompatImageButton captureSensorImageCaptureBtn = ViewBindings.findChildViewById(rootView, id);
      if (captureSensorImageCaptureBtn == null) {
        break missingId;
      }

      id = R.id.capture_sensor_image_img;
      AppCompatImageView captureSensorImageImg = ViewBindings.findChildViewById(rootView, id);
      if (captureSensorImageImg == null) {
        break missingId;
      }

      id = R.id.capture_sensor_image_pb;
      ProgressBar captureSensorImagePb = ViewBindings.findChildViewById(rootView, id);
      if (captureSensorImagePb == null) {
        break missingId;
      }

      id = R.id.capture_sensor_image_pb_root;
      ConstraintLayout captureSensorImagePbRoot = ViewBindings.findChildViewById(rootView, id);
      if (captureSensorImagePbRoot == null) {
        break missingId;
      }

      id = R.id.capture_sensor_image_place_holder;
      AppCompatImageView captureSensorImagePlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (captureSensorImagePlaceHolder == null) {
        break missingId;
      }

      id = R.id.capture_sensor_image_ready_btn;
      AppCompatButton captureSensorImageReadyBtn = ViewBindings.findChildViewById(rootView, id);
      if (captureSensorImageReadyBtn == null) {
        break missingId;
      }

      // The root needs no lookup and no null check, so id is left unchanged because this step
      // cannot break out.
      ConstraintLayout captureSensorImageRoot = (ConstraintLayout) rootView;

      id = R.id.capture_sensor_image_text;
      TextView captureSensorImageText = ViewBindings.findChildViewById(rootView, id);
      if (captureSensorImageText == null) {
        break missingId;
      }

      id = R.id.capture_sensor_update_ports_btn;
      MaterialButton captureSensorUpdatePortsBtn = ViewBindings.findChildViewById(rootView, id);
      if (captureSensorUpdatePortsBtn == null) {
        break missingId;
      }

      id = R.id.sensor_number_tv;
      AppCompatTextView sensorNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (sensorNumberTv == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views. The root is cast again for the
      // rootView parameter, giving the same object as captureSensorImageRoot.
      return new FragmentCaptureSensorImageBinding((ConstraintLayout) rootView, assignBtn,
          captureImageContainer, captureSensorImageCaptureBtn, captureSensorImageImg,
          captureSensorImagePb, captureSensorImagePbRoot, captureSensorImagePlaceHolder,
          captureSensorImageReadyBtn, captureSensorImageRoot, captureSensorImageText,
          captureSensorUpdatePortsBtn, sensorNumberTv);
    }
    // Runs only after a break. For example, if every view before capture_sensor_image_text is
    // present and that one is not, id holds R.id.capture_sensor_image_text. getResourceName then
    // turns it into its full package:id/capture_sensor_image_text name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resolved resource name instead of the raw integer, so the absent
    // layout entry can be read straight from the exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
