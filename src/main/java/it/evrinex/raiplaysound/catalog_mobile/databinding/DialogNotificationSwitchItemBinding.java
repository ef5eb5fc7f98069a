/*
 * Binds the dialog_notification_switch_item layout: four plain child views plus an included
 * switch_layout, which is wrapped in its own DialogSwitchItemBinding. inflate creates the tree and
 * passes it to bind, which looks up each child in order, binds the nested layout and only then
 * builds the object. A missing child at either level ends in a NullPointerException naming the
 * absent id, so a returned instance holds every view, including the nested label and switch.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class DialogNotificationSwitchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView descriptionTextview;

  @NonNull
  public final AppCompatImageView notificationDisableImageview;

  @NonNull
  public final AppCompatTextView notificationDisableTextview;

  /**
   * Setting visibility on this Group applies it to every view the Group references in the layout,
   * so those views can be shown or hidden as one.
   */
  @NonNull
  public final Group notificationDisabledGroup;

  /**
   * A nested binding rather than a View: its label and switch are reached as
   * switchLayout.labelTextview and switchLayout.switcher, and switchLayout.getRoot() is the
   * included view.
   */
  @NonNull
  public final DialogSwitchItemBinding switchLayout;

  private DialogNotificationSwitchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView descriptionTextview,
      @NonNull AppCompatImageView notificationDisableImageview,
      @NonNull AppCompatTextView notificationDisableTextview,
      @NonNull Group notificationDisabledGroup, @NonNull DialogSwitchItemBinding switchLayout) {
    this.rootView = rootView;
    this.descriptionTextview = descriptionTextview;
    this.notificationDisableImageview = notificationDisableImageview;
    this.notificationDisableTextview = notificationDisableTextview;
    this.notificationDisabledGroup = notificationDisabledGroup;
    this.switchLayout = switchLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationSwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. When attachToParent is true, parent must be non-null
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_notification_switch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationSwitchItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.description_textview;
      AppCompatTextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.notification_disable_imageview;
      AppCompatImageView notificationDisableImageview = ViewBindings.findChildViewById(rootView, id);
      if (notificationDisableImageview == null) {
        break missingId;
      }

      id = R.id.notification_disable_textview;
      AppCompatTextView notificationDisableTextview = ViewBindings.findChildViewById(rootView, id);
      if (notificationDisableTextview == null) {
        break missingId;
      }

      id = R.id.notification_disabled_group;
      Group notificationDisabledGroup = ViewBindings.findChildViewById(rootView, id);
      if (notificationDisabledGroup == null) {
        break missingId;
      }

      id = R.id.switch_layout;
      // Looked up as a plain View because the included layout is bound separately in the next
      // step.
      View switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }
      // The nested bind repeats the lookup inside switchLayout and can throw for label_textview or
      // switcher; the error then names that inner id rather than switch_layout. Its root must also
      // be a ConstraintLayout.
      DialogSwitchItemBinding binding_switchLayout = DialogSwitchItemBinding.bind(switchLayout);

      return new DialogNotificationSwitchItemBinding((ConstraintLayout) rootView,
          descriptionTextview, notificationDisableImageview, notificationDisableTextview,
          notificationDisabledGroup, binding_switchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
