/*
 * Shows a full-screen list of either the selected live channel's schedule or an on-demand
 * playlist, chosen in onCreate by ChannelUtilImpl.isAodSelected, and lets the user pick an entry
 * to play. Playback commands go to PlaybackService as intents with string actions and extras. The
 * shared Singleton holds the schedule, the playlist, the selected station and the "%"-separated
 * selected-program string that updateTitle and setPlayerCarouselAOD read and write. EventBus
 * events, received only between onStart and onStop, refresh the play icon, the title and the
 * adapter's playing marker. Vertical touches on the top and bottom bands leave for MainActivity or
 * PlayerActivity, and the options button and the openTooltip methods blur the screen before
 * opening ToolTipBlurredActivity.
 */
package it.dorviza.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;
import com.google.android.material.snackbar.Snackbar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.adapters.PlayerOverviewAODAdapter;
import it.dorviza.adapters.PlayerOverviewAdapter;
import it.dorviza.model.NextAODMessage;
import it.dorviza.model.PlayerEventMessage;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.model.ProgressEventMessage;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseLanciDetailAOD;
import it.dorviza.rest.model.response.ResponsePalinsestoCanale;
import it.dorviza.rest.model.response.common.Programma;
import it.dorviza.service.PlaybackService;
import it.dorviza.util.ChannelUtilImpl;
import it.dorviza.util.GraphicUtils;
import it.dorviza.util.OrientationUtils;
import it.dorviza.views.LinearLayoutManagerFixed;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

public class PlayerOverviewActivity extends RaiBaseActivity {

    @BindView(R.id.contentList)
    RecyclerView contentList;
    @BindView(R.id.topRelativeLayout_player_over)
    RelativeLayout topRelativeLayout_player_over;
    @BindView(R.id.botRelativeLayout_player_over)
    RelativeLayout botRelativeLayout_player_over;
    @BindView(R.id.linearLayout_player_overview)
    LinearLayout linearLayout_player_overview;
    @BindView(R.id.title_radio_overview)
    TextView title_radio_overview;
    @BindView(R.id.title_program)
    TextView title_program;
    /**
     * Floating date label for the live list; it starts hidden, fades in when a drag begins and
     * fades out when scrolling goes idle, with card_tv holding the date text.
     */
    @BindView(R.id.etichetta_prog)
    CardView etichetta_prog;
    @BindView(R.id.card_textview)
    AppCompatTextView card_tv;
    /**
     * The options button gets its click listener from setupViewAOD or setupViewDiretta, depending
     * on the mode chosen in onCreate.
     */
    @BindView(R.id.options)
    ImageButton more_button;
    @BindView(R.id.hide_button)
    AppCompatImageButton hide_button;
    /**
     * The play icon switches between the pause drawable from Singleton and the plain play image,
     * in onResume and on each PlayerEventMessage.
     */
    @BindView(R.id.playButton)
    GifImageView playButton;

    /**
     * Only one adapter is built per activity instance, by the setup method for the current mode;
     * the other stays null, which is why updateTitle and updateTitleAOD check before calling
     * updatePlaying.
     */
    private PlayerOverviewAdapter mAdapter;
    private PlayerOverviewAODAdapter mAdapterAOD;
    /**
     * Shared by the scroll listener, which reads the first fully visible item, and by both title
     * methods, which scroll with it.
     */
    private LinearLayoutManagerFixed mLayoutManager;

    /**
     * Both band touch listeners write these same two fields; each ACTION_DOWN overwrites startY
     * before the matching ACTION_UP compares against it.
     */
    private float startY, endY;
    private PlayerOverviewActivity context;

    /**
     * Loaded once in onCreate and reused each time the date label is shown or hidden.
     */
    private Animation fadeIn;
    private Animation fadeOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Orientation is set before the layout is inflated, and ButterKnife.bind must follow
        // setContentView because the bound views are looked up in the inflated layout.
        OrientationUtils.setProperOrientation(this);
        setContentView(R.layout.activity_player_overview);
        ButterKnife.bind(this);

