/*
 * Lets the user pick an alarm time and a live channel, both kept in the private preferences file
 * sveglia. onCreateView inflates and binds the views. onActivityCreated must come after it, since
 * it touches those views; it reads the saved hour, minute and channel into item, shows them and
 * wires the clicks. Picking a time changes only item. The status button writes item to
 * preferences, reschedules through AlarmReceiver and marks the alarm active, while the disable
 * button clears the preferences and cancels the alarm. updateButton reads the ALARM_STATUS flag to
 * style the status button and to show or hide the disable button.
 */
package it.dorviza.fragment;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.adapters.ChannelAdapterAlarm;
import it.dorviza.alarm.ShowAlarmJob;
import it.dorviza.model.AlarmItem;
import it.dorviza.receiver.AlarmReceiver;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.views.LinearLayoutManagerFixed;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class AlarmFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = AlarmFragment.class.getSimpleName();
    /**
     * The preference file and its keys: hour, minutes and channel are stored as ints, and
     * ALARM_STATUS is a boolean that only saveAlarm sets.
     */
    public static final String SHARED_NAME = "sveglia";
    public static final String SAVE_HOUR = "ora";
    public static final String SAVE_MINUTES = "minuti";
    public static final String SAVE_CHANNEL = "canale";
    public static final String ALARM_STATUS = "alarm_status";

    @BindView(R.id.alarm_back)
    ImageButton alarmBack;
    @BindView(R.id.text_view_hour)
    TextView textViewHour;
    @BindView(R.id.text_view_minutes)
    TextView textViewMinutes;
    @BindView(R.id.list_channel_alarm)
    RecyclerView listChannelAlarm;
    @BindView(R.id.buttonStatus)
    AppCompatButton buttonStatus;
    @BindView(R.id.buttonDisable)
    AppCompatButton buttonDisable;
    @BindView(R.id.viewShadow)
    View viewShadow;

    /**
     * Working copy of the alarm, loaded from preferences and edited by the time picker; it reaches
     * preferences only through saveAlarm.
     */
    private AlarmItem item = new AlarmItem();
    private ResponseChannelsDetails channelsDetails;
    private SharedPreferences prefs;
    private AlarmReceiver alarmReceiver;
    private Handler handler = new Handler();
    private ChannelAdapterAlarm channelAdapterAlarm;

    public static AlarmFragment newInstance() {
        return new AlarmFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Drops child views that are still animating out of the container before the new layout is
        // inflated.
        if (container != null)
            container.clearDisappearingChildren();
        View view = inflater.inflate(R.layout.fragment_alarm, container, false);
        ButterKnife.bind(this, view);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            viewShadow.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Context context = getContext();
        // Without an attached fragment and a context, nothing is loaded, prefs stays null and no
        // listener is set, so the buttons do nothing.
        if (!isAdded() || context == null)
            return;

        alarmReceiver = new AlarmReceiver();
        prefs = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        // The defaults apply when a key is missing, as after deleteAlarm clears the file: 7, 0 and
        // channel 0 show as 07:00 on the first channel.
        int hour = prefs.getInt(SAVE_HOUR, 7);
        int minutes = prefs.getInt(SAVE_MINUTES, 0);
        int channel = prefs.getInt(SAVE_CHANNEL, 0);
        item.setHour(hour);
        item.setMinutes(minutes);
        item.setChannel(channel);
        updateLabel();
        // Tapping either the hour label or the minutes label opens the same time picker.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime();
            }
        };
        textViewHour.setOnClickListener(clickListener);
        textViewMinutes.setOnClickListener(clickListener);

        listChannelAlarm.setHasFixedSize(true);
        // phones have portrait LinearLayoutManager
        if (getResources().getBoolean(R.bool.isTablet)
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // tablets in landscape have GridLayoutManager
            GridLayoutManager sLayoutManager = new GridLayoutManager(context, 3);
            listChannelAlarm.setLayoutManager(sLayoutManager);
        } else {
            // use a linear layout manager
            LinearLayoutManagerFixed sLayoutManager = new LinearLayoutManagerFixed(context);
            listChannelAlarm.setLayoutManager(sLayoutManager);
        }

        // The channels come from the shared Singleton. If it has no channel details or no dirette
        // list, no adapter is created, and saveAlarm later returns without saving.
        channelsDetails = Singleton.getInstance().getResponseChannelsDetails();
        if (channelsDetails != null) {
                ArrayList<ResponseChannelsDetails.Dirette> dirette = channelsDetails.getDirette();
            if (dirette != null) {
            // The saved channel index is passed to the adapter together with the channel list.
            channelAdapterAlarm = new ChannelAdapterAlarm(context, dirette, item.getChannel());
            listChannelAlarm.setAdapter(channelAdapterAlarm);
            }
        }
        alarmBack.setOnClickListener(this);
        buttonDisable.setOnClickListener(this);
        buttonStatus.setOnClickListener(this);
        // Runs last, so the status button reflects the stored ALARM_STATUS flag as soon as the
        // screen opens.
        updateButton();
    }

    /**
     * Zero-pads each value to two digits, so hour 7 and minute 5 read 07 and 05. A label that is
     * not bound is skipped.
     */
    private void updateLabel() {
        if (item != null) {
            if (textViewHour != null)
                textViewHour.setText(String.format("%02d", item.getHour()));
            if (textViewMinutes != null)
                textViewMinutes.setText(String.format("%02d", item.getMinutes()));
        }
    }

    private void pickTime() {
        // The chosen time updates only item and the labels; nothing is written until the status
        // button is pressed.
        TimePickerDialog.OnTimeSetListener timePickerDialogListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {
                if (item != null) {

                    item.setHour(hourOfDay);
                    item.setMinutes(minutes);
                }

                updateLabel();
            }
        };

        Context context = getContext();
        // On Samsung devices running API 21 or 22, the dialog is built on a Holo light dialog
        // theme instead of the fragment's own context theme.
        if (isBrokenSamsungDevice()) {
            context = new ContextThemeWrapper(getContext(), android.R.style.Theme_Holo_Light_Dialog);
        }

        // The dialog opens at item's current time, in 24-hour mode.
        TimePickerDialog timePickerDialog = new TimePickerDialog(context,
                timePickerDialogListener, item.getHour(), item.getMinutes(), true);

        try {
            // If the window token is no longer valid, show throws BadTokenException and the dialog
            // is simply not shown.
            timePickerDialog.show();
        } catch (WindowManager.BadTokenException e) {
            // ignored
        }
    }

    // Samsung devices on Lollipop need a Holo themed time picker
    private boolean isBrokenSamsungDevice() {
        return (StringUtils.equalsIgnoreCase(Build.MANUFACTURER, "samsung")
                && isBetweenAndroidVersions(
                android.os.Build.VERSION_CODES.LOLLIPOP,
                android.os.Build.VERSION_CODES.LOLLIPOP_MR1));
    }

    /**
     * Both bounds are inclusive, so min 21 and max 22 match exactly those two SDK levels.
     */
    private boolean isBetweenAndroidVersions(int min, int max) {
        return Build.VERSION.SDK_INT >= min
                && Build.VERSION.SDK_INT <= max;
    }


    private void setAlarm(AlarmItem alarm) {
        // set the alarm
        try {
            ShowAlarmJob showAlarmJob = new ShowAlarmJob(alarm);
            showAlarmJob.scheduleJob(getContext());
        } catch (Throwable t) {
        }
    }

    /**
     * Requires the host to be a MainActivity, and returns quietly when the fragment is detached.
     */
    private void goBack() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null)
            return;
        activity.popBackStack();
    }

    @Override
    public void onClick(View v) {
        // Save and disable both leave the screen through goBack when a context exists.
        // updateButton then restyles the buttons from the flag they just wrote or cleared.
        switch (v.getId()) {
            case R.id.alarm_back:
                goBack();
                break;
            case R.id.buttonDisable:
                deleteAlarm();
                updateButton();
                break;
            case R.id.buttonStatus:
                saveAlarm();
                updateButton();
                break;
        }
    }

    /**
     * Needs the adapter and the channel list built in onActivityCreated; without them nothing is
     * saved.
     */
    private void saveAlarm() {
        if (item == null || channelAdapterAlarm == null || channelsDetails == null)
            return;

        item.setActive(true);

        // The selection must index into dirette. With three channels, 0 to 2 pass, while a
        // negative value or 3 returns before anything is written.
        int selected = channelAdapterAlarm.getSelected();
        if (selected < 0 || selected >= channelsDetails.getDirette().size())
            return;
        item.setChannel(selected);

        // clear removes every key, ALARM_STATUS included, before the three values are written, so
        // no stale entry survives. apply updates the in-memory preferences at once, so any later
        // read of this file already sees the new values.
        prefs.edit().clear()
                .putInt(SAVE_HOUR, item.getHour())
                .putInt(SAVE_MINUTES, item.getMinutes())
                .putInt(SAVE_CHANNEL, item.getChannel())
                .apply();

        Context context = getContext();
        if (context != null) {
            // The existing alarm is cancelled before setAlarm is called, and the active flag is
            // stored only on this branch, where a context exists.
            alarmReceiver.cancelAlarm(context);
            alarmReceiver.setAlarm(context);
            prefs.edit().putBoolean(ALARM_STATUS, true).apply();
            UserInfoActivity.alarmSet(getActivity(), true);
            goBack();
        }
    }

    private void deleteAlarm() {
        // Clearing the file also drops ALARM_STATUS, so updateButton afterwards shows the set
        // state, and a later visit starts from 07:00 on channel 0.
        prefs.edit().clear().apply();
        Context context = getContext();
        if (context != null) {
            alarmReceiver.cancelAlarm(context);
            UserInfoActivity.alarmSet(getActivity(), false);
            goBack();
        }

    }

    private void updateButton() {
        // prefs must already be set, which onActivityCreated does before it wires the buttons. An
        // active alarm gets the grey update style and a visible disable button; otherwise the blue
        // set style shows and disable is hidden.
        if (prefs.getBoolean(ALARM_STATUS, false)) {
            buttonDisable.setVisibility(View.VISIBLE);
            buttonStatus.setText(getString(R.string.alarm_update));
            buttonStatus.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_border_grey_alarm));
            buttonStatus.setTextAppearance(getContext(), R.style.KarlaBold_GreyAlarm);
        } else {
            buttonDisable.setVisibility(View.GONE);
            buttonStatus.setText(getString(R.string.alarm_set));
            buttonStatus.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_border_blue));
            buttonStatus.setTextAppearance(getContext(), R.style.KarlaBold_Blue_17);
        }
    }

}
