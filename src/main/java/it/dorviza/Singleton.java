/*
 * Process-wide holder that combines one lazily created instance, which caches server responses and
 * offline data, with static helpers for player mode flags, reminders, download checks and
 * connectivity. Most persistent values live in the application's SharedPreferences as Gson JSON
 * strings under fixed keys; instance fields cache the parsed copies, loading on first get and
 * writing back on set, sometimes from a background thread. Reminders are kept in a static Reminder
 * buffer mirrored to "REMINDER_JSON", and each one schedules an AlarmManager broadcast keyed by
 * the hash of the programme ID. Per-channel schedule data is kept as a 7-day
 * ResponsePalinsesto14Giorni persisted under "PALINS_SHARED", with a one-day
 * ResponsePalinsestoCanale built from it and kept in responsePalins. Creating the instance starts
 * a repeating Timer that polls OraInOnda while the app is in the foreground.
 */
package it.dorviza;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import it.ericsson.downloader.model.DownloadItem;
import it.dorviza.activity.SplashActivity;
import it.dorviza.event.ReminderEvent;
import it.dorviza.model.ChangeChannelMessage;
import it.dorviza.model.Downloaded;
import it.dorviza.model.DownloadedPool;
import it.dorviza.model.OraInOndaMessage;
import it.dorviza.model.PalinsestoUpdate;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.model.PreferitiOffline;
import it.dorviza.model.Reminder;
import it.dorviza.model.SchedeOffline;
import it.dorviza.network.OperationResult;
import it.dorviza.network.ServiceManager;
import it.dorviza.receiver.NotificationPublisherReceiver;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseConfigRai;
import it.dorviza.rest.model.response.ResponseHomeTileBottomLeft;
import it.dorviza.rest.model.response.ResponseHomeTileTopLeft;
import it.dorviza.rest.model.response.ResponseHomeTileTopRight;
import it.dorviza.rest.model.response.ResponseLanciHome;
import it.dorviza.rest.model.response.ResponseLanciPLR;
import it.dorviza.rest.model.response.ResponseOraInOnda;
import it.dorviza.rest.model.response.ResponsePalinsesto14Giorni;
import it.dorviza.rest.model.response.ResponsePalinsestoCanale;
import it.dorviza.rest.model.response.ResponseProgrammiElenco;
import it.dorviza.rest.model.response.ResponseSeek;
import it.dorviza.rest.model.response.ResponseSeguitiSalvati;
import it.dorviza.rest.model.response.common.Programma;
import it.dorviza.util.ChannelUtilImpl;
import it.dorviza.util.FileUtils;
import it.dorviza.util.ParseUtils;
import it.dorviza.util.SparseArrayTypeAdapter;
import it.evrinex.util.AndroidUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.Period;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Static members work without an instance; instance members are reached through getInstance(),
 * which also starts the OraInOnda poll on first use.
 */
public class Singleton {

    //Singleton
    private static volatile Singleton instance;

    /**
     * Double-checked locking on the volatile field, so only the first caller constructs the
     * instance and starts polling, and later callers skip the lock.
     */
    public static Singleton getInstance() {
        if (instance == null) {
            synchronized (Singleton.class) {
                if (instance == null) {
                    instance = new Singleton();
                    // Polling starts after the field is assigned, so the timer task's own
                    // getInstance() calls find this instance instead of entering construction
                    // again; its first run is also delayed by a full period.
                    instance.startPollingOraInOnda();
                }
            }
        }
        return instance;
    }

    /**
     * Home launches keyed by position, kept in memory only and created on first access.
     */
    private SparseArray<ResponseLanciHome> responseLanciHome;
    /**
     * One-day schedule per channel position, built by createPalinsesto or rebuilt from the stored
     * 7-day data in getResponsePal14Giorni.
     */
    private SparseArray<ResponsePalinsestoCanale> responsePalins;
    /**
     * Per channel position, trimmed to 7 days before it is stored; persisted as a whole under
     * "PALINS_SHARED".
     */
    private SparseArray<ResponsePalinsesto14Giorni> responsePal14Giorni;
    private ArrayList<ResponseProgrammiElenco.SingleProgram> programs;
    /**
     * Stays null until setResponseConfigRai accepts a config or a stored non-"{}" JSON is parsed.
     */
    private ResponseConfigRai responseConfigRai;
    private ResponseChannelsDetails responseChannelsDetails;
    private PojoPlaylist responseLanciDetailAOD;
    private DateTime serviceData;
    private ResponseOraInOnda responseOraInOnda;
    private boolean isLive;
    /**
     * Volatile because the poll timer thread reads it while UI code sets it.
     */
    private volatile boolean isForeground;
    /**
     * Empty until getBasicAuthCredentials manages to extract a value from the config; after that
     * it is reused.
     */
    private String basicAuthCredentials = "";
    /**
     * These three player flags are static and in memory only, so they are shared across the
     * process and reset on restart.
     */
    private static boolean isPlaying;
    private static boolean isShuffle;
    private static boolean isRepeat;
    private List<Downloaded> salvatiList = new ArrayList<>();
    /**
     * Cleared on every setModPlayer call, whatever the mode.
     */
    private static boolean oldLive;
    private List<ResponseSeguitiSalvati.Salvati> channelList = new ArrayList<>();
    private List<ResponseSeguitiSalvati.Seguiti> seguitiList;
    private List<ResponseSeguitiSalvati.Salvati> ascoltaDopoList;
    /**
     * getDelta returns a fresh zero Period while this is null.
     */
    private Period delta;
    private boolean toAddDelta;
    private Programma programmaInAscolto;

    /**
     * Stays -1 until setHomeChannelSelected is called.
     */
    private int homeChannelSelected = -1;
    /**
     * Starts true and is set true again whenever the selected station or channel changes.
     */
    private boolean mustUpdateSticky = true;
    /**
     * Playback order as playlist indices; createShuffleList puts the current item's index first.
     */
    private ArrayList<Integer> shuffleList;
    private ResponseHomeTileTopLeft topLeftTileHome;
    private ResponseHomeTileBottomLeft bottomLeftTileHome;
    private ResponseHomeTileTopRight topRightTileHome;
    /**
     * Set by the poll timer when it skips a poll because the app is in the background or no config
     * is loaded.
     */
    private boolean refreshOraInOnda;
    /**
     * Per channel position: 1 while a schedule update started by getResponsePalinsestoCanale is
     * running, 0 otherwise.
     */
    private SparseArray<Integer> updatedHash;
    private List<ResponseSeek> seeks;

    //    SWITCH ADV
    public static boolean switchedInfoProgram;
    /**
     * Within this class these switch flags, with switchedInfoProgram above, are set true only by
     * the selection setters when a value changes, and cleared together only by resetSwitchAdv.
     */
    public static boolean switchedToNewRadio;
    public static boolean switchedLiveAod;


    /**
     * Defaults to false when nothing was ever stored.
     */
    public boolean getYouRadioSetted() {
        return RaiRadioApplication.getInstance().getShared().getBoolean("it.dorviza.YOURADIO_SETTED", false);
    }


    public void setYouRadioSetted(boolean isYouRadioSetted) {
        RaiRadioApplication.getInstance().getShared().edit().putBoolean("it.dorviza.YOURADIO_SETTED", isYouRadioSetted).apply();
    }

    /**
     * Defaults to true, so mobile data is allowed until the user turns it off.
     */
    public static boolean getAllowMobile() {
        return RaiRadioApplication.getInstance().getShared().getBoolean("it.dorviza.SETTINGS.MY_PROFILE_ALLOW_MOBILE", true);
    }

    public void setAllowMobile(boolean isAllowMobile) {
        RaiRadioApplication.getInstance().getShared().edit().putBoolean("it.dorviza.SETTINGS.MY_PROFILE_ALLOW_MOBILE", isAllowMobile).apply();
    }

