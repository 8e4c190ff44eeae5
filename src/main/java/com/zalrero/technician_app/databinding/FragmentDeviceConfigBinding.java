/*
 * Binds the fragment_device_config layout, whose root is a CoordinatorLayout rather than the
 * ConstraintLayout used by the other bindings here. bind resolves the toolbar, two image buttons,
 * an inner ConstraintLayout and a title by id. It then hands two included sub-layouts to
 * DeviceStausBarBinding.bind and DrawerDeviceInfoLayoutBinding.bind, storing the nested bindings
 * as fields. Every lookup must succeed in order; the first one that fails aborts with an exception
 * naming its id, and a nested bind can fail the same way for its own children.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrero.technician_app.R;

public final class FragmentDeviceConfigBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar chooseStoreToolbar;

  @NonNull
  public final AppCompatImageButton deviceConfigBackArrow;

  @NonNull
  public final AppCompatImageButton deviceConfigExit;

  /**
   * Unlike in the connect bindings, this ConstraintLayout is a child found by id, not the root.
   */
  @NonNull
  public final ConstraintLayout deviceConfigRoot;

  @NonNull
  public final AppCompatTextView deviceConfigToolbarTitleTxt;

  /**
   * A nested binding over the included layout, so its views are reached through this field's own
   * fields.
   */
  @NonNull
  public final DeviceStausBarBinding deviceStatusBarContainer;

  @NonNull
  public final DrawerDeviceInfoLayoutBinding drawerDeviceInfoContainer;

  private FragmentDeviceConfigBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar chooseStoreToolbar, @NonNull AppCompatImageButton deviceConfigBackArrow,
      @NonNull AppCompatImageButton deviceConfigExit, @NonNull ConstraintLayout deviceConfigRoot,
      @NonNull AppCompatTextView deviceConfigToolbarTitleTxt,
      @NonNull DeviceStausBarBinding deviceStatusBarContainer,
      @NonNull DrawerDeviceInfoLayoutBinding drawerDeviceInfoContainer) {
    this.rootView = rootView;
    this.chooseStoreToolbar = chooseStoreToolbar;
    this.deviceConfigBackArrow = deviceConfigBackArrow;
    this.deviceConfigExit = deviceConfigExit;
    this.deviceConfigRoot = deviceConfigRoot;
    this.deviceConfigToolbarTitleTxt = deviceConfigToolbarTitleTxt;
    this.deviceStatusBarContainer = deviceStatusBarContainer;
    this.drawerDeviceInfoContainer = drawerDeviceInfoContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a tree with no parent; nothing attaches it here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the CoordinatorLayout root itself, which the cast in
    // bind requires. Attaching is done by addView only when asked, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_device_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceConfigBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.choose_store_toolbar;
      Toolbar chooseStoreToolbar = ViewBindings.findChildViewById(rootView, id);
      if (chooseStoreToolbar == null) {
        break missingId;
      }

      id = R.id.device_config_back_arrow;
      AppCompatImageButton deviceConfigBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (deviceConfigBackArrow == null) {
        break missingId;
      }

      id = R.id.device_config_exit;
      AppCompatImageButton deviceConfigExit = ViewBindings.findChildViewById(rootView, id);
      if (deviceConfigExit == null) {
        break missingId;
      }

      id = R.id.device_config_root;
      // Found by id among the root's descendants, so it may sit at any depth below the
      // CoordinatorLayout.
      ConstraintLayout deviceConfigRoot = ViewBindings.findChildViewById(rootView, id);
      if (deviceConfigRoot == null) {
        break missingId;
      }

      id = R.id.device_config_toolbar_title_txt;
      AppCompatTextView deviceConfigToolbarTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (deviceConfigToolbarTitleTxt == null) {
        break missingId;
      }

      id = R.id.device_status_bar_container;
      // The include's root is fetched as a plain View, since its type is settled inside the nested
      // binding.
      View deviceStatusBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatusBarContainer == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind gets a real view. If that layout is
      // itself missing a child, its own exception escapes from here before the drawer container is
      // even looked up.
      DeviceStausBarBinding binding_deviceStatusBarContainer = DeviceStausBarBinding.bind(deviceStatusBarContainer);

      id = R.id.drawer_device_info_container;
      View drawerDeviceInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawerDeviceInfoContainer == null) {
        break missingId;
      }
      DrawerDeviceInfoLayoutBinding binding_drawerDeviceInfoContainer = DrawerDeviceInfoLayoutBinding.bind(drawerDeviceInfoContainer);

      // The root cast happens last, after every lookup, so a root of the wrong class surfaces as
      // ClassCastException only when all children were found.
      return new FragmentDeviceConfigBinding((CoordinatorLayout) rootView, chooseStoreToolbar,
          deviceConfigBackArrow, deviceConfigExit, deviceConfigRoot, deviceConfigToolbarTitleTxt,
          binding_deviceStatusBarContainer, binding_drawerDeviceInfoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
