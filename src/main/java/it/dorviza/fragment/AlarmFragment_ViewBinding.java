/*
 * Wires seven fields of AlarmFragment to views of its inflated layout; ButterKnife.bind in the
 * fragment's onCreateView creates this binder, and unbind sets every field back to null. Six
 * fields are cast to their declared widget types, while viewShadow is a plain View and needs no
 * cast.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;

public class AlarmFragment_ViewBinding implements Unbinder {
    private AlarmFragment target;

    public AlarmFragment_ViewBinding(AlarmFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type,
        // and names the field in the message. A layout change therefore shows up at bind time
        // rather than as a null later.
        target.alarmBack = Utils.findRequiredViewAsType(source, R.id.alarm_back, "field 'alarmBack'", ImageButton.class);
        target.textViewHour = Utils.findRequiredViewAsType(source, R.id.text_view_hour, "field 'textViewHour'", TextView.class);
        target.textViewMinutes = Utils.findRequiredViewAsType(source, R.id.text_view_minutes, "field 'textViewMinutes'", TextView.class);
        target.listChannelAlarm = Utils.findRequiredViewAsType(source, R.id.list_channel_alarm, "field 'listChannelAlarm'", RecyclerView.class);
        target.buttonStatus = Utils.findRequiredViewAsType(source, R.id.buttonStatus, "field 'buttonStatus'", AppCompatButton.class);
        target.buttonDisable = Utils.findRequiredViewAsType(source, R.id.buttonDisable, "field 'buttonDisable'", AppCompatButton.class);
        target.viewShadow = Utils.findRequiredView(source, R.id.viewShadow, "field 'viewShadow'");
    }

    @Override
    public void unbind() {
        AlarmFragment target = this.target;
        // Only the first unbind succeeds; the target is cleared before its fields, so a repeat
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.alarmBack = null;
        target.textViewHour = null;
        target.textViewMinutes = null;
        target.listChannelAlarm = null;
        target.buttonStatus = null;
        target.buttonDisable = null;
        target.viewShadow = null;
    }
}
