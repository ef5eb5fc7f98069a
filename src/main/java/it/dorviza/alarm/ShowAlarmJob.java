/*
 * Schedules a one-shot alarm notification for the hour and minute held by an AlarmItem.
 * scheduleJob works out the delay to the next time the clock reads that hour and minute, then
 * builds the notification. It puts the notification in a broadcast intent for
 * NotificationPublisherReceiver and registers that intent with AlarmManager to fire after the
 * delay. Both pending intents use ALARM_ID as request code with FLAG_UPDATE_CURRENT. A later
 * schedule therefore reuses the same broadcast PendingIntent, and AlarmManager replaces the
 * earlier pending alarm instead of adding a second one.
 */
package it.dorviza.alarm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import it.dorviza.R;
import it.dorviza.activity.MainActivity;
import it.dorviza.model.AlarmItem;
import it.dorviza.receiver.NotificationPublisherReceiver;

import org.joda.time.DateTime;
import org.joda.time.IllegalFieldValueException;

public class ShowAlarmJob{

    /**
     * Request code for both pending intents, and the notification id handed to the receiver.
     */
    public static final int ALARM_ID = 10000;
    /**
     * Extra key: the Bundle in scheduleJob stores the whole AlarmItem under it, while the
     * broadcast intent stores only the channel number under it.
     */
    public static final String KEY_NOTIFY_ALARM = "KEY_NOTIFY_ALARM";
    static final String TAG = "ShowAlarmJob";

    private AlarmItem alarmItem = null;

    ShowAlarmJob(){
        super();
    }

    public ShowAlarmJob(AlarmItem _alarmItem){
        super();
        alarmItem = _alarmItem;
    }

    public void scheduleJob(Context context){
        // With no item there is no time to compute, so nothing is scheduled.
        if(alarmItem == null) return;

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_NOTIFY_ALARM, this.alarmItem);


        DateTime now = new DateTime();
        DateTime showAlarmData;
        try {
            // Today's date at the alarm's hour and minute, with seconds zeroed; the milliseconds
            // of the current instant are kept.
            showAlarmData = new DateTime()
                    .withHourOfDay(alarmItem.getHour())
                    .withMinuteOfHour(alarmItem.getMinutes())
                    .withSecondOfMinute(0);
        } catch (IllegalFieldValueException ex){
            // If Joda rejects the field values, the same time is retried with the hour raised by
            // one.
            showAlarmData = new DateTime()
                    .withHourOfDay(alarmItem.getHour()+1)
                    .withMinuteOfHour(alarmItem.getMinutes())
                    .withSecondOfMinute(0);
        }

        long diffNow = showAlarmData.getMillis()-now.getMillis();
        // A time already past today moves to tomorrow: at 08:00 with an alarm at 07:30, diffNow is
        // first -1,800,000 ms, and after plusDays(1) it becomes 84,600,000 ms (23.5 hours).
        if(diffNow< 0){
            showAlarmData = showAlarmData.plusDays(1);
            diffNow = showAlarmData.getMillis() - now.getMillis();
        }

            NotificationCompat.Builder builder = getNotificationBuilder(context);
            scheduleNotificationOldMethod(context, ALARM_ID, builder.build(), diffNow,alarmItem.getChannel());
    }

    private PendingIntent getPendingIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(MainActivity.KEY_OPEN_PLAYER, true);
        return PendingIntent.getActivity(context, ALARM_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Falls back from the default alarm sound to the notification sound, then to the ringtone, and
     * returns an empty string when none of the three is set.
     */
    private String getDefaultRingtone(){
        Uri alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (alarmUri == null) {
            alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (alarmUri == null) {
                alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
        }
        if(alarmUri == null) return "";
        return alarmUri.toString();
    }

    private NotificationCompat.Builder getNotificationBuilder(@NonNull Context context){
        // The vibration pattern alternates off and on durations in milliseconds, starting with a
        // 500 ms wait.
        return new NotificationCompat.Builder(context, "RaiPlayRadioAlarm")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name_full))
                .setContentText(context.getString(R.string.alarm))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(context.getString(R.string.alarm)))
                .setAutoCancel(true)
                .setLights(Color.BLUE, 500, 1000)
                .setColor(androidx.core.app.ActivityCompat.getColor(context, R.color.colorAccent))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(getPendingIntent(context))
                .setSound(Uri.parse(getDefaultRingtone()), AudioManager.STREAM_ALARM)
                .setVibrate(new long[] {500, 1000, 600, 1000, 100});
    }

    private void scheduleNotificationOldMethod(Context context, int id, Notification localNotification, long delay, int channel) {

        // The built Notification travels as a Parcelable extra, alongside its id, inside the
        // broadcast intent.
        Intent notificationIntent = new Intent(context, NotificationPublisherReceiver.class);
        notificationIntent.putExtra("notification", localNotification);
        notificationIntent.putExtra("notification-id", id);
        notificationIntent.putExtra(KEY_NOTIFY_ALARM, channel);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Elapsed-realtime time counts from boot and includes deep sleep, so wall-clock or
        // time-zone changes do not shift the trigger; the WAKEUP type wakes the device when it
        // fires.
        long futureInMillis = SystemClock.elapsedRealtime() + delay;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            try {
                // From M the exact alarm also fires during Doze; on KitKat setExact is needed
                // because set is inexact from that level; below KitKat plain set is already exact.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
                else
                    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
            } catch (SecurityException e) {
                // Without exact alarm access, an inexact alarm is set instead.
                setInexact(alarmManager, AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
            }
        }
    }

    /**
     * Sets an inexact alarm, for when exact alarms are not allowed. From M it still fires in Doze.
     */
    public static void setInexact(AlarmManager alarmManager, int type, long triggerAtMillis, PendingIntent operation) {
        // From M the alarm may still be batched or delayed, but it can fire in Doze; earlier
        // levels use plain set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            alarmManager.setAndAllowWhileIdle(type, triggerAtMillis, operation);
        else
            alarmManager.set(type, triggerAtMillis, operation);
    }
}
