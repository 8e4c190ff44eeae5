/*
 * Exposes each view of the fragment_network_config layout as a typed final field, so callers reach
 * them without their own id lookups. Either inflate overload creates the tree detached, adds it to
 * a parent if asked, and passes it to bind. bind can also wrap a tree that already exists. It
 * looks up every required child in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first id it could not find. The root must be a ConstraintLayout,
 * and that one object is stored both as rootView, returned by getRoot, and as
 * networkConfigSendRoot.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalrero.technician_app.R;

/**
 * Instances come only from bind, through the private constructor, so every field is set once and
 * refers to a view of the tree that bind was given.
 */
public final class FragmentNetworkConfigBinding implements ViewBinding {
  /**
   * Same object as networkConfigSendRoot, kept separately so getRoot can return it with its
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  /**
   * The switcher and its Done and NotDone text views are found by separate ids and held as
   * separate fields, and which child is shown is left to whoever holds the binding. The same
   * three-field pattern repeats for CameraIsConnected, CameraUpdated and ReceivedCredentials.
   */
  @NonNull
  public final ViewSwitcher networkConfigAppReceivedCredentials;

  @NonNull
  public final AppCompatTextView networkConfigAppReceivedCredentialsDone;

  @NonNull
  public final AppCompatTextView networkConfigAppReceivedCredentialsNotDone;

  @NonNull
  public final ViewSwitcher networkConfigCameraIsConnected;

  @NonNull
  public final AppCompatTextView networkConfigCameraIsConnectedDone;

  @NonNull
  public final AppCompatTextView networkConfigCameraIsConnectedNotDone;

  @NonNull
  public final ViewSwitcher networkConfigCameraUpdated;

  @NonNull
  public final AppCompatTextView networkConfigCameraUpdatedDone;

  @NonNull
  public final AppCompatTextView networkConfigCameraUpdatedNotDone;

  @NonNull
  public final LottieAnimationView networkConfigCompleteAnimation;

  @NonNull
  public final ProgressBar networkConfigPb;

  @NonNull
  public final ViewSwitcher networkConfigReceivedCredentials;

  @NonNull
  public final AppCompatTextView networkConfigReceivedCredentialsDone;

  @NonNull
  public final AppCompatTextView networkConfigReceivedCredentialsNotDone;

