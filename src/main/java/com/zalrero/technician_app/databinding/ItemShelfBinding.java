/*
 * Gives typed, non-null access to the views of the item_shelf layout, so callers read and set them
 * through fields instead of repeated id lookups. Either inflate method loads the layout,
 * optionally adds the new root to a parent, and hands the root to bind; bind can also be called
 * directly on a view inflated elsewhere. bind looks up 24 required child ids one after another and
 * throws NullPointerException naming the first one it cannot find. When every id is found, it
 * builds an instance whose fields never change. getRoot returns the ConstraintLayout at the top of
 * the layout for placing in a view hierarchy.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;
import com.zalrero.technician_app.R;

/**
 * All public fields are final and set once by the private constructor, so an instance keeps
 * pointing at the views it was bound to; instances come only from bind, called directly or through
 * inflate.
 */
public final class ItemShelfBinding implements ViewBinding {
  /**
   * Top of the layout, kept private and returned by getRoot, whose ConstraintLayout return type
   * narrows the View declared by ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView aisleData;

  @NonNull
  public final AppCompatTextView aisleTitle;

  @NonNull
  public final AppCompatTextView bayData;

  @NonNull
  public final AppCompatTextView bayTitle;

  @NonNull
  public final MaterialRadioButton checked;

  @NonNull
  public final MaterialTextView controllerCount;

  @NonNull
  public final AppCompatImageView controllerIcon;

  /**
   * The four Guideline fields are ConstraintLayout positioning helpers rather than visible
   * content, yet bind requires each of them, so deleting one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineAisleEnd;

  @NonNull
  public final Guideline guidelineBayEnd;

  @NonNull
  public final Guideline guidelineInversionEnd;

  @NonNull
  public final Guideline guidelineSideEnd;

  /**
   * Unlike the other fields ending in Data, which are text views, this one is an image view, so
   * its value is set as an image rather than as text.
   */
  @NonNull
  public final AppCompatImageView inversionData;

  @NonNull
  public final AppCompatTextView inversionTitle;

  /**
   * A CardView found by id inside the root; it is a different object from rootView.
   */
  @NonNull
  public final CardView itemViewShelfLayout;

  @NonNull
  public final MaterialTextView promotion;

  @NonNull
  public final MaterialTextView sensorCount;

  @NonNull
  public final AppCompatImageView sensorIcon;

  @NonNull
  public final MaterialTextView shelfId;

  @NonNull
  public final MaterialTextView shelfName;

  @NonNull
  public final AppCompatTextView sideData;

  @NonNull
  public final AppCompatTextView sideTitle;

