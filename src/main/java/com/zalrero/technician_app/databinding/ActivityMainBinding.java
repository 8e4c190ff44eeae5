/*
 * Binds the activity_main layout: fifteen AppCompatButton fields and one CustomGroup, all under a
 * ConstraintLayout root. inflate creates the view tree from the layout and passes it to bind. bind
 * resolves every child by id in a fixed order and builds the binding only when all sixteen are
 * found. Otherwise it throws for the first id whose lookup returned null.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrero.technician_app.R;
import com.zalrero.technician_app.customView.CustomGroup;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is typed as ConstraintLayout because bind casts
   * the inflated root to that type.
   */
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once in the constructor, so it refers to the same view
   * for the life of the binding. None is ever null once bind has returned.
   */
  public final AppCompatButton commitWifi;

  public final AppCompatButton commitWifiEnterprise;

  public final AppCompatButton connect;

  public final AppCompatButton disconnect;

  public final AppCompatButton getPictuteStatus;

  /**
   * The one field not of type AppCompatButton; the view at R.id.group must be a CustomGroup.
   */
  public final CustomGroup group;

  public final AppCompatButton readActivePorts;

  public final AppCompatButton readMetaData;

  public final AppCompatButton readWifiStatus;

  public final AppCompatButton removeBond;

  public final AppCompatButton scan;

  public final AppCompatButton subscribeToPicture;

  public final AppCompatButton takePicture1;

  public final AppCompatButton takePicture2;

  public final AppCompatButton takePicture3;

  public final AppCompatButton testApollo;

  /**
   * Private, so bind is the only way to build a binding, which guarantees every argument was
   * checked for null first.
   */
  private ActivityMainBinding(ConstraintLayout rootView,
      AppCompatButton commitWifi, AppCompatButton commitWifiEnterprise,
      AppCompatButton connect, AppCompatButton disconnect,
      AppCompatButton getPictuteStatus, CustomGroup group,
      AppCompatButton readActivePorts, AppCompatButton readMetaData,
      AppCompatButton readWifiStatus, AppCompatButton removeBond,
      AppCompatButton scan, AppCompatButton subscribeToPicture,
      AppCompatButton takePicture1, AppCompatButton takePicture2,
      AppCompatButton takePicture3, AppCompatButton testApollo) {
    this.rootView = rootView;
    this.commitWifi = commitWifi;
    this.commitWifiEnterprise = commitWifiEnterprise;
    this.connect = connect;
    this.disconnect = disconnect;
    this.getPictuteStatus = getPictuteStatus;
    this.group = group;
    this.readActivePorts = readActivePorts;
    this.readMetaData = readMetaData;
    this.readWifiStatus = readWifiStatus;
    this.removeBond = removeBond;
    this.scan = scan;
    this.subscribeToPicture = subscribeToPicture;
    this.takePicture1 = takePicture1;
    this.takePicture2 = takePicture2;
    this.takePicture3 = takePicture3;
    this.testApollo = testApollo;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching; the caller places the returned root
   * itself.
   */
  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches afterwards, so bind receives the layout's own root
    // view rather than the parent it was added to.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null. When several views are missing, only
      // the first in this sequence is reported.
      id = R.id.commitWifi;
      AppCompatButton commitWifi = ViewBindings.findChildViewById(rootView, id);
      if (commitWifi == null) {
        break missingId;
      }

      id = R.id.commitWifiEnterprise;
      AppCompatButton commitWifiEnterprise = ViewBindings.findChildViewById(rootView, id);
      if (commitWifiEnterprise == null) {
        break missingId;
      }

      id = R.id.connect;
      AppCompatButton connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.disconnect;
      AppCompatButton disconnect = ViewBindings.findChildViewById(rootView, id);
      if (disconnect == null) {
        break missingId;
      }

      id = R.id.getPictuteStatus;
      AppCompatButton getPictuteStatus = ViewBindings.findChildViewById(rootView, id);
      if (getPictuteStatus == null) {
        break missingId;
      }

      // The lookup's type comes from the variable, so a view at this id that is not a CustomGroup
      // throws ClassCastException here instead of producing the missing-view message.
      id = R.id.group;
      CustomGroup group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.readActivePorts;
      AppCompatButton readActivePorts = ViewBindings.findChildViewById(rootView, id);
      if (readActivePorts == null) {
        break missingId;
      }

      id = R.id.readMetaData;
      AppCompatButton readMetaData = ViewBindings.findChildViewById(rootView, id);
      if (readMetaData == null) {
        break missingId;
      }

      id = R.id.readWifiStatus;
      AppCompatButton readWifiStatus = ViewBindings.findChildViewById(rootView, id);
      if (readWifiStatus == null) {
        break missingId;
      }

      id = R.id.removeBond;
      AppCompatButton removeBond = ViewBindings.findChildViewById(rootView, id);
      if (removeBond == null) {
        break missingId;
      }

      id = R.id.scan;
      AppCompatButton scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.subscribeToPicture;
      AppCompatButton subscribeToPicture = ViewBindings.findChildViewById(rootView, id);
      if (subscribeToPicture == null) {
        break missingId;
      }

      id = R.id.takePicture1;
      AppCompatButton takePicture1 = ViewBindings.findChildViewById(rootView, id);
      if (takePicture1 == null) {
        break missingId;
      }

      id = R.id.takePicture2;
      AppCompatButton takePicture2 = ViewBindings.findChildViewById(rootView, id);
      if (takePicture2 == null) {
        break missingId;
      }

      id = R.id.takePicture3;
      AppCompatButton takePicture3 = ViewBindings.findChildViewById(rootView, id);
      if (takePicture3 == null) {
        break missingId;
      }

      id = R.id.testApollo;
      AppCompatButton testApollo = ViewBindings.findChildViewById(rootView, id);
      if (testApollo == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, commitWifi, commitWifiEnterprise,
          connect, disconnect, getPictuteStatus, group, readActivePorts, readMetaData,
          readWifiStatus, removeBond, scan, subscribeToPicture, takePicture1, takePicture2,
          takePicture3, testApollo);
    }
    // Reached only through a break, while id still holds the identifier of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example "Missing required view with ID:
    // com.zalrero.technician_app:id/scan".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
