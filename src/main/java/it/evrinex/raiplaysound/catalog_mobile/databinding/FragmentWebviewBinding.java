/*
 * Wraps the web view screen: a close image, a WebView and a progress bar, all under a
 * ConstraintLayout root. inflate builds the layout and delegates to bind, which requires all three
 * children and throws with the resource name of the first one missing. On success, the private
 * constructor keeps them in final fields for the caller.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView alBtnClose;

  @NonNull
  public final WebView mainWebview;

  @NonNull
  public final ProgressBar webviewProgressbar;

  private FragmentWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView alBtnClose, @NonNull WebView mainWebview,
      @NonNull ProgressBar webviewProgressbar) {
    this.rootView = rootView;
    this.alBtnClose = alBtnClose;
    this.mainWebview = mainWebview;
    this.webviewProgressbar = webviewProgressbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent to get its layout params but never lets the inflater attach; addView
    // below runs only when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    int id;
    // The children are checked in the order al_btn_close, main_webview, webview_progressbar. A
    // break leaves id at the first one absent, which the code after the block turns into the error
    // message.
    missingId: {
      id = R.id.al_btn_close;
      AppCompatImageView alBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (alBtnClose == null) {
        break missingId;
      }

      id = R.id.main_webview;
      WebView mainWebview = ViewBindings.findChildViewById(rootView, id);
      if (mainWebview == null) {
        break missingId;
      }

      id = R.id.webview_progressbar;
      ProgressBar webviewProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (webviewProgressbar == null) {
        break missingId;
      }

      return new FragmentWebviewBinding((ConstraintLayout) rootView, alBtnClose, mainWebview,
          webviewProgressbar);
    }
    // Turns the numeric ID into its resource name, so the exception reads as a layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
