/*
 * Binds one inflated layout to typed fields: inflate builds the view tree and passes it to bind,
 * which looks up the card and the web view by id and returns a binding holding them, or throws
 * naming the first id it could not find. All fields are final, so a binding is fixed once bind
 * returns.
 */
package it.evrinex.custom_dialog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.custom_dialog_mobile.R;

public final class FragmentRaiCustomDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardWebview;

  @NonNull
  public final WebView webview;

  private FragmentRaiCustomDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardWebview, @NonNull WebView webview) {
    this.rootView = rootView;
    this.cardWebview = cardWebview;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRaiCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRaiCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout params suited to parent
    // without attaching it; attachToParent true with a null parent then fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_rai_custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRaiCustomDialogBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    missingId: {
      // Lookups run in field order, so with both views absent the card's id is the one reported.
      id = R.id.card_webview;
      CardView cardWebview = ViewBindings.findChildViewById(rootView, id);
      if (cardWebview == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new FragmentRaiCustomDialogBinding((ConstraintLayout) rootView, cardWebview, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
