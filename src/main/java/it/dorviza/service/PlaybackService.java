/*
 * Runs radio playback as an Android service around one shared media player, driven by command
 * intents that carry an action and extras such as the stream URL, display name and seek position.
 * onStartCommand first decides whether a pre-roll advert must play and, if so, keeps the original
 * intent so it can be replayed when the advert completes. oldStartCommand then sends each command
 * either to the live-schedule handler or to the on-demand playlist handler. Fields such as url,
 * time, isPrepared, aodDiretta and currentProgramm are shared by both handlers, the player
 * listeners and three self-rescheduling loops. Those loops refresh progress every 500 ms, send
 * analytics every second and save the listening position to the server. The service also keeps a
 * foreground notification with custom views up to date and hands playback to a Cast receiver when
 * a session starts.
 */
package it.dorviza.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.cast.AdBreakInfo;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.AppVisibilityListener;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.webtrekk.webtrekksdk.TrackingParameter;

import it.ericsson.mediaplayer.EricssonMediaPlayer;
import it.ericsson.mediaplayer.PlayMode;
import it.ericsson.mediaplayer.PlaybackInterface;
import it.ericsson.util.TimerUtils;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.MainActivity;
import it.dorviza.model.AdvEventMessage;
import it.dorviza.model.LiveEventMessage;
import it.dorviza.model.NextAODMessage;
import it.dorviza.model.NextDirettaMessage;
import it.dorviza.model.PlayerEventMessage;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.model.ProgressEventMessage;
import it.dorviza.network.OperationResult;
import it.dorviza.observer.PlayerStatusObserver;
import it.dorviza.rest.AdvertisingManager;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseConfigRai;
import it.dorviza.rest.model.response.ResponseLanciDetailAOD;
import it.dorviza.rest.model.response.ResponseMediapolis;
import it.dorviza.rest.model.response.ResponseOraInOnda;
import it.dorviza.rest.model.response.ResponseSeek;
import it.dorviza.rest.model.response.common.Programma;
import it.dorviza.rest.model.response.request.SeekRequest;
import it.dorviza.util.AppUtils;
import it.dorviza.util.ChannelUtilImpl;
import it.dorviza.util.GraphicUtils;
import it.dorviza.util.ParseUtils;
import it.dorviza.util.WebTrekkHelper;
import it.evrinex.model.ConnectivityEventMessage;
import it.evrinex.util.AndroidUtils;
import it.evrinex.webtrekksdk.WebTrekkFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Service that handles all the operations on the player.
 */

