/*
 * Inflates the fragment_shelf_create_update layout and collects twenty-five of its descendant
 * views, plus the root ConstraintLayout, into final public fields so callers can read them without
 * repeated lookups. Both inflate overloads lead into bind. bind resolves each view by id in a
 * fixed order and calls the private constructor only after all of them are found, so every
 * instance it returns holds non-null references. If a required view is absent, bind stops at the
 * first gap and throws with that view's resource name rather than returning a partly filled
 * binding.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.zalrero.technician_app.R;

import me.rishabhkhanna.customtogglebutton.CustomToggleButton;

/**
 * Holds no state beyond the view references captured at bind time. Every field is final and set
 * once by the constructor, so a binding can never be pointed at another view tree.
 */
public final class FragmentShelfCreateUpdateBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout because bind casts the root to that class. Callers
   * reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionBtn;

  @NonNull
  public final TextInputLayout aisleLayout;

  @NonNull
  public final TextInputLayout bayLayout;

  @NonNull
  public final MaterialTextView contollerCount;

  @NonNull
  public final AppCompatImageView controllerIcon;

  @NonNull
  public final ProgressBar createShelfProgress;

  @NonNull
  public final CardView deviceContainer;

  @NonNull
  public final MaterialTextView devicesTitle;

  /**
   * A ConstraintLayout Group references other views by id, so changing its visibility changes
   * theirs together. It is still looked up here like any other view.
   */
  @NonNull
  public final Group editWidgetGroup;

  @NonNull
  public final AppCompatImageButton exitBtn;

  /**
   * A Guideline is an invisible anchor for constraints. It is found and typed like the visible
   * widgets.
   */
  @NonNull
  public final Guideline guidelineHalf;

  @NonNull
  public final MaterialTextView inversionTitle;

  @NonNull
  public final CustomToggleButton leftToRight;

  @NonNull
  public final MaterialTextView otherTitle;

  @NonNull
  public final SwitchMaterial promotion;

  /**
   * Typed as plain View, so only View methods, such as visibility changes, are available without a
   * cast.
   */
  @NonNull
  public final View promotionDivider;

  @NonNull
  public final CustomToggleButton rightToLeft;

  @NonNull
  public final MaterialTextView sensorCount;

  @NonNull
  public final AppCompatImageView sensorIcon;

  @NonNull
  public final TextInputLayout shelfNameLayout;

  @NonNull
  public final TextInputLayout sideLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitleTxt;

  @NonNull
  public final SwitchMaterial topShelfExcluding;

  @NonNull
  public final View topShelfExcludingDivider;

  /**
   * Private so that instances come only from bind, which has already null-checked each argument.
   * The constructor just stores them.
   */
  private FragmentShelfCreateUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionBtn, @NonNull TextInputLayout aisleLayout,
      @NonNull TextInputLayout bayLayout, @NonNull MaterialTextView contollerCount,
      @NonNull AppCompatImageView controllerIcon, @NonNull ProgressBar createShelfProgress,
      @NonNull CardView deviceContainer, @NonNull MaterialTextView devicesTitle,
      @NonNull Group editWidgetGroup, @NonNull AppCompatImageButton exitBtn,
      @NonNull Guideline guidelineHalf, @NonNull MaterialTextView inversionTitle,
      @NonNull CustomToggleButton leftToRight, @NonNull MaterialTextView otherTitle,
      @NonNull SwitchMaterial promotion, @NonNull View promotionDivider,
      @NonNull CustomToggleButton rightToLeft, @NonNull MaterialTextView sensorCount,
      @NonNull AppCompatImageView sensorIcon, @NonNull TextInputLayout shelfNameLayout,
      @NonNull TextInputLayout sideLayout, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView toolbarTitleTxt, @NonNull SwitchMaterial topShelfExcluding,
      @NonNull View topShelfExcludingDivider) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.aisleLayout = aisleLayout;
    this.bayLayout = bayLayout;
    this.contollerCount = contollerCount;
    this.controllerIcon = controllerIcon;
    this.createShelfProgress = createShelfProgress;
    this.deviceContainer = deviceContainer;
    this.devicesTitle = devicesTitle;
    this.editWidgetGroup = editWidgetGroup;
    this.exitBtn = exitBtn;
    this.guidelineHalf = guidelineHalf;
    this.inversionTitle = inversionTitle;
    this.leftToRight = leftToRight;
    this.otherTitle = otherTitle;
    this.promotion = promotion;
    this.promotionDivider = promotionDivider;
    this.rightToLeft = rightToLeft;
    this.sensorCount = sensorCount;
    this.sensorIcon = sensorIcon;
    this.shelfNameLayout = shelfNameLayout;
    this.sideLayout = sideLayout;
    this.toolbar = toolbar;
    this.toolbarTitleTxt = toolbarTitleTxt;
    this.topShelfExcluding = topShelfExcluding;
    this.topShelfExcludingDivider = topShelfExcludingDivider;
  }

  /**
   * Returns the exact root view that was passed to bind, so callers get the outermost node of the
   * inflated tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_* attributes cannot be resolved against a
   * container. The tree stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentShelfCreateUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShelfCreateUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching. The parent is used only to build the
    // root's layout parameters, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_shelf_create_update, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the attach, so if bind throws, the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentShelfCreateUpdateBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path after it, while
    // keeping the resolved locals scoped inside. Reaching the return means every check passed.
    missingId: {
      // id is reassigned before each lookup, so after a break it still names the view that failed.
      // For example, if bay_layout is missing, id holds R.id.bay_layout and the two lookups before
      // it have succeeded.
      id = R.id.action_btn;
      // findChildViewById searches beneath the given root and returns null rather than throwing
      // when nothing matches, which is what the null check relies on.
      AppCompatButton actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.aisle_layout;
      TextInputLayout aisleLayout = ViewBindings.findChildViewById(rootView, id);
      if (aisleLayout == null) {
        break missingId;
      }

      id = R.id.bay_layout;
      TextInputLayout bayLayout = ViewBindings.findChildViewById(rootView, id);
      if (bayLayout == null) {
        break missingId;
      }

      id = R.id.contoller_count;
      MaterialTextView contollerCount = ViewBindings.findChildViewById(rootView, id);
      if (contollerCount == null) {
        break missingId;
      }

      id = R.id.controller_icon;
      AppCompatImageView controllerIcon = ViewBindings.findChildViewById(rootView, id);
      if (controllerIcon == null) {
        break missingId;
      }

      id = R.id.create_shelf_progress;
      ProgressBar createShelfProgress = ViewBindings.findChildViewById(rootView, id);
      if (createShelfProgress == null) {
        break missingId;
      }

      id = R.id.device_container;
      CardView deviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceContainer == null) {
        break missingId;
      }

      id = R.id.devices_title;
      MaterialTextView devicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (devicesTitle == null) {
        break missingId;
      }

      id = R.id.edit_widget_group;
      Group editWidgetGroup = ViewBindings.findChildViewById(rootView, id);
      if (editWidgetGroup == null) {
        break missingId;
      }

      id = R.id.exit_btn;
      AppCompatImageButton exitBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitBtn == null) {
        break missingId;
      }

      id = R.id.guideline_half;
      Guideline guidelineHalf = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHalf == null) {
        break missingId;
      }

      id = R.id.inversion_title;
      MaterialTextView inversionTitle = ViewBindings.findChildViewById(rootView, id);
      if (inversionTitle == null) {
        break missingId;
      }

      // left_to_right and right_to_left are separate views of the same toggle class, and both are
      // required. If both are absent, the order of lookups decides which one gets reported.
      id = R.id.left_to_right;
      CustomToggleButton leftToRight = ViewBindings.findChildViewById(rootView, id);
      if (leftToRight == null) {
        break missingId;
      }

      id = R.id.other_title;
      MaterialTextView otherTitle = ViewBindings.findChildViewById(rootView, id);
      if (otherTitle == null) {
        break missingId;
      }

      id = R.id.promotion;
      SwitchMaterial promotion = ViewBindings.findChildViewById(rootView, id);
      if (promotion == null) {
        break missingId;
      }

      id = R.id.promotion_divider;
      View promotionDivider = ViewBindings.findChildViewById(rootView, id);
      if (promotionDivider == null) {
        break missingId;
      }

      id = R.id.right_to_left;
      CustomToggleButton rightToLeft = ViewBindings.findChildViewById(rootView, id);
      if (rightToLeft == null) {
        break missingId;
      }

      id = R.id.sensor_count;
      MaterialTextView sensorCount = ViewBindings.findChildViewById(rootView, id);
      if (sensorCount == null) {
        break missingId;
      }

      id = R.id.sensor_icon;
      AppCompatImageView sensorIcon = ViewBindings.findChildViewById(rootView, id);
      if (sensorIcon == null) {
        break missingId;
      }

      id = R.id.shelf_name_layout;
      TextInputLayout shelfNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (shelfNameLayout == null) {
        break missingId;
      }

      id = R.id.side_layout;
      TextInputLayout sideLayout = ViewBindings.findChildViewById(rootView, id);
      if (sideLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_txt;
      AppCompatTextView toolbarTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTxt == null) {
        break missingId;
      }

      id = R.id.top_shelf_excluding;
      SwitchMaterial topShelfExcluding = ViewBindings.findChildViewById(rootView, id);
      if (topShelfExcluding == null) {
        break missingId;
      }

      // Last required lookup. The order of this block is the order in which absences are detected,
      // so reordering the steps changes only which id is reported first.
      id = R.id.top_shelf_excluding_divider;
      View topShelfExcludingDivider = ViewBindings.findChildViewById(rootView, id);
      if (topShelfExcludingDivider == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root class would raise
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentShelfCreateUpdateBinding((ConstraintLayout) rootView, actionBtn,
          aisleLayout, bayLayout, contollerCount, controllerIcon, createShelfProgress,
          deviceContainer, devicesTitle, editWidgetGroup, exitBtn, guidelineHalf, inversionTitle,
          leftToRight, otherTitle, promotion, promotionDivider, rightToLeft, sensorCount,
          sensorIcon, shelfNameLayout, sideLayout, toolbar, toolbarTitleTxt, topShelfExcluding,
          topShelfExcludingDivider);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message names the view, for example one ending in id/action_btn.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException instead of returning null, which keeps the non-null
    // contract of bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
