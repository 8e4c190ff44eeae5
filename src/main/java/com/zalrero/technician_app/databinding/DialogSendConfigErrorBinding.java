/*
 * Holds typed references to the views of the dialog_send_config_error layout: a ConstraintLayout
 * root, two TextViews and one plain View. inflate builds the view tree and passes its root to
 * bind, while a caller that already has the root can call bind directly. bind looks up each
 * required child by id and either returns a fully populated binding or throws, naming the first
 * child it could not find.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrero.technician_app.R;

public final class DialogSendConfigErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView sendNetworkConfigError;

  @NonNull
  public final TextView sendNetworkConfigTitle;

  @NonNull
  public final View view4;

  private DialogSendConfigErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView sendNetworkConfigError, @NonNull TextView sendNetworkConfigTitle,
      @NonNull View view4) {
    this.rootView = rootView;
    this.sendNetworkConfigError = sendNetworkConfigError;
    this.sendNetworkConfigTitle = sendNetworkConfigTitle;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendConfigErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendConfigErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind receives the layout's own root rather than the
    // parent; attaching is done by addView instead, which throws a NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_send_config_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendConfigErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.send_network_config_error;
      TextView sendNetworkConfigError = ViewBindings.findChildViewById(rootView, id);
      if (sendNetworkConfigError == null) {
        break missingId;
      }

      id = R.id.send_network_config_title;
      TextView sendNetworkConfigTitle = ViewBindings.findChildViewById(rootView, id);
      if (sendNetworkConfigTitle == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      return new DialogSendConfigErrorBinding((ConstraintLayout) rootView, sendNetworkConfigError,
          sendNetworkConfigTitle, view4);
    }
    // id still holds the value assigned just before the break, so the message names the first
    // missing view in lookup order; for example, a missing title gives the resource name of
    // send_network_config_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
