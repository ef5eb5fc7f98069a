/*
 * Wraps the item_device_paired layout in a holder of one image view and two text views under a
 * ConstraintLayout root. Both inflate overloads create the root view and pass it to bind, which
 * resolves deviceIcoRemove, deviceName and deviceType by id in that order. Only a complete set
 * yields a holder; otherwise bind throws a NullPointerException naming the first absent id.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class ItemDevicePairedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView deviceIcoRemove;

  @NonNull
  public final AppCompatTextView deviceName;

  @NonNull
  public final AppCompatTextView deviceType;

  private ItemDevicePairedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView deviceIcoRemove, @NonNull AppCompatTextView deviceName,
      @NonNull AppCompatTextView deviceType) {
    this.rootView = rootView;
    this.deviceIcoRemove = deviceIcoRemove;
    this.deviceName = deviceName;
    this.deviceType = deviceType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevicePairedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevicePairedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, with the parent used only for layout params; the explicit
    // addView below attaches it when asked.
    View root = inflater.inflate(R.layout.item_device_paired, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevicePairedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Example: with device_name absent, id is R.id.device_name at the break and device_type is not
    // searched.
    missingId: {
      id = R.id.device_ico_remove;
      AppCompatImageView deviceIcoRemove = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcoRemove == null) {
        break missingId;
      }

      id = R.id.device_name;
      AppCompatTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_type;
      AppCompatTextView deviceType = ViewBindings.findChildViewById(rootView, id);
      if (deviceType == null) {
        break missingId;
      }

      // Unchecked cast: the root must be a ConstraintLayout.
      return new ItemDevicePairedBinding((ConstraintLayout) rootView, deviceIcoRemove, deviceName,
          deviceType);
    }
    // getResourceName converts the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
