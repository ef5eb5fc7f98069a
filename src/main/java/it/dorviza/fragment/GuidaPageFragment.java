/*
 * Shows one radio channel's multi-day schedule as a sectioned, scrollable list and lets the user
 * play, toggle or set reminders on its entries. On activity creation it takes the schedule from
 * the Singleton cache or fetches it over REST, flattens it with createProgramList into
 * mProgramList, groups that flat list by publication date with createSectionedList, and hands both
 * lists to a GuidaPageAdapter. pathIdOnAir, rebuilt by instantiateOraInOnda from the cached on-air
 * response, drives both the adapter's on-air marks and the scroll target chosen by updatePosition.
 * EventBus messages and PlayerStatusObserver callbacks, registered in onStart/onResume and dropped
 * in onPause/onStop, keep the playing item, loading state, reminders and on-air progress current,
 * and a matching PalinsestoUpdate repeats the whole rebuild.
 */
package it.dorviza.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.webtrekk.webtrekksdk.TrackingParameter;

import it.ericsson.indexfastscroll.view.FastScroller;
import it.ericsson.util.TimerUtils;
import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.adapters.GuidaPageAdapter;
import it.dorviza.animation.ListShimmerView;
import it.dorviza.event.ReminderEvent;
import it.dorviza.model.NextDirettaMessage;
import it.dorviza.model.OnAir;
import it.dorviza.model.OraInOndaMessage;
import it.dorviza.model.PalinsestoCanale14;
import it.dorviza.model.PalinsestoUpdate;
import it.dorviza.model.PlayerEventMessage;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.observer.PlayerStatusObserver;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseLanciDetailAOD;
import it.dorviza.rest.model.response.ResponseOraInOnda;
import it.dorviza.rest.model.response.ResponsePalinsesto14Giorni;
import it.dorviza.rest.model.response.ResponsePalinsestoCanale;
import it.dorviza.service.PlaybackService;
import it.dorviza.util.ActivityUtils;
import it.dorviza.util.AppUtils;
import it.dorviza.util.ChannelUtilImpl;
import it.dorviza.util.ParseUtils;
import it.dorviza.util.WebTrekkHelper;
import it.dorviza.views.LinearLayoutManagerFixed;
import it.evrinex.webtrekksdk.WebTrekkFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as a tracker callback for WebTrekkFacade through onTrack and as a java.util.Observer of
 * PlayerStatusObserver through update.
 */
public class GuidaPageFragment extends Fragment implements WebTrekkFacade.CustomTracker, Observer {

