/*
 * Binds the program_description_dialog layout: a ConstraintLayout root with a channel logo image,
 * a description text and a title text. Inflation and binding share one path: inflate produces the
 * root and bind resolves the three children. A missing child ends bind with a NullPointerException
 * naming its id, so no partly filled binding is ever built.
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

public final class ProgramDescriptionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView channelLogoImageview;

  @NonNull
  public final AppCompatTextView descriptionTextview;

  @NonNull
  public final AppCompatTextView titleTextview;

  private ProgramDescriptionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView channelLogoImageview,
      @NonNull AppCompatTextView descriptionTextview, @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.channelLogoImageview = channelLogoImageview;
    this.descriptionTextview = descriptionTextview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramDescriptionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramDescriptionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the dialog root. Attaching happens through
    // addView only when requested, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.program_description_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramDescriptionDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go logo, description, then title. With description_textview missing, id keeps
    // R.id.description_textview at the break and title_textview is never searched.
    missingId: {
      id = R.id.channel_logo_imageview;
      AppCompatImageView channelLogoImageview = ViewBindings.findChildViewById(rootView, id);
      if (channelLogoImageview == null) {
        break missingId;
      }

      id = R.id.description_textview;
      AppCompatTextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new ProgramDescriptionDialogBinding((ConstraintLayout) rootView, channelLogoImageview,
          descriptionTextview, titleTextview);
    }
    // The stored id is turned into a readable resource name, so the message identifies which view
    // of this layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
