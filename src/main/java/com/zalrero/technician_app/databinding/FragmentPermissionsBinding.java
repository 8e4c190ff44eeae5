/*
 * Exposes the views of the fragment_permissions layout as typed final fields, reached through
 * inflate, which creates the tree detached, attaches it on request and hands it to bind. Nine
 * views are optional: bind looks them up without a check, so their @Nullable fields are null when
 * the inflated tree lacks them, and callers must test them before use. The fourteen other lookups
 * are required, and a missing one ends bind with a NullPointerException naming it. The
 * ConstraintLayout root is stored as rootView and again as frameLayout.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrero.technician_app.R;

/**
 * Holds both required and optional views; the annotation on each field marks which kind it is and
 * matches whether bind checks it.
 */
public final class FragmentPermissionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final AppCompatButton allowBleBtn;

  @Nullable
  public final AppCompatButton allowBleBtnDis;

  @Nullable
  public final AppCompatButton allowLocationBtn;

  @Nullable
  public final AppCompatButton allowLocationBtnDis;

  @NonNull
  public final AppCompatImageButton backArrow;

  @Nullable
  public final ViewSwitcher blePermissionSwitch;

  @NonNull
  public final AppCompatTextView desctiptionSubtitle;

  /**
   * enable_bt_btn, enable_bt_btn_dis and enable_bt_switch are all required, whereas the allow and
   * turn-on button sets and their switches are all optional.
   */
  @NonNull
  public final AppCompatButton enableBtBtn;

  @NonNull
  public final AppCompatButton enableBtBtnDis;

  @NonNull
  public final ViewSwitcher enableBtSwitch;

  /**
   * Not found by id; bind fills it by casting the root, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @Nullable
  public final ViewSwitcher locationSwitch;

  @NonNull
  public final AppCompatButton nextBtn;

  @NonNull
  public final ConstraintLayout permissionDescContainer;

  /**
   * The barrier and both guidelines are required as well, so these positioning helpers must keep
   * their ids in the layout.
   */
  @NonNull
  public final Barrier permissionDescVerticalBarrier;

  @NonNull
  public final AppCompatImageButton permissionHelpBtn;

  @NonNull
  public final AppCompatImageView permissionIcon;

  @NonNull
  public final Guideline permissionLeftGuideline;

  @NonNull
  public final Guideline permissionRightGuideline;

  @NonNull
  public final AppCompatTextView permissionTitle;

  /**
   * Typed as the appcompat Toolbar, so a view of another Toolbar class under permissions_toolbar
   * fails the cast in bind rather than being reported missing.
   */
  @NonNull
  public final Toolbar permissionsToolbar;

  @Nullable
  public final AppCompatButton turnOnLocationBtn;

  @Nullable
  public final AppCompatButton turnOnLocationBtnDis;

  @Nullable
  public final ViewSwitcher turnOnLocationSwitch;

  private FragmentPermissionsBinding(@NonNull ConstraintLayout rootView,
      @Nullable AppCompatButton allowBleBtn, @Nullable AppCompatButton allowBleBtnDis,
      @Nullable AppCompatButton allowLocationBtn, @Nullable AppCompatButton allowLocationBtnDis,
      @NonNull AppCompatImageButton backArrow, @Nullable ViewSwitcher blePermissionSwitch,
      @NonNull AppCompatTextView desctiptionSubtitle, @NonNull AppCompatButton enableBtBtn,
      @NonNull AppCompatButton enableBtBtnDis, @NonNull ViewSwitcher enableBtSwitch,
      @NonNull ConstraintLayout frameLayout, @Nullable ViewSwitcher locationSwitch,
      @NonNull AppCompatButton nextBtn, @NonNull ConstraintLayout permissionDescContainer,
      @NonNull Barrier permissionDescVerticalBarrier,
      @NonNull AppCompatImageButton permissionHelpBtn, @NonNull AppCompatImageView permissionIcon,
      @NonNull Guideline permissionLeftGuideline, @NonNull Guideline permissionRightGuideline,
      @NonNull AppCompatTextView permissionTitle, @NonNull Toolbar permissionsToolbar,
      @Nullable AppCompatButton turnOnLocationBtn, @Nullable AppCompatButton turnOnLocationBtnDis,
      @Nullable ViewSwitcher turnOnLocationSwitch) {
    this.rootView = rootView;
    this.allowBleBtn = allowBleBtn;
    this.allowBleBtnDis = allowBleBtnDis;
    this.allowLocationBtn = allowLocationBtn;
    this.allowLocationBtnDis = allowLocationBtnDis;
    this.backArrow = backArrow;
    this.blePermissionSwitch = blePermissionSwitch;
    this.desctiptionSubtitle = desctiptionSubtitle;
    this.enableBtBtn = enableBtBtn;
    this.enableBtBtnDis = enableBtBtnDis;
    this.enableBtSwitch = enableBtSwitch;
    this.frameLayout = frameLayout;
    this.locationSwitch = locationSwitch;
    this.nextBtn = nextBtn;
    this.permissionDescContainer = permissionDescContainer;
    this.permissionDescVerticalBarrier = permissionDescVerticalBarrier;
    this.permissionHelpBtn = permissionHelpBtn;
    this.permissionIcon = permissionIcon;
    this.permissionLeftGuideline = permissionLeftGuideline;
    this.permissionRightGuideline = permissionRightGuideline;
    this.permissionTitle = permissionTitle;
    this.permissionsToolbar = permissionsToolbar;
    this.turnOnLocationBtn = turnOnLocationBtn;
    this.turnOnLocationBtnDis = turnOnLocationBtnDis;
    this.turnOnLocationSwitch = turnOnLocationSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so LayoutInflater returns the inflated root, which bind needs;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_permissions, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionsBinding bind(@NonNull View rootView) {
    // Each required lookup records its id so that a missing view can be reported after the
    // block; optional views may be absent and are passed on as null.
    int id;
    // id is read only after a break, and every break follows an assignment to id, so Java's
    // definite-assignment rule is met even though the optional lookups before back_arrow never set
    // it.
    missingId: {
      // Optional lookups pass their id directly and leave the variable id unchanged, so a later
      // failure still names the required view that caused it.
      AppCompatButton allowBleBtn = ViewBindings.findChildViewById(rootView, R.id.allow_ble_btn);

      AppCompatButton allowBleBtnDis = ViewBindings.findChildViewById(rootView, R.id.allow_ble_btn_dis);

      AppCompatButton allowLocationBtn = ViewBindings.findChildViewById(rootView, R.id.allow_location_btn);

      AppCompatButton allowLocationBtnDis = ViewBindings.findChildViewById(rootView, R.id.allow_location_btn_dis);

      // For example, a tree missing both back_arrow and allow_ble_btn fails here naming
      // back_arrow; with only allow_ble_btn absent, bind would succeed and allowBleBtn would be
      // null.
      id = R.id.back_arrow;
      AppCompatImageButton backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      ViewSwitcher blePermissionSwitch = ViewBindings.findChildViewById(rootView, R.id.ble_permission_switch);

      id = R.id.desctiption_subtitle;
      AppCompatTextView desctiptionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (desctiptionSubtitle == null) {
        break missingId;
      }

      id = R.id.enable_bt_btn;
      AppCompatButton enableBtBtn = ViewBindings.findChildViewById(rootView, id);
      if (enableBtBtn == null) {
        break missingId;
      }

      id = R.id.enable_bt_btn_dis;
      AppCompatButton enableBtBtnDis = ViewBindings.findChildViewById(rootView, id);
      if (enableBtBtnDis == null) {
        break missingId;
      }

      id = R.id.enable_bt_switch;
      ViewSwitcher enableBtSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableBtSwitch == null) {
        break missingId;
      }

      // The root cast sets no id; a root that is not a ConstraintLayout throws ClassCastException
      // here.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      ViewSwitcher locationSwitch = ViewBindings.findChildViewById(rootView, R.id.location_switch);

      id = R.id.next_btn;
      AppCompatButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.permission_desc_container;
      ConstraintLayout permissionDescContainer = ViewBindings.findChildViewById(rootView, id);
      if (permissionDescContainer == null) {
        break missingId;
      }

      id = R.id.permission_desc_vertical_barrier;
      Barrier permissionDescVerticalBarrier = ViewBindings.findChildViewById(rootView, id);
      if (permissionDescVerticalBarrier == null) {
        break missingId;
      }

      id = R.id.permission_help_btn;
      AppCompatImageButton permissionHelpBtn = ViewBindings.findChildViewById(rootView, id);
      if (permissionHelpBtn == null) {
        break missingId;
      }

      id = R.id.permission_icon;
      AppCompatImageView permissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (permissionIcon == null) {
        break missingId;
      }

      id = R.id.permission_left_guideline;
      Guideline permissionLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (permissionLeftGuideline == null) {
        break missingId;
      }

      id = R.id.permission_right_guideline;
      Guideline permissionRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (permissionRightGuideline == null) {
        break missingId;
      }

      id = R.id.permission_title;
      AppCompatTextView permissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionTitle == null) {
        break missingId;
      }

      id = R.id.permissions_toolbar;
      Toolbar permissionsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (permissionsToolbar == null) {
        break missingId;
      }

      // These three optional lookups come after the last required check, so once
      // permissions_toolbar is found the binding is always built.
      AppCompatButton turnOnLocationBtn = ViewBindings.findChildViewById(rootView, R.id.turn_on_location_btn);

      AppCompatButton turnOnLocationBtnDis = ViewBindings.findChildViewById(rootView, R.id.turn_on_location_btn_dis);

      ViewSwitcher turnOnLocationSwitch = ViewBindings.findChildViewById(rootView, R.id.turn_on_location_switch);

      // rootView and frameLayout receive the same object.
      return new FragmentPermissionsBinding((ConstraintLayout) rootView, allowBleBtn,
          allowBleBtnDis, allowLocationBtn, allowLocationBtnDis, backArrow, blePermissionSwitch,
          desctiptionSubtitle, enableBtBtn, enableBtBtnDis, enableBtSwitch, frameLayout,
          locationSwitch, nextBtn, permissionDescContainer, permissionDescVerticalBarrier,
          permissionHelpBtn, permissionIcon, permissionLeftGuideline, permissionRightGuideline,
          permissionTitle, permissionsToolbar, turnOnLocationBtn, turnOnLocationBtnDis,
          turnOnLocationSwitch);
    }
    // Only required views are reported here, for example "com.zalrero.technician_app:id/back_arrow".
    // An absent optional view never reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
