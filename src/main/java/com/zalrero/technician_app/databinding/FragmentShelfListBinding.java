/*
 * Inflates the fragment_shelf_list layout and exposes eleven of its descendants as final fields,
 * one of them as a nested binding rather than a raw view. inflate leads to bind, which checks each
 * id in turn before the private constructor runs. The first absent view ends the lookup and
 * produces a NullPointerException that names it.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrero.technician_app.R;

/**
 * Immutable once built: all view fields are final and assigned only by the private constructor.
 */
public final class FragmentShelfListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton addNewShelfBtn;

  @NonNull
  public final AppCompatButton assignBtn;

  @NonNull
  public final AppCompatImageButton backArrow;

  @NonNull
  public final ProgressBar chooseShelfProgress;

  /**
   * Holds a ViewEmptyShelvesBinding over the view with id empty_data_parent, so the views inside
   * it are reached through this object instead of by id.
   */
  @NonNull
  public final ViewEmptyShelvesBinding emptyDataParent;

  @NonNull
  public final AppCompatTextView selectedShelf;

  /**
   * A second ConstraintLayout found inside the root. It is distinct from rootView, which is the
   * outer layout returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout shelfAssignContainer;

  /**
   * Only the RecyclerView itself is bound here. Nothing in this class supplies its adapter or
   * rows.
   */
  @NonNull
  public final RecyclerView shelvesListRv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarSubTitleTxt;

  @NonNull
  public final AppCompatTextView toolbarTitleTxt;

  private FragmentShelfListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton addNewShelfBtn, @NonNull AppCompatButton assignBtn,
      @NonNull AppCompatImageButton backArrow, @NonNull ProgressBar chooseShelfProgress,
      @NonNull ViewEmptyShelvesBinding emptyDataParent, @NonNull AppCompatTextView selectedShelf,
      @NonNull ConstraintLayout shelfAssignContainer, @NonNull RecyclerView shelvesListRv,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView toolbarSubTitleTxt,
      @NonNull AppCompatTextView toolbarTitleTxt) {
    this.rootView = rootView;
    this.addNewShelfBtn = addNewShelfBtn;
    this.assignBtn = assignBtn;
    this.backArrow = backArrow;
    this.chooseShelfProgress = chooseShelfProgress;
    this.emptyDataParent = emptyDataParent;
    this.selectedShelf = selectedShelf;
    this.shelfAssignContainer = shelfAssignContainer;
    this.shelvesListRv = shelvesListRv;
    this.toolbar = toolbar;
    this.toolbarSubTitleTxt = toolbarSubTitleTxt;
    this.toolbarTitleTxt = toolbarTitleTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShelfListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShelfListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters. Attaching, when requested, is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_shelf_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShelfListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.add_new_shelf_btn;
      AppCompatImageButton addNewShelfBtn = ViewBindings.findChildViewById(rootView, id);
      if (addNewShelfBtn == null) {
        break missingId;
      }

      // For example, if assign_btn is absent, id holds R.id.assign_btn and only add_new_shelf_btn
      // has been found when the block is left.
      id = R.id.assign_btn;
      AppCompatButton assignBtn = ViewBindings.findChildViewById(rootView, id);
      if (assignBtn == null) {
        break missingId;
      }

      id = R.id.back_arrow;
      AppCompatImageButton backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.choose_shelf_progress;
      ProgressBar chooseShelfProgress = ViewBindings.findChildViewById(rootView, id);
      if (chooseShelfProgress == null) {
        break missingId;
      }

      id = R.id.empty_data_parent;
      // Fetched as a plain View because the nested binding, not this class, holds the concrete
      // types of the views inside it.
      View emptyDataParent = ViewBindings.findChildViewById(rootView, id);
      if (emptyDataParent == null) {
        break missingId;
      }
      // Wrapped only after the null check, so ViewEmptyShelvesBinding.bind always receives a found
      // view. The constructor stores the wrapper, not the raw view.
      ViewEmptyShelvesBinding binding_emptyDataParent = ViewEmptyShelvesBinding.bind(emptyDataParent);

      id = R.id.selected_shelf;
      AppCompatTextView selectedShelf = ViewBindings.findChildViewById(rootView, id);
      if (selectedShelf == null) {
        break missingId;
      }

      id = R.id.shelf_assign_container;
      ConstraintLayout shelfAssignContainer = ViewBindings.findChildViewById(rootView, id);
      if (shelfAssignContainer == null) {
        break missingId;
      }

      id = R.id.shelves_list_rv;
      RecyclerView shelvesListRv = ViewBindings.findChildViewById(rootView, id);
      if (shelvesListRv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_sub_title_txt;
      AppCompatTextView toolbarSubTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubTitleTxt == null) {
        break missingId;
      }

      id = R.id.toolbar_title_txt;
      AppCompatTextView toolbarTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTxt == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout. A layout with any other root class fails here with
      // ClassCastException, after every lookup has succeeded.
      return new FragmentShelfListBinding((ConstraintLayout) rootView, addNewShelfBtn, assignBtn,
          backArrow, chooseShelfProgress, binding_emptyDataParent, selectedShelf,
          shelfAssignContainer, shelvesListRv, toolbar, toolbarSubTitleTxt, toolbarTitleTxt);
    }
    // Converts the failing id into its resource name, such as one ending in id/shelves_list_rv, to
    // make the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
