/*
 * Runs the full-screen player in one of two modes: a live channel with its schedule carousel, or
 * an AOD playlist. onResume picks the mode through ChannelUtilImpl.isAodSelected(). Playback
 * itself runs in PlaybackService: every play, seek, toggle and reload shown here is an Intent sent
 * with startService, and state comes back as EventBus messages for progress, play/pause, live
 * status and the next AOD item. Shared state lives in Singleton: the selected station and program,
 * the live, shuffle and repeat flags, and cached REST responses. The carousel adapters mirror
 * which item is playing. ButterKnife binds the transport controls in onCreate, and setupView or
 * setupViewAOD rewires the listeners on every resume.
 */
package it.dorviza.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.snackbar.Snackbar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import it.ericsson.mediaplayer.EricssonMediaPlayer;
import it.ericsson.util.TimerUtils;
import it.ericsson.view.ThumbSeekBar;
import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.adapters.PlayerPagerAODAdapter;
import it.dorviza.adapters.PlayerPagerAdapter;
import it.dorviza.model.LiveEventMessage;
import it.dorviza.model.NextAODMessage;
import it.dorviza.model.PlayerEventMessage;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.model.ProgressEventMessage;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseLanciDetailAOD;
import it.dorviza.rest.model.response.ResponsePalinsesto14Giorni;
import it.dorviza.rest.model.response.ResponsePalinsestoCanale;
import it.dorviza.rest.model.response.common.Programma;
import it.dorviza.service.PlaybackService;
import it.dorviza.util.ChannelUtilImpl;
import it.dorviza.util.GraphicUtils;
import it.dorviza.util.OrientationUtils;
import it.dorviza.util.TransitionUtils;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.lib.coverflow.core.CustomLinkagePager;
import me.crosswall.lib.coverflow.core.LinkageCoverTransformer;
import me.crosswall.lib.coverflow.core.LinkagePagerContainer;
import me.crosswall.lib.coverflow.core.OnSwipeOutListener;
import me.crosswall.lib.coverflow.core.PageItemClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Response;

public class PlayerActivity extends RaiBaseActivity {

    private static final String TAG = "PlayerActivity";

    /**
     * Set to this in onCreate and used as the Context for service intents and drawables inside the
     * listeners.
     */
    private PlayerActivity context;
    /**
     * Taken from PlaybackService when the activity is constructed, so it can be null. getSeekTime,
     * the seek-bar updates and the progress handler call PlaybackService.getMediaPlayer() again
     * while it is null.
     */
    private EricssonMediaPlayer ericssonMediaPlayer = PlaybackService.getMediaPlayer();
    /**
     * Playback position in milliseconds from the last ProgressEventMessage. The previous buttons
     * compare it with 10000 to choose between restarting the current item and stepping back. In
     * live mode the 15-second back button is disabled below 15000.
     */
    private volatile long currentMillis = 0;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. While it is set, progress events
     * leave the seek bar and labels alone, so the thumb does not jump away from the finger.
     */
    private boolean touching;
    /**
     * Live schedule tiles shown in the carousel, rebuilt by updateCarosel from getPalinsestoTile.
     * changePosition, goToLive and the more button index into this list.
     */
    private List<Programma> toDisplayDiretta;
    private LinkagePagerContainer linkagePagerContainer;
    private PlayerPagerAdapter playerPagerAdapter;
    private PlayerPagerAODAdapter playerPagerAdapterAOD;
    private RelativeLayout container;
    public AppCompatTextView channelTitle;
    public AppCompatTextView titleText;
    public AppCompatTextView carmodeTitleText;
    public AppCompatTextView subtitleText;
    private ProgressBar progressBarLoading;
    // Seek Mode management
    private boolean seekMode = false;
    /**
     * Read from the RELOAD extra in onResume. play() then sends the RELOAD action instead of PLAY
     * and clears the flag, so each such intent triggers at most one reload.
     */
    private boolean toReload;
    /**
     * Guards openOverview against starting the overview twice, for example when swipe-out start
     * and end both fire; onResume clears it.
     */
    private boolean opening;
    @BindView(R.id.play_layout)
    RelativeLayout play_layout;
    @BindView(R.id.maximize_button)
    AppCompatImageButton maximize_button;
    @BindView(R.id.channel_button)
    AppCompatImageButton channelButton;
    @BindView(R.id.more_button)
    AppCompatImageButton more_button;
    @BindView(R.id.back_15_button)
    AppCompatImageButton back15Button;
    @BindView(R.id.forward_15_button)
    AppCompatImageButton forward15Button;
    @BindView(R.id.back_button)
    AppCompatImageButton backButton;
    @BindView(R.id.forward_button)
    AppCompatImageButton forwardButton;
    @BindView(R.id.shuffle_button)
    AppCompatImageButton shuffleButton;
    @BindView(R.id.repeat_button)
    AppCompatImageButton repeatButton;
    @BindView(R.id.carmode_button)
    AppCompatImageButton carmodeButton;
    @BindView(R.id.play_button)
    GifImageView play_button;
    /**
     * Its progress comes from ProgressEventMessage. On release, updateSeekBarDiretta or
     * updateSeekBarAOD converts it back into a millisecond seek.
     */
    @BindView(R.id.seek_bar)
    ThumbSeekBar seekBar;
    @BindView(R.id.medium_bar)
    LinearLayoutCompat medium_bar;
    @BindView(R.id.live_button)
    RoundTextView live_button;
    // Seek Mode
    @BindView(R.id.seek_mode_layout)
    RelativeLayout seek_mode_layout;
    @BindView(R.id.seek_mode_background)
    AppCompatImageView seek_mode_background;
    @BindView(R.id.seek_mode_text_1)
    AppCompatTextView seek_mode_text_1;
    @BindView(R.id.seek_mode_text_2)
    AppCompatTextView seek_mode_text_2;
    @BindView(R.id.current_timer_text)
    AppCompatTextView currentTimerText;
    @BindView(R.id.remaining_timer_text)
    AppCompatTextView remainingTimerText;
    @BindView(R.id.linkage_pager)
    CustomLinkagePager linkagePager;

    /**
     * Sends PLAY to PlaybackService with the program name and the seek in milliseconds. The
     * RESETSEEKBAR extra is added only when goToFirstPositionThumbSeekbar is true.
     */
    private static void play(Context context, String name, long seek, boolean goToFirstPositionThumbSeekbar) {
        Log.d("PlayerActivity", "Play con seek: " + seek);
        Intent intent = new Intent(context, PlaybackService.class);
        intent.putExtra("it.dorviza.NAME", name);
        if (goToFirstPositionThumbSeekbar) {
            intent.putExtra("it.dorviza.ACTION.RESETSEEKBAR", true);
        }
        intent.setAction("it.dorviza.ACTION.PLAY");
        intent.putExtra("it.dorviza.SEEK", seek);
        context.startService(intent);
    }

