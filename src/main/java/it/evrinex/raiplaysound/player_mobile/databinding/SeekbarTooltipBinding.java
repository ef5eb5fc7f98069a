/*
 * Binds a tooltip layout whose root is a ConstraintLayout holding an arrow view and a text view.
 * This layout has its own root: inflate creates it detached, optionally adds it to a parent, and
 * bind checks the children under that root. PlayerSeekbarBinding reuses bind on the tooltip view
 * it finds in its own layout.
 */
package it.evrinex.raiplaysound.player_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.player_mobile.R;

public final class SeekbarTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, exposed a second time under the root's own ID name.
   */
  @NonNull
  public final ConstraintLayout customSeekbarTooltipLayout;

  @NonNull
  public final View tooltipArrowView;

  @NonNull
  public final TextView tooltipTextview;

  private SeekbarTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout customSeekbarTooltipLayout, @NonNull View tooltipArrowView,
      @NonNull TextView tooltipTextview) {
    this.rootView = rootView;
    this.customSeekbarTooltipLayout = customSeekbarTooltipLayout;
    this.tooltipArrowView = tooltipArrowView;
    this.tooltipTextview = tooltipTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekbarTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tooltip with no parent; the caller must add getRoot() to a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekbarTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false even when attaching, so the returned view is the tooltip
    // root itself rather than the parent; passing parent still lets the root's layout parameters
    // be created for that parent type, and the root is added below by hand.
    View root = inflater.inflate(R.layout.seekbar_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekbarTooltipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast, not looked up: a root that is not a ConstraintLayout fails here with a
      // ClassCastException rather than the missing-ID exception.
      ConstraintLayout customSeekbarTooltipLayout = (ConstraintLayout) rootView;

      id = R.id.tooltip_arrow_view;
      View tooltipArrowView = ViewBindings.findChildViewById(rootView, id);
      if (tooltipArrowView == null) {
        break missingId;
      }

      id = R.id.tooltip_textview;
      TextView tooltipTextview = ViewBindings.findChildViewById(rootView, id);
      if (tooltipTextview == null) {
        break missingId;
      }

      return new SeekbarTooltipBinding((ConstraintLayout) rootView, customSeekbarTooltipLayout,
          tooltipArrowView, tooltipTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
