/*
 * Drives the player panel: it binds the panel views and switches between a live-channel layout
 * (schedule carousel, 15-second skips, live button) and an on-demand playlist layout (shuffle,
 * repeat, remaining time). Most playback commands go to PlaybackService as Intents; speed changes
 * call the media player directly. State comes back through EventBus messages and the
 * PlayerStatusObserver observable, which redraw the play button, seek bar, titles and loading
 * spinner, while the current selection lives in the shared Singleton. init is the entry point: it
 * rebuilds only when the selected program or station changed or a refresh is forced, then calls
 * setupView or setupViewAOD. Bus registration follows panel visibility and drag state, and the
 * embedded PlayerOverviewFragment gets forwarded events whenever it is not subscribed itself.
 */
package it.dorviza.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.mediarouter.app.MediaRouteButton;

import com.facebook.FacebookSdk;
import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;
import com.flyco.roundview.RoundTextView;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.material.snackbar.Snackbar;

import it.ericsson.mediaplayer.EricssonMediaPlayer;
import it.ericsson.util.TimerUtils;
import it.ericsson.view.ThumbSeekBar;
import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.CanaliBlurredActivity;
import it.dorviza.activity.CarmodeActivity;
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.SchedaProgrammaActivity;
import it.dorviza.activity.ToolTipBlurredActivity;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.adapters.PlayerPagerAODAdapter;
import it.dorviza.adapters.PlayerPagerAdapter;
import it.dorviza.event.ReminderEvent;
import it.dorviza.model.AdvEventMessage;
import it.dorviza.model.LiveEventMessage;
import it.dorviza.model.NextAODMessage;
import it.dorviza.model.NextDirettaMessage;
import it.dorviza.model.OraInOndaMessage;
import it.dorviza.model.PalinsestoUpdate;
import it.dorviza.model.PlayerEventMessage;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.model.ProgressEventMessage;
import it.dorviza.observer.PlayerStatusObserver;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseLanciDetailAOD;
import it.dorviza.rest.model.response.ResponseOraInOnda;
import it.dorviza.rest.model.response.ResponsePalinsesto14Giorni;
import it.dorviza.rest.model.response.ResponsePalinsestoCanale;
import it.dorviza.rest.model.response.ResponseSchedaProgrammaPage;
import it.dorviza.rest.model.response.common.Programma;
import it.dorviza.service.PlaybackService;
import it.dorviza.util.ActivityUtils;
import it.dorviza.util.AppUtils;
import it.dorviza.util.ChannelUtilImpl;
import it.dorviza.util.GraphicUtils;
import it.dorviza.util.ParseUtils;
import it.dorviza.util.ProgrammaUtils;
import it.dorviza.views.DragLayout;
import it.evrinex.model.ConnectivityEventMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import me.crosswall.lib.coverflow.core.CustomLinkagePager;
import me.crosswall.lib.coverflow.core.LinkageCoverTransformer;
import me.crosswall.lib.coverflow.core.LinkagePagerContainer;
import me.crosswall.lib.coverflow.core.OnSwipeOutListener;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements DragLayout.onStateChange for the overview drag, View.OnClickListener for the header
 * buttons wired in onViewCreated, OnSwipeOutListener for swipes past either end of the carousel,
 * the overview's init callback, and java.util.Observer for loading-state notifications from
 * PlayerStatusObserver.
 */
public class PlayerFragment extends Fragment implements DragLayout.onStateChange, View.OnClickListener, OnSwipeOutListener, PlayerOverviewFragment.OnInitCallback, Observer {

    private static final String TAG = "PlayerFragment";
    /**
     * Static, so they are shared by all instances; each onViewCreated replaces them, and setLive
     * starts or stops the animated one on the live button.
     */
    private static AnimationDrawable animationOnDrawable;
    private static Drawable animationOffDrawable;
    /**
     * Argument key under which newInstance stores the serialized program page item.
     */
    private static final String KEY_SCHEDAPROGRAMMA = "scheda_programma_item";
    /**
     * Set through setUserInfoOnChannelButtonForOffline and never cleared here. When true, the
     * channel button opens the offline info screen instead of the channel picker, and the car-mode
     * launch carries the extra 303.
     */
    private boolean UserInfoOfflineSectionForChannelButton = false;

    /**
     * Builds a player that carries a program page item in its arguments. onViewCreated copies the
     * same Bundle into the field bundle, so the first init also reads its PLAY and RELOAD flags
     * from it.
     */
    public static PlayerFragment newInstance(ResponseSchedaProgrammaPage.Items itemSezioni) {

        PlayerFragment playerFragment = newInstance();

        Bundle extras = new Bundle();
        extras.putSerializable(KEY_SCHEDAPROGRAMMA, itemSezioni);

        playerFragment.setArguments(extras);

        return playerFragment;
    }

    public static PlayerFragment newInstance() {
        return new PlayerFragment();
    }


    /**
     * True while the seek overlay is shown; seekBarMode acts only when the requested mode differs
     * from this value.
     */
    private boolean seekMode = false;
    /**
     * Read from the service when the fragment is constructed, so it can be null; several methods
     * fetch it again lazily before use.
     */
    private EricssonMediaPlayer ericssonMediaPlayer = PlaybackService.getMediaPlayer();
    /**
     * Program being followed after a schedule jump or an AOD resume; set to null when the chosen
     * program is not the one currently on air.
     */
    private Programma programmaLive;
    /**
     * Resume position in milliseconds, read from preferences by onResumeAod and passed as the SEEK
     * extra.
     */
    private Long seekResume;

    private SchedaProgrammaActivity schedaProgrammaActivity;

    /**
     * Builds the tile list for the live carousel from the shared schedule. With no cached schedule
     * it returns one placeholder named "Diretta di" plus the channel, with time label "LIVE" and
     * ID "0", or an empty list if channel details are missing too. Otherwise it centres a short
     * schedule on the selected program. When there is no selection, or the lookup throws, it falls
     * back to the on-air short schedule and resets the selection to DIRETTAMODE.
     */
    private static List<Programma> getPalinsestoTile() {
        List<Programma> toDisplayDiretta = new ArrayList<>();
        ResponseChannelsDetails responseChannelsDetails;

        if (Singleton.getInstance().getResponsePalinsestoCanale(Singleton.getSelectedRadioStation(), true) == null) {
            Programma dirette = new ResponsePalinsestoCanale().getEmptyObject();
            responseChannelsDetails = Singleton.getInstance().getResponseChannelsDetails();
            if (responseChannelsDetails != null) {
                dirette.setName("Diretta di " + responseChannelsDetails.getDirette().get(Singleton.getSelectedRadioStation()).getChannel());
                dirette.setTimePublished("LIVE");
                dirette.setID("0");
                toDisplayDiretta.add(dirette);
            }
        } else {
            try {
                if (!TextUtils.isEmpty(Singleton.getSelectedInfoProgram())) {
                    // changePosition stores the selection as ID%date time%duration, so element 0
                    // is the program ID.
                    String IdProgramArray[] = Singleton.getSelectedInfoProgram().split("%");
                    try {
                        // se il programma selezionato non si trova nel palinsesto si torna alla diretta
                        toDisplayDiretta = ChannelUtilImpl.getShortPalimpsest(ChannelUtilImpl.getPositionByIDProgram(IdProgramArray[0],
                                Singleton.getInstance().getResponseProgrammiPalinsestoCanale(Singleton.getSelectedRadioStation()), Singleton.getSelectedRadioStation()));
                    } catch (Exception e) {
                        toDisplayDiretta = ChannelUtilImpl.getShortPalimpsestLive();
                        Singleton.setSelectedInfoProgram("", "DIRETTAMODE");
                    }

                } else {
                    toDisplayDiretta = ChannelUtilImpl.getShortPalimpsestLive();
                    Singleton.setSelectedInfoProgram("", "DIRETTAMODE");
                }
            } catch (Exception e) {
                // Any other failure leaves the list as it was built so far, possibly empty;
                // updateCarosel then skips the title update.
                e.printStackTrace();
            }
        }
        return toDisplayDiretta;
    }

