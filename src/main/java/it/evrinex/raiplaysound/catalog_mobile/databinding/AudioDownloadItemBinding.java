/*
 * Binds a downloadable audio item row: a ConstraintLayout root with title, date, size and
 * availability text views, plus a DownloadButton and a PlayerButton. Both inflate overloads parse
 * the layout and hand the root to bind. bind resolves all six children by ID in a fixed order. It
 * returns a binding with every field non-null, or throws a NullPointerException naming the first
 * ID it could not find.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;
import it.evrinex.raiplaysound.catalog_mobile.ui.common.DownloadButton;
import it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.PlayerButton;

public final class AudioDownloadItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView availabilityTextview;

  @NonNull
  public final AppCompatTextView dateTextview;

  @NonNull
  public final DownloadButton downloadButton;

  @NonNull
  public final PlayerButton playerButton;

  @NonNull
  public final AppCompatTextView sizeTextview;

  @NonNull
  public final AppCompatTextView titleTextview;

  private AudioDownloadItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView availabilityTextview, @NonNull AppCompatTextView dateTextview,
      @NonNull DownloadButton downloadButton, @NonNull PlayerButton playerButton,
      @NonNull AppCompatTextView sizeTextview, @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.availabilityTextview = availabilityTextview;
    this.dateTextview = dateTextview;
    this.downloadButton = downloadButton;
    this.playerButton = playerButton;
    this.sizeTextview = sizeTextview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioDownloadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioDownloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout parameters come from parent while parsing. The root is added by addView
    // afterwards when attachToParent is true, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.audio_download_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioDownloadItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the current lookup, so any break leaves it on the missing child. For example, with
    // download_button absent, availability and date are found and the error names download_button,
    // not a later ID such as player_button.
    missingId: {
      id = R.id.availabilityTextview;
      AppCompatTextView availabilityTextview = ViewBindings.findChildViewById(rootView, id);
      if (availabilityTextview == null) {
        break missingId;
      }

      id = R.id.date_textview;
      AppCompatTextView dateTextview = ViewBindings.findChildViewById(rootView, id);
      if (dateTextview == null) {
        break missingId;
      }

      // Assigning the result to a DownloadButton variable casts the found view. A child of another
      // class with this ID throws ClassCastException instead of the missing-view error.
      id = R.id.download_button;
      DownloadButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.player_button;
      PlayerButton playerButton = ViewBindings.findChildViewById(rootView, id);
      if (playerButton == null) {
        break missingId;
      }

      id = R.id.size_textview;
      AppCompatTextView sizeTextview = ViewBindings.findChildViewById(rootView, id);
      if (sizeTextview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The root is cast last, once all six children have been found.
      return new AudioDownloadItemBinding((ConstraintLayout) rootView, availabilityTextview,
          dateTextview, downloadButton, playerButton, sizeTextview, titleTextview);
    }
    // Only reachable through a break. getResourceName gives the package:type/entry form of the
    // failing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