    /**
     * Defaults to station position 0 when nothing was stored.
     */
    public static int getSelectedRadioStation() {
        return RaiRadioApplication.getInstance().getShared().getInt("it.dorviza.SELECTED_RADIO_STATION", 0);
    }

    /**
     * Compares before writing, notifies the server or the local bus, then persists; the sticky
     * view is flagged for refresh on every call, even when the station is unchanged.
     */
    public void setSelectedRadioStation(int selectedRadioStation) {
        // This check must come before the putInt below; afterwards the stored value would already
        // equal the argument and the switch would never be detected.
        if (getSelectedRadioStation() != selectedRadioStation) {
            switchedToNewRadio = true;
        }
        // Logged-in users report the channel through RestClient, while logged-out users get the
        // ChangeChannelMessage below instead, so each call takes exactly one of the two paths.
        if (RaiRadioApplication.getUserController().isLoggedIn()) {
            //			Call setLastChannel api
            RestClient.getInstance().performpostLastChannel(selectedRadioStation);
        }
        this.setMustUpdateSticky(true);
        RaiRadioApplication.getInstance().getShared().edit().putInt("it.dorviza.SELECTED_RADIO_STATION", selectedRadioStation).apply();
        if (!RaiRadioApplication.getUserController().isLoggedIn()) {
            // apply() has already updated the in-memory preferences, so subscribers that read the
            // station on this event see the new value.
            EventBus.getDefault().post(new ChangeChannelMessage(selectedRadioStation));
        }
    }

    /**
     * Falls back to a fixed default channel name when nothing is stored.
     */
    public static String getSelectedRadioChannel() {
        return RaiRadioApplication.getInstance().getShared().getString("it.dorviza.SELECTED_RADIO_CHANNEL", "Rai Radio 1");
    }

    /**
     * Unlike setSelectedRadioStation, this neither flags a switch nor talks to the server.
     */
    public void setSelectedRadioChannel(String selectedRadioChannel) {
        this.setMustUpdateSticky(true);
        RaiRadioApplication.getInstance().getShared().edit().putString("it.dorviza.SELECTED_RADIO_CHANNEL", selectedRadioChannel).apply();
    }

    /**
     * Stored under a key without the package prefix the other settings use; defaults to an empty
     * string.
     */
    public static String getSelectedInfoProgram() {
        return RaiRadioApplication.getInstance().getShared().getString("SELECTED_CHANNEL", "");
    }