public class PlaybackService extends Service implements PlaybackInterface,
        WebTrekkFacade.CustomTracker {

    private static final String TAG = "PlaybackService";

    /**
     * Static so other components can read it through isIsServiceRunning(); set in onCreate and
     * cleared first thing in onDestroy.
     */
    private static boolean isServiceRunning = false;

    /**
     * The same id is passed to startForeground whether playing or paused, so each update replaces
     * the existing notification instead of adding another one.
     */
    private static final int NOTIFICATION_ID = 111;

    private static final int REFRESH_SEEK = 60;

    /**
     * Custom key written into the Cast metadata. loadMetaData reads it back from the receiver's
     * current media to tell whether the same content is already loaded there.
     */
    private final String UNAME_METADATA_KEY = "uname_metadata";

    /**
     * Binder returned to the bound clients.
     */
    private final Binder mBinder = new LocalBinder();

    /**
     * The mp3 player to stream radios.
     */
    private static EricssonMediaPlayer mPlayer;

    /**
     * Singleton fetched in onCreate. It decides whether a pre-roll must run, loads the advert and
     * receives tracking ticks from advTrackingEvent.
     */
    private AdvertisingManager advertisingManager;

    /**
     * Set only when a Cast session starts or is resumed, otherwise null. isPlaying() consults it
     * when the local player is not playing.
     */
    private RemoteMediaClient remoteMediaClient;

    /**
     * The URI of the radio retrieved from the server.
     */
    private String url = "";

    /**
     * Progress as a percentage of the current content, recomputed every 500 ms by updateSeekBars.
     * It is also sent to the server divided by 100 as the audio factor, and used for the "uptime"
     * media time in onTrack.
     */
    private int currentPosition;

    /**
     * Position in milliseconds that the prepared listeners seek to. It is overwritten by saved
     * server positions, by the live start offset and by each progress tick.
     */
    private long time = 0;
    /**
     * False from every setDataSource until the prepared listener runs. While false, play() calls
     * prepare() instead of starting playback, and the prepared listeners use it to seek only once.
     */
    private boolean isPrepared = false;

    /**
     * Number of one-second analytics ticks between "pos" events, read from remote config in
     * onCreate.
     */
    private int wtDelay;

    /**
     * Used to request the audio focus.
     */
    private AudioManager audioManager;
    /**
     * The command intent that triggered a pre-roll. The advert's completion listener replays it
     * through oldStartCommand so the requested content starts afterwards.
     */
    private Intent contentAfterAdv;
    /**
     * Value of url before the advert replaced it. It is put back into the replayed intent when
     * that intent carried no URL of its own.
     */
    private String previousUrlAdv;

    /**
     * Name of the radio to show inside the notification.
     */
    private String channel;

    /**
     * Color of the radio.
     */
    private String color = "";

    /**
     * Message to show when there is an error, e.g. no Internet access, temporary slow connection with server.
     */
    private String toastMessage = "";

    /**
     * One-shot flag. When true, the next live progress tick recomputes currentSeekProgress from
     * the player position and then clears it.
     */
    private boolean resetProgress = false;

    /** Toast used to notify the user of errors. */
    private Toast toast;

    /**
     * Custom views for notification bar player.
     */
    private RemoteViews mContentViewSmall;
    /**
     * Built lazily like the small view; see getBigContentView.
     */
    private RemoteViews mContentViewBig;

    /**
     * True when a schedule entry with its own on-demand audio is playing from the live view. It
     * makes the data source non-live, selects the on-demand seek and progress paths and changes
     * which fields onTrack reports.
     */
    private boolean aodDiretta;
    /**
     * Set by the error listener. The live prepared listener skips recomputing the live start time
     * while it is set, so the position held in time is kept for the retry.
     */
    private boolean onError;
    /**
     * Set at the end of onDestroy. The progress, analytics and seek-save loops each check it
     * before rescheduling, so they stop at their next run.
     */
    private boolean onDestroyed;

    /** Used to refresh the seek bars every half second and to get the percentage progress for the Seek Bar. */
    private Handler timeHandler = new Handler();

    /**
     * Static so the UI can query it through isADVPlaying(). While true, play, pause, playNext and
     * playLast are ignored so the advert cannot be skipped or stopped from the controls.
     */
    private static boolean isADVPlaying = false;

    /**
     * Drives advTrackingEvent every advTrackingRefreshTime ms while an advert plays; its callbacks
     * are removed on advert completion and in onDestroy.
     */
    private Handler advHandler = new Handler();

    /**
     * Runs the one-second analytics loop started by updateSeekBars.
     */
    private Handler wtSeekHandler = new Handler();

    /**
     * Guard for changeAudioProgram so only one schedule change, including its network lookup, runs
     * at a time. It is reset to true on every exit path, and the progress loop skips its work
     * while it is false.
     */
    private boolean changed = true;

    /**
     * Live schedule entry currently on air. It is refreshed by updateCurrentProgram and read by
     * the progress loop, the seek saver and the Cast metadata.
     */
    private Programma currentProgramm;

    /**
     * Player position seen on the previous progress tick. Live progress only advances when the
     * position has moved past it, so a stalled stream does not move the bar.
     */
    private long currentPlayingPositionOld;

    /** Used to manage the SleepTimer. */
    private CountDownTimer countSleepTimer;

    /** Handler to periodically send the current seek to the server. */
    private Handler refreshSeekHandler = new Handler();
    /**
     * Milliseconds into the current content. It is sent to the server by the seek-save loop, used
     * as the Cast start position, and posted in ProgressEventMessage.
     */
    private long currentSeekProgress;

    /** Handler used to send the postEventWithControl for the bus EventBus. */
    private Handler busHandler = new Handler();
    /**
     * Most recent schedule-change result, posted through postNextEventWithControl.
     */
    private NextDirettaMessage lastNextDirettaMessage;
    /**
     * postPlayerEventWithControl compares against this by identity, so a pending retry for an
     * older message stops once a newer one has been created.
     */
    private PlayerEventMessage lastPlayerEventMessage;

    /**
     * Name of the analytics event that onTrack reports. It must be set before each trackPage call,
     * because the facade calls back into onTrack to fill the parameters.
     */
    private String wtEvent;
    /**
     * Last event sent. seekToSeconds only reports a "seek" when this is "play", so a burst of
     * seeks is reported once until the next play event.
     */
    private String previousWtEvent;
    /**
     * Counts one-second ticks of playback toward wtDelay in the analytics loop.
     */
    private int wtSeekTimer = 0;
    private boolean isFirstPlay = true;


    /**
     * Static access to the shared player; it is null until the first onCreate has run.
     */
    public static EricssonMediaPlayer getMediaPlayer() {
        return mPlayer;
    }

    /**
     * Called when the audio focus of the system is updated.
     */
    private boolean noChangeAudioState = false;
    /**
     * Turns audio focus changes into "it.dorviza.action.PHONE_STATE" broadcasts that carry the
     * current audio mode. noChangeAudioState remembers a ducking loss so that the focus gain which
     * follows it does not produce a broadcast.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {
                        // Permanent or transient loss while playing broadcasts only in normal,
                        // ringtone or in-call mode. Other modes, or loss while already stopped,
                        // send nothing.
                        case AudioManager.AUDIOFOCUS_LOSS:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            int stateLoss = audioManager.getMode();
                            if ((stateLoss == AudioManager.MODE_NORMAL || stateLoss == AudioManager.MODE_RINGTONE || stateLoss == AudioManager.MODE_IN_CALL) && Singleton.isPlaying()) {
                                Intent intent = new Intent("it.dorviza.action.PHONE_STATE");
                                intent.putExtra("state", audioManager.getMode());
                                sendBroadcast(intent);
                            }
                            break;
                        // Ducking loss during normal-mode playback only sets the flag; playback is
                        // left as it is.
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            int state = audioManager.getMode();
                            if (state == AudioManager.MODE_NORMAL && Singleton.isPlaying())
                                noChangeAudioState = true;
                            break;
                        // Gain broadcasts only when the flag is clear and playback is stopped, and
                        // only in normal or ringtone mode. When the flag was set, it is cleared
                        // and nothing is sent.
                        case AudioManager.AUDIOFOCUS_GAIN:
                            if (!noChangeAudioState && !Singleton.isPlaying()) {
                                int stateGain = audioManager.getMode();
                                if (stateGain == AudioManager.MODE_NORMAL || stateGain == AudioManager.MODE_RINGTONE) {
                                    Intent intent = new Intent("it.dorviza.action.PHONE_STATE");
                                    intent.putExtra("state", audioManager.getMode());
                                    sendBroadcast(intent);
                                }
                            } else {
                                noChangeAudioState = false;
                            }
                            break;
                    }
                }
            };

    private boolean seekFromUser = false;

    /**
     * Sets up audio, Cast, the player listeners and the periodic loops once per service instance.
     * Every later command arrives through onStartCommand.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        isServiceRunning = true;

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        try {
            CastContext.getSharedInstance(this).getSessionManager().addSessionManagerListener(mSessionManagerListener, CastSession.class);
        } catch (Exception e) {
            // Without Play Services there is no CastContext, and playback stays local.
            e.printStackTrace();
        }

        // A zero frequency, or any failure reaching the config such as a missing object, falls
        // back to 60 seconds.
        try {
            wtDelay = Singleton.getInstance().getResponseConfigRai().getWebtrekk().getPosFrequencySec();
            if (wtDelay == 0)
                wtDelay = 60;
        } catch (Exception e) {
            wtDelay = 60;
        }

        // Media player listeners and properties.
        mPlayer = EricssonMediaPlayer.getInstance(this);

        // Mirrors the player state into the shared loading flag: state 2 switches it on, state 3
        // switches it off, and other states leave it unchanged.
        mPlayer.setPlayerStateChangedDelegate(playerState -> {
            switch (playerState) {
                case 2:
                    PlayerStatusObserver.getInstance().setLoading(true);
                    break;
                case 3:
                    PlayerStatusObserver.getInstance().setLoading(false);
                    break;
            }
        });

        // Advertising manager class.
        advertisingManager = AdvertisingManager.getInstance();

        // Stream delay is applied only when the remote config is loaded; the live offset
        // calculations later subtract the same value.
        if (Singleton.getInstance().getResponseConfigRai()!=null) {
            mPlayer.setDelay(Singleton.getInstance().getResponseConfigRai().getStreamDelay());
        }

        // Set the volume.
        mPlayer.setVolume(1.0f);

        // On error listener: if the stream stalls, pause and retry to play it after a few seconds.
        mPlayer.setOnErrorListener(new EricssonMediaPlayer.OnErrorListener() {
            // Acts only when the player was playing at the moment of the error. It pauses, then
            // calls play() after 8 seconds; since isPrepared is now false, that call prepares the
            // source again. onDestroy clears busHandler, which cancels a pending retry.
            public void onError(Exception e, final EricssonMediaPlayer mediaPlayer) {
                isPrepared = false;
                onError = true;
                if (mediaPlayer.isPlaying()) {
                    if (AndroidUtils.hasInternetConnection()) {
                        String message;
                        if (e != null && e.getMessage() != null) {
                            message = e.getMessage();
                            message = e.getCause() + "";
                        }
                    } else {
                        String message = getString(R.string.no_network);
                    }
                    if (e != null) {
                        e.printStackTrace();
                    }
                    PlaybackService.this.pause();
                    try {
                        busHandler.postDelayed(new Runnable() {
                            public void run() {
                                play();
                            }
                        }, 8000);
                    } catch (Error e1) {
                    }
                }
            }
        });

        // Send the current seek values to the activity.
        updateSeekBars();

        // Save interval in milliseconds. A configured value of 30 seconds gives 30000, while
        // missing config or 0 gives 60000.
        int refreshSeek;
        if(Singleton.getInstance().getResponseConfigRai() != null && Singleton.getInstance().getResponseConfigRai().getRefreshTime() != null && Singleton.getInstance().getResponseConfigRai().getRefreshTime().getSeekRefreshSs()!=0)
            refreshSeek = Singleton.getInstance().getResponseConfigRai().getRefreshTime().getSeekRefreshSs() * 1000;
        else
            refreshSeek = 60000;
        
        // Final copy so the anonymous runnable can reschedule itself with the same interval.
        final int retrySeek = refreshSeek;

        refreshSeekHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The reschedule sits after this check, so the save loop keeps running while
                // logged out.
                if (RaiRadioApplication.getUserController().isLoggedIn()) {
                    // A position is saved only for on-demand audio: either aodDiretta, or a
                    // selected playlist whose type is neither YOURADIO5 nor YOURADIO10. A URL must
                    // also be set and progress must be above 0, so an untouched item is not
                    // stored.
                    if (((aodDiretta || (ChannelUtilImpl.isAodSelected() && Singleton.getInstance().getResponseLanciDetailAOD() != null && Singleton.getInstance().getResponseLanciDetailAOD().getType() != PojoPlaylist.YOURADIO5 && Singleton.getInstance().getResponseLanciDetailAOD().getType() != PojoPlaylist.YOURADIO10)) && !TextUtils.isEmpty(url) && currentSeekProgress>0)) {
                        SeekRequest seekRequest = new SeekRequest();

                        seekRequest.setUrlMediaPolis(url);

                        // On-demand audio reached from the live view is identified by the schedule
                        // entry, and playlist audio by the current playlist item. A failed
                        // playlist lookup still sends the request, without uname and path.
                        if (aodDiretta) {
                            if (currentProgramm != null) {
                                seekRequest.setUname(currentProgramm.getID());
                                seekRequest.setDlPath(ParseUtils.getFixedUrl(currentProgramm.getPathID()));
                            }
                        } else {
                            try {
                                PojoPlaylist.PojoPlaylistItem pojoPlaylist = ChannelUtilImpl.getCurrentPlayingAODPlaylist();
                                seekRequest.setUname(pojoPlaylist.getUname());
                                seekRequest.setDlPath(ParseUtils.getFixedUrl(pojoPlaylist.getDlpath()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                        seekRequest.setCurrentTimeAudio(currentSeekProgress);
                        // Percentage converted to a fraction string, for example 42 becomes
                        // "0.42". On the next prepare, the handlers resume only when this factor
                        // is below 0.95.
                        seekRequest.setAudioFactor((((double) currentPosition) / 100) + "");
                        RestClient.getInstance().performSeek(seekRequest);
                    }
                }
                if (!onDestroyed) {
                    refreshSeekHandler.postDelayed(this, retrySeek);
                }
            }
        }, refreshSeek);
    }

    /**
     * A null intent, as after a sticky restart, or missing remote config makes this a no-op that
     * still returns START_STICKY. The analytics init events are sent before any advert decision.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        if (intent != null) {
            ResponseConfigRai responseConfigRai = Singleton.getInstance().getResponseConfigRai();
            if (responseConfigRai != null) {
                String url = intent.getStringExtra("it.dorviza.URL");
                if (!TextUtils.isEmpty(url)) {
                    // A new URL records whether it is on-demand audio from the live view and
                    // restarts analytics. The same or missing URL restarts analytics only when
                    // SEND_INIT is set or no URL has been stored yet.
                    if (!this.url.equals(url)) {
                        aodDiretta = intent.getBooleanExtra("it.dorviza.ACTION_PREPARE_AOD", false);
                        sendWtInitEvent();
                    } else if (intent.getBooleanExtra("it.dorviza.SEND_INIT", false) || TextUtils.isEmpty(this.url)) {
                        sendWtInitEvent();
                    }
                } else if (intent.getBooleanExtra("it.dorviza.SEND_INIT", false) || TextUtils.isEmpty(this.url)) {
                    sendWtInitEvent();
                }
                boolean mustStartAdv = false;

                String action = "";
                if (intent.getAction() != null) {
                    action = intent.getAction();
                }

                // Advertising is switched on separately for phone and tablet layouts in the
                // config.
                boolean smartphone = getApplicationContext().getResources().getBoolean(R.bool.isSmartphone);
                if (smartphone ? responseConfigRai.getAdvertising().getAndSpUrl().isActive() : responseConfigRai.getAdvertising().getAndTbUrl().isActive()) {
                    // PLAY and RELOAD always ask the manager. PLAY_TOGGLE asks only when it would
                    // start playback, so pausing never triggers an advert. PLAY_ADVERTISING is
                    // handled right here and returns early, and every other action skips
                    // advertising.
                    switch (action) {
                        case "it.dorviza.ACTION.PLAY":
                        case "it.dorviza.ACTION.RELOAD":
                            Log.d("AdvManager", "CHECK");
                            mustStartAdv = advertisingManager.playAdvertising();
                            break;
                        case "it.dorviza.ACTION.PLAY_TOGGLE":
                            if (!isPlaying()) {
                                Log.d("AdvManager", "CHECK");
                                mustStartAdv = advertisingManager.playAdvertising();
                            }
                            break;
                        case "it.dorviza.ACTION.PLAY_ADVERTISING":
                            manageADVIntent(intent);
                            return Service.START_STICKY;
                        case "it.dorviza.ACTION.USER.SEEK":
                        case "it.dorviza.ACTION.PLAY_LAST":
                        case "it.dorviza.ACTION.PLAY_NEXT":
                        default:
                            break;
                    }
                }
                // Keeps the command and the current URL before the advert is fetched. The command
                // is then handled by oldStartCommand whether retrieval succeeds or fails, so a
                // failed advert request does not block playback.
                if (mustStartAdv) {
                    //elaboro il preroll
                    Log.d("AdvManager", "ADVERTISING!!!");
                    contentAfterAdv = intent;
                    previousUrlAdv = this.url;
                    String urlContenuto = intent.getStringExtra("it.dorviza.URL");
                    //pre loading adv
                    advertisingManager.retriveAdvertising(getApplicationContext(), urlContenuto, new OperationResult() {
                        @Override
                        public void onSuccess(Object result) {
                            oldStartCommand(intent);
                        }

                        @Override
                        public void onFail(Object result) {
                            oldStartCommand(intent);
                        }
                    });
                } else {
                    Log.d("AdvManager", "NO ADVERTISING!!!");
                    oldStartCommand(intent);
                }
            }
        }

        return Service.START_STICKY;
    }

    /**
     * The sleep timer is the only action handled the same way in both modes; everything else goes
     * to the on-demand or the live handler according to the selected mode.
     */
    private void oldStartCommand(Intent intent) {
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action) && "it.dorviza.ACTION.SLEEP_TIMER".equals(action)) {
            // A missing extra gives 0 minutes, which sleepTimer treats as a cancel.
            int minutes = intent.getIntExtra("it.dorviza.MINUTES", 0);
            sleepTimer(minutes);
        } else {
            if (ChannelUtilImpl.isAodSelected())
                manageAODIntent(intent);
            else
                manageDirettaIntent(intent);
        }
    }

    /**
     * Handles a command while an on-demand playlist is selected. It resolves which URL to play,
     * prepares it with a resume position if the URL changed, updates the notification labels and
     * then performs the action. aodDiretta is cleared because playlist audio uses the plain
     * on-demand paths.
     */
    private int manageAODIntent(Intent intent) {
        aodDiretta = false;
        String url = intent.getStringExtra("it.dorviza.URL");

        boolean needToPrepare = false;

        // A new URL triggers start-content and play analytics and a fresh prepare; the same URL
        // reuses the prepared player.
        if (!TextUtils.isEmpty(url) && !this.url.equals(url)) {
            this.url = url;
            sendPlayEvent(true);
            needToPrepare = true;
        }
        // An extra that is present but empty means the current item has no playable URL, so the
        // handler moves to the next item. A missing extra (null) does not take this path.
        if (url!=null && url.equalsIgnoreCase("")) {
            playNext(true);
            return Service.START_STICKY;
        }

        // With no stored URL, the handler looks for the playlist item matching the current uname;
        // the last match wins. If nothing matches, it uses the first item. An empty playlist
        // leaves the service idle.
        if (TextUtils.isEmpty(this.url)) {
            String uname = "";
            try {
                uname = ChannelUtilImpl.getCurrentPlayingAODPlaylist().getUname();
            } catch (Exception e) {
                Log.e("Exeption", "Error while tryng to get current AOD Uname");
            }

            ArrayList<PojoPlaylist.PojoPlaylistItem> aodPlaylist = Singleton.getInstance().getResponseLanciDetailAOD().getPlaylistItem();
            String contentUrl = "";
            if (aodPlaylist.size() > 0) {
                for (int i = 0; i < aodPlaylist.size(); i++) {
                    if (aodPlaylist.get(i).getUname().equals(uname))
                        contentUrl = aodPlaylist.get(i).getAudio().getContentUrl();
                }
                if (contentUrl.isEmpty()) contentUrl = aodPlaylist.get(0).getAudio().getContentUrl();
            }

            if (contentUrl.isEmpty()) {
                return Service.START_STICKY;
            } else {
                this.url = contentUrl;
                needToPrepare = true;
            }

        }
        if (needToPrepare) {
            // Logged-in users resume from the server position, except on YOURADIO5 and YOURADIO10
            // playlists. For example, a factor of "0.42" seeks to the saved time, while "0.97"
            // counts as finished and leaves time unchanged. An unparsable factor also resumes.
            if (RaiRadioApplication.getUserController().isLoggedIn() && Singleton.getInstance().getResponseLanciDetailAOD() != null && Singleton.getInstance().getResponseLanciDetailAOD().getType() != PojoPlaylist.YOURADIO5 && Singleton.getInstance().getResponseLanciDetailAOD().getType() != PojoPlaylist.YOURADIO10) {
                ResponseSeek response = ChannelUtilImpl.getSeekAod();
                if (response != null) {
                    try {
                        if (Float.parseFloat(response.getAudioFactor()) < 0.95) {
                            time = response.getCurrentTimeAudio();
                            // The saved position travels through the intent. The PLAY branch
                            // further down reads "it.dorviza.SEEK" and seeks there.
                            intent.putExtra("it.dorviza.SEEK", time);
                        }
                    } catch (Exception e) {
                        time = response.getCurrentTimeAudio();
                        intent.putExtra("it.dorviza.SEEK", time);
                    }
                }
            }

            isPrepared = false;

            // The on-demand path always passes false as the second argument; the live handler
            // passes !aodDiretta.
            mPlayer.setDataSource(this.url, false);

            // Prepared listener: seek to the saved position and start playing.
            mPlayer.setOnPreparedListener(new EricssonMediaPlayer.OnPreparedListener() {
                // Seeks to time only on the first prepare of this source, then marks it prepared
                // and starts playback.
                public void onPrepared(EricssonMediaPlayer mediaPlayer) {
                    toastMessage = "";

                    isADVPlaying = false;

                    if (!isPrepared) {
                        seekTo(time);
                    }

                    onError = false;

                    isPrepared = true;

                    play();
                }
            });

            // OnCompletion listener. Go to the next song if the current one has finished.
            mPlayer.setOnCompletionListener(new EricssonMediaPlayer.OnCompletionListener() {
                // Completion is reported as an automatic change (seek false). changeAODProgram
                // then deletes the finished item's saved position and stops at the end of the
                // list.
                public void onCompletion(EricssonMediaPlayer player) {
                    playNext(false);
                }
            });
        }

        String name = intent.getStringExtra("it.dorviza.NAME");
        if (!TextUtils.isEmpty(name)) {
            mPlayer.setPlayingName(name);
        }

        // The notification subtitle falls back to "Radio", then takes the item's channel, and is
        // finally replaced by "YouRadio1" or by the playlist name. The channel color is applied
        // when one is known.
        channel = "Radio";
        try {
            channel = ChannelUtilImpl.getCurrentPlayingAODPlaylist().getChannel();
            String color = GraphicUtils.getChannelColorHex(channel);
            if (!TextUtils.isEmpty(color)) {
                this.color = color;
            } if(Singleton.getInstance().isYouRadio1()){
                channel = "YouRadio1";
            } else {
                String channel = Singleton.getInstance().getResponseLanciDetailAOD().getName();
                if (!TextUtils.isEmpty(channel))
                    this.channel = channel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            // The seek extra may have been written above from the server's saved position; without
            // it, playback starts at 0.
            if ("it.dorviza.ACTION.PLAY".equals(action)) {
                long seek = intent.getLongExtra("it.dorviza.SEEK", 0);
                time = seek;
                seekTo(seek);
                play();
            } else if ("it.dorviza.ACTION.PAUSE".equals(action)) {
                pause();
            } else if ("it.dorviza.ACTION.PLAY_TOGGLE".equals(action)) {
                if (isPlaying()) {
                    pause();
                } else {
                    this.play();
                    sendPlayEvent(false);
                }
            } else if ("it.dorviza.ACTION.PLAY_NEXT".equals(action)) {
                playNext(true);
            } else if ("it.dorviza.ACTION.PLAY_LAST".equals(action)) {
                if (Singleton.getInstance().getResponseLanciDetailAOD() != null)
                    playLast();
            } else if ("it.dorviza.ACTION.STOP_SERVICE".equals(action)) {
                time = 0;
                if (isPlaying()) {
                    pause();
                }
                stopForeground(true);
            } else if ("it.dorviza.ACTION.SEEK".equals(action)) {
                seekToSeconds(intent.getLongExtra("it.dorviza.SEEK", 0));
                play();
            } else if ("it.dorviza.ACTION.RELOAD".equals(action)) {
                time = 0;
                seekTo(time);
                play();
            } else if ("it.dorviza.ACTION.USER.SEEK".equals(action)) {
                long seek = intent.getLongExtra("it.dorviza.SEEK", 0);
                time = seek;
                seekTo(seek);
            }
        }

        return Service.START_STICKY;
    }

    private void stop() {
        mPlayer.stop();
    }

    /**
     * Handles a command while the live schedule is selected. It covers both the live stream and,
     * when aodDiretta is set, a program's own on-demand audio. Preparing, labels, color and the
     * requested action follow the same order as the on-demand handler.
     */
    private int manageDirettaIntent(Intent intent) {
        Log.d("AdvManager", "manageDirettaIntent");
        String url = intent.getStringExtra("it.dorviza.URL");

        boolean needToPrepare = false;

        // A new URL takes its aodDiretta flag from the intent. Without a change, only the play
        // events are sent when SEND_INIT is set or nothing has played yet.
        if (!TextUtils.isEmpty(url) && !this.url.equals(url)) {
            aodDiretta = intent.getBooleanExtra("it.dorviza.ACTION_PREPARE_AOD", false);
            this.url = url;
            sendPlayEvent(true);
            needToPrepare = true;
        } else if (intent.getBooleanExtra("it.dorviza.SEND_INIT", false) || TextUtils.isEmpty(this.url)) {
            sendPlayEvent(true);
        }

        // With no stored URL, the handler falls back to the selected station's live stream;
        // without channel data it does nothing.
        if (TextUtils.isEmpty(this.url)) {
            ResponseChannelsDetails responseChannelsDetails = Singleton.getInstance().getResponseChannelsDetails();
            if (responseChannelsDetails != null) {
                this.url = responseChannelsDetails.getDirette().get(Singleton.getSelectedRadioStation()).getAudio().getContentUrl();
            } else
                return Service.START_STICKY;

            needToPrepare = true;
        }

        if (needToPrepare) {
            // Starts from 0 unless a logged-in user has a saved position with a factor below 0.95,
            // or an unparsable one.
            time = 0;

            if (RaiRadioApplication.getUserController().isLoggedIn()) {
                ResponseSeek response = ChannelUtilImpl.getSeekAod();
                if (response != null) {
                    try {
                        if (Float.parseFloat(response.getAudioFactor()) < 0.95) {
                            time = response.getCurrentTimeAudio();
                            intent.putExtra("it.dorviza.SEEK", time);
                        }
                    } catch (Exception e) {
                        time = response.getCurrentTimeAudio();
                        intent.putExtra("it.dorviza.SEEK", time);
                    }
                }
            }

            isPrepared = false;

            mPlayer.setDataSource(this.url, !aodDiretta);

            // Prepared listener: update the live state, seek and start playing.

            mPlayer.setOnPreparedListener(new EricssonMediaPlayer.OnPreparedListener() {
                // On the first prepare, it reports live or not-live depending on whether a program
                // was picked from the schedule. After an error-free prepare of the live stream, it
                // computes the offset of the program start, clamping a negative result to 1. It
                // then seeks and plays.
                public void onPrepared(EricssonMediaPlayer mediaPlayer) {
                    toastMessage = "";
                    isADVPlaying = false;

                    if (!isPrepared) {
                        if (!TextUtils.isEmpty(Singleton.getSelectedInfoProgram())) {
                            Singleton.getInstance().setLive(false);
                            EventBus.getDefault().post(new LiveEventMessage(0));
                        } else {
                            Singleton.getInstance().setLive(true);
                            EventBus.getDefault().post(new LiveEventMessage(1));
                        }
                        if (!onError) {
                            if (!aodDiretta) {
                                resetProgress = true;
                                long millisToPlay = ChannelUtilImpl.getMillisToPlay(mPlayer);
                                time = millisToPlay;
                                if (time < 0) {
                                    time = 1;
                                }
                                onError = false;
                            } else {
                                onError = false;
                            }


                        }
                        seekTo(time);
                    }
                    isPrepared = true;

                    play();
                }
            });
        }

        String name = intent.getStringExtra("it.dorviza.NAME");
        if (!TextUtils.isEmpty(name)) {
            mPlayer.setPlayingName(name);
        }

        // The intent's color is a fallback; the selected station's own color replaces it when
        // available.
        String color = intent.getStringExtra("it.dorviza.COLOR");
        if (!TextUtils.isEmpty(color)) {
            this.color = color;
        }

        if (Singleton.getInstance().getResponseChannelsDetails() != null) {
            channel = Singleton.getInstance().getResponseChannelsDetails().getDirette().get(Singleton.getSelectedRadioStation()).getChannel();
            String col = GraphicUtils.getChannelColorHex(channel);
            if (!TextUtils.isEmpty(col)) {
                this.color = col;
            }
        }

        // Asks the progress loop to recompute the live position on its next tick.
        if (intent.getBooleanExtra("it.dorviza.ACTION.RESETSEEKBAR", false)) {
            resetProgress = true;
        }

        if (intent.getBooleanExtra("SEEK_FROM_USER", false)) {
            seekFromUser = true;
        }

        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            // Refreshes the on-air program before seeking, so the notification and progress refer
            // to the program being started.
            if ("it.dorviza.ACTION.PLAY".equals(action)) {
                updateCurrentProgram();
                long seek = intent.getLongExtra("it.dorviza.SEEK", 0);
                time = seek;
                seekTo(seek);
                play();
            } else if ("it.dorviza.ACTION.PAUSE".equals(action)) {
                pause();
            } else if ("it.dorviza.ACTION.PLAY_TOGGLE".equals(action)) {
                // Toggling keeps the current progress instead of recomputing it from the stream.
                resetProgress = false;
                if (isPlaying()) {
                    pause();
                } else {
                    play();
                    sendPlayEvent(false);
                }
            } else if ("it.dorviza.ACTION.PLAY_NEXT".equals(action)) {
                playNext(true);
            } else if ("it.dorviza.ACTION.PLAY_LAST".equals(action)) {
                playLast();
            } else if ("it.dorviza.ACTION.STOP_SERVICE".equals(action)) {
                time = 0;
                if (isPlaying()) {
                    pause();
                }
                stopForeground(true);
            } else if ("it.dorviza.ACTION.SEEK".equals(action)) {
                seekToSeconds(intent.getLongExtra("it.dorviza.SEEK", 0));
                resetProgress = true;
                play();
            } else if ("it.dorviza.ACTION.RELOAD".equals(action)) {
                updateCurrentProgram();
                if (!aodDiretta) {
                    long millis = ChannelUtilImpl.getMillisToPlay(mPlayer);
                    time = millis;
                } else {
                    time = 0;
                }
                seekTo(time);
                resetProgress = true;
                play();
            } else if ("it.dorviza.ACTION.USER.SEEK".equals(action)) {
                long seek = intent.getLongExtra("it.dorviza.SEEK", 0);
                time = seek;
                seekTo(seek);
            }
        }

        return Service.START_STICKY;
    }

    /**
     * Plays the advert URL carried by a PLAY_ADVERTISING intent and hands back to contentAfterAdv
     * once it completes. The title becomes the advert string and the subtitle a single space, so
     * the notification no longer shows the previous program.
     */
    private int manageADVIntent(Intent intent) {
        String url = intent.getStringExtra("it.dorviza.URL");
        boolean needToPrepare = false;

        if (!TextUtils.isEmpty(url)) {
            this.url = url;
            needToPrepare = true;
        }

        if (TextUtils.isEmpty(this.url)) {
            return Service.START_STICKY;
        } else {
            if (intent.getBooleanExtra("it.dorviza.ACTION.RESETSEEKBAR", false)) {
                resetProgress = true;
            }
        }

        setPlayingName(getApplicationContext().getResources().getString(R.string.advString));

        channel = " ";

        if (needToPrepare) {
            isPrepared = false;

            mPlayer.setDataSource(this.url, false);
            mPlayer.setOnPreparedListener(new EricssonMediaPlayer.OnPreparedListener() {
                // play() runs before isADVPlaying is set so that its playback branch is not
                // skipped. The flag then blocks every control until completion. STARTED is posted,
                // and quartile tracking starts every 500 ms.
                public void onPrepared(EricssonMediaPlayer mediaPlayer) {
                    toastMessage = "";

                    isPrepared = true;
                    Log.d("AdvManager", "play 1");
                    play();

                    isADVPlaying = true;

                    postAdvEventWithControl(AdvEventMessage.AdvState.STARTED);

                    advHandler.postDelayed(advTrackingEvent, advTrackingRefreshTime);
                }
            });

            // OnCompletion listener. When the advertising ends, resume the original content.
            mPlayer.setOnCompletionListener(new EricssonMediaPlayer.OnCompletionListener() {
                // Removes itself so it fires once. It turns PLAY_TOGGLE into PLAY, so the replayed
                // command starts the content instead of testing isPlaying, then stops tracking and
                // posts FINISHED.
                public void onCompletion(EricssonMediaPlayer player) {
                    Log.d("AdvManager", "onCompletion");
                    mPlayer.setOnCompletionListener(null);
                    if (StringUtils.equals("it.dorviza.ACTION.PLAY_TOGGLE", contentAfterAdv.getAction())) {
                        contentAfterAdv.setAction("it.dorviza.ACTION.PLAY");
                    }
                    isADVPlaying = false;
                    advHandler.removeCallbacks(advTrackingEvent);
                    postAdvEventWithControl(AdvEventMessage.AdvState.FINISHED);
                    //reset original url
                    if (contentAfterAdv.getExtras() == null || !contentAfterAdv.getExtras().containsKey("it.dorviza.URL")) {
                        PlaybackService.this.url = "";
                        if (!TextUtils.isEmpty(previousUrlAdv)) {
                            contentAfterAdv.putExtra("it.dorviza.URL", previousUrlAdv);
                            contentAfterAdv.putExtra("it.dorviza.ACTION_PREPARE_AOD", aodDiretta);
                        }
                    }
                    oldStartCommand(PlaybackService.this.contentAfterAdv);
                }
            });
        }
        final String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            // The source is not prepared yet, so this play() only calls prepare(); the prepared
            // listener above starts the advert.
            switch (action) {
                case "it.dorviza.ACTION.PLAY_ADVERTISING":
                    Log.d("AdvManager", "play 0");
                    play();
                    break;
            }
        }

        return Service.START_STICKY;
    }

    /**
     * Bound clients get the LocalBinder and call getService() on it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean stopService(Intent name) {
        stopForeground(true);
        return super.stopService(name);
    }

    /**
     * The sleep timer, the retry and advert callbacks, audio focus and the Cast listener are
     * released before the player. The progress, analytics and seek-save loops are not removed
     * here; each stops at its next run once onDestroyed is set.
     */
    @Override
    public void onDestroy() {
        isServiceRunning = false;
        if (countSleepTimer != null) {
            countSleepTimer.cancel();
        }
        busHandler.removeCallbacksAndMessages(null);
        advHandler.removeCallbacksAndMessages(null);
        audioManager.abandonAudioFocus(audioFocusChangeListener);
        try {
            CastContext.getSharedInstance(this).getSessionManager().removeSessionManagerListener(mSessionManagerListener, CastSession.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        releasePlayer();
        onDestroyed = true;
        super.onDestroy();
    }

    /**
     * Plays only when offline-on-demand mode is stored, mobile data is allowed, or Wi-Fi is
     * connected; otherwise it pauses and posts a connectivity event. If the source is not
     * prepared, this call only prepares it, and the prepared listener calls play() again. Once
     * prepared, nothing happens while an advert is playing.
     */
    @Override
    public void play() {
        if (RaiRadioApplication.getInstance().getShared().getString("it.dorviza.ACTION.MOD_PLAYER", "").equals("AOD_OFFLINE") || Singleton.getAllowMobile() || AndroidUtils.isWifiConnected()) {
            audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (!isPrepared) {
                mPlayer.prepare();
            } else {
                if (!isADVPlaying) {
                    toastMessage = "";
                    mPlayer.play();

                    Singleton.setPlaying(true);

                    lastPlayerEventMessage = new PlayerEventMessage(1);
                    postPlayerEventWithControl(lastPlayerEventMessage);
                    showNotification(false);
                }
            }
        }else{
            pause();
            EventBus.getDefault().post(new ConnectivityEventMessage((byte) 1, 0));
        }
    }

    /**
     * Both navigation methods ignore requests during an advert and always return false.
     * Notification buttons reach them as manual changes.
     */
    @Override
    public boolean playLast() {
        if (!isADVPlaying) {
            if (!ChannelUtilImpl.isAodSelected()) {
                changeAudioProgram(false, true);
            } else {
                changeAODProgram(false, true);
            }
        }
        return false;
    }

    /**
     * seek is true for user requests and false for completion or end of progress. The on-demand
     * path treats it as manual, and the live path uses it to decide whether to jump to the new
     * program's start.
     */
    @Override
    public boolean playNext(boolean seek) {
        if (!isADVPlaying) {
            if (!ChannelUtilImpl.isAodSelected()) {
                changeAudioProgram(true, seek);
            } else {
                changeAODProgram(true, seek);
            }
        }
        return false;
    }

    /**
     * Moves through the on-demand playlist in the given direction. An automatic change first
     * deletes the finished item's saved position. Items without audio are skipped by recursing in
     * the same direction. An item with audio is started through a PLAY intent and announced with
     * NextAODMessage(true). A manual YouRadio1 change takes its own path.
     */
    public void changeAODProgram(boolean next, boolean manual) {
        if (Singleton.getInstance().isYouRadio1() && manual) {
            changeAODProgramYouRadio(next);
        } else {
            try {

                try {
                    PojoPlaylist.PojoPlaylistItem item = ChannelUtilImpl.getCurrentPlayingAODPlaylist();
                    if (!manual && item != null) {
                        RestClient.getInstance().deleteSeek(item.getUname());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (ChannelUtilImpl.changeGetCurrentPlayingAOD(next)) {

                    PojoPlaylist.PojoPlaylistItem currentAOD = null;
                    try {
                        currentAOD = ChannelUtilImpl.getCurrentPlayingAODPlaylist();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (AppUtils.checkAodAudio(null, currentAOD)) {
                        //Se il loop non ha pi un contenuto audio ma solo video continua a scorrere i contenuti altrimenti passa a quello con audio
                        changeAudioProgramAOD(currentAOD.getAudio().getContentUrl(), currentAOD.getName());
                        EventBus.getDefault().post(new NextAODMessage(true));
                    } else {
                        changeAODProgram(next, manual);
                    }

                } else {
                    // Running off the end after an automatic change stops and rewinds to 0 and
                    // posts NextAODMessage(false); a manual request at the end does nothing.
                    if (!manual) {
                        //Se la playlist ritorna alla fine, fermo la riproduzione (quindi in caso di prossimo mi ritorna nella vista, in caso di seek resetto la barra e penso li playback).
                        pause();
                        time = 0;
                        seekTo(time);
                        EventBus.getDefault().post(new NextAODMessage(false));
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Moves through the YouRadio1 sequence and starts the new item through a PLAY intent, without
     * checking for audio. Any exception is only logged.
     */
    public void changeAODProgramYouRadio(boolean next) {
        try {


            if (ChannelUtilImpl.changeCurrentYouRadio(next)) {

                PojoPlaylist.PojoPlaylistItem currentAOD = null;
                try {
                    currentAOD = ChannelUtilImpl.getCurrentPlayingAODPlaylist();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                changeAudioProgramAOD(currentAOD.getAudio().getContentUrl(), currentAOD.getName());
                EventBus.getDefault().post(new NextAODMessage(true));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Ignored during an advert. Otherwise it pauses, clears the live and playing flags, posts
     * PlayerEventMessage(0), leaves a dismissable notification and reports "pause".
     */
    @Override
    public void pause() {
        if (!isADVPlaying) {
            toastMessage = "";
            mPlayer.pause();
            Singleton.getInstance().setLive(false);
            Singleton.setPlaying(false);

            EventBus.getDefault().post(new PlayerEventMessage(0));

            showNotification(true);
            wtEvent = "pause";
            RaiRadioApplication.getWebTrekkFacade().trackPage(this);
            previousWtEvent = wtEvent;
        }
    }

    /**
     * Counts as playing if either the local player or the connected Cast receiver is playing.
     */
    @Override
    public boolean isPlaying() {
        if (mPlayer.isPlaying()) {
            return true;
        } else {
            if(mCastSession!=null && remoteMediaClient!=null){
                return remoteMediaClient.isPlaying();
            }
            return false;
        }
    }

    @Override
    public long getProgress() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public String getPlayingUrl() {
        return mPlayer.getPlayingUrl();
    }

    @Override
    public String getPlayingName() {
        return mPlayer.getPlayingName();
    }

    @Override
    public void setPlayingName(String keyTitle) {
        mPlayer.setPlayingName(keyTitle);
    }

    @Override
    public String getPlayingSub() {
        return mPlayer.getPlayingSub();
    }

    @Override
    public void setPlayingSub(String keySubtitle) {
        mPlayer.setPlayingSub(keySubtitle);
    }

    /**
     * In live mode it reports whether the new position is at the live edge (1) or behind it (0). A
     * "seek" is reported only when prepared and away from position 0, so the seek done during
     * prepare is not tracked.
     */
    @Override
    public void seekTo(long time) {
        // This seeks to the argument.
        mPlayer.seekTo(time);
        System.err.println("SEEKTO");
        if (!ChannelUtilImpl.isAodSelected() && !aodDiretta) {
            if (ChannelUtilImpl.isLive(mPlayer))
                EventBus.getDefault().post(new LiveEventMessage(1));
            else
                EventBus.getDefault().post(new LiveEventMessage(0));
        }

        if (isPrepared && mPlayer.getCurrentPosition() != 0) {
            wtEvent = "seek";
            RaiRadioApplication.getWebTrekkFacade().trackPage(this);
            previousWtEvent = wtEvent;
        }
    }

    /**
     * On-demand audio from the live view uses the on-demand seek; the live stream passes time as
     * the base for the seconds offset.
     */
    public void seekToSeconds(long seconds) {
        System.err.println("SEEKTOSECONDS");
        if (aodDiretta) {
            mPlayer.seekToSecondsAOD(seconds);
        } else {
            mPlayer.seekToSeconds(time, seconds);
        }
        if (previousWtEvent.equals("play")) {
            wtEvent = "seek";
            RaiRadioApplication.getWebTrekkFacade().trackPage(this);
            previousWtEvent = wtEvent;
        }

    }

    /**
     * Every play mode falls to the empty default, so this has no effect.
     */
    @Override
    public void setPlayMode(PlayMode playMode) {
        switch (playMode) {
            default:
                break;
        }
    }

    /**
     * Releases the shared player if one was created.
     */
    @Override
    public void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Show a toast to notify the user of an error. It changes the text if there is a new toast already visible.
     *
     * @param message The message to show.
     */
    private void showToast(String message) {
        // play, pause and both prepare listeners reset toastMessage, so the same message can
        // appear again after playback state changes.
        if (toastMessage.equals(message)) {
            return;
        }

        toastMessage = message;

        if (toast != null) {
            toast.cancel();
        }

        toast = Toast.makeText(this, getString(R.string.app_name) + "\n" + message, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Uses the same network condition as play(), so no notification is posted when playback is
     * refused. Tapping opens MainActivity on the player, and dismissing sends STOP_SERVICE. When
     * paused, the service goes foreground then stops being foreground but keeps the notification,
     * which leaves it visible and dismissable.
     */
    private void showNotification(boolean onPause) {
        String modPlayer=RaiRadioApplication.getInstance().getShared().getString("it.dorviza.ACTION.MOD_PLAYER", "");
        if (modPlayer.equals("AOD_OFFLINE") || Singleton.getAllowMobile() || AndroidUtils.isWifiConnected()) {

            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(MainActivity.KEY_OPEN_PLAYER, true);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            String channelId = "";
            // Channels exist only from Android O; on older versions the empty id is ignored by the
            // compat builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channelId = createNotificationChannel();
            }
            Notification notification = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(getPendingIntent("it.dorviza.ACTION.STOP_SERVICE"))
                    .setCustomContentView(getSmallContentView())
                    .setCustomBigContentView(getBigContentView())
                    .setPriority(Notification.PRIORITY_MAX)
                    .setOngoing(!onPause)
                    .setAutoCancel(onPause)
                    .build();

            if (onPause) {
                this.startForeground(NOTIFICATION_ID, notification);
                this.stopForeground(false);
            } else
                this.startForeground(NOTIFICATION_ID, notification);
        }
    }

    /**
     * Return the custom view to insert inside the small area of the notification bar.
     */
    private RemoteViews getSmallContentView() {
        // Inflated and wired once, but its text and icons are refreshed on every call so the
        // rebuilt notification shows the current state.
        if (mContentViewSmall == null) {
            mContentViewSmall = new RemoteViews(getPackageName(), R.layout.remote_view_music_player_small);
            setUpRemoteView(mContentViewSmall);
        }
        updateRemoteViews(mContentViewSmall);

        return mContentViewSmall;
    }

    /**
     * Return the custom view to insert inside the big area of the notification bar.
     */
    private RemoteViews getBigContentView() {
        if (mContentViewBig == null) {
            mContentViewBig = new RemoteViews(getPackageName(), R.layout.remote_view_music_player);
            setUpRemoteView(mContentViewBig);
        }

        updateRemoteViews(mContentViewBig);

        return mContentViewBig;
    }

    /**
     * Set what to execute when interacting with the notification bar.
     */
    private void setUpRemoteView(RemoteViews remoteView) {
        // From Lollipop on, the "ic_*_dark" icon set is used; earlier versions use the "ic_rai_*"
        // set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            remoteView.setImageViewResource(R.id.image_view_close, R.drawable.ic_close_dark);
            remoteView.setImageViewResource(R.id.image_view_play_last, R.drawable.ic_last_dark);
            remoteView.setImageViewResource(R.id.image_view_play_next, R.drawable.ic_next_dark);

        } else {
            remoteView.setImageViewResource(R.id.image_view_close, R.drawable.ic_rai_close_dark);
            remoteView.setImageViewResource(R.id.image_view_play_last, R.drawable.ic_rai_last_dark);
            remoteView.setImageViewResource(R.id.image_view_play_next, R.drawable.ic_rai_next_dark);
        }
        // Each button sends its action back to this service's onStartCommand, where it passes
        // through the advert check like any other command.
        remoteView.setOnClickPendingIntent(R.id.button_close, getPendingIntent("it.dorviza.ACTION.STOP_SERVICE"));
        remoteView.setOnClickPendingIntent(R.id.button_play_last, getPendingIntent("it.dorviza.ACTION.PLAY_LAST"));
        remoteView.setOnClickPendingIntent(R.id.button_play_next, getPendingIntent("it.dorviza.ACTION.PLAY_NEXT"));
        remoteView.setOnClickPendingIntent(R.id.button_play_toggle, getPendingIntent("it.dorviza.ACTION.PLAY_TOGGLE"));
    }

    /**
     * Update the icons and the text of the notification custom view, reading from the player state.
     */
    private void updateRemoteViews(RemoteViews remoteView) {
        // An empty name or subtitle leaves the previous text in place. An empty color falls back
        // to a fixed blue for the artwork square.
        String name = mPlayer.getPlayingName();
        if (!TextUtils.isEmpty(name)) {
            remoteView.setTextViewText(R.id.text_view_name, name);
        }
        if (!TextUtils.isEmpty(channel)) {
            remoteView.setTextViewText(R.id.text_view_artist, channel);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            remoteView.setImageViewResource(R.id.image_view_play_toggle, Singleton.isPlaying() ? R.drawable.ic_pause_circle_dark : R.drawable.ic_play_circle_dark);
        } else {
            remoteView.setImageViewResource(R.id.image_view_play_toggle, Singleton.isPlaying() ? R.drawable.ic_rai_pause_circle_dark : R.drawable.ic_rai_play_circle_dark);
        }
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(color)) {
            bitmap = GraphicUtils.getBitmap("#0053a0");
        } else {
            bitmap = GraphicUtils.getBitmap(color);
        }

        if (bitmap != null) {
            remoteView.setImageViewBitmap(R.id.image_view_album, bitmap);
        }
    }

    /**
     * Return the associated pending intent with the action to execute.
     *
     * @param action The action to execute.
     * @return PendingIntent The pending intent to execute inside a service.
     */
    private PendingIntent getPendingIntent(String action) {
        // All four actions share request code 0. They still get separate PendingIntents because
        // intent equality compares the action, and FLAG_UPDATE_CURRENT reuses each one on later
        // builds.
        return PendingIntent.getService(this, 0, new Intent(action), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public PlaybackService() {
    }

    /**
     * While an advert plays, it passes duration, position and URL to the advertising manager and
     * reposts itself. It stops on its own once isADVPlaying turns false.
     */
    private Runnable advTrackingEvent = new Runnable() {
        @Override
        public void run() {
            if (isADVPlaying && mPlayer != null) {
                if (advertisingManager != null) {
                    advertisingManager.trackingEventDispatcher(mPlayer.getDuration(), mPlayer.getCurrentPosition(), url);
                }
                advHandler.postDelayed(this, advTrackingRefreshTime);
            }
        }
    };

    private final int advTrackingRefreshTime = 500;

    /**
     * Class for clients to access.  Because we know this service always
     * runs in the same process as its clients, we don't need to deal with
     * IPC.
     */
    private class LocalBinder extends Binder {
        /**
         * Same-process access to the running service instance.
         */
        public PlaybackService getService() {
            return PlaybackService.this;
        }
    }

    /**
     * Update the seek bars with the current seek percentage.
     */
    private void updateSeekBars() {
        // Starts the 500 ms progress loop and the one-second analytics loop. Both run for the
        // service's lifetime and stop only when onDestroyed is set.
        timeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Nothing is computed before the first prepare or while a schedule change is in
                // flight. currentPosition starts at 0 on each tick.
                if (mPlayer != null && isPrepared && changed) {

                    currentPosition = 0;

                    // During an advert or on-demand playback, progress is position over duration.
                    // A value of 100 or more is recomputed from position 0, so the bar returns to
                    // the start instead of staying full.
                    if (isADVPlaying()) {
                        currentSeekProgress = mPlayer.getCurrentPosition();
                        time = currentSeekProgress;

                        long totalDuration = mPlayer.getDuration();
                        // calculating percentage
                        currentPosition = TimerUtils.getProgressPercentage(currentSeekProgress, totalDuration);

                        if (currentPosition >= 100) {
                            currentPosition = TimerUtils.getProgressPercentage(0, totalDuration);
                        }
                    } else if (ChannelUtilImpl.isAodSelected()) {
                        currentSeekProgress = mPlayer.getCurrentPosition();
                        time = currentSeekProgress;

                        long totalDuration = mPlayer.getDuration();
                        currentPosition = TimerUtils.getProgressPercentage(currentSeekProgress, totalDuration);

                        if (currentPosition >= 100) {
                            currentPosition = TimerUtils.getProgressPercentage(0, totalDuration);
                        }

                    } else {
                        if (currentProgramm != null) {
                            if (aodDiretta) {
                                currentSeekProgress = mPlayer.getCurrentPosition();
                                time = currentSeekProgress;
                                long duration = mPlayer.getDuration();
                                currentPosition = TimerUtils.getProgressPercentage(currentSeekProgress, duration);
                            } else {
                                // Live progress is measured from the program's published start.
                                // When resetProgress is set, for example position 3,600,000, start
                                // 3,000,000 and a 10 s delay, progress = 600,000 - 10,000 =
                                // 590,000 ms. After that it grows by 500 per tick only while the
                                // stream position advances.
                                long currentPos = mPlayer.getCurrentPosition();
                                if (currentPos == 0) {
                                    currentPos = mPlayer.getLivePosition();
                                }
                                long startProgramSelected = ChannelUtilImpl.getMillisStartPosition(currentProgramm.getDatePublished() + " " + currentProgramm.getTimePublished(), mPlayer);
                                long durationProgramSelected = currentProgramm.getDurationMills();

                                if (resetProgress) {

                                    currentSeekProgress = (currentPos - startProgramSelected) - (Singleton.getInstance().getResponseConfigRai().getStreamDelay() * 1000);
                                    resetProgress = !resetProgress;
                                }


                                // calculating percentage
                                currentPosition = TimerUtils.getProgressPercentage(currentSeekProgress, durationProgramSelected);
                                if (mPlayer.isPlaying()) {
                                    if (currentPos > currentPlayingPositionOld)
                                        currentSeekProgress += 500;
                                }
                                currentPlayingPositionOld = currentPos;
                                // The resume time is kept at twice the stream delay behind the
                                // player position.
                                time = currentPos - (Singleton.getInstance().getResponseConfigRai().getStreamDelay() * 2000);
                            }

                        } else {
                            // Without a known program, the on-air entry is fetched so the next
                            // tick can compute progress.
                            updateCurrentProgram();
                        }

                        // A finished live program or on-demand item from the live view moves
                        // automatically to the next schedule entry, once the player's state is
                        // above 2.
                        if (currentPosition >= 100 && isPrepared && mPlayer.getCurrentState() > 2)
                            playNext(false);
                    }

                    String programId = "";

                    if (currentProgramm != null) {
                        programId = currentProgramm.getID();
                    }


                    /*
                     * Send the updated seek percentage to the activity if it is visible.
                     */
                    boolean isOnForeground = Singleton.getInstance().getIsForeground();
                    // Progress is posted only while the UI is in the foreground and has a
                    // subscriber, so no events pile up in the background.
                    if (isOnForeground) {
                        if (EventBus.getDefault().hasSubscriberForEvent(ProgressEventMessage.class)) {
                            EventBus.getDefault().post(new ProgressEventMessage(currentPosition, currentSeekProgress, programId));
                        }
                    }
                }
                if (!onDestroyed) {
                    timeHandler.postDelayed(this, 500);
                }
            }
        }, 500);

        // WebTrekk: send a pos event every wtDelay seconds and an eof event at the end of the content.
        wtSeekHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Counts only while playing. With wtDelay 60, the counter goes 0 to 58 and then
                // resets, so a "pos" event is sent every 60 seconds of playback, for on-demand
                // audio only. An "eof" is sent on every tick while the position is within one
                // second of the duration.
                if (PlaybackService.this.isPlaying()) {
                    if (wtSeekTimer + 1 == wtDelay) {
                        if (ChannelUtilImpl.isAodSelected() || aodDiretta) {
                            wtEvent = "pos";
                            RaiRadioApplication.getWebTrekkFacade().trackPage(PlaybackService.this);
                        }
                        wtSeekTimer = 0;
                    } else {
                        wtSeekTimer++;
                    }
                    if (Math.abs(mPlayer.getCurrentPosition() - mPlayer.getDuration()) < 1000) {
                        wtEvent = "eof";
                        RaiRadioApplication.getWebTrekkFacade().trackPage(PlaybackService.this);
                        previousWtEvent = wtEvent;

                    }

                }
                if (!onDestroyed) {
                    wtSeekHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }


    /**
     * Moves the live schedule one entry. An entry without its own audio plays from the live
     * stream: leaving on-demand audio reloads the stream, otherwise progress is recomputed and,
     * for manual changes, playback jumps to the program start. An entry with audio is fetched,
     * then started through a PLAY intent marked as on-demand, or skipped when it has no audio.
     */
    private void changeAudioProgram(final boolean next, final boolean seek) {
        if (changed) {
            changed = false;
            try {
                if (ChannelUtilImpl.changeGetCurrentPlaying(next)) {
                    final Programma programPlaying = ChannelUtilImpl.getCurrentPlaying();
                    if (!programPlaying.getHasAudio()) {
                        if (aodDiretta) {
                            ResponseChannelsDetails.Dirette radioChart = Singleton.getInstance().getResponseChannelsDetails().getDirette().get(Singleton.getSelectedRadioStation());
                            Intent intent = new Intent(getApplicationContext(), PlaybackService.class);
                            intent.putExtra("it.dorviza.NAME", programPlaying.getName());
                            intent.putExtra("it.dorviza.URL", radioChart.getAudio().getContentUrl());
                            intent.putExtra("it.dorviza.ACTION.RESETSEEKBAR", true);
                            intent.setAction("it.dorviza.ACTION.RELOAD");
                            startService(intent);
                            lastNextDirettaMessage = new NextDirettaMessage(true);
                            postNextEventWithControl(lastNextDirettaMessage);
                        } else {
                            resetProgress = true;
                            updateCurrentProgram();
                            if (seek) {
                                long millis = ChannelUtilImpl.getMillisToPlay(mPlayer);
                                time = millis;
                                if (time < 0) {
                                    time = 1;
                                }
                                seekTo(time);
                                play();
                            }
                            lastNextDirettaMessage = new NextDirettaMessage(true);
                            postNextEventWithControl(lastNextDirettaMessage);
                            sendWtInitEvent();
                        }
                        changed = true;
                    } else {
                        RestClient.getInstance().performLancioDetailAOD(ParseUtils.getFixedUrl(programPlaying.getPathID()), new Callback<ResponseLanciDetailAOD>() {
                            @Override
                            public void onResponse(Call<ResponseLanciDetailAOD> call, Response<ResponseLanciDetailAOD> response) {

                                ResponseLanciDetailAOD responseLanciDetailAOD = response.body();
                                PojoPlaylist.PojoPlaylistItem currentAOD = new PojoPlaylist.PojoPlaylistItem(responseLanciDetailAOD);
                                if (AppUtils.checkAodAudio(null, currentAOD)) {
                                    //Se il loop non ha pi un contenuto audio ma solo video continua a scorrere i contenuti altrimenti passa a quello con audio
                                    Intent intent = new Intent(getApplicationContext(), PlaybackService.class);
                                    intent.putExtra("it.dorviza.NAME", programPlaying.getName());
                                    intent.putExtra("it.dorviza.ACTION.RESETSEEKBAR", true);
                                    intent.putExtra("it.dorviza.ACTION_PREPARE_AOD", true);
                                    intent.putExtra("it.dorviza.URL", responseLanciDetailAOD.getAudio().getContentUrl());
                                    intent.setAction("it.dorviza.ACTION.PLAY");
                                    startService(intent);
                                    changed = true;
                                    lastNextDirettaMessage = new NextDirettaMessage(true);
                                    postNextEventWithControl(lastNextDirettaMessage);
                                } else {
                                    // changed is reset before recursing so the guard at the top
                                    // lets the next entry through.
                                    changed = true;
                                    changeAudioProgram(next, seek);
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseLanciDetailAOD> call, Throwable t) {
                                changed = true;
                                lastNextDirettaMessage = new NextDirettaMessage(false);
                                postNextEventWithControl(lastNextDirettaMessage);
                            }
                        });
                    }
                    // Set as soon as the entry is chosen, before the network response, so the
                    // progress loop and analytics already treat the entry by its audio type.
                    aodDiretta = programPlaying.getHasAudio();
                } else {
                    changed = true;
                    lastNextDirettaMessage = new NextDirettaMessage(false);
                    postNextEventWithControl(lastNextDirettaMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure, the handler falls back to live mode, recomputes progress and
                // reports that the change did not happen.
                Singleton.setSelectedInfoProgram("", "DIRETTAMODE");
                resetProgress = true;
                updateCurrentProgram();
                changed = true;
                lastNextDirettaMessage = new NextDirettaMessage(false);
                postNextEventWithControl(lastNextDirettaMessage);
            }
        }
    }

    private void changeAudioProgramAOD(String url, String name) {
        // Routed through onStartCommand rather than called directly, so the new item gets the same
        // analytics, advert check and prepare as any other PLAY command.
        Intent intent = new Intent(PlaybackService.this, PlaybackService.class);
        intent.putExtra("it.dorviza.URL", url);
        intent.putExtra("it.dorviza.NAME", name);
        intent.setAction("it.dorviza.ACTION.PLAY");
        startService(intent);
    }

    /** Refresh the current program and update the player name and the notification. */
    public void updateCurrentProgram() {
        // The subtitle is set from channel, so the handlers set channel before calling this. A
        // null program leaves the labels and notification unchanged.
        try {
            Programma programma = ChannelUtilImpl.getCurrentPlaying();
            currentProgramm = programma;
            if (currentProgramm != null) {
                mPlayer.setPlayingName(programma.getName());
                mPlayer.setPlayingSub(channel);
                showNotification(false);
                seekFromUser = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Start or cancel the countdown for the sleep timer. */
    private void sleepTimer(int minutes) {
        // A positive value replaces any running timer; for example 30 minutes gives 1,800,000 ms,
        // after which playback pauses. Zero or a negative value cancels the timer. Ticks are
        // ignored.
        if (minutes > 0) {
            if (countSleepTimer != null)
                countSleepTimer.cancel();

            countSleepTimer = new CountDownTimer(minutes * 60 * 1000, 1000) {
                @Override
                public void onTick(long t) {
                }

                @Override
                public void onFinish() {
                    pause();
                }
            };
            countSleepTimer.start();
        } else {
            if (countSleepTimer != null) {
                countSleepTimer.cancel();
            }
        }
    }

    /**
     * Called back by the analytics facade whenever trackPage runs, and fills the parameters for
     * the event held in wtEvent. Live programs and on-demand audio from the live view take name,
     * id, brand and parent from the schedule entry, and playlist audio from the playlist item.
     * Each lookup that fails leaves its field null instead of aborting the event.
     */
    @Override
    public void onTrack(TrackingParameter trackingParameter) {
        String programName = null;
        String episodeName = null;
        String seasonName = null;

        boolean isAodDiretta = false;
        boolean lastSelectedAod = ChannelUtilImpl.isAodSelected();

        if (!lastSelectedAod && !aodDiretta) {
            isAodDiretta = false;
        } else {
            isAodDiretta = true;
        }

        if (getPlayingUrl() != null) {
            String playingUrl = getPlayingUrl();
        }

        ResponseOraInOnda.Item currentProgram = null;
        PojoPlaylist.PojoPlaylistItem aodPlaylistItem = null;
        try {
            if (isAodDiretta) {
                aodPlaylistItem = ChannelUtilImpl.getCurrentPlayingAODPlaylist();
            } else {
                currentProgram = ChannelUtilImpl.getCurrentLiveFromOraInOnda(Singleton.getSelectedRadioStation());
            }

        } catch (Exception e) {

        }

        // Placeholder entry so the field reads below have an object even when the schedule lookup
        // fails.
        Programma aodLiveItem = new Programma("","", "",-1L,false,false,null, null, "","","","","","");
        try {
            aodLiveItem = ChannelUtilImpl.getCurrentPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Long mediaCurrentTime = null;
        try {
            programName = !isAodDiretta || aodDiretta ? aodLiveItem.getName() : aodPlaylistItem.getName();
        } catch (NullPointerException ex) {

        }

        String contentId = null;
        try {
            contentId = !isAodDiretta || aodDiretta ? aodLiveItem.getID() : String.valueOf(aodPlaylistItem.getUname());
        } catch (NullPointerException ex) {

        }


        String brand = null;
        try {
            brand = !isAodDiretta || aodDiretta ? aodLiveItem.getCanale() : aodPlaylistItem.getChannel();
        } catch (NullPointerException ex) {

        }

        String publisher = null;
        try {
            // Publisher, season and episode come from the on-air listing for plain live playback,
            // and from the schedule entry or playlist item otherwise.
            publisher = isAodDiretta ? aodDiretta ? aodLiveItem.getEditor() : aodPlaylistItem.getEditor() : currentProgram.getEditor();
        } catch (Exception e) {

        }

        try {
            seasonName = isAodDiretta ? aodDiretta ? aodLiveItem.getStagione() : aodPlaylistItem.getStagione() : currentProgram.getStagione();
        } catch (NullPointerException ex) {

        }

        try {
            episodeName = isAodDiretta ? aodDiretta ? aodLiveItem.getTitoloEpisodio() : aodPlaylistItem.getEpisodio() : currentProgram.getEpisodio();
        } catch (NullPointerException ex) {

        }

        //GENERI CONTENUTI
        String genre = null, subGenerere = null;
        try {
            genre = isAodDiretta ? !aodDiretta ? aodPlaylistItem.getGeneri().get(0).getNome() : aodLiveItem.getIsPartOf().getGeneri().get(0).getName() : currentProgram.getIsPartOf().getGeneri().get(0).getName();
        } catch (NullPointerException ex) {

        } catch (IndexOutOfBoundsException ex) {

        }

        try {
            subGenerere = isAodDiretta ? !aodDiretta ? aodPlaylistItem.getSottogeneri().get(0).getNome() : aodLiveItem.getIsPartOf().getSottogenere().get(0).getName() : currentProgram.getIsPartOf().getSottogenere().get(0).getName();
        } catch (NullPointerException ex) {

        } catch (IndexOutOfBoundsException ex) {

        }

        String parentProgramName = null;
        try {
            parentProgramName = !isAodDiretta || aodDiretta ? aodLiveItem.getIsPartOf().getName() : aodPlaylistItem.getIsPartOf().getName();
        } catch (NullPointerException ex) {

        }
        // "uptime" derives media time from percentage and program length, for example 3,600,000 ms
        // at 25% gives 900,000. "pos" uses currentSeekProgress, and any other event leaves it
        // null. For "uptime" the duration is sent as 0.
        if (wtEvent.equalsIgnoreCase("uptime")) {
            mediaCurrentTime = (aodLiveItem.getDurationMills() * currentPosition) / 100;
        } else if (wtEvent.equalsIgnoreCase("pos"))
            mediaCurrentTime = currentSeekProgress;

        System.err.println("WT_EVENT: " + wtEvent);


        WebTrekkHelper.generateStandardData(trackingParameter, ParseUtils.getWebTrackPage("", false, true), true);
        WebTrekkHelper.setMediaActionData(trackingParameter, isAodDiretta, programName, contentId, brand, publisher, parentProgramName, "clip", episodeName, seasonName, null, genre, subGenerere, null, wtEvent, mediaCurrentTime,wtEvent.equals("uptime")? 0: mPlayer.getDuration());
    }

    /**
     * Static view of the advert flag for components outside the service.
     */
    public static boolean isADVPlaying() {
        return isADVPlaying;
    }

    public static boolean isIsServiceRunning() {
        return isServiceRunning;
    }

    /**
     * Posts immediately when the UI has a subscriber. Otherwise it retries every 250 ms while
     * playback continues, and gives up once a newer message replaces this one or playback stops.
     */
    private void postPlayerEventWithControl(final PlayerEventMessage playerEventMessage) {
        if (playerEventMessage != lastPlayerEventMessage)
            return;
        if (EventBus.getDefault().hasSubscriberForEvent(PlayerEventMessage.class)) {
            EventBus.getDefault().post(playerEventMessage);
        } else {
            busHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Singleton.isPlaying())
                        postPlayerEventWithControl(playerEventMessage);
                }
            }, 250);
        }
    }

    /**
     * Retries every 250 ms until a subscriber appears, so the UI gets the result even if it
     * registers late. The retries end only through onDestroy clearing busHandler.
     */
    private void postNextEventWithControl(final NextDirettaMessage nextDirettaMessage) {
        if (EventBus.getDefault().hasSubscriberForEvent(NextDirettaMessage.class)) {
            EventBus.getDefault().post(nextDirettaMessage);
        } else {
            busHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    postNextEventWithControl(nextDirettaMessage);
                }
            }, 250);
        }
    }

    /**
     * Same delivery rule as the schedule-change message, used for advert STARTED and FINISHED.
     */
    private void postAdvEventWithControl(final AdvEventMessage.AdvState advState) {
        if (EventBus.getDefault().hasSubscriberForEvent(AdvEventMessage.class)) {
            EventBus.getDefault().post(new AdvEventMessage(advState));
        } else {
            busHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    postAdvEventWithControl(advState);
                }
            }, 250);
        }
    }

    /**
     * Sends three events in order: "init", then "aod" or "live", then "mobile". Any on-demand
     * context, including an old live recording, counts as "aod". Since previousWtEvent ends as
     * "mobile", seekToSeconds reports no seek until the next play event.
     */
    private void sendWtInitEvent() {
        wtEvent = "init";
        RaiRadioApplication.getWebTrekkFacade().trackPage(this);

        if (ChannelUtilImpl.isAodSelected() || aodDiretta) {
            wtEvent = "aod";
        } else {
            if (Singleton.isOldLive()) {
                wtEvent = "aod";
            } else {
                wtEvent = "live";
            }
        }
        RaiRadioApplication.getWebTrekkFacade().trackPage(this);
        wtEvent = "mobile";
        RaiRadioApplication.getWebTrekkFacade().trackPage(this);
        seekFromUser = false;
        previousWtEvent = wtEvent;
    }

    /**
     * "start-content" is sent only for new content and always precedes "play".
     */
    private void sendPlayEvent(boolean sendStartContent) {
        if (sendStartContent) {
            wtEvent = "start-content";
            RaiRadioApplication.getWebTrekkFacade().trackPage(this);
        }

        wtEvent = "play";
        RaiRadioApplication.getWebTrekkFacade().trackPage(this);

        previousWtEvent = wtEvent;
    }

    /* MetaData Methods */

    private void loadMetaData() {
        // Runs only during a Cast session. If the receiver already holds the same uname and image,
        // playback there resumes and the current speed is applied. Otherwise an mp3 URL is loaded
        // directly and anything else goes through a relink first.
        if (mCastSession == null) {
            return;
        }

        Map<String, Object> data = retrieveDataForCast();
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK);
        if (data.get("title") != null)
            metadata.putString(MediaMetadata.KEY_TITLE, (String) data.get("title"));
        if (data.get("subTitle") != null)
            metadata.putString(MediaMetadata.KEY_SUBTITLE, (String) data.get("subTitle"));
        if (data.get("uname") != null)
            metadata.putString(UNAME_METADATA_KEY, (String) data.get("uname"));
        if (data.get("imagePath") != null)
            metadata.addImage(new WebImage(Uri.parse(((String) data.get("imagePath")).replace("[RESOLUTION]", Singleton.getInstance().getResponseConfigRai().getImageResolution().getLarge_portrait()))));

        // True when any image on the receiver matches any image in the new metadata.
        boolean isTheSameImage = false;
        if (remoteMediaClient != null) {
            if (remoteMediaClient.getMediaInfo() != null && remoteMediaClient.getMediaInfo().getMetadata() != null) {
                for (WebImage image : remoteMediaClient.getMediaInfo().getMetadata().getImages()) {
                    for (WebImage newMetadataImage : metadata.getImages()) {
                        if (image.toString().equals(newMetadataImage.toString())) {
                            isTheSameImage = true;
                        }
                    }
                }
            }
        }

        // if it is the same content don't reload the metaData
        if (data.get("uname") != null && remoteMediaClient.getMediaInfo() != null && remoteMediaClient.getMediaInfo().getMetadata() != null && remoteMediaClient.getMediaInfo().getMetadata().containsKey(UNAME_METADATA_KEY) && remoteMediaClient.getMediaInfo().getMetadata().getString(UNAME_METADATA_KEY).equals(data.get("uname")) && isTheSameImage) {
            remoteMediaClient.play();
            remoteMediaClient.setPlaybackRate(PlayerStatusObserver.getInstance().getSpeedForPlaybackRate());
        } else {
            // Load mp3 or Relink Mediapolis
            if (url.contains(".mp3")) {
                loadMp3(data, metadata);
            } else {
                reCallRelinkMediaPolis(url, data, metadata);
            }
        }
    }

    /**
     * Load the current mp3 url on the cast device.
     */
    private void loadMp3(Map<String, Object> data, MediaMetadata metadata) {
        // The stream duration defaults to the player's duration, or unknown while the player has
        // none. A "duration" entry in data replaces it.
        MediaInfo.Builder mediaInfoBuilder = new MediaInfo.Builder(url).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType("audio/mpeg").setMetadata(metadata).setStreamDuration(mPlayer.getDuration() >= 0 ? mPlayer.getDuration() : MediaInfo.UNKNOWN_DURATION);
        // An explicit duration in the data replaces the one taken from the local player.
        if (data.containsKey("duration")) {
            mediaInfoBuilder.setStreamDuration((Long) data.get("duration"));
        }

        MediaInfo selectedMedia = mediaInfoBuilder.build();
        // Autoplays on the receiver from the local progress, so listening continues where it
        // stopped on the phone.
        remoteMediaClient.load(selectedMedia, true, currentSeekProgress);
    }

    /**
     * Method to retrive the new url row and reload the media on the cast device
     */
    private void reCallRelinkMediaPolis(String urlPassed, final Map data, final MediaMetadata metadata) {
        // Asks for a fresh playable URL, loads the first returned entry as an m3u8 buffered stream
        // and uses time as its duration. A failed or empty response is only logged and leaves the
        // receiver as it was.
        RestClient.getInstance().performRelinkMediapolis(urlPassed, new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Log.d("CHROMECAST", "retrieve url - onResponse");
                if (response.isSuccessful()) {
                    ResponseMediapolis body = ((ResponseMediapolis) response.body());
                    if (body != null) {

                        MediaInfo.Builder mediaInfoBuilder = new MediaInfo.Builder(body.getVideo().get(0)).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType("videos/m3u8").setMetadata(metadata).setStreamDuration(time);
                        if (data.containsKey("duration")) {
                            mediaInfoBuilder.setStreamDuration((Long) data.get("duration"));
                        }
                        MediaInfo selectedMedia = mediaInfoBuilder.build();
                        remoteMediaClient.load(selectedMedia, true, currentSeekProgress);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.d("CHROMECAST", "retrieve url - onFailure");
            }
        });
    }

    /**
     * Collects title, subtitle, uname and image for the Cast receiver from the playlist item or
     * the on-air program. Portrait art is preferred, then square, then landscape, with the
     * resolution placeholder filled in. A missing item or program returns an empty map, so
     * loadMetaData sets no metadata fields.
     */
    private Map retrieveDataForCast() {
        String name = "";
        String uname = "";
        String subName = "";
        String imagePath = "";
        Map data = new HashMap();
        try {
            if (ChannelUtilImpl.isAodSelected()) {
                PojoPlaylist.PojoPlaylistItem aodItem = ChannelUtilImpl.getCurrentPlayingAODPlaylist();
                if (aodItem == null) {
                    return data;
                } else {
                    name = aodItem.getName() != null ? aodItem.getName() : name;
                    subName = aodItem.getChannel() != null ? aodItem.getChannel() : subName;
                    uname = !TextUtils.isEmpty(aodItem.getUname()) ? aodItem.getUname() : null;
                    if (aodItem.getImages() != null)
                        if (!TextUtils.isEmpty(aodItem.getImages() != null ? aodItem.getImages().getPortrait() : "")) {
                            imagePath = aodItem.getImages().getPortrait().replace("[RESOLUTION]", Singleton.getInstance().getResponseConfigRai().getImageResolution().getLarge_portrait());
                        } else if (!TextUtils.isEmpty((aodItem.getImages() != null ? aodItem.getImages().getSquare() : ""))) {
                            imagePath = aodItem.getImages().getSquare().replace("[RESOLUTION]", Singleton.getInstance().getResponseConfigRai().getImageResolution().getLarge_portrait());
                        } else if (!TextUtils.isEmpty((aodItem.getImages() != null ? aodItem.getImages().getLandscape() : ""))) {
                            imagePath = aodItem.getImages().getLandscape().replace("[RESOLUTION]", Singleton.getInstance().getResponseConfigRai().getImageResolution().getLarge_portrait());
                        }
                }

            } else {
                Programma currentProgram = ChannelUtilImpl.getCurrentPlaying();
                if (currentProgram == null) {
                    return data;
                } else {
                    name = currentProgram.getName() != null ? currentProgram.getName() : name;
                    subName = currentProgram.getCanale() != null ? currentProgram.getCanale() : subName;
                    if (currentProgram.getIsPartOf().getImages() != null) {
                        if (!TextUtils.isEmpty(currentProgram.getIsPartOf().getImages().getPortrait())) {
                            imagePath = currentProgram.getIsPartOf().getImages().getPortrait().replace("[RESOLUTION]", Singleton.getInstance().getResponseConfigRai().getImageResolution().getLarge_portrait());
                        } else if (!TextUtils.isEmpty(currentProgram.getIsPartOf().getImages().getSquare())) {
                            imagePath = currentProgram.getIsPartOf().getImages().getSquare().replace("[RESOLUTION]", Singleton.getInstance().getResponseConfigRai().getImageResolution().getLarge_portrait());
                        } else if (!TextUtils.isEmpty(currentProgram.getIsPartOf().getImages().getLandscape())) {
                            imagePath = currentProgram.getIsPartOf().getImages().getLandscape().replace("[RESOLUTION]", Singleton.getInstance().getResponseConfigRai().getImageResolution().getLarge_portrait());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        data.put("uname", uname);
        data.put("title", name);
        data.put("subTitle", subName);
        data.put("imagePath", ParseUtils.getFixedUrlImage(imagePath));

        return data;
    }

    /* End MetaData Methods */

    private String createNotificationChannel() {
        // Low importance and private lock-screen visibility; the same fixed id is passed to every
        // notification built in showNotification.
        String CHANNEL_ID = "playerRaiPlayRadio";
        String CHANNEL_NAME = "Player RaiPlay Radio";
        NotificationChannel chan = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        service.createNotificationChannel(chan);
        return CHANNEL_ID;
    }

    private CastSession mCastSession;
    private final SessionManagerListener<CastSession> mSessionManagerListener = new SessionManagerListenerImpl();
    /**
     * Recorded when a session is suspended and compared on resume, so only the same session on the
     * same device restarts playback.
     */
    private static String sessionId = "0000-0000-0000-0000";
    private static String sessionDeviceName = "abc";

    /**
     * Used only to mirror the receiver's state into the loading flag: idle and buffering switch it
     * on, playing switches it off. It reports no ad breaks and never reports an advert.
     */
    private final RemoteMediaClient.ParseAdsInfoCallback parseAdsInfoCallback = new RemoteMediaClient.ParseAdsInfoCallback() {
        @Override
        public List<AdBreakInfo> parseAdBreaksFromMediaStatus(MediaStatus mediaStatus) {
            return null;
        }

        @Override
        public boolean parseIsPlayingAdFromMediaStatus(MediaStatus mediaStatus) {
            int playerState = mediaStatus.getPlayerState();
            switch (playerState) {
                case MediaStatus.PLAYER_STATE_IDLE:
                    PlayerStatusObserver.getInstance().setLoading(true);
                    break;
                case MediaStatus.PLAYER_STATE_PLAYING:
                    PlayerStatusObserver.getInstance().setLoading(false);
                    break;
                case MediaStatus.PLAYER_STATE_BUFFERING:
                    PlayerStatusObserver.getInstance().setLoading(true);
                    break;
            }
            // this method should return true if we are playing some sort of advertisement specific interstitial
            return false;
        }
    };

    private class SessionManagerListenerImpl implements SessionManagerListener<CastSession> {
        @Override
        public void onSessionStarting(CastSession session) {
            Log.d("CHROMECAST", "onSessionStarting");
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            // Takes over the receiver's media client. If audio is playing locally, it pauses the
            // local player and sends the current content to the receiver.
            Log.d("CHROMECAST", "onSessionStarted");
            mCastSession = session;
            remoteMediaClient = mCastSession.getRemoteMediaClient();
            if (remoteMediaClient != null) {
                remoteMediaClient.addListener(remoteMediaClientListener);
                remoteMediaClient.setParseAdsInfoCallback(parseAdsInfoCallback);
            }
            if (isPlaying()) {
                mPlayer.pause();
                loadMetaData();
            }
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
            Log.d("CHROMECAST", "onSessionStartFailed");
        }

        @Override
        public void onSessionEnding(CastSession session) {
            // When the session ends while playing, local playback resumes from the progress
            // reached on the receiver; otherwise the player stays paused.
            Log.d("CHROMECAST", "onSessionEnding");
            if (isPlaying()) {
                seekTo(currentSeekProgress);
                play();
            } else {
                pause();
            }
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            Log.d("CHROMECAST", "onSessionResumed");
            // Resumes only the session recorded at suspension, and restarts playback only when a
            // connection is available.
            if (sessionId.equalsIgnoreCase(session.getSessionId()) && sessionDeviceName.equalsIgnoreCase((session.getCastDevice().getFriendlyName() + ""))) {
                mCastSession = session;
                remoteMediaClient = mCastSession.getRemoteMediaClient();
                if (remoteMediaClient != null) {
                    remoteMediaClient.addListener(remoteMediaClientListener);
                    remoteMediaClient.setParseAdsInfoCallback(parseAdsInfoCallback);
                }
                if (AndroidUtils.hasInternetConnection()) {
                    play();
                }
            }
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {
            Log.d("CHROMECAST", "onSessionResuming");
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
            Log.d("CHROMECAST", "onSessionResumeFailed");
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
            // Pauses when the connection is gone, and stores this session's id and device name for
            // the resume check.
            Log.d("CHROMECAST", "onSessionSuspended");
            if (!AndroidUtils.hasInternetConnection()) {
                pause();
            }
            sessionId = session.getSessionId();
            sessionDeviceName = session.getCastDevice().getFriendlyName();
        }

        @Override
        public void onSessionEnded(CastSession session, int error) {
            Log.d("CHROMECAST", "onSessionEnded");
            // Clears the loading flag, since the receiver no longer reports state after a
            // disconnect or error.
            PlayerStatusObserver.getInstance().setLoading(false);//to release loading after disconnect (error)
        }
    }

    /**
     * Only the metadata update does anything beyond logging: it reapplies the selected playback
     * speed to the receiver after new media is loaded.
     */
    private RemoteMediaClient.Listener remoteMediaClientListener = new RemoteMediaClient.Listener() {
        @Override
        public void onStatusUpdated() {
            Log.d("CHROMECAST", "onStatusUpdated");
        }

        @Override
        public void onMetadataUpdated() {
            Log.d("CHROMECAST", "onMetadataUpdated");
            remoteMediaClient.setPlaybackRate(PlayerStatusObserver.getInstance().getSpeedForPlaybackRate());
        }

        @Override
        public void onQueueStatusUpdated() {
            Log.d("CHROMECAST", "onQueueStatusUpdated");
        }

        @Override
        public void onPreloadStatusUpdated() {
            Log.d("CHROMECAST", "onPreloadStatusUpdated");
        }

        @Override
        public void onSendingRemoteMediaRequest() {
            Log.d("CHROMECAST", "onSendingRemoteMediaRequest");
        }

        @Override
        public void onAdBreakStatusUpdated() {
            Log.d("CHROMECAST", "onAdBreakStatusUpdated");
        }
    };

    /**
     * Logs visibility changes and nothing more.
     */
    private AppVisibilityListener appVisibilityListener = new AppVisibilityListener() {
        @Override
        public void onAppEnteredForeground() {
            Log.d("APP_VISIBILITY", "APP_IN_FOREGROUND");
        }

        @Override
        public void onAppEnteredBackground() {
            Log.d("APP_VISIBILITY", "APP_IN_BACKGROUND");
        }
    };

}
