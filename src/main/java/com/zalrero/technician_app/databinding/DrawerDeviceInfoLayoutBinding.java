/*
 * Binds the drawer_device_info_layout, whose MotionLayout root holds a dimmed background, a device
 * info container with title and value text views, a reset network button, a fragment container,
 * two guidelines and five plain Views. inflate inflates the layout without attaching it,
 * optionally adds it to a parent, and hands the root to bind. bind resolves each required view by
 * id in a fixed order and builds the binding only once all of them are found. Otherwise it throws
 * a NullPointerException naming the first id it could not resolve. getRoot and
 * drawerDeviceInfoLayoutRoot both expose the same MotionLayout.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zalrero.technician_app.R;

public final class DrawerDeviceInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final AppCompatTextView deviceInfoBtMac;

  @NonNull
  public final ConstraintLayout deviceInfoContainer;

  @NonNull
  public final AppCompatImageView deviceInfoDrawerIndicator;

  @NonNull
  public final AppCompatTextView deviceInfoEspVersion;

  @NonNull
  public final AppCompatTextView deviceInfoFpgaVersion;

  @NonNull
  public final MaterialButton deviceInfoResetNetworkBtn;

  @NonNull
  public final AppCompatTextView deviceInfoRtcVersion;

  @NonNull
  public final AppCompatTextView deviceInfoTitleBtMac;

  @NonNull
  public final AppCompatTextView deviceInfoTitleEspVersion;

  @NonNull
  public final AppCompatTextView deviceInfoTitleFpga;

  @NonNull
  public final AppCompatTextView deviceInfoTitleResetNetwork;

  @NonNull
  public final AppCompatTextView deviceInfoTitleRtcVersion;

  @NonNull
  public final AppCompatTextView deviceInfoTitleWifi;

  @NonNull
  public final AppCompatTextView deviceInfoWifi;

  @NonNull
  public final FragmentContainerView deviceSetupWizardNavHost;

  @NonNull
  public final MotionLayout drawerDeviceInfoLayoutRoot;

  @NonNull
  public final ConstraintLayout drawerDimLayoutBg;

  @NonNull
  public final Guideline endGuideLine;

  @NonNull
  public final Guideline startGuideLine;

  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  /**
   * Parameter order matches the call at the end of bind. Because many parameters share a type,
   * swapping two of them would still compile but would bind the wrong views to the named fields.
   */
  private DrawerDeviceInfoLayoutBinding(@NonNull MotionLayout rootView,
      @NonNull AppCompatTextView deviceInfoBtMac, @NonNull ConstraintLayout deviceInfoContainer,
      @NonNull AppCompatImageView deviceInfoDrawerIndicator,
      @NonNull AppCompatTextView deviceInfoEspVersion,
      @NonNull AppCompatTextView deviceInfoFpgaVersion,
      @NonNull MaterialButton deviceInfoResetNetworkBtn,
      @NonNull AppCompatTextView deviceInfoRtcVersion,
      @NonNull AppCompatTextView deviceInfoTitleBtMac,
      @NonNull AppCompatTextView deviceInfoTitleEspVersion,
      @NonNull AppCompatTextView deviceInfoTitleFpga,
      @NonNull AppCompatTextView deviceInfoTitleResetNetwork,
      @NonNull AppCompatTextView deviceInfoTitleRtcVersion,
      @NonNull AppCompatTextView deviceInfoTitleWifi, @NonNull AppCompatTextView deviceInfoWifi,
      @NonNull FragmentContainerView deviceSetupWizardNavHost,
      @NonNull MotionLayout drawerDeviceInfoLayoutRoot,
      @NonNull ConstraintLayout drawerDimLayoutBg, @NonNull Guideline endGuideLine,
      @NonNull Guideline startGuideLine, @NonNull View view, @NonNull View view1,
      @NonNull View view2, @NonNull View view3, @NonNull View view4) {
    this.rootView = rootView;
    this.deviceInfoBtMac = deviceInfoBtMac;
    this.deviceInfoContainer = deviceInfoContainer;
    this.deviceInfoDrawerIndicator = deviceInfoDrawerIndicator;
    this.deviceInfoEspVersion = deviceInfoEspVersion;
    this.deviceInfoFpgaVersion = deviceInfoFpgaVersion;
    this.deviceInfoResetNetworkBtn = deviceInfoResetNetworkBtn;
    this.deviceInfoRtcVersion = deviceInfoRtcVersion;
    this.deviceInfoTitleBtMac = deviceInfoTitleBtMac;
    this.deviceInfoTitleEspVersion = deviceInfoTitleEspVersion;
    this.deviceInfoTitleFpga = deviceInfoTitleFpga;
    this.deviceInfoTitleResetNetwork = deviceInfoTitleResetNetwork;
    this.deviceInfoTitleRtcVersion = deviceInfoTitleRtcVersion;
    this.deviceInfoTitleWifi = deviceInfoTitleWifi;
    this.deviceInfoWifi = deviceInfoWifi;
    this.deviceSetupWizardNavHost = deviceSetupWizardNavHost;
    this.drawerDeviceInfoLayoutRoot = drawerDeviceInfoLayoutRoot;
    this.drawerDimLayoutBg = drawerDimLayoutBg;
    this.endGuideLine = endGuideLine;
    this.startGuideLine = startGuideLine;
    this.view = view;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    // The same object is also held in drawerDeviceInfoLayoutRoot.
    return rootView;
  }

  @NonNull
  public static DrawerDeviceInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerDeviceInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own MotionLayout and
    // not the parent, which bind needs. A true attachToParent therefore requires a non-null
    // parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.drawer_device_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerDeviceInfoLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id before the lookup, so a break leaves id pointing at the view that
    // was not found; falling past the block is reachable only through a break.
    missingId: {
      id = R.id.device_info_bt_mac;
      AppCompatTextView deviceInfoBtMac = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoBtMac == null) {
        break missingId;
      }

      id = R.id.device_info_container;
      // The lookup searches the subtree under each child of the root, so views nested inside
      // containers such as this one are found as well.
      ConstraintLayout deviceInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoContainer == null) {
        break missingId;
      }

      id = R.id.device_info_drawer_indicator;
      AppCompatImageView deviceInfoDrawerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoDrawerIndicator == null) {
        break missingId;
      }

      id = R.id.device_info_esp_version;
      AppCompatTextView deviceInfoEspVersion = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoEspVersion == null) {
        break missingId;
      }

      id = R.id.device_info_fpga_version;
      AppCompatTextView deviceInfoFpgaVersion = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoFpgaVersion == null) {
        break missingId;
      }

      id = R.id.device_info_reset_network_btn;
      // The generic result is cast to MaterialButton on assignment, so a view with this id of any
      // other class throws ClassCastException rather than a missing-view error.
      MaterialButton deviceInfoResetNetworkBtn = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoResetNetworkBtn == null) {
        break missingId;
      }

      id = R.id.device_info_rtc_version;
      AppCompatTextView deviceInfoRtcVersion = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoRtcVersion == null) {
        break missingId;
      }

      id = R.id.device_info_title_bt_mac;
      AppCompatTextView deviceInfoTitleBtMac = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoTitleBtMac == null) {
        break missingId;
      }

      id = R.id.device_info_title_esp_version;
      AppCompatTextView deviceInfoTitleEspVersion = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoTitleEspVersion == null) {
        break missingId;
      }

      id = R.id.device_info_title_fpga;
      AppCompatTextView deviceInfoTitleFpga = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoTitleFpga == null) {
        break missingId;
      }

      id = R.id.device_info_title_reset_network;
      AppCompatTextView deviceInfoTitleResetNetwork = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoTitleResetNetwork == null) {
        break missingId;
      }

      id = R.id.device_info_title_rtc_version;
      AppCompatTextView deviceInfoTitleRtcVersion = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoTitleRtcVersion == null) {
        break missingId;
      }

      id = R.id.device_info_title_wifi;
      AppCompatTextView deviceInfoTitleWifi = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoTitleWifi == null) {
        break missingId;
      }

      id = R.id.device_info_wifi;
      AppCompatTextView deviceInfoWifi = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoWifi == null) {
        break missingId;
      }

      id = R.id.device_setup_wizard_nav_host;
      // Only the container view is bound here; any fragment it hosts cannot be reached through
      // this binding.
      FragmentContainerView deviceSetupWizardNavHost = ViewBindings.findChildViewById(rootView, id);
      if (deviceSetupWizardNavHost == null) {
        break missingId;
      }

      // The root is used directly, with no lookup, and id keeps the value from the previous step.
      // A root that is not a MotionLayout throws ClassCastException at this cast.
      MotionLayout drawerDeviceInfoLayoutRoot = (MotionLayout) rootView;

      id = R.id.drawer_dim_layout_bg;
      ConstraintLayout drawerDimLayoutBg = ViewBindings.findChildViewById(rootView, id);
      if (drawerDimLayoutBg == null) {
        break missingId;
      }

      id = R.id.end_guide_line;
      // Guideline lookups follow the same rule as the other typed lookups: a missing id breaks
      // out, and a wrong class throws ClassCastException on assignment.
      Guideline endGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (endGuideLine == null) {
        break missingId;
      }

      id = R.id.start_guide_line;
      Guideline startGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (startGuideLine == null) {
        break missingId;
      }

      id = R.id.view;
      // The five plain View fields accept any view class, so here only an absent id can fail.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // rootView and drawerDeviceInfoLayoutRoot receive the same MotionLayout.
      return new DrawerDeviceInfoLayoutBinding((MotionLayout) rootView, deviceInfoBtMac,
          deviceInfoContainer, deviceInfoDrawerIndicator, deviceInfoEspVersion,
          deviceInfoFpgaVersion, deviceInfoResetNetworkBtn, deviceInfoRtcVersion,
          deviceInfoTitleBtMac, deviceInfoTitleEspVersion, deviceInfoTitleFpga,
          deviceInfoTitleResetNetwork, deviceInfoTitleRtcVersion, deviceInfoTitleWifi,
          deviceInfoWifi, deviceSetupWizardNavHost, drawerDeviceInfoLayoutRoot, drawerDimLayoutBg,
          endGuideLine, startGuideLine, view, view1, view2, view3, view4);
    }
    // The message carries the full resource name of the failing id. For example, if everything up
    // to start_guide_line resolves but end_guide_line is absent, id holds R.id.end_guide_line at
    // the break and that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
