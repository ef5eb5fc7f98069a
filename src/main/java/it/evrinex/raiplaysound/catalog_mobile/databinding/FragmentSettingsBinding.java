/*
 * Holds direct references to every view of the settings screen layout, so callers read and update
 * them without repeated ID lookups. An instance comes only from inflate, which inflates the layout
 * and hands the root to bind, or from bind on a root that is already inflated. bind looks up each
 * required child in a fixed order and stops at the first one that is absent. The constructor
 * stores the found views in final fields, so a returned binding has all of them set, while a
 * missing view ends in an exception naming its resource ID.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView devicePairedTextview;

  /**
   * A ConstraintLayout Group draws nothing of its own; changing its visibility applies to every
   * view it references in the layout.
   */
  @NonNull
  public final Group downloadGroup;

  @NonNull
  public final AppCompatTextView downloadLabelTextview;

  @NonNull
  public final AppCompatTextView downloadTitleLabelTextview;

  @NonNull
  public final AppCompatTextView downloadWifiLabelTextview;

  @NonNull
  public final SwitchCompat downloadWifiSwitch;

  @NonNull
  public final AppCompatTextView freeMemoryTextview;

  /**
   * Not a view but a nested binding built in bind from the header view, so the header's own
   * children are reached through this object.
   */
  @NonNull
  public final PageHeaderBinding headerTitle;

  @NonNull
  public final NestedScrollView mainNestedscroolview;

  @NonNull
  public final ConstraintLayout memoryLayout;

  @NonNull
  public final ConstraintLayout pairingLayout;

  @NonNull
  public final AppCompatTextView pairingTvTextview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView raiplayMemoryBusyTextview;

  @NonNull
  public final AppCompatTextView removeAllDownloadTextview;

  @NonNull
  public final View separatorMemoryView;

  @NonNull
  public final View separatorSmartTvView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final AppCompatTextView smartTvLabelTextview;

  @NonNull
  public final AppCompatTextView spaceMemoryBusyTextview;

  @NonNull
  public final AppCompatTextView streamingWifiLabelTextview;

  @NonNull
  public final SwitchCompat streamingWifiSwitch;

  @NonNull
  public final ConstraintLayout wasteDataLayout;

  @NonNull
  public final AppCompatTextView wasteDataMobileTextview;

  /**
   * Private, so instances come only from bind. It just stores the references, and bind has already
   * checked every argument for null, so no field of a returned binding is null.
   */
  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatTextView devicePairedTextview,
      @NonNull Group downloadGroup, @NonNull AppCompatTextView downloadLabelTextview,
      @NonNull AppCompatTextView downloadTitleLabelTextview,
      @NonNull AppCompatTextView downloadWifiLabelTextview,
      @NonNull SwitchCompat downloadWifiSwitch, @NonNull AppCompatTextView freeMemoryTextview,
      @NonNull PageHeaderBinding headerTitle, @NonNull NestedScrollView mainNestedscroolview,
      @NonNull ConstraintLayout memoryLayout, @NonNull ConstraintLayout pairingLayout,
      @NonNull AppCompatTextView pairingTvTextview, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView raiplayMemoryBusyTextview,
      @NonNull AppCompatTextView removeAllDownloadTextview, @NonNull View separatorMemoryView,
      @NonNull View separatorSmartTvView, @NonNull View separatorView,
      @NonNull AppCompatTextView smartTvLabelTextview,
      @NonNull AppCompatTextView spaceMemoryBusyTextview,
      @NonNull AppCompatTextView streamingWifiLabelTextview,
      @NonNull SwitchCompat streamingWifiSwitch, @NonNull ConstraintLayout wasteDataLayout,
      @NonNull AppCompatTextView wasteDataMobileTextview) {
    this.rootView = rootView;
    this.container = container;
    this.devicePairedTextview = devicePairedTextview;
    this.downloadGroup = downloadGroup;
    this.downloadLabelTextview = downloadLabelTextview;
    this.downloadTitleLabelTextview = downloadTitleLabelTextview;
    this.downloadWifiLabelTextview = downloadWifiLabelTextview;
    this.downloadWifiSwitch = downloadWifiSwitch;
    this.freeMemoryTextview = freeMemoryTextview;
    this.headerTitle = headerTitle;
    this.mainNestedscroolview = mainNestedscroolview;
    this.memoryLayout = memoryLayout;
    this.pairingLayout = pairingLayout;
    this.pairingTvTextview = pairingTvTextview;
    this.progressBar = progressBar;
    this.raiplayMemoryBusyTextview = raiplayMemoryBusyTextview;
    this.removeAllDownloadTextview = removeAllDownloadTextview;
    this.separatorMemoryView = separatorMemoryView;
    this.separatorSmartTvView = separatorSmartTvView;
    this.separatorView = separatorView;
    this.smartTvLabelTextview = smartTvLabelTextview;
    this.spaceMemoryBusyTextview = spaceMemoryBusyTextview;
    this.streamingWifiLabelTextview = streamingWifiLabelTextview;
    this.streamingWifiSwitch = streamingWifiSwitch;
    this.wasteDataLayout = wasteDataLayout;
    this.wasteDataMobileTextview = wasteDataMobileTextview;
  }

  /**
   * Returns the same ConstraintLayout that bind received, typed narrowly so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root stays detached. As LayoutInflater does with a null root,
   * the layout_* attributes on the root element are not turned into layout params; use the
   * three-argument form when a parent is known.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root's layout params come from it, but always passes false to
   * the inflater and adds the view itself only when attachToParent is true. parent must then be
   * non-null, since addView is called on it. Either way the result goes to bind, so a missing
   * child still throws.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child of rootView in field order, storing the ID in id before each
   * lookup, so the first null result breaks out of the labeled block with id naming that view.
   * Example: if container is found but device_paired_textview is not, download_group is never
   * searched and the exception names device_paired_textview.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Only a break reaches the code after this block, because the success path returns from inside
    // it.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.device_paired_textview;
      AppCompatTextView devicePairedTextview = ViewBindings.findChildViewById(rootView, id);
      if (devicePairedTextview == null) {
        break missingId;
      }

      id = R.id.download_group;
      Group downloadGroup = ViewBindings.findChildViewById(rootView, id);
      if (downloadGroup == null) {
        break missingId;
      }

      id = R.id.download_label_textview;
      AppCompatTextView downloadLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (downloadLabelTextview == null) {
        break missingId;
      }

      id = R.id.download_title_label_textview;
      AppCompatTextView downloadTitleLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (downloadTitleLabelTextview == null) {
        break missingId;
      }

      id = R.id.download_wifi_label_textview;
      AppCompatTextView downloadWifiLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (downloadWifiLabelTextview == null) {
        break missingId;
      }

      id = R.id.download_wifi_switch;
      SwitchCompat downloadWifiSwitch = ViewBindings.findChildViewById(rootView, id);
      if (downloadWifiSwitch == null) {
        break missingId;
      }

      id = R.id.free_memory_textview;
      AppCompatTextView freeMemoryTextview = ViewBindings.findChildViewById(rootView, id);
      if (freeMemoryTextview == null) {
        break missingId;
      }

      id = R.id.header_title;
      // Found as a plain View because the header has its own binding type, which wraps it below.
      View headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything PageHeaderBinding.bind throws propagates
      // first and no later missing ID is reported.
      PageHeaderBinding binding_headerTitle = PageHeaderBinding.bind(headerTitle);

      id = R.id.main_nestedscroolview;
      NestedScrollView mainNestedscroolview = ViewBindings.findChildViewById(rootView, id);
      if (mainNestedscroolview == null) {
        break missingId;
      }

      id = R.id.memory_layout;
      ConstraintLayout memoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (memoryLayout == null) {
        break missingId;
      }

      id = R.id.pairing_layout;
      ConstraintLayout pairingLayout = ViewBindings.findChildViewById(rootView, id);
      if (pairingLayout == null) {
        break missingId;
      }

      id = R.id.pairing_tv_textview;
      AppCompatTextView pairingTvTextview = ViewBindings.findChildViewById(rootView, id);
      if (pairingTvTextview == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.raiplay_memory_busy_textview;
      AppCompatTextView raiplayMemoryBusyTextview = ViewBindings.findChildViewById(rootView, id);
      if (raiplayMemoryBusyTextview == null) {
        break missingId;
      }

      id = R.id.remove_all_download_textview;
      AppCompatTextView removeAllDownloadTextview = ViewBindings.findChildViewById(rootView, id);
      if (removeAllDownloadTextview == null) {
        break missingId;
      }

      id = R.id.separator_memory_view;
      View separatorMemoryView = ViewBindings.findChildViewById(rootView, id);
      if (separatorMemoryView == null) {
        break missingId;
      }

      id = R.id.separator_smartTv_view;
      View separatorSmartTvView = ViewBindings.findChildViewById(rootView, id);
      if (separatorSmartTvView == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.smartTv_label_textview;
      AppCompatTextView smartTvLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (smartTvLabelTextview == null) {
        break missingId;
      }

      id = R.id.space_memory_busy_textview;
      AppCompatTextView spaceMemoryBusyTextview = ViewBindings.findChildViewById(rootView, id);
      if (spaceMemoryBusyTextview == null) {
        break missingId;
      }

      id = R.id.streaming_wifi_label_textview;
      AppCompatTextView streamingWifiLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (streamingWifiLabelTextview == null) {
        break missingId;
      }

      id = R.id.streaming_wifi_switch;
      SwitchCompat streamingWifiSwitch = ViewBindings.findChildViewById(rootView, id);
      if (streamingWifiSwitch == null) {
        break missingId;
      }

      id = R.id.waste_data_layout;
      ConstraintLayout wasteDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (wasteDataLayout == null) {
        break missingId;
      }

      id = R.id.waste_data_mobile_textview;
      AppCompatTextView wasteDataMobileTextview = ViewBindings.findChildViewById(rootView, id);
      if (wasteDataMobileTextview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all children were already found.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, container, devicePairedTextview,
          downloadGroup, downloadLabelTextview, downloadTitleLabelTextview,
          downloadWifiLabelTextview, downloadWifiSwitch, freeMemoryTextview,
          binding_headerTitle, mainNestedscroolview, memoryLayout, pairingLayout, pairingTvTextview,
          progressBar, raiplayMemoryBusyTextview, removeAllDownloadTextview, separatorMemoryView,
          separatorSmartTvView, separatorView, smartTvLabelTextview, spaceMemoryBusyTextview,
          streamingWifiLabelTextview, streamingWifiSwitch, wasteDataLayout, wasteDataMobileTextview
          );
    }
    // getResourceName turns the numeric ID into a name of the form package:type/entry, for example
    // one ending in id/progressBar, so the message points at the layout entry instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, and the caller never receives a
    // partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
