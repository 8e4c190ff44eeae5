/*
 * Inflates or wraps the sensor position layout and holds typed references to its toolbar with
 * title and subtitle, back and zoom buttons, board view, save button and progress bar. Both
 * inflate overloads end in bind, which looks up eight children by id in a fixed order and either
 * builds the holder with all of them or throws, naming the first id not found. No field repeats
 * the root, which is reached only through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrero.technician_app.R;
import com.woxthebox.draglistview.BoardView;

public final class FragmentSensorPositionBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the incoming view to ConstraintLayout, which throws
   * ClassCastException if it is some other ViewGroup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton backArrow;

  @NonNull
  public final BoardView boardView;

  @NonNull
  public final AppCompatButton saveBtn;

  @NonNull
  public final ProgressBar sensorSelectionProgress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarSubTitleTxt;

  @NonNull
  public final AppCompatTextView toolbarTitleTxt;

  @NonNull
  public final AppCompatImageButton zoomBtn;

  /**
   * Reachable only from bind; backArrow and zoomBtn, and the two toolbar texts, share types, so
   * their argument order in bind is the only thing keeping them in the right fields.
   */
  private FragmentSensorPositionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton backArrow, @NonNull BoardView boardView,
      @NonNull AppCompatButton saveBtn, @NonNull ProgressBar sensorSelectionProgress,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView toolbarSubTitleTxt,
      @NonNull AppCompatTextView toolbarTitleTxt, @NonNull AppCompatImageButton zoomBtn) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.boardView = boardView;
    this.saveBtn = saveBtn;
    this.sensorSelectionProgress = sensorSelectionProgress;
    this.toolbar = toolbar;
    this.toolbarSubTitleTxt = toolbarSubTitleTxt;
    this.toolbarTitleTxt = toolbarTitleTxt;
    this.zoomBtn = zoomBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSensorPositionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSensorPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false; attaching, if asked for,
    // happens next.
    View root = inflater.inflate(R.layout.fragment_sensor_position, parent, false);
    // A true flag needs a non-null parent; otherwise addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSensorPositionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back_arrow;
      // Searches descendants of rootView only and returns null when none carries the id.
      AppCompatImageButton backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.board_view;
      BoardView boardView = ViewBindings.findChildViewById(rootView, id);
      if (boardView == null) {
        break missingId;
      }

      id = R.id.save_btn;
      AppCompatButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.sensor_selection_progress;
      ProgressBar sensorSelectionProgress = ViewBindings.findChildViewById(rootView, id);
      if (sensorSelectionProgress == null) {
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

      id = R.id.zoom_btn;
      AppCompatImageButton zoomBtn = ViewBindings.findChildViewById(rootView, id);
      if (zoomBtn == null) {
        break missingId;
      }

      // The root cast happens here, after every lookup succeeds.
      return new FragmentSensorPositionBinding((ConstraintLayout) rootView, backArrow, boardView,
          saveBtn, sensorSelectionProgress, toolbar, toolbarSubTitleTxt, toolbarTitleTxt, zoomBtn);
    }
    // Only a break gets here, so id holds the failed lookup: if save_btn is missing, back_arrow
    // and board_view were found, the five later views are never checked, and save_btn's resource
    // name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