    /**
     * Genera la lista per popolare la tile.
     */
    private static List<Programma> getPalinsestoTile() {
        // Builds the carousel tiles for the selected station. With no cached schedule it returns
        // one placeholder tile named after the channel, with ID "0" and time "LIVE", or an empty
        // list when channel details are missing as well. Otherwise it splits the selected program
        // info and builds a short schedule from that program's position. It falls back to the live
        // schedule, and resets the selection to DIRETTAMODE, when the selection is empty,
        // isDateBeforeStream is true for it, or its position lookup throws.
        List<Programma> listaPrincipale = new ArrayList<>();

        if (Singleton.getInstance().getResponsePalinsestoCanale(Singleton.getSelectedRadioStation(), false) == null) {
            Programma m = new ResponsePalinsestoCanale().getEmptyObject();
            ResponseChannelsDetails responseChannelsDetails = Singleton.getInstance().getResponseChannelsDetails();
            if (responseChannelsDetails != null) {
                // The placeholder name comes from the selected station's entry in getDirette,
                // which must exist for that index.
                m.setName("DIRETTA " + responseChannelsDetails.getDirette().get(Singleton.getSelectedRadioStation()).getChannel());
                m.setTimePublished("LIVE");
                m.setID("0");
                listaPrincipale.add(m);
            }
        } else {
            try {
                if (TextUtils.isEmpty(Singleton.getSelectedInfoProgram())) {
                    listaPrincipale = ChannelUtilImpl.getShortPalimpsestLive();
                    Singleton.setSelectedInfoProgram("", "DIRETTAMODE");
                } else {
                    // The selection is a "%"-separated string of ID, date text and duration, for
                    // example "42%<date>%3600000". A string with fewer than three parts throws on
                    // the next line, and the outer catch returns the still-empty list.
                    String[] contentSplitted = Singleton.getSelectedInfoProgram().split("%");
                    if (ChannelUtilImpl.isDateBeforeStream(contentSplitted[1], Long.parseLong(contentSplitted[2]))) {
                        listaPrincipale = ChannelUtilImpl.getShortPalimpsestLive();
                        Singleton.setSelectedInfoProgram("", "DIRETTAMODE");
                    } else {
                        try {
                            int posizionePrincipale = ChannelUtilImpl.getPositionByIDProgram(contentSplitted[0], Singleton.getInstance().getResponseProgrammiPalinsestoCanale(Singleton.getSelectedRadioStation()), Singleton.getSelectedRadioStation());
                            listaPrincipale = ChannelUtilImpl.getShortPalimpsest(posizionePrincipale);
                        } catch (Exception e) {
                            listaPrincipale = ChannelUtilImpl.getShortPalimpsestLive();
                            Singleton.setSelectedInfoProgram("", "DIRETTAMODE");
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure reaching this point, such as a malformed selection string, leaves
                // listaPrincipale as the empty list created above.
                e.printStackTrace();
            }
        }

        return listaPrincipale;
    }

    /**
     * Plays a live-schedule program picked from the carousel; a null list or an out-of-range
     * position does nothing. When deltatime is under Constant.maxLive and isDateBeforeStream is
     * false for the program, the code updates both titles and the adapter's playing marker. It
     * then asks the service to play that name with a seek of 1 and RESETSEEKBAR.
     */
    public void play(Context context, int clickedPosition, List<Programma> programmi) {
        if (clickedPosition >= 0 && programmi != null && clickedPosition < programmi.size()) {
            // The date and time are joined with a space, the same string form passed to
            // isDateBeforeStream and getMillisStartPosition.
            long deltatime = ChannelUtilImpl.getMillisSeekFromNow(programmi.get(clickedPosition).getDatePublished() + " " + programmi.get(clickedPosition).getTimePublished(), true);
            if (deltatime < Constant.maxLive) {
                if (!ChannelUtilImpl.isDateBeforeStream(programmi.get(clickedPosition).getDatePublished() + " " + programmi.get(clickedPosition).getTimePublished(), programmi.get(clickedPosition).getDurationMills())) {
                    Programma m = programmi.get(clickedPosition);
                    subtitleText.setText(m.getName());
                    carmodeTitleText.setText(m.getName());
                    if (playerPagerAdapter != null) {
                        playerPagerAdapter.updatePlaying(m.getID());
                    }
                    play(context, m.getName(), 1, true);
                }
            } else if (deltatime <= 0) {
                Programma m = programmi.get(clickedPosition);
                subtitleText.setText(m.getName());
                carmodeTitleText.setText(m.getName());
                if (playerPagerAdapter != null) {
                    playerPagerAdapter.updatePlaying(m.getID());
                }
                play(context, m.getName(), ChannelUtilImpl.getMillisStartPosition(programmi.get(clickedPosition).getDatePublished() + " " + programmi.get(clickedPosition).getTimePublished(), ericssonMediaPlayer), true);
            }
        }
    }

    /**
     * Plays one entry of an AOD response list. clickedPosition must be a valid index, because
     * List.get throws otherwise. It updates the channel title and its spoken description, both
     * title views and the adapter marker. It then calls playAOD with viewCreated true, so the
     * service receives the PLAY action.
     */
    public void playAODFromAdapter(Context context, int clickedPosition, List<ResponseLanciDetailAOD> programmiAOD) {
        ResponseLanciDetailAOD responseLanciDetailAOD = programmiAOD.get(clickedPosition);
        if (responseLanciDetailAOD != null) {
            channelTitle.setText(responseLanciDetailAOD.getChannel());
            channelTitle.setContentDescription(responseLanciDetailAOD.getChannel() + getResources().getString(R.string.intestazione));
            subtitleText.setText(responseLanciDetailAOD.getName());
            carmodeTitleText.setText(responseLanciDetailAOD.getName());
            if (playerPagerAdapterAOD != null) {
                playerPagerAdapterAOD.updatePlaying(responseLanciDetailAOD.getID());
            }
            playAOD(responseLanciDetailAOD.getChannel(), responseLanciDetailAOD.getAudio().getContentUrl(), programmiAOD.get(clickedPosition).getName(), true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        OrientationUtils.setProperOrientation(this);
        setContentView(R.layout.activity_player_older);
        ButterKnife.bind(this);
    }

    /**
     * Wires the live-mode screen: finds the views ButterKnife does not bind, sets the seek bar,
     * transport and carousel listeners, then calls setupPlayer. It runs on every live onResume and
     * again from goToLive; the setters replace earlier listeners instead of adding more.
     * goToFirstPosition is true only when called from goToLive.
     */
    protected void setupView(Intent intent, boolean goToFirstPosition) {
        AppCompatImageButton caroselButton = findViewById(R.id.carosel_button);
        AppCompatImageButton hide_button = findViewById(R.id.hide_button);
        channelTitle = findViewById(R.id.channel_title);
        titleText = findViewById(R.id.title_text);
        carmodeTitleText = findViewById(R.id.carmode_title_text);
        subtitleText = findViewById(R.id.subtitle_text);
        progressBarLoading = findViewById(R.id.progress_bar);
        container = findViewById(R.id.container);

        // Gestione controlli trasporto
        remainingTimerText.setVisibility(View.INVISIBLE);
        live_button.setVisibility(View.VISIBLE);
        live_button.setOnClickListener(v -> goToLive());
        // While the user drags, only the overlay text changes. The seek is sent once, on release,
        // through updateSeekBarDiretta(true), before touching is cleared and progress events
        // resume.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    seek_mode_text_1.setText(String.format(getString(R.string.seekmode_part1), getSeekTime(progress)));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                touching = true;
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                updateSeekBarDiretta(true);
                touching = false;
            }
        });

        // Lollipop and newer tint progress, thumb and track separately; older releases only
        // colour-filter the progress drawable white.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            seekBar.setProgressTintList(ColorStateList.valueOf(Color.WHITE));
            seekBar.setThumbTintList(ColorStateList.valueOf(Color.WHITE));
            seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPlayerProgressBackground)));
        } else {
            seekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }

        // MOVE enters the seek overlay and UP leaves it. Returning false lets the SeekBar still
        // handle the touch and the drag.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            seekBarMode(false);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            seekBarMode(true);
                            break;
                    }
                }
                return false;
            }
        });

        // The channel picker starts only once BlurBehind finishes its blur, with the window
        // animation turned off.
        channelButton.setOnClickListener(v -> BlurBehind.getInstance()
                .execute(this, new OnBlurCompleteListener() {
                    @Override
                    public void onBlurComplete() {
                        Intent i = new Intent(PlayerActivity.this, CanaliBlurredActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        PlayerActivity.this.startActivity(i);
                    }
                }));

        caroselButton.setOnClickListener(view -> {
        });

        hide_button.setOnClickListener(view -> onBackPressed());
        carmodeButton.setOnClickListener(carView -> {
            Intent i = new Intent(PlayerActivity.this, CarmodeActivity.class);
            PlayerActivity.this.startActivity(i);
        });

        // Details open only when the schedule has more than one tile, so the single placeholder
        // tile built without a cached schedule gets none. The current program is passed as
        // "content" with type DIRETTAMODE; lookup errors are logged.
        more_button.setOnClickListener(view -> BlurBehind.getInstance()
                .execute(PlayerActivity.this, new OnBlurCompleteListener() {
                    @Override
                    public void onBlurComplete() {
                        if (toDisplayDiretta != null && toDisplayDiretta.size() > 1) {
                            try {
                                Programma currentMovie = ChannelUtilImpl.getCurrentPlaying();
                                Intent i = new Intent(PlayerActivity.this, ToolTipBlurredActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                i.putExtra("content", currentMovie);
                                i.putExtra("type", "DIRETTAMODE");
                                PlayerActivity.this.startActivity(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));

        play_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                togglePlay(true);
            }
        });


        // In live mode the 15-second jump buttons take the place of shuffle and repeat.
        back15Button.setVisibility(View.VISIBLE);
        shuffleButton.setVisibility(View.GONE);
        // Jumping back always leaves the live edge, so live is cleared both on screen and in
        // Singleton.
        back15Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                persistenceSeek(-15);
                setLive(false);
                Singleton.getInstance().setLive(false);
            }
        });

        forward15Button.setVisibility(View.VISIBLE);
        repeatButton.setVisibility(View.GONE);
        // Jumping forward can reach the live edge again, so the live state is recomputed from the
        // player instead of being set directly.
        forward15Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                persistenceSeek(15);
                if (PlaybackService.getMediaPlayer() != null) {
                    setLive(ChannelUtilImpl.isLive(PlaybackService.getMediaPlayer()));
                }
            }
        });

        // changePosition throws when the current program cannot be resolved or the target index is
        // out of range; the error is only logged.
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    changePosition(-1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        forwardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    changePosition(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Item clicks are only logged; swiping out past either end of the carousel opens the
        // overview.
        linkagePagerContainer = findViewById(R.id.pager_container);
        linkagePagerContainer.setPageItemClickListener(new PageItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Log.d(TAG, "Carosello clickato " + position);
            }
        });
        linkagePagerContainer.setOnSwipeOutListener(new OnSwipeOutListener() {
            @Override
            public void onSwipeOutStart() {
                openOverview();
            }

            @Override
            public void onSwipeOutEnd() {
                openOverview();
            }
        });

        maximize_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openOverview();
            }
        });

        // setupPlayer passes its two flags into play() crosswise. This PLAY extra decides whether
        // the PLAY action is set, and goToFirstPosition decides RESETSEEKBAR. Because onResume
        // replaces the intent with an empty one, the extra counts only on the first resume after
        // it arrives.
        boolean goToFirstPositionThumbSeekbar = false;
        if (intent.getExtras() != null) {
            goToFirstPositionThumbSeekbar = intent.getBooleanExtra("it.dorviza.ACTION.PLAY", false);
        }

        setupPlayer(goToFirstPositionThumbSeekbar, goToFirstPosition);
    }

    /**
     * Cambia posizione nel carosello
     *
     * @param value Valore +1 e -1
     */
    private void changePosition(int value) throws Exception {
        // Steps the live carousel by value, +1 or -1. Pressing previous more than ten seconds into
        // a program turns -1 into 0, which replays the current program. Example: with the current
        // program at index 3, +1 gives 4. At index 0 within the first ten seconds, -1 gives -1 and
        // the overview opens. checkEnd stays false here.
        boolean checkEnd = false;

        if (value < 0) {
            if (currentMillis > 10000) {
                value = 0;
            }
        }

        // The adapter exists only after updateCarosel has run.
        if (linkagePager == null || playerPagerAdapter == null) {
            return;
        }

        // Recupero l'oggetto
        Programma clickedProgramma = ChannelUtilImpl.getCurrentPlaying();
        int newPosition = 0;

        // Recupero la posizione
        for (int idx = 0; idx < toDisplayDiretta.size(); idx++) {
            if (toDisplayDiretta.get(idx).getID().equalsIgnoreCase(clickedProgramma.getID())) {
                newPosition = idx + value; // posizione in base ai next/previous value
            }
        }

        if (newPosition == -1) { // se viene cliccato previous quando sono all'inizio vado alla lista
            openOverview();
        } else if (!ChannelUtilImpl.isDateBeforeStream(toDisplayDiretta.get(newPosition).getDatePublished() + " " + toDisplayDiretta.get(newPosition).getTimePublished(), toDisplayDiretta.get(newPosition).getDurationMills())) {
            playerPagerAdapter.setSelected(newPosition);
            Programma mmToPlay = playerPagerAdapter.getSelectedProgramma();
            if (mmToPlay != null) {
                if (playerPagerAdapter.playFromAdapter(mmToPlay, playerPagerAdapter.getSelected(), checkEnd, mmToPlay.getHasAudio())) {
                    linkagePager.setCurrentItem(newPosition, true);
                } else {
                    goToLive();
                }
            }
        } else {
            openOverview();
        }
    }

    /**
     * Cambia posizione nel carosello
     *
     * @param value Valore +1 e -1
     */
    private void changePositionAOD(int value, boolean checkEnd) throws Exception {

        // Steps the AOD playlist. value is +1 or -1 from the buttons, or 0 from NextAODMessage,
        // and previous after ten seconds becomes 0. The branches are checked in order. Shuffle,
        // only for non-zero steps, moves ChannelUtilImpl's current item and plays it. Otherwise,
        // with checkEnd, any newPosition other than the list size is played. Otherwise, repeat
        // plays index 0. Example: five items, current index 4, +1 gives 5, so playback wraps to 0
        // only with repeat on.
        if (value < 0) {
            if (currentMillis > 10000) {
                value = 0;
            }
        }

        if (linkagePager == null || playerPagerAdapterAOD == null) {
            return;
        }

        // Recupero l'oggetto
        PojoPlaylist programmaiPojo = Singleton.getInstance().getResponseLanciDetailAOD();

        // The current item is matched by Uname, ignoring case. With no match newPosition stays 0,
        // and with duplicates the last match wins.
        PojoPlaylist.PojoPlaylistItem clickedProgramma = ChannelUtilImpl.getCurrentPlayingAODPlaylist();

        int newPosition = 0;

        // Recupero la posizione
        for (int idx = 0; idx < programmaiPojo.getPlaylistItem().size(); idx++) {
            if (programmaiPojo.getPlaylistItem().get(idx).getUname().equalsIgnoreCase(clickedProgramma.getUname())) {
                newPosition = idx + value; // posizione in base ai next/previous value
            }
        }

        if (Singleton.isShuffle() && value != 0) {

            if (value == -1) {
                ChannelUtilImpl.changeGetCurrentPlayingAOD(false);
            } else {
                ChannelUtilImpl.changeGetCurrentPlayingAOD(true);
            }

            PojoPlaylist.PojoPlaylistItem clickedProgramma1 = ChannelUtilImpl.getCurrentPlayingAODPlaylist();

            // The position is looked up again for the new current item, so the carousel scrolls to
            // the item actually played.
            playerPagerAdapterAOD.playFromAdapter(ChannelUtilImpl.getPositionByIDProgramAODPlayList(clickedProgramma1.getUname(), programmaiPojo), false);
            linkagePager.setCurrentItem(ChannelUtilImpl.getPositionByIDProgramAODPlayList(clickedProgramma1.getUname(), programmaiPojo), true);

        } else if (checkEnd && newPosition != programmaiPojo.getPlaylistItem().size()) {
            playerPagerAdapterAOD.setSelected(newPosition);
            if (playerPagerAdapterAOD.getSelectedProgramma() != null) {
                if (playerPagerAdapterAOD.playFromAdapter(playerPagerAdapterAOD.getSelected(), false)) {
                    linkagePager.setCurrentItem(newPosition, true);
                }
            }
        } else if (Singleton.isRepeat()) {
            playerPagerAdapterAOD.setSelected(0);
            if (playerPagerAdapterAOD.getSelectedProgramma() != null) {
                if (playerPagerAdapterAOD.playFromAdapter(playerPagerAdapterAOD.getSelected(), false)) {
                    linkagePager.setCurrentItem(0, true);
                }
            }
        }
    }

    /**
     * Recupera il testo relativo alla progress textview, relativa alla progress bar
     */
    private String getSeekTime(int newProgress) {

        // Formats the time shown in the seek overlay. In AOD mode the bar's progress is scaled
        // against the player's duration; in live mode it is scaled against the current program's
        // duration. The conversion reads seekBar.getProgress(). newProgress is shown as a plain
        // number only when the player or the current program is unavailable.
        if (ericssonMediaPlayer == null) {
            ericssonMediaPlayer = PlaybackService.getMediaPlayer();
        }

        if (ChannelUtilImpl.isAodSelected()) {
            if (ericssonMediaPlayer != null) {
                long duration = ericssonMediaPlayer.getDuration();
                long seek = TimerUtils.progressToTimer(seekBar.getProgress(), duration);
                return TimerUtils.milliSecondsToTimer(seek);
            } else {
                return String.valueOf(newProgress);
            }
        } else {
            Programma currentPlaying = null;
            if (ericssonMediaPlayer != null) {
                try {
                    currentPlaying = ChannelUtilImpl.getCurrentPlaying();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (currentPlaying != null) {
                    long mills = currentPlaying.getDurationMills();
                    long seek = TimerUtils.progressToTimer(seekBar.getProgress(), mills);
                    return TimerUtils.milliSecondsToTimer(seek);
                } else {
                    return String.valueOf(newProgress);
                }
            } else {
                return String.valueOf(newProgress);
            }
        }
    }

    /**
     * Turns the seek overlay on or off, and does nothing when already in the requested mode, so
     * repeated MOVE events restyle the screen only once. Entering hides car mode, more and the
     * elapsed timer, plus the live button in live mode or the remaining timer in AOD, and tints
     * the bar red. Leaving restores those views and the white tint.
     */
    private void seekBarMode(boolean moving) {
        if (seekMode != moving) {
            seekMode = moving;
            if (seekMode) {
                carmodeButton.setVisibility(View.INVISIBLE);
                more_button.setVisibility(View.INVISIBLE);
                currentTimerText.setVisibility(View.INVISIBLE);
                if (!ChannelUtilImpl.isAodSelected()) {
                    live_button.setVisibility(View.INVISIBLE);
                } else {
                    remainingTimerText.setVisibility(View.INVISIBLE);
                }
                seek_mode_background.setVisibility(View.VISIBLE);
                seek_mode_layout.setVisibility(View.VISIBLE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    seekBar.setProgressTintList(ColorStateList.valueOf(Color.RED));
                    seekBar.setThumbTintList(ColorStateList.valueOf(Color.RED));
                    seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPlayerProgressBackground)));
                } else {
                    seekBar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                }

            } else {
                carmodeButton.setVisibility(View.VISIBLE);
                more_button.setVisibility(View.VISIBLE);
                // The elapsed timer comes back only once the carousel has an adapter.
                if (linkagePager != null && linkagePager.getAdapter() != null) {
                    currentTimerText.setVisibility(View.VISIBLE);
                }
                if (!ChannelUtilImpl.isAodSelected()) {
                    live_button.setVisibility(View.VISIBLE);
                } else {
                    remainingTimerText.setVisibility(View.VISIBLE);
                }
                seek_mode_background.setVisibility(View.INVISIBLE);
                seek_mode_layout.setVisibility(View.INVISIBLE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    seekBar.setProgressTintList(ColorStateList.valueOf(Color.WHITE));
                    seekBar.setThumbTintList(ColorStateList.valueOf(Color.WHITE));
                    seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPlayerProgressBackground)));
                } else {
                    seekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                }
            }
        }
    }

    /**
     * Paints the container with a gradient built from the channel's colour list; for a null
     * channel it passes null to GraphicUtils.getGradient. setBackground exists from Jelly Bean on,
     * and older releases use setBackgroundDrawable.
     */
    private void updateBackground(ResponseChannelsDetails.Dirette item) {
        GradientDrawable gradientDrawable;
        if (item != null) {
            //noinspection unchecked
            gradientDrawable = GraphicUtils.getGradient((ArrayList<ResponseChannelsDetails.GradientColor>) item
                    .getGradientColor());
        } else {
            gradientDrawable = GraphicUtils.getGradient(null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            container.setBackground(gradientDrawable);
        } else {
            container.setBackgroundDrawable(gradientDrawable);
        }
    }

    /**
     * AOD counterpart of setupView. The remaining-time label replaces the live button, shuffle and
     * repeat replace the 15-second jumps, and the seek on release goes through updateSeekBarAOD.
     * It starts no playback itself; onResume follows it with loadRestPlayerAOD. The local
     * carmode_button and more_button are found by the same ids as the bound fields.
     */
    protected void setupViewAOD(Intent intent) {
        AppCompatImageButton caroselButton = findViewById(R.id.carosel_button);
        AppCompatImageButton hide_button = findViewById(R.id.hide_button);
        AppCompatImageButton carmode_button = findViewById(R.id.carmode_button);
        AppCompatImageButton more_button = findViewById(R.id.more_button);
        carmodeTitleText = findViewById(R.id.carmode_title_text);
        channelTitle = findViewById(R.id.channel_title);
        titleText = findViewById(R.id.title_text);
        subtitleText = findViewById(R.id.subtitle_text);
        progressBarLoading = findViewById(R.id.progress_bar);
        container = findViewById(R.id.container);

        // Gestione controlli trasporto
        live_button.setVisibility(View.INVISIBLE);
        remainingTimerText.setVisibility(View.VISIBLE);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    seek_mode_text_1.setText(String.format(getString(R.string.seekmode_part1), getSeekTime(progress)));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                touching = true;
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                updateSeekBarAOD(true);
                touching = false;
            }
        });

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            seekBar.setProgressTintList(ColorStateList.valueOf(Color.WHITE));
            seekBar.setThumbTintList(ColorStateList.valueOf(Color.WHITE));
            seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPlayerProgressBackground)));
        } else {
            seekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }

        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            seekBarMode(false);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            seekBarMode(true);
                            break;
                    }
                }
                return false;
            }
        });

        channelButton.setOnClickListener(v -> BlurBehind.getInstance()
                .execute(PlayerActivity.this, new OnBlurCompleteListener() {
                    @Override
                    public void onBlurComplete() {
                        Intent i = new Intent(PlayerActivity.this, CanaliBlurredActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        PlayerActivity.this.startActivity(i);
                    }
                }));

        caroselButton.setOnClickListener(view -> {
        });

        hide_button.setOnClickListener(view -> onBackPressed());
        carmode_button.setOnClickListener(carView -> {
            Intent i = new Intent(PlayerActivity.this, CarmodeActivity.class);
            PlayerActivity.this.startActivity(i);
        });

        // Details open only once a playlist is cached in Singleton; the current playlist item is
        // passed with type AODMODE.
        more_button.setOnClickListener(view -> {
            if (Singleton.getInstance().getResponseLanciDetailAOD() != null) {
                BlurBehind.getInstance()
                        .execute(PlayerActivity.this, new OnBlurCompleteListener() {
                            @Override
                            public void onBlurComplete() {
                                try {
                                    PojoPlaylist.PojoPlaylistItem currentMovie = ChannelUtilImpl.getCurrentPlayingAODPlaylist();
                                    Intent i = new Intent(PlayerActivity.this, ToolTipBlurredActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    i.putExtra("content", currentMovie);
                                    i.putExtra("type", "AODMODE");
                                    PlayerActivity.this.startActivity(i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

            }
        });

        play_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                togglePlay(false);
            }
        });

        back15Button.setVisibility(View.GONE);
        shuffleButton.setVisibility(View.VISIBLE);

        // Turning shuffle on also asks Singleton to build its shuffle list. If that throws, the
        // error is logged and shuffle stays on.
        shuffleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!Singleton.isShuffle()) {
                    shuffleButton.setImageDrawable(ContextCompat.getDrawable(context,
                            R.drawable.ic_shuffle_on));
                    Singleton.setShuffle(true);
                    // Crea le shufflelist
                    try {
                        Singleton.getInstance().createShuffleList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    shuffleButton.setImageDrawable(ContextCompat.getDrawable(context,
                            R.drawable.ic_shuffle));
                    Singleton.setShuffle(false);
                }
            }
        });

        forward15Button.setVisibility(View.GONE);
        repeatButton.setVisibility(View.VISIBLE);
        repeatButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!Singleton.isRepeat()) {
                    repeatButton.setImageDrawable(ContextCompat.getDrawable(context,
                            R.drawable.ic_repeat_on));
                    Singleton.setRepeat(true);
                } else {
                    repeatButton.setImageDrawable(ContextCompat.getDrawable(context,
                            R.drawable.ic_repeat));
                    Singleton.setRepeat(false);
                }
            }
        });


        // The icons are set from the stored flags, so choices made earlier show up after the
        // listeners are rewired.
        if (Singleton.isShuffle()) {
            shuffleButton.setImageDrawable(ContextCompat.getDrawable(this,
                    R.drawable.ic_shuffle_on));
        } else {
            shuffleButton.setImageDrawable(ContextCompat.getDrawable(this,
                    R.drawable.ic_shuffle));
        }
        // In PLAYLISTAOD mode previous steps back through the list; otherwise it sends PLAY with
        // seek 0, restarting the single item.
        backButton.setOnClickListener(view -> {
            if (Singleton.getModPlayer().equalsIgnoreCase("PLAYLISTAOD")) {
                try {
                    changePositionAOD(-1, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Intent serviceIntent = new Intent(context, PlaybackService.class);
                serviceIntent.setAction("it.dorviza.ACTION.PLAY");
                serviceIntent.putExtra("it.dorviza.SEEK", 0);
                context.startService(serviceIntent);
            }
        });

        if (Singleton.isRepeat()) {
            repeatButton.setImageDrawable(ContextCompat.getDrawable(context,
                    R.drawable.ic_repeat_on));
        } else {
            repeatButton.setImageDrawable(ContextCompat.getDrawable(context,
                    R.drawable.ic_repeat));
        }

        forwardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    changePositionAOD(1, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        linkagePagerContainer = findViewById(R.id.pager_container);
        linkagePagerContainer.setPageItemClickListener(new PageItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Log.d(TAG, "Carosello clickato " + position);
            }
        });

        linkagePagerContainer.setOnSwipeOutListener(new OnSwipeOutListener() {
            @Override
            public void onSwipeOutStart() {
                openOverview();
            }

            @Override
            public void onSwipeOutEnd() {
                openOverview();
            }
        });


        maximize_button.setVisibility(View.VISIBLE);

        maximize_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openOverview();
            }
        });
    }

    /**
     * Opens the overview once per resume: the opening flag blocks further calls until onResume
     * clears it. On Lollipop and newer the more and play buttons act as shared elements, matched
     * by the transition names in the string resources.
     */
    private void openOverview() {

        if (opening) {return;} else {opening = true; }

        Intent mIntent = new Intent(PlayerActivity.this, PlayerOverviewActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(mIntent, ActivityOptionsCompat.makeSceneTransitionAnimation(PlayerActivity.this,
                    Pair.create(more_button, getString(R.string.activity_image_trans_more)),
                    Pair.create(play_button, getString(R.string.activity_image_trans_play))).toBundle());
        } else {
            startActivity(mIntent);
        }
    }

    /**
     * Only stores the new intent; onResume reads its extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Refreshes the AOD labels from the player. The remaining label shows "-" plus duration minus
     * position, and the overlay shows the total duration. With tocco true it also sends PLAY with
     * the seek taken from the bar. Example: a duration of 300000 and a position of 120000 show "-"
     * followed by the timer text for 180000 ms.
     */
    private void updateSeekBarAOD(boolean tocco) {
        if (ericssonMediaPlayer == null) {
            ericssonMediaPlayer = PlaybackService.getMediaPlayer();
        }
        if (ericssonMediaPlayer != null) {
            long duration = ericssonMediaPlayer.getDuration();
            long currentPosition = ericssonMediaPlayer.getCurrentPosition();
            long seek = TimerUtils.progressToTimer(seekBar.getProgress(), duration);
            String durationText = TimerUtils.milliSecondsToTimer(duration);
            String currentPositionText = TimerUtils.milliSecondsToTimer(duration - currentPosition);

            remainingTimerText.setText("-" + currentPositionText);
            seek_mode_text_2.setText(durationText);

            if (tocco) {
                Intent serviceIntent = new Intent(context, PlaybackService.class);
                serviceIntent.setAction("it.dorviza.ACTION.PLAY");
                serviceIntent.putExtra("it.dorviza.SEEK", seek);
                context.startService(serviceIntent);
            }
        }
    }

    /**
     * The seek is the bar's progress scaled to the current program's duration, plus
     * getMillisStartPosition for the program's start. On release, seek plus streamDelay is
     * compared with the player's live position. Below it and above 0, PLAY with RESETSEEKBAR is
     * sent. At or beyond it, goToLive runs. At 0 or less nothing is sent. Without a current
     * program, nothing changes.
     */
    private void updateSeekBarDiretta(boolean tocco) {

        if (ericssonMediaPlayer == null) {
            ericssonMediaPlayer = PlaybackService.getMediaPlayer();
        }

        if (ericssonMediaPlayer != null) {

            Programma currentPlaying = null;
            try {
                currentPlaying = ChannelUtilImpl.getCurrentPlaying();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (currentPlaying != null) {

                long seek = TimerUtils.progressToTimer(seekBar.getProgress(), currentPlaying.getDurationMills()) + ChannelUtilImpl.getMillisStartPosition(currentPlaying.getDatePublished() + " " + currentPlaying.getTimePublished(), ericssonMediaPlayer);
                seek_mode_text_2.setText(getString(R.string.seekmode_part2));
                if (tocco) {
                    // The configured delay is in seconds. A delay of 30 adds 30000 ms to the
                    // comparison only, and the seek sent stays unchanged.
                    long streamDelay = Singleton.getInstance().getResponseConfigRai().getStreamDelay() * 1000;
                    if (seek + streamDelay < ericssonMediaPlayer.getLivePosition()) {
                        if (seek + streamDelay > 0) {
                            Intent serviceIntent = new Intent(PlayerActivity.this, PlaybackService.class);
                            serviceIntent.putExtra("it.dorviza.ACTION.RESETSEEKBAR", true);
                            serviceIntent.putExtra("it.dorviza.SEEK", seek);
                            serviceIntent.setAction("it.dorviza.ACTION.PLAY");
                            startService(serviceIntent);
                        }
                    } else {
                        goToLive();
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the live carousel from getPalinsestoTile and centres it on the playing program. It
     * marks that tile as playing when viewCreated is true or Singleton reports playback. It also
     * swaps the spinner for the carousel and syncs both title views with the centred tile.
     */
    protected void updateCarosel(boolean needResponse, boolean viewCreated) {
        maximize_button.setVisibility(View.VISIBLE);
        this.toDisplayDiretta = getPalinsestoTile();
        setLive(Singleton.getInstance().getIsLive());

        playerPagerAdapter = new PlayerPagerAdapter(this, toDisplayDiretta);
        linkagePager.setAdapter(playerPagerAdapter);
        // An offscreen limit equal to the tile count keeps every page created instead of
        // recreating pages while scrolling.
        linkagePager.setOffscreenPageLimit(playerPagerAdapter.getCount());
        linkagePager.setClipChildren(false);
        linkagePager.setPageTransformer(false, new LinkageCoverTransformer(0.2f, 1.0f, 10.0f, 0.0f));
        linkagePager.setCurrentItem(getCentralIndex(toDisplayDiretta), true);

        linkagePagerContainer.setVisibility(View.VISIBLE);
        progressBarLoading.setVisibility(View.GONE);
        boolean playing = viewCreated || Singleton.isPlaying();

        if (toDisplayDiretta != null && !toDisplayDiretta.isEmpty()) {
            int cInd = getCentralIndex(toDisplayDiretta);
            if (cInd < toDisplayDiretta.size()) {
                subtitleText.setText(toDisplayDiretta.get(cInd).getName());
                carmodeTitleText.setText(toDisplayDiretta.get(cInd).getName());
                if (playerPagerAdapter != null && playing) {
                    playerPagerAdapter.updatePlaying(toDisplayDiretta.get(cInd).getID());
                }
            }
        }
    }

    /**
     * Returns the index of the tile whose ID matches the playing program, ignoring case. It
     * returns 0 when the lookup throws, nothing is playing or no ID matches. Tiles with a null ID
     * are skipped.
     */
    private int getCentralIndex(List<Programma> toDisplayDiretta) {
        int index = 0;
        Programma playingMedia = null;
        try {
            playingMedia = ChannelUtilImpl.getCurrentPlaying();
        } catch (Exception e) {
            e.printStackTrace();
            return index;
        }
        if (playingMedia != null) {
            for (int idx = 0; idx < toDisplayDiretta.size(); idx++) {
                if (toDisplayDiretta.get(idx).getID() != null && toDisplayDiretta.get(idx).getID().equalsIgnoreCase(playingMedia.getID())) {
                    index = idx;
                    break;
                }
            }
        }
        return index;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Prepares live playback for the selected station and does nothing when channel details are
     * not cached. It sets the background and titles, then asks the service to play the channel
     * stream with the second gradient colour's hex as colour. The carousel stays hidden behind the
     * spinner until a schedule is available. When none is cached, the 14-day schedule is
     * requested, and both callbacks rebuild the carousel; the failure path clears the adapter
     * first.
     */
    private void setupPlayer(boolean goToFirstPositionThumbSeekbar, boolean viewCreated) {
        ResponseChannelsDetails responseChannelsDetails = Singleton.getInstance()
                .getResponseChannelsDetails();
        if (responseChannelsDetails != null) {
            ResponseChannelsDetails.Dirette screenChannel = responseChannelsDetails.getDirette()
                    .get(Singleton.getSelectedRadioStation());
            updateBackground(screenChannel);

            channelTitle.setText(screenChannel.getChannel());
            channelTitle.setContentDescription(screenChannel.getChannel() + getResources().getString(R.string.intestazione));
            titleText.setText(screenChannel.getChannel());

            List<Programma> palinsesto = null;

            try {
                palinsesto = Singleton.getInstance().getResponseProgrammiPalinsestoCanale(Singleton.getSelectedRadioStation());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (palinsesto != null) {
                // The subtitle comes from the selected program's schedule entry. Any failure,
                // including a selection without an ID, falls back to the channel's program name.
                String[] contentSplitted = Singleton.getSelectedInfoProgram().split("%");
                try {
                    int posizioneSelezionata = ChannelUtilImpl.getPositionByIDProgram(contentSplitted[0], palinsesto, Singleton.getSelectedRadioStation());
                    subtitleText.setText(palinsesto.get(posizioneSelezionata).getName());
                } catch (Exception e) {
                    subtitleText.setText(screenChannel.getName());
                }
            } else {
                subtitleText.setText(screenChannel.getName());
            }
            // When the channel has no program name, the car-mode title falls back to the name the
            // player reports.
            if (TextUtils.isEmpty(screenChannel.getName())) {
                if (ericssonMediaPlayer == null) {
                    ericssonMediaPlayer = PlaybackService.getMediaPlayer();
                }
                if (ericssonMediaPlayer != null) {
                    carmodeTitleText.setText(ericssonMediaPlayer.getPlayingName());
                }
            } else {
                carmodeTitleText.setText(screenChannel.getName());
            }

            ResponseChannelsDetails.GradientColor gradientColor;
            ResponseChannelsDetails.Audio audio = screenChannel.getAudio();

            // get(1) needs at least two gradient colours for the channel. Without audio no play
            // request is sent, but the carousel still loads.
            if (audio != null) {
                // noinspection unchecked
                gradientColor = screenChannel.getGradientColor().get(1);
                play(audio.getContentUrl(), screenChannel.getChannel(), gradientColor.getHex(), goToFirstPositionThumbSeekbar, viewCreated);
            }

            maximize_button.setVisibility(View.INVISIBLE);
            linkagePagerContainer.setVisibility(View.INVISIBLE);
            progressBarLoading.setVisibility(View.VISIBLE);
            currentTimerText.setVisibility(View.VISIBLE);

            if (Singleton.getInstance()
                    .getResponsePalinsestoCanale(Singleton.getSelectedRadioStation(), false) == null) {
                RestClient.getInstance()
                        .performPalinsesto14Giorni(Singleton.getSelectedRadioStation(), new retrofit2.Callback<ResponsePalinsesto14Giorni>() {
                            @Override
                            public void onResponse(Call<ResponsePalinsesto14Giorni> call, Response<ResponsePalinsesto14Giorni> response) {
                                updateCarosel(false, goToFirstPositionThumbSeekbar);

                            }

                            @Override
                            public void onFailure(Call<ResponsePalinsesto14Giorni> call, Throwable t) {
                                Log.d(TAG, "Failure");
                                linkagePager.setAdapter(null);
                                progressBarLoading.setVisibility(View.GONE);
                                currentTimerText.setVisibility(View.INVISIBLE);
                                updateCarosel(false, goToFirstPositionThumbSeekbar);
                            }
                        });
            } else {
                updateCarosel(false, goToFirstPositionThumbSeekbar);
            }
        }
    }

    /**
     * Loads the AOD playlist. A cached one goes straight to setupPlayerAOD. Otherwise, outside
     * PLAYLISTAOD mode, the detail is fetched, wrapped in a PojoPlaylist and cached before setup.
     * A failed request shows a toast and leaves through onBackPressed. In PLAYLISTAOD mode with
     * nothing cached, nothing is loaded.
     */
    private void loadRestPlayerAOD(boolean viewCreated) {
        if (Singleton.getInstance().getResponseLanciDetailAOD() == null) {
            if (!Singleton.getModPlayer().equalsIgnoreCase("PLAYLISTAOD")) {
                RestClient.getInstance()
                        .performLancioDetailAOD(ChannelUtilImpl.getUrlAOD(), new retrofit2.Callback<ResponseLanciDetailAOD>() {
                            @Override
                            public void onResponse(Call<ResponseLanciDetailAOD> call, Response<ResponseLanciDetailAOD> response) {

                                PojoPlaylist playlist = new PojoPlaylist(response.body());
                                Singleton.getInstance().setResponseLanciDetailAOD(playlist);
                                setupPlayerAOD(viewCreated, true);
                                progressBarLoading.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFailure(Call<ResponseLanciDetailAOD> call, Throwable t) {
                                progressBarLoading.setVisibility(View.GONE);
                                Toast.makeText(context, getString(R.string.failed_to_connect), Toast.LENGTH_LONG).show();
                                onBackPressed();
                            }
                        });
            }
        } else {
            progressBarLoading.setVisibility(View.GONE);
            setupPlayerAOD(viewCreated, true);
        }
    }

    /**
     * Builds the AOD carousel from the cached playlist, which must exist because its items are
     * read directly. It then centres on the current item and marks it playing under the same
     * viewCreated-or-playing rule as live mode. With performClickAfterResponse, the item goes to
     * playAOD only if it has audio and isAodAvailable accepts its availabilities. Otherwise a
     * toast is shown and the screen closes.
     */
    private void setupPlayerAOD(boolean viewCreated, boolean performClickAfterResponse) {

        currentTimerText.setVisibility(View.VISIBLE);
        PojoPlaylist programmaiPojo = Singleton.getInstance().getResponseLanciDetailAOD();
        ArrayList<PojoPlaylist.PojoPlaylistItem> programmai = programmaiPojo.getPlaylistItem();
        playerPagerAdapterAOD = new PlayerPagerAODAdapter(this, programmai);
        linkagePager.setAdapter(playerPagerAdapterAOD);
        linkagePager.setOffscreenPageLimit(playerPagerAdapterAOD.getCount());
        linkagePager.setClipChildren(false);
        linkagePager.setPageTransformer(false, new LinkageCoverTransformer(0.2f, 1.0f, 10.0f, 0.0f));
        linkagePagerContainer.setVisibility(View.VISIBLE);

        PojoPlaylist.PojoPlaylistItem responseLanciDetailAOD = null;
        try {
            responseLanciDetailAOD = ChannelUtilImpl.getCurrentPlayingAODPlaylist();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (responseLanciDetailAOD != null) {
            updateBackground(ChannelUtilImpl.getGradientFromChannel(responseLanciDetailAOD.getChannel()));
            subtitleText.setText(responseLanciDetailAOD.getName());
            carmodeTitleText.setText(responseLanciDetailAOD.getName());
            boolean playing = viewCreated || Singleton.isPlaying();
            if (playing) {
                playerPagerAdapterAOD.updatePlaying(responseLanciDetailAOD.getUname());
            }
            // The carousel jumps without animation, unlike the animated jumps made by the
            // transport buttons.
            linkagePager.setCurrentItem(ChannelUtilImpl.getPositionByIDProgramAODPlayList(responseLanciDetailAOD.getUname(),programmaiPojo));
            channelTitle.setText(responseLanciDetailAOD.getChannel());
            channelTitle.setContentDescription(responseLanciDetailAOD.getChannel() + getResources().getString(R.string.intestazione));
        }


        if (performClickAfterResponse) {
            if (responseLanciDetailAOD != null && responseLanciDetailAOD.getAudio() != null && ChannelUtilImpl.isAodAvailable(responseLanciDetailAOD.getAvailabilities())) {
                playAOD(responseLanciDetailAOD.getChannel(), responseLanciDetailAOD.getAudio().getContentUrl(), responseLanciDetailAOD.getName(), viewCreated);
            } else {
                Toast.makeText(this, getString(R.string.no_audio_url), Toast.LENGTH_SHORT).show();
                PlayerActivity.this.onBackPressed();
            }
        }
    }

    /**
     * Does nothing while an ADV is playing. Otherwise it sets the channel's background and starts
     * the service with URL and title. Without viewCreated the intent carries no action.
     */
    private void playAOD(String channel, String audioUrl, String title, boolean viewCreated) {
        // Non faccio partire un ADV se sta giá andando un ADV
        if (PlaybackService.isADVPlaying()) {
            return;
        }
        updateBackground(ChannelUtilImpl.getGradientFromChannel(channel));
        Intent intent = new Intent(this, PlaybackService.class);
        intent.putExtra("it.dorviza.URL", audioUrl);
        intent.putExtra("it.dorviza.NAME", title);
        if (viewCreated) {
            intent.setAction("it.dorviza.ACTION.PLAY");
        }
        startService(intent);
    }

    /**
     * Same ADV guard as playAOD; the intent also carries the colour hex. RELOAD is set after PLAY,
     * so it overrides it, and toReload is cleared so only one call reloads.
     */
    private void play(String url, String title, String colore, boolean viewCreated, boolean goToFirstPosition) {
        // Non faccio partire un ADV se sta giá andando un ADV
        if (PlaybackService.isADVPlaying()) {
            return;
        }
        Intent intent = new Intent(this, PlaybackService.class);
        intent.putExtra("it.dorviza.URL", url);
        intent.putExtra("it.dorviza.NAME", title);
        intent.putExtra("it.dorviza.COLOR", colore);
        if (viewCreated) {
            intent.setAction("it.dorviza.ACTION.PLAY");
        }
        if (goToFirstPosition) {
            intent.putExtra("it.dorviza.ACTION.RESETSEEKBAR", true);
        }
        if (toReload) {
            intent.setAction("it.dorviza.ACTION.RELOAD");
            toReload = false;
        }
        startService(intent);
    }

    /**
     * Returns to live. It resets the selected program info, marks live on screen and in Singleton,
     * rebuilds the screen with RESETSEEKBAR and rebuilds the carousel. It then plays the middle
     * tile from seek 0. Example: five tiles play index 2, and a single placeholder tile plays
     * index 0.
     */
    private void goToLive() {

        Singleton.setSelectedInfoProgram("", "");
        setLive(true);
        Singleton.getInstance().setLive(true);
        setupView(getIntent(), true);
        updateCarosel(true, true);
        if (toDisplayDiretta.size() > 0) {
            play(this, toDisplayDiretta.get(toDisplayDiretta.size() / 2).getName(), 0, true);
        }

    }

    /**
     * Applies only in live mode. When live, the label reads is_live and both forward buttons are
     * disabled with dimmed icons. Otherwise the label offers the way back to live and the buttons
     * are enabled again.
     */
    private void setLive(boolean live) {
        if (!ChannelUtilImpl.isAodSelected()) {

            if (live) {
                live_button.setText(getString(R.string.is_live));
                forward15Button.setEnabled(false);
                forward15Button.setImageDrawable(ContextCompat.getDrawable(this,
                        R.drawable.ico_15_forward_off));
                forwardButton.setEnabled(false);
                forwardButton.setImageDrawable(ContextCompat.getDrawable(this,
                        R.drawable.ico_forward_off));
            } else {
                live_button.setText(getString(R.string.go_to_live));
                forward15Button.setEnabled(true);
                forward15Button.setImageDrawable(ContextCompat.getDrawable(this,
                        R.drawable.ico_15_forward));
                forwardButton.setEnabled(true);
                forwardButton.setImageDrawable(ContextCompat.getDrawable(this,
                        R.drawable.ico_forward));
            }
        }
    }

    /**
     * Sends a SEEK action with the step converted to milliseconds, so -15 becomes -15000.
     */
    private void persistenceSeek(int sec) {
        Intent serviceIntent = new Intent(this, PlaybackService.class);
        serviceIntent.putExtra("it.dorviza.SEEK", sec * 1000L);
        serviceIntent.setAction("it.dorviza.ACTION.SEEK");
        startService(serviceIntent);
    }

    /**
     * Computes an absolute target from the player's position and sends it only when it lies
     * strictly between 0 and the duration. Example: position 10000 with -15 gives -5000, so
     * nothing is sent; position 60000 with +15 gives 75000.
     */
    private void persistenceSeekAOD(int sec) {
        if (ericssonMediaPlayer == null) {
            ericssonMediaPlayer = PlaybackService.getMediaPlayer();
        }
        if (ericssonMediaPlayer != null) {

            long currentPosition = ericssonMediaPlayer.getCurrentPosition();
            long duration = ericssonMediaPlayer.getDuration();

            long newSeek = currentPosition + (long) sec * 1000;

            if (newSeek > 0 && newSeek < duration) {
                Intent serviceIntent = new Intent(context, PlaybackService.class);
                serviceIntent.setAction("it.dorviza.ACTION.PLAY");
                serviceIntent.putExtra("it.dorviza.SEEK", newSeek);
                context.startService(serviceIntent);
            }
        }
    }

    /**
     * On Lollipop and newer it finishes through the shared-element transition, then sets an enter
     * transition built for the container with the medium animation time. Older releases use the
     * default back handling.
     */
    @Override
    public void onBackPressed() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
            getWindow().setSharedElementEnterTransition(TransitionUtils.makeSharedElementEnterTransition(findViewById(R.id.container), getResources().getInteger(android.R.integer.config_mediumAnimTime)));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Mirrors the service's live status in the buttons and in Singleton: 1 means live, and any
     * other value means not live.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LiveEventMessage event) {
        if (event.getStatus() == 1) {
            setLive(true);
            Singleton.getInstance().setLive(true);
        } else {
            Singleton.getInstance().setLive(false);
            setLive(false);
        }
    }

    /**
     * Status 1 shows the pause icon and the "playing" description; any other status shows the play
     * icon and the "paused" description. Each description is followed by the channel and program
     * titles for accessibility. In live mode a pause also ends the live state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerEventMessage event) {
        if (!ChannelUtilImpl.isAodSelected()) {
            if (event.getStatus() == 1) {
                play_button.setImageDrawable(Singleton.getPauseDrawable(this));
                play_button.setContentDescription(getResources().getString(R.string.in_riproduzione) + channelTitle.getText() + carmodeTitleText.getText());
            } else {
                play_button.setImageResource(R.drawable.ico_play_no_circle);
                play_button.setContentDescription(getResources().getString(R.string.in_pausa) + channelTitle.getText() + carmodeTitleText.getText());
                setLive(false);
            }
        } else {
            if (event.getStatus() == 1) {
                play_button.setImageDrawable(Singleton.getPauseDrawable(this));
                play_button.setContentDescription(getResources().getString(R.string.in_riproduzione) + channelTitle.getText() + carmodeTitleText.getText());
            } else {
                play_button.setImageResource(R.drawable.ico_play_no_circle);
                play_button.setContentDescription(getResources().getString(R.string.in_pausa) + channelTitle.getText() + carmodeTitleText.getText());
            }
        }
    }

    /**
     * Runs changePositionAOD with step 0 and the message's success flag as checkEnd; errors are
     * only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NextAODMessage event) {
        try {
            changePositionAOD(0, event.isSuccess());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Events are ignored entirely while the user drags. Progress of 100 or more, while the player
     * is not preparing, rebuilds the live carousel. The bar, the labels and currentMillis are then
     * refreshed. In live mode the 15-second back button is disabled below 15000 ms; 12000, for
     * example, disables it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProgressEventMessage event) {
        if (!touching) {
            if (ericssonMediaPlayer == null) {
                ericssonMediaPlayer = PlaybackService.getMediaPlayer();
            }
            int progress = event.getProgress();
            if (progress >= 100 && ericssonMediaPlayer != null) {
                if (!ericssonMediaPlayer.isPreparing()) {
                    // Necessario perchè devo refreshare la timeline alla conclusione di un programma
                    updateCarosel(false, false);
                }
            }
            // setProgress with animation exists from Nougat on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                seekBar.setProgress(progress, true);
            } else {
                seekBar.setProgress(progress);
            }
            if (ChannelUtilImpl.isAodSelected()) {
                updateSeekBarAOD(false);
            } else {
                updateSeekBarDiretta(false);
            }

            // Stored for the ten-second rule of the previous buttons.
            currentMillis = event.getCurrentMillis();
            String currentTimer = TimerUtils.milliSecondsToTimer(currentMillis);
            currentTimerText.setText(currentTimer);
            if (!ChannelUtilImpl.isAodSelected()) {
                if (currentMillis < 15000) {
                    back15Button.setEnabled(false);
                    back15Button.setImageDrawable(ContextCompat.getDrawable(this,
                            R.drawable.ico_15_back_off));
                } else {
                    back15Button.setEnabled(true);
                    back15Button.setImageDrawable(ContextCompat.getDrawable(this,
                            R.drawable.ico_15_back));
                }
            }

            // When Singleton reports live, the live controls are applied again after each update.
            if (ericssonMediaPlayer != null && !ChannelUtilImpl.isAodSelected()) {
                if (Singleton.getInstance().getIsLive()) {
                    setLive(true);
                } else {
                    Programma currentPlaying = null;
                    try {
                        currentPlaying = ChannelUtilImpl.getCurrentPlaying();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (currentPlaying != null) {
                        long mills = currentPlaying.getDurationMills();
                    }
                }
            }
        }
    }

    /**
     * Nel caso in cui il player sarà stato riproposto.
     */
    @Override
    protected void onResume() {
        // Runs on every return to the screen. It resets the overview guard, syncs the play icon
        // and sets up AOD or live mode; AOD loads its playlist unless offline is selected. The
        // PLAY and RELOAD extras are read here, then the intent is replaced by an empty one, so
        // they act only on the first resume after they arrive.
        super.onResume();
        opening = false;

        if (Singleton.isPlaying()) {
            play_button.setImageDrawable(Singleton.getPauseDrawable(this));
        } else {
            play_button.setImageResource(R.drawable.ico_play_no_circle);
        }

        if (ChannelUtilImpl.isAodSelected()) {
            // Gestione repeat/shuffle AOD
            setupViewAOD(getIntent());
            boolean viewCreated = false;
            if (getIntent().getExtras() != null) {
                viewCreated = getIntent().getExtras().getBoolean("it.dorviza.ACTION.PLAY");
            }
            if (!ChannelUtilImpl.isOfflineSelected()) {
                loadRestPlayerAOD(viewCreated);
            }
            if (ericssonMediaPlayer != null) {
                remainingTimerText.setText("-" + TimerUtils.milliSecondsToTimer(ericssonMediaPlayer.getDuration()));
            }
        } else {
            if (getIntent().getExtras() != null) {
                toReload = getIntent().getExtras().getBoolean("it.dorviza.ACTION.RELOAD", false);
            }
            setupView(getIntent(), false);
            if (PlaybackService.getMediaPlayer() != null) {
                setLive(Singleton.getInstance().getIsLive());
            }
        }
        // The elapsed timer shows zero until the next progress event.
        currentTimerText.setText(TimerUtils.milliSecondsToTimer((long) 0));
        play_layout.invalidate();
        setIntent(new Intent());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ViewPump wraps the base context so its inflation interceptors apply to this activity's
     * views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * super is not called, so the default restoring of view state from the bundle does not run;
     * onResume rebuilds the screen instead.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Start pause
     */
    public void togglePlay(boolean live) {
        // Non faccio partire un ADV se sta giá andando un ADV
        if (PlaybackService.isADVPlaying()) {
            return;
        }
        // Sends PLAY_TOGGLE, then updates the matching adapter. Live mode uses the current
        // program's ID and AOD mode the current item's Uname, each paired with the player's
        // isPlaying. In live mode a failed lookup falls back to ID "0", the placeholder tile's ID
        // from getPalinsestoTile. AOD failures are only logged.
        Intent intent = new Intent(this, PlaybackService.class);
        intent.setAction("it.dorviza.ACTION.PLAY_TOGGLE");
        startService(intent);

        if (live) {
            if (playerPagerAdapter != null)
                try {
                    String id = ChannelUtilImpl.getCurrentPlaying().getID();
                    boolean playing = PlaybackService.getMediaPlayer().isPlaying();
                    playerPagerAdapter.toggle(id, playing);
                } catch (Exception e) {
                    e.printStackTrace();
                    String id = "0";
                    boolean playing = PlaybackService.getMediaPlayer() != null && PlaybackService.getMediaPlayer().isPlaying();
                    playerPagerAdapter.toggle(id, playing);
                }
            }
        else {
            if (playerPagerAdapterAOD != null)
                try {
                    String id = ChannelUtilImpl.getCurrentPlayingAODPlaylist().getUname();
                    boolean playing = PlaybackService.getMediaPlayer().isPlaying();
                    playerPagerAdapterAOD.toggle(id, playing);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Stores a reminder for the program on the selected station and offers undo in a Snackbar.
     * Undo deletes the reminder from Singleton and clears it in the live adapter.
     */
    public void addReminder(final Programma programmi) {
        Singleton.addReminder(programmi, Singleton.getSelectedRadioStation());

        Snackbar snackbar = Snackbar.make(findViewById(R.id.container), getString(R.string.reminder_added), Snackbar.LENGTH_SHORT);
        snackbar.setAction(getString(R.string.annulla), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Singleton.deleteReminder(programmi);
                playerPagerAdapter.undoReminder(programmi.getID());
            }
        }).setActionTextColor(Color.WHITE);
        snackbar.show();
    }

}
