package it.dorviza.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Calendar;

import it.dorviza.alarm.ShowAlarmJob;
import it.dorviza.fragment.AlarmFragment;
import it.dorviza.model.AlarmItem;
import it.dorviza.service.AlarmSchedulingService;

/**
 * The alarm clock. setAlarm arms AlarmManager for the next time of day saved in the "sveglia"
 * preferences (with its notification, ShowAlarmJob); when it rings this receiver hands over to
 * AlarmSchedulingService, which starts the channel and arms the next day.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * The request code AlarmSchedulingService also uses, so both arm and replace the same alarm.
     */
    private static final int REQUEST_CODE = 103;

    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmSchedulingService.enqueueWork(context, intent);
    }

    private static PendingIntent pendingIntent(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), AlarmReceiver.class);
        return PendingIntent.getBroadcast(context.getApplicationContext(), REQUEST_CODE, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    public void setAlarm(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(AlarmFragment.SHARED_NAME, Context.MODE_PRIVATE);
        AlarmItem item = new AlarmItem();
        item.setHour(prefs.getInt(AlarmFragment.SAVE_HOUR, -1));
        item.setMinutes(prefs.getInt(AlarmFragment.SAVE_MINUTES, -1));
        item.setChannel(prefs.getInt(AlarmFragment.SAVE_CHANNEL, 0));
        if (item.getHour() < 0 || item.getMinutes() < 0) {
            return;
        }
        item.setActive(true);

        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, item.getHour());
        c.set(Calendar.MINUTE, item.getMinutes());
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (c.getTimeInMillis() <= System.currentTimeMillis()) {
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pendingIntent(context));
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pendingIntent(context));
                }
            } catch (SecurityException e) {
                // exact alarms not allowed: an inexact alarm is set instead
                ShowAlarmJob.setInexact(alarmManager, AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pendingIntent(context));
            }
        }
        new ShowAlarmJob(item).scheduleJob(context);
    }

    public void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent(context));
            Intent notification = new Intent(context, NotificationPublisherReceiver.class);
            alarmManager.cancel(PendingIntent.getBroadcast(context, ShowAlarmJob.ALARM_ID, notification, PendingIntent.FLAG_IMMUTABLE));
        }
    }
}
