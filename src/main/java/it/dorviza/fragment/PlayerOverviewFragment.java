/*
 * Drives the player overview panel: a list of either the selected station's live schedule or the
 * current AOD playlist, with a title, a play/pause button, an options button and a floating date
 * label. onViewCreated binds the views and scroll listener; init then rebuilds the list only when
 * Singleton's selected-program string changed or forceRefresh is set, choosing setupViewDiretta or
 * setupViewAOD by ChannelUtilImpl.isAodSelected. EventBus events and PlayerStatusObserver updates
 * refresh the title, icon, highlight and loading state, and several are forwarded to the linked
 * PlayerFragment when that fragment is not on the bus itself. Playback is started by sending
 * action Intents to PlaybackService. setPlayerFragment must be called before events arrive,
 * because most handlers use that fragment directly.
 */
package it.dorviza.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;
import com.google.android.material.snackbar.Snackbar;

import it.ericsson.indexfastscroll.IndexFastScrollRecyclerView;
import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.ToolTipBlurredActivity;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.adapters.PlayerOverviewAODAdapter;
import it.dorviza.adapters.PlayerOverviewAdapter;
import it.dorviza.event.ReminderEvent;
import it.dorviza.model.AdvEventMessage;
import it.dorviza.model.NextAODMessage;
import it.dorviza.model.NextDirettaMessage;
import it.dorviza.model.OraInOndaMessage;
import it.dorviza.model.PalinsestoUpdate;
import it.dorviza.model.PlayerEventMessage;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.observer.PlayerStatusObserver;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseLanciDetailAOD;
import it.dorviza.rest.model.response.ResponseOraInOnda;
import it.dorviza.rest.model.response.ResponsePalinsestoCanale;
import it.dorviza.rest.model.response.common.Programma;
import it.dorviza.service.PlaybackService;
import it.dorviza.util.ActivityUtils;
import it.dorviza.util.AppUtils;
import it.dorviza.util.ChannelUtilImpl;
import it.dorviza.util.GraphicUtils;
import it.dorviza.util.ParseUtils;
import it.dorviza.util.ProgrammaUtils;
import it.dorviza.views.LinearLayoutManagerFixed;
import it.evrinex.model.ConnectivityEventMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements java.util.Observer only to receive the Boolean loading flag pushed by
 * PlayerStatusObserver; all other updates come through EventBus subscriber methods.
 */
public class PlayerOverviewFragment extends Fragment implements Observer {
    /**
     * Live-schedule adapter; it is kept between inits so setupViewDiretta can reuse it and only
     * move the playing highlight when the schedule list is unchanged.
     */
    private PlayerOverviewAdapter mAdapter;
    /**
     * AOD playlist adapter; only one of the two adapters is set on contentList at a time, and
     * setLoadingState picks between them by the current mode.
     */
    private PlayerOverviewAODAdapter mAdapterAOD;
    /**
     * Kept in a field because the scroll listener reads positions from it and updateTitleAOD uses
     * it to scroll with an offset.
     */
    private LinearLayoutManagerFixed mLayoutManager;
    private View view;
    /**
     * Title saved when an ADV starts and restored when it finishes.
     */
    private String oldTitle;
    /**
     * Parses the schedule's date strings in day/month/year form; dtfOutput turns them into day
     * plus the short month name of the default locale for the floating label.
     */
    private final DateTimeFormatter dtfInput = DateTimeFormat.forPattern("dd/MM/yyyy");
    private final DateTimeFormatter dtfOutput = DateTimeFormat.forPattern("dd MMM");
    /**
     * Second gradient stop of the current channel, written by both setup methods and read by the
     * host through getHexColorTopBar; empty until a setup method has run.
     */
    private String hexColorTopBar = "";
    /**
     * Selected-program string of the last rebuild; init compares Singleton's current value against
     * it to decide whether the list must be rebuilt.
     */
    private String playerInfoProgramLoaded = "empty";
    private int playerRadioStationLoaded = -1;
    private IndexFastScrollRecyclerView contentList;
    /**
     * AOD playlist taken from Singleton in setupViewAOD.
     */
    private PojoPlaylist listProgrammi;
    /**
     * Schedule response whose first radio and first palinsesto hold the program list shown in live
     * mode; the scroll listener indexes the same list to find the date of the first visible row.
     */
    private ResponsePalinsestoCanale listProgrammiDiretta;
    private Animation fadeIn;
    private Animation fadeOut;
    private PlayerFragment playerFragment;
    private float y1, y2;
    private boolean firstTime;
    /**
     * Optional listener told at the end of every init call.
     */
    private OnInitCallback initCallback;
    private ProgressBar playerOverviewStreamingLoading;
    /**
     * Set by a PalinsestoUpdate, by reminderChanged or from outside to make the next init rebuild
     * even when the selected program has not changed; init clears it before rebuilding.
     */
    private boolean forceRefresh = false;
    LinearLayout linearLayout_player_overview;
    RelativeLayout botRelativeLayout_player_over;
    AppCompatTextView etichetta;
    ImageButton more_button;
    GifImageView playButton;
    TextView title_program;

