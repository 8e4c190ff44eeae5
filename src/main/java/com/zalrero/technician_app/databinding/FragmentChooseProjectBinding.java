/*
 * Binds the fragment_choose_project layout to typed fields. The inflate overloads build the view
 * tree and pass its root to bind. bind looks up seven required children by id and constructs the
 * holder only when all are present. The root ConstraintLayout is kept both as the private rootView
 * and as the public chooseProjectRoot. A missing child ends bind with a NullPointerException that
 * names the first missing id in lookup order.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrero.technician_app.R;

public final class FragmentChooseProjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar chooseProjectProgress;

  @NonNull
  public final ConstraintLayout chooseProjectRoot;

  @NonNull
  public final AppCompatTextView chooseProjectTitleTxt;

  @NonNull
  public final Toolbar chooseProjectToolbar;

  @NonNull
  public final AppCompatImageView projectImage;

  @NonNull
  public final RecyclerView projectsListRv;

  @NonNull
  public final AppCompatTextView techName;

  @NonNull
  public final AppCompatImageView textLogo;

  /**
   * Only bind calls this, after each child has been found, so no field can be null.
   */
  private FragmentChooseProjectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar chooseProjectProgress, @NonNull ConstraintLayout chooseProjectRoot,
      @NonNull AppCompatTextView chooseProjectTitleTxt, @NonNull Toolbar chooseProjectToolbar,
      @NonNull AppCompatImageView projectImage, @NonNull RecyclerView projectsListRv,
      @NonNull AppCompatTextView techName, @NonNull AppCompatImageView textLogo) {
    this.rootView = rootView;
    this.chooseProjectProgress = chooseProjectProgress;
    this.chooseProjectRoot = chooseProjectRoot;
    this.chooseProjectTitleTxt = chooseProjectTitleTxt;
    this.chooseProjectToolbar = chooseProjectToolbar;
    this.projectImage = projectImage;
    this.projectsListRv = projectsListRv;
    this.techName = techName;
    this.textLogo = textLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same object as chooseProjectRoot, since bind passes the one root for both.
    return rootView;
  }

  @NonNull
  public static FragmentChooseProjectBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with attachToParent false, so the returned root sits in no
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for its layout parameters and never attaches here, so the call
    // returns the layout's root rather than parent.
    View root = inflater.inflate(R.layout.fragment_choose_project, parent, false);
    // A true flag requires a non-null parent. The separate addView keeps the binding wrapping the
    // layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseProjectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.choose_project_progress;
      ProgressBar chooseProjectProgress = ViewBindings.findChildViewById(rootView, id);
      if (chooseProjectProgress == null) {
        break missingId;
      }

      // Uses the root itself, so no id is set. A root that is not a ConstraintLayout throws
      // ClassCastException here, once the progress bar has been found.
      ConstraintLayout chooseProjectRoot = (ConstraintLayout) rootView;

      id = R.id.choose_project_title_txt;
      AppCompatTextView chooseProjectTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (chooseProjectTitleTxt == null) {
        break missingId;
      }

      id = R.id.choose_project_toolbar;
      Toolbar chooseProjectToolbar = ViewBindings.findChildViewById(rootView, id);
      if (chooseProjectToolbar == null) {
        break missingId;
      }

      id = R.id.project_image;
      AppCompatImageView projectImage = ViewBindings.findChildViewById(rootView, id);
      if (projectImage == null) {
        break missingId;
      }

      id = R.id.projects_list_rv;
      RecyclerView projectsListRv = ViewBindings.findChildViewById(rootView, id);
      if (projectsListRv == null) {
        break missingId;
      }

      // The same tech_name id is also looked up by FragmentChooseStoreBinding. This lookup only
      // searches the children of this rootView, so the two layouts do not collide.
      id = R.id.tech_name;
      AppCompatTextView techName = ViewBindings.findChildViewById(rootView, id);
      if (techName == null) {
        break missingId;
      }

      id = R.id.text_logo;
      AppCompatImageView textLogo = ViewBindings.findChildViewById(rootView, id);
      if (textLogo == null) {
        break missingId;
      }

      // Built only when all seven lookups succeeded. chooseProjectRoot and rootView end up as the
      // same object.
      return new FragmentChooseProjectBinding((ConstraintLayout) rootView, chooseProjectProgress,
          chooseProjectRoot, chooseProjectTitleTxt, chooseProjectToolbar, projectImage,
          projectsListRv, techName, textLogo);
    }
    // Reached only through a break. For example, a layout without the toolbar leaves id at
    // R.id.choose_project_toolbar, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
