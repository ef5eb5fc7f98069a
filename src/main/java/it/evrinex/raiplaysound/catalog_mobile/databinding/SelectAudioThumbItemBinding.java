/*
 * Binds the select_audio_thumb_item layout, a selectable row with a checkbox, a drag image, a
 * thumbnail, title, date and description texts and a PlayerButton, under a ConstraintLayout root.
 * inflate builds the views and bind checks seven children by ID before building a holder whose
 * fields are all non-null.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;
import it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.PlayerButton;

public final class SelectAudioThumbItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final AppCompatTextView dateTextview;

  @NonNull
  public final AppCompatTextView descriptionTextview;

  @NonNull
  public final AppCompatImageView dragImageview;

  @NonNull
  public final PlayerButton playerButton;

  @NonNull
  public final AppCompatImageView thumbImageview;

  @NonNull
  public final AppCompatTextView titleTextview;

  /**
   * Private, so every instance is built by bind once all seven lookups succeed.
   */
  private SelectAudioThumbItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkbox, @NonNull AppCompatTextView dateTextview,
      @NonNull AppCompatTextView descriptionTextview, @NonNull AppCompatImageView dragImageview,
      @NonNull PlayerButton playerButton, @NonNull AppCompatImageView thumbImageview,
      @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.dateTextview = dateTextview;
    this.descriptionTextview = descriptionTextview;
    this.dragImageview = dragImageview;
    this.playerButton = playerButton;
    this.thumbImageview = thumbImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectAudioThumbItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectAudioThumbItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the item's root rather than parent; adding it to
    // parent is left to the branch below.
    View root = inflater.inflate(R.layout.select_audio_thumb_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectAudioThumbItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run checkbox, date, description, drag, player, thumb, title; each assigns id before
    // looking, so the break carries the first absent child's ID. If the drag and thumb images were
    // both missing, only drag_imageview is reported.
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

      id = R.id.description_textview;
      AppCompatTextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.drag_imageview;
      AppCompatImageView dragImageview = ViewBindings.findChildViewById(rootView, id);
      if (dragImageview == null) {
        break missingId;
      }

      id = R.id.player_button;
      // The variable's type sets the cast; a view with this ID that is not a PlayerButton throws
      // ClassCastException here instead of being reported as missing.
      PlayerButton playerButton = ViewBindings.findChildViewById(rootView, id);
      if (playerButton == null) {
        break missingId;
      }

      id = R.id.thumb_imageview;
      AppCompatImageView thumbImageview = ViewBindings.findChildViewById(rootView, id);
      if (thumbImageview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // All seven children were found; the cast expects the layout's root element to be a
      // ConstraintLayout.
      return new SelectAudioThumbItemBinding((ConstraintLayout) rootView, checkbox, dateTextview,
          descriptionTextview, dragImageview, playerButton, thumbImageview, titleTextview);
    }
    // getResourceName gives the ID's full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