    /**
     * Plays the channel stream from a given offset, but only for a program without its own audio;
     * programs with audio are ignored here. The stream URL comes from the field diretta, so
     * setupPlayer must have chosen the channel first. SEND_INIT is set when asked for, or when the
     * program's ID differs, ignoring case, from the one currently playing. A failure while reading
     * the current program just leaves that extra out.
     */
    private void playWithSeek(Context context, Programma programma, long seek, boolean resetSeek, boolean sendInit) {
        Log.d(TAG, "Play con seek: " + seek);
        if (!programma.getHasAudio()) {
            Intent i = new Intent(context, PlaybackService.class);
            i.putExtra("it.dorviza.URL", diretta.getAudio().getContentUrl());
            i.putExtra("it.dorviza.NAME", programma.getName());
            i.putExtra("it.dorviza.SEEK", seek);
            i.setAction("it.dorviza.ACTION.PLAY");
            // Asks the service, through the RESETSEEKBAR extra, to reset the seek bar for the new
            // position.
            if (resetSeek)
                i.putExtra("it.dorviza.ACTION.RESETSEEKBAR", true);
            if (sendInit) {
                i.putExtra("it.dorviza.SEND_INIT", true);
            } else {
                try {
                    if (ChannelUtilImpl.getCurrentPlaying() != null) {
                        if (!programma.getID().equalsIgnoreCase(ChannelUtilImpl.getCurrentPlaying().getID())) {
                            i.putExtra("it.dorviza.SEND_INIT", true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            context.startService(i);
        }
    }

    /**
     * Set only when the host is MainActivity and null inside SchedaProgrammaActivity; the hide
     * button and checkedRefreshOverview use this to tell the two hosts apart.
     */
    private MainActivity mainActivity;
    private AppCompatTextView channelTitle;
    private AppCompatTextView titleText;
    private AppCompatTextView subtitleText;
    private AppCompatTextView textViewSpeed;
    private ProgressBar progressBarLoading;
    private ProgressBar playerStreamingLoading;
    private RelativeLayout play_layout;
    private GifImageView play_button;
    private AppCompatImageButton more_button;
    private AppCompatImageButton channelButton;
    private AppCompatTextView remainingTimerText;
    private AppCompatTextView currentTimerText;
    private LinearLayoutCompat medium_bar;
    private View viewDisableSeek;
    private ThumbSeekBar seekBar;
    private AppCompatImageButton shuffleButton;
    private AppCompatImageButton backButton;
    private AppCompatImageButton back15Button;
    private AppCompatImageButton forward15Button;
    private AppCompatImageButton forwardButton;
    private AppCompatImageButton repeatButton;
    private AppCompatImageButton caroselButton;
    private AppCompatImageButton carmodeButton;
    private RoundTextView live_button;
    private RelativeLayout seek_mode_layout;
    private AppCompatImageView seek_mode_background;
    private View headerSeekMode;
    private RelativeLayout playerContainer;
    private AppCompatTextView seek_mode_text_1;
    private AppCompatTextView seek_mode_text_2;
    private RelativeLayout traslateLayout;
    private FrameLayout translateColor;

    private CustomLinkagePager linkagePager;
    private LinkagePagerContainer linkagePagerContainer;
    private DragLayout dragLayout;
    private AppCompatImageButton playerHideButton;
    private AppCompatImageButton playerButtonOpen;
    private AppCompatTextView carmodeTitleText;

    /**
     * Cast button; shown or hidden by mCastStateListener and attached to the cast framework in
     * onResume.
     */
    private MediaRouteButton mediaRouteButton;
    private PlayerOverviewFragment playerOverviewFragment;
    private PlayerPagerAdapter playerPagerAdapter;
    private PlayerPagerAODAdapter playerPagerAdapterAOD;
    /**
     * Extras for the next init: the arguments at first, later a channel-picker result or
     * setBundle. init clears it after use, so its PLAY and RELOAD flags act only once.
     */
    private Bundle bundle;
    /**
     * Stream URL of the AOD item restored by onResumeAod.
     */
    private String urlAudio;
    /**
     * touching is true while the user drags the seek bar, which keeps progress events from moving
     * it; isAodSelected caches the mode for the ProgressEventMessage handlers.
     */
    private boolean touching, isAodSelected;
    /**
     * Playback position in milliseconds from the latest progress event. The 10000 threshold used
     * by the back buttons and the 15000 threshold for the 15-second back button are compared
     * against it.
     */
    private volatile long currentMillis = 0;
    private RelativeLayout playerHeaderDrag;
    private ResponseChannelsDetails.Dirette diretta;
    /**
     * Compared in init against the shared selection; init rebuilds when either value differs or
     * forceRefresh is set.
     */
    private String playerInfoProgramLoaded = "empty";
    private int playerRadioStationLoaded = -1;
    /**
     * Set true at the end of every init, so the next init call rebuilds even without a new
     * selection unless setForceRefresh(false) is called in between.
     */
    private boolean forceRefresh = false;
    /**
     * Helper subscribed to progress events; registerEventBus replaces it when it is missing or
     * marked stopped.
     */
    private UpdateSeekBarThread updateSeekBarThread;
    /**
     * Handler bound to the looper of the thread that constructs the fragment; it delays bus
     * re-registration and posts view updates.
     */
    private Handler mainHandler = new Handler();
    /**
     * Starting Y of traslateLayout, captured on the first drag callback; -1 means it has not been
     * captured yet.
     */
    private float traslateLayoutY = -1;
    /**
     * Playing state the play button was last drawn for; a mismatch with the shared state in a
     * progress event forces a full init.
     */
    private boolean fragmentIsInPlaying = false;
    /**
     * Debounce flags: each press of back or forward clears one, and a 500 ms CountDownTimer sets
     * it again, so further presses inside that window are ignored.
     */
    private boolean onBackAvailable = true;
    private boolean onNextAvailable = true;
    /**
     * One-shot flag set by the overview; the next PlayerEventMessage clears it and runs init.
     */
    private boolean playFromOverview = false;
    /**
     * Title shown before an advert started, restored when the advert finishes.
     */
    private String oldTitle;
    /**
     * Tiles currently in the live carousel, rebuilt by updateCarosel from getPalinsestoTile.
     */
    private List<Programma> toDisplayDiretta;
    /**
     * Lets the callback in onResumeAod start playback only once.
     */
    private Boolean isLoading = true;
    /**
     * Set from the RELOAD bundle flag in init; play turns it into a RELOAD action once and then
     * clears it.
     */
    private boolean toReload;
    /**
     * Assigned only in onResumeAod; saveAodOnStop uses it, so onResumeAod must have run first.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * Shows the cast route button unless the cast framework reports that no devices are available.
     */
    private CastStateListener mCastStateListener = new CastStateListener() {
        @Override
        public void onCastStateChanged(int newState) {
            if (newState != CastState.NO_DEVICES_AVAILABLE) {
                mediaRouteButton.setVisibility(View.VISIBLE);
            } else {
                mediaRouteButton.setVisibility(View.GONE);
            }
        }
    };

    /**
     * State for changePositionAOD: whether the next step must start from the item reported as
     * playing, the playlist object walked last, and the index reached in it.
     */
    private boolean firstTime = true;
    private PojoPlaylist lastPlaylist;
    private int itemPosition = 0;

    public PlayerFragment() {
        // Required empty public constructor
    }

    /**
     * Root view inflated in onCreateView; the same view is passed to onViewCreated.
     */
    private View view;

    /**
     * Inflates without attaching to the container; the fragment manager attaches the view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_player, container, false);

        return view;
    }

    /**
     * Looks up every view once and wires the listeners that do not depend on the mode; the
     * listeners for each mode are set later by setupView or setupViewAOD, called from init.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mediaRouteButton = (MediaRouteButton) view.findViewById(R.id.mediaRouteButton);
        carmodeTitleText = (AppCompatTextView) view.findViewById(R.id.playerCarmodeTitleText);
        channelTitle = (AppCompatTextView) view.findViewById(R.id.playerChannelTitle);
        titleText = (AppCompatTextView) view.findViewById(R.id.playerTitleText);
        subtitleText = (AppCompatTextView) view.findViewById(R.id.playerSubtitleText);
        textViewSpeed = (AppCompatTextView) view.findViewById(R.id.textViewSpeed);
        progressBarLoading = (ProgressBar) view.findViewById(R.id.progressBarPlayer);
        playerStreamingLoading = (ProgressBar) view.findViewById(R.id.playerStreamingLoading);
        traslateLayout = (RelativeLayout) view.findViewById(R.id.traslateLayout);
        translateColor = (FrameLayout) view.findViewById(R.id.translateColor);
        caroselButton = (AppCompatImageButton) view.findViewById(R.id.playerCaroselButton);
        carmodeButton = (AppCompatImageButton) view.findViewById(R.id.playerCarmodeButton);
        play_layout = (RelativeLayout) view.findViewById(R.id.playerPlayLayout);
        play_button = (GifImageView) view.findViewById(R.id.playerPlayButton);
        more_button = (AppCompatImageButton) view.findViewById(R.id.playerMoreButton);
        channelButton = (AppCompatImageButton) view.findViewById(R.id.playerChannelButton);
        currentTimerText = (AppCompatTextView) view.findViewById(R.id.playerCurrentTimerText);
        remainingTimerText = (AppCompatTextView) view.findViewById(R.id.playerRemainingTimerText);
        live_button = (RoundTextView) view.findViewById(R.id.playerLiveButton);
        medium_bar = (LinearLayoutCompat) view.findViewById(R.id.playerMediumBar);
        seekBar = (ThumbSeekBar) view.findViewById(R.id.playerSeekBar);
        viewDisableSeek = view.findViewById(R.id.viewDisableSeek);
        shuffleButton = (AppCompatImageButton) view.findViewById(R.id.playerShuffleButton);
        backButton = (AppCompatImageButton) view.findViewById(R.id.playerBackButton);
        back15Button = (AppCompatImageButton) view.findViewById(R.id.playerBack15Button);
        forward15Button = (AppCompatImageButton) view.findViewById(R.id.playerForward15Button);
        forwardButton = (AppCompatImageButton) view.findViewById(R.id.playerForwardButton);
        repeatButton = (AppCompatImageButton) view.findViewById(R.id.playerRepeatButton);
        seek_mode_background = (AppCompatImageView) view.findViewById(R.id.playerSeekModeBackground);
        headerSeekMode = view.findViewById(R.id.headerSeekMode);
        seek_mode_layout = (RelativeLayout) view.findViewById(R.id.playerSeekModeLayout);
        playerContainer = (RelativeLayout) view.findViewById(R.id.playerContainer);
        seek_mode_text_1 = (AppCompatTextView) view.findViewById(R.id.playerSeekModeText_1);
        seek_mode_text_2 = (AppCompatTextView) view.findViewById(R.id.playerSeekModeText_2);
        linkagePager = (CustomLinkagePager) view.findViewById(R.id.playerLinkagePager);
        dragLayout = (DragLayout) view.findViewById(R.id.playerDragLayout);
        playerHideButton = (AppCompatImageButton) view.findViewById(R.id.playerHideButton);
        playerButtonOpen = (AppCompatImageButton) view.findViewById(R.id.playerButtonOpen);
        linkagePagerContainer = (LinkagePagerContainer) view.findViewById(R.id.playerPagerContainer);
        playerHeaderDrag = (RelativeLayout) view.findViewById(R.id.playerHeaderDrag);

        // Before Lollipop, PNG drawables with fixed 12x12 bounds are used. Bounds must be set in
        // both branches because setLive attaches these drawables with setCompoundDrawables, which
        // draws them with their own bounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animationOnDrawable = (AnimationDrawable) ContextCompat.getDrawable(getContext(), R.drawable.ic_dot_animated);
            animationOnDrawable.setBounds(0, 0, animationOnDrawable.getIntrinsicWidth(), animationOnDrawable.getIntrinsicHeight());

            animationOffDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_dot_0);
            animationOffDrawable.setBounds(0, 0, animationOffDrawable.getIntrinsicWidth(), animationOffDrawable.getIntrinsicHeight());

        } else {
            animationOnDrawable = (AnimationDrawable) ContextCompat.getDrawable(getContext(), R.drawable.ic_dot_animated_png);
            animationOnDrawable.setBounds(0, 0, 12, 12);

            animationOffDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_dot_0_png);
            animationOffDrawable.setBounds(0, 0, 12, 12);
        }

        playerButtonOpen.setOnClickListener(this);
        dragLayout.setOnStateChange(this);
        playerHideButton.setOnClickListener(this);
        channelButton.setOnClickListener(this);
        textViewSpeed.setOnClickListener(this);

        // A negative page margin on tablets lets neighbouring carousel pages overlap.
        if (getResources().getBoolean(R.bool.isTablet)) {
            linkagePager.setPageMargin(-20);
        }

        bundle = getArguments();

        // The host decides how the panel closes. In MainActivity the hide button toggles the main
        // drag layout; in SchedaProgrammaActivity it removes this fragment, so there the button is
        // turned 180 degrees and the bus is registered at once.
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) getActivity();
        } else if (getActivity() instanceof SchedaProgrammaActivity) {
            schedaProgrammaActivity = (SchedaProgrammaActivity) getActivity();
            playerHideButton.setRotation(180);
            registerEventBus();

            if (getArguments() != null) {
                if (getArguments().containsKey(KEY_SCHEDAPROGRAMMA)) {
                }
            }
        }

        linkagePagerContainer.setOnSwipeOutListener(this);

        // Links the embedded overview so it can call back into this player and report when its
        // init has finished.
        playerOverviewFragment = (PlayerOverviewFragment) getChildFragmentManager().findFragmentById(R.id.fragmentPlayerOverview);
        if (playerOverviewFragment != null) {
            playerOverviewFragment.setPlayerFragment(this);
            playerOverviewFragment.setInitCallback(this);
        }

        // The speed label starts hidden; setPlayerSpeed only changes its text.
        textViewSpeed.setVisibility(View.GONE);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Restores an on-demand item after the activity is recreated, using what saveAodOnStop stored:
     * the TypeAod flag, the program URL and the position. It runs only while a named program is
     * being listened to. It selects the saved URL in AODMODE, fetches that item's detail, copies
     * its fields into a new Programma, starts PlaybackService at the saved position and then
     * clears the whole preference file.
     */
    public void onResumeAod() {
        if (Singleton.getInstance().getProgrammaInAscolto() != null && Singleton.getInstance().getProgrammaInAscolto().getName() != null) {

            sharedPreferences = getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();

            Boolean activityRecreate =  sharedPreferences.getBoolean("TypeAod", false);
            String programUrl = sharedPreferences.getString("programmaUrl", null);
            // Defaults to 0 ms, so a missing value starts from the beginning.
            seekResume = sharedPreferences.getLong("PositionPlayerAod",0L);
            if(activityRecreate && programUrl != null) {
                Singleton.setSelectedInfoProgram(programUrl, "AODMODE");
                // Recording the loaded selection keeps the next init from rebuilding for the same
                // program and station.
                playerInfoProgramLoaded = Singleton.getSelectedInfoProgram();

                playerRadioStationLoaded = Singleton.getSelectedRadioStation();


                programmaLive = new Programma();
                final Programma finalProgramma = programmaLive;

                RestClient.getInstance().performLancioDetailAOD(programUrl, new Callback<ResponseLanciDetailAOD>() {
                    @Override
                    public void onResponse(Call<ResponseLanciDetailAOD> call, Response<ResponseLanciDetailAOD> response) {

                        // isLoading lets this block run only once; a response without a body skips
                        // it and leaves isLoading true, so a later call can still start playback.
                        if (isLoading && response.body() != null && (ChannelUtilImpl.isAodSelected() || !ChannelUtilImpl.isAodSelected())) {
                            isLoading = false;
                            urlAudio = response.body().getAudio().getContentUrl();
                            finalProgramma.setDatePublished(response.body().getDatePublished());
                            finalProgramma.setCanale(response.body().getChannel());
                            finalProgramma.setDescription(response.body().getDescription());
                            finalProgramma.setEditor(response.body().getEditor());
                            finalProgramma.setDuration(response.body().getAudio().getDuration());
                            finalProgramma.setID(response.body().getID());
                            finalProgramma.setHasAudio(true);
                            programmaLive = finalProgramma;

                            Singleton.getInstance().setProgrammaInAscolto(finalProgramma);
                            Intent i = new Intent(getContext(), PlaybackService.class);
                            i.putExtra("it.dorviza.URL", urlAudio);
                            i.putExtra("it.dorviza.NAME", finalProgramma.getName());
                            i.putExtra("it.dorviza.SEEK", seekResume);
                            i.setAction("it.dorviza.ACTION.PLAY");
                            getContext().startService(i);
                            // clear removes every key in the Pref file, so the restore does not
                            // repeat on the next resume.
                            editor.clear();
                            editor.apply();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseLanciDetailAOD> call, Throwable t) {
                    }
                });
            }

        }
    }


    /**
     * Invalidates the play area and attaches the cast button to the cast framework using the
     * application context from FacebookSdk.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (play_layout != null) {
            play_layout.invalidate();
        }

        if (mediaRouteButton != null) {
            CastButtonFactory.setUpMediaRouteButton(FacebookSdk.getApplicationContext(), mediaRouteButton);
        }
    }

    /**
     * Rebuilds the player for the shared selection. The rebuild runs when forceRefresh is set or
     * when the selected program or station differs from those last loaded. It redraws the play
     * button from the shared playing state, builds the AOD or the live layout, and refreshes the
     * overview if it is showing. resetSeek reaches only the AOD loader; the live path always calls
     * setupView with false.
     */
    public void init(boolean resetSeek) {
        if (forceRefresh || !playerInfoProgramLoaded.equals(Singleton.getSelectedInfoProgram()) || playerRadioStationLoaded != Singleton.getSelectedRadioStation()) {
            forceRefresh = false;

            if (RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {
                // These descriptions use the titles still on screen, so they describe the previous
                // program until a PlayerEventMessage rebuilds them.
                playButtonDescriptionPauseLive = getResources().getString(R.string.in_pausa) + " " + getResources().getString(R.string.la_diretta) + " " + titleText.getText() + " " + subtitleText.getText();
                playButtonDescriptionPlayLive = getResources().getString(R.string.in_riproduzione) + " " + getResources().getString(R.string.la_diretta) + " " + titleText.getText() + " " + subtitleText.getText();
                playButtonDescriptionPause = getResources().getString(R.string.in_pausa) + " " + titleText.getText() + " " + subtitleText.getText();
                playButtonDescriptionPlay = getResources().getString(R.string.in_riproduzione) + " " + titleText.getText() + " " + subtitleText.getText();
            }

            if (Singleton.isPlaying()) {
                fragmentIsInPlaying = true;

                // Playing shows the pause image; the play descriptions are the in_riproduzione
                // texts.
                play_button.setImageDrawable(Singleton.getPauseDrawable(getContext()));

                if (RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {
                    if (Singleton.getInstance().isLive()) {
                        play_button.setContentDescription(playButtonDescriptionPlayLive);
                    } else {
                        play_button.setContentDescription(playButtonDescriptionPlay);
                    }
                }

            } else {
                play_button.setImageResource(R.drawable.ico_play_no_circle);

                if (RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {
                    if (Singleton.getInstance().isLive()) {
                        play_button.setContentDescription(playButtonDescriptionPauseLive);
                    } else {
                        play_button.setContentDescription(playButtonDescriptionPause);
                    }
                }

                fragmentIsInPlaying = false;
            }

            playerInfoProgramLoaded = Singleton.getSelectedInfoProgram();
            playerRadioStationLoaded = Singleton.getSelectedRadioStation();
            if (ChannelUtilImpl.isAodSelected()) {
                setupViewAOD(bundle);

                // The PLAY flag in the bundle decides whether the AOD item starts at once.
                boolean playAction = false;
                if (bundle != null)
                    playAction = bundle.getBoolean("it.dorviza.ACTION.PLAY");
                loadRestPlayerAOD(playAction, resetSeek);

                // Shows the whole duration with a minus sign as the initial remaining time;
                // updateSeekBarAOD replaces it later.
                if (ericssonMediaPlayer != null)
                    remainingTimerText.setText("-" + TimerUtils.milliSecondsToTimer(ericssonMediaPlayer.getDuration()));
            } else {
                if (bundle != null) {
                    // A RELOAD flag is kept in toReload for the play call that setupPlayer makes
                    // next.
                    toReload = bundle.getBoolean("it.dorviza.ACTION.RELOAD", false);
                }
                setupView(bundle, false);
                // setLive is skipped until the service has a player.
                if (PlaybackService.getMediaPlayer() != null) {
                    setLive(Singleton.getInstance().getIsLive());
                }
            }
            checkedRefreshOverview();
        }
        // The bundle is consumed here, so a later init does not repeat its PLAY or RELOAD flags.
        bundle = null;
        forceRefresh = true;
    }

    /**
     * While the live label reads a space plus is_live (the exact text setLive writes), playback is
     * forced back to 1x. Otherwise the label mirrors the speed kept by PlayerStatusObserver.
     */
    public void setPlayerSpeed() {
        if (live_button.getVisibility() == View.VISIBLE
                && live_button.getText().toString().equalsIgnoreCase(" " + getString(R.string.is_live))) {
            resetPlaySpeed();
        } else {
            if (textViewSpeed != null) {
                textViewSpeed.setText(PlayerStatusObserver.getInstance().getSpeed());
            }
        }
    }

    /**
     * Plays a tile chosen through the carousel adapter; a null list or an out-of-range position
     * does nothing. A click fetches the program's on-demand detail and plays its audio file with
     * prepareAOD set. Otherwise the program is played from the channel stream, either inside the
     * DVR window with a 1 ms seek or from its start position, with the titles and the adapter's
     * playing mark updated first.
     */
    public void playFromAdapter(Context context, int position, List<Programma> palinsestoCanaleLista, boolean click) {
        // Clears the shared old-live flag; checkIfProgramIsLive may set it again below.
        Singleton.setOldLive(false);

        if (position >= 0 && palinsestoCanaleLista != null && position < palinsestoCanaleLista.size()) {
            if (click) {

                Programma programma = palinsestoCanaleLista.get(position);

                /*
                    Chiamata per ottenere l'audio del programma
                 */

                RestClient.getInstance().performLancioDetailAOD(ParseUtils.getFixedUrl(programma.getPathID()), new Callback<ResponseLanciDetailAOD>() {
                    @Override
                    public void onResponse(Call<ResponseLanciDetailAOD> call, Response<ResponseLanciDetailAOD> response) {
                        // The item is read from the list again when the response arrives, so the
                        // list must keep its size while the request is pending.
                        Programma item = palinsestoCanaleLista.get(position);
                        subtitleText.setText(item.getName());
                        carmodeTitleText.setText(item.getName());

                        if (playerPagerAdapter != null) {
                            playerPagerAdapter.updatePlaying(item.getID());
                        }

                        return_setview(response, click);

                    }

                    // Sets the channel as title and the program as subtitle, then sends the
                    // detail's audio URL with the channel name and the gradient colour at index 1,
                    // so the colour list needs at least two entries.
                    private void return_setview(Response<ResponseLanciDetailAOD> response, boolean click) {

                        titleText.setText(Singleton.getInstance().getResponseChannelsDetails().getDirette().get(Singleton.getSelectedRadioStation()).getChannel());
                        subtitleText.setText(palinsestoCanaleLista.get(position).getName());
                        play(response.body().getAudio().getContentUrl(),
                                diretta.getChannel(),
                                diretta.getGradientColor().get(1).getHex(),
                                true, true, click);
                    }

                    @Override
                    public void onFailure(Call<ResponseLanciDetailAOD> call, Throwable t) {
                        // On failure only a toast is shown; the titles and playing mark are not
                        // touched.
                        Toast.makeText(getContext(), getString(R.string.failed_to_connect), Toast.LENGTH_LONG).show();
                    }
                });


            } else {
                // start is the offset computed from the program's publish date and time, and stop
                // is the channel's DVR limit. When start is below stop the program is replayed
                // from the stream with a 1 ms seek, unless isDateBeforeStream rejects it, in which
                // case nothing plays.
                long start, stop;
                start = ChannelUtilImpl.getMillisSeekFromNow(palinsestoCanaleLista.get(position).getDatePublished() + " " + palinsestoCanaleLista.get(position).getTimePublished(), true);
                stop = ProgrammaUtils.getMillisDVRByChannel(palinsestoCanaleLista.get(position));

                if (start < stop) {
                    if (!ChannelUtilImpl.isDateBeforeStream(palinsestoCanaleLista.get(position).getDatePublished() + " " + palinsestoCanaleLista.get(position).getTimePublished(), palinsestoCanaleLista.get(position).getDurationMills())) {
                        Programma programma = palinsestoCanaleLista.get(position);
                        subtitleText.setText(programma.getName());
                        carmodeTitleText.setText(programma.getName());

                        if (playerPagerAdapter != null) {
                            playerPagerAdapter.updatePlaying(programma.getID());
                        }

                        playWithSeek(context, programma, 1L, true, true);
                    }

                } else {
                    Programma programma = palinsestoCanaleLista.get(position);
                    try {
                        // The next tile decides whether this program is still on air; for the last
                        // tile, get(position + 1) throws and the catch treats the program as not
                        // live.
                        Programma nextProgramma = palinsestoCanaleLista.get(position + 1);

                        if (checkIfProgramIsLive(nextProgramma)) {
                            programmaLive = programma;
                            // setTitlePlayer may replace the titles with the current song, so it
                            // runs again after the channel and program titles are written.
                            setTitlePlayer();
                            titleText.setText(Singleton.getInstance().getResponseChannelsDetails().getDirette().get(Singleton.getSelectedRadioStation()).getChannel());
                            subtitleText.setText(programma.getName());
                            setTitlePlayer();
                        } else {
                            titleText.setText(Singleton.getInstance().getResponseChannelsDetails().getDirette().get(Singleton.getSelectedRadioStation()).getChannel());
                            subtitleText.setText(programma.getName());
                            programmaLive = null;
                        }
                    } catch (Exception ex) {
                        titleText.setText(Singleton.getInstance().getResponseChannelsDetails().getDirette().get(Singleton.getSelectedRadioStation()).getChannel());
                        subtitleText.setText(programma.getName());
                        programmaLive = null;
                    }

                    carmodeTitleText.setText(programma.getName());

                    if (playerPagerAdapter != null) {
                        playerPagerAdapter.updatePlaying(programma.getID());
                    }

                    // Seeks to the program's start position, computed against the current player.
                    playWithSeek(context, programma, ChannelUtilImpl.getMillisStartPosition(palinsestoCanaleLista.get(position).getDatePublished() + " " + palinsestoCanaleLista.get(position).getTimePublished(), ericssonMediaPlayer), true, true);
                }
                // If the layout uses marquee ellipsizing, the selected state is what makes a long
                // subtitle scroll.
                subtitleText.setSelected(true);
            }
        }

    }

    /**
     * Shows a playlist item and may play it. In the PLAYLISTAOD modes the channel and title come
     * from the shared playlist; otherwise the item's own channel is used, or the first item's
     * channel when that is blank. Playback starts only when forceReload is true and
     * AppUtils.checkAodAudio accepts the item. position must be valid, since get throws otherwise.
     */
    public void playAODFromAdapter(Context context, int position, List<PojoPlaylist.PojoPlaylistItem> palinsestoCanaleLista, boolean forceReload) {
        PojoPlaylist.PojoPlaylistItem item = palinsestoCanaleLista.get(position);

        if (item != null) {
            if (Singleton.getModPlayer().equalsIgnoreCase("PLAYLISTAOD") || Singleton.getModPlayer().equalsIgnoreCase("PLAYLISTAOD_PERSONALE")) {
                channelTitle.setText(Singleton.getInstance().getResponseLanciDetailAOD().getChannel());
                channelTitle.setContentDescription(Singleton.getInstance().getResponseLanciDetailAOD().getChannel() + getResources().getString(R.string.intestazione));
                titleText.setText(Singleton.getInstance().getResponseLanciDetailAOD().getName());
            } else {
                if (item.getChannel() == null || item.getChannel().isEmpty()) {
                    channelTitle.setText(palinsestoCanaleLista.get(0).getChannel());
                    channelTitle.setContentDescription(palinsestoCanaleLista.get(0).getChannel() + getResources().getString(R.string.intestazione));
                } else {
                    channelTitle.setText(item.getChannel());
                    channelTitle.setContentDescription(item.getChannel() + getResources().getString(R.string.intestazione));
                }
            }

            subtitleText.setText(item.getName());
            subtitleText.setSelected(true);
            carmodeTitleText.setText(item.getName());

            if (playerPagerAdapterAOD != null) {
                playerPagerAdapterAOD.updatePlaying(item.getUname());
            }

            String channel;
            if (item.getChannel() == null || item.getChannel().isEmpty()) {
                channel = palinsestoCanaleLista.get(0).getChannel();
            } else {
                channel = item.getChannel();
            }

            if (AppUtils.checkAodAudio(getActivity(), item) && forceReload)
                playAOD(channel,
                        item.getAudio().getContentUrl(),
                        palinsestoCanaleLista.get(position).getName(), true);
        }
    }

    /**
     * Starts the given URL with the PLAY action and the display name; nothing is sent when
     * mustPlay is false.
     */
    private void playAOD(String Name, String url, String palinsestoName, boolean mustPlay) {
        if (mustPlay) {
            final Intent i = new Intent(getContext(), PlaybackService.class);
            i.putExtra("it.dorviza.URL", url);
            i.putExtra("it.dorviza.NAME", palinsestoName);
            i.setAction("it.dorviza.ACTION.PLAY");
            getContext().startService(i);
        }
    }

    /**
     * A null channel gives GraphicUtils.getGradient(null), used for personal playlists. The cast
     * to ArrayList needs getGradientColor to return one. setBackground exists from API 16 on;
     * older versions use setBackgroundDrawable.
     */
    private void updateBackground(ResponseChannelsDetails.Dirette diretta) {
        GradientDrawable background;

        if (diretta != null) {
            background = GraphicUtils.getGradient((ArrayList<ResponseChannelsDetails.GradientColor>) diretta.getGradientColor());
        } else {
            background = GraphicUtils.getGradient(null);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            playerContainer.setBackground(background);
        } else {
            playerContainer.setBackgroundDrawable(background);
        }
    }

    /**
     * Configures the on-demand layout: remaining time instead of the live button, shuffle and
     * repeat instead of the 15-second buttons, and listeners that drive playlist navigation. The
     * seek bar listener mirrors the live one but sends an AOD seek on release. It loads no
     * content; init calls loadRestPlayerAOD right after.
     */
    protected void setupViewAOD(final Bundle bundle) {
        // In this mode the more button stays visible but disabled at 60% opacity.
        moreButtonEnabled(false);

        live_button.setVisibility(View.INVISIBLE);
        remainingTimerText.setVisibility(View.VISIBLE);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                // Only drags by the user update the overlay texts; progress set from events is
                // ignored here.
                if (fromUser) {
                    seek_mode_text_1.setText(String.format(getString(R.string.seekmode_part1), getSeekTime(progress)));
                    seek_mode_text_2.setText(getString(R.string.label_time_remaining, getSeekRemainingTime(progress)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {
                // Unregistering stops progress events so they cannot move the thumb under the
                // finger; it also marks the seek helper stopped.
                touching = true;
                unRegisterEventBus();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {
                // On release the observer is added back first, the helper sends the seek to the
                // service, and the bus is re-registered 200 ms later, when registerEventBus
                // replaces the stopped helper with a new one. isAdded skips all of this once the
                // fragment is detached.
                if (isAdded()) {
                    PlayerStatusObserver.getInstance().addObserver(PlayerFragment.this);
                    updateSeekBarThread.updateSeekBarAOD(true);
                    touching = false;
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            registerEventBus();
                        }
                    }, 200);
                }
            }
        });

        // Lollipop and later tint thumb and progress white; older versions only recolour the
        // progress drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            seekBar.setProgressTintList(ColorStateList.valueOf(Color.WHITE));
            seekBar.setThumbTintList(ColorStateList.valueOf(Color.WHITE));
            seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.colorPlayerProgressBackground)));
        } else {
            seekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }


        // Returning false leaves the event to the SeekBar; this listener only switches the overlay
        // on with movement and off on release.
        seekBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event == null)
                    return false;

                switch (event.getAction()) {

                    case MotionEvent.ACTION_MOVE:
                        seekBarMode(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        seekBarMode(false);
                        break;

                    default:
                        break;

                }
                return false;
            }
        });

        caroselButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Opens car mode for a result. The offline extra 303 is added when the offline flag is
        // set, and the fragment bundle is passed as the activity options.
        carmodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent carmodeIntent = new Intent(getActivity(), CarmodeActivity.class);
                if (UserInfoOfflineSectionForChannelButton)
                    carmodeIntent.putExtra("GO_TO_OFFLINE_SECTION", 303);
                startActivityForResult(carmodeIntent, Constant.RC_CARMODE, bundle);
            }
        });

        if (RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {
            if (Singleton.isPlaying()) {
                play_button.setContentDescription(getResources().getString(R.string.in_riproduzione) + titleText.getText() + subtitleText.getText());
            } else {
                play_button.setContentDescription(getResources().getString(R.string.in_pausa) + titleText.getText() + subtitleText.getText());
            }
        }

        play_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // false makes updateCardStatus use the AOD adapter after the toggle.
                togglePlay(false);
            }
        });

        back15Button.setVisibility(View.GONE);
        shuffleButton.setVisibility(View.VISIBLE);
        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored while an advert plays, as are the other transport buttons.
                if (PlaybackService.isADVPlaying()) return;

                // Turning shuffle on builds the shuffled order in the shared Singleton; a failure
                // there is logged and the flag stays on.
                if (!Singleton.isShuffle()) {
                    shuffleButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_shuffle_on));
                    Singleton.setShuffle(true);
                    try {
                        Singleton.getInstance().createShuffleList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    shuffleButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_shuffle));
                    Singleton.setShuffle(false);
                }
            }
        });

        forward15Button.setVisibility(View.GONE);
        repeatButton.setVisibility(View.VISIBLE);
        // Repeat only flips the shared flag; changePositionAOD reads it when a step runs past the
        // last item.
        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PlaybackService.isADVPlaying()) return;

                if (!Singleton.isRepeat()) {
                    repeatButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_repeat_on));
                    Singleton.setRepeat(true);
                } else {
                    repeatButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_repeat));
                    Singleton.setRepeat(false);
                }
            }
        });

        if (Singleton.isShuffle()) {
            shuffleButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_shuffle_on));
        } else {
            shuffleButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_shuffle));
        }

        // Outside the PLAYLISTAOD modes, and inside them unless isYouRadio1 is set, back goes
        // through changePositionAOD(-1), which replays the current item after 10 s of play. In
        // isYouRadio1 mode the service gets PLAY with seek 0 after 10 s, or PLAY_LAST before: at
        // 12000 ms the item restarts, at 8000 ms the previous one plays.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PlaybackService.isADVPlaying()) return;

                if (!Singleton.getModPlayer().equalsIgnoreCase("PLAYLISTAOD") && !Singleton.getModPlayer().equalsIgnoreCase("PLAYLISTAOD_PERSONALE")) {
                    try {
                        Log.d("changePosition", "Sto tornando indietro");
                        changePositionAOD(-1, true, true);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    if (Singleton.getInstance().isYouRadio1()) {
                        if (currentMillis > 10000) {
                            Intent intent = new Intent(getActivity(), PlaybackService.class);
                            intent.setAction("it.dorviza.ACTION.PLAY");
                            intent.putExtra("it.dorviza.SEEK", 0L);
                            FacebookSdk.getApplicationContext().startService(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), PlaybackService.class);
                            intent.setAction("it.dorviza.ACTION.PLAY_LAST");
                            FacebookSdk.getApplicationContext().startService(intent);
                        }
                    } else {
                        try {
                            Log.d("changePosition", "Sto tornando indietro");
                            changePositionAOD(-1, true, true);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        if (Singleton.isRepeat()) {
            repeatButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_repeat_on));
        } else {
            repeatButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_repeat));
        }

        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PlaybackService.isADVPlaying()) return;

                // In isYouRadio1 mode the service picks the next item; otherwise the fragment
                // steps through the playlist itself.
                if (Singleton.getInstance().isYouRadio1()) {
                    Intent intent = new Intent(getActivity(), PlaybackService.class);
                    intent.setAction("it.dorviza.ACTION.PLAY_NEXT");
                    FacebookSdk.getApplicationContext().startService(intent);
                } else {
                    try {
                        changePositionAOD(1, true, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The AOD layout starts with seeking and both arrows enabled; setupPlayerAOD may disable
        // seeking again in isYouRadio1 mode.
        seekBar.setEnabled(true);

        backButton.setEnabled(true);
        backButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ico_back));

        forwardButton.setEnabled(true);
        forwardButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ico_forward));

        setPlayerSpeed();
    }

    /**
     * Both states keep the button visible; the disabled state shows it at 60% opacity.
     */
    private void moreButtonEnabled(boolean enabled) {
        if (enabled) {
            more_button.setVisibility(View.VISIBLE);
            more_button.setAlpha(1f);
            more_button.setEnabled(true);
        } else {
            more_button.setVisibility(View.VISIBLE);
            more_button.setEnabled(false);
            more_button.setAlpha(0.6f);
        }
    }

    /**
     * Turns a seek bar position into a clock string for the overlay. AOD maps it onto the player
     * duration and live onto the current program's duration. Without a player or program, the raw
     * progress number is returned. The bar's current progress is read, which during a user drag
     * equals the argument.
     */
    private String getSeekTime(int progress) {
        if (ericssonMediaPlayer == null) {
            ericssonMediaPlayer = PlaybackService.getMediaPlayer();
        }

        long millis = 0;
        String timerCurrent = String.valueOf(progress);

        if (ChannelUtilImpl.isAodSelected()) {
            if (ericssonMediaPlayer != null) {
                millis = TimerUtils.progressToTimer(seekBar.getProgress(), ericssonMediaPlayer.getDuration());
                timerCurrent = TimerUtils.milliSecondsToTimer(millis);
                return timerCurrent;
            } else {
                return String.valueOf(progress);
            }
        } else {
            if (ericssonMediaPlayer != null) {
                Programma currentProgram = null;

                try {
                    currentProgram = ChannelUtilImpl.getCurrentPlaying();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (currentProgram != null) {
                    millis = TimerUtils.progressToTimer(seekBar.getProgress(), currentProgram.getDurationMills());
                    timerCurrent = TimerUtils.milliSecondsToTimer(millis);
                    return timerCurrent;
                } else {
                    return String.valueOf(progress);
                }
            } else {
                return String.valueOf(progress);
            }
        }
    }

    /**
     * Same as getSeekTime for the time left: duration minus the elapsed time mapped from the
     * progress, so a 600000 ms program at a position mapped to 150000 ms gives 450000 ms. The
     * fallback is max minus progress as a plain number, for example 100 - 25 = 75.
     */
    private String getSeekRemainingTime(int progress) {
        if (ericssonMediaPlayer == null) {
            ericssonMediaPlayer = PlaybackService.getMediaPlayer();
        }

        long millis = 0;
        long current = 0;

        String timerRemaining = String.valueOf(seekBar.getMax() - progress);

        if (ChannelUtilImpl.isAodSelected()) {
            if (ericssonMediaPlayer != null) {
                millis = ericssonMediaPlayer.getDuration();
                current = TimerUtils.progressToTimer(seekBar.getProgress(), millis);
                timerRemaining = TimerUtils.milliSecondsToTimer(millis - current);
                return timerRemaining;
            } else {
                return String.valueOf(seekBar.getMax() - progress);
            }
        } else {
            if (ericssonMediaPlayer != null) {
                Programma currentProgram = null;

                try {
                    currentProgram = ChannelUtilImpl.getCurrentPlaying();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (currentProgram != null) {
                    current = TimerUtils.progressToTimer(seekBar.getProgress(), currentProgram.getDurationMills());
                    timerRemaining = TimerUtils.milliSecondsToTimer(currentProgram.getDurationMills() - current);
                    return timerRemaining;
                } else {
                    return String.valueOf(seekBar.getMax() - progress);
                }
            } else {
                return String.valueOf(seekBar.getMax() - progress);
            }
        }
    }

    /**
     * Toggles the seek overlay. A call with the current mode returns at once, so the many MOVE
     * events of one drag switch it only once. Entering hides car mode, more, elapsed time and
     * either the remaining time or the live button, and tints the bar red; leaving restores them
     * and the white tint.
     */
    private void seekBarMode(boolean mode) {
        if (seekMode != mode) {
            seekMode = mode;

            if (seekMode) {

                carmodeButton.setVisibility(View.INVISIBLE);
                moreButtonEnabled(false);
                currentTimerText.setVisibility(View.INVISIBLE);

                if (ChannelUtilImpl.isAodSelected()) {
                    remainingTimerText.setVisibility(View.INVISIBLE);
                } else {
                    live_button.setVisibility(View.INVISIBLE);
                }

                seek_mode_background.setVisibility(View.VISIBLE);
                headerSeekMode.setVisibility(View.VISIBLE);
                seek_mode_layout.setVisibility(View.VISIBLE);
                playerButtonOpen.setVisibility(View.INVISIBLE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    seekBar.setProgressTintList(ColorStateList.valueOf(Color.RED));
                    seekBar.setThumbTintList(ColorStateList.valueOf(Color.RED));
                    seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.colorPlayerProgressBackground)));
                } else {
                    seekBar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }

                setPlayerSpeed();
            } else {

                carmodeButton.setVisibility(View.VISIBLE);

                // In live mode the more button comes back only if the on-air program has contacts.
                if (Singleton.getInstance().getIsLive() == true) {
                    checkSocialIcon();
                }

                // Elapsed time is shown again only when the carousel has an adapter.
                if (linkagePager != null)
                    if (linkagePager.getAdapter() != null) {
                        currentTimerText.setVisibility(View.VISIBLE);
                    }

                if (ChannelUtilImpl.isAodSelected()) {
                    remainingTimerText.setVisibility(View.VISIBLE);
                } else {
                    live_button.setVisibility(View.VISIBLE);
                }

                seek_mode_background.setVisibility(View.INVISIBLE);
                headerSeekMode.setVisibility(View.INVISIBLE);
                seek_mode_layout.setVisibility(View.INVISIBLE);
                playerButtonOpen.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    seekBar.setProgressTintList(ColorStateList.valueOf(Color.WHITE));
                    seekBar.setThumbTintList(ColorStateList.valueOf(Color.WHITE));
                    seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.colorPlayerProgressBackground)));
                } else {
                    seekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                }

                setPlayerSpeed();
            }
        }
    }

    /**
     * Rebuilds the live carousel from getPalinsestoTile and centres it on the playing tile. A
     * single tile (the placeholder or a one-entry schedule) disables seeking and going back. The
     * field diretta must already hold the channel, as setupPlayer sets it, because its audio, name
     * and colours are read here. With mustPlay the channel stream goes to the service; titles and
     * the playing mark follow the central tile.
     */
    protected void updateCarosel(boolean resetSeek, boolean mustPlay) {
        toDisplayDiretta = getPalinsestoTile();

        if (toDisplayDiretta.size() == 1) {
            seekBar.setEnabled(false);
            currentTimerText.setVisibility(View.INVISIBLE);
            back15Button.setEnabled(false);
            back15Button.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ico_15_back_off));
            backButton.setEnabled(false);
            backButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ico_back_off));

        } else {
            currentTimerText.setVisibility(View.VISIBLE);
            seekBar.setEnabled(true);
            back15Button.setEnabled(true);
            back15Button.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ico_15_back));
            backButton.setEnabled(true);
            backButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ico_back));
        }

        setLive(Singleton.getInstance().getIsLive());

        playerPagerAdapter = new PlayerPagerAdapter(getActivity(), this, toDisplayDiretta);
        linkagePager.setAdapter(playerPagerAdapter);
        // An offscreen limit equal to the page count keeps every page attached while the
        // cover-flow transformer scales the neighbours.
        linkagePager.setOffscreenPageLimit(playerPagerAdapter.getCount());
        linkagePager.setClipChildren(false);
        linkagePager.setPageTransformer(false, new LinkageCoverTransformer(0.2f, 1f, 10f, 0f));

        // Swiping out past either end opens the overview only when there is more than one tile.
        if (playerPagerAdapter != null && playerPagerAdapter.getCount() != 1) {
            linkagePagerContainer.setOnSwipeOutListener(this);
        } else {
            linkagePagerContainer.setOnSwipeOutListener(null);
        }

        linkagePager.setCurrentItem(getCentralIndex(toDisplayDiretta), true);

        linkagePagerContainer.setVisibility(View.VISIBLE);
        progressBarLoading.setVisibility(View.GONE);

        // The central tile is marked as playing when playback is requested or already running.
        boolean testingplay = (mustPlay || Singleton.isPlaying());

        if (toDisplayDiretta != null && !toDisplayDiretta.isEmpty()) {
            ResponseChannelsDetails.Audio audio = diretta.getAudio();

            if (mustPlay) {
                if (audio != null) {
                    play(audio.getContentUrl(),
                            diretta.getChannel(),
                            diretta.getGradientColor().get(1).getHex(),
                            mustPlay, resetSeek, false);
                }
            }

            int currentIndex = getCentralIndex(toDisplayDiretta);

            titleText.setText(Singleton.getInstance().getResponseChannelsDetails().getDirette().get(Singleton.getSelectedRadioStation()).getChannel());
            subtitleText.setText(toDisplayDiretta.get(currentIndex).getName());
            setTitlePlayer();

            carmodeTitleText.setText(toDisplayDiretta.get(currentIndex).getName());


            if (playerPagerAdapter != null && testingplay) {
                playerPagerAdapter.updatePlaying(toDisplayDiretta.get(currentIndex).getID());
            }

            subtitleText.setSelected(true);
        }
    }

    /**
     * Returns the index of the tile whose ID matches the current program, ignoring case; returns 0
     * when nothing matches, when there is no current program, or when the lookup throws.
     */
    private int getCentralIndex(List<Programma> list) {
        Programma programma;
        try {
            programma = ChannelUtilImpl.getCurrentPlaying();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        if (programma != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getID() != null && list.get(i).getID().equalsIgnoreCase(programma.getID())) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * Selects the channel from the shared channel details, paints its gradient and titles, and
     * shows a spinner in place of the carousel. The carousel is then built at once when the
     * schedule is cached, or after the 14-day schedule is fetched. A failed fetch still calls
     * updateCarosel, so the placeholder tile replaces the spinner. Nothing happens when the
     * channel details are missing.
     */
    private void setupPlayer(final boolean mustPlay, final boolean resetSeek) {
        ResponseChannelsDetails responseChannelsDetails = Singleton.getInstance().getResponseChannelsDetails();

        if (responseChannelsDetails != null) {
            diretta = responseChannelsDetails.getDirette().get(Singleton.getSelectedRadioStation());
            updateBackground(diretta);
            channelTitle.setText(diretta.getChannel());
            channelTitle.setContentDescription(diretta.getChannel() + getResources().getString(R.string.intestazione));
            titleText.setText(diretta.getChannel());
            try {
                if (ChannelUtilImpl.getCurrentPlaying() != null) {
                    subtitleText.setText(ChannelUtilImpl.getCurrentPlaying().getName());
                } else {
                    subtitleText.setText(diretta.getName());
                }

                subtitleText.setSelected(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When the channel has no program name, car mode shows the name the player is playing,
            // if there is a player.
            if (TextUtils.isEmpty(diretta.getName())) {
                if (ericssonMediaPlayer == null) {
                    ericssonMediaPlayer = PlaybackService.getMediaPlayer();
                }
                if (ericssonMediaPlayer != null) {
                    carmodeTitleText.setText(ericssonMediaPlayer.getPlayingName());
                }
            } else {
                carmodeTitleText.setText(diretta.getName());
            }

            linkagePagerContainer.setVisibility(View.INVISIBLE);
            progressBarLoading.setVisibility(View.VISIBLE);
            currentTimerText.setVisibility(View.VISIBLE);

            if (Singleton.getInstance().getResponsePalinsestoCanale(Singleton.getSelectedRadioStation(), false) == null) {
                // The station index is captured before the request, so the response is stored for
                // the station it was asked for even if the selection changes meanwhile.
                final int index = Singleton.getSelectedRadioStation();
                RestClient.getInstance().performPalinsesto14Giorni(Singleton.getSelectedRadioStation(), new Callback<ResponsePalinsesto14Giorni>() {
                    @Override
                    public void onResponse(Call<ResponsePalinsesto14Giorni> call, Response<ResponsePalinsesto14Giorni> response) {
                        Singleton.getInstance().setResponsePal14Giorni(response.body(), index);

                        updateCarosel(resetSeek, mustPlay);
                        checkedRefreshOverview();
                    }

                    @Override
                    public void onFailure(Call<ResponsePalinsesto14Giorni> call, Throwable t) {
                        Log.d(TAG, "Failure");
                        linkagePager.setAdapter(null);
                        progressBarLoading.setVisibility(View.GONE);
                        currentTimerText.setVisibility(View.INVISIBLE);
                        updateCarosel(resetSeek, mustPlay);
                    }
                });
            } else {
                updateCarosel(resetSeek, mustPlay);
            }
        }
    }

    /**
     * Uses the cached playlist when there is one. Without it, only AODMODE fetches the detail for
     * ChannelUtilImpl.getUrlAOD, wraps it in a PojoPlaylist, caches it and builds the layout with
     * resetSeek false so mustPlay can start it; other modes do nothing. A failed fetch shows a
     * toast and pops the back stack.
     */
    private void loadRestPlayerAOD(final boolean mustPlay, final boolean resetSeek) {
        PojoPlaylist responseLanciDetailAOD = Singleton.getInstance().getResponseLanciDetailAOD();

        if (responseLanciDetailAOD == null) {
            if (!Singleton.getModPlayer().equalsIgnoreCase("PLAYLISTAOD") && !Singleton.getModPlayer().equalsIgnoreCase("PLAYLISTAOD_PERSONALE")) {
                if (Singleton.getModPlayer().equalsIgnoreCase("AODMODE")) {

                    RestClient.getInstance().performLancioDetailAOD(ChannelUtilImpl.getUrlAOD(), new Callback<ResponseLanciDetailAOD>() {
                        @Override
                        public void onResponse(Call<ResponseLanciDetailAOD> call, Response<ResponseLanciDetailAOD> response) {
                            PojoPlaylist responsePlaylist = new PojoPlaylist(response.body());

                            Singleton.getInstance().setResponseLanciDetailAOD(responsePlaylist);
                            setupPlayerAOD(mustPlay, true, false);
                            progressBarLoading.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(Call<ResponseLanciDetailAOD> call, Throwable t) {
                            progressBarLoading.setVisibility(View.GONE);
                            Toast.makeText(getContext(), getString(R.string.failed_to_connect), Toast.LENGTH_LONG).show();
                            onBackPressed();
                        }
                    });
                }
            }
        } else {
            progressBarLoading.setVisibility(View.GONE);
            setupPlayerAOD(mustPlay, true, resetSeek);
        }
    }

    /**
     * Builds the AOD carousel from the shared playlist. In isYouRadio1 mode it holds one generated
     * item, seeking, shuffle, repeat and dragging are disabled, and speed returns to 1x; otherwise
     * it holds the playlist items with those controls enabled. Titles, background and the centred
     * page follow the current playlist item. Playback starts only when checkAudio and mustPlay are
     * set and resetSeek is not; an item that fails the audio check or has an empty URL is skipped
     * with PLAY_NEXT.
     */
    private void setupPlayerAOD(boolean mustPlay, boolean checkAudio, boolean resetSeek) {
        currentTimerText.setVisibility(View.VISIBLE);
        PojoPlaylist responseLanciDetailAOD = Singleton.getInstance().getResponseLanciDetailAOD();
        List<PojoPlaylist.PojoPlaylistItem> playlist = new ArrayList<>();
        if (Singleton.getInstance().isYouRadio1()) {
            playlist.add(PojoPlaylist.PojoPlaylistItem.createItemYouRadio(responseLanciDetailAOD.getType()));

            seekBar.setEnabled(false);
            shuffleButton.setEnabled(false);
            shuffleButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_shuffle));

            repeatButton.setEnabled(false);
            repeatButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_repeat));

            dragLayout.setEnabled(false);
            resetPlaySpeed();
        } else {
            playlist = responseLanciDetailAOD.getPlaylistItem();

            seekBar.setEnabled(true);

            shuffleButton.setEnabled(true);
            shuffleButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_shuffle));

            repeatButton.setEnabled(true);
            repeatButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_repeat));

            dragLayout.setEnabled(true);
        }

        playerPagerAdapterAOD = new PlayerPagerAODAdapter(getActivity(), this, playlist, responseLanciDetailAOD.getType());

        if (playerPagerAdapterAOD != null && playerPagerAdapterAOD.getCount() != 1) {
            linkagePagerContainer.setOnSwipeOutListener(this);
        } else {
            linkagePagerContainer.setOnSwipeOutListener(null);
        }

        linkagePager.setAdapter(playerPagerAdapterAOD);
        linkagePager.setOffscreenPageLimit(playerPagerAdapterAOD.getCount());
        linkagePager.setClipChildren(false);
        linkagePager.setPageTransformer(false, new LinkageCoverTransformer(0.2f, 1f, 10f, 0f));

        linkagePagerContainer.setVisibility(View.VISIBLE);

        PojoPlaylist.PojoPlaylistItem currentProgram = null;

        try {
            currentProgram = ChannelUtilImpl.getCurrentPlayingAODPlaylist();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (currentProgram != null) {

            // Personal playlists use the default gradient; the others take the gradient of the
            // playlist's channel.
            if (!Singleton.getModPlayer().equalsIgnoreCase("PLAYLISTAOD_PERSONALE")) {
                updateBackground(ChannelUtilImpl.getGradientFromChannel(responseLanciDetailAOD.getChannel()));
            } else {
                updateBackground(null);
            }

            carmodeTitleText.setText(currentProgram.getName());

            if (mustPlay || Singleton.isPlaying()) {
                playerPagerAdapterAOD.updatePlaying(currentProgram.getUname());
            }

            linkagePager.setCurrentItem(ChannelUtilImpl.getPositionByIDProgramAODPlayList(currentProgram.getUname(), responseLanciDetailAOD));

            if (Singleton.getInstance().isYouRadio1()) {
                channelTitle.setText("YouRadio1");
                channelTitle.setContentDescription("YouRadio1" + getResources().getString(R.string.intestazione));
                setNameForYouradio1(responseLanciDetailAOD, currentProgram);

            } else {
                channelTitle.setText(responseLanciDetailAOD.getChannel());
                channelTitle.setContentDescription(responseLanciDetailAOD.getChannel() + getResources().getString(R.string.intestazione));
                titleText.setText(responseLanciDetailAOD.getName());
                subtitleText.setText(currentProgram.getName());
            }
            subtitleText.setSelected(true);
        }

        if (checkAudio && !resetSeek && mustPlay) {
            if (AppUtils.checkAodAudio(getActivity(), currentProgram) && !TextUtils.isEmpty(currentProgram.getAudio().getContentUrl())) {
                playAOD(responseLanciDetailAOD.getChannel(),
                        currentProgram.getAudio().getContentUrl(),
                        currentProgram.getName(),
                        mustPlay);
            } else {
                Intent intent = new Intent(getActivity(), PlaybackService.class);
                intent.setAction("it.dorviza.ACTION.PLAY_NEXT");
                FacebookSdk.getApplicationContext().startService(intent);
            }
        }
    }

    /**
     * Shows the current item as title and the next item as subtitle. For the last of three items
     * indexOf gives 2, get(3) throws, and the subtitle is blanked.
     */
    private void setNameForYouradio1(PojoPlaylist responseLanciDetailAOD, PojoPlaylist.PojoPlaylistItem currentProgram) {
        int indexOf = 0;
        try {
            indexOf = responseLanciDetailAOD.getPlaylistItem().indexOf(currentProgram);

            if (indexOf == responseLanciDetailAOD.getPlaylistItem().size()) {
                subtitleText.setText("");
            } else {
                subtitleText.setText(responseLanciDetailAOD.getPlaylistItem().get(indexOf + 1).getName());
            }
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            subtitleText.setText("");
        }

        titleText.setText(currentProgram.getName());
    }

    /**
     * Sends the channel stream to the service. Without mustPlay no PLAY action is set and the
     * intent carries only URL, name and colour, unless toReload turns it into a one-time RELOAD.
     * prepareAOD adds the ACTION_PREPARE_AOD extra and leaves toReload untouched.
     */
    private void play(String url,
                      String name,
                      String color,
                      final boolean mustPlay, boolean resetSeek, boolean prepareAOD) {

        Intent i = new Intent(getContext(), PlaybackService.class);
        i.putExtra("it.dorviza.URL", url);
        i.putExtra("it.dorviza.NAME", name);
        i.putExtra("it.dorviza.COLOR", color);
        if (mustPlay)
            i.setAction("it.dorviza.ACTION.PLAY");

        if (resetSeek)
            i.putExtra("it.dorviza.ACTION.RESETSEEKBAR", true);
        if (prepareAOD) {
            i.putExtra("it.dorviza.ACTION_PREPARE_AOD", true);
        } else {
            if (toReload) {
                i.setAction("it.dorviza.ACTION.RELOAD");
                toReload = false;
            }
        }

        getContext().startService(i);
    }

    /**
     * Returns to the live broadcast: it resets the selection to DIRETTAMODE, marks live in the
     * view and in shared state, rebuilds the carousel without playing, then plays the middle tile
     * from offset 0 with a seek reset. With five tiles that is index 5 / 2 = 2.
     */
    private void goToLive() {
        Singleton.setSelectedInfoProgram("", "DIRETTAMODE");
        setLive(true);
        Singleton.getInstance().setLive(true);
        updateCarosel(false, false);

        if (toDisplayDiretta.size() > 0) {
            playWithSeek(getContext(),
                    toDisplayDiretta.get(toDisplayDiretta.size() / 2),
                    0L,
                    true, false);
        }
    }

    /**
     * Switches the live button and the forward controls; does nothing in AOD mode or when
     * detached. Live enables more only if the on-air program has contacts, writes a space plus
     * is_live, starts the dot animation from a post to the button's queue, disables both forward
     * buttons and resets speed to 1x. Not live disables more, shows go_to_live with the static dot
     * and enables forward.
     */
    private void setLive(boolean isLive) {

        if (!ChannelUtilImpl.isAodSelected()) {
            Context context = getContext();

            if (context != null) {
                if (isLive) {
                    checkSocialIcon();
                    live_button.setText(" " + getString(R.string.is_live));
                    live_button.setContentDescription(live_button.getText());
                    live_button.setCompoundDrawables(animationOnDrawable, null, null, null);
                    live_button.post(new Runnable() {
                        @Override
                        public void run() {
                            animationOnDrawable.start();
                        }
                    });
                    forward15Button.setEnabled(false);
                    forward15Button.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ico_15_forward_off));
                    forwardButton.setEnabled(false);
                    forwardButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ico_forward_off));
                    resetPlaySpeed();
                } else {
                    moreButtonEnabled(false);
                    live_button.setText(" " + getString(R.string.go_to_live));
                    live_button.setContentDescription(getResources().getString(R.string.back_to_live));
                    animationOnDrawable.stop();
                    live_button.setCompoundDrawables(animationOffDrawable, null, null, null);
                    forward15Button.setEnabled(true);
                    forward15Button.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ico_15_forward));
                    forwardButton.setEnabled(true);
                    forwardButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ico_forward));
                }
            }
        }
    }

    /**
     * Relative live seek in seconds: -15 becomes a SEEK extra of -15000 ms with the SEEK action,
     * and the service applies it.
     */
    private void persistenceSeek(int value) {
        Intent i = new Intent(getContext(), PlaybackService.class);
        i.putExtra("it.dorviza.SEEK", value * 1000L);
        i.setAction("it.dorviza.ACTION.SEEK");
        getContext().startService(i);
    }

    /**
     * Relative AOD seek sent as an absolute PLAY position. At 60000 ms with value 15 the target is
     * 75000 ms; it is sent only when it lies strictly between 0 and the duration.
     */
    private void persistenceSeekAOD(int value) {
        if (ericssonMediaPlayer == null) {
            ericssonMediaPlayer = PlaybackService.getMediaPlayer();
        }

        if (ericssonMediaPlayer != null) {
            long current = ericssonMediaPlayer.getCurrentPosition();
            long duration = ericssonMediaPlayer.getDuration();

            long goTo = current + (value * 1000L);

            if (goTo > 0 && goTo < duration) {
                Intent i = new Intent(getContext(), PlaybackService.class);
                i.setAction("it.dorviza.ACTION.PLAY");
                i.putExtra("it.dorviza.SEEK", goTo);
                getContext().startService(i);
            }
        }
    }

    /**
     * Ignored during adverts. Sends PLAY_TOGGLE and then updates the card; startService delivers
     * the intent later, so the card gets the playing state read before the toggle is handled. live
     * selects the live adapter, otherwise the AOD adapter is used.
     */
    public void togglePlay(boolean live) {
        if (PlaybackService.isADVPlaying()) return;

        Intent i = new Intent(getContext(), PlaybackService.class);
        i.setAction("it.dorviza.ACTION.PLAY_TOGGLE");
        getContext().startService(i);

        updateCardStatus(live);
    }

    /**
     * For live it toggles the card of the current program, or the card with ID "0" (the
     * placeholder tile) if that fails, and errors in that fallback are ignored. For AOD it toggles
     * the current playlist item by its uname.
     */
    private void updateCardStatus(boolean live) {
        if (live) {
            if (playerPagerAdapter != null) {
                try {
                    playerPagerAdapter.toggle(ChannelUtilImpl.getCurrentPlaying().getID(), Singleton.isPlaying());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        playerPagerAdapter.toggle("0", Singleton.isPlaying());
                    } catch (Exception f) {
                    }
                }
            }
        } else {
            if (playerPagerAdapterAOD != null) {
                try {
                    playerPagerAdapterAOD.toggle(ChannelUtilImpl.getCurrentPlayingAODPlaylist().getUname(), Singleton.isPlaying());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adds a reminder for the selected station and offers an undo, which deletes the reminder and
     * clears the mark on the live adapter's card.
     */
    public void addReminder(final Programma programma) {
        Singleton.addReminder(programma, Singleton.getSelectedRadioStation());
        Snackbar snackbar = Snackbar.make(playerContainer, getString(R.string.reminder_added), Snackbar.LENGTH_SHORT)
                .setAction(getString(R.string.annulla), new View.OnClickListener() {
                    public void onClick(View view) {
                        Singleton.deleteReminder(programma);
                        playerPagerAdapter.undoReminder(programma.getID());
                    }
                });
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * Configures the live layout: the live button, 15-second skips instead of shuffle and repeat,
     * the seek bar listeners, and debounced back and forward. It ends with setupPlayer, given the
     * bundle's PLAY flag, which loads the schedule and builds the carousel.
     */
    protected void setupView(final Bundle bundle, boolean resetSeek) {
        remainingTimerText.setVisibility(View.INVISIBLE);
        live_button.setVisibility(View.VISIBLE);

        live_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PlaybackService.isADVPlaying()) return;

                goToLive();
            }
        });

        // Same drag handling as in the AOD layout, but release sends a live seek through
        // updateSeekBarDiretta, which may also return to live.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                if (fromUser) {
                    seek_mode_text_1.setText(String.format(getString(R.string.seekmode_part1), getSeekTime(progress)));
                    seek_mode_text_2.setText(getString(R.string.label_time_remaining, getSeekRemainingTime(progress)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {
                touching = true;
                unRegisterEventBus();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {
                if (isAdded()) {
                    PlayerStatusObserver.getInstance().addObserver(PlayerFragment.this);
                    updateSeekBarThread.updateSeekBarDiretta(true);
                    touching = false;
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            registerEventBus();
                        }
                    }, 200);
                }
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            seekBar.setProgressTintList(ColorStateList.valueOf(Color.WHITE));
            seekBar.setThumbTintList(ColorStateList.valueOf(Color.WHITE));
            seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.colorPlayerProgressBackground)));
        } else {
            seekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }


        seekBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event == null)
                    return false;

                switch (event.getAction()) {

                    case MotionEvent.ACTION_MOVE:
                        seekBarMode(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        seekBarMode(false);
                        break;

                    default:
                        break;

                }
                return false;
            }
        });

        caroselButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        carmodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent carmodeIntent = new Intent(getActivity(), CarmodeActivity.class);
                if (UserInfoOfflineSectionForChannelButton)
                    carmodeIntent.putExtra("GO_TO_OFFLINE_SECTION", 303);
                startActivityForResult(carmodeIntent, Constant.RC_CARMODE, bundle);
            }
        });

        // More opens the social tooltip for the current live program.
        more_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTooltip(true, null, null, true);
            }
        });

        // Descriptions are rebuilt from the titles shown before setupPlayer updates them.
        playButtonDescriptionPauseLive = getResources().getString(R.string.in_pausa) + " " + getResources().getString(R.string.la_diretta) + " " + titleText.getText() + " " + subtitleText.getText();
        playButtonDescriptionPlayLive = getResources().getString(R.string.in_riproduzione) + " " + getResources().getString(R.string.la_diretta) + " " + titleText.getText() + " " + subtitleText.getText();
        playButtonDescriptionPause = getResources().getString(R.string.in_pausa) + " " + titleText.getText() + " " + subtitleText.getText();
        playButtonDescriptionPlay = getResources().getString(R.string.in_riproduzione) + " " + titleText.getText() + " " + subtitleText.getText();

        if (RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {
            if (Singleton.isPlaying()) {
                if (Singleton.getInstance().isLive()) {
                    play_button.setContentDescription(playButtonDescriptionPlayLive);
                } else {
                    play_button.setContentDescription(playButtonDescriptionPlay);
                }
            } else {
                if (Singleton.getInstance().isLive()) {
                    play_button.setContentDescription(playButtonDescriptionPauseLive);
                } else {
                    play_button.setContentDescription(playButtonDescriptionPause);
                }
            }
        }

        play_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePlay(true);
            }
        });

        back15Button.setVisibility(View.VISIBLE);
        shuffleButton.setVisibility(View.GONE);
        // Going back 15 s leaves live at once, both in the view and in shared state.
        back15Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PlaybackService.isADVPlaying()) return;

                persistenceSeek(-15);
                setLive(false);
                Singleton.getInstance().setLive(false);
            }
        });

        forward15Button.setVisibility(View.VISIBLE);
        repeatButton.setVisibility(View.GONE);
        // After the jump the live state is recomputed from the player, but only for programs
        // without their own audio.
        forward15Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PlaybackService.isADVPlaying()) return;

                persistenceSeek(15);
                try {

                    Programma programma = ChannelUtilImpl.getCurrentPlaying();

                    if (PlaybackService.getMediaPlayer() != null && !programma.getHasAudio()) {
                        setLive(ChannelUtilImpl.isLive(PlaybackService.getMediaPlayer()));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Debounced to one press per 500 ms; changePosition restarts the current program after 10
        // s of play and otherwise asks for the previous one.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PlaybackService.isADVPlaying()) return;

                if (onBackAvailable) {
                    onBackAvailable = false;
                    try {
                        changePosition(-1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    CountDownTimer timer = new CountDownTimer(500, 500) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            onBackAvailable = true;
                        }
                    };

                    timer.start();
                }
            }
        });

        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PlaybackService.isADVPlaying()) return;

                if (onNextAvailable) {
                    onNextAvailable = false;

                    try {
                        changePosition(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    CountDownTimer timer = new CountDownTimer(500, 500) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            onNextAvailable = true;
                        }
                    };

                    timer.start();
                }
            }
        });

        // Only the PLAY flag in the bundle starts playback here; without a bundle the carousel is
        // built without playing.
        boolean testingPlay = false;

        if (bundle != null)
            testingPlay = bundle.getBoolean("it.dorviza.ACTION.PLAY", false);

        setupPlayer(testingPlay, resetSeek);

        setPlayerSpeed();
    }

    /**
     * Blurs the activity behind, then opens the tooltip activity for a result. For live content it
     * needs more than one tile and uses programmaDiretta or the current program; openSocial adds
     * the social data of the on-air program, otherwise a program without audio is tagged
     * DIRETTAMODE. For AOD it needs the cached playlist and uses programmaAOD or the current item,
     * tagged type_social or AODMODE. Exceptions are logged and nothing opens.
     */
    public void openTooltip(final boolean isDiretta, final Programma programmaDiretta, final PojoPlaylist.PojoPlaylistItem programmaAOD, final boolean openSocial) {
        if (isDiretta) {

            BlurBehind.getInstance().execute(getActivity(), new OnBlurCompleteListener() {
                @Override
                public void onBlurComplete() {
                    if(toDisplayDiretta.size() > 1) {
                        try {
                            Programma programma;

                            programma = ChannelUtilImpl.getCurrentPlaying();

                            if (programmaDiretta != null) {
                                programma = programmaDiretta;
                            }

                            Intent i = new Intent(getContext(), ToolTipBlurredActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            i.putExtra(Constant.KEY_CHANNEL, Singleton.getSelectedRadioStation());
                            i.putExtra(Constant.KEY_CONTENT, programma);
                            if (openSocial) {
                                i.putExtra(ToolTipBlurredActivity.KEY_TYPE, "type_social");
                                i.putExtra(ToolTipBlurredActivity.KEY_SOCIAL, ChannelUtilImpl.getCurrentLiveFromOraInOnda(Singleton.getSelectedRadioStation()).getIsPartOf().getSocial());
                            } else {
                                if (!programmaDiretta.getHasAudio()) {
                                    i.putExtra(ToolTipBlurredActivity.KEY_TYPE, "DIRETTAMODE");
                                }
                            }
                            startActivityForResult(i, Constant.RC_TOOLTIP);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        } else {
            if (Singleton.getInstance().getResponseLanciDetailAOD() != null) {
                BlurBehind.getInstance().execute(getActivity(), new OnBlurCompleteListener() {
                    @Override
                    public void onBlurComplete() {
                        try {
                            PojoPlaylist.PojoPlaylistItem programma;
                            programma = ChannelUtilImpl.getCurrentPlayingAODPlaylist();

                            if (programmaAOD != null) {
                                programma = programmaAOD;
                            }

                            Intent i = new Intent(getActivity(), ToolTipBlurredActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            i.putExtra(Constant.KEY_CONTENT, programma);
                            if (openSocial) {
                                i.putExtra(ToolTipBlurredActivity.KEY_TYPE, "type_social");
                            } else {
                                i.putExtra(ToolTipBlurredActivity.KEY_TYPE, "AODMODE");
                            }
                            startActivityForResult(i, Constant.RC_TOOLTIP);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Moves within the live schedule through the service. Going back after more than 10 s of play
     * restarts the current program: it leaves live, stores the selection as ID%date time%duration
     * and sends RELOAD with a seek reset. Otherwise forward sends PLAY_NEXT and back PLAY_LAST. At
     * 12000 ms back restarts; at 8000 ms it goes to the previous program.
     */
    private void changePosition(int direction) throws Exception {
        if (direction < 0) {
            if (currentMillis > 10000) {
                Programma currentProgram = ChannelUtilImpl.getCurrentPlaying();
                Singleton.getInstance().setLive(false);
                Singleton.setSelectedInfoProgram(currentProgram.getID() + "%" + currentProgram.getDatePublished() + " " + currentProgram.getTimePublished() + "%" + currentProgram.getDurationMills(), "DIRETTAMODE");
                Intent i = new Intent(getContext(), PlaybackService.class);
                i.putExtra("it.dorviza.ACTION.RESETSEEKBAR", true);
                i.setAction("it.dorviza.ACTION.RELOAD");
                getContext().startService(i);
                return;
            }
        }

        Intent intent = new Intent(getContext(), PlaybackService.class);
        if (direction > 0) {
            intent.setAction("it.dorviza.ACTION.PLAY_NEXT");
        } else if (direction < 0) {
            intent.setAction("it.dorviza.ACTION.PLAY_LAST");
        }

        FacebookSdk.getApplicationContext().startService(intent);
    }

    /**
     * Moves through the playlist by a step of -1, 0 or 1 and plays the result through the adapter.
     * Going back after 10 s becomes a step of 0, which replays the current item. The current item
     * is found by uname and the step added, clamped into range; a step past the last item sets
     * pastEnd. With shuffle, ChannelUtilImpl picks the next or previous shuffled item. Otherwise
     * an in-range target plays, past the end repeat restarts at 0, and without repeat the adapter
     * stops.
     */
    private void changePositionAOD(final int position, final boolean calledByPlay, final boolean playButton) throws Exception {

        Log.d("positionBefore", Integer.toString(position));

        // Per gestire la YouRadio1, non facciamo nulla
        if (Singleton.getInstance().isYouRadio1() ) {
            return;
        }

        int position1;

        if (position < 0 && currentMillis > 10000) {
            position1 = 0;
        } else {
            position1 = position;
        }

        Log.d("positionAfter", Integer.toString(position1));

        if (linkagePager == null || playerPagerAdapterAOD == null) {
            return;
        }

        PojoPlaylist responsePlaylistAOD = Singleton.getInstance().getResponseLanciDetailAOD();

        // A different playlist object resets the walk, so the first step starts from the item the
        // shared state reports as playing.
        if ( responsePlaylistAOD != lastPlaylist ) {
            itemPosition = 0 ;
            firstTime = true;
        }
        PojoPlaylist.PojoPlaylistItem pojoPlaylistItem;

        if (firstTime) {
            pojoPlaylistItem = ChannelUtilImpl.getCurrentPlayingAODPlaylist();
            lastPlaylist = responsePlaylistAOD;
            firstTime = false;
        }else {
            // Later steps start from itemPosition, the index reached on the previous step.
            pojoPlaylistItem = responsePlaylistAOD.getPlaylistItem().get(itemPosition);
        }

        boolean pastEnd = false;
        // With five items, the current one at index 4 and a step of 1, itemPosition becomes 5, is
        // clamped to 4 and pastEnd is set. Clamping runs on every iteration, so it also applies
        // before the match is found.
        for ( int i  = 0 ; i < responsePlaylistAOD.getPlaylistItem().size(); i++ ) {
            if ( responsePlaylistAOD.getPlaylistItem().get(i).getUname().equalsIgnoreCase(pojoPlaylistItem.getUname())) {
                itemPosition = i + position1 ;
            }

            Log.d("itemPosition", Integer.toString(itemPosition));

            if ( itemPosition < 0) {
                itemPosition = 0;
            }
            if ( itemPosition > responsePlaylistAOD.getPlaylistItem().size()-1) {
                itemPosition = responsePlaylistAOD.getPlaylistItem().size()-1;
                pastEnd = true;
            }
        }

        // Shuffle does not use itemPosition; a step of 0 falls through to the ordinary branches.
        if (Singleton.isShuffle() && position1 != 0) {
            if (position1 == -1) {
                ChannelUtilImpl.changeGetCurrentPlayingAOD(false);

            } else {
                ChannelUtilImpl.changeGetCurrentPlayingAOD(true);
            }

            PojoPlaylist.PojoPlaylistItem currentProgram = ChannelUtilImpl.getCurrentPlayingAODPlaylist();

            playerPagerAdapterAOD.playFromAdapter(ChannelUtilImpl.getPositionByIDProgramAODPlayList(currentProgram.getUname(), responsePlaylistAOD), playButton);
            linkagePager.setCurrentItem(ChannelUtilImpl.getPositionByIDProgramAODPlayList(currentProgram.getUname(), responsePlaylistAOD), true);
        } else if (calledByPlay && !pastEnd) {
            // The pager moves only when the adapter reports that playback started.
            playerPagerAdapterAOD.setSelected(itemPosition);

            if (playerPagerAdapterAOD.getSelectedProgramma() != null) {
                if (playerPagerAdapterAOD.playFromAdapter(playerPagerAdapterAOD.getSelected(), playButton)) {
                    linkagePager.setCurrentItem(itemPosition, true);
                }
            }
        } else if ( Singleton.isRepeat() ) {
            playerPagerAdapterAOD.setSelected(0);

            if (playerPagerAdapterAOD.getSelectedProgramma() != null) {
                if (playerPagerAdapterAOD.playFromAdapter(playerPagerAdapterAOD.getSelected(), playButton)) {
                    linkagePager.setCurrentItem(0, true);
                }
            }
        }
        else {
            playerPagerAdapterAOD.stopPlaying();
        }
    }


    /**
     * Status 1 means live, anything else not live; the speed label is refreshed because live
     * forces 1x.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final LiveEventMessage status) {
        if (status.getStatus() == 1) {
            setLive(true);
            Singleton.getInstance().setLive(true);
        } else {
            Singleton.getInstance().setLive(false);
            setLive(false);
        }

        setPlayerSpeed();
    }

    /**
     * Rebuilds the carousel when the schedule of the selected station changes in live mode. The
     * overview gets the event from here only when it is not subscribed itself, so it receives it
     * once.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final PalinsestoUpdate status) {
        if (status.getIndex() == Singleton.getSelectedRadioStation()) {
            if (!ChannelUtilImpl.isAodSelected()) {
                updateCarosel(false, false);

                if (!EventBus.getDefault().isRegistered(playerOverviewFragment)) {
                    playerOverviewFragment.onMessageEvent(status);
                }
            }
        }
    }

    /**
     * Accessibility texts for the play button: the Live variants add la_diretta, Pause variants
     * start with in_pausa and Play variants with in_riproduzione; each is built from the titles
     * shown when it is built.
     */
    private CharSequence playButtonDescriptionPauseLive, playButtonDescriptionPlayLive, playButtonDescriptionPause, playButtonDescriptionPlay;

    /**
     * Reacts to a playback state change from the service: status 1 draws the pause image, any
     * other the play image, and in live mode a stop also leaves live. Card playing marks are
     * cleared with updatePlaying(null), the loading spinner ends, and the overview is refreshed
     * when it is not subscribed. A pending playFromOverview runs init once.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final PlayerEventMessage status) {
        if (RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {
            playButtonDescriptionPauseLive = getResources().getString(R.string.in_pausa) + " " + getResources().getString(R.string.la_diretta) + " " + titleText.getText() + " " + subtitleText.getText();
            playButtonDescriptionPlayLive = getResources().getString(R.string.in_riproduzione) + " " + getResources().getString(R.string.la_diretta) + " " + titleText.getText() + " " + subtitleText.getText();
            playButtonDescriptionPause = getResources().getString(R.string.in_pausa) + " " + titleText.getText() + " " + subtitleText.getText();
            playButtonDescriptionPlay = getResources().getString(R.string.in_riproduzione) + " " + titleText.getText() + " " + subtitleText.getText();
        }


        fragmentIsInPlaying = Singleton.isPlaying();

        if (!ChannelUtilImpl.isAodSelected()) {

            if (playerPagerAdapter != null) {
                playerPagerAdapter.updatePlaying(null);
            }

            if (status.getStatus() == 1) {

                play_button.setImageDrawable(Singleton.getPauseDrawable(getContext()));

                if (RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {
                    if (Singleton.getInstance().isLive()) {
                        play_button.setContentDescription(playButtonDescriptionPlayLive);
                    } else {
                        play_button.setContentDescription(playButtonDescriptionPlay);
                    }
                }

            } else {
                play_button.setImageResource(R.drawable.ico_play_no_circle);

                if (RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {
                    if (Singleton.getInstance().isLive()) {
                        play_button.setContentDescription(playButtonDescriptionPauseLive);
                    } else {
                        play_button.setContentDescription(playButtonDescriptionPause);
                    }
                }

                setLive(false);
            }
        } else {
            if (playerPagerAdapterAOD != null) {
                playerPagerAdapterAOD.updatePlaying(null);
            }

            if (status.getStatus() == 1) {
                play_button.setImageDrawable(Singleton.getPauseDrawable(getContext()));
                // In AOD mode the description is set even when accessibility is off.
                if (Singleton.getInstance().isLive()) {
                    play_button.setContentDescription(playButtonDescriptionPlayLive);
                } else {
                    play_button.setContentDescription(playButtonDescriptionPlay);
                }
            } else {
                play_button.setImageResource(R.drawable.ico_play_no_circle);

                if (RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {
                    if (Singleton.getInstance().isLive()) {
                        play_button.setContentDescription(playButtonDescriptionPauseLive);
                    } else {
                        play_button.setContentDescription(playButtonDescriptionPause);
                    }
                }
            }
        }

        setLoadingState(false);

        if (playerOverviewFragment != null) {
            if (!EventBus.getDefault().isRegistered(playerOverviewFragment)) {
                playerOverviewFragment.setLoadingState(false);
                refreshOverview(true);
            }
        }

        if (playFromOverview) {
            playFromOverview = false;
            init(false);
        }
    }

    /**
     * Forwards reminder changes to the overview when it is not subscribed itself.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ReminderEvent event) {

        if (playerOverviewFragment != null) {
            if (!EventBus.getDefault().isRegistered(playerOverviewFragment)) {
                playerOverviewFragment.reminderChanged();
            }
        }
    }

    /**
     * In live mode updates the titles from the now-on-air data; card playing marks are cleared
     * unless only one tile is shown.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final OraInOndaMessage event) {
        if (!ChannelUtilImpl.isAodSelected()) {
            if(playerPagerAdapter != null && toDisplayDiretta.size() != 1)  {
                playerPagerAdapter.updatePlaying(null);
            }
            setTitlePlayer();
            subtitleText.setSelected(true);

            if (!EventBus.getDefault().isRegistered(playerOverviewFragment)) {
                playerOverviewFragment.onMessageEvent(event);
            }
        }

    }

    /**
     * While an advert plays, the title shows the advert string and viewDisableSeek becomes
     * clickable; when it finishes the saved title returns and the view is made unclickable. Other
     * states change nothing here but are still forwarded to the overview when it is not
     * subscribed.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final AdvEventMessage event) {
        switch (event.getAdvState()) {
            case STARTED:
                oldTitle = titleText.getText().toString();
                titleText.setText(R.string.advString);
                viewDisableSeek.setClickable(true);
                break;
            case FINISHED:
                titleText.setText(oldTitle);
                viewDisableSeek.setClickable(false);
                break;
        }

        if (playerOverviewFragment != null) {
            if (!EventBus.getDefault().isRegistered(playerOverviewFragment)) {
                playerOverviewFragment.onMessageEvent(event);
            }
        }
    }

    /**
     * In live mode, looks for the now-on-air entry whose channel matches the selected one,
     * ignoring case, and that has a current song. Unless it is the one channel excluded by name,
     * it shows the formatted song as subtitle and the on-air program name as title and stops at
     * that first match. Otherwise the titles stay unchanged.
     */
    private void setTitlePlayer() {
        if (Singleton.getInstance().getIsLive()) {
            String canale = Singleton.getInstance().getResponseChannelsDetails().getDirette().get(Singleton.getSelectedRadioStation()).getChannel();
            ResponseOraInOnda responseOraInOnda = Singleton.getInstance().getResponseOraInOnda();

            if (responseOraInOnda != null) {
                for (ResponseOraInOnda.Dirette item : responseOraInOnda.getDirette()) {
                    if (canale.equalsIgnoreCase(item.getChannel())) {
                        if (item.getCurrentSong() != null) {
                            if (!item.getChannel().equalsIgnoreCase("Rai Radio 1 Sport")) {
                                subtitleText.setText(GraphicUtils.formatSongString(item.getCurrentSong()));
                                titleText.setText(ChannelUtilImpl.getCurrentLiveFromOraInOnda(Singleton.getSelectedRadioStation()).getName());
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the current item again with a step of 0: a success plays it, a failure falls to the
     * repeat or stop branches. In isYouRadio1 mode the titles are refreshed first.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final NextAODMessage event) {
        try {
            if(Singleton.getInstance().isYouRadio1()){
                setNameForYouradio1(Singleton.getInstance().getResponseLanciDetailAOD(),ChannelUtilImpl.getCurrentPlayingAODPlaylist());
            }
            changePositionAOD(0, event.isSuccess(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success fetches the player reference if needed, rebuilds the carousel without playing,
     * and forwards to the overview when it is not subscribed.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final NextDirettaMessage event) {
        if (event.isSuccess()) {
            if (ericssonMediaPlayer == null) {
                ericssonMediaPlayer = PlaybackService.getMediaPlayer();
            }

            updateCarosel(false, false);

            if (!EventBus.getDefault().isRegistered(playerOverviewFragment)) {
                playerOverviewFragment.onMessageEvent(event);
            }
        }
    }

    /**
     * Moves the seek bar and elapsed time on each progress event unless the user is dragging. A
     * mismatch between the drawn and the shared playing state first forces a full init. From
     * Android N on the progress change is animated.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ProgressEventMessage event) {
        if (fragmentIsInPlaying != Singleton.isPlaying()) {
            forceRefresh = true;
            init(false);
            fragmentIsInPlaying = Singleton.isPlaying();
        }

        if (!touching) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                seekBar.setProgress(event.getProgress(), true);

                if (RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {
                    try {
                        // The spoken position includes the program duration when it can be read,
                        // otherwise a shorter text without it.
                        seekBar.setContentDescription(getResources().getString(R.string.position_play) + TimerUtils.milliSecondsToHoursAndMinutesVoiceOver(currentMillis) + getResources().getString(R.string.di) + TimerUtils.milliSecondsToHoursAndMinutesVoiceOver(ChannelUtilImpl.getCurrentPlaying().getDurationMills()) + getResources().getString(R.string.reg_position));
                    } catch (Exception e) {
                        e.printStackTrace();
                        seekBar.setContentDescription(getResources().getString(R.string.position_play) + TimerUtils.milliSecondsToHoursAndMinutesVoiceOver(currentMillis) + getResources().getString(R.string.reg_position));
                    }
                }

            } else {
                seekBar.setProgress(event.getProgress());

                if (RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {
                    try {
                        seekBar.setContentDescription(getResources().getString(R.string.position_play) + TimerUtils.milliSecondsToHoursAndMinutesVoiceOver(currentMillis) + getResources().getString(R.string.di) + TimerUtils.milliSecondsToHoursAndMinutesVoiceOver(ChannelUtilImpl.getCurrentPlaying().getDurationMills()) + getResources().getString(R.string.reg_position));
                    } catch (Exception e) {
                        e.printStackTrace();
                        seekBar.setContentDescription(getResources().getString(R.string.position_play) + TimerUtils.milliSecondsToHoursAndMinutesVoiceOver(currentMillis) + getResources().getString(R.string.reg_position));
                    }
                }

            }

            currentMillis = event.getCurrentMillis();
            currentTimerText.setText(TimerUtils.milliSecondsToTimer(currentMillis));

            // In live mode, 15-second back is available only after 15 s of play: at 14000 ms it is
            // disabled, at 15000 ms enabled. The image is swapped only when that state flips.
            if (!isAodSelected) {
                Context context = getContext();

                if (context != null) {
                    if (currentMillis < 15000) {
                        if (back15Button.isEnabled()) {
                            back15Button.setEnabled(false);
                            back15Button.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ico_15_back_off));
                        }
                    } else {
                        if (!back15Button.isEnabled()) {
                            back15Button.setEnabled(true);
                            back15Button.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ico_15_back));
                        }
                    }
                }
            }
        }
    }

    /**
     * Status 0 opens the offline info screen, unless the no-connection check is switched off in
     * shared preferences or the offline section was already chosen or its popup already shown. Any
     * other status passes the connection type to MainActivity when that is the host.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ConnectivityEventMessage status) {
        if (status.getStatus() == 0) {
            if (!RaiRadioApplication.getInstance().getShared().getBoolean(Constant.KEY_NOCONNECTION_CHECK, false)) {
                if (!RaiRadioApplication.offlineSectionSelectedFromUserInfoActivity && !RaiRadioApplication.offlineSectionPopupOfflineJustVisualized)
                    ActivityUtils.startUserInfoActivityOffline(getActivity(), true);
            }
        } else {
            if (mainActivity != null) {
                mainActivity.checkConnectivity(status.getConnectionType());
            }
        }
    }

    /**
     * Pops the activity's back stack; used when loading an AOD item fails.
     */
    private void onBackPressed() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Handles the buttons wired in onViewCreated. The channel button opens the offline info screen
     * when the offline flag is set; otherwise it blurs the screen and opens the channel picker,
     * only from MainActivity, under RC_CANALI_BLURRED. The hide button toggles MainActivity's drag
     * layout or closes the overview, and in SchedaProgrammaActivity removes this fragment at once.
     * The speed label cycles speed except in isYouRadio1 mode or while live.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.playerButtonOpen:
                openOverview();
                break;
            case R.id.playerChannelButton:
                if (UserInfoOfflineSectionForChannelButton) {
                    Intent intent = new Intent(getContext(), UserInfoActivity.class);
                    intent.putExtra(UserInfoActivity.USER_INFO_TYPE,
                            UserInfoActivity.UserInfoType.NO_SECTION_FOR_OFFLINE);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                } else {
                    BlurBehind.getInstance().execute(getActivity(), new OnBlurCompleteListener() {
                        @Override
                        public void onBlurComplete() {
                            Intent i = new Intent(getContext(), CanaliBlurredActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            if (getActivity() instanceof MainActivity) {
                                startActivityForResult(i, Constant.RC_CANALI_BLURRED);
                            }
                        }
                    });
                }

                break;
            case R.id.playerHideButton:
                if (mainActivity != null && !dragLayout.isOpen()) {
                    mainActivity.getDragLayoutPlayer().changeState();
                } else if (mainActivity != null && dragLayout.isOpen()) {
                    closeOverview();
                } else if (schedaProgrammaActivity != null) {
                    schedaProgrammaActivity
                            .getSupportFragmentManager()
                            .beginTransaction().remove(PlayerFragment.this).commitNowAllowingStateLoss();

                }
                break;

            case R.id.textViewSpeed:
                if (!Singleton.getInstance().isYouRadio1()) {
                    if (live_button.getVisibility() != View.INVISIBLE
                            && live_button.getText().toString().equalsIgnoreCase(" " + getString(R.string.is_live))) {
                        // This break leaves the switch, so live playback keeps 1x.
                        break;
                    }
                    changePlaySpeed();
                }
            // The speed case reaches default without a break; default does nothing.
            default:

                break;
        }
    }

    /**
     * A channel-picker result with extras becomes the bundle for a forced init. With no break it
     * continues into the car-mode and tooltip case, so each of these results registers the bus
     * again after onStop removed it while the other activity was shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case Constant.RC_CANALI_BLURRED:

                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        if (data.getExtras() != null) {
                            bundle = data.getExtras();
                            forceRefresh = true;
                            init(false);
                        }
                    }
                }
            case Constant.RC_CARMODE:
            case Constant.RC_TOOLTIP:
                registerEventBus();

                break;

            default:
                break;
        }
    }

    /**
     * Supplies extras for the next init, which clears them after use.
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public AppCompatImageButton getPlayerHideButton() {
        return playerHideButton;
    }

    /**
     * Follows the overview drag. The header moves by its height times (1 - state): with a height
     * of 200 px and state 0.25 it sits 150 px above its starting Y. At 1 this fragment's bus is
     * registered, at 0 the overview's, and at any value in between both are unregistered, so no
     * updates run while dragging. The channel button fades with state, the colour layer with 1 -
     * state.
     */
    @Override
    public void onDragChanged(float state) {
        if (traslateLayoutY == -1) {
            traslateLayoutY = traslateLayout.getY();
        }

        traslateLayout.setY(traslateLayoutY - traslateLayout.getHeight() * (1 - state));

        if (state == 1.0) {
            registerEventBus();
            String announcement = getString(R.string.close_tail_of) + channelTitle.getText();
            RaiRadioApplication.getInstance().setVoiceOverTalkBackEvent(announcement);
        } else if ( state == 0.0 ) {
            if ( playerOverviewFragment != null ) {
                if ( !playerOverviewFragment.busIsregister() ) {
                    playerOverviewFragment.busRegister();
                }
            }

            String announcement = getString(R.string.open_tail_of) + channelTitle.getText();
            RaiRadioApplication.getInstance().setVoiceOverTalkBackEvent(announcement);
        } else {
            unRegisterEventBus();

            if ( playerOverviewFragment != null ) {
                if ( playerOverviewFragment.busIsregister() ) {
                    playerOverviewFragment.busUnregister();
                }
            }
        }

        channelButton.setAlpha(state);

        if ( playerOverviewFragment != null ) {
            if (playerOverviewFragment.getHexColorTopBar() != null && !playerOverviewFragment.getHexColorTopBar().isEmpty()) {
                try {
                    translateColor.setAlpha(1 - state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Called with the visibility of the player panel. Shown registers the bus, refreshes the
     * overview and sets the colour layer to the overview's top colour, opaque only if the overview
     * is open; hidden unregisters so no updates run.
     */
    public void setPlayerOpenStatus(boolean status) {
        if (status) {
            // se è aperto il mio player register al bus.
            registerEventBus();
            refreshOverview(true);

            if (playerOverviewFragment != null) {
                if (playerOverviewFragment.getHexColorTopBar() != null) {
                    try {
                        translateColor.setBackgroundColor(Color.parseColor(playerOverviewFragment.getHexColorTopBar()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (dragLayout.isOpen()) {
                translateColor.setAlpha(1);
            } else {
                translateColor.setAlpha(0);
            }

            if (playerHeaderDrag != null) {
                playerHeaderDrag.refreshDrawableState();
            }
        } else {
            // player nascosto: unregister from bus.
            unRegisterEventBus();
        }
    }

    /**
     * Sets the hide button's description and opens the drag layout only if it is closed, so
     * repeated calls do not toggle it back.
     */
    private void openOverview() {
        playerHideButton.setContentDescription(getResources().getString(R.string.back_to_ext_player));
        if (!dragLayout.isOpen()) {
            dragLayout.changeState();
        }
    }

    /**
     * Mirror of openOverview: closes the drag layout only if it is open.
     */
    public void closeOverview() {
        playerHideButton.setContentDescription(getResources().getString(R.string.close_player_expanded));
        if (dragLayout.isOpen()) {
            dragLayout.changeState();
        }
    }

    /**
     * Removes the loading observer and this fragment's subscription. If the seek helper was
     * subscribed, it is unsubscribed and marked stopped, so registerEventBus creates a new one.
     * Calls when nothing is registered do nothing.
     */
    public void unRegisterEventBus() {
        PlayerStatusObserver.getInstance().deleteObserver(this);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (EventBus.getDefault().isRegistered(updateSeekBarThread)) {
            EventBus.getDefault().unregister(updateSeekBarThread);
            updateSeekBarThread.setRunning(false);
        }
    }

    /**
     * Syncs the spinner with the observer's current loading state first, so a load that began
     * while unregistered is shown. Observable.addObserver skips duplicates and isRegistered guards
     * the bus, so repeated calls add nothing twice.
     */
    public void registerEventBus() {
        setLoadingState(PlayerStatusObserver.getInstance().isLoading());
        PlayerStatusObserver.getInstance().addObserver(this);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (updateSeekBarThread == null || !updateSeekBarThread.isRunning) {
            updateSeekBarThread = new UpdateSeekBarThread();
        }

        if (!EventBus.getDefault().isRegistered(updateSeekBarThread)) {
            EventBus.getDefault().register(updateSeekBarThread);
        }
    }

    public void setForceRefresh(boolean force) {
        forceRefresh = force;
    }

    /**
     * With refresh true the overview rebuilds fully; nothing happens without an overview.
     */
    public void refreshOverview(boolean refresh) {
        if (playerOverviewFragment != null) {
            playerOverviewFragment.setForceRefresh(refresh);
            playerOverviewFragment.init();
        }
    }

    /**
     * Copies the overview's top bar colour to the colour layer; a missing or malformed hex string
     * is logged and ignored.
     */
    @Override
    public void initCompleted() {
        try {
            translateColor.setBackgroundColor(Color.parseColor(playerOverviewFragment.getHexColorTopBar()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void headerLayoutReady() {
    }

    @Override
    public void isReady(boolean ready) {

    }

    /**
     * Swiping past the first tile centres the overview on that tile's program and opens it; only
     * the live adapter is consulted.
     */
    @Override
    public void onSwipeOutStart() {
        if (playerPagerAdapter != null) {
            if (playerPagerAdapter.getCount() > 0) {
                playerOverviewFragment.scrollIdToCenter(playerPagerAdapter.getPalinsestoCanale().get(0).getID());
            }
        }

        openOverview();
    }

    /**
     * index is the page count, so index - 1 is the last tile; swiping past it centres the overview
     * there and opens it.
     */
    @Override
    public void onSwipeOutEnd() {
        if (playerPagerAdapter != null) {

            int index = playerPagerAdapter.getCount();

            if (index > 0) {
                playerOverviewFragment.scrollIdToCenter(playerPagerAdapter.getPalinsestoCanale().get(index - 1).getID());
            }
        }

        openOverview();
    }

    // Public: EventBus calls its subscriber method by reflection, from its own package.
    public class UpdateSeekBarThread extends Thread {

        /**
         * Read by registerEventBus: a helper marked stopped is replaced rather than registered
         * again.
         */
        private boolean isRunning = true;

        public boolean isRunning() {
            return isRunning;
        }

        public void setRunning(boolean running) {
            isRunning = running;
        }

        /**
         * Loops until setRunning(false) clears the flag; the seek bar updates come from the bus
         * handler below, not from this loop.
         */
        @Override
        public void run() {
            super.run();

            while (isRunning) {

            }
        }

        /**
         * This runs on the main thread (MAIN), the player's own, where it may be read. View
         * changes are posted through mainHandler and guarded by isAdded().
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(final ProgressEventMessage event) {
            // Nothing is updated while the user drags.
            if (!touching) {
                // This field is written here and read by the other ProgressEventMessage handler.
                isAodSelected = ChannelUtilImpl.isAodSelected();
                if (isAodSelected) {
                    updateSeekBarAOD(false);
                } else {
                    // With a single tile the live bar is left as it is.
                    if (toDisplayDiretta != null && toDisplayDiretta.size() > 1) {
                        updateSeekBarDiretta(false);
                    }
                }
            }
        }

        /**
         * Maps the bar to a stream position for the current live program; programs with their own
         * audio go through updateSeekBarAOD. The target is the mapped offset plus the program's
         * start position. The seek text shows seekmode_part2 when the program is the one on air,
         * otherwise its duration. With forceRefresh, a target that stays before the live position
         * once the stream delay is added, and above 0, is played with a seek; otherwise it returns
         * to live.
         */
        public void updateSeekBarDiretta(boolean forceRefresh) {
            if (ericssonMediaPlayer == null) {
                ericssonMediaPlayer = PlaybackService.getMediaPlayer();
            }

            if (ericssonMediaPlayer != null) {
                long startPosition = 0;
                final Programma programmi;

                try {

                    programmi = ChannelUtilImpl.getCurrentPlaying();

                    if (programmi != null && programmi.getHasAudio()) {
                        updateSeekBarAOD(forceRefresh);
                    } else {
                        if (programmi != null) {
                            long millis = TimerUtils.progressToTimer(seekBar.getProgress(), programmi.getDurationMills());
                            startPosition = ChannelUtilImpl.getMillisStartPosition(programmi.getDatePublished() + " " + programmi.getTimePublished(), ericssonMediaPlayer);
                            millis += startPosition;

                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {

                                    if (isAdded()) {
                                        ResponseOraInOnda.Item liveProgram = ChannelUtilImpl.getCurrentLiveFromOraInOnda(Singleton.getSelectedRadioStation());

                                        if (StringUtils.equalsIgnoreCase(liveProgram.getID(), programmi.getID())) {
                                            seek_mode_text_2.setText(getString(R.string.seekmode_part2));
                                        } else {
                                            seek_mode_text_2.setText(programmi.getDuration());
                                        }
                                    }
                                }
                            });

                            if (forceRefresh) {

                                // With a 30 s stream delay and a target of 100000 ms the sum is
                                // 130000: with the live position at 200000 it seeks to 100000 ms,
                                // at 120000 it goes live instead.
                                if (Singleton.getInstance().getResponseConfigRai().getStreamDelay() * 1000 + millis < ericssonMediaPlayer.getLivePosition()) {
                                    if (Singleton.getInstance().getResponseConfigRai().getStreamDelay() * 1000 + millis > 0) {
                                        setLive(false);
                                        Singleton.getInstance().setLive(false);
                                        Intent i = new Intent(getContext(), PlaybackService.class);
                                        i.putExtra("it.dorviza.ACTION.RESETSEEKBAR", true);
                                        i.putExtra("SEEK_FROM_USER", true);
                                        i.putExtra("it.dorviza.SEEK", millis);
                                        i.setAction("it.dorviza.ACTION.PLAY");
                                        getContext().startService(i);
                                    }
                                } else {
                                    goToLive();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Posts the remaining time from the player, duration minus position (600000 - 150000 =
         * 450000 ms), to both labels. With forceRefresh it also sends the bar position, mapped
         * onto the duration, to the service as USER.SEEK.
         */
        private void updateSeekBarAOD(boolean forceRefresh) {
            if (ericssonMediaPlayer == null) {
                ericssonMediaPlayer = PlaybackService.getMediaPlayer();
            }

            if (ericssonMediaPlayer != null) {
                long duration = ericssonMediaPlayer.getDuration();
                long currentPosition = ericssonMediaPlayer.getCurrentPosition();
                final long progressToTimer = TimerUtils.progressToTimer(seekBar.getProgress(), duration);

                final String remainingDurationSting = TimerUtils.milliSecondsToTimer(duration - currentPosition);

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            remainingTimerText.setText(getString(R.string.label_time_remaining, remainingDurationSting));
                            seek_mode_text_2.setText(getString(R.string.label_time_remaining, remainingDurationSting));
                        }
                    }
                });

                if (forceRefresh) {
                    Intent i = new Intent(getContext(), PlaybackService.class);
                    i.setAction("it.dorviza.ACTION.USER.SEEK");
                    i.putExtra("it.dorviza.SEEK", progressToTimer);
                    getContext().startService(i);
                }
            }
        }
    }

    /**
     * Opens the info screen for a live program over the player container, in the child fragment
     * manager with slide animations and on the back stack. The program's channel is set to the
     * selected station first. commitAllowingStateLoss lets this also run after the state has been
     * saved.
     */
    public void openInfoProgramma(Programma programma) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.enter_from_bottom, R.anim.stay, R.anim.stay, R.anim.exit_to_bottom);

        ResponseChannelsDetails.Dirette diretta = Singleton.getInstance().getResponseChannelsDetails().getDirette().get(Singleton.getSelectedRadioStation());

        programma.setCanale(diretta.getChannel());

        ft.add(playerContainer.getId(), InfoProgrammaFragment.newInstance(playerOverviewFragment.getHexColorTopBar(), programma, diretta.getChannel()));
        ft.addToBackStack(InfoProgrammaFragment.TAG);

        ft.commitAllowingStateLoss();
    }

    /**
     * Same as above for a playlist item, using the item's own channel.
     */
    public void openInfoProgramma(PojoPlaylist.PojoPlaylistItem programma) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.enter_from_bottom, R.anim.stay, R.anim.stay, R.anim.exit_to_bottom);

        ft.add(playerContainer.getId(), InfoProgrammaFragment.newInstance(playerOverviewFragment.getHexColorTopBar(), programma, programma.getChannel()));
        ft.addToBackStack(InfoProgrammaFragment.TAG);

        ft.commitAllowingStateLoss();
    }

    /**
     * Rebuilds the player only when the live adapter exists, then forwards to the overview when it
     * is not subscribed.
     */
    public void reminderChanged() {
        if (playerPagerAdapter != null) {
            forceRefresh = true;
            init(false);
        }

        if (playerOverviewFragment != null) {
            if (!EventBus.getDefault().isRegistered(playerOverviewFragment)) {
                playerOverviewFragment.reminderChanged();
            }
        }
    }

    /**
     * In AOD mode stores the flag, the player position and the selected program for onResumeAod.
     * It needs sharedPreferences from onResumeAod and a player; apply writes in the background.
     */
    public void saveAodOnStop() {
        if (isAodSelected) {
            editor = sharedPreferences.edit();
            editor.putBoolean("TypeAod", isAodSelected);
            editor.putLong("PositionPlayerAod", ericssonMediaPlayer.getCurrentPosition());
            String selectedInfoProgram = Singleton.getSelectedInfoProgram();
            Log.d("programmaUrl", selectedInfoProgram);
            editor.putString("programmaUrl", selectedInfoProgram);
            editor.apply();
        }
    }

    /**
     * Unregisters before the fragment stops; onActivityResult, setPlayerOpenStatus or
     * onDragChanged register again.
     */
    @Override
    public void onStop() {
        unRegisterEventBus();
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Refreshes the overview when MainActivity's player drag layout is open, and always inside
     * SchedaProgrammaActivity.
     */
    private void checkedRefreshOverview() {
        if (mainActivity != null && mainActivity.getDragLayoutPlayer().isOpen()) {
            refreshOverview(true);
        } else if (schedaProgrammaActivity != null) {
            refreshOverview(true);
        }
    }

    /**
     * Treats a program as still on air when the next program starts later than now. Time is parsed
     * as hours:minutes and date as day/month/year; the month is reduced by 1 because Calendar
     * months start at 0, so "03" becomes 2. Seconds and milliseconds stay those of now. The
     * opposite result is stored in the shared old-live flag.
     */
    private boolean checkIfProgramIsLive(Programma nextProgramma) {

        String liveTime = nextProgramma.getTimePublished();
        String liveDate = nextProgramma.getDatePublished();

        String TimeSplitted[] = liveTime.split(":");
        String DateSplitted[] = liveDate.split("/");

        Calendar currentCalendar = Calendar.getInstance();
        Calendar nextProgramCalendar = Calendar.getInstance();
        nextProgramCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(TimeSplitted[0]));
        nextProgramCalendar.set(Calendar.MINUTE, Integer.parseInt(TimeSplitted[1]));

        nextProgramCalendar.set(Calendar.MONTH, Integer.parseInt(DateSplitted[1]) - 1);
        nextProgramCalendar.set(Calendar.YEAR, Integer.parseInt(DateSplitted[2]));
        nextProgramCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(DateSplitted[0]));

        if (nextProgramCalendar.after(currentCalendar)) {
            Singleton.setOldLive(false);
            return true;
        } else {
            Singleton.setOldLive(true);
            return false;
        }
    }

    public void setPlayFromOverview(boolean playFromOverview) {
        this.playFromOverview = playFromOverview;
    }

    /**
     * Enables the more button when the on-air program has at least one of its four contact fields
     * filled; a missing program, part-of or social level disables it. Does nothing in AOD mode.
     */
    private void checkSocialIcon() {

        if (!ChannelUtilImpl.isAodSelected()) {
            ResponseOraInOnda.Item programma = ChannelUtilImpl.getCurrentLiveFromOraInOnda(Singleton.getSelectedRadioStation());
            if (programma != null) {
                if (programma.getIsPartOf() != null) {
                    if (programma.getIsPartOf().getSocial() != null) {
                        if (!TextUtils.isEmpty(programma.getIsPartOf().getSocial().getEmail()) ||
                                !TextUtils.isEmpty(programma.getIsPartOf().getSocial().getWhatsapp()) ||
                                !TextUtils.isEmpty(programma.getIsPartOf().getSocial().getSms()) ||
                                !TextUtils.isEmpty(programma.getIsPartOf().getSocial().getTelefono())) {
                            moreButtonEnabled(true);
                        } else {
                            moreButtonEnabled(false);
                        }
                    } else {
                        moreButtonEnabled(false);
                    }
                } else {
                    moreButtonEnabled(false);
                }
            } else {
                moreButtonEnabled(false);
            }
        }
    }

    public DragLayout getDragLayout() {
        return dragLayout;
    }

    public GifImageView getPlay_button() {
        return play_button;
    }

    public AppCompatTextView getChannelTitle() {
        return channelTitle;
    }

    /**
     * Observer callback from PlayerStatusObserver; the argument is the loading flag as a Boolean.
     */
    @Override
    public void update(Observable observable, Object o) {
        if ( observable instanceof PlayerStatusObserver ) {
            setLoadingState((Boolean) o);
        }
    }

    /**
     * Runs on the UI thread through the activity, so the fragment must be attached. Passes the
     * loading flag to the adapter of the current mode and swaps the play button for the streaming
     * spinner while loading.
     */
    public void setLoadingState(boolean isLoading) {
        getActivity().runOnUiThread(() -> {
            if (ChannelUtilImpl.isAodSelected()) {
                if (playerPagerAdapterAOD != null)
                    playerPagerAdapterAOD.setLoadingState(isLoading);
            } else {
                if (playerPagerAdapter != null)
                    playerPagerAdapter.setLoadingState(isLoading);
            }

            if (isLoading) {
                playerStreamingLoading.setVisibility(View.VISIBLE);
                play_button.setVisibility(View.INVISIBLE);
            } else {
                play_button.setVisibility(View.VISIBLE);
                playerStreamingLoading.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Cycles label and player speed 1x, 1.5x, 2x and back to 1x, storing the label in
     * PlayerStatusObserver so setPlayerSpeed can restore it. Any other label, or no player,
     * changes nothing.
     */
    private void changePlaySpeed() {
        if (PlaybackService.getMediaPlayer() != null) {
            String speedLabel = textViewSpeed.getText().toString();

            switch (speedLabel) {
                case "1x":
                    textViewSpeed.setText("1.5x");
                    PlayerStatusObserver.getInstance().setSpeed("1.5x");
                    PlaybackService.getMediaPlayer().setPlaybackParams(1.5f, 1f);
                    break;
                case "1.5x":
                    textViewSpeed.setText("2x");
                    PlayerStatusObserver.getInstance().setSpeed("2x");
                    PlaybackService.getMediaPlayer().setPlaybackParams(2.0f, 1f);
                    break;
                case "2x":
                    textViewSpeed.setText("1x");
                    PlayerStatusObserver.getInstance().setSpeed("1x");
                    PlaybackService.getMediaPlayer().setPlaybackParams(1f, 1f);
                    break;
            }
        }
    }

    /**
     * Puts the label, the stored speed and the player back to 1x, but only when a player exists.
     */
    private void resetPlaySpeed() {
        if (PlaybackService.getMediaPlayer() != null) {
            if (textViewSpeed != null) {
                textViewSpeed.setText("1x");
                PlayerStatusObserver.getInstance().setSpeed("1x");
                PlaybackService.getMediaPlayer().setPlaybackParams(1f, 1f);
            }
        }
    }

    /**
     * Switches the channel and car-mode buttons to the offline behaviour; nothing here turns it
     * off.
     */
    public void setUserInfoOnChannelButtonForOffline() {
        UserInfoOfflineSectionForChannelButton = true;
    }

    /**
     * Shows or hides the loading spinner; does nothing before the views are bound.
     */
    public void progressBarVisibility(boolean show) {
        if (progressBarLoading != null) {
            if (show) {
                progressBarLoading.setVisibility(View.VISIBLE);
            } else {
                progressBarLoading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empties both carousels and the overview list, then hides the spinner.
     */
    public void resetPlayer() {
        if (playerPagerAdapter != null)
            playerPagerAdapter.removeAllItems();

        if (playerPagerAdapterAOD != null)
            playerPagerAdapterAOD.removeAllItems();

        if (playerOverviewFragment != null)
            playerOverviewFragment.resetContenList();

        progressBarVisibility(false);
    }
}
