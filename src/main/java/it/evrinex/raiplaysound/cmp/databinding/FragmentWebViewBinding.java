/*
 * Wraps the views of the fragment_web_view layout: a ConstraintLayout root holding a background
 * FrameLayout, a CardView, a ProgressBar and a WebView. Either inflate overload creates the view
 * tree and hands it to bind, which looks up the four children by ID and stores them in public
 * final fields. bind can also be called directly on a root the caller already has. bind never
 * returns null: it returns a fully populated binding or throws, so callers can use every field
 * without null checks.
 */
package it.evrinex.raiplaysound.cmp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.cmp.R;

public final class FragmentWebViewBinding implements ViewBinding {
  /**
   * Root of the bound layout, kept private and exposed only through getRoot; bind requires it to
   * be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout backgroundLayer;

  @NonNull
  public final CardView cardWebview;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final WebView webview;

  private FragmentWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout backgroundLayer, @NonNull CardView cardWebview,
      @NonNull ProgressBar progress, @NonNull WebView webview) {
    this.rootView = rootView;
    this.backgroundLayer = backgroundLayer;
    this.cardWebview = cardWebview;
    this.progress = progress;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is created detached, and its own layout
    // attributes are not resolved into LayoutParams from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only uses parent to build matching LayoutParams; attaching
    // happens explicitly below, so the root is added at most once.
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // not found; the method returns only from inside the block, once all four views exist.
    missingId: {
      id = R.id.background_layer;
      FrameLayout backgroundLayer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayer == null) {
        break missingId;
      }

      id = R.id.card_webview;
      CardView cardWebview = ViewBindings.findChildViewById(rootView, id);
      if (cardWebview == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a ConstraintLayout, even
      // when all children were found.
      return new FragmentWebViewBinding((ConstraintLayout) rootView, backgroundLayer, cardWebview,
          progress, webview);
    }
    // Example: if card_webview is absent, id still equals R.id.card_webview here, and
    // getResourceName turns that integer into its package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
