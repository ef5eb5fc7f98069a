/*
 * Binds the activity_access layout to typed fields for a close button, a loading layer, a tab
 * strip and a view pager. inflate builds the view tree and passes it to bind, which fetches the
 * four children by id in that order and either returns a binding or throws naming the first id not
 * found.
 */
package it.evrinex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import it.evrinex.login.R;

public final class ActivityAccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final FrameLayout loadingLayer;

  @NonNull
  public final TabLayout tabAccess;

  @NonNull
  public final ViewPager2 vpAccess;

  private ActivityAccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull FrameLayout loadingLayer,
      @NonNull TabLayout tabAccess, @NonNull ViewPager2 vpAccess) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.loadingLayer = loadingLayer;
    this.tabAccess = tabAccess;
    this.vpAccess = vpAccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no layout params are generated for the root from a parent and it
   * stays detached.
   */
  @NonNull
  public static ActivityAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so attaching happens only through the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccessBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.close_button;
      // ViewBindings.findChildViewById returns null when no matching view is found, and that null
      // is what each check below tests.
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.loading_layer;
      FrameLayout loadingLayer = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayer == null) {
        break missingId;
      }

      id = R.id.tab_access;
      TabLayout tabAccess = ViewBindings.findChildViewById(rootView, id);
      if (tabAccess == null) {
        break missingId;
      }

      id = R.id.vp_access;
      ViewPager2 vpAccess = ViewBindings.findChildViewById(rootView, id);
      if (vpAccess == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityAccessBinding((ConstraintLayout) rootView, closeButton, loadingLayer,
          tabAccess, vpAccess);
    }
    // getResourceName turns the failed id into its resource name for the message; for example, a
    // missing view pager reports the vp_access entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