    // Shows the date label of the first visible program while the live schedule is dragged
    private RecyclerView.OnScrollListener diretteScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Difference of the completely visible positions; when no row is completely visible
            // both calls return NO_POSITION, so the count is 0 and the label stays hidden. With
            // rows 3 to 7 fully shown the count is 4, and a list of 4 or fewer rows never shows
            // the label.
            int visibleCount = ((LinearLayoutManagerFixed) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition()
                    - ((LinearLayoutManagerFixed) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                // The label is only shown while the user drags a list longer than the visible span
                // and only for the live adapter, since AOD items carry no schedule date.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && visibleCount != 0 && recyclerView.getAdapter().getItemCount() > visibleCount
                        && recyclerView.getAdapter() instanceof PlayerOverviewAdapter) {
                    // Checking GONE first keeps a repeated DRAGGING callback from restarting the
                    // fade-in.
                    if (etichetta.getVisibility() == View.GONE) {
                        etichetta.startAnimation(fadeIn);
                        etichetta.setVisibility(View.VISIBLE);
                    }
                    if (listProgrammiDiretta != null) {
                        try {
                            // Row positions map one to one onto this program list because
                            // setupViewDiretta builds the adapter from the same path; any lookup
                            // failure, such as a -1 position, is swallowed and the label keeps its
                            // previous text.
                            etichetta.setText(getDateString(listProgrammiDiretta.getRadio().get(0).getPalinsesto().get(0).getProgrammi().get(mLayoutManager.findFirstCompletelyVisibleItemPosition()).getDatePublished()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (etichetta.getVisibility() == View.VISIBLE) {
                etichetta.startAnimation(fadeOut);
                etichetta.setVisibility(View.GONE);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Keeps the label text in step with the first visible row during flings and settling,
            // not only at state changes.
            if (listProgrammiDiretta != null) {
                try {
                    etichetta.setText(getDateString(listProgrammiDiretta.getRadio().get(0).getPalinsesto().get(0).getProgrammi().get(mLayoutManager.findFirstCompletelyVisibleItemPosition()).getDatePublished()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public static PlayerOverviewFragment newInstance() {
        return new PlayerOverviewFragment();
    }

    public PlayerOverviewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Syncs the spinner with the current PlayerStatusObserver flag before subscribing, so a load
     * already running shows at once. It touches views, so it must run after onViewCreated.
     * EventBus throws if this object is already registered; busIsregister lets callers check
     * first.
     */
    public void busRegister() {
        setLoadingState(PlayerStatusObserver.getInstance().isLoading());
        PlayerStatusObserver.getInstance().addObserver(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Counterpart of busRegister, called from onStop.
     */
    public void busUnregister() {
        PlayerStatusObserver.getInstance().deleteObserver(this);
        EventBus.getDefault().unregister(this);
    }

    public boolean busIsregister() {
        return EventBus.getDefault().isRegistered(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_player_overview, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentList = (IndexFastScrollRecyclerView) view.findViewById(R.id.overviewContentList);
        linearLayout_player_overview = (LinearLayout) view.findViewById(R.id.linearLayout_player_overview);
        botRelativeLayout_player_over = (RelativeLayout) view.findViewById(R.id.botRelativeLayout_player_over);
        playButton = (GifImageView) view.findViewById(R.id.playOverviewButton);
        title_program = (TextView) view.findViewById(R.id.titleOverviewProgram);
        more_button = (ImageButton) view.findViewById(R.id.overviewOptions);
        etichetta = (AppCompatTextView) view.findViewById(R.id.overviewCardTextview);
        playerOverviewStreamingLoading = (ProgressBar) view.findViewById(R.id.playerOverviewStreamingLoading);
        // The label starts hidden; the scroll listener fades it in only from GONE.
        etichetta.setVisibility(View.GONE);
        fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);

        // java.util.Observable ignores an observer that is already in its list, so the later call
        // in busRegister adds no duplicate.
        PlayerStatusObserver.getInstance().addObserver(this);

        // Returning false leaves every touch to the view's normal handling.
        title_program.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        // Unlike togglePlay, this button does not mark the play as coming from the overview on
        // playerFragment.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Controllo per vedere se è un adv
                if (PlaybackService.isADVPlaying()) return;

                Intent intent = new Intent(getContext(), PlaybackService.class);
                intent.setAction("it.dorviza.ACTION.PLAY_TOGGLE");
                getContext().startService(intent);
            }
        });

        mLayoutManager = new LinearLayoutManagerFixed(getContext());
        contentList.setLayoutManager(mLayoutManager);
        contentList.addOnScrollListener(diretteScrollListener);
        // Rows do not change the list's own size, so RecyclerView can skip re-measuring it on
        // adapter changes.
        contentList.setHasFixedSize(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds only when forced or when the selected-program string differs from the last one
     * loaded; otherwise only the scroll, callback and redraw below run. For example, a
     * PalinsestoUpdate sets forceRefresh, so the schedule is reloaded even though the same program
     * is still selected.
     */
    public void init() {
        if (forceRefresh || !playerInfoProgramLoaded.equals(Singleton.getSelectedInfoProgram())) {
            // Cleared before rebuilding so one request causes exactly one rebuild.
            forceRefresh = false;
            if (Singleton.isPlaying()) {
                playButton.setImageDrawable(Singleton.getPauseDrawable(getContext()));
            } else {
                playButton.setImageResource(R.drawable.ico_play_no_circle);
            }

            //salvo la stringa con le info attuali del programma o dell'aod
            playerInfoProgramLoaded = Singleton.getSelectedInfoProgram();
            // Recorded before the setup call so the next init compares against this selection even
            // if setup fails partway.
            playerRadioStationLoaded = Singleton.getSelectedRadioStation();

            if (!ChannelUtilImpl.isAodSelected()) {
                setupViewDiretta();
            } else {
                setupViewAOD();
            }
        }
        // Runs on every call so the playing row is brought into view after any refresh, whether or
        // not a rebuild happened.
        scrollPlayingToCenter();
        if (initCallback != null)
            initCallback.initCompleted();

        if (contentList != null)
            contentList.invalidate();
    }

    /**
     * AOD mode: hides the fast-scroll index rectangle, wires the options button to the current AOD
     * item, fills the AOD adapter from Singleton's playlist and colours the panel from the
     * playlist's channel.
     */
    private void setupViewAOD() {
        contentList.setRectVisibility(false);
        contentList.getFastScroller().hideRect();
        more_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The blur is computed first and the tooltip activity is started only in its
                // completion callback, with no transition animation; its result returns to the
                // host activity under RC_TOOLTIP.
                BlurBehind.getInstance().execute(getActivity(), new OnBlurCompleteListener() {
                    @Override
                    public void onBlurComplete() {
                        try {
                            PojoPlaylist.PojoPlaylistItem item = ChannelUtilImpl.getCurrentPlayingAODPlaylist();
                            Intent intent = new Intent(getContext(), ToolTipBlurredActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            intent.putExtra(Constant.KEY_CONTENT, item);
                            intent.putExtra(ToolTipBlurredActivity.KEY_TYPE, "AODMODE");
                            getActivity().startActivityForResult(intent, Constant.RC_TOOLTIP);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        listProgrammi = Singleton.getInstance().getResponseLanciDetailAOD();

        // For isYouRadio1 the options button is disabled and the list shows one synthetic item
        // built by createItemYouRadio, copying only channel, name and type from the loaded
        // playlist.
        if (Singleton.getInstance().isYouRadio1()) {

            more_button.setEnabled(false);

            PojoPlaylist youradioPlaylist = new PojoPlaylist();
            youradioPlaylist.setChannel(listProgrammi.getChannel());
            youradioPlaylist.setName(listProgrammi.getName());
            youradioPlaylist.setType(listProgrammi.getType());
            youradioPlaylist.setPlaylistItem(new ArrayList<>());
            youradioPlaylist.getPlaylistItem().add(PojoPlaylist.PojoPlaylistItem.createItemYouRadio(listProgrammi.getType()));

            mAdapterAOD = new PlayerOverviewAODAdapter(youradioPlaylist, getContext(), PlayerOverviewFragment.this);
        } else {
            more_button.setEnabled(true);
            mAdapterAOD = new PlayerOverviewAODAdapter(listProgrammi, getContext(), PlayerOverviewFragment.this);
        }
        contentList.setAdapter(mAdapterAOD);
        // The gradient is only looked up when a playlist is loaded; otherwise the generic colour
        // and a fixed hex value are used below.
        ResponseChannelsDetails.Dirette direttaAndColor = null;
        if (listProgrammi != null) {
            direttaAndColor = ChannelUtilImpl.getGradientFromChannel(listProgrammi.getChannel());
        }

        if (direttaAndColor != null) {
            linearLayout_player_overview.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.backgroundGray));
            // Index 1 of the gradient list is used for both the bottom bar and hexColorTopBar, so
            // the channel must have at least two gradient stops.
            botRelativeLayout_player_over.setBackgroundColor(Color.parseColor((direttaAndColor.getGradientColor()).get(1).getHex()));
            hexColorTopBar = (direttaAndColor.getGradientColor()).get(1).getHex();
        } else {
            linearLayout_player_overview.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.backgroundGray));
            botRelativeLayout_player_over.setBackgroundColor(GraphicUtils.getGenericColor());
            hexColorTopBar = "#004996";
        }

        // updateTitleAOD throws when no current AOD item can be found; the title is then blanked
        // rather than keeping the previous mode's text.
        try {
            updateTitleAOD(true, false);
        } catch (Exception e) {
            title_program.setText("");
            e.printStackTrace();
        }
    }

    /**
     * Live mode: wires the options button to the current program, loads the station schedule into
     * the list and colours the panel from the station's gradient.
     */
    private void setupViewDiretta() {

        more_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Programma programmi = ChannelUtilImpl.getCurrentPlaying();
                    openTooltip(programmi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        listProgrammiDiretta = Singleton.getInstance().getResponsePalinsestoCanale(Singleton.getSelectedRadioStation(), true);
        if (listProgrammiDiretta != null) {
            // A new adapter is built only when none exists, the schedule list is no longer equal
            // to the adapter's dataset, or the list is still showing the AOD adapter; otherwise
            // the existing adapter only moves its playing highlight.
            if (mAdapter == null || mAdapter.getmDataset() == null || !mAdapter.getmDataset().equals(listProgrammiDiretta.getRadio().get(0).getPalinsesto().get(0).getProgrammi()) || contentList.getAdapter() instanceof PlayerOverviewAODAdapter) {

                mAdapter = new PlayerOverviewAdapter(listProgrammiDiretta.getRadio().get(0).getPalinsesto().get(0).getProgrammi(), getContext(), PlayerOverviewFragment.this, getOrainOndaPathID());
                contentList.setAdapter(mAdapter);
            } else {
                // Falls back to an empty id when the current program cannot be resolved.
                String id = "";
                try {
                    id = ChannelUtilImpl.getCurrentPlaying().getID();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mAdapter.updatePlaying(id);
            }

            try {
                ResponseChannelsDetails responseChannelsDetails = Singleton.getInstance().getResponseChannelsDetails();
                if (responseChannelsDetails != null) {
                    // Fast-scroll rectangle takes the station's second gradient stop; a missing
                    // station or stop leaves the previous colour.
                    int color = Color.parseColor((responseChannelsDetails.getDirette().get(Singleton.getSelectedRadioStation()).getGradientColor().get(1).getHex()));
                    contentList.setRectColor(color);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            contentList.setRectVisibility(true);
            contentList.getFastScroller().showRect();
            updateTitle(true, false);
        } else {

            Programma tempDirettaPlaylist = new ResponsePalinsestoCanale().getEmptyObject();
            ResponseChannelsDetails responseChannelsDetails = Singleton.getInstance().getResponseChannelsDetails();
            if (responseChannelsDetails != null) {
                ResponseChannelsDetails.Dirette direttaAndColor = responseChannelsDetails.getDirette().get(Singleton.getSelectedRadioStation());
                contentList.setRectVisibility(false);
                title_program.setText("Diretta di " + responseChannelsDetails.getDirette().get(Singleton.getSelectedRadioStation()).getChannel());
                tempDirettaPlaylist.setName("Diretta di " + direttaAndColor.getChannel());
                tempDirettaPlaylist.setTimePublished("LIVE");
                tempDirettaPlaylist.setID("0");
                List<Programma> tempList = new ArrayList<>();
                tempList.add(tempDirettaPlaylist);
                mAdapter = new PlayerOverviewAdapter(tempList, getContext(), PlayerOverviewFragment.this, getOrainOndaPathID());
                contentList.setAdapter(mAdapter);
                mAdapter.updatePlaying("0");
            }
        }

        //cambia colore all'overview
        ResponseChannelsDetails responseChannelsDetails = Singleton.getInstance().getResponseChannelsDetails();
        if (responseChannelsDetails != null) {
            GradientDrawable gradient = GraphicUtils.getGradient((ArrayList<ResponseChannelsDetails.GradientColor>)
                    responseChannelsDetails.getDirette().get(Singleton.getSelectedRadioStation()).getGradientColor());

            // setBackground exists from API 16; older devices need the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                linearLayout_player_overview.setBackground(gradient);
            } else {
                linearLayout_player_overview.setBackgroundDrawable(gradient);
            }

            botRelativeLayout_player_over.setBackgroundColor(Color.parseColor(responseChannelsDetails.getDirette().get(Singleton.getSelectedRadioStation()).getGradientColor().get(1).getHex()));
            hexColorTopBar = responseChannelsDetails.getDirette().get(Singleton.getSelectedRadioStation()).getGradientColor().get(1).getHex();
        }
    }

    private void onBack() {
        // Pops this fragment's own child back stack.
        getChildFragmentManager().popBackStack();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final PalinsestoUpdate event) {
        // Updates for other stations are ignored by index.
        if (event.getIndex() == Singleton.getSelectedRadioStation()) {
            forceRefresh = true;
            init();
            // PlayerFragment is only driven from here when it is not registered on EventBus
            // itself, so it does not handle the same event twice.
            if (playerFragment != null && !EventBus.getDefault().isRegistered(playerFragment))
                playerFragment.updateCarosel(false, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final PlayerEventMessage message) {
        // Any player status message ends the loading state and clears playFromOverview on
        // PlayerFragment.
        setLoadingState(false);
        playerFragment.setPlayFromOverview(false);
        // Status 1 shows the pause drawable; every other status shows the play icon.
        if (message.getStatus() == 1) {
            playButton.setImageDrawable(Singleton.getPauseDrawable(getContext()));
        } else {
            playButton.setImageResource(R.drawable.ico_play_no_circle);
        }
        if (!ChannelUtilImpl.isAodSelected()) {
            // forceUpdate true moves the playing highlight even when playback has just stopped.
            updateTitle(false, true);
        } else {
            try {
                updateTitleAOD(false, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (playerFragment != null && !EventBus.getDefault().isRegistered(playerFragment)) {
            playerFragment.setLoadingState(false);
            playerFragment.setForceRefresh(true);
            playerFragment.init(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ConnectivityEventMessage message) {
        // Status 0 opens the offline screen unless the no-connection preference is set or either
        // application flag says the offline section was already chosen or shown; any other status
        // is passed to MainActivity with the connection type.
        if (message.getStatus() == 0) {
            //Si apre se è falsa la costante, se non viene settato a true da nessuna azione o dalla stessa activity aperta premendo offline
            if (!RaiRadioApplication.getInstance().getShared().getBoolean(Constant.KEY_NOCONNECTION_CHECK, false)

                    && !RaiRadioApplication.offlineSectionSelectedFromUserInfoActivity

                    && !RaiRadioApplication.offlineSectionPopupOfflineJustVisualized) {
                ActivityUtils.startUserInfoActivityOffline(getActivity(), true);
            }
        } else {
            ((MainActivity) getActivity()).checkConnectivity(message.getConnectionType());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final NextAODMessage message) {
        try {
            // forceUpdate false, so the highlight only moves if playback is running.
            updateTitleAOD(false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final NextDirettaMessage message) {
        // Failed messages are ignored; successful ones refresh the title and reach PlayerFragment
        // only when it is not subscribed itself.
        if (message.isSuccess()) {
            updateTitle(false, false);
            if (!EventBus.getDefault().isRegistered(playerFragment))
                playerFragment.onMessageEvent(message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ReminderEvent message) {
        if (playerFragment != null && !EventBus.getDefault().isRegistered(playerFragment))
            playerFragment.reminderChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final OraInOndaMessage message) {
        // The on-air path list only matters to the live adapter, so nothing happens in AOD mode.
        if (!ChannelUtilImpl.isAodSelected()) {
            if (mAdapter != null)
                mAdapter.updateOraInOnda(getOrainOndaPathID());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final AdvEventMessage message) {
        switch (message.getAdvState()) {
            case STARTED:
                // The title is saved before being replaced so FINISHED can put it back.
                oldTitle = title_program.getText().toString();
                title_program.setText(R.string.advString);
                break;
            case FINISHED:
                title_program.setText(oldTitle);
                break;
        }
    }

    /**
     * Acts on a tap on schedule row position. Programs not after the live point are played: the
     * selection becomes "id%date time%durationMills" in DIRETTAMODE. Programs after it toggle a
     * reminder for a logged-in user, or open a login prompt.
     */
    public void setPlayerCarousel(int position, boolean checkAudio) {
        playerFragment.setPlayFromOverview(true);
        ResponsePalinsestoCanale responsePalinsestoCanale = Singleton.getInstance().getResponsePalinsestoCanale(Singleton.getSelectedRadioStation(), false);

        if (responsePalinsestoCanale != null) {
            Programma p = responsePalinsestoCanale.getRadio().get(0).getPalinsesto().get(0).getProgrammi().get(position);
            if (p != null) {
                // Computed before branching; only the live-stream branch below uses it.
                long millis = ChannelUtilImpl.getMillisSeekFromNow(p.getDatePublished() + " " + p.getTimePublished(), true);
                if (!ChannelUtilImpl.isDateAfterLive(p.getDatePublished() + " " + p.getTimePublished())) {
                    Singleton.setSelectedInfoProgram(p.getID() + "%" + p.getDatePublished() + " " + p.getTimePublished() + "%" + p.getDurationMills(), "DIRETTAMODE");

                    if (checkAudio) {
                        // With checkAudio the program's AOD detail is fetched and played from its
                        // own URL, with the seek bar reset and AOD preparation requested; a null
                        // body or a failed audio check starts nothing.
                        RestClient.getInstance().performLancioDetailAOD(ParseUtils.getFixedUrl(p.getPathID()), new Callback<ResponseLanciDetailAOD>() {
                            @Override
                            public void onResponse(Call<ResponseLanciDetailAOD> call, Response<ResponseLanciDetailAOD> response) {

                                final ResponseLanciDetailAOD rpa = response.body();

                                if (rpa != null) {

                                    if (AppUtils.checkAodAudio(getActivity(), new PojoPlaylist.PojoPlaylistItem(rpa))) {

                                        Intent intent = new Intent(getContext(), PlaybackService.class);
                                        intent.putExtra("it.dorviza.NAME", p.getName());
                                        intent.putExtra("it.dorviza.ACTION.RESETSEEKBAR", true);
                                        intent.putExtra("it.dorviza.ACTION_PREPARE_AOD", true);
                                        intent.putExtra("it.dorviza.URL", rpa.getAudio().getContentUrl());
                                        intent.setAction("it.dorviza.ACTION.PLAY");
                                        getContext().startService(intent);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseLanciDetailAOD> call, Throwable t) {

                            }
                        });
                    } else {
                        ResponseChannelsDetails responseChannelsDetails = Singleton.getInstance().getResponseChannelsDetails();
                        if (responseChannelsDetails != null) {
                            ResponseChannelsDetails.Dirette direttaAndColor = responseChannelsDetails.getDirette().get(Singleton.getSelectedRadioStation());
                            Intent intent = new Intent(getContext(), PlaybackService.class);
                            intent.putExtra("it.dorviza.URL", direttaAndColor.getAudio().getContentUrl());
                            intent.putExtra("it.dorviza.SEND_INIT", true);
                            intent.putExtra("it.dorviza.ACTION.RESETSEEKBAR", true);
                            // Compares millis with the channel's DVR window for this program: with
                            // millis 1,800,000 and a window of 7,200,000 the stream is played with
                            // SEEK 1, while millis of 9,000,000 sends RELOAD instead.
                            if (millis < ProgrammaUtils.getMillisDVRByChannel(p)) {
                                intent.putExtra("it.dorviza.SEEK", (long) 1);
                                intent.setAction("it.dorviza.ACTION.PLAY");
                            } else {
                                intent.setAction("it.dorviza.ACTION.RELOAD");
                            }
                            getContext().startService(intent);
                        }
                    }
                    // Title and highlight change at once, before the service reports back.
                    title_program.setText(p.getName());

                    if (mAdapter != null) {
                        mAdapter.updatePlaying(p.getID());

                    }
                    // Marks the playback as not live, since a schedule row was chosen.
                    Singleton.getInstance().setLive(false);
                } else {
                    if (ChannelUtilImpl.isDateAfterLive(p.getDatePublished() + " " + p.getTimePublished())) {
                        if (RaiRadioApplication.getUserController().isLoggedIn()) {
                            if (!Singleton.isInReminder(p.getID())) {
                                Singleton.addReminder(p, Singleton.getSelectedRadioStation());

                                // The snackbar's undo deletes the reminder just added and redraws
                                // the list so the row's reminder state updates.
                                Snackbar snackbar = Snackbar.make(linearLayout_player_overview, getString(R.string.reminder_added), Snackbar.LENGTH_SHORT);
                                snackbar.setAction(getString(R.string.annulla), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Singleton.deleteReminder(p);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }).setActionTextColor(Color.WHITE);
                                snackbar.show();
                            } else {
                                // Tapping a future program that already has a reminder removes it
                                // without an undo.
                                Singleton.deleteReminder(p);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // Not logged in: a blurred login prompt opens with the reminder
                            // reason, and its result returns under RC_USERINFO_BLURRED.
                            Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                            intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.NEED_LOGIN);
                            intent.putExtra(UserInfoActivity.NEED_LOGIN_TYPE, UserInfoActivity.NeedLoginType.ADD_REMINDER);
                            ActivityUtils.startBlurredActivityForResult(getActivity(), intent, Constant.RC_USERINFO_BLURRED);
                        }
                    }
                }
            }
        }
    }

    /**
     * Plays AOD playlist item position. The first "%" segment of the current selection is kept and
     * the item's uname appended, so "abc%old" becomes "abc%" plus the new uname; a selection
     * without "%" is kept whole. Nothing changes if checkAodAudio rejects the item.
     */
    public void setPlayerCarouselAOD(int position) {
        PojoPlaylist responseLanciDetailAOD = Singleton.getInstance().getResponseLanciDetailAOD();
        if (responseLanciDetailAOD != null) {
            String[] infosel = Singleton.getSelectedInfoProgram().split("%");

            if (AppUtils.checkAodAudio(getActivity(), responseLanciDetailAOD.getPlaylistItem().get(position))) {
                Singleton.setSelectedInfoProgram(infosel[0] + "%" + responseLanciDetailAOD.getPlaylistItem().get(position).getUname(), "");

                Intent intent = new Intent(getContext(), PlaybackService.class);
                intent.putExtra("it.dorviza.NAME", responseLanciDetailAOD.getPlaylistItem().get(position).getName());
                intent.setAction("it.dorviza.ACTION.PLAY");
                intent.putExtra("it.dorviza.URL", responseLanciDetailAOD.getPlaylistItem().get(position).getAudio().getContentUrl());
                getContext().startService(intent);
                title_program.setText(responseLanciDetailAOD.getPlaylistItem().get(position).getName());

                if (mAdapterAOD != null)
                    mAdapterAOD.updatePlaying(responseLanciDetailAOD.getPlaylistItem().get(position).getUname());
            }
        }
    }

    /**
     * Finds the row index of the current program: with an empty selection it asks ChannelUtilImpl
     * for the live one; otherwise the id is the first "%" segment, so "123%date time%3600000"
     * looks up "123", falling back to the live one on error. Any other failure titles the panel
     * "Diretta di" plus the channel, or blank, and highlights "0".
     */
    public void updateTitle(boolean scroll, boolean forceUpdate) {
        try {
            List<Programma> listProgrammi = Singleton.getInstance().getResponseProgrammiPalinsestoCanale(Singleton.getSelectedRadioStation());
            int currentProgram = 0;

            //Fa riferimento all'id del programma attualmente in riproduzione
            if (TextUtils.isEmpty(Singleton.getSelectedInfoProgram())) {
                currentProgram = ChannelUtilImpl.getCurrentLive(Singleton.getSelectedRadioStation(), listProgrammi);
            } else {
                try {
                    //Mette il programma considerato live in questo caso id%data_in%duration
                    String id = Singleton.getSelectedInfoProgram().split("%")[0];
                    currentProgram = ChannelUtilImpl.getPositionByIDProgram(id, Singleton.getInstance().getResponseProgrammiPalinsestoCanale(Singleton.getSelectedRadioStation()), Singleton.getSelectedRadioStation());
                } catch (Exception e) {
                    e.printStackTrace();
                    currentProgram = ChannelUtilImpl.getCurrentLive(Singleton.getSelectedRadioStation(), listProgrammi);
                }
            }

            boolean update = false;
            // The highlight is moved only while playing or when forced, so a paused list keeps its
            // last highlighted row.
            if (forceUpdate || Singleton.isPlaying()) {
                update = true;
            }

            title_program.setText(listProgrammi.get(currentProgram).getName());

            // Both play buttons get the program name prefixed with a playing or paused label for
            // accessibility services.
            if (Singleton.isPlaying()) {
                playButton.setContentDescription(getResources().getString(R.string.in_riproduzione) + listProgrammi.get(currentProgram).getName());
                playerFragment.getPlay_button().setContentDescription(getResources().getString(R.string.in_riproduzione) + listProgrammi.get(currentProgram).getName());
            } else {
                playButton.setContentDescription(getResources().getString(R.string.in_pausa) + listProgrammi.get(currentProgram).getName());
                playerFragment.getPlay_button().setContentDescription(getResources().getString(R.string.in_pausa) + listProgrammi.get(currentProgram).getName());
            }

            if (mAdapter != null && update) {
                if (listProgrammi.get(currentProgram) != null) {
                    mAdapter.updatePlaying(listProgrammi.get(currentProgram).getID());
                } else {
                    mAdapter.updatePlaying("0");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ResponseChannelsDetails responseChannelsDetails = Singleton.getInstance().getResponseChannelsDetails();
            if (responseChannelsDetails != null)
                title_program.setText("Diretta di " + responseChannelsDetails.getDirette().get(Singleton.getSelectedRadioStation()).getChannel());
            else
                title_program.setText("");

            //updatePlaying da "0" x dire che sto suonando la diretta
            if (mAdapter != null)
                mAdapter.updatePlaying("0");
        }
    }

    /**
     * Throws to the caller when no current AOD item is found; every caller catches it.
     */
    private void updateTitleAOD(boolean scroll, boolean forceUpdate) throws Exception {
        PojoPlaylist.PojoPlaylistItem item = ChannelUtilImpl.getCurrentPlayingAODPlaylist();
        title_program.setText(item.getName());

        boolean update = false;

        if (forceUpdate || Singleton.isPlaying()) {
            update = true;
        }

        if (mAdapterAOD != null && update) {
            mAdapterAOD.updatePlaying(item.getUname());
        }

        // Scrolls the current item to 20 pixels below the top of the list.
        if (scroll) {
            mLayoutManager.scrollToPositionWithOffset(ChannelUtilImpl.getPositionByIDProgramAODPlayList(item.getUname(), Singleton.getInstance().getResponseLanciDetailAOD()), 20);
        }
    }

    /**
     * Shows the tooltip for a live program after the screen blur; the DIRETTAMODE type is only
     * added when the program has no audio, so other programs open with no type extra.
     */
    public void openTooltip(Programma programmi) {
        BlurBehind.getInstance().execute(getActivity(), new OnBlurCompleteListener() {
            @Override
            public void onBlurComplete() {
                try {
                    Intent intent = new Intent(getContext(), ToolTipBlurredActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra(Constant.KEY_CHANNEL, Singleton.getSelectedRadioStation());
                    intent.putExtra(Constant.KEY_CONTENT, programmi);
                    if (!programmi.getHasAudio()) {
                        intent.putExtra(ToolTipBlurredActivity.KEY_TYPE, "DIRETTAMODE");
                    }
                    getActivity().startActivityForResult(intent, Constant.RC_TOOLTIP);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same blur-then-tooltip flow as the AOD options button, for a given playlist item.
     */
    public void openTooltipAOD(PojoPlaylist.PojoPlaylistItem responseLanciDetailAOD) {
        BlurBehind.getInstance().execute(getActivity(), new OnBlurCompleteListener() {
            @Override
            public void onBlurComplete() {
                try {
                    Intent intent = new Intent(getContext(), ToolTipBlurredActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra(Constant.KEY_CONTENT, responseLanciDetailAOD);
                    intent.putExtra(ToolTipBlurredActivity.KEY_TYPE, "AODMODE");
                    getActivity().startActivityForResult(intent, Constant.RC_TOOLTIP);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike the play button, this marks the play as started from the overview so PlayerFragment
     * can tell; it does nothing while an ADV plays.
     */
    public void togglePlay() {
        //Controllo per vedere se è un adv
        if (PlaybackService.isADVPlaying()) return;

        playerFragment.setPlayFromOverview(true);
        Intent intent = new Intent(getContext(), PlaybackService.class);
        intent.setAction("it.dorviza.ACTION.PLAY_TOGGLE");
        getContext().startService(intent);
    }

    public String getHexColorTopBar() {
        return hexColorTopBar;
    }

    public void setPlayerFragment(PlayerFragment playerFragment) {
        this.playerFragment = playerFragment;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    /**
     * Returns "" for an empty or null date and for text not in day/month/year form; surrounding
     * spaces are trimmed before parsing.
     */
    private String getDateString(String date) {
        if (TextUtils.isEmpty(date))
            return "";
        LocalDate d = null;
        try {
            d = dtfInput.parseLocalDate(date.trim());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        if (d != null)
            return d.toString(dtfOutput);
        return "";
    }

    /**
     * Only rebuilds when the live adapter exists, since reminders belong to schedule rows.
     */
    public void reminderChanged() {
        if (mAdapter != null) {
            forceRefresh = true;
            init();
        }
    }

    /**
     * Collects the path ID of the current item of every direct in the on-air response, skipping
     * directs with no current item; returns an empty list when no response is loaded.
     */
    private List<String> getOrainOndaPathID() {
        ResponseOraInOnda responseOraInOnda = Singleton.getInstance().getResponseOraInOnda();
        List<String> pathID = new ArrayList<>();
        if (responseOraInOnda != null && responseOraInOnda.getDirette() != null) {
            for (ResponseOraInOnda.Dirette dirette : responseOraInOnda.getDirette()) {
                ResponseOraInOnda.Item item = dirette.getCurrentItem();
                if (item != null) {
                    pathID.add(item.getPathID());
                }
            }
        }
        return pathID;
    }

    public OnInitCallback getInitCallback() {
        return initCallback;
    }

    public void setInitCallback(OnInitCallback initCallback) {
        this.initCallback = initCallback;
    }

    /**
     * When the item's fixed URL is already the selection, playback is only toggled. Otherwise the
     * fetched detail becomes Singleton's AOD playlist, the URL becomes the selection in AODMODE
     * and the first playlist item is played.
     */
    public void playAODFromItem(Programma p) {
        RestClient.getInstance().performLancioDetailAOD(ParseUtils.getFixedUrl(p.getPathID()), new Callback<ResponseLanciDetailAOD>() {
            @Override
            public void onResponse(Call<ResponseLanciDetailAOD> call, Response<ResponseLanciDetailAOD> response) {
                Intent intent = new Intent(getContext(), PlaybackService.class);
                if (Singleton.getSelectedInfoProgram().equals(ParseUtils.getFixedUrl(p.getPathID()))) {
                    intent.setAction("it.dorviza.ACTION.PLAY_TOGGLE");
                } else {
                    final ResponseLanciDetailAOD rpa = response.body();

                    if (rpa != null) {
                        PojoPlaylist pojoPlaylist = new PojoPlaylist(rpa);
                        Singleton.getInstance().setResponseLanciDetailAOD(pojoPlaylist);
                        Singleton.setSelectedInfoProgram(ParseUtils.getFixedUrl(p.getPathID()), "AODMODE");
                        intent.putExtra("it.dorviza.URL", pojoPlaylist.getPlaylistItem().get(0).getAudio().getContentUrl());
                        intent.putExtra("it.dorviza.NAME", pojoPlaylist.getPlaylistItem().get(0).getName());
                        intent.setAction("it.dorviza.ACTION.PLAY");
                    }
                }

                getContext().startService(intent);

                ((MainActivity) getActivity()).updateSticky(false);
            }

            @Override
            public void onFailure(Call<ResponseLanciDetailAOD> call, Throwable t) {

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unsubscribes from both the observer and the bus; busRegister has to be called again
        // before events resume.
        busUnregister();
    }

    /**
     * Only when the drag layout is closed and a schedule is loaded, scrolls to the first row whose
     * ID matches the current program, compared without case; any lookup failure is swallowed.
     */
    private void scrollPlayingToCenter() {
        try {
            if (!playerFragment.getDragLayout().isOpen() && mAdapter != null && mAdapter.getmDataset() != null) {
                String playingID = ChannelUtilImpl.getCurrentPlaying().getID();
                int pos = 0;
                for (Programma p : mAdapter.getmDataset()) {
                    if (p.getID().equalsIgnoreCase(playingID)) {
                        contentList.smoothScrollToPosition(pos);
                        break;
                    }
                    pos++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same search as scrollPlayingToCenter, but for the given id.
     */
    public void scrollIdToCenter(String id) {
        try {
            if (!playerFragment.getDragLayout().isOpen() && mAdapter != null && mAdapter.getmDataset() != null) {
                int pos = 0;
                for (Programma p : mAdapter.getmDataset()) {
                    if (p.getID().equalsIgnoreCase(id)) {
                        contentList.smoothScrollToPosition(pos);
                        break;
                    }
                    pos++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof PlayerStatusObserver) {
            // PlayerStatusObserver passes the loading flag as a Boolean, which is unboxed here.
            setLoadingState((boolean) arg);
        }
    }

    public void setLoadingState(boolean loading) {
        // Only the adapter of the current mode gets the flag.
        if (ChannelUtilImpl.isAodSelected()) {
            if (mAdapterAOD != null) {
                mAdapterAOD.setLoadingState(loading);
            }
        } else {
            if (mAdapter != null) {
                mAdapter.setLoadingState(loading);
            }
        }
        // INVISIBLE rather than GONE keeps the button's space, so the spinner replaces it without
        // shifting the layout.
        if (loading) {
            playerOverviewStreamingLoading.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.INVISIBLE);
        } else {
            playButton.setVisibility(View.VISIBLE);
            playerOverviewStreamingLoading.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Empties both adapters, whichever is currently attached.
     */
    public void resetContenList() {
        if (mAdapter != null)
            mAdapter.removeAllItems();
        if (mAdapterAOD != null)
            mAdapterAOD.removeAllItems();
    }

    /**
     * Implemented by the host to learn that init has finished, whether or not it rebuilt the list.
     */
    public interface OnInitCallback {
        void initCompleted();
    }

}
