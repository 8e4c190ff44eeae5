/*
 * Binds the drawer_device_info layout, whose ConstraintLayout root holds a column of title and
 * value TextViews, an ImageView and four plain Views. A caller gets an instance either from
 * inflate, which inflates the layout and delegates to bind, or from bind on an existing root. bind
 * fills every field before calling the private constructor, or throws instead. No field is ever
 * left null, because that constructor runs only after every lookup has succeeded. The root appears
 * twice, once as rootView behind getRoot and once as deviceStatusInfoRoot.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrero.technician_app.R;

public final class DrawerDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceInfoBtMac;

  @NonNull
  public final ImageView deviceInfoDrawerIndicator;

  @NonNull
  public final TextView deviceInfoEspVersion;

  @NonNull
  public final TextView deviceInfoFpgaVersion;

  @NonNull
  public final TextView deviceInfoRtcVersion;

  @NonNull
  public final TextView deviceInfoTitleBtMac;

  @NonNull
  public final TextView deviceInfoTitleEspVersion;

  @NonNull
  public final TextView deviceInfoTitleFpga;

  @NonNull
  public final TextView deviceInfoTitleRtcVersion;

  @NonNull
  public final TextView deviceInfoTitleWifi;

  @NonNull
  public final TextView deviceInfoWifi;

  @NonNull
  public final ConstraintLayout deviceStatusInfoRoot;

  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * The constructor checks nothing itself; it relies on bind having already rejected every null.
   */
  private DrawerDeviceInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceInfoBtMac, @NonNull ImageView deviceInfoDrawerIndicator,
      @NonNull TextView deviceInfoEspVersion, @NonNull TextView deviceInfoFpgaVersion,
      @NonNull TextView deviceInfoRtcVersion, @NonNull TextView deviceInfoTitleBtMac,
      @NonNull TextView deviceInfoTitleEspVersion, @NonNull TextView deviceInfoTitleFpga,
      @NonNull TextView deviceInfoTitleRtcVersion, @NonNull TextView deviceInfoTitleWifi,
      @NonNull TextView deviceInfoWifi, @NonNull ConstraintLayout deviceStatusInfoRoot,
      @NonNull View view, @NonNull View view1, @NonNull View view2, @NonNull View view3) {
    this.rootView = rootView;
    this.deviceInfoBtMac = deviceInfoBtMac;
    this.deviceInfoDrawerIndicator = deviceInfoDrawerIndicator;
    this.deviceInfoEspVersion = deviceInfoEspVersion;
    this.deviceInfoFpgaVersion = deviceInfoFpgaVersion;
    this.deviceInfoRtcVersion = deviceInfoRtcVersion;
    this.deviceInfoTitleBtMac = deviceInfoTitleBtMac;
    this.deviceInfoTitleEspVersion = deviceInfoTitleEspVersion;
    this.deviceInfoTitleFpga = deviceInfoTitleFpga;
    this.deviceInfoTitleRtcVersion = deviceInfoTitleRtcVersion;
    this.deviceInfoTitleWifi = deviceInfoTitleWifi;
    this.deviceInfoWifi = deviceInfoWifi;
    this.deviceStatusInfoRoot = deviceStatusInfoRoot;
    this.view = view;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size the root's layout params from it, but attaching is
    // deferred so the returned root is the layout's own view and not the parent.
    View root = inflater.inflate(R.layout.drawer_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerDeviceInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup, its id is stored in id. A null result breaks out of this labelled block,
    // and the code after the block runs only after such a break, because the end of the block
    // returns.
    missingId: {
      id = R.id.device_info_bt_mac;
      TextView deviceInfoBtMac = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoBtMac == null) {
        break missingId;
      }

      id = R.id.device_info_drawer_indicator;
      // The lookup is generic, so its result is cast to ImageView on assignment; a view with this
      // id but of another class throws ClassCastException instead of breaking out.
      ImageView deviceInfoDrawerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoDrawerIndicator == null) {
        break missingId;
      }

      id = R.id.device_info_esp_version;
      TextView deviceInfoEspVersion = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoEspVersion == null) {
        break missingId;
      }

      id = R.id.device_info_fpga_version;
      TextView deviceInfoFpgaVersion = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoFpgaVersion == null) {
        break missingId;
      }

      id = R.id.device_info_rtc_version;
      TextView deviceInfoRtcVersion = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoRtcVersion == null) {
        break missingId;
      }

      id = R.id.device_info_title_bt_mac;
      TextView deviceInfoTitleBtMac = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoTitleBtMac == null) {
        break missingId;
      }

      id = R.id.device_info_title_esp_version;
      TextView deviceInfoTitleEspVersion = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoTitleEspVersion == null) {
        break missingId;
      }

      id = R.id.device_info_title_fpga;
      TextView deviceInfoTitleFpga = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoTitleFpga == null) {
        break missingId;
      }

      id = R.id.device_info_title_rtc_version;
      TextView deviceInfoTitleRtcVersion = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoTitleRtcVersion == null) {
        break missingId;
      }

      id = R.id.device_info_title_wifi;
      TextView deviceInfoTitleWifi = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoTitleWifi == null) {
        break missingId;
      }

      id = R.id.device_info_wifi;
      TextView deviceInfoWifi = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoWifi == null) {
        break missingId;
      }

      // This field is the root itself, so there is no lookup and id is left unchanged. The cast
      // throws ClassCastException if the root is not a ConstraintLayout, and the same cast in the
      // return below then cannot fail.
      ConstraintLayout deviceStatusInfoRoot = (ConstraintLayout) rootView;

      id = R.id.view;
      // These four fields are typed as plain View, so any class of view matches and only an absent
      // id can fail.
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

      // rootView and deviceStatusInfoRoot are the same object, so getRoot and the named field
      // refer to one view.
      return new DrawerDeviceInfoBinding((ConstraintLayout) rootView, deviceInfoBtMac,
          deviceInfoDrawerIndicator, deviceInfoEspVersion, deviceInfoFpgaVersion,
          deviceInfoRtcVersion, deviceInfoTitleBtMac, deviceInfoTitleEspVersion, deviceInfoTitleFpga,
          deviceInfoTitleRtcVersion, deviceInfoTitleWifi, deviceInfoWifi, deviceStatusInfoRoot, view,
          view1, view2, view3);
    }
    // getResourceName turns the numeric id into a readable resource name for the message. For
    // example, if device_info_wifi is absent, every earlier lookup succeeded, and the exception
    // text ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
