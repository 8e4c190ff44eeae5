/*
 * Binds the device_staus_bar layout under a ConstraintLayout root: a ProgressBar, four
 * AppCompatImageButtons and six text views, one of them an AppCompatTextView. inflate builds the
 * view tree and hands the root to bind, which resolves all eleven children by id in declaration
 * order. The binding is built only when every lookup returns a view; otherwise bind throws for the
 * first id that came back null.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrero.technician_app.R;

public final class DeviceStausBarBinding implements ViewBinding {
  /**
   * Private and reachable through getRoot. It is the same object bind received, cast to
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and assigned once by the private constructor, which only bind
   * calls, after checking that each view is non-null.
   */
  public final ProgressBar connectionProgressBar;

  public final AppCompatImageButton deviceConfigBattery;

  /**
   * Declared as TextView, so the view at this id may be any TextView subclass, whereas
   * deviceConfigParingText needs an AppCompatTextView.
   */
  public final TextView deviceConfigBatteryPercentage;

  public final TextView deviceConfigBatteryText;

  public final AppCompatImageButton deviceConfigNetwork;

  public final TextView deviceConfigNetworkText;

  public final AppCompatImageButton deviceConfigParingIcon;

  public final AppCompatTextView deviceConfigParingText;

  public final AppCompatImageButton deviceConfigRssi;

  public final TextView deviceConfigRssiPow;

  public final TextView deviceConfigRssiText;

  /**
   * Argument order follows field order, and bind passes the views in the same order. Adding a view
   * means updating the fields, this signature and the call in bind together.
   */
  private DeviceStausBarBinding(ConstraintLayout rootView,
      ProgressBar connectionProgressBar,
      AppCompatImageButton deviceConfigBattery,
      TextView deviceConfigBatteryPercentage,
      TextView deviceConfigBatteryText,
      AppCompatImageButton deviceConfigNetwork,
      TextView deviceConfigNetworkText,
      AppCompatImageButton deviceConfigParingIcon,
      AppCompatTextView deviceConfigParingText,
      AppCompatImageButton deviceConfigRssi, TextView deviceConfigRssiPow,
      TextView deviceConfigRssiText) {
    this.rootView = rootView;
    this.connectionProgressBar = connectionProgressBar;
    this.deviceConfigBattery = deviceConfigBattery;
    this.deviceConfigBatteryPercentage = deviceConfigBatteryPercentage;
    this.deviceConfigBatteryText = deviceConfigBatteryText;
    this.deviceConfigNetwork = deviceConfigNetwork;
    this.deviceConfigNetworkText = deviceConfigNetworkText;
    this.deviceConfigParingIcon = deviceConfigParingIcon;
    this.deviceConfigParingText = deviceConfigParingText;
    this.deviceConfigRssi = deviceConfigRssi;
    this.deviceConfigRssiPow = deviceConfigRssiPow;
    this.deviceConfigRssiText = deviceConfigRssiText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DeviceStausBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DeviceStausBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, because that would return the parent instead of this
    // layout. Attaching afterwards keeps root as this layout's own root for bind, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.device_staus_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DeviceStausBarBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The first lookup; this order decides which id the exception names when more than one view
      // is missing. For example, with both connection_progress_bar and device_config_rssi absent,
      // the message names connection_progress_bar.
      id = R.id.connection_progress_bar;
      ProgressBar connectionProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (connectionProgressBar == null) {
        break missingId;
      }

      id = R.id.device_config_battery;
      AppCompatImageButton deviceConfigBattery = ViewBindings.findChildViewById(rootView, id);
      if (deviceConfigBattery == null) {
        break missingId;
      }

      id = R.id.device_config_battery_percentage;
      TextView deviceConfigBatteryPercentage = ViewBindings.findChildViewById(rootView, id);
      if (deviceConfigBatteryPercentage == null) {
        break missingId;
      }

      id = R.id.device_config_battery_text;
      TextView deviceConfigBatteryText = ViewBindings.findChildViewById(rootView, id);
      if (deviceConfigBatteryText == null) {
        break missingId;
      }

      id = R.id.device_config_network;
      AppCompatImageButton deviceConfigNetwork = ViewBindings.findChildViewById(rootView, id);
      if (deviceConfigNetwork == null) {
        break missingId;
      }

      id = R.id.device_config_network_text;
      TextView deviceConfigNetworkText = ViewBindings.findChildViewById(rootView, id);
      if (deviceConfigNetworkText == null) {
        break missingId;
      }

      id = R.id.device_config_paring_icon;
      AppCompatImageButton deviceConfigParingIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceConfigParingIcon == null) {
        break missingId;
      }

      id = R.id.device_config_paring_text;
      // The lookup's declared type comes from the variable. A view at this id that is a TextView
      // but not an AppCompatTextView fails with ClassCastException rather than the missing-view
      // message.
      AppCompatTextView deviceConfigParingText = ViewBindings.findChildViewById(rootView, id);
      if (deviceConfigParingText == null) {
        break missingId;
      }

      id = R.id.device_config_rssi;
      AppCompatImageButton deviceConfigRssi = ViewBindings.findChildViewById(rootView, id);
      if (deviceConfigRssi == null) {
        break missingId;
      }

      id = R.id.device_config_rssi_pow;
      TextView deviceConfigRssiPow = ViewBindings.findChildViewById(rootView, id);
      if (deviceConfigRssiPow == null) {
        break missingId;
      }

      id = R.id.device_config_rssi_text;
      TextView deviceConfigRssiText = ViewBindings.findChildViewById(rootView, id);
      if (deviceConfigRssiText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded, so no field of the new binding is null.
      return new DeviceStausBarBinding((ConstraintLayout) rootView, connectionProgressBar,
          deviceConfigBattery, deviceConfigBatteryPercentage, deviceConfigBatteryText,
          deviceConfigNetwork, deviceConfigNetworkText, deviceConfigParingIcon,
          deviceConfigParingText, deviceConfigRssi, deviceConfigRssiPow, deviceConfigRssiText);
    }
    // Reached only through a break. The message names the first missing id, for example
    // "com.zalrero.technician_app:id/device_config_rssi".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch that type also catch a missing
    // required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
