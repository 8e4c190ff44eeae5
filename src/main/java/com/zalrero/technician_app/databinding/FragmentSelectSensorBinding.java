/*
 * Inflates or wraps the sensor selection layout and holds typed references to its assign view,
 * title, update and complete buttons, three port cards with their paired disable containers, three
 * port images and four plain image views. bind runs seventeen id lookups in a fixed order and
 * throws on the first that fails, so an instance exists only when every child is present. The root
 * view is stored twice, as rootView and as selectSensorLayoutRoot, and each construction goes
 * through the private constructor with a long positional argument list.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zalrero.technician_app.R;
import com.zalrero.technician_app.customView.DeviceAssignView;

/**
 * Immutable after construction: every field is final and set once, so a rebuilt or replaced child
 * view needs a fresh bind to be seen.
 */
public final class FragmentSelectSensorBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot and also passed in as selectSensorLayoutRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DeviceAssignView assignBtn;

  /**
   * Bound from the id imageView, the one lookup whose id is written in camel case rather than with
   * underscores.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView selectSensorCenterCable;

  @NonNull
  public final AppCompatButton selectSensorCompleteBtn;

  /**
   * Each port has a CardView root and a LinearLayoutCompat disable container, looked up by ids
   * that share the first, second or third prefix.
   */
  @NonNull
  public final CardView selectSensorFirstPortRoot;

  @NonNull
  public final LinearLayoutCompat selectSensorFirstPortRootDisable;

  /**
   * Not a child: bind fills this with the root view, so it is the same object as getRoot.
   */
  @NonNull
  public final ConstraintLayout selectSensorLayoutRoot;

  @NonNull
  public final ImageView selectSensorLeftCable;

  /**
   * The three port images share one type, so the compiler cannot catch them being swapped in the
   * positional constructor call.
   */
  @NonNull
  public final AppCompatImageView selectSensorPortOneImg;

  @NonNull
  public final AppCompatImageView selectSensorPortThreeImg;

  @NonNull
  public final AppCompatImageView selectSensorPortTwoImg;

  @NonNull
  public final ImageView selectSensorRightCable;

  @NonNull
  public final CardView selectSensorSecondPortRoot;

  @NonNull
  public final LinearLayoutCompat selectSensorSecondPortRootDisable;

  @NonNull
  public final CardView selectSensorThirdPortRoot;

  @NonNull
  public final LinearLayoutCompat selectSensorThirdPortRootDisable;

  @NonNull
  public final AppCompatTextView selectSensorTitle;

  @NonNull
  public final MaterialButton selectSensorUpdatePorts;

  /**
   * Parameters follow alphabetical field order, so port three comes before port two; since several
   * neighbours share a type, the argument order in bind must match this list exactly or views land
   * in the wrong fields without any error.
   */
  private FragmentSelectSensorBinding(@NonNull ConstraintLayout rootView,
      @NonNull DeviceAssignView assignBtn, @NonNull ImageView imageView,
      @NonNull ImageView selectSensorCenterCable,
      @NonNull AppCompatButton selectSensorCompleteBtn,
      @NonNull CardView selectSensorFirstPortRoot,
      @NonNull LinearLayoutCompat selectSensorFirstPortRootDisable,
      @NonNull ConstraintLayout selectSensorLayoutRoot, @NonNull ImageView selectSensorLeftCable,
      @NonNull AppCompatImageView selectSensorPortOneImg,
      @NonNull AppCompatImageView selectSensorPortThreeImg,
      @NonNull AppCompatImageView selectSensorPortTwoImg,
      @NonNull ImageView selectSensorRightCable, @NonNull CardView selectSensorSecondPortRoot,
      @NonNull LinearLayoutCompat selectSensorSecondPortRootDisable,
      @NonNull CardView selectSensorThirdPortRoot,
      @NonNull LinearLayoutCompat selectSensorThirdPortRootDisable,
      @NonNull AppCompatTextView selectSensorTitle,
      @NonNull MaterialButton selectSensorUpdatePorts) {
    this.rootView = rootView;
    this.assignBtn = assignBtn;
    this.imageView = imageView;
    this.selectSensorCenterCable = selectSensorCenterCable;
    this.selectSensorCompleteBtn = selectSensorCompleteBtn;
    this.selectSensorFirstPortRoot = selectSensorFirstPortRoot;
    this.selectSensorFirstPortRootDisable = selectSensorFirstPortRootDisable;
    this.selectSensorLayoutRoot = selectSensorLayoutRoot;
    this.selectSensorLeftCable = selectSensorLeftCable;
    this.selectSensorPortOneImg = selectSensorPortOneImg;
    this.selectSensorPortThreeImg = selectSensorPortThreeImg;
    this.selectSensorPortTwoImg = selectSensorPortTwoImg;
    this.selectSensorRightCable = selectSensorRightCable;
    this.selectSensorSecondPortRoot = selectSensorSecondPortRoot;
    this.selectSensorSecondPortRootDisable = selectSensorSecondPortRootDisable;
    this.selectSensorThirdPortRoot = selectSensorThirdPortRoot;
    this.selectSensorThirdPortRootDisable = selectSensorThirdPortRootDisable;
    this.selectSensorTitle = selectSensorTitle;
    this.selectSensorUpdatePorts = selectSensorUpdatePorts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectSensorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no container layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attachToRoot is
    // false because attaching is handled below.
    View root = inflater.inflate(R.layout.fragment_select_sensor, parent, false);
    // Attaching needs a non-null parent; a true flag with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectSensorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.assign_btn;
      // findChildViewById looks below rootView only, never at rootView itself, and gives null when
      // no descendant carries the id.
      DeviceAssignView assignBtn = ViewBindings.findChildViewById(rootView, id);
      if (assignBtn == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.select_sensor_center_cable;
      ImageView selectSensorCenterCable = ViewBindings.findChildViewById(rootView, id);
      if (selectSensorCenterCable == null) {
        break missingId;
      }

      id = R.id.select_sensor_complete_btn;
      AppCompatButton selectSensorCompleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectSensorCompleteBtn == null) {
        break missingId;
      }

      id = R.id.select_sensor_first_port_root;
      CardView selectSensorFirstPortRoot = ViewBindings.findChildViewById(rootView, id);
      if (selectSensorFirstPortRoot == null) {
        break missingId;
      }

      id = R.id.select_sensor_first_port_root_disable;
      LinearLayoutCompat selectSensorFirstPortRootDisable = ViewBindings.findChildViewById(rootView, id);
      if (selectSensorFirstPortRootDisable == null) {
        break missingId;
      }

      // Assigned from the root without a lookup, between two lookups; the cast throws
      // ClassCastException if the root is not a ConstraintLayout, before any remaining child is
      // checked.
      ConstraintLayout selectSensorLayoutRoot = (ConstraintLayout) rootView;

      id = R.id.select_sensor_left_cable;
      ImageView selectSensorLeftCable = ViewBindings.findChildViewById(rootView, id);
      if (selectSensorLeftCable == null) {
        break missingId;
      }

      id = R.id.select_sensor_port_one_img;
      AppCompatImageView selectSensorPortOneImg = ViewBindings.findChildViewById(rootView, id);
      if (selectSensorPortOneImg == null) {
        break missingId;
      }

      // Looked up before port two, matching the parameter order, so with both missing the reported
      // id is port three's.
      id = R.id.select_sensor_port_three_img;
      AppCompatImageView selectSensorPortThreeImg = ViewBindings.findChildViewById(rootView, id);
      if (selectSensorPortThreeImg == null) {
        break missingId;
      }

      id = R.id.select_sensor_port_two_img;
      AppCompatImageView selectSensorPortTwoImg = ViewBindings.findChildViewById(rootView, id);
      if (selectSensorPortTwoImg == null) {
        break missingId;
      }

      id = R.id.select_sensor_right_cable;
      ImageView selectSensorRightCable = ViewBindings.findChildViewById(rootView, id);
      if (selectSensorRightCable == null) {
        break missingId;
      }

      id = R.id.select_sensor_second_port_root;
      CardView selectSensorSecondPortRoot = ViewBindings.findChildViewById(rootView, id);
      if (selectSensorSecondPortRoot == null) {
        break missingId;
      }

      id = R.id.select_sensor_second_port_root_disable;
      LinearLayoutCompat selectSensorSecondPortRootDisable = ViewBindings.findChildViewById(rootView, id);
      if (selectSensorSecondPortRootDisable == null) {
        break missingId;
      }

      id = R.id.select_sensor_third_port_root;
      CardView selectSensorThirdPortRoot = ViewBindings.findChildViewById(rootView, id);
      if (selectSensorThirdPortRoot == null) {
        break missingId;
      }

      id = R.id.select_sensor_third_port_root_disable;
      LinearLayoutCompat selectSensorThirdPortRootDisable = ViewBindings.findChildViewById(rootView, id);
      if (selectSensorThirdPortRootDisable == null) {
        break missingId;
      }

      id = R.id.select_sensor_title;
      AppCompatTextView selectSensorTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectSensorTitle == null) {
        break missingId;
      }

      id = R.id.select_sensor_update_ports;
      MaterialButton selectSensorUpdatePorts = ViewBindings.findChildViewById(rootView, id);
      if (selectSensorUpdatePorts == null) {
        break missingId;
      }

      // Arguments mirror the constructor's parameter list one to one; selectSensorLayoutRoot and
      // the first argument are both the root.
      return new FragmentSelectSensorBinding((ConstraintLayout) rootView, assignBtn, imageView,
          selectSensorCenterCable, selectSensorCompleteBtn, selectSensorFirstPortRoot,
          selectSensorFirstPortRootDisable, selectSensorLayoutRoot, selectSensorLeftCable,
          selectSensorPortOneImg, selectSensorPortThreeImg, selectSensorPortTwoImg,
          selectSensorRightCable, selectSensorSecondPortRoot, selectSensorSecondPortRootDisable,
          selectSensorThirdPortRoot, selectSensorThirdPortRootDisable, selectSensorTitle,
          selectSensorUpdatePorts);
    }
    // Only a break reaches this, so id names the first missing view: if
    // select_sensor_second_port_root is absent, eleven earlier lookups succeeded, the five after
    // it are skipped, and that id's resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so a layout that lacks a required view fails at bind rather
    // than returning a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
