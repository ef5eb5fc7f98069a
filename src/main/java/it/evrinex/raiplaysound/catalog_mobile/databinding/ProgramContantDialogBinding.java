/*
 * Binds the views of the program_contant_dialog layout: a title text and four image-and-text pairs
 * under a ConstraintLayout root. The inflate overloads inflate that layout and pass the result to
 * bind, and bind can also be called directly on a view inflated elsewhere. bind resolves all nine
 * children by id before constructing anything. Either a fully populated binding is returned, or a
 * NullPointerException names the first missing id.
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

public final class ProgramContantDialogBinding implements ViewBinding {
  /**
   * Private root of the dialog layout; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView mailImageview;

  @NonNull
  public final AppCompatTextView mailTextview;

  @NonNull
  public final AppCompatImageView phoneImageview;

  @NonNull
  public final AppCompatTextView phoneTextview;

  @NonNull
  public final AppCompatImageView smsImageview;

  @NonNull
  public final AppCompatTextView smsTextview;

  @NonNull
  public final AppCompatTextView titleTextview;

  @NonNull
  public final AppCompatImageView whatsappImageview;

  @NonNull
  public final AppCompatTextView whatsappTextview;

  /**
   * Receives already-checked views from bind; it stores each reference and performs no lookups of
   * its own.
   */
  private ProgramContantDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView mailImageview, @NonNull AppCompatTextView mailTextview,
      @NonNull AppCompatImageView phoneImageview, @NonNull AppCompatTextView phoneTextview,
      @NonNull AppCompatImageView smsImageview, @NonNull AppCompatTextView smsTextview,
      @NonNull AppCompatTextView titleTextview, @NonNull AppCompatImageView whatsappImageview,
      @NonNull AppCompatTextView whatsappTextview) {
    this.rootView = rootView;
    this.mailImageview = mailImageview;
    this.mailTextview = mailTextview;
    this.phoneImageview = phoneImageview;
    this.phoneTextview = phoneTextview;
    this.smsImageview = smsImageview;
    this.smsTextview = smsTextview;
    this.titleTextview = titleTextview;
    this.whatsappImageview = whatsappImageview;
    this.whatsappTextview = whatsappTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramContantDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramContantDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the dialog root. Attaching is left to the
    // addView step, which runs only when attachToParent is true and then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.program_contant_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramContantDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id before searching, so a break leaves id pointing at the failing view
    // and later steps are skipped. For example, a layout missing sms_textview passes the first
    // five checks and reports sms_textview, even if later views are also absent.
    missingId: {
      id = R.id.mail_imageview;
      AppCompatImageView mailImageview = ViewBindings.findChildViewById(rootView, id);
      if (mailImageview == null) {
        break missingId;
      }

      id = R.id.mail_textview;
      AppCompatTextView mailTextview = ViewBindings.findChildViewById(rootView, id);
      if (mailTextview == null) {
        break missingId;
      }

      id = R.id.phone_imageview;
      AppCompatImageView phoneImageview = ViewBindings.findChildViewById(rootView, id);
      if (phoneImageview == null) {
        break missingId;
      }

      id = R.id.phone_textview;
      AppCompatTextView phoneTextview = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextview == null) {
        break missingId;
      }

      id = R.id.sms_imageview;
      AppCompatImageView smsImageview = ViewBindings.findChildViewById(rootView, id);
      if (smsImageview == null) {
        break missingId;
      }

      id = R.id.sms_textview;
      AppCompatTextView smsTextview = ViewBindings.findChildViewById(rootView, id);
      if (smsTextview == null) {
        break missingId;
      }

      // R.id.title_textview is the same resource id the other layouts here use. The lookup is
      // scoped to this rootView, so it resolves to this dialog's own title view.
      id = R.id.title_textview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.whatsapp_imageview;
      AppCompatImageView whatsappImageview = ViewBindings.findChildViewById(rootView, id);
      if (whatsappImageview == null) {
        break missingId;
      }

      id = R.id.whatsapp_textview;
      AppCompatTextView whatsappTextview = ViewBindings.findChildViewById(rootView, id);
      if (whatsappTextview == null) {
        break missingId;
      }

      // Only reached when all nine lookups succeeded; the root cast throws ClassCastException if
      // the view passed to bind is not a ConstraintLayout.
      return new ProgramContantDialogBinding((ConstraintLayout) rootView, mailImageview,
          mailTextview, phoneImageview, phoneTextview, smsImageview, smsTextview, titleTextview,
          whatsappImageview, whatsappTextview);
    }
    // getResourceName converts the id to its package:type/entry form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
