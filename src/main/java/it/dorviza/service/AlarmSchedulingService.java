/*
 * When the job runs, it reads a stored hour, minute and channel index from the private "sveglia"
 * preferences and re-arms the AlarmReceiver broadcast for that same time on the next day. It then
 * holds a wake lock while it starts the alarm. With an internet connection, starting the alarm
 * opens MainActivity and, if channel details are loaded, asks PlaybackService to play that live
 * channel's audio. Without a connection, it posts an insistent notification with sound and
 * vibration instead. If the hour or minute was never stored, nothing is scheduled or started.
 */
package it.dorviza.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.activity.MainActivity;
import it.dorviza.alarm.ShowAlarmJob;
import it.dorviza.model.AlarmItem;
import it.dorviza.receiver.AlarmReceiver;
import it.evrinex.util.AndroidUtils;

import java.util.Calendar;
import java.util.Random;

public class AlarmSchedulingService extends JobIntentService {

    /**
     * Every enqueueWork call passes this id, so all alarm work for this service goes through one
     * JobIntentService queue.
     */
    static final int JOB_ID = 1000;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, AlarmSchedulingService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Log.d("SERVICE", "Sveglia partita!");
        SharedPreferences sharedPreferences = getSharedPreferences("sveglia", Context.MODE_PRIVATE);
        Intent myIntent = new Intent(getApplicationContext(), AlarmReceiver.class);
        // The receiver intent and request code 103 are the same on every run, so each run yields
        // an equal PendingIntent, and AlarmManager replaces any pending alarm for it rather than
        // adding a second one.
        PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(), 103, myIntent, PendingIntent.FLAG_IMMUTABLE);
        // A value of -1 marks an hour or minute that was never saved. The channel defaults to 0,
        // which is later used as an index into the live channel list.
        final int repeatTime = sharedPreferences.getInt("ora", -1);
        final int repeatMinuteTime = sharedPreferences.getInt("minuti", -1);
        final int channel=sharedPreferences.getInt("canale",0);

        AlarmItem alarm=new AlarmItem();
        alarm.setHour(repeatTime);
        alarm.setMinutes(repeatMinuteTime);
        alarm.setChannel(channel);

        // Zero is a valid value here (00:00 is midnight); only the -1 defaults skip scheduling.
        if (repeatTime >= 0 && repeatMinuteTime >= 0) {
            Calendar c = Calendar.getInstance();
            // The day is added before the fields are set, so the new alarm always lands on the
            // next calendar day. For example, with ora=7 and minuti=30, a run at 07:30:02 on the
            // 5th schedules 07:30:00.000 on the 6th, even though it runs a little late.
            c.add(Calendar.DAY_OF_YEAR, 1);
            c.set(Calendar.HOUR_OF_DAY, repeatTime);
            c.set(Calendar.MINUTE, repeatMinuteTime);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);

            Log.d("Orario prossima sveglia", c.getTime().toString());

            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            if (alarmManager != null) {
                try {
                    // Uses the most exact call each SDK level offers. setExactAndAllowWhileIdle
                    // also fires while the device is dozing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pi);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pi);
                    } else {
                        alarmManager.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pi);
                    }
                } catch (SecurityException e) {
                    Log.w("SERVICE", "Sveglia esatta non consentita, uso una sveglia non esatta", e);
                    ShowAlarmJob.setInexact(alarmManager, AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pi);
                }
            }
            // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on for the alarm, and
            // ON_AFTER_RELEASE keeps it lit briefly after release. The lock has no timeout, so it
            // relies on the release below.
            PowerManager.WakeLock wl = null;
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MyWakeLock");
                if (wl != null && !wl.isHeld()) {
                    wl.acquire();
                }
            }

            // startAlarm only launches the activity or service, or posts a notification, and then
            // returns. The wake lock therefore covers that launch, not the playback itself.
            startAlarm(getApplicationContext(),alarm);
            if (wl != null && wl.isHeld()) {
                wl.release();
            }

            stopSelf();
        } else {
            stopSelf();
        }
    }

    /**
     * The channel index stored with the alarm selects an entry of getDirette(). The Singleton
     * selection is updated before PlaybackService starts, so the player sees the chosen station.
     * When the channel details have not loaded yet, only MainActivity is opened and nothing plays.
     */
    private void startAlarm(Context context,AlarmItem alarm){

        if (AndroidUtils.hasInternetConnection()) {

            Intent intentMainActivity = new Intent(context, MainActivity.class);
            intentMainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentMainActivity.putExtra(MainActivity.KEY_OPEN_PLAYER, true);
            context.startActivity(intentMainActivity);

            final Intent intentPlayback = new Intent(context, PlaybackService.class);
            intentPlayback.putExtra("it.dorviza.SELECTED_RADIO_STATION", true);
            intentPlayback.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            if (Singleton.getInstance().getResponseChannelsDetails() != null && Singleton.getInstance().getResponseChannelsDetails().getDirette() != null) {

                Singleton.getInstance().setSelectedRadioChannel(Singleton.getInstance().getResponseChannelsDetails().getDirette().get(alarm.getChannel()).getChannel());
                Singleton.getInstance().setSelectedRadioStation(alarm.getChannel());
                Singleton.setSelectedInfoProgram("", "DIRETTAMODE");

                intentPlayback.setAction("it.dorviza.ACTION.PLAY");
                intentPlayback.putExtra("it.dorviza.ACTION.PLAY", true);
                intentPlayback.putExtra("it.dorviza.ACTION.RELOAD", true);
                intentPlayback.putExtra("it.dorviza.URL", Singleton.getInstance().getResponseChannelsDetails().getDirette().get(alarm.getChannel()).getAudio().getContentUrl());
                context.startService(intentPlayback);
            }
        } else {

            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                NotificationCompat.Builder nBuilder = getNotificationBuilder(context);
                Notification notification = nBuilder.build();
                // FLAG_INSISTENT repeats the sound until the notification is opened or cancelled.
                notification.flags |= Notification.FLAG_INSISTENT;
                // A random id makes each offline alarm post its own notification instead of
                // replacing an earlier one.
                NotificationManagerCompat.from(context).notify(new Random().nextInt(), notification);
            }
        }
    }

    private NotificationCompat.Builder getNotificationBuilder(Context context) {
        // Notification channels exist only from Android O on, so the id is left empty below that
        // level.
        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = "RaiPlayRadioAlarm";
        }
        // The sound goes to STREAM_ALARM, so the alarm volume applies on versions where the
        // builder's sound is used. Auto-cancel plus the content intent mean a tap opens the player
        // and clears the insistent sound.
        return new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name_full))
                .setContentText(context.getString(R.string.alarm))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(context.getString(R.string.alarm)))
                .setAutoCancel(true)
                .setLights(Color.BLUE, 500, 1000)
                .setColor(ActivityCompat.getColor(context, R.color.colorAccent))

                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(getPendingIntent(context))
                .setSound(Uri.parse(getDefaultRingtone()),
                        AudioManager.STREAM_ALARM)
                .setVibrate(new long[]{
                        500, 1000, 600, 1000, 100
                });
    }


    /**
     * Request code 10000 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and
     * refresh its extras.
     */
    private PendingIntent getPendingIntent(Context context) {
        Intent intentMainActivity = new Intent(context, MainActivity.class);
        intentMainActivity.putExtra(MainActivity.KEY_OPEN_PLAYER, true);
        return PendingIntent.getActivity(context, 10000, intentMainActivity, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The lookup falls back from the alarm sound to the notification sound and then to the
     * ringtone. It returns an empty string only when none of the three exists.
     */
    private String getDefaultRingtone() {
        Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (defaultRingtoneUri == null) {
            defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (defaultRingtoneUri == null) {
                defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
        }
        if (defaultRingtoneUri == null) {
            return "";
        } else {
            return defaultRingtoneUri.toString();
        }
    }

}
