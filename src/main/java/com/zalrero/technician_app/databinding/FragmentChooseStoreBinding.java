/*
 * Binds the fragment_choose_store layout to typed, non-null fields. inflate creates the view tree,
 * and bind checks eight required children by id in a fixed order before calling the private
 * constructor. The root is cast to ConstraintLayout and serves both as the private rootView behind
 * getRoot and as the public chooseStoreRoot. If any child is absent, bind throws a
 * NullPointerException naming the first id that failed, so no partly filled binding is ever
 * returned.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrero.technician_app.R;

public final class FragmentChooseStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton backArrow;

  @NonNull
  public final ProgressBar chooseStoreProgress;

  @NonNull
  public final ConstraintLayout chooseStoreRoot;

  @NonNull
  public final AppCompatTextView chooseStoreTitleTxt;

  @NonNull
  public final Toolbar chooseStoreToolbar;

  /**
   * A ConstraintLayout positioning helper, yet bind still requires it: removing the guideline from
   * the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineTitle;

  @NonNull
  public final AppCompatImageView storeImage;

  @NonNull
  public final RecyclerView storesListRv;

  @NonNull
  public final AppCompatTextView techName;

  /**
   * Reachable only from bind, which passes the same root object as both rootView and
   * chooseStoreRoot.
   */
  private FragmentChooseStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton backArrow, @NonNull ProgressBar chooseStoreProgress,
      @NonNull ConstraintLayout chooseStoreRoot, @NonNull AppCompatTextView chooseStoreTitleTxt,
      @NonNull Toolbar chooseStoreToolbar, @NonNull Guideline guidelineTitle,
      @NonNull AppCompatImageView storeImage, @NonNull RecyclerView storesListRv,
      @NonNull AppCompatTextView techName) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.chooseStoreProgress = chooseStoreProgress;
    this.chooseStoreRoot = chooseStoreRoot;
    this.chooseStoreTitleTxt = chooseStoreTitleTxt;
    this.chooseStoreToolbar = chooseStoreToolbar;
    this.guidelineTitle = guidelineTitle;
    this.storeImage = storeImage;
    this.storesListRv = storesListRv;
    this.techName = techName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so no layout parameters come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout parameters only. Attaching stays false so the inflater
    // returns this layout's root and not the parent.
    View root = inflater.inflate(R.layout.fragment_choose_store, parent, false);
    // With true, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseStoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Labelled block: a break skips the return below and falls through to the error path with id
    // still set to the failed lookup.
    missingId: {
      id = R.id.back_arrow;
      AppCompatImageButton backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.choose_store_progress;
      ProgressBar chooseStoreProgress = ViewBindings.findChildViewById(rootView, id);
      if (chooseStoreProgress == null) {
        break missingId;
      }

      // The root is taken as it is, without a search, and no id is assigned. A root of another
      // view class throws ClassCastException at this cast, after the first two lookups.
      ConstraintLayout chooseStoreRoot = (ConstraintLayout) rootView;

      id = R.id.choose_store_title_txt;
      AppCompatTextView chooseStoreTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (chooseStoreTitleTxt == null) {
        break missingId;
      }

      id = R.id.choose_store_toolbar;
      Toolbar chooseStoreToolbar = ViewBindings.findChildViewById(rootView, id);
      if (chooseStoreToolbar == null) {
        break missingId;
      }

      id = R.id.guideline_title;
      Guideline guidelineTitle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTitle == null) {
        break missingId;
      }

      id = R.id.store_image;
      AppCompatImageView storeImage = ViewBindings.findChildViewById(rootView, id);
      if (storeImage == null) {
        break missingId;
      }

      id = R.id.stores_list_rv;
      RecyclerView storesListRv = ViewBindings.findChildViewById(rootView, id);
      if (storesListRv == null) {
        break missingId;
      }

      // tech_name is also an id in the choose-project layout. The search is limited to the
      // children of this rootView, so only this layout's view is found.
      id = R.id.tech_name;
      AppCompatTextView techName = ViewBindings.findChildViewById(rootView, id);
      if (techName == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view.
      return new FragmentChooseStoreBinding((ConstraintLayout) rootView, backArrow,
          chooseStoreProgress, chooseStoreRoot, chooseStoreTitleTxt, chooseStoreToolbar,
          guidelineTitle, storeImage, storesListRv, techName);
    }
    // For example, if the back arrow is missing, id is still R.id.back_arrow from the first step.
    // getResourceName then gives its full package:id/back_arrow name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