        context = this;

        // Starting as GONE makes the first drag pass the GONE check in the scroll listener and
        // fade the label in.
        etichetta_prog.setVisibility(View.GONE);
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);

        // Returning false leaves each touch unconsumed, so the title views behave as they would
        // with no listener.
        title_radio_overview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        title_program.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // The enter animation "stay" holds MainActivity still while this screen's exit animation
        // slides it up.
        hide_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PlayerOverviewActivity.this, MainActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.stay, R.anim.slide_out_up);
            }
        });

        // Returning true consumes ACTION_DOWN, which is what makes the band receive the matching
        // ACTION_UP. The test startY <= endY accepts a downward move or none at all, so a plain
        // tap also navigates: down at 120 and up at 340 opens MainActivity, while down at 120 and
        // up at 50 does nothing.
        topRelativeLayout_player_over.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        Log.e("ContentValues", "ACTION_DOWN: " + startY);
                        break;

                    case MotionEvent.ACTION_UP:
                        endY = event.getY();
                        Log.e("ContentValues", "ACTION_UP: " + endY);

                        if (startY < endY || startY == endY) {
                            Log.e("ContentValues", "SWIPE");
                            Intent i = new Intent(PlayerOverviewActivity.this, MainActivity.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.stay, R.anim.slide_out_up);
                        }
                        break;
                }
                return true;
            }
        });

        // Same gesture test as the top band, but this band goes back to PlayerActivity through
        // onBack.
        botRelativeLayout_player_over.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        Log.e("ContentValues", "ACTION_DOWN: " + startY);
                        break;

                    case MotionEvent.ACTION_UP:
                        endY = event.getY();
                        Log.e("ContentValues", "ACTION_UP: " + endY);

                        if (startY < endY || startY == endY) {
                            onBack();
                        }
                        break;
                }
                return true;
            }
        });

        contentList.setHasFixedSize(true);

        // Only asks the service to toggle; the icon changes later, when PlaybackService posts a
        // PlayerEventMessage.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlayerOverviewActivity.this, PlaybackService.class);
                intent.setAction("it.dorviza.ACTION.PLAY_TOGGLE");
                startService(intent);
            }
        });

        // The layout manager must be attached before either setup method runs, because both call a
        // title method with scroll true, which scrolls through mLayoutManager.
        mLayoutManager = new LinearLayoutManagerFixed(this);
        contentList.setLayoutManager(mLayoutManager);

        // Mode is decided once per onCreate; the event handlers check isAodSelected again on each
        // call.
        if (!ChannelUtilImpl.isAodSelected()) {
            setupViewDiretta();
        } else {
            setupViewAOD();
        }
    }

    private void setupViewAOD() {

        more_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // create the Blur
                BlurBehind.getInstance().execute(PlayerOverviewActivity.this, new OnBlurCompleteListener() {
                    @Override
                    public void onBlurComplete() {

                        try {
                            PojoPlaylist.PojoPlaylistItem programmi = ChannelUtilImpl.getCurrentPlayingAODPlaylist();

                            // Passo oggetto selezionato dal palinsesto alla nuova activity tramite un bundle
                            Intent i = new Intent(PlayerOverviewActivity.this, ToolTipBlurredActivity.class);
                            // No window animation is played when the tooltip activity opens.
                            i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            i.putExtra(Constant.KEY_CONTENT, programmi);
                            // This class sends different object types under KEY_CONTENT, a
                            // playlist item here and a Programma or ResponseLanciDetailAOD
                            // elsewhere, each paired with "AODMODE" or "DIRETTAMODE" in KEY_TYPE.
                            i.putExtra(ToolTipBlurredActivity.KEY_TYPE, "AODMODE");
                            startActivity(i);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                });

            }
        });

        // The AOD adapter lists the playlist held in Singleton, the same one setPlayerCarouselAOD
        // indexes by position.
        PojoPlaylist responseLanciDetailAOD = Singleton.getInstance().getResponseLanciDetailAOD();
        mAdapterAOD = new PlayerOverviewAODAdapter(responseLanciDetailAOD, this);
        contentList.setAdapter(mAdapterAOD);

        // Scrolls to the current item without forcing the playing marker; if the current item or
        // its channel colours can't be resolved, the program title is blanked instead.
        try {
            updateTitleAOD(true, false);
        } catch (Exception ex) {
            title_program.setText("");
            ex.printStackTrace();
        }
    }

    private void setupViewDiretta() {

        more_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // create the Blur
                BlurBehind.getInstance().execute(PlayerOverviewActivity.this, new OnBlurCompleteListener() {
                    @Override
                    public void onBlurComplete() {

                        try {
                            // Opens the tooltip only when there is a current live program.
                            Programma programmi = ChannelUtilImpl.getCurrentPlaying();

                            if (programmi != null) {
                                // Passo oggetto selezionato dal palinsesto alla nuova activity tramite un bundle
                                Intent i = new Intent(PlayerOverviewActivity.this, ToolTipBlurredActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                i.putExtra(Constant.KEY_CONTENT, programmi);
                                i.putExtra(ToolTipBlurredActivity.KEY_TYPE, "DIRETTAMODE");
                                startActivity(i);
                            }


                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                });

            }
        });

        // Kept final so the scroll listener can read it. The schedule shown is the first radio's
        // first day, the same list setPlayerCarousel indexes by position; when it is null no
        // adapter is set and mAdapter stays null.
        final ResponsePalinsestoCanale listProgrammi = Singleton.getInstance().getResponsePalinsestoCanale(Singleton.getSelectedRadioStation(), false);
        if (listProgrammi != null) {
            mAdapter = new PlayerOverviewAdapter(listProgrammi.getRadio().get(0).getPalinsesto().get(0).getProgrammi(), this);
            contentList.setAdapter(mAdapter);
        }

        ResponseChannelsDetails responseChannelsDetails = Singleton.getInstance().getResponseChannelsDetails();
        if (responseChannelsDetails != null) {
            // getDirette is indexed by the selected station index, and the colour list must have
            // at least two entries because the bands below read index 1.
            GradientDrawable backgroundGradient = GraphicUtils.getGradient((ArrayList<ResponseChannelsDetails.GradientColor>) responseChannelsDetails.getDirette().get(Singleton.getSelectedRadioStation()).getGradientColor());

            // setBackground exists from API 16; older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {//16
                linearLayout_player_overview.setBackground(backgroundGradient);
            } else {
                linearLayout_player_overview.setBackgroundDrawable(backgroundGradient);
            }
            // Both bands take the second gradient colour as a solid fill, while the middle layout
            // gets the full gradient.
            topRelativeLayout_player_over.setBackgroundColor(Color.parseColor(responseChannelsDetails.getDirette().get(Singleton.getSelectedRadioStation()).getGradientColor().get(1).getHex()));
            botRelativeLayout_player_over.setBackgroundColor(Color.parseColor(responseChannelsDetails.getDirette().get(Singleton.getSelectedRadioStation()).getGradientColor().get(1).getHex()));
            title_radio_overview.setText(responseChannelsDetails.getDirette().get(Singleton.getSelectedRadioStation()).getChannel());
        }

        // Scrolls to the program to show, and marks it as playing only if Singleton already
        // reports playback.
        updateTitle(true, false);

        contentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The label is shown while the finger drags and hidden once the list stops;
                // SCROLL_STATE_SETTLING changes nothing, so the label stays during a fling.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (etichetta_prog.getVisibility() == View.VISIBLE) {
                            etichetta_prog.startAnimation(fadeOut);
                            etichetta_prog.setVisibility(View.GONE);
                        }

                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (etichetta_prog.getVisibility() == View.GONE) {
                            etichetta_prog.startAnimation(fadeIn);
                            etichetta_prog.setVisibility(View.VISIBLE);
                        }

                        // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully
                        // on screen, and the check skips the update then. If item 3 is cut off and
                        // item 4 is whole, item 4's date is shown.
                        if (listProgrammi != null && mLayoutManager.findFirstCompletelyVisibleItemPosition() >= 0) {
                            card_tv.setText(listProgrammi.getRadio().get(0).getPalinsesto().get(0).getProgrammi().get(mLayoutManager.findFirstCompletelyVisibleItemPosition()).getDatePublished());
                        }

                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Keeps the date text in step while the list moves, including during a fling when
                // no state change arrives.
                if (listProgrammi != null && mLayoutManager.findFirstCompletelyVisibleItemPosition() >= 0) {
                    card_tv.setText(listProgrammi.getRadio().get(0).getPalinsesto().get(0).getProgrammi().get(mLayoutManager.findFirstCompletelyVisibleItemPosition()).getDatePublished());
                }
            }
        });
    }

    /**
     * Opens PlayerActivity with both the reload and play extras set to false, so it is asked
     * neither to reload nor to start playback; this activity is not finished.
     */
    private void onBack() {
        Intent i = new Intent(PlayerOverviewActivity.this, PlayerActivity.class);
        i.putExtra("it.dorviza.ACTION.RELOAD", false);
        i.putExtra("it.dorviza.ACTION.PLAY", false);

        // check if is lollipop to apply activity transition animation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, more_button and playButton are paired with transition names
            // from resources, so the receiving layout can animate its matching views.
            Bundle transitionBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(PlayerOverviewActivity.this,
                    Pair.create((View) more_button, getString(R.string.activity_image_trans_more)),
                    Pair.create((View) playButton, getString(R.string.activity_image_trans_play))).toBundle();

            startActivity(i, transitionBundle);
        } else {
            startActivity(i);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key uses the same path as the bottom-band gesture instead of just finishing.
        onBack();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Events are not received while stopped, so the icon is brought in line with Singleton's
        // state each time the screen returns.
        if (Singleton.isPlaying()) {
            playButton.setImageDrawable(Singleton.getPauseDrawable(this));
        } else {
            playButton.setImageResource(R.drawable.ico_play_no_circle);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerEventMessage ev) {
        // status 1 = in riproduzione
        if (ev.getStatus() == 1) {
            playButton.setImageDrawable(Singleton.getPauseDrawable(this));
        } else {
            playButton.setImageResource(R.drawable.ico_play_no_circle);
        }

        // forcePlay is true here, so the adapter marker is moved whatever the status is, then the
        // title for the current mode is refreshed without scrolling.
        if (!ChannelUtilImpl.isAodSelected()) {
            updateTitle(false, true);
        } else {
            try {
                updateTitleAOD(false, true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProgressEventMessage ev) {
        // Once progress reaches 100 the live title and marker are recomputed from the schedule,
        // without scrolling or forcing the marker.
        if (ev.getProgress() >= 100) {
            updateTitle(false, false);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NextAODMessage ev) {
        // Refreshes the AOD title and colours without scrolling or forcing the marker; a failure
        // is only logged.
        try {
            updateTitleAOD(false, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration pairs with the unregister in onStop, so the subscriber methods run only
        // while the activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * position indexes the first radio's first-day schedule, the same list behind mAdapter. The
     * program's "date time" string picks the case: inside the playable window it is played, after
     * the live point it gets a reminder toggled, and otherwise nothing changes.
     */
    public void setPlayerCarousel(int position) {
        ResponsePalinsestoCanale responsePalinsestoCanale = Singleton.getInstance().getResponsePalinsestoCanale(Singleton.getSelectedRadioStation(), false);
        if (responsePalinsestoCanale != null) {
            Programma currentProgram = responsePalinsestoCanale.getRadio().get(0).getPalinsesto().get(0).getProgrammi().get(position);

            long millisFromNow = 0;

            // The result decides the action below: under Constant.maxLive the service plays with a
            // seek extra of 1, otherwise it reloads.
            millisFromNow = ChannelUtilImpl.getMillisSeekFromNow(currentProgram.getDatePublished() + " " + currentProgram.getTimePublished(), true);

            if (!ChannelUtilImpl.isDateBeforeStream(currentProgram.getDatePublished() + " " + currentProgram.getTimePublished(), currentProgram.getDurationMills()) &&
                    !ChannelUtilImpl.isDateAfterLive(currentProgram.getDatePublished() + " " + currentProgram.getTimePublished())) {

                // The stored string has the form "ID%date time%durationMillis"; updateTitle and
                // setPlayerCarouselAOD later split on "%" and read the first part as the program
                // ID.
                Singleton.setSelectedInfoProgram(currentProgram.getID() + "%" + currentProgram.getDatePublished() + " " + currentProgram.getTimePublished() + "%" + currentProgram.getDurationMills(), "DIRETTAMODE");

                Intent intent = new Intent(PlayerOverviewActivity.this, PlaybackService.class);
                intent.putExtra("it.dorviza.NAME", currentProgram.getName());
                // Asks the service to reset its seek bar for the new program.
                intent.putExtra("it.dorviza.ACTION.RESETSEEKBAR", true);

                if (millisFromNow < Constant.maxLive) {
                    intent.putExtra("it.dorviza.SEEK", 1L);
                    intent.setAction("it.dorviza.ACTION.PLAY");
                } else {
                    intent.setAction("it.dorviza.ACTION.RELOAD");
                }
                startService(intent);

                title_program.setText(currentProgram.getName());

                // Comunico all'adapter che contiene il program in play
                if (mAdapter != null) {
                    // Moves the adapter's playing marker straight away rather than waiting for a
                    // PlayerEventMessage.
                    mAdapter.updatePlaying(currentProgram.getID());
                }

                Singleton.getInstance().setLive(false);
            }

            ChannelUtilImpl.isDateBeforeStream(currentProgram.getDatePublished() + " " + currentProgram.getTimePublished(), currentProgram.getDurationMills());

            // A program past the live point toggles a reminder: if absent it is added and a
            // snackbar offers undo, if present it is removed without a message. The list is then
            // redrawn to show the new reminder state.
            if (ChannelUtilImpl.isDateAfterLive(currentProgram.getDatePublished() + " " + currentProgram.getTimePublished())) {

                // Reminder
                if (!Singleton.isInReminder(currentProgram.getID())) {

                    // Inserisco in reminder
                    Singleton.addReminder(currentProgram, Singleton.getSelectedRadioStation());

                    Snackbar snackbar = Snackbar.make(findViewById(R.id.linearLayout_player_overview), getString(R.string.reminder_added), Snackbar.LENGTH_SHORT);
                    // Undo removes the reminder just added and redraws the list; currentProgram is
                    // captured by the listener because it is never reassigned.
                    snackbar.setAction(getString(R.string.annulla), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Singleton.deleteReminder(currentProgram);
                            mAdapter.notifyDataSetChanged();
                        }
                    }).setActionTextColor(Color.WHITE);

                    snackbar.show();


                } else {
                    Singleton.deleteReminder(currentProgram);
                }

                mAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Keeps only the first "%" part of the selected-program string and appends the item's uname,
     * so "abc%x%y" becomes "abc%" plus the uname, with an empty mode. The string must not be null
     * here, since split is called on it directly.
     */
    public void setPlayerCarouselAOD(int position) {
        PojoPlaylist responseLanciDetail = Singleton.getInstance().getResponseLanciDetailAOD();
        String inizioPuntatra = Singleton.getSelectedInfoProgram().split("%")[0];

        Singleton.setSelectedInfoProgram(inizioPuntatra + "%" + responseLanciDetail.getPlaylistItem().get(position).getUname(), "");

        // Avviare il player con questo item del palinsesto
        Intent intent = new Intent(this, PlaybackService.class);
        intent.putExtra("it.dorviza.NAME", responseLanciDetail.getPlaylistItem().get(position).getName());
        intent.setAction("it.dorviza.ACTION.PLAY");

        // The service is given the item's audio URL directly, together with its name and the play
        // action.
        intent.putExtra("it.dorviza.URL", responseLanciDetail.getPlaylistItem().get(position).getAudio().getContentUrl());
        startService(intent);

        title_radio_overview.setText(responseLanciDetail.getPlaylistItem().get(position).getChannel());
        title_program.setText(responseLanciDetail.getPlaylistItem().get(position).getName());

        // Colours change only when the channel has known gradient data; the middle layout turns
        // gray and the bands take the second gradient colour.
        ResponseChannelsDetails.Dirette gradient = ChannelUtilImpl.getGradientFromChannel(responseLanciDetail.getPlaylistItem().get(position).getChannel());
        if (gradient != null) {
            linearLayout_player_overview.setBackgroundColor(ContextCompat.getColor(this, R.color.backgroundGray));
            topRelativeLayout_player_over.setBackgroundColor(Color.parseColor(gradient.getGradientColor().get(1).getHex()));
            botRelativeLayout_player_over.setBackgroundColor(Color.parseColor(gradient.getGradientColor().get(1).getHex()));
        }

        // Comunico all'adapter che contiene il program in play
        if (mAdapterAOD != null) {
            mAdapterAOD.updatePlaying(responseLanciDetail.getPlaylistItem().get(position).getUname());
        }

    }

    /**
     * Chooses the program index, sets the title from it, optionally moves the adapter's playing
     * marker and optionally scrolls. scroll asks for the list to move; forcePlay marks the program
     * as playing even when Singleton does not report playback.
     */
    public void updateTitle(boolean scroll, boolean forcePlay) {
        List<Programma> listProgrammi = null;
        int pos = 0;
        boolean playing = false;

        try {
            listProgrammi = Singleton.getInstance().getResponseProgrammiPalinsestoCanale(Singleton.getSelectedRadioStation());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no selected-program string (null or empty) the current live program is used;
        // otherwise the ID in its first "%" part is looked up, falling back to the live program if
        // that throws.
        if (TextUtils.isEmpty(Singleton.getSelectedInfoProgram())) {
            pos = ChannelUtilImpl.getCurrentLive(Singleton.getSelectedRadioStation(), listProgrammi);
        } else {
            try {
                pos = ChannelUtilImpl.getPositionByIDProgram(Singleton.getSelectedInfoProgram().split("%")[0], Singleton.getInstance().getResponseProgrammiPalinsestoCanale(Singleton.getSelectedRadioStation()), Singleton.getSelectedRadioStation());
            } catch (Exception e) {
                e.printStackTrace();

                pos = ChannelUtilImpl.getCurrentLive(Singleton.getSelectedRadioStation(), listProgrammi);
            }

        }

        if (forcePlay || Singleton.isPlaying()) {
            playing = true;
        }

        try {
            title_program.setText(Singleton.getInstance().getResponseProgrammiPalinsestoCanale(Singleton.getSelectedRadioStation()).get(pos).getName());

            // Comunico all'adapter che contiene il program in play
            if (mAdapter != null) {
                if (playing) {
                    mAdapter.updatePlaying(Singleton.getInstance().getResponseProgrammiPalinsestoCanale(Singleton.getSelectedRadioStation()).get(pos).getID());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

            ResponseChannelsDetails responseChannelsDetails = Singleton.getInstance().getResponseChannelsDetails();
            if (responseChannelsDetails != null) {
                title_program.setText("Diretta " + responseChannelsDetails.getDirette().get(Singleton.getSelectedRadioStation()).getChannel());
            } else {
                title_program.setText("");
            }
        }

        if (scroll) {
            // Puts the chosen row 20 pixels from the list's start edge.
            mLayoutManager.scrollToPositionWithOffset(pos, 20);
        }
    }

    /**
     * Unlike setPlayerCarouselAOD, no null check guards the current item or its channel gradient,
     * so any failure goes to the caller; the three callers in this class each catch it.
     */
    private void updateTitleAOD(boolean scroll, boolean forcePlay) throws Exception {
        PojoPlaylist.PojoPlaylistItem currentPlaying;
        boolean playing = false;

        currentPlaying = ChannelUtilImpl.getCurrentPlayingAODPlaylist();

        linearLayout_player_overview.setBackgroundColor(ContextCompat.getColor(this, R.color.backgroundGray));
        topRelativeLayout_player_over.setBackgroundColor(Color.parseColor(ChannelUtilImpl.getGradientFromChannel(currentPlaying.getChannel()).getGradientColor().get(1).getHex()));
        botRelativeLayout_player_over.setBackgroundColor(Color.parseColor(ChannelUtilImpl.getGradientFromChannel(currentPlaying.getChannel()).getGradientColor().get(1).getHex()));
        title_radio_overview.setText(currentPlaying.getChannel());
        title_program.setText(currentPlaying.getName());

        if (forcePlay || Singleton.isPlaying()) {
            playing = true;
        }

        // Comunico all'adapter che contiene il program in play
        if (mAdapterAOD != null) {
            if (playing) {
                mAdapterAOD.updatePlaying(currentPlaying.getUname());
            }
        }

        if (scroll) {
            // The scroll target is found by the current item's uname within the playlist held in
            // Singleton.
            mLayoutManager.scrollToPositionWithOffset(ChannelUtilImpl.getPositionByIDProgramAODPlayList(currentPlaying.getUname(), Singleton.getInstance().getResponseLanciDetailAOD()), 20);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump interceptors act on the views inflated by this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Same blur-then-tooltip flow as the live options button, but for any schedule entry passed in
     * rather than the current one.
     */
    public void openTooltip(Programma programmi) {
        // create the Blur
        BlurBehind.getInstance().execute(this, new OnBlurCompleteListener() {
            @Override
            public void onBlurComplete() {
                try {
                    // Passo oggetto selezionato dal palinsesto alla nuova activity tramite un bundle
                    Intent i = new Intent(PlayerOverviewActivity.this, ToolTipBlurredActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    i.putExtra(Constant.KEY_CONTENT, programmi);
                    i.putExtra(ToolTipBlurredActivity.KEY_TYPE, "DIRETTAMODE");
                    startActivity(i);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
    }

    /**
     * AOD counterpart of openTooltip, sending the given object with the "AODMODE" type.
     */
    public void openTooltipAOD(ResponseLanciDetailAOD lanci) {
        // create the Blur
        BlurBehind.getInstance().execute(this, new OnBlurCompleteListener() {
            @Override
            public void onBlurComplete() {
                try {
                    // Passo oggetto selezionato dal palinsesto alla nuova activity tramite un bundle
                    Intent i = new Intent(PlayerOverviewActivity.this, ToolTipBlurredActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    i.putExtra(Constant.KEY_CONTENT, lanci);
                    i.putExtra(ToolTipBlurredActivity.KEY_TYPE, "AODMODE");
                    startActivity(i);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
    }


    /**
     * Sends the same toggle intent as the play button; the icon is updated later by
     * PlayerEventMessage.
     */
    public void togglePlay() {
        Intent intent = new Intent(PlayerOverviewActivity.this, PlaybackService.class);
        intent.setAction("it.dorviza.ACTION.PLAY_TOGGLE");
        startService(intent);
    }

}