  /**
   * Not looked up by id: bind fills it by casting the root, so it is always the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout networkConfigSendRoot;

  @NonNull
  public final AppCompatTextView networkConfigTitle;

  @NonNull
  public final AppCompatTextView networkConfigTitle2;

  private FragmentNetworkConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull ViewSwitcher networkConfigAppReceivedCredentials,
      @NonNull AppCompatTextView networkConfigAppReceivedCredentialsDone,
      @NonNull AppCompatTextView networkConfigAppReceivedCredentialsNotDone,
      @NonNull ViewSwitcher networkConfigCameraIsConnected,
      @NonNull AppCompatTextView networkConfigCameraIsConnectedDone,
      @NonNull AppCompatTextView networkConfigCameraIsConnectedNotDone,
      @NonNull ViewSwitcher networkConfigCameraUpdated,
      @NonNull AppCompatTextView networkConfigCameraUpdatedDone,
      @NonNull AppCompatTextView networkConfigCameraUpdatedNotDone,
      @NonNull LottieAnimationView networkConfigCompleteAnimation, @NonNull ProgressBar networkConfigPb,
      @NonNull ViewSwitcher networkConfigReceivedCredentials,
      @NonNull AppCompatTextView networkConfigReceivedCredentialsDone,
      @NonNull AppCompatTextView networkConfigReceivedCredentialsNotDone,
      @NonNull ConstraintLayout networkConfigSendRoot, @NonNull AppCompatTextView networkConfigTitle,
      @NonNull AppCompatTextView networkConfigTitle2) {
    this.rootView = rootView;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.networkConfigAppReceivedCredentials = networkConfigAppReceivedCredentials;
    this.networkConfigAppReceivedCredentialsDone = networkConfigAppReceivedCredentialsDone;
    this.networkConfigAppReceivedCredentialsNotDone = networkConfigAppReceivedCredentialsNotDone;
    this.networkConfigCameraIsConnected = networkConfigCameraIsConnected;
    this.networkConfigCameraIsConnectedDone = networkConfigCameraIsConnectedDone;
    this.networkConfigCameraIsConnectedNotDone = networkConfigCameraIsConnectedNotDone;
    this.networkConfigCameraUpdated = networkConfigCameraUpdated;
    this.networkConfigCameraUpdatedDone = networkConfigCameraUpdatedDone;
    this.networkConfigCameraUpdatedNotDone = networkConfigCameraUpdatedNotDone;
    this.networkConfigCompleteAnimation = networkConfigCompleteAnimation;
    this.networkConfigPb = networkConfigPb;
    this.networkConfigReceivedCredentials = networkConfigReceivedCredentials;
    this.networkConfigReceivedCredentialsDone = networkConfigReceivedCredentialsDone;
    this.networkConfigReceivedCredentialsNotDone = networkConfigReceivedCredentialsNotDone;
    this.networkConfigSendRoot = networkConfigSendRoot;
    this.networkConfigTitle = networkConfigTitle;
    this.networkConfigTitle2 = networkConfigTitle2;
  }

  /**
   * Returns the ConstraintLayout that bind received, the top of the tree the fields belong to;
   * after inflate this is the newly inflated layout, never the parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater creates no layout params for the root and nothing attaches it,
   * so the caller must place getRoot() into a container itself.
   */
  @NonNull
  public static FragmentNetworkConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNetworkConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the parent, if any, only supplies layout params and
    // LayoutInflater returns the inflated root rather than the parent, which bind needs as its
    // starting point.
    View root = inflater.inflate(R.layout.fragment_network_config, parent, false);
    // With attachToParent true and a null parent, addView is called on null and throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNetworkConfigBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    // A break from any check skips the return and lands on the throw below; since checking stops
    // at the first null, only one id is ever reported. For example, if guideline3 and
    // network_config_title were both absent, the message would name guideline3, which is checked
    // earlier.
    missingId: {
      id = R.id.guideline2;
      // The result is cast to the type of the local variable, so a view with the right id but an
      // incompatible class fails here with a ClassCastException, not with the missing-view
      // message.
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.network_config_app_received_credentials;
      ViewSwitcher networkConfigAppReceivedCredentials = ViewBindings.findChildViewById(rootView, id);
      if (networkConfigAppReceivedCredentials == null) {
        break missingId;
      }

      id = R.id.network_config_app_received_credentials_done;
      AppCompatTextView networkConfigAppReceivedCredentialsDone = ViewBindings.findChildViewById(rootView, id);
      if (networkConfigAppReceivedCredentialsDone == null) {
        break missingId;
      }

      id = R.id.network_config_app_received_credentials_not_done;
      AppCompatTextView networkConfigAppReceivedCredentialsNotDone = ViewBindings.findChildViewById(rootView, id);
      if (networkConfigAppReceivedCredentialsNotDone == null) {
        break missingId;
      }

      id = R.id.network_config_camera_is_connected;
      ViewSwitcher networkConfigCameraIsConnected = ViewBindings.findChildViewById(rootView, id);
      if (networkConfigCameraIsConnected == null) {
        break missingId;
      }

      id = R.id.network_config_camera_is_connected_done;
      AppCompatTextView networkConfigCameraIsConnectedDone = ViewBindings.findChildViewById(rootView, id);
      if (networkConfigCameraIsConnectedDone == null) {
        break missingId;
      }

      id = R.id.network_config_camera_is_connected_not_done;
      AppCompatTextView networkConfigCameraIsConnectedNotDone = ViewBindings.findChildViewById(rootView, id);
      if (networkConfigCameraIsConnectedNotDone == null) {
        break missingId;
      }

      id = R.id.network_config_camera_updated;
      ViewSwitcher networkConfigCameraUpdated = ViewBindings.findChildViewById(rootView, id);
      if (networkConfigCameraUpdated == null) {
        break missingId;
      }

      id = R.id.network_config_camera_updated_done;
      AppCompatTextView networkConfigCameraUpdatedDone = ViewBindings.findChildViewById(rootView, id);
      if (networkConfigCameraUpdatedDone == null) {
        break missingId;
      }

      id = R.id.network_config_camera_updated_not_done;
      AppCompatTextView networkConfigCameraUpdatedNotDone = ViewBindings.findChildViewById(rootView, id);
      if (networkConfigCameraUpdatedNotDone == null) {
        break missingId;
      }

      id = R.id.network_config_complete_animation;
      LottieAnimationView networkConfigCompleteAnimation = ViewBindings.findChildViewById(rootView, id);
      if (networkConfigCompleteAnimation == null) {
        break missingId;
      }

      id = R.id.network_config_pb;
      ProgressBar networkConfigPb = ViewBindings.findChildViewById(rootView, id);
      if (networkConfigPb == null) {
        break missingId;
      }

      id = R.id.network_config_received_credentials;
      ViewSwitcher networkConfigReceivedCredentials = ViewBindings.findChildViewById(rootView, id);
      if (networkConfigReceivedCredentials == null) {
        break missingId;
      }

      id = R.id.network_config_received_credentials_done;
      AppCompatTextView networkConfigReceivedCredentialsDone = ViewBindings.findChildViewById(rootView, id);
      if (networkConfigReceivedCredentialsDone == null) {
        break missingId;
      }

      id = R.id.network_config_received_credentials_not_done;
      AppCompatTextView networkConfigReceivedCredentialsNotDone = ViewBindings.findChildViewById(rootView, id);
      if (networkConfigReceivedCredentialsNotDone == null) {
        break missingId;
      }

      // The root needs no lookup and leaves id unchanged; a root that is not a ConstraintLayout
      // throws ClassCastException here instead.
      ConstraintLayout networkConfigSendRoot = (ConstraintLayout) rootView;

      id = R.id.network_config_title;
      AppCompatTextView networkConfigTitle = ViewBindings.findChildViewById(rootView, id);
      if (networkConfigTitle == null) {
        break missingId;
      }

      id = R.id.network_config_title_2;
      AppCompatTextView networkConfigTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (networkConfigTitle2 == null) {
        break missingId;
      }

      // The root is passed twice, cast again for rootView and already cast as
      // networkConfigSendRoot, so both fields hold the same object.
      return new FragmentNetworkConfigBinding((ConstraintLayout) rootView, guideline2, guideline3,
          networkConfigAppReceivedCredentials, networkConfigAppReceivedCredentialsDone,
          networkConfigAppReceivedCredentialsNotDone, networkConfigCameraIsConnected,
          networkConfigCameraIsConnectedDone, networkConfigCameraIsConnectedNotDone,
          networkConfigCameraUpdated, networkConfigCameraUpdatedDone,
          networkConfigCameraUpdatedNotDone, networkConfigCompleteAnimation, networkConfigPb,
          networkConfigReceivedCredentials, networkConfigReceivedCredentialsDone,
          networkConfigReceivedCredentialsNotDone, networkConfigSendRoot, networkConfigTitle,
          networkConfigTitle2);
    }
    // id still holds the last id tried, which is the one whose lookup failed. getResourceName
    // gives the full name, for example "com.zalrero.technician_app:id/network_config_pb".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves the view tree as it was, and no partial binding is returned, so callers
    // of inflate or bind get either every view or this error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
