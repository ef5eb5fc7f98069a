/*
 * Holds typed references to the views of the item_sidekick layout, so callers skip repeated
 * lookups. Both inflate methods inflate the layout and hand its root to bind. bind finds each view
 * by id under the root, checks every required one in turn and passes them to the private
 * constructor. A required view that is not found ends in a NullPointerException naming its id,
 * while guideline3 may be absent and is stored as null.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;
import it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.actions.MobileButtonsActionWidget;

public final class ItemSidekickBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MobileButtonsActionWidget actionsWidget;

  @NonNull
  public final AppCompatImageView blurLayerImageview;

  @NonNull
  public final AppCompatTextView descriptionTextview;

  @NonNull
  public final AppCompatImageView gradientImageview;

  @NonNull
  public final Guideline guideline2;

  /**
   * The only field that may be null, because bind stores the lookup result unchecked; code reading
   * it must test for null first.
   */
  @Nullable
  public final Guideline guideline3;

  @NonNull
  public final AppCompatTextView labelTextview;

  @NonNull
  public final AppCompatImageView logoImageview;

  @NonNull
  public final AppCompatImageView sidekickImageview;

  @NonNull
  public final AppCompatImageView sidekickSquareImageview;

  @NonNull
  public final AppCompatTextView titleTextview;

  private ItemSidekickBinding(@NonNull ConstraintLayout rootView,
      @NonNull MobileButtonsActionWidget actionsWidget,
      @NonNull AppCompatImageView blurLayerImageview,
      @NonNull AppCompatTextView descriptionTextview,
      @NonNull AppCompatImageView gradientImageview, @NonNull Guideline guideline2,
      @Nullable Guideline guideline3, @NonNull AppCompatTextView labelTextview,
      @NonNull AppCompatImageView logoImageview, @NonNull AppCompatImageView sidekickImageview,
      @NonNull AppCompatImageView sidekickSquareImageview,
      @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.actionsWidget = actionsWidget;
    this.blurLayerImageview = blurLayerImageview;
    this.descriptionTextview = descriptionTextview;
    this.gradientImageview = gradientImageview;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.labelTextview = labelTextview;
    this.logoImageview = logoImageview;
    this.sidekickImageview = sidekickImageview;
    this.sidekickSquareImageview = sidekickSquareImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSidekickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSidekickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params be built for that container, but attachToRoot
    // stays false so the call returns the layout's own root, which bind needs, instead of parent.
    View root = inflater.inflate(R.layout.item_sidekick, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these ids, not only one made by inflate; findChildViewById
   * searches rootView's descendants and yields null when no id matches.
   */
  @NonNull
  public static ItemSidekickBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // Lookups run in field order, so only the earliest missing view is reported: with both
    // label_textview and title_textview absent, id still holds label_textview's id at the break.
    missingId: {
      id = R.id.actions_widget;
      MobileButtonsActionWidget actionsWidget = ViewBindings.findChildViewById(rootView, id);
      if (actionsWidget == null) {
        break missingId;
      }

      id = R.id.blur_layer_imageview;
      AppCompatImageView blurLayerImageview = ViewBindings.findChildViewById(rootView, id);
      if (blurLayerImageview == null) {
        break missingId;
      }

      id = R.id.description_textview;
      AppCompatTextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.gradient_imageview;
      AppCompatImageView gradientImageview = ViewBindings.findChildViewById(rootView, id);
      if (gradientImageview == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, R.id.guideline3);

      id = R.id.label_textview;
      AppCompatTextView labelTextview = ViewBindings.findChildViewById(rootView, id);
      if (labelTextview == null) {
        break missingId;
      }

      id = R.id.logo_imageview;
      AppCompatImageView logoImageview = ViewBindings.findChildViewById(rootView, id);
      if (logoImageview == null) {
        break missingId;
      }

      id = R.id.sidekick_imageview;
      AppCompatImageView sidekickImageview = ViewBindings.findChildViewById(rootView, id);
      if (sidekickImageview == null) {
        break missingId;
      }

      id = R.id.sidekick_square_imageview;
      AppCompatImageView sidekickSquareImageview = ViewBindings.findChildViewById(rootView, id);
      if (sidekickSquareImageview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded; the cast makes a root that is not a
      // ConstraintLayout fail with ClassCastException rather than the missing-view message.
      return new ItemSidekickBinding((ConstraintLayout) rootView, actionsWidget, blurLayerImageview,
          descriptionTextview, gradientImageview, guideline2, guideline3, labelTextview, logoImageview,
          sidekickImageview, sidekickSquareImageview, titleTextview);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName renders it
    // as a package:type/entry string ending in, for example, id/title_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
