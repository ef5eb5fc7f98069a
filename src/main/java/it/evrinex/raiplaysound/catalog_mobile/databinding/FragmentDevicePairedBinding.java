/*
 * Binds the views of the fragment_device_paired layout to typed fields, so callers reach the
 * empty-list text, the page header, the progress bar and the device list without repeated id
 * lookups. Either inflate overload inflates the layout and passes the root to bind. bind looks up
 * each child by id in a fixed order, wraps the header in a PageHeaderBinding and builds the
 * instance. bind can also be called directly on a root inflated elsewhere, and every field is set
 * once in the constructor.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class FragmentDevicePairedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView devicesEmptyTxt;

  @NonNull
  public final PageHeaderBinding headerTitle;

  @NonNull
  public final ProgressBar loadingProgressbar;

  @NonNull
  public final RecyclerView rvDevices;

  private FragmentDevicePairedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView devicesEmptyTxt, @NonNull PageHeaderBinding headerTitle,
      @NonNull ProgressBar loadingProgressbar, @NonNull RecyclerView rvDevices) {
    this.rootView = rootView;
    this.devicesEmptyTxt = devicesEmptyTxt;
    this.headerTitle = headerTitle;
    this.loadingProgressbar = loadingProgressbar;
    this.rvDevices = rvDevices;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevicePairedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevicePairedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and inflate
    // returns the layout's own root rather than the parent. Attaching is done by hand below, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_device_paired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevicePairedBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported below.
    int id;
    missingId: {
      id = R.id.devices_empty_txt;
      AppCompatTextView devicesEmptyTxt = ViewBindings.findChildViewById(rootView, id);
      if (devicesEmptyTxt == null) {
        break missingId;
      }

      id = R.id.header_title;
      View headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }
      // The header is bound as soon as it is found, so a fault inside the header layout is raised
      // by PageHeaderBinding.bind before the later ids are checked.
      PageHeaderBinding binding_headerTitle = PageHeaderBinding.bind(headerTitle);

      id = R.id.loading_progressbar;
      ProgressBar loadingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressbar == null) {
        break missingId;
      }

      id = R.id.rv_devices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout fails
      // here with a ClassCastException, after every child was found.
      return new FragmentDevicePairedBinding((ConstraintLayout) rootView, devicesEmptyTxt,
          binding_headerTitle, loadingProgressbar, rvDevices);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null. For
    // example, a layout without rv_devices is reported by the full resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
