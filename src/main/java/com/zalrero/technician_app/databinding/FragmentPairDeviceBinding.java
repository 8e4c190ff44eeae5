/*
 * Exposes the views of the fragment_pair_device layout as typed final fields. inflate creates the
 * tree detached, attaches it on request and passes it to bind, which resolves seven required
 * children by id and throws a NullPointerException naming the first one missing. The
 * ConstraintLayout root is held twice, as rootView for getRoot and as frameLayout2.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zalrero.technician_app.R;

public final class FragmentPairDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView connectionLottie;

  /**
   * Not found by id; bind fills it by casting the root, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout frameLayout2;

  @NonNull
  public final AppCompatButton pairDeviceActionBtn;

  @NonNull
  public final ImageView pairDevicesImage;

  /**
   * Typed as a plain TextView, unlike the AppCompatTextView fields, so any TextView subclass under
   * pair_devices_mac_address binds, while other classes fail the cast in bind.
   */
  @NonNull
  public final TextView pairDevicesMacAddress;

  @NonNull
  public final AppCompatTextView pairDevicesMacAddressTitle;

  @NonNull
  public final ImageView pairDevicesPhoneIcon;

  @NonNull
  public final AppCompatTextView parDevicesTitle;

  /**
   * Called only from bind, once every lookup has succeeded.
   */
  private FragmentPairDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView connectionLottie, @NonNull ConstraintLayout frameLayout2,
      @NonNull AppCompatButton pairDeviceActionBtn, @NonNull ImageView pairDevicesImage,
      @NonNull TextView pairDevicesMacAddress,
      @NonNull AppCompatTextView pairDevicesMacAddressTitle, @NonNull ImageView pairDevicesPhoneIcon,
      @NonNull AppCompatTextView parDevicesTitle) {
    this.rootView = rootView;
    this.connectionLottie = connectionLottie;
    this.frameLayout2 = frameLayout2;
    this.pairDeviceActionBtn = pairDeviceActionBtn;
    this.pairDevicesImage = pairDevicesImage;
    this.pairDevicesMacAddress = pairDevicesMacAddress;
    this.pairDevicesMacAddressTitle = pairDevicesMacAddressTitle;
    this.pairDevicesPhoneIcon = pairDevicesPhoneIcon;
    this.parDevicesTitle = parDevicesTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPairDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPairDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflated root, not the parent, is returned and bound; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_pair_device, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPairDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    // The first null lookup breaks out and skips the return; later ids are then not checked, so
    // one missing view is reported at a time.
    missingId: {
      id = R.id.connection_lottie;
      LottieAnimationView connectionLottie = ViewBindings.findChildViewById(rootView, id);
      if (connectionLottie == null) {
        break missingId;
      }

      // The root cast does not assign id; a root that is not a ConstraintLayout ends in
      // ClassCastException instead of the missing-view message.
      ConstraintLayout frameLayout2 = (ConstraintLayout) rootView;

      id = R.id.pair_device_action_btn;
      AppCompatButton pairDeviceActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (pairDeviceActionBtn == null) {
        break missingId;
      }

      id = R.id.pair_devices_image;
      ImageView pairDevicesImage = ViewBindings.findChildViewById(rootView, id);
      if (pairDevicesImage == null) {
        break missingId;
      }

      id = R.id.pair_devices_mac_address;
      TextView pairDevicesMacAddress = ViewBindings.findChildViewById(rootView, id);
      if (pairDevicesMacAddress == null) {
        break missingId;
      }

      id = R.id.pair_devices_mac_address_title;
      AppCompatTextView pairDevicesMacAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (pairDevicesMacAddressTitle == null) {
        break missingId;
      }

      id = R.id.pair_devices_phone_icon;
      ImageView pairDevicesPhoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (pairDevicesPhoneIcon == null) {
        break missingId;
      }

      id = R.id.par_devices_title;
      AppCompatTextView parDevicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (parDevicesTitle == null) {
        break missingId;
      }

      // rootView and frameLayout2 receive the same object.
      return new FragmentPairDeviceBinding((ConstraintLayout) rootView, connectionLottie,
          frameLayout2, pairDeviceActionBtn, pairDevicesImage, pairDevicesMacAddress,
          pairDevicesMacAddressTitle, pairDevicesPhoneIcon, parDevicesTitle);
    }
    // id names the lookup that failed, for example "com.zalrero.technician_app:id/par_devices_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