    /**
     * Programs grouped by date, one inner list per run of consecutive entries with the same
     * datePublished; stays null until createSectionedList finds an entry with a date.
     */
    private ArrayList<ArrayList<PalinsestoCanale14>> sectionedList;
    /**
     * Channel entries of the schedule response, from the network callback or the Singleton cache
     * for this index; updatePosition uses its emptiness to decide whether the fast-scroll
     * rectangle is shown.
     */
    private ArrayList<ResponsePalinsesto14Giorni.Channel> mPrograms;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.programList)
    ListShimmerView programListRecyclerView;
    @BindView(R.id.card_textview)
    AppCompatTextView card_tv;
    @BindView(R.id.message_tv)
    TextView messageText;
    private GuidaPageAdapter mAdapter;
    /**
     * ID, or AOD playlist uname, of the item treated as playing; passed to mAdapter.updatePlaying
     * after each adapter rebuild and overwritten when the user starts an item.
     */
    private String idProgrammaPlayed;
    private String channelTitle;
    /**
     * Parsed from the second gradient color of this channel's Dirette entry; used for the
     * fast-scroll rectangle and passed to every adapter built here.
     */
    private int channelColor;
    @BindView(R.id.etichetta_prog)
    CardView etichetta;
    /**
     * Position of this channel in the Dirette list; keys the Singleton schedule cache, the REST
     * request and every comparison with the selected radio station.
     */
    private int index;
    /**
     * One entry per channel with a current on-air item and its progress percentage; replaced by a
     * new list on each instantiateOraInOnda call and compared by path ID in searchIndexOnAir.
     */
    private List<OnAir> pathIdOnAir;
    /**
     * Flat list fed to the adapter: for each day a header entry followed by that day's programs.
     * createProgramList only appends, so rebuilds clear or recreate it first.
     */
    private ArrayList<PalinsestoCanale14> mProgramList;
    /**
     * Parses the day strings of the schedule, written as day-month-year separated by dashes.
     */
    private final DateTimeFormatter dtfInput = DateTimeFormat.forPattern("dd-MM-yyyy");
    /**
     * Labels days that are not yesterday, today or tomorrow as day number plus abbreviated month
     * name.
     */
    private final DateTimeFormatter dtfOutput = DateTimeFormat.forPattern("dd MMM");

    /**
     * Kept across onCreateView calls so the existing hierarchy is returned when the inflation
     * branch is skipped.
     */
    private View view;
    /**
     * Stays empty unless the arguments supply a path; isChannelAvailable and the tracking page
     * name depend on it.
     */
    private String channelPath = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {

        // Inflates and binds only without saved state or while the bound views are still null;
        // otherwise the previously inflated view field is returned unchanged. A new instance
        // restored from state still inflates, because programListRecyclerView is null until
        // ButterKnife binds it.
        if (savedInstanceState == null || programListRecyclerView == null) {
            view = inflater.inflate(R.layout.fragment_guida_page, container, false);
            ButterKnife.bind(this, view);
            // The arguments must carry index, title and path; when getArguments() returns null
            // this line throws.
            index = getArguments().getInt(Constant.KEY_INDEX);
            channelTitle = getArguments().getString(Constant.KEY_CHANNEL_TITLE);
            // Requires the Singleton channel details to be loaded, with an entry at index that has
            // at least two gradient colors; the one at position 1 becomes channelColor.
            ResponseChannelsDetails.Dirette direttaPath = Singleton.getInstance().getResponseChannelsDetails().getDirette().get(index);
            channelColor = Color.parseColor((direttaPath.getGradientColor().get(1).getHex()));
            Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Karla-Bold.ttf");
            programListRecyclerView.setTypeface(font);
            channelPath = getArguments().getString(Constant.KEY_CHANNEL_PATH);
            // Fills pathIdOnAir before onActivityCreated builds the first adapter, which receives
            // this list.
            instantiateOraInOnda();
        }
        return view;
    }

    /**
     * Builds pathIdOnAir from the cached on-air response: for each channel with a current item,
     * the absolute time offset between now and its publication date and time is passed, with its
     * parsed duration, to TimerUtils.getProgressPercentage. A null response or a null channel list
     * leaves an empty list. Since the field always gets a new list, an adapter holding the old one
     * only sees the update through updateOraInOnda.
     */
    private void instantiateOraInOnda() {
        ResponseOraInOnda responseOraInOnda = Singleton.getInstance().getResponseOraInOnda();
        pathIdOnAir = new ArrayList<>();
        if (responseOraInOnda != null && responseOraInOnda.getDirette() != null) {
            for (ResponseOraInOnda.Dirette direttaOnAir : responseOraInOnda.getDirette()) {
                ResponseOraInOnda.Item currentItem = direttaOnAir.getCurrentItem();
                if (currentItem != null) {
                    // Date and time are joined with a single space before ChannelUtilImpl parses
                    // them; Math.abs below makes the sign of the returned offset irrelevant.
                    long millisTosum = ChannelUtilImpl.getMillisSeekFromNow(currentItem.getDatePublished() + " " + currentItem.getTimePublished(), false);
                    int progressPercentage = TimerUtils.getProgressPercentage(Math.abs(millisTosum), ChannelUtilImpl.stringToDuration(currentItem.getDuration()));
                    OnAir onAir = new OnAir(currentItem.getPathID(), progressPercentage);
                    pathIdOnAir.add(onAir);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup is skipped only when saved state exists and the adapter is already populated; a
        // null result from mAdapter.getC() forces a rebuild even with saved state.
        if (savedInstanceState == null || mAdapter == null || mAdapter.getC() == null) {
            // Fresh lists each time, so createProgramList does not append to a previous run's
            // entries.
            mPrograms = new ArrayList<>();
            mProgramList = new ArrayList<>();

            LinearLayoutManagerFixed mLayoutManager = new LinearLayoutManagerFixed(getContext());
            programListRecyclerView.setHasFixedSize(true);
            programListRecyclerView.setLayoutManager(mLayoutManager);
            // From KITKAT up the loading state is expressed through setReset(false) on the list
            // view, below KITKAT through the visible progressBar; every completion path below
            // reverses the one that was used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                programListRecyclerView.setReset(false);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                programListRecyclerView.setReset(true);
            }

            // A failure while setting the rectangle color is only printed, so the rest of the
            // setup still runs.
            try {
                programListRecyclerView.setRectColor(channelColor);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Picks the AOD playlist uname when AOD is selected, otherwise the live item ID; any
            // exception leaves idProgrammaPlayed as it was.
            try {
                if (ChannelUtilImpl.isAodSelected())
                    idProgrammaPlayed = ChannelUtilImpl.getCurrentPlayingAODPlaylist().getUname();
                else
                    idProgrammaPlayed = ChannelUtilImpl.getCurrentPlaying().getID();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The cache check goes through getResponsePalinsestoCanale(index, false) while the
            // cached branch reads getResponsePal14Giorni().get(index); a null result triggers the
            // network request.
            if (Singleton.getInstance().getResponsePalinsestoCanale(index, false) == null) {
                RestClient.getInstance().performPalinsesto14Giorni(index, new Callback<ResponsePalinsesto14Giorni>() {
                    @Override
                    public void onResponse(Call<ResponsePalinsesto14Giorni> call, Response<ResponsePalinsesto14Giorni> response) {
                        // The response can arrive after the fragment is detached; isAdded guards
                        // every view access in this callback.
                        if (isAdded()) {
                            ResponsePalinsesto14Giorni responsePalinsesto14Giorni = response.body();
                            // A null body or an empty channel list shows the empty-schedule
                            // message from the config catalog and hides the fast-scroll rectangle;
                            // with a body present, getChannel() must be non-null.
                            if (responsePalinsesto14Giorni != null && responsePalinsesto14Giorni.getChannel().size() != 0) {
                                mPrograms = responsePalinsesto14Giorni.getChannel();
                                // Caches the body for this index so later creations and
                                // PalinsestoUpdate handling reuse it without a new request.
                                Singleton.getInstance().setResponsePal14Giorni(response.body(), index);
                                createProgramList(mPrograms);
                                createSectionedList(mProgramList);

                                mAdapter = new GuidaPageAdapter(sectionedList, mProgramList, (MainActivity) getActivity(), channelTitle, channelColor, pathIdOnAir, GuidaPageFragment.this, index);

                                programListRecyclerView.setAdapter(mAdapter);

                                // When the request completes after onActivityCreated has returned,
                                // the updatePosition(true) call below has already run against an
                                // empty list and found nothing, so this call does the scrolling
                                // for the network path.
                                updatePosition(false);

                                mAdapter.updatePlaying(idProgrammaPlayed);
                                messageText.setVisibility(View.GONE);
                                programListRecyclerView.setRectVisibility(true);
                            } else {
                                messageText.setVisibility(View.VISIBLE);
                                messageText.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getPalinsestiVuoto());
                                programListRecyclerView.setRectVisibility(false);
                            }
                            // Ends the loading state started before the request, with the same
                            // version split as at the start of setup.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                programListRecyclerView.setReset(true);
                            } else {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponsePalinsesto14Giorni> call, Throwable t) {
                        // Shows the empty-schedule message, ends the loading state and hides the
                        // fast-scroll rectangle, since there is nothing to scroll.
                        Log.i("Call Guida Programmi", "Failure");
                        if (isAdded()) {
                            messageText.setVisibility(View.VISIBLE);
                            messageText.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getPalinsestiVuoto());
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                programListRecyclerView.setReset(true);
                            } else {
                                progressBar.setVisibility(View.GONE);
                            }
                            programListRecyclerView.getFastScroller().hideRect();
                        }
                    }
                });
            } else {
                // Cached path: the cached response list must have an entry at index.
                mPrograms = Singleton.getInstance().getResponsePal14Giorni().get(index).getChannel();
                // With cached data the adapter is built synchronously, so the position and on-air
                // steps below work on filled lists.
                if (mPrograms.size() > 0) {
                    createProgramList(mPrograms);
                    createSectionedList(mProgramList);

                    mAdapter = new GuidaPageAdapter(sectionedList, mProgramList, (MainActivity) getActivity(), channelTitle, channelColor, pathIdOnAir, this, index);
                    programListRecyclerView.setAdapter(mAdapter);

                    mAdapter.updatePlaying(idProgrammaPlayed);
                } else {
                    messageText.setVisibility(View.VISIBLE);
                    messageText.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getPalinsestiVuoto());
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    programListRecyclerView.setReset(true);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            // Animated scroll to the on-air or today entry; on the cached path the lists are
            // already filled, while on the network path they may still be empty and then nothing
            // scrolls.
            updatePosition(true);

            if (mAdapter != null) {
                // When another station is selected, the playing highlight is cleared so this
                // channel's entries are not shown as playing.
                if (Singleton.getSelectedRadioStation() != index) {
                    mAdapter.updatePlaying("");
                }
                // Rebuilds pathIdOnAir from the current cache and hands the new list to the
                // adapter, which still holds the one created in onCreateView.
                instantiateOraInOnda();
                mAdapter.updateOraInOnda(pathIdOnAir);
            }

            // Posted so the fast scroller reads the adapter on a later pass of the UI thread; both
            // checks are repeated inside because the fragment can be detached before the runnable
            // runs.
            if (isAdded() && programListRecyclerView != null)
                programListRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded() && programListRecyclerView != null) {
                            FastScroller fastscroller = programListRecyclerView.getFastScroller();

                            if (fastscroller != null && mAdapter != null) {
                                fastscroller.updatePosition(mAdapter);
                            }
                        }
                    }
                });
        }
    }


    /**
     * Writes nothing to outState and does not call super, so a restored instance relies on the
     * null checks in onCreateView and onActivityCreated to decide what to rebuild.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }


    @Override
    public void onResume() {
        super.onResume();
        if (isAdded()) {
            // registerEventBus already registers with EventBus, so the check that follows finds
            // the fragment registered and does nothing more.
            registerEventBus();
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // unRegisterEventBus already unregisters from EventBus, so the check that follows finds
        // nothing left to remove.
        unRegisterEventBus();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Scrolls to the first entry whose path ID is on air, first to two rows above it; with
     * animate, a posted step scrolls to one row above it and shows the fast-scroll rectangle only
     * if mPrograms is non-empty. Example: on-air entry at position 10 gives an immediate scroll to
     * 8, then a posted scroll to 9. If nothing is on air, only the animated variant scrolls, to
     * one row above the first entry labelled 'Oggi'.
     */
    private void updatePosition(boolean animate) {
        if (programListRecyclerView != null) {
            final int absoluteIndexOnAir = searchIndexOnAir();
            if (absoluteIndexOnAir != -1) {
                programListRecyclerView.scrollToPosition(absoluteIndexOnAir - 2);
                if (animate) {
                    programListRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (absoluteIndexOnAir > 0) {
                                programListRecyclerView.scrollToPosition(absoluteIndexOnAir - 1);
                            }
                            programListRecyclerView.setRectVisibility(mPrograms != null && !mPrograms.isEmpty());
                        }
                    });
                }
            } else {
                if (animate) {
                    final int indexToday = searchIndexToday();
                    if (indexToday > 0) {
                        programListRecyclerView.scrollToPosition(indexToday - 1);
                    }
                }
            }
        }
    }

    /**
     * Groups consecutive entries with an equal dd/MM/yyyy date into inner lists. Leading entries
     * without a date are skipped, and later undated entries are passed over without closing the
     * current section, so when the very last entry has no date the final section is not added.
     * Example: dates A, A, B give [[A, A], [B]]; the B element closes [A, A] and, being last, also
     * adds [B].
     */
    private void createSectionedList(ArrayList<PalinsestoCanale14> programList) {
        DateTimeFormatter fmt = DateTimeFormat.forPattern("dd/MM/yyyy");

        // Empty input returns before sectionedList is reassigned, so it keeps its previous value,
        // which is null on first use.
        if (programList.size() == 0)
            return;

        int i = 0;
        while (i < programList.size() && programList.get(i).getDatePublished() == null) i++;

        DateTime dataPivot;
        if (programList.get(i).getDatePublished() != null) {
            dataPivot = fmt.parseDateTime(programList.get(i).getDatePublished());

            sectionedList = new ArrayList<>();
            ArrayList<PalinsestoCanale14> innerList = new ArrayList<>();

            for (; i < programList.size(); i++) {
                if (programList.get(i).getDatePublished() != null) {
                    DateTime dataCurrent = fmt.parseDateTime(programList.get(i).getDatePublished());
                    if (dataPivot.equals(dataCurrent)) {//controllo dei giorni
                        innerList.add(programList.get(i));
                        // A section is added to sectionedList when its date changes or when the
                        // last element is reached.
                        if (i + 1 == programList.size())
                            sectionedList.add(innerList);
                        continue;
                    } else {
                        sectionedList.add(innerList);
                        innerList = new ArrayList<>();
                        innerList.add(programList.get(i));
                        dataPivot = dataCurrent;
                        if (i + 1 == programList.size())
                            sectionedList.add(innerList);
                    }
                }
            }
        }

        Log.e("", "createSectionedList: ");
    }


    /**
     * Flattens each channel entry's first palinsesto into mProgramList: before that day's first
     * program it appends a header entry built from the day string and its label, then one
     * PalinsestoCanale14 per program copying the program's fields. Entries with a null or empty
     * palinsesto, and days with no programs, add nothing, not even a header. Only get(0) of each
     * palinsesto is read.
     */
    private void createProgramList(ArrayList<ResponsePalinsesto14Giorni.Channel> data) {

        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                List<ResponsePalinsestoCanale.Palinsesto> palinsesto = data.get(i).getPalinsesto();
                if (palinsesto != null && palinsesto.isEmpty() == false) {
                    boolean firstItem = false;
                    // firstItem ensures the header is added once per channel entry, right before
                    // its first program.
                    for (int j = 0; j < palinsesto.get(0).getProgrammi().size(); j++) {
                        if (firstItem == false) {
                            mProgramList.add(new PalinsestoCanale14(data.get(i).getPalinsesto().get(0).getGiorno(), getDateString(data.get(i).getPalinsesto().get(0).getGiorno())));
                            firstItem = true;
                        }
                        PalinsestoCanale14 palinsestoCanale = new PalinsestoCanale14(data.get(i).getPalinsesto().get(0).getGiorno(),
                                data.get(i).getPalinsesto().get(0).getUniquename(),
                                data.get(i).getPalinsesto().get(0).getProgrammi().get(j).getDatePublished(),
                                data.get(i).getPalinsesto().get(0).getProgrammi().get(j).getTimePublished(),
                                data.get(i).getPalinsesto().get(0).getProgrammi().get(j).getDuration(),
                                data.get(i).getPalinsesto().get(0).getProgrammi().get(j).getDurationMills(),
                                data.get(i).getPalinsesto().get(0).getProgrammi().get(j).getHasAudio(),
                                data.get(i).getPalinsesto().get(0).getProgrammi().get(j).getHasVideo(),
                                data.get(i).getPalinsesto().get(0).getProgrammi().get(j).getIsPartOf(),
                                data.get(i).getPalinsesto().get(0).getProgrammi().get(j).getImages(),
                                data.get(i).getPalinsesto().get(0).getProgrammi().get(j).getID(),
                                data.get(i).getPalinsesto().get(0).getProgrammi().get(j).getPathID(),
                                data.get(i).getPalinsesto().get(0).getProgrammi().get(j).getName(),
                                data.get(i).getPalinsesto().get(0).getProgrammi().get(j).getDescription(),
                                data.get(i).getPalinsesto().get(0).getProgrammi().get(j).getType(),
                                data.get(i).getPalinsesto().get(0).getProgrammi().get(j).getWebLink());
                        // The day label doubles as the entry's index; searchIndexToday compares it
                        // with the literal 'Oggi', so a match needs R.string.today to resolve to
                        // that text.
                        palinsestoCanale.setIndex(getDateString(palinsestoCanale.getGiorno()));
                        mProgramList.add(palinsestoCanale);
                    }
                }
            }
        }
    }

    /**
     * Turns a day string into a label: today, tomorrow or yesterday from string resources,
     * otherwise day and abbreviated month via dtfOutput. Empty or unparsable input, or a missing
     * context in the three relative cases, yields an empty string. new LocalDate() is the current
     * date in the default time zone.
     */
    private String getDateString(String giorno) {
        String dateString = "";
        if (!TextUtils.isEmpty(giorno)) {
            LocalDate localDate = null;
            try {
                // trim() tolerates surrounding spaces; a parse failure is printed and leaves
                // localDate null.
                localDate = dtfInput.parseLocalDate(giorno.trim());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            if (localDate != null) {
                Context context = getContext();
                if (localDate.equals(new LocalDate())) {
                    dateString = context != null ? context.getString(R.string.today) : dateString;
                } else if (localDate.equals(new LocalDate().plusDays(1))) {
                    dateString = context != null ? context.getString(R.string.tomorrow) : dateString;
                } else if (localDate.equals(new LocalDate().minusDays(1))) {
                    dateString = context != null ? context.getString(R.string.yesterday) : dateString;
                } else {
                    dateString = localDate.toString(dtfOutput);
                }
            }
        }
        return dateString;
    }

    /**
     * Returns the position of the first mProgramList entry whose path ID equals, ignoring case,
     * any on-air path ID, or -1. Empty path IDs on either side never match. The scan checks every
     * on-air item for each entry until the first hit.
     */
    private int searchIndexOnAir() {
        int result = -1;
        for (int i = 0; i < mProgramList.size(); i++) {
            for (OnAir item : pathIdOnAir) {
                if (!TextUtils.isEmpty(item.getPathId()) && !TextUtils.isEmpty(mProgramList.get(i).getPathID()) && mProgramList.get(i).getPathID().equalsIgnoreCase(item.getPathId())) {
                    result = i;
                    break;
                }
            }
            // The inner break leaves only the on-air loop; this break stops the outer scan at the
            // first match.
            if (result != -1) break;
        }

        return result;
    }

    /**
     * Returns the position of the first entry whose index label equals 'Oggi' ignoring case, or -1
     * when no entry carries that label.
     */
    private int searchIndexToday() {
        int result = -1;
        for (int i = 0; i < mProgramList.size(); i++) {
            if (mProgramList.get(i).getIndex().equalsIgnoreCase("Oggi")) {
                result = i;
                break;
            }
        }
        return result;
    }


    @Override
    public void update(Observable o, Object arg) {
        // Only PlayerStatusObserver notifications are handled, and their argument is cast to a
        // boolean loading flag; any other argument type makes the cast throw.
        if (o instanceof PlayerStatusObserver) {
            setLoadingState((boolean) arg);
        }
    }

    public void unRegisterEventBus() {
        // Stops both player-status observation and EventBus delivery; paired with registerEventBus
        // in onPause and onResume.
        PlayerStatusObserver.getInstance().deleteObserver(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void registerEventBus() {
        // Pushes the current loading state before subscribing, so the adapter already shows it
        // before any change notification arrives.
        setLoadingState(PlayerStatusObserver.getInstance().isLoading());
        PlayerStatusObserver.getInstance().addObserver(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void setLoadingState(boolean isLoading) {
        // Does nothing until an adapter exists.
        if (mAdapter != null)
            mAdapter.setLoadingState(isLoading);
    }

    /*feature PLAY*/
    public void playFromItem(final PalinsestoCanale14 item, final ProgressBar progressBar) {
        // progressBar is the spinner passed in by the caller; each branch below hides it, right
        // away or after the request.
        progressBar.setVisibility(View.VISIBLE);
        // Recorded before any playback so later adapter rebuilds highlight this entry.
        idProgrammaPlayed = item.getID();
        Intent i = new Intent(getContext(), PlaybackService.class);
        String currentPlayingID = "";
        try {
            currentPlayingID = ChannelUtilImpl.getCurrentPlaying().getID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Double negation: the toggle branch runs only when currentPlayingID equals the item ID
        // ignoring case, this index is the selected station and AOD is not selected. If
        // getCurrentPlaying threw, currentPlayingID stays empty and the play branch is taken
        // unless the item ID is also empty.
        if (!(!currentPlayingID.equalsIgnoreCase(item.getID()) || Singleton.getSelectedRadioStation() != index)
                && !ChannelUtilImpl.isAodSelected()) {
            i.setAction("it.dorviza.ACTION.PLAY_TOGGLE");
            getContext().startService(i);
            progressBar.setVisibility(View.GONE);
        } else {
            ArrayList<ResponseChannelsDetails.Dirette> podcasts = Singleton.getInstance().getResponseChannelsDetails().getDirette();
            ResponseChannelsDetails.Dirette direttaView = podcasts.get(index);
            // Computed before the branch; only the branch without on-demand audio sends it as the
            // seek position.
            long seekPosition = ChannelUtilImpl.getMillisStartPosition(item.getDatePublished() + " " + item.getTimePublished(), PlaybackService.getMediaPlayer());
            // Coming from AOD or from another station, the live URL and the second gradient color
            // go into the intent.
            if (ChannelUtilImpl.isAodSelected() || index != Singleton.getSelectedRadioStation()) {
                i.putExtra("it.dorviza.URL", direttaView.getAudio().getContentUrl());
                i.putExtra("it.dorviza.COLOR", direttaView.getGradientColor().get(1).getHex());
            }
            // Entries with audio are resolved through a detail request; its callback builds a
            // fresh intent with the detail's content URL and the AOD-prepare flag.
            if (item.getHasAudio()) {
                RestClient.getInstance().performLancioDetailAOD(ParseUtils.getFixedUrl(item.getPathID()),
                        new Callback<ResponseLanciDetailAOD>() {
                            @Override
                            public void onResponse(Call<ResponseLanciDetailAOD> call, Response<ResponseLanciDetailAOD> response) {
                                ResponseLanciDetailAOD lanciDetailAOD = response.body();
                                // A null body only hides the spinner; playback starts only when
                                // AppUtils.checkAodAudio accepts the playlist item.
                                progressBar.setVisibility(View.GONE);
                                if (lanciDetailAOD != null) {
                                    PojoPlaylist.PojoPlaylistItem playlist = new PojoPlaylist.PojoPlaylistItem(lanciDetailAOD);
                                    if (AppUtils.checkAodAudio(getActivity(), playlist)) {
                                        progressBar.setVisibility(View.GONE);
                                        Intent i = new Intent(getContext(), PlaybackService.class);
                                        i.putExtra("it.dorviza.NAME", item.getName());
                                        i.putExtra("it.dorviza.ACTION.RESETSEEKBAR", true);
                                        i.putExtra("it.dorviza.ACTION_PREPARE_AOD", true);
                                        i.putExtra("it.dorviza.URL", lanciDetailAOD.getAudio().getContentUrl());
                                        i.setAction("it.dorviza.ACTION.PLAY");
                                        getContext().startService(i);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseLanciDetailAOD> call, Throwable t) {
                                progressBar.setVisibility(View.GONE);
                            }
                        });
            } else {
                // Without on-demand audio, the channel's live stream is played with the seek
                // computed above, plus SEND_INIT and RESETSEEKBAR.
                progressBar.setVisibility(View.GONE);
                i.putExtra("it.dorviza.URL", direttaView.getAudio().getContentUrl());
                i.putExtra("it.dorviza.NAME", item.getName());
                i.putExtra("it.dorviza.ACTION.RESETSEEKBAR", true);
                i.putExtra("it.dorviza.SEND_INIT", true);
                i.setAction("it.dorviza.ACTION.PLAY");
                i.putExtra("it.dorviza.SEEK", seekPosition);
                getContext().startService(i);
            }
            // Runs in both sub-branches; for audio entries it does not wait for the detail
            // callback, so Singleton marks this station and entry as selected, in non-live mode,
            // before the response arrives.
            Singleton.getInstance().setSelectedRadioStation(index);
            Singleton.getInstance().setSelectedRadioChannel(podcasts.get(index).getChannel());
            Singleton.getInstance().setLive(false);
            // Selected program key is ID, '%', date and time separated by a space, '%', duration
            // in milliseconds, stored with the DIRETTAMODE tag.
            Singleton.setSelectedInfoProgram(item.getID() + "%" + item.getDatePublished() + " " + item.getTimePublished() + "%" + item.getDurationMills(), "DIRETTAMODE");
            ((MainActivity) getActivity()).updateSticky(false);
            mAdapter.updatePlaying(item.getID());
        }

    }

    /**
     * Fetches the on-demand detail for the entry's path. When the fixed path already equals the
     * selected program key it sends PLAY_TOGGLE; otherwise it stores the playlist in Singleton,
     * marks the path as selected in AODMODE and plays the first playlist item. A null body, or an
     * empty playlist in the play case, returns without starting the service, and request failures
     * are ignored.
     */
    public void playAODFromItem(final PalinsestoCanale14 item) {
        // Set before the request, so later adapter rebuilds highlight this entry even if the
        // request fails.
        idProgrammaPlayed = item.getID();
        RestClient.getInstance().performLancioDetailAOD(ParseUtils.getFixedUrl(item.getPathID()),
                new Callback<ResponseLanciDetailAOD>() {
                    @Override
                    public void onResponse(Call<ResponseLanciDetailAOD> call, Response<ResponseLanciDetailAOD> response) {
                        if (response.body() == null) return;
                        PojoPlaylist playlist = new PojoPlaylist(response.body());
                        Intent i = new Intent(getContext(), PlaybackService.class);
                        // Compares with the key that the else branch writes, so a second tap on
                        // the same entry toggles rather than restarts.
                        if ((Singleton.getSelectedInfoProgram().equals(ParseUtils.getFixedUrl(item.getPathID()))) == true) {
                            i.setAction("it.dorviza.ACTION.PLAY_TOGGLE");
                        } else {
                            if (playlist.getPlaylistItem() == null || playlist.getPlaylistItem().isEmpty()) return;
                            Singleton.getInstance().setResponseLanciDetailAOD(playlist);
                            Singleton.setSelectedInfoProgram(ParseUtils.getFixedUrl(item.getPathID()), "AODMODE");
                            i.putExtra("it.dorviza.URL", playlist.getPlaylistItem().get(0).getAudio().getContentUrl());
                            i.putExtra("it.dorviza.NAME", playlist.getPlaylistItem().get(0).getName());
                            i.setAction("it.dorviza.ACTION.PLAY");
                        }
                        getContext().startService(i);
                        ((MainActivity) getActivity()).updateSticky(false);
                    }

                    @Override
                    public void onFailure(Call<ResponseLanciDetailAOD> call, Throwable t) {
                    }
                });

    }


    @Override
    public void onStart() {
        super.onStart();
        // Overlaps with the registration in onResume; EventBus throws when a subscriber registers
        // twice, and the isRegistered check prevents that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Overlaps with the unregistration in onPause; the isRegistered check skips the call when
        // the fragment is already unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /*aggiorno la grafica*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final NextDirettaMessage message) {
        // Re-reads the current live item and highlights it; an exception from getCurrentPlaying is
        // printed and skips the update.
        if (mAdapter != null) {
            try {
                mAdapter.updatePlaying(ChannelUtilImpl.getCurrentPlaying().getID());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PalinsestoUpdate palinsestoUpdate) {
        // Rebuilds only for this channel's index and only while AOD is not selected, using the
        // schedule already in Singleton; both lists are cleared first because createProgramList
        // appends and createSectionedList may keep the old sections.
        if (palinsestoUpdate.getIndex() == index && ChannelUtilImpl.isAodSelected() == false) {
            mProgramList.clear();
            if (sectionedList != null) sectionedList.clear();
            mPrograms = Singleton.getInstance().getResponsePal14Giorni().get(index).getChannel();
            if (mPrograms.size() > 0) {
                messageText.setVisibility(View.GONE);
                createProgramList(mPrograms);
                createSectionedList(mProgramList);

                // A new adapter replaces the old one and gets the current pathIdOnAir, which is
                // refreshed again below.
                mAdapter = new GuidaPageAdapter(sectionedList, mProgramList, (MainActivity) getActivity(), channelTitle, channelColor, pathIdOnAir, this, index);
                programListRecyclerView.setAdapter(mAdapter);

                mAdapter.updatePlaying(idProgrammaPlayed);
            } else {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getPalinsestiVuoto());
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                programListRecyclerView.setReset(true);
            } else {
                progressBar.setVisibility(View.GONE);
            }
            // Unlike the network path in onActivityCreated, the lists are filled here, so the
            // animated scroll can find the on-air or today entry.
            updatePosition(true);

            if (mAdapter != null) {
                if (Singleton.getSelectedRadioStation() != index) {
                    mAdapter.updatePlaying("");
                }
                instantiateOraInOnda();
                mAdapter.updateOraInOnda(pathIdOnAir);
            }

            if (isAdded() && programListRecyclerView != null)
                programListRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded() && programListRecyclerView != null) {
                            FastScroller fastscroller = programListRecyclerView.getFastScroller();
                            if (fastscroller != null && mAdapter != null) {
                                fastscroller.updatePosition(mAdapter);
                            }
                        }
                    }
                });
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final PlayerEventMessage message) {
        // Same highlight refresh as for NextDirettaMessage, followed by a full redraw through the
        // list's adapter, which is mAdapter once one has been set.
        if (mAdapter != null) {
            try {
                mAdapter.updatePlaying(ChannelUtilImpl.getCurrentPlaying().getID());
            } catch (Exception e) {
                e.printStackTrace();
            }
            programListRecyclerView.getAdapter().notifyDataSetChanged();
            return;
        }
    }

    /*feature reminder*/

    public void addReminder(final PalinsestoCanale14 item, final ProgressBar progressBar) {

        // Logged-in users toggle the reminder for this entry: adding shows a snackbar whose undo
        // action deletes it again, while an existing reminder is deleted silently. Other users are
        // sent to the blurred login screen, asking for login to add reminders. Either way the
        // spinner is hidden after 100 ms.
        progressBar.setVisibility(View.VISIBLE);
        if (RaiRadioApplication.getUserController().isLoggedIn()) {
            if (!Singleton.isInReminder(item.getID())) {
                Singleton.addReminder(item, index);
                final Snackbar snackbar = Snackbar.make(programListRecyclerView, getString(R.string.reminder_added), Snackbar.LENGTH_SHORT);
                snackbar.setAction(getString(R.string.annulla), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Singleton.deleteReminder(item);
                        mAdapter.notifyDataSetChanged();
                    }
                }).setActionTextColor(Color.WHITE);
                snackbar.show();
            } else {
                Singleton.deleteReminder(item);
            }

            // Redraws the rows so reminder state from Singleton shows after either an add or a
            // delete.
            mAdapter.notifyDataSetChanged();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                }
            }, 100);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                }
            }, 100);
            Intent intent = new Intent(getActivity(), UserInfoActivity.class);
            intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.NEED_LOGIN);
            intent.putExtra(UserInfoActivity.NEED_LOGIN_TYPE, UserInfoActivity.NeedLoginType.ADD_REMINDER);
            ActivityUtils.startBlurredActivityForResult(getActivity(), intent, Constant.RC_USERINFO_BLURRED);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReminderEvent reminderEvent) {
        // The event can arrive before any adapter is set, hence the check; the list view itself
        // must already be bound.
        if (programListRecyclerView.getAdapter() != null)
            programListRecyclerView.getAdapter().notifyDataSetChanged();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OraInOndaMessage oraInOndaMessage) {
        // Only while AOD is not selected; when getCurrentLiveFromOraInOnda(index) returns null or
        // no adapter exists, the on-air marks are left unchanged.
        if (ChannelUtilImpl.isAodSelected() == false) {
            if (ChannelUtilImpl.getCurrentLiveFromOraInOnda(index) != null && mAdapter != null) {
                instantiateOraInOnda();
                mAdapter.updateOraInOnda(pathIdOnAir);
            }
        }
    }

    public void setChannelTitle(String channelName) {
        // Only updates the field; adapters already built keep the title reference they received.
        channelTitle = channelName;
    }

    @Override
    public void onTrack(TrackingParameter trackingParameter) {
        // Page name is channelPath followed by '/palinsesto/'; with an empty channelPath only the
        // suffix remains. Of setData's many parameters, only the channelPath slot is filled.
        WebTrekkHelper.generateStandardData(trackingParameter, ParseUtils.getWebTrackPage(channelPath + "/palinsesto/", false, false), false);
        WebTrekkHelper.setData(trackingParameter, null, null, null, null,
                null, null, null, null, null,
                null, null, null, null, null,
                null, null, null, null, null,
                null, null, null,
                null, null, null, null, channelPath, null);
    }

    public boolean isChannelAvailable() {
        // True once onCreateView has read a non-empty channel path from the arguments.
        return !TextUtils.isEmpty(channelPath);
    }
}
