/*
 * Binds one channel list item: a ConstraintLayout root holding a name text view and a web-link
 * image view. inflate parses the layout and forwards the root to bind. bind resolves both children
 * by ID and returns a binding only when both exist; otherwise it throws a NullPointerException
 * naming the first missing ID.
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

public final class AllChannelItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView channelNameItemTextview;

  @NonNull
  public final AppCompatImageView webLinkImageview;

  private AllChannelItemBinding(@NonNull ConstraintLayout rootView,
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
  public static AllChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parsing against parent without attaching gives the root layout parameters from that parent.
    // attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.all_channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllChannelItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The name view is looked up before the web-link view, so if both are absent the error reports
    // channel_name_item_textview.
    missingId: {
      id = R.id.channel_name_item_textview;
      AppCompatTextView channelNameItemTextview = ViewBindings.findChildViewById(rootView, id);
      if (channelNameItemTextview == null) {
        break missingId;
      }

      id = R.id.web_link_imageview;
      AppCompatImageView webLinkImageview = ViewBindings.findChildViewById(rootView, id);
      if (webLinkImageview == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast, which runs
      // only after both lookups succeed.
      return new AllChannelItemBinding((ConstraintLayout) rootView, channelNameItemTextview,
          webLinkImageview);
    }
    // id still holds the ID of the lookup that broke out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