    /**
     * typeMod must not be null, since a switch on a null String throws NullPointerException; an
     * unrecognised typeMod stores the program but leaves the player mode unchanged.
     */
    public static void setSelectedInfoProgram(String selectedInfoProgram, String typeMod) {
        // The comparison ignores case, so changing only the letter case does not raise
        // switchedInfoProgram.
        if (!StringUtils.equalsIgnoreCase(selectedInfoProgram, getSelectedInfoProgram())) {
            switchedInfoProgram = true;
        }
        RaiRadioApplication.getInstance().getShared().edit().putString("SELECTED_CHANNEL", selectedInfoProgram).apply();
        //        Condiviso se è live o aod
        switch (typeMod) {
            // Only the live mode also refreshes the current programme from shared data; any
            // failure there is printed and ignored, so the mode is still stored.
            case "DIRETTAMODE":
                try {
                    Singleton.getInstance().setProgrammaInAscolto(ChannelUtilImpl.getCurrentPlayingFromShared());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setModPlayer("DIRETTAMODE");
                break;
            case "AODMODE":
                setModPlayer("AODMODE");
                break;
            case "AOD_OFFLINE":
                setModPlayer("AOD_OFFLINE");
                break;
            case "PLAYLISTAOD":
                setModPlayer("PLAYLISTAOD");
                break;
            case "PLAYLISTAOD_PERSONALE":
                setModPlayer("PLAYLISTAOD_PERSONALE");
                break;
            case "PLAYLISTYOURADIO":
                setModPlayer("PLAYLISTYOURADIO");
                break;
        }
    }

    /**
     * Defaults to "DIRETTAMODE", the live mode, when no mode has been stored.
     */
    public static String getModPlayer() {
        return RaiRadioApplication.getInstance().getShared().getString("it.dorviza.ACTION.MOD_PLAYER", "DIRETTAMODE");
    }

    /**
     * Private, so the only way to change mode is setSelectedInfoProgram; oldLive is cleared even
     * when the mode stays the same.
     */
    private static void setModPlayer(String mod) {
        setOldLive(false);
        if (!StringUtils.equalsIgnoreCase(getModPlayer(), mod)) {
            switchedLiveAod = true;
        }
        RaiRadioApplication.getInstance().getShared().edit().putString("it.dorviza.ACTION.MOD_PLAYER", mod).apply();
    }

    /**
     * Value in seconds, default 60; setResponseConfigRai overwrites it and startPollingOraInOnda
     * multiplies it by 1000.
     */
    public static int getRetryOraInOnda() {
        return RaiRadioApplication.getInstance().getShared().getInt("RETRY_ORAINONDA", 60);
    }

    /**
     * Value in seconds, default 7200, which is two hours; setResponseConfigRai overwrites it from
     * the config.
     */
    public static int getRetryPalinsesto() {
        return RaiRadioApplication.getInstance().getShared().getInt(Constant.RETRY_PALINSESTO, 7200);
    }

    //region PLAYER
    public static boolean isPlaying() {
        return isPlaying;
    }

    /**
     * These setters only change the static flags; nothing is persisted or posted.
     */
    public static void setPlaying(boolean isPlaying) {
        Singleton.isPlaying = isPlaying;
    }

    public static boolean isShuffle() {
        return isShuffle;
    }

    public static void setShuffle(boolean isShuffle) {
        Singleton.isShuffle = isShuffle;
    }

    public static boolean isRepeat() {
        return isRepeat;
    }

    public static void setRepeat(boolean isRepeat) {
        Singleton.isRepeat = isRepeat;
    }

    /**
     * Each call builds a new drawable: the animated GIF with loop count 0, which makes it repeat
     * without end, or the static drawable if decoding throws IOException.
     */
    public static Drawable getPauseDrawable(Context context) {
        Drawable pauseDrawable;
        try {
            GifDrawable gifDrawable = new GifDrawable(context.getResources(), R.drawable.eq);
            gifDrawable.setLoopCount(0);
            pauseDrawable = gifDrawable;
        } catch (IOException e) {
            pauseDrawable = ContextCompat.getDrawable(context, R.drawable.eq_inanimate);
        }
        return pauseDrawable;
    }

    /**
     * Same fallback pattern as getPauseDrawable, using the sticky-view resources.
     */
    public static Drawable getPauseStickyDrawable(Context context) {
        Drawable pauseStickyDrawable;
        try {
            GifDrawable gifDrawable = new GifDrawable(context.getResources(), R.drawable.eq_sticky);
            gifDrawable.setLoopCount(0);
            pauseStickyDrawable = gifDrawable;
        } catch (IOException e) {
            pauseStickyDrawable = ContextCompat.getDrawable(context, R.drawable.eq_sticky_inanimate);
        }
        return pauseStickyDrawable;
    }

    //endregion

    public static void scheduleNotification(Context context, int id, Notification notification, long delay) {
        // The notification and its id ride as extras to NotificationPublisherReceiver; the id is
        // also the request code, so each id owns one PendingIntent, and FLAG_UPDATE_CURRENT
        // replaces the extras when the same id is scheduled again.
        Intent notificationIntent = new Intent(context, NotificationPublisherReceiver.class);
        notificationIntent.putExtra("notification", notification);
        notificationIntent.putExtra("notification-id", id);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // delay is in milliseconds counted on the elapsed-realtime clock, so changing the wall
        // clock does not move the alarm; a delay of 600000 fires ten minutes after this call.
        long futureInMillis = SystemClock.elapsedRealtime() + delay;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // A SecurityException, which newer Android versions throw for exact alarms without the
            // matching permission, is swallowed, so the call then schedules nothing and reports
            // nothing.
            try {
                // From M the alarm fires exactly even in Doze; from KitKat setExact keeps it
                // exact; older versions use set, which was already exact there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
                }
            } catch (SecurityException e) {
            }
        }
    }

    /**
     * programma must be non-null with a non-null ID; tapping the notification opens
     * SplashActivity, clearing activities above it.
     */
    public static Notification getNotification(Context context, Programma programma) {
        String content = "Sta per iniziare " + programma.getName() + " delle ore " + programma.getTimePublished();
        // Same hash that addReminder uses as the alarm id and cancelAlarm cancels, so the tap
        // intent and the alarm share one key per programme.
        int id = programma.getID().hashCode();

        Intent mainActivity = new Intent(context, SplashActivity.class);
        mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this tap intent be used only once.
        android.app.PendingIntent contentIntent =
                android.app.PendingIntent.getActivity(context, id, mainActivity, android.app.PendingIntent.FLAG_ONE_SHOT | android.app.PendingIntent.FLAG_IMMUTABLE);
        // The channel id is ignored before O; from O on, the notification goes to that fixed
        // channel.
        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = "RaiPlayRadioAlert";
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(programma.getCanale())
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(content))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(contentIntent);
        // getDefaultUri can return null when no default sound exists; the sound plays on the alarm
        // stream, so alarm volume applies.
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (defaultSound != null) {
            mBuilder.setSound(defaultSound, AudioManager.STREAM_ALARM);
        }

        return mBuilder.build();
    }

    /**
     * Rebuilds an intent for the same receiver with the same request code; intent equality ignores
     * extras, so this matches the alarm made by scheduleNotification, and both the alarm and the
     * PendingIntent are cancelled.
     */
    private static void cancelAlarm(Context context, int id, Programma programma) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // FLAG_CANCEL_CURRENT drops any existing PendingIntent for this id and creates a new
            // one, which AlarmManager.cancel still matches by intent equality.
            PendingIntent existAlarmPendingIntent = PendingIntent.getBroadcast(context
                    , id
                    , getIntentForCancel(RaiRadioApplication.getInstance()
                            , id
                            , getNotification(RaiRadioApplication.getInstance(), programma))
                    , PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (existAlarmPendingIntent != null) {
                alarmManager.cancel(existAlarmPendingIntent);
                existAlarmPendingIntent.cancel();
            }
        }
    }

    /**
     * Must target the same receiver class as scheduleNotification, or cancelAlarm would no longer
     * match the scheduled alarm.
     */
    private static Intent getIntentForCancel(Context context, int id, Notification notification) {
        Intent notificationIntent = new Intent(context, NotificationPublisherReceiver.class);
        notificationIntent.putExtra("notification", notification);
        notificationIntent.putExtra("notification-id", id);
        return notificationIntent;
    }

    /**
     * A null context or a missing ConnectivityManager gives false; a network that is still
     * connecting counts as connected.
     */
    public static boolean isConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                return networkInfo != null && (networkInfo.isConnectedOrConnecting());
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Creates a fixed subfolder of the app's internal files directory on first use, ignoring the
     * mkdir result; returns an empty string when context is null.
     */
    public static String getDownloadedPath(Context context) {
        if (context != null) {
            File outputDir = new File(context.getFilesDir(), "RaiRadio");
            if (!outputDir.exists()) {
                outputDir.mkdir();
            }
            return outputDir.getPath();
        }
        return "";
    }

    /**
     * A single-audio entry gives one path from its uname; a playlist gives paths only for items
     * whose content URL is a local "/data" path, which setPathAODOfflineInfo writes after a
     * download. A 4-item playlist with 3 local URLs yields 3 paths.
     */
    public static List<String> getDownloadedPath(Downloaded content, Context context) {
        List<String> paths = new ArrayList<>();
        if (content != null && context != null) {
            String pathFolder = getDownloadedPath(context) + File.separator;
            if (content.getType() == Downloaded.OFFLINE_AOD) {
                paths.add(pathFolder + content.getAudioContent().getUname());
            } else {
                for (PojoPlaylist.PojoPlaylistItem item : content.getPlaylist().getPlaylistItem()) {
                    if (item != null && !TextUtils.isEmpty(item.getAudio().getContentUrl()) && item.getAudio().getContentUrl().startsWith("/data")) {
                        paths.add(pathFolder + FileUtils.getFileName(item.getUname()));
                    }
                }
            }
        }
        return paths;
    }

    /**
     * A null aodFile yields no paths and so false, before any dereference; a playlist counts as
     * downloaded only when every item has a local URL and every file exists. With 3 local URLs out
     * of 4 items the size check below returns false.
     */
    public static boolean isDownloaded(Downloaded aodFile, Context context) {
        List<String> paths = getDownloadedPath(aodFile, context);
        if (paths.isEmpty()) {
            return false;
        }
        if (aodFile.getType() == Downloaded.OFFLINE_PLAYLIST
                && paths.size() != aodFile.getPlaylist().getPlaylistItem().size()) {
            return false;
        }
        for (String path : paths) {
            if (!TextUtils.isEmpty(path) && !isDownloaded(path)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike the Downloaded overload, this ignores the item's content URL and checks only the file
     * built from its uname.
     */
    public static boolean isDownloaded(PojoPlaylist.PojoPlaylistItem item, Context context) {
        if (context != null) {
            String pathFolder = getDownloadedPath(context) + File.separator;

            return item != null && isDownloaded(pathFolder + FileUtils.getFileName(item.getUname()));
        }
        return false;
    }

    /**
     * Uses the download's own file name directly, without FileUtils.getFileName.
     */
    public static boolean isDownloaded(DownloadItem item, Context context) {
        if (context != null) {
            String pathFolder = getDownloadedPath(context) + File.separator;
            return item != null && isDownloaded(pathFolder + item.getMyDownloadFileName());
        }
        return false;
    }


    /**
     * An empty path counts as not downloaded; otherwise the file only has to exist.
     */
    private static boolean isDownloaded(String path) {
        if (!TextUtils.isEmpty(path)) {
            File currentFile = new File(path);
            return currentFile.exists();
        }
        return false;
    }

    /**
     * Checks only the persisted metadata, not the file; aodFile must be non-null, and its id
     * matches a single-audio entry id or a playlist item uname.
     */
    public static boolean isDownloadedInJson(Downloaded aodFile) {
        return Singleton.getInstance().getAODOfflineInfo(aodFile.getId()) != null;
    }

    /**
     * Loads the buffer on first use; matching ignores case, and a list that was never saved, as
     * with the "{}" default, gives false.
     */
    public static boolean isInReminder(String id) {
        if (buffer == null) {
            buffer = new Gson().fromJson
                    (RaiRadioApplication.getInstance().getShared().getString("REMINDER_JSON", "{}")
                            , Reminder.class);
        }
        if (buffer.getProgrammi() != null) {
            for (int i = 0; i < buffer.getProgrammi().size(); i++) {
                if (StringUtils.equalsIgnoreCase(buffer.getProgrammi().get(i).getID(), id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Static cache of the reminder list, parsed once from "REMINDER_JSON"; every mutator edits it
     * and then rewrites the whole JSON, so later changes made to that key elsewhere are not seen.
     */
    static Reminder buffer;

    /**
     * Returns the live buffer, not a copy, so changes a caller makes to it are written out by the
     * next save.
     */
    public static Reminder getReminder() {
        Gson gson = new Gson();
        if (buffer == null) {
            buffer = gson.fromJson
                    (RaiRadioApplication.getInstance().getShared().getString("REMINDER_JSON", "{}")
                            , Reminder.class);
        }
        return buffer;
    }

    /**
     * A duplicate ID, ignoring case, returns at once without saving, scheduling or posting an
     * event; a null programma posts only the event. position must be a valid index into the
     * channel details' diretta list whenever that list exists.
     */
    public static void addReminder(Programma programma, int position) {
        if (programma != null) {
            Gson gson = new Gson();
            if (buffer == null) {
                buffer = gson.fromJson
                        (RaiRadioApplication.getInstance().getShared().getString("REMINDER_JSON", "{}")
                                , Reminder.class);
            }
            if (buffer.getProgrammi() != null) {
                for (int i = 0; i < buffer.getProgrammi().size(); i++) {
                    if (StringUtils.equalsIgnoreCase(buffer.getProgrammi().get(i).getID(), programma.getID())) {
                        return;
                    }
                }
            } else {
                // The stored JSON had no list, as with the "{}" default, so one is created before
                // adding.
                buffer.setProgrammi(new ArrayList<>());
            }
            if (Singleton.getInstance().getResponseChannelsDetails().getDirette() != null) {
                programma.setCanale(Singleton.getInstance().getResponseChannelsDetails().getDirette().get(position).getChannel());
            }
            buffer.getProgrammi().add(programma);
            // The whole buffer is saved before the alarm is scheduled; the alarm delay comes from
            // the programme's date and time joined by a space, as measured from now by
            // ChannelUtilImpl.
            String json = gson.toJson(buffer);
            RaiRadioApplication.getInstance().getShared().edit().putString("REMINDER_JSON", json).apply();
            // SET SCHEDULE (programma)
            scheduleNotification(RaiRadioApplication.getInstance(), programma.getID().hashCode()
                    , getNotification(RaiRadioApplication.getInstance(), programma)
                    , ChannelUtilImpl.getMillisSeekFromNow(programma.getDatePublished() + " " + programma.getTimePublished(), false));
        }
        // Reached for a new reminder and for a null programma, but not for a duplicate, which
        // returned earlier.
        EventBus.getDefault().post(new ReminderEvent());
    }

    /**
     * programma must be non-null; matches by ID ignoring case, saves, cancels the alarm keyed by
     * the ID's hash, then posts ReminderEvent.
     */
    public static void deleteReminder(Programma programma) {
        Gson gson = new Gson();
        if (buffer == null) {
            buffer = gson.fromJson
                    (RaiRadioApplication.getInstance().getShared().getString("REMINDER_JSON", "{}")
                            , Reminder.class);
        }
        if (buffer.getProgrammi() != null) {
            for (int i = 0; i < buffer.getProgrammi().size(); i++) {
                if (StringUtils.equalsIgnoreCase(buffer.getProgrammi().get(i).getID(), programma.getID())) {
                    buffer.getProgrammi().remove(i);
                }
            }
        } else {
            buffer.setProgrammi(new ArrayList<>());
        }
        String json = gson.toJson(buffer);
        RaiRadioApplication.getInstance().getShared().edit().putString("REMINDER_JSON", json).apply();
        // CANCEL SCHEDULE (programma)
        cancelAlarm(RaiRadioApplication.getInstance()
                , programma.getID().hashCode()
                , programma);
        EventBus.getDefault().post(new ReminderEvent());
    }

    /**
     * Cancels each stored alarm before clearing, since the IDs are needed to rebuild the cancel
     * intents; unlike add and delete, this posts no ReminderEvent.
     */
    public static void deleteAllReminder() {
        Gson gson = new Gson();
        if (buffer == null) {
            buffer = gson.fromJson
                    (RaiRadioApplication.getInstance().getShared().getString("REMINDER_JSON", "{}")
                            , Reminder.class);
        }
        if (buffer.getProgrammi() != null) {
            for (int i = 0; i < buffer.getProgrammi().size(); i++) {
                // CANCEL SCHEDULE (programma)
                cancelAlarm(RaiRadioApplication.getInstance()
                        , buffer.getProgrammi().get(i).getID().hashCode()
                        , buffer.getProgrammi().get(i));
            }
        }
        if (buffer.getProgrammi() != null) {
            buffer.getProgrammi().clear();
        }
        String json = gson.toJson(buffer);
        RaiRadioApplication.getInstance().getShared().edit().putString("REMINDER_JSON", json).apply();
    }

    /**
     * Drops reminders whose date and time ChannelUtilImpl reports as past and saves even when
     * nothing changed; only the stored list changes, no alarm is cancelled here.
     */
    public static void cleanReminder() {
        Gson gson = new Gson();
        if (buffer == null) {
            buffer = gson.fromJson
                    (RaiRadioApplication.getInstance().getShared().getString("REMINDER_JSON", "{}")
                            , Reminder.class);
        }
        {
            ArrayList<Programma> programs = buffer.getProgrammi();
            if (programs != null) {
                for (int i = 0; i < programs.size(); i++) {
                    // programs is the same list object as buffer.getProgrammi(), so both index the
                    // same element.
                    if (ChannelUtilImpl.isDatePast(programs.get(i).getDatePublished() + " " + buffer.getProgrammi().get(i).getTimePublished())) {
                        Log.e("", "Rimosso " + programs.get(i).getName() + " " + programs.get(i).getDatePublished() + " " + buffer.getProgrammi().get(i).getTimePublished());
                        programs.remove(i);
                        // Stepping back keeps i on the element that shifted into the removed slot;
                        // for [past, past, future], both past entries go and the future one stays.
                        i--;
                    }
                }
            }
        }
        String json = gson.toJson(buffer);
        RaiRadioApplication.getInstance().getShared().edit().putString("REMINDER_JSON", json).apply();
    }

    public static void setOldLive(boolean ol) {
        oldLive = ol;
    }

    public static boolean isOldLive() {
        return oldLive;
    }

    /**
     * Clears all three switch flags at once; they are raised separately by the selection setters.
     */
    public static void resetSwitchAdv() {
        switchedInfoProgram = false;
        switchedToNewRadio = false;
        switchedLiveAod = false;
    }

    /**
     * Each flag is written with its own editor and apply(), so the three keys are stored
     * independently.
     */
    public void setPostNotificationStatusCheckButtons(boolean switchProgInOndaStatus, boolean switchAggProgStatus, boolean switchAggPlaylistStatus) {
        RaiRadioApplication.getInstance().getShared().edit().putBoolean("it.dorviza.SETTINGS.SWITCH_PROG_IN_ONDA_STATUS", switchProgInOndaStatus).apply();
        RaiRadioApplication.getInstance().getShared().edit().putBoolean("it.dorviza.SETTINGS.SWITCH_AGG_PROG_STATUS", switchAggProgStatus).apply();
        RaiRadioApplication.getInstance().getShared().edit().putBoolean("it.dorviza.SETTINGS.SWITCH_AGG_PLAYLIST_STATUS", switchAggPlaylistStatus).apply();
    }

    /**
     * The list order matches the order of the setter's parameters.
     */
    public List<Boolean> getPostNotificationStatusCheckButtons() {
        ArrayList<Boolean> boolRes = new ArrayList<>();
        // Each flag defaults to false when it was never saved.
        boolRes.add(RaiRadioApplication.getInstance().getShared().getBoolean("it.dorviza.SETTINGS.SWITCH_PROG_IN_ONDA_STATUS", false));
        boolRes.add(RaiRadioApplication.getInstance().getShared().getBoolean("it.dorviza.SETTINGS.SWITCH_AGG_PROG_STATUS", false));
        boolRes.add(RaiRadioApplication.getInstance().getShared().getBoolean("it.dorviza.SETTINGS.SWITCH_AGG_PLAYLIST_STATUS", false));
        return boolRes;
    }

    /**
     * Set by setSelectedInfoProgram when switching to live mode.
     */
    public Programma getProgrammaInAscolto() {
        return programmaInAscolto;
    }

    public void setProgrammaInAscolto(Programma programmaInAscolto) {
        this.programmaInAscolto = programmaInAscolto;
    }

    /**
     * Resets only the stored metadata to an empty pool; files on disk are not touched here.
     */
    public void cleanAODOffline() {
        RaiRadioApplication.getInstance().getShared().edit().putString("AOD_OFFLINE", "{}").apply();
    }

    /**
     * Reparses the whole pool on every call; single-audio entries match on the entry id, playlists
     * on each item's uname, both ignoring case, and the first match is returned as a fresh object,
     * so changes to it are not saved.
     */
    public PojoPlaylist.PojoPlaylistItem getAODOfflineInfo(String uname) {
        DownloadedPool downloadedPool = getAODOfflineInfo();

        for (int i = 0; i < downloadedPool.getPool().size(); i++) {
            if (downloadedPool.getPool().get(i).getAudioContent() != null) {
                if (StringUtils.equalsIgnoreCase(downloadedPool.getPool().get(i).getId(), uname)) {
                    return downloadedPool.getPool().get(i).getAudioContent();
                }
            } else {
                for (int j = 0; j < downloadedPool.getPool().get(i).getPlaylist().getPlaylistItem().size(); j++) {
                    if (StringUtils.equalsIgnoreCase(downloadedPool.getPool().get(i).getPlaylist().getPlaylistItem().get(j).getUname(), uname)) {
                        return downloadedPool.getPool().get(i).getPlaylist().getPlaylistItem().get(j);
                    }
                }
            }
        }
        return null;
    }

    /**
     * One id per single-audio entry and one uname per playlist item, in pool order.
     */
    public ArrayList<String> getAODOfflineUname() {
        DownloadedPool downloadedPool = getAODOfflineInfo();
        ArrayList<String> unameList = new ArrayList<>();

        for (int i = 0; i < downloadedPool.getPool().size(); i++) {
            if (downloadedPool.getPool().get(i).getAudioContent() != null) {
                unameList.add(downloadedPool.getPool().get(i).getId());
            } else {
                for (int j = 0; j < downloadedPool.getPool().get(i).getPlaylist().getPlaylistItem().size(); j++) {
                    unameList.add(downloadedPool.getPool().get(i).getPlaylist().getPlaylistItem().get(j).getUname());
                }
            }
        }
        return unameList;
    }

    /**
     * Matches parentSet ignoring case across single-audio entries and all playlist items; the
     * result is empty when nothing matches.
     */
    public ArrayList<PojoPlaylist.PojoPlaylistItem> getAODOfflineFormParentSet(String parentSet) {
        DownloadedPool downloadedPool = getAODOfflineInfo();
        ArrayList<PojoPlaylist.PojoPlaylistItem> poolFiltered = new ArrayList<>();

        for (int i = 0; i < downloadedPool.getPool().size(); i++) {
            if (downloadedPool.getPool().get(i).getAudioContent() != null) {
                if (StringUtils.equalsIgnoreCase(downloadedPool.getPool().get(i).getAudioContent().getParentSet(), parentSet)) {
                    poolFiltered.add(downloadedPool.getPool().get(i).getAudioContent());
                }
            } else {
                for (int j = 0; j < downloadedPool.getPool().get(i).getPlaylist().getPlaylistItem().size(); j++) {
                    if (StringUtils.equalsIgnoreCase(downloadedPool.getPool().get(i).getPlaylist().getPlaylistItem().get(j).getParentSet(), parentSet)) {
                        poolFiltered.add(downloadedPool.getPool().get(i).getPlaylist().getPlaylistItem().get(j));
                    }
                }
            }
        }
        return poolFiltered;
    }

    /**
     * Gson turns the "{}" default into an empty pool; the null check covers stored text such as
     * "null", which fromJson turns into null.
     */
    public DownloadedPool getAODOfflineInfo() {
        DownloadedPool downloadedPools = new Gson().fromJson
                (RaiRadioApplication.getInstance().getShared().getString("AOD_OFFLINE", "{}")
                        , DownloadedPool.class);
        if (downloadedPools == null) {
            downloadedPools = new DownloadedPool();
        }
        return downloadedPools;
    }

    /**
     * Entries with an empty id are skipped in the duplicate check; a matching id, ignoring case,
     * returns false, otherwise the entry is appended and saved on the caller's thread.
     */
    public boolean addAODOfflineInfo(Downloaded input) {
        if (input != null) {
            DownloadedPool downloadedPools = getAODOfflineInfo();
            for (int i = 0; i < downloadedPools.getPool().size(); i++) {
                if (!TextUtils.isEmpty(downloadedPools.getPool().get(i).getId())) {
                    if (StringUtils.equalsIgnoreCase(downloadedPools.getPool().get(i).getId(), input.getId())) {
                        return false;
                    }
                }
            }
            downloadedPools.getPool().add(input);
            saveResponse("AOD_OFFLINE", downloadedPools);
            return true;
        }
        return false;
    }

    /**
     * True when any stored entry shares input's id, ignoring case, including input itself if it
     * was already stored.
     */
    public boolean isAODOfflineUsedByOther(Downloaded input) {
        if (input != null) {
            ArrayList<Downloaded> downloadedPool = getAODOfflineInfo().getPool();
            if (downloadedPool != null) {
                for (Downloaded item : downloadedPool) {
                    if (item != null && StringUtils.equalsIgnoreCase(item.getId(), input.getId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Replaces every entry with a matching id and saves after each replacement; returns true for
     * any non-null input, even when nothing matched.
     */
    public boolean modifyAODOfflineInfo(Downloaded input) {
        if (input != null) {
            DownloadedPool downloadedPools = getAODOfflineInfo();
            for (int i = 0; i < downloadedPools.getPool().size(); i++) {
                if (!TextUtils.isEmpty(downloadedPools.getPool().get(i).getId())) {
                    if (StringUtils.equalsIgnoreCase(downloadedPools.getPool().get(i).getId(), input.getId())) {
                        downloadedPools.getPool().set(i, input);
                        saveResponse("AOD_OFFLINE", downloadedPools);
                    }
                }
            }
            return true;
        }
        return false;
    }


    /**
     * The first single-audio match ends the whole search through the break, while playlist items
     * are updated wherever their uname matches before that point; the pool is saved even when
     * nothing matched.
     */
    public void setPathAODOfflineInfo(String itemUname, String localPath) {
        DownloadedPool downloadedPools = getAODOfflineInfo();
        for (int i = 0; i < downloadedPools.getPool().size(); i++) {
            if (downloadedPools.getPool().get(i).getAudioContent() != null) {
                if (StringUtils.equalsIgnoreCase(downloadedPools.getPool().get(i).getAudioContent().getUname(), itemUname)) {
                    downloadedPools.getPool().get(i).getAudioContent().getAudio().setContentUrl(localPath);
                    break;
                }
            } else {
                for (int j = 0; j < downloadedPools.getPool().get(i).getPlaylist().getPlaylistItem().size(); j++) {
                    if (StringUtils.equalsIgnoreCase(downloadedPools.getPool().get(i).getPlaylist().getPlaylistItem().get(j).getUname(), itemUname)) {
                        downloadedPools.getPool().get(i).getPlaylist().getPlaylistItem().get(j).getAudio().setContentUrl(localPath);
                    }
                }

            }
        }
        saveResponse("AOD_OFFLINE", downloadedPools);
    }


    /**
     * Like add and modify, this writes synchronously on the caller's thread.
     */
    public void deleteAODOfflineInfo(String id) {
        Gson gson = new Gson();
        DownloadedPool downloadedPools = getAODOfflineInfo();
        for (int i = 0; i < downloadedPools.getPool().size(); i++) {
            // Matches ids ignoring case.
            if (StringUtils.equalsIgnoreCase(downloadedPools.getPool().get(i).getId(), id)) {
                downloadedPools.getPool().remove(i);
            }
        }
        // Persists the pool even when no entry matched.
        String json = gson.toJson(downloadedPools);
        RaiRadioApplication.getInstance().getShared().edit().putString("AOD_OFFLINE", json).apply();
    }

    /**
     * The path goes through ParseUtils.getFixedUrl exactly as in add and delete, so the three use
     * the same map key.
     */
    public ResponseLanciPLR getSchedeProgOffline(String path) {
        return getSchedeProgOffline().getSchede().get(ParseUtils.getFixedUrl(path));
    }

    /**
     * Falls back to an empty SchedeOffline when the stored JSON parses to null.
     */
    public SchedeOffline getSchedeProgOffline() {
        SchedeOffline response = new Gson().fromJson(RaiRadioApplication.getInstance().getShared().getString("SCHEDEPROG_OFFLINE", "{}"), SchedeOffline.class);
        if (response == null) {
            response = new SchedeOffline();
        }
        return response;
    }

    /**
     * put overwrites any entry for the same key; the save runs on the caller's thread, and a null
     * response returns false without saving.
     */
    public boolean addModifySchedeProgOffline(String path, ResponseLanciPLR responseLanciPLR) {
        if (responseLanciPLR != null) {
            SchedeOffline downloaded = getSchedeProgOffline();
            downloaded.getSchede().put(ParseUtils.getFixedUrl(path), responseLanciPLR);
            saveResponse("SCHEDEPROG_OFFLINE", downloaded);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike addModifySchedeProgOffline, this saves on a background thread, so the removal reaches
     * storage after this call returns.
     */
    public void deleteSchedeProgOffline(String path) {
        SchedeOffline schedeOffline = getSchedeProgOffline();
        schedeOffline.getSchede().remove(ParseUtils.getFixedUrl(path));
        saveResponseWithThread("SCHEDEPROG_OFFLINE", schedeOffline);
    }

    /**
     * Parses only when the stored JSON is not the "{}" default, so this can still return null;
     * callers such as getBasicAuthCredentials and the poll timer check for that.
     */
    public ResponseConfigRai getResponseConfigRai() {
        if (responseConfigRai == null) {
            Gson gson = new Gson();
            String json = RaiRadioApplication.getInstance().getShared().getString("CONFIG_SHARED", "{}");
            if (!json.equalsIgnoreCase("{}")) {
                responseConfigRai = gson.fromJson(json, ResponseConfigRai.class);
            }
        }
        return responseConfigRai;
    }

    /**
     * Ignored when the config or its refresh time is null; otherwise it is cached at once and
     * written on a background thread, while the derived settings below go through a separate
     * editor.
     */
    public void setResponseConfigRai(ResponseConfigRai responseConfigRai) {
        if (responseConfigRai != null && responseConfigRai.getRefreshTime() != null) {
            this.responseConfigRai = responseConfigRai;
            saveResponseWithThread("CONFIG_SHARED", responseConfigRai);
            SharedPreferences.Editor editor = RaiRadioApplication.getInstance().getShared().edit();
            // These values feed getRetryOraInOnda and getRetryPalinsesto; the poll timer reads its
            // period only once, when the instance is created.
            editor.putInt("RETRY_ORAINONDA", responseConfigRai.getOraInOndaRetry());
            editor.putInt(Constant.RETRY_PALINSESTO, responseConfigRai.getPalinsestoService().getHighFrequencyRefreshSeconds());
            editor.putString(Constant.USER_AGENT, responseConfigRai.getUserAgents().getAndroidUserAgentDownload());
            editor.apply();
        }
    }

    /**
     * With nothing stored, the "{}" default parses into an empty object rather than null; the
     * parsed value is then cached.
     */
    public ResponseChannelsDetails getResponseChannelsDetails() {
        if (responseChannelsDetails == null) {
            responseChannelsDetails = new Gson().fromJson(RaiRadioApplication.getInstance().getShared().getString("DETAILS_SHARED", "{}"), ResponseChannelsDetails.class);
        }
        return responseChannelsDetails;
    }

    /**
     * The in-memory copy changes at once, and the stored copy catches up on a background thread.
     */
    public void setResponseChannelsDetails(ResponseChannelsDetails responseChannelsDetails) {
        this.responseChannelsDetails = responseChannelsDetails;
        saveResponseWithThread("DETAILS_SHARED", responseChannelsDetails);
    }

    /**
     * Returns the cached one-day schedule at once; when the stored timestamp is stale, the device
     * is online, noRefresh is false and no update is running, it also starts an update whose
     * completion is posted as PalinsestoUpdate. It returns null when no 7-day data exists for the
     * position.
     */
    public ResponsePalinsestoCanale getResponsePalinsestoCanale(final int channelPosition, boolean noRefresh) {
        if (getResponsePal14Giorni().get(channelPosition) != null) {
            if (ChannelUtilImpl.isPalinsToRefr(responsePal14Giorni.get(channelPosition).getTimestamp())
                    && AndroidUtils.hasInternetConnection()
                    && !noRefresh
                    && getUpdatedHash(channelPosition) != 1) {
                // 1 = update running, 0 = update finished
                updatedHash.put(channelPosition, 1);
                // getUpdatedHash in the condition has already created updatedHash; both callbacks
                // reset the flag to 0, so a failed update can be tried again on the next call.
                ServiceManager.getInstance().updatePalins(channelPosition, new OperationResult() {
                    @Override
                    public void onSuccess(Object result) {
                        updatedHash.put(channelPosition, 0);
                        EventBus.getDefault().post(new PalinsestoUpdate(channelPosition));
                    }

                    @Override
                    public void onFail(Object result) {
                        updatedHash.put(channelPosition, 0);
                    }
                });
            }
            // This is the value from before any update just started; callers get the new data
            // after the PalinsestoUpdate event.
            return responsePalins.get(channelPosition);
        }
        return null;
    }

    /**
     * Loads once: an empty stored string gives an empty array and leaves responsePalins untouched;
     * otherwise the custom adapter parses the array and each entry's embedded one-day view refills
     * responsePalins.
     */
    public SparseArray<ResponsePalinsesto14Giorni> getResponsePal14Giorni() {
        if (responsePal14Giorni == null) {
            String responseString = RaiRadioApplication.getInstance().getShared().getString("PALINS_SHARED", "");
            if (TextUtils.isEmpty(responseString)) {
                responsePal14Giorni = new SparseArray<>();
            } else {
                Type sparseArrayType = new TypeToken<SparseArrayTypeAdapter<ResponsePalinsesto14Giorni>>() {
                }.getType();
                responsePal14Giorni = new GsonBuilder()
                        .registerTypeAdapter(sparseArrayType, new SparseArrayTypeAdapter<>(ResponsePalinsesto14Giorni.class))
                        .create()
                        .fromJson(responseString, sparseArrayType);
                // With stored keys 0 and 3, responsePalins ends up with entries at 0 and 3;
                // getResponseProgrammiPalinsestoCanale reads responsePalins directly and gets null
                // until this load or setResponsePal14Giorni has run.
                responsePalins = new SparseArray<>();
                for (int i = 0; i < responsePal14Giorni.size(); i++) {
                    responsePalins.put(responsePal14Giorni.keyAt(i), responsePal14Giorni.get(responsePal14Giorni.keyAt(i)).getResponsePalinsestoCanale());
                }
            }
        }
        return responsePal14Giorni;
    }

    /**
     * input must be non-null; the one-day view is built from the untrimmed channel list, then the
     * list kept in input is cut to 7 days from now before it is stored and saved.
     */
    public void setResponsePal14Giorni(ResponsePalinsesto14Giorni input, int channelPosition) {
        if (responsePal14Giorni == null) {
            responsePal14Giorni = new SparseArray<>();
        }
        if (responsePalins == null) {
            responsePalins = new SparseArray<>();
        }
        // A null or empty channel list builds no one-day view, so responsePalins keeps any earlier
        // entry for this position.
        if (input.getChannel() != null && input.getChannel().size() > 0) {
            DateTime _del = new DateTime();
            createPalinsesto(channelPosition, input, _del);
        }

        ArrayList<ResponsePalinsesto14Giorni.Channel> channels = input.getChannel();
        // clone copies only the list, so trimDays works on a separate list while the Channel
        // objects stay shared.
        ArrayList<ResponsePalinsesto14Giorni.Channel> channels2 = channels != null ? (ArrayList<ResponsePalinsesto14Giorni.Channel>) channels.clone() : null;
        channels2 = channels2 != null ? ChannelUtilImpl.trimDays(channels2, 7, new DateTime()) : null;
        input.setChannel(channels2);
        responsePal14Giorni.put(channelPosition, input);
        // The array is cloned so later put calls on the live array do not change what the
        // background thread serializes; the elements themselves are still shared.
        saveResponseWithThread("PALINS_SHARED", responsePal14Giorni.clone());
    }

    /**
     * input.getChannel() must be non-null and responsePalins must exist, which
     * setResponsePal14Giorni ensures; the list is cloned, trimmed to one day from _del, wrapped,
     * its durations cleaned and transformed, then stamped and stored.
     */
    public void createPalinsesto(int channelPosition, ResponsePalinsesto14Giorni input, DateTime _del) {
        ArrayList<ResponsePalinsesto14Giorni.Channel> channelsFixed = input.getChannel();
        ArrayList<ResponsePalinsesto14Giorni.Channel> channelsFixed2 = (ArrayList<ResponsePalinsesto14Giorni.Channel>) channelsFixed.clone();
        channelsFixed2 = ChannelUtilImpl.trimDays(channelsFixed2, 1, _del);
        ResponsePalinsestoCanale res = new ResponsePalinsestoCanale(channelsFixed2, _del);
        input.setResponsePalinsestoCanale(res);
        if (input.getResponsePalinsestoCanale() != null) {
            ChannelUtilImpl.cleanDuration(input.getResponsePalinsestoCanale());
            ChannelUtilImpl.transformDuration(input.getResponsePalinsestoCanale());
            // getResponsePalinsestoCanale compares this timestamp to decide whether a refresh is
            // due.
            input.setTimestamp();
            responsePalins.put(channelPosition, input.getResponsePalinsestoCanale());
        }
    }

    /**
     * Returns the programmes of the first palinsesto of the first radio; a NullPointerException
     * from a missing level is printed and turned into null, while an empty list raises
     * IndexOutOfBoundsException through the throws clause.
     */
    public List<Programma> getResponseProgrammiPalinsestoCanale(int channelPosition) throws Exception {
        if (responsePalins != null) {
            try {
                if (responsePalins.get(channelPosition) != null) {
                    return responsePalins.get(channelPosition).getRadio().get(0).getPalinsesto().get(0).getProgrammi();
                }
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        }
        return null;
    }

    public boolean mustUpdateSticky() {
        return mustUpdateSticky;
    }

    public void setMustUpdateSticky(boolean mustUpdateSticky) {
        this.mustUpdateSticky = mustUpdateSticky;
    }

    /**
     * Created on first access, so callers never get null.
     */
    public SparseArray<ResponseLanciHome> getResponseLanciHome() {
        if (responseLanciHome == null) {
            responseLanciHome = new SparseArray<>();
        }
        return responseLanciHome;
    }

    public void setResponseLanciHome(ResponseLanciHome responseLanciHome, int position) {
        if (this.responseLanciHome == null) {
            this.responseLanciHome = new SparseArray<>();
        }
        this.responseLanciHome.put(position, responseLanciHome);
    }


    public boolean isToAddDelta() {
        return toAddDelta;
    }

    public void setToAddDelta(boolean toAddDelta) {
        this.toAddDelta = toAddDelta;
    }

    /**
     * A fresh zero Period is returned while no delta is set; it is not stored.
     */
    public Period getDelta() {
        return (delta != null) ? delta : new Period();
    }

    public void setDelta(Period delta) {
        this.delta = delta;
    }


    public PojoPlaylist getResponseLanciDetailAOD() {
        return responseLanciDetailAOD;
    }

    /**
     * Before caching, each playlist item with offline metadata has its content URL replaced by the
     * stored one, so playback uses the local file; each lookup reparses the whole pool.
     */
    public void setResponseLanciDetailAOD(PojoPlaylist responseLanciDetailAOD) {
        if (responseLanciDetailAOD != null && responseLanciDetailAOD.getPlaylistItem() != null) {
            for (int i = 0; i < responseLanciDetailAOD.getPlaylistItem().size(); i++) {
                PojoPlaylist.PojoPlaylistItem offLine = ((Singleton.getInstance().getAODOfflineInfo(responseLanciDetailAOD.getPlaylistItem().get(i).getUname())));
                if (offLine != null && offLine.getAudio() != null) {
                    responseLanciDetailAOD.getPlaylistItem().get(i).getAudio().setContentUrl(offLine.getAudio().getContentUrl());
                }
            }
        }
        this.responseLanciDetailAOD = responseLanciDetailAOD;
    }


    /**
     * True only outside live mode, when a playlist is cached and its type is one of the two
     * YOURADIO constants.
     */
    public boolean isYouRadio1() {
        if (!StringUtils.equalsIgnoreCase(getModPlayer(), "DIRETTAMODE")) {
            if (getResponseLanciDetailAOD() != null) {
                return (getResponseLanciDetailAOD().getType() == PojoPlaylist.YOURADIO5
                        || getResponseLanciDetailAOD().getType() == PojoPlaylist.YOURADIO10);
            }
        }
        return false;
    }

    public ArrayList<ResponseProgrammiElenco.SingleProgram> getPrograms() {
        return programs;
    }

    public void setPrograms(ArrayList<ResponseProgrammiElenco.SingleProgram> programs) {
        this.programs = programs;
    }

    /**
     * Same value as isLive().
     */
    public boolean getIsLive() {
        return isLive;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public DateTime getServiceData() {
        return serviceData;
    }

    public void setServiceData(DateTime serviceData) {
        this.serviceData = serviceData;
    }

    public String getBasicAuthCredentials() {
        if (TextUtils.isEmpty(basicAuthCredentials) && getResponseConfigRai() != null) {
            try {
                // credentials embedded in the SSO base url before '@'
                Pattern p = Pattern.compile("http://(.*?)@");
                Matcher m = p.matcher(getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl());
                if (m.find()) {
                    basicAuthCredentials = m.group(1);
                }
            } catch (Exception e) {
                // A missing config section raises an exception here, which is printed, and the
                // empty value is returned.
                e.printStackTrace();
            }
        }
        // Guards against a null match group being stored.
        return basicAuthCredentials == null ? "" : basicAuthCredentials;
    }

    public ResponseOraInOnda getResponseOraInOnda() {
        return responseOraInOnda;
    }

    /**
     * responseOraInOnda must be non-null; a response without a diretta list is ignored and the
     * previous one is kept.
     */
    public void setResponseOraInOnda(ResponseOraInOnda responseOraInOnda) {
        if (responseOraInOnda.getDirette() != null) {
            this.responseOraInOnda = responseOraInOnda;
        }
    }

    public boolean getIsForeground() {
        return isForeground;
    }

    public void setIsForeground(boolean isForeground) {
        this.isForeground = isForeground;
    }

    /**
     * Builds the indices 0..n-1, removes the current item's index, shuffles the rest and puts the
     * current index first; for n = 4 and current index 2, the result starts with 2 followed by 0,
     * 1 and 3 in random order. A missing current item or playlist throws.
     */
    public void createShuffleList() throws Exception {
        PojoPlaylist.PojoPlaylistItem item = ChannelUtilImpl.getCurrentPlayingAODPlaylist();
        PojoPlaylist aodPlaylist = getResponseLanciDetailAOD();
        int index = ChannelUtilImpl.getPositionByIDProgramAODPlayList(item.getUname(), aodPlaylist);
        shuffleList = new ArrayList<>();
        for (int i = 0; i < aodPlaylist.getPlaylistItem().size(); i++) {
            shuffleList.add(i);
        }
        // Removing by position equals removing by value here, because the list holds 0..n-1 in
        // order.
        shuffleList.remove(index);
        Collections.shuffle(shuffleList);
        shuffleList.add(0, index);
    }

    public ArrayList<Integer> getShuffleList() {
        return shuffleList;
    }

    public void setShuffleList(ArrayList<Integer> shuffleList) {
        this.shuffleList = shuffleList;
    }

    /**
     * Starts as an empty list, so it is non-null until a caller sets null.
     */
    public List<Downloaded> getSalvatiList() {
        return salvatiList;
    }

    public void setSalvatiList(List<Downloaded> salvatiList) {
        this.salvatiList = salvatiList;
    }

    public List<ResponseSeguitiSalvati.Salvati> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<ResponseSeguitiSalvati.Salvati> channelList) {
        this.channelList = channelList;
    }

    public List<ResponseSeguitiSalvati.Seguiti> getSeguitiList() {
        return seguitiList;
    }

    /**
     * Also saves the list as PreferitiOffline on a background thread, which getPreferitiOffline
     * reads back later.
     */
    public void setSeguitiList(List<ResponseSeguitiSalvati.Seguiti> seguitiList) {
        this.seguitiList = seguitiList;
        saveResponseWithThread("PREFERITI_OFFLINE", new PreferitiOffline(seguitiList));
    }

    /**
     * Reads the stored copy on each call, independent of the in-memory seguitiList.
     */
    public List<ResponseSeguitiSalvati.Seguiti> getPreferitiOffline() {
        PreferitiOffline response = new Gson().fromJson(RaiRadioApplication.getInstance().getShared().getString("PREFERITI_OFFLINE", "{}"), PreferitiOffline.class);
        if (response == null) {
            response = new PreferitiOffline();
        }
        return response.getSeguitiList();
    }

    public List<ResponseSeguitiSalvati.Salvati> getAscoltaDopoList() {
        return ascoltaDopoList;
    }

    public void setAscoltaDopoList(List<ResponseSeguitiSalvati.Salvati> ascoltaDopoList) {
        this.ascoltaDopoList = ascoltaDopoList;
    }

    /**
     * responsePal14Giorni must already be loaded through getResponsePal14Giorni or
     * setResponsePal14Giorni, because this reads the field directly.
     */
    public int getResponsePalinsestoCanaleSize() {
        return responsePal14Giorni.size();
    }

    public int getHomeChannelSelected() {
        return homeChannelSelected;
    }

    public void setHomeChannelSelected(int homeChannelSelected) {
        this.homeChannelSelected = homeChannelSelected;
    }

    /**
     * Starts a new thread for each save; a ConcurrentModificationException raised while the object
     * is serialized is logged and that save is dropped. The threads are not ordered, so two quick
     * saves to one key may land in either order.
     */
    private void saveResponseWithThread(final String key, final Object objectToSave) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    saveResponse(key, objectToSave);
                } catch (ConcurrentModificationException cme) {
                    Log.d("SAVECONTENT", "Exception Concurrent Modification");
                }
            }
        }).start();
    }

    /**
     * Synchronized on the instance, so serializations do not overlap; apply() updates the
     * in-memory preferences at once and writes to disk later.
     */
    private synchronized void saveResponse(String key, Object objectToSave) {
        String json = new Gson().toJson(objectToSave);
        RaiRadioApplication.getInstance().getShared().edit().putString(key, json).apply();
    }


    /**
     * The period is read once, here; a 60-second setting gives 60000 ms, with the first run one
     * period after creation and later runs one period apart. Skipped polls only set
     * refreshOraInOnda.
     */
    private void startPollingOraInOnda() {
        final int delayMillis = getRetryOraInOnda() * 1000;             //At start
        final Timer pollTimer = new Timer();
        TimerTask pollTimerTask = new TimerTask() {
            @Override
            public void run() {
                // No request is made while the app is in the background or before any config is
                // loaded.
                if (!Singleton.getInstance().getIsForeground() || Singleton.getInstance().getResponseConfigRai() == null) {
                    refreshOraInOnda = true;
                } else {
                    // A success with a non-null result posts OraInOndaMessage; failures are
                    // ignored and the next tick tries again.
                    ServiceManager.getInstance().retrieveOraInOnda(true, new OperationResult() {
                        @Override
                        public void onSuccess(Object result) {
                            if (result != null) {
                                EventBus.getDefault().post(new OraInOndaMessage());
                            }
                        }

                        @Override
                        public void onFail(Object result) {
                        }
                    });
                }
            }
        };
        // The three-argument schedule runs with fixed delay, so a late run pushes back the
        // following ones.
        pollTimer.schedule(pollTimerTask, delayMillis, delayMillis);
    }


    public List<ResponseSeek> getSeeks() {
        return seeks;
    }

    public void setSeeks(List<ResponseSeek> seeks) {
        this.seeks = seeks;
    }

    public ResponseHomeTileTopLeft getTopLeftTileHome() {
        return topLeftTileHome;
    }

    public void setTopLeftTileHome(ResponseHomeTileTopLeft topLeftTileHome) {
        this.topLeftTileHome = topLeftTileHome;
    }

    public ResponseHomeTileBottomLeft getBottomLeftTileHome() {
        return bottomLeftTileHome;
    }

    public void setBottomLeftTileHome(ResponseHomeTileBottomLeft bottomLeftTileHome) {
        this.bottomLeftTileHome = bottomLeftTileHome;
    }

    public ResponseHomeTileTopRight getTopRightTileHome() {
        return topRightTileHome;
    }

    public void setTopRightTileHome(ResponseHomeTileTopRight topRightTileHome) {
        this.topRightTileHome = topRightTileHome;
    }

    public boolean isRefreshOraInOnda() {
        return refreshOraInOnda;
    }

    public void setRefreshOraInOnda(boolean refreshOraInOnda) {
        this.refreshOraInOnda = refreshOraInOnda;
    }

    /**
     * Creates the map on first use and treats unknown positions as 0, so the Integer returned is
     * never null.
     */
    public int getUpdatedHash(int channelPosition) {
        if (updatedHash == null) {
            updatedHash = new SparseArray<>();
            updatedHash.put(channelPosition, 0);
        }
        if (updatedHash.get(channelPosition) == null) {
            updatedHash.put(channelPosition, 0);
        }
        return updatedHash.get(channelPosition);
    }

    /**
     * Replaces the whole map; passing null makes the next getUpdatedHash start a new, empty one.
     */
    public void setUpdatedHash(SparseArray<Integer> updatedHash) {
        this.updatedHash = updatedHash;
    }
}