  /**
   * A nested ConstraintLayout found by id, distinct from the root ConstraintLayout returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout topPart;

  @NonNull
  public final AppCompatTextView topShelfData;

  @NonNull
  public final AppCompatTextView topShelfTitle;

  private ItemShelfBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView aisleData,
      @NonNull AppCompatTextView aisleTitle, @NonNull AppCompatTextView bayData,
      @NonNull AppCompatTextView bayTitle, @NonNull MaterialRadioButton checked,
      @NonNull MaterialTextView controllerCount, @NonNull AppCompatImageView controllerIcon,
      @NonNull Guideline guidelineAisleEnd, @NonNull Guideline guidelineBayEnd,
      @NonNull Guideline guidelineInversionEnd, @NonNull Guideline guidelineSideEnd,
      @NonNull AppCompatImageView inversionData, @NonNull AppCompatTextView inversionTitle,
      @NonNull CardView itemViewShelfLayout, @NonNull MaterialTextView promotion,
      @NonNull MaterialTextView sensorCount, @NonNull AppCompatImageView sensorIcon,
      @NonNull MaterialTextView shelfId, @NonNull MaterialTextView shelfName,
      @NonNull AppCompatTextView sideData, @NonNull AppCompatTextView sideTitle,
      @NonNull ConstraintLayout topPart, @NonNull AppCompatTextView topShelfData,
      @NonNull AppCompatTextView topShelfTitle) {
    this.rootView = rootView;
    this.aisleData = aisleData;
    this.aisleTitle = aisleTitle;
    this.bayData = bayData;
    this.bayTitle = bayTitle;
    this.checked = checked;
    this.controllerCount = controllerCount;
    this.controllerIcon = controllerIcon;
    this.guidelineAisleEnd = guidelineAisleEnd;
    this.guidelineBayEnd = guidelineBayEnd;
    this.guidelineInversionEnd = guidelineInversionEnd;
    this.guidelineSideEnd = guidelineSideEnd;
    this.inversionData = inversionData;
    this.inversionTitle = inversionTitle;
    this.itemViewShelfLayout = itemViewShelfLayout;
    this.promotion = promotion;
    this.sensorCount = sensorCount;
    this.sensorIcon = sensorIcon;
    this.shelfId = shelfId;
    this.shelfName = shelfName;
    this.sideData = sideData;
    this.sideTitle = sideTitle;
    this.topPart = topPart;
    this.topShelfData = topShelfData;
    this.topShelfTitle = topShelfTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShelfBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are not turned into LayoutParams,
    // and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent only supplies LayoutParams for the root, and
    // the inflater then returns the layout's own root instead of the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.item_shelf, parent, false);
    // Requires a non-null parent when true; with a null parent, addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing, the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  /**
   * Checks the 24 ids in alphabetical order of id name and stops at the first absent one: if both
   * bay_data and shelf_name are missing, only bay_data is reported. The root cast to
   * ConstraintLayout comes after all lookups, so a root of another type with every child present
   * throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static ItemShelfBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its id in "id" for the error.
    int id;
    missingId: {
      id = R.id.aisle_data;
      // findChildViewById returns null when no view has the id; its result is typed by the
      // variable it is assigned to, so a view that has the id but another class throws
      // ClassCastException at this assignment.
      AppCompatTextView aisleData = ViewBindings.findChildViewById(rootView, id);
      if (aisleData == null) {
        break missingId;
      }

      id = R.id.aisle_title;
      AppCompatTextView aisleTitle = ViewBindings.findChildViewById(rootView, id);
      if (aisleTitle == null) {
        break missingId;
      }

      id = R.id.bay_data;
      AppCompatTextView bayData = ViewBindings.findChildViewById(rootView, id);
      if (bayData == null) {
        break missingId;
      }

      id = R.id.bay_title;
      AppCompatTextView bayTitle = ViewBindings.findChildViewById(rootView, id);
      if (bayTitle == null) {
        break missingId;
      }

      id = R.id.checked;
      MaterialRadioButton checked = ViewBindings.findChildViewById(rootView, id);
      if (checked == null) {
        break missingId;
      }

      id = R.id.controller_count;
      MaterialTextView controllerCount = ViewBindings.findChildViewById(rootView, id);
      if (controllerCount == null) {
        break missingId;
      }

      id = R.id.controller_icon;
      AppCompatImageView controllerIcon = ViewBindings.findChildViewById(rootView, id);
      if (controllerIcon == null) {
        break missingId;
      }

      id = R.id.guideline_aisle_end;
      Guideline guidelineAisleEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineAisleEnd == null) {
        break missingId;
      }

      id = R.id.guideline_bay_end;
      Guideline guidelineBayEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBayEnd == null) {
        break missingId;
      }

      id = R.id.guideline_inversion_end;
      Guideline guidelineInversionEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineInversionEnd == null) {
        break missingId;
      }

      id = R.id.guideline_side_end;
      Guideline guidelineSideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSideEnd == null) {
        break missingId;
      }

      id = R.id.inversion_data;
      AppCompatImageView inversionData = ViewBindings.findChildViewById(rootView, id);
      if (inversionData == null) {
        break missingId;
      }

      id = R.id.inversion_title;
      AppCompatTextView inversionTitle = ViewBindings.findChildViewById(rootView, id);
      if (inversionTitle == null) {
        break missingId;
      }

      id = R.id.item_view_shelf_layout;
      CardView itemViewShelfLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemViewShelfLayout == null) {
        break missingId;
      }

      id = R.id.promotion;
      MaterialTextView promotion = ViewBindings.findChildViewById(rootView, id);
      if (promotion == null) {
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

      id = R.id.shelf_id;
      MaterialTextView shelfId = ViewBindings.findChildViewById(rootView, id);
      if (shelfId == null) {
        break missingId;
      }

      id = R.id.shelf_name;
      MaterialTextView shelfName = ViewBindings.findChildViewById(rootView, id);
      if (shelfName == null) {
        break missingId;
      }

      id = R.id.side_data;
      AppCompatTextView sideData = ViewBindings.findChildViewById(rootView, id);
      if (sideData == null) {
        break missingId;
      }

      id = R.id.side_title;
      AppCompatTextView sideTitle = ViewBindings.findChildViewById(rootView, id);
      if (sideTitle == null) {
        break missingId;
      }

      id = R.id.top_part;
      ConstraintLayout topPart = ViewBindings.findChildViewById(rootView, id);
      if (topPart == null) {
        break missingId;
      }

      id = R.id.top_shelf_data;
      AppCompatTextView topShelfData = ViewBindings.findChildViewById(rootView, id);
      if (topShelfData == null) {
        break missingId;
      }

      id = R.id.top_shelf_title;
      AppCompatTextView topShelfTitle = ViewBindings.findChildViewById(rootView, id);
      if (topShelfTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; many share the type
      // AppCompatTextView or MaterialTextView, so swapping two of them still compiles but wires a
      // field to the wrong view.
      return new ItemShelfBinding((ConstraintLayout) rootView, aisleData, aisleTitle, bayData,
          bayTitle, checked, controllerCount, controllerIcon, guidelineAisleEnd, guidelineBayEnd,
          guidelineInversionEnd, guidelineSideEnd, inversionData, inversionTitle, itemViewShelfLayout,
          promotion, sensorCount, sensorIcon, shelfId, shelfName, sideData, sideTitle, topPart,
          topShelfData, topShelfTitle);
    }
    // getResourceName gives the full "package:type/entry" form, e.g.
    // "com.zalrero.technician_app:id/aisle_data" when aisle_data is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, so a caller that wants to recover from a
    // missing view has to catch that type; the message is the fixed prefix followed by the full
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
