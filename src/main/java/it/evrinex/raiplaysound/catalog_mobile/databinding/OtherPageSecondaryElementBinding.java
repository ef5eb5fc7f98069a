/*
 * Binds the other_page_secondary_element layout and gives callers its channel name text view and
 * its web link image view. The inflate overloads produce the layout and delegate to bind. bind
 * looks up both children by id and builds the binding only when both are present; if either is
 * missing, it throws and names the id.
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

public final class OtherPageSecondaryElementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView channelNameItemTextview;

  @NonNull
  public final AppCompatImageView webLinkImageview;

  private OtherPageSecondaryElementBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView channelNameItemTextview,
      @NonNull AppCompatImageView webLinkImageview) {
    this.rootView = rootView;
    this.channelNameItemTextview = channelNameItemTextview;
    this.webLinkImageview = webLinkImageview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherPageSecondaryElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherPageSecondaryElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps root as the inflated layout rather than the parent, while
    // still letting the inflater apply the root's layout params. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.other_page_secondary_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherPageSecondaryElementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // channel_name_item_textview is checked first, so if both views are missing, the message
      // names it rather than web_link_imageview.
      AppCompatTextView channelNameItemTextview = ViewBindings.findChildViewById(rootView, R.id.channel_name_item_textview);
      if (channelNameItemTextview == null) {
        id = R.id.channel_name_item_textview;
        break missingId;
      }

      AppCompatImageView webLinkImageview = ViewBindings.findChildViewById(rootView, R.id.web_link_imageview);
      if (webLinkImageview == null) {
        id = R.id.web_link_imageview;
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new OtherPageSecondaryElementBinding((ConstraintLayout) rootView,
          channelNameItemTextview, webLinkImageview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
