/*
 * Gives typed access to the views of the selected_audio_download_item layout: a checkbox, date,
 * size and title text views, and the app's own DownloadButton and PlayerButton widgets, under a
 * ConstraintLayout root. The inflate overloads create the view and hand it to bind, which fills
 * every field or throws. A caller that already has the inflated view can call bind directly.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;
import it.evrinex.raiplaysound.catalog_mobile.ui.common.DownloadButton;
import it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.PlayerButton;

public final class SelectedAudioDownloadItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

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

  private SelectedAudioDownloadItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkbox, @NonNull AppCompatTextView dateTextview,
      @NonNull DownloadButton downloadButton, @NonNull PlayerButton playerButton,
      @NonNull AppCompatTextView sizeTextview, @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.checkbox = checkbox;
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
  public static SelectedAudioDownloadItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the new view detached and its layout
    // parameters unresolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectedAudioDownloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the item root instead of the parent.
    // The parent still shapes the layout parameters. Attachment is done explicitly below and needs
    // a non-null parent when requested.
    View root = inflater.inflate(R.layout.selected_audio_download_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectedAudioDownloadItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so the code after this block knows which view broke the
    // chain. The order checkbox, date, download, player, size, title decides which id is reported
    // when several are absent.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.date_textview;
      AppCompatTextView dateTextview = ViewBindings.findChildViewById(rootView, id);
      if (dateTextview == null) {
        break missingId;
      }

      id = R.id.download_button;
      // The lookup is typed by the declared variable, so the view found under this id must be a
      // DownloadButton or the assignment fails with ClassCastException.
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

      // Reached only when all six lookups succeeded. The root must be a ConstraintLayout for the
      // cast to pass.
      return new SelectedAudioDownloadItemBinding((ConstraintLayout) rootView, checkbox,
          dateTextview, downloadButton, playerButton, sizeTextview, titleTextview);
    }
    // Turns the numeric id into its resource name so the NullPointerException message says which
    // view is absent, for example the player_button entry when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
