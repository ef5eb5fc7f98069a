/*
 * Wraps the fragment_clock_alarm layout and exposes twenty of its views: seven weekday buttons;
 * enable, unable and reset buttons; hour, minute and two_points text views; a repeat checkbox; a
 * channel list; two linear layouts; a loading bar; a constraint Group; and an included page header
 * held as its own PageHeaderBinding. inflate builds the tree and passes its root to bind. bind
 * looks up all twenty by id, in alphabetical order of id, and returns the holder only when every
 * one is found. Any absent view stops the lookup and raises an exception naming that id.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class FragmentClockAlarmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final RecyclerView channelsRecyclerview;

  @NonNull
  public final LinearLayout clockLayout;

  /**
   * Ten fields have type AppCompatButton, so a swap among them in the constructor call compiles
   * but binds the wrong buttons; the argument order in bind must match the parameter order
   * exactly.
   */
  @NonNull
  public final AppCompatButton enableButton;

  @NonNull
  public final AppCompatButton fridayButton;

  /**
   * hourTextview, minuteTextview and twoPointsTextview are all AppCompatTextView, so the same
   * ordering care applies to them.
   */
  @NonNull
  public final AppCompatTextView hourTextview;

  @NonNull
  public final ProgressBar loadingProgressbar;

  @NonNull
  public final AppCompatTextView minuteTextview;

  @NonNull
  public final AppCompatButton mondayButton;

  /**
   * Unlike the other fields, pageHeader is a nested binding built from the included view, not the
   * view itself.
   */
  @NonNull
  public final it.evrinex.raiplaysound.catalog_mobile.databinding.PageHeaderBinding pageHeader;

  @NonNull
  public final CheckBox repeatAlarmCheckbox;

  @NonNull
  public final AppCompatButton resetButton;

  @NonNull
  public final AppCompatButton saturdayButton;

  @NonNull
  public final AppCompatButton sundayButton;

  @NonNull
  public final AppCompatButton thursdayButton;

  @NonNull
  public final AppCompatButton tuesdayButton;

  @NonNull
  public final AppCompatTextView twoPointsTextview;

  /**
   * Group is a ConstraintLayout helper; it is looked up by id like any other child and must be
   * present.
   */
  @NonNull
  public final Group uiGroup;

  @NonNull
  public final AppCompatButton unableButton;

  @NonNull
  public final AppCompatButton wednesdayButton;

  /**
   * Takes twenty-one parameters: the root, followed by the twenty views in the same order as the
   * fields and as the lookups in bind.
   */
  private FragmentClockAlarmBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull RecyclerView channelsRecyclerview,
      @NonNull LinearLayout clockLayout, @NonNull AppCompatButton enableButton,
      @NonNull AppCompatButton fridayButton, @NonNull AppCompatTextView hourTextview,
      @NonNull ProgressBar loadingProgressbar, @NonNull AppCompatTextView minuteTextview,
      @NonNull AppCompatButton mondayButton,
      @NonNull it.evrinex.raiplaysound.catalog_mobile.databinding.PageHeaderBinding pageHeader,
      @NonNull CheckBox repeatAlarmCheckbox, @NonNull AppCompatButton resetButton,
      @NonNull AppCompatButton saturdayButton, @NonNull AppCompatButton sundayButton,
      @NonNull AppCompatButton thursdayButton, @NonNull AppCompatButton tuesdayButton,
      @NonNull AppCompatTextView twoPointsTextview, @NonNull Group uiGroup,
      @NonNull AppCompatButton unableButton, @NonNull AppCompatButton wednesdayButton) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.channelsRecyclerview = channelsRecyclerview;
    this.clockLayout = clockLayout;
    this.enableButton = enableButton;
    this.fridayButton = fridayButton;
    this.hourTextview = hourTextview;
    this.loadingProgressbar = loadingProgressbar;
    this.minuteTextview = minuteTextview;
    this.mondayButton = mondayButton;
    this.pageHeader = pageHeader;
    this.repeatAlarmCheckbox = repeatAlarmCheckbox;
    this.resetButton = resetButton;
    this.saturdayButton = saturdayButton;
    this.sundayButton = sundayButton;
    this.thursdayButton = thursdayButton;
    this.tuesdayButton = tuesdayButton;
    this.twoPointsTextview = twoPointsTextview;
    this.uiGroup = uiGroup;
    this.unableButton = unableButton;
    this.wednesdayButton = wednesdayButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so layout parameters from a parent are not applied to the
   * root.
   */
  @NonNull
  public static FragmentClockAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClockAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the call returns its own root; attaching is done
    // separately and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_clock_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated fragment_clock_alarm tree, not only one from inflate; the view
   * passed in becomes the root.
   */
  @NonNull
  public static FragmentClockAlarmBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be named in the exception.
    int id;
    // Each lookup sets id first, then breaks to the throw on null; because ids are checked
    // alphabetically, a layout missing both hour_textview and wednesday_button reports
    // hour_textview.
    missingId: {
      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.channels_recyclerview;
      RecyclerView channelsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (channelsRecyclerview == null) {
        break missingId;
      }

      id = R.id.clock_layout;
      LinearLayout clockLayout = ViewBindings.findChildViewById(rootView, id);
      if (clockLayout == null) {
        break missingId;
      }

      id = R.id.enable_button;
      AppCompatButton enableButton = ViewBindings.findChildViewById(rootView, id);
      if (enableButton == null) {
        break missingId;
      }

      id = R.id.friday_button;
      AppCompatButton fridayButton = ViewBindings.findChildViewById(rootView, id);
      if (fridayButton == null) {
        break missingId;
      }

      id = R.id.hour_textview;
      AppCompatTextView hourTextview = ViewBindings.findChildViewById(rootView, id);
      if (hourTextview == null) {
        break missingId;
      }

      id = R.id.loading_progressbar;
      ProgressBar loadingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressbar == null) {
        break missingId;
      }

      id = R.id.minute_textview;
      AppCompatTextView minuteTextview = ViewBindings.findChildViewById(rootView, id);
      if (minuteTextview == null) {
        break missingId;
      }

      id = R.id.monday_button;
      AppCompatButton mondayButton = ViewBindings.findChildViewById(rootView, id);
      if (mondayButton == null) {
        break missingId;
      }

      id = R.id.page_header;
      // The included header is fetched as a plain View because bind needs it only to build the
      // nested binding.
      View pageHeader = ViewBindings.findChildViewById(rootView, id);
      if (pageHeader == null) {
        break missingId;
      }
      // Built before the remaining lookups, so a later missing view discards this nested binding
      // along with the rest.
      it.evrinex.raiplaysound.catalog_mobile.databinding.PageHeaderBinding binding_pageHeader = it.evrinex.raiplaysound.catalog_mobile.databinding.PageHeaderBinding.bind(pageHeader);

      id = R.id.repeat_alarm_checkbox;
      CheckBox repeatAlarmCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (repeatAlarmCheckbox == null) {
        break missingId;
      }

      id = R.id.reset_button;
      AppCompatButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.saturday_button;
      AppCompatButton saturdayButton = ViewBindings.findChildViewById(rootView, id);
      if (saturdayButton == null) {
        break missingId;
      }

      id = R.id.sunday_button;
      AppCompatButton sundayButton = ViewBindings.findChildViewById(rootView, id);
      if (sundayButton == null) {
        break missingId;
      }

      id = R.id.thursday_button;
      AppCompatButton thursdayButton = ViewBindings.findChildViewById(rootView, id);
      if (thursdayButton == null) {
        break missingId;
      }

      id = R.id.tuesday_button;
      AppCompatButton tuesdayButton = ViewBindings.findChildViewById(rootView, id);
      if (tuesdayButton == null) {
        break missingId;
      }

      id = R.id.two_points_textview;
      AppCompatTextView twoPointsTextview = ViewBindings.findChildViewById(rootView, id);
      if (twoPointsTextview == null) {
        break missingId;
      }

      id = R.id.ui_group;
      // Assigning to Group casts the found view, so a view of another class under ui_group throws
      // ClassCastException instead of breaking out.
      Group uiGroup = ViewBindings.findChildViewById(rootView, id);
      if (uiGroup == null) {
        break missingId;
      }

      id = R.id.unable_button;
      AppCompatButton unableButton = ViewBindings.findChildViewById(rootView, id);
      if (unableButton == null) {
        break missingId;
      }

      id = R.id.wednesday_button;
      AppCompatButton wednesdayButton = ViewBindings.findChildViewById(rootView, id);
      if (wednesdayButton == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast requires the inflated root to be
      // a ConstraintLayout.
      return new FragmentClockAlarmBinding((ConstraintLayout) rootView, buttonLayout,
          channelsRecyclerview, clockLayout, enableButton, fridayButton, hourTextview,
          loadingProgressbar, minuteTextview, mondayButton, binding_pageHeader,
          repeatAlarmCheckbox, resetButton, saturdayButton, sundayButton, thursdayButton,
          tuesdayButton, twoPointsTextview, uiGroup, unableButton, wednesdayButton);
    }
    // id still holds the last id tried, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
