/*
 * Holds typed references to the views of the fragment_connect_manually layout, so callers skip
 * repeated lookups. Both inflate overloads build the view tree and hand its root to bind. bind
 * looks up each required child by id, in a fixed order, and stores it in a final field. A layout
 * that lacks any of these children makes bind throw an exception naming the first missing id, so
 * no instance holds a null view. The root must be a ConstraintLayout, because bind casts it.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.zalrero.technician_app.R;

public final class FragmentConnectManuallyBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; the same object is also published as
   * connectManuallyRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout connectManuallyRoot;

  @NonNull
  public final AppCompatImageButton manuallyBackArrow;

  @NonNull
  public final AppCompatButton manuallyConnectBtn;

  @NonNull
  public final TextView manuallyConnectSubtitle;

  @NonNull
  public final TextInputLayout manuallyConnectValueLayout;

  @NonNull
  public final AppCompatTextView manuallyTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentConnectManuallyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout connectManuallyRoot,
      @NonNull AppCompatImageButton manuallyBackArrow, @NonNull AppCompatButton manuallyConnectBtn,
      @NonNull TextView manuallyConnectSubtitle,
      @NonNull TextInputLayout manuallyConnectValueLayout,
      @NonNull AppCompatTextView manuallyTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.connectManuallyRoot = connectManuallyRoot;
    this.manuallyBackArrow = manuallyBackArrow;
    this.manuallyConnectBtn = manuallyConnectBtn;
    this.manuallyConnectSubtitle = manuallyConnectSubtitle;
    this.manuallyConnectValueLayout = manuallyConnectValueLayout;
    this.manuallyTitle = manuallyTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectManuallyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout attributes are not turned into layout
    // params, and the tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectManuallyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that inflate returns the layout's own root rather than parent.
    // The parent still lets the root get layout params. When attachToParent is true, parent must
    // be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_connect_manually, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectManuallyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // The root itself serves as connectManuallyRoot, so this cast throws ClassCastException if
      // the layout root is another type.
      ConstraintLayout connectManuallyRoot = (ConstraintLayout) rootView;

      // Each lookup stores its id before searching, so after a break, id names the view that was
      // not found. For example, if the back arrow exists but manually_connect_btn does not, the
      // exception names manually_connect_btn.
      id = R.id.manually_back_arrow;
      AppCompatImageButton manuallyBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (manuallyBackArrow == null) {
        break missingId;
      }

      id = R.id.manually_connect_btn;
      AppCompatButton manuallyConnectBtn = ViewBindings.findChildViewById(rootView, id);
      if (manuallyConnectBtn == null) {
        break missingId;
      }

      id = R.id.manually_connect_subtitle;
      TextView manuallyConnectSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (manuallyConnectSubtitle == null) {
        break missingId;
      }

      id = R.id.manually_connect_value_layout;
      TextInputLayout manuallyConnectValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (manuallyConnectValueLayout == null) {
        break missingId;
      }

      id = R.id.manually_title;
      AppCompatTextView manuallyTitle = ViewBindings.findChildViewById(rootView, id);
      if (manuallyTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentConnectManuallyBinding((ConstraintLayout) rootView,
          connectManuallyRoot, manuallyBackArrow, manuallyConnectBtn, manuallyConnectSubtitle,
          manuallyConnectValueLayout, manuallyTitle, toolbar);
    }
    // getResourceName gives the full package:type/entry name of the id, which goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
