/*
 * Shows the content of the Blocchi block passed in the fragment arguments in one of two forms: a
 * plain list of channel entries (Lanci), or an alphabetical, sectioned list of programmes
 * (SingleProgram) with a fast-scroll index. setElementsOfRecyclerViewProgrammi picks the source,
 * either embedded data or a RestClient request. Every path ends in one of the two populateAdapter
 * overloads, which replace the RecyclerView adapter and set the fast scroll and the refresh
 * spinner. Programme lists also pass through filterDataset, which narrows them by the channel
 * names in filter, and search, which narrows the filtered or full list by name. The channel filter
 * is chosen in a separate activity started for result with request code 1 and applied in
 * onActivityResult. Views must be bound in onCreateView before onActivityCreated triggers the
 * first load, since every step writes to them.
 */
package it.dorviza.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import it.ericsson.indexfastscroll.IndexFastScrollRecyclerView;
import it.ericsson.indexfastscroll.view.FastScroller;
import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.activity.CanaliFiltriBlurredActivity;
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.adapters.ChannelListAdapter;
import it.dorviza.adapters.ProgrammiListAdapter;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseLanciHome;
import it.dorviza.rest.model.response.ResponseLanciHome.Blocchi;
import it.dorviza.rest.model.response.ResponseLanciHome.Lanci;
import it.dorviza.rest.model.response.ResponseLanciPLR;
import it.dorviza.rest.model.response.ResponseProgrammiElenco;
import it.dorviza.rest.model.response.ResponseProgrammiElenco.SingleProgram;
import it.dorviza.util.ActivityUtils;
import it.dorviza.util.ParseUtils;
import it.dorviza.views.LinearLayoutManagerFixed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecyclerViewProgrammiListFragment extends Fragment {

    @BindView(R.id.contentList)
    IndexFastScrollRecyclerView contentList;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    private ProgrammiListAdapter mAdapter;
    private ChannelListAdapter mChannelAdapter;
    private LinearLayoutManagerFixed mLayoutManager;
    private ArrayList<SingleProgram> mPrograms;
    /**
     * Programmes of mPrograms whose first channel is in filter. It is left empty when no filter is
     * set, and search treats an empty list as a signal to use mPrograms instead.
     */
    ArrayList<SingleProgram> filteredmPrograms = new ArrayList<>();
    @BindView(R.id.textViewProgMore)
    AppCompatTextView textViewProgMore;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;

    /**
     * Set by a pull-to-refresh so the next load skips the centred progress bar, because the swipe
     * spinner is already showing; the load path clears it again.
     */
    private boolean refreshfromSwipeContainer = false;
    /**
     * Channel names chosen in the filter activity. They are sent to that activity as the
     * preselection and replaced by the list it returns; an empty list means every channel is
     * shown.
     */
    private ArrayList<String> filter = new ArrayList<String>();

    /**
     * True while a programme-detail request from showSchedaProgramma is in flight. Further calls
     * are ignored until a callback clears it, so repeated taps start only one request.
     */
    private boolean opening = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recyler_channel_list, container, false);
        ButterKnife.bind(this, v);
        progressBar.setVisibility(View.GONE);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fast scroll and the index rectangle are turned on only for a non-empty programme list
        // with no channel adapter set. They stay off whenever a channel adapter exists or no
        // programmes are loaded, and nothing changes if the list has no FastScroller.
        if (isAdded() && contentList != null) {
            FastScroller fastScroller = contentList.getFastScroller();
            if (fastScroller != null) {
                if(mAdapter != null) {
                    fastScroller.updatePosition(mAdapter);
                }

                if(mChannelAdapter == null) {
                    if(mPrograms != null && !mPrograms.isEmpty()) {
                        contentList.setRectVisibility(true);
                        contentList.setFastScrollEnabled(true);
                    } else {
                        contentList.setRectVisibility(false);
                        contentList.setFastScrollEnabled(false);
                    }
                }else {
                    contentList.setRectVisibility(false);
                    contentList.setFastScrollEnabled(false);
                }
            }
        }
        swipeContainer.setColorSchemeResources(R.color.celestial, R.color.dark_background);

        // The listener is attached again on each resume. A pull marks the refresh first, so the
        // reload that follows does not also show progressBar.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshfromSwipeContainer = true;
                setElementsOfRecyclerViewProgrammi();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (progressBar != null) {
            progressBar.getIndeterminateDrawable()
                    .setColorFilter(
                            ContextCompat.getColor(getActivity(), R.color.steel_gray),
                            PorterDuff.Mode.MULTIPLY);
        }

        Typeface source = null;
        // If the font asset cannot be loaded, the exception is swallowed and the list keeps its
        // default typeface.
        try {
            source = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Karla-Bold.ttf");
        } catch (Exception e) {
        }
        if (source != null) {
            contentList.setTypeface(source);
        }

        textViewProgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current screen is blurred first, and the filter activity starts only once
                // the blur completes, with no transition animation. Request code 1 is what
                // onActivityResult checks before it reads the new filter.
                BlurBehind.getInstance()
                        .execute(getActivity(), new OnBlurCompleteListener() {
                            @Override
                            public void onBlurComplete() {
                                Intent intent = new Intent(getActivity(), CanaliFiltriBlurredActivity.class);
                                intent.putExtra(Constant.FILTER, filter);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivityForResult(intent, 1);
                            }
                        });

            }
        });

        contentList.setNestedScrollingEnabled(false);
        refreshfromSwipeContainer = false;
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        contentList.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManagerFixed(getContext());
        contentList.setLayoutManager(mLayoutManager);

        contentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // pull-to-refresh is only allowed while the list is at its top
                if(mLayoutManager.findFirstVisibleItemPosition() == 0)
                    swipeContainer.setEnabled(true);
                else {
                    // Here item 0 is not the first visible one. With no children the top counts as
                    // 0 and refresh is disabled; only a positive top, meaning a gap above the
                    // first child, enables it.
                    int topChildVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                    swipeContainer.setEnabled(topChildVerticalPosition > 0);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
            }
        });

        // The first load runs here, after the layout manager and scroll listener are in place,
        // because each populateAdapter path sets the adapter on contentList and stops
        // swipeContainer.
        setElementsOfRecyclerViewProgrammi();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // On API 21 and later the click action is announced with the filter label, so screen
            // readers say what activating the text does. Older versions get only the content
            // description.
            ViewCompat.setAccessibilityDelegate(textViewProgMore, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {

                    super.onInitializeAccessibilityNodeInfo(host, info);

                    textViewProgMore.setContentDescription(getResources().getString(R.string.filtra_prog_per_canale));

                    CharSequence text = host.getResources().getText(R.string.filtra_prog_per_canale);
                    info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, text));
                }
            });

        } else {
            textViewProgMore.setContentDescription(getResources().getString(R.string.filtra_prog_per_canale));
        }
    }

    /**
     * Chooses the data source from the KEY_CONTENT block in the arguments. A block with no path
     * ID, or with a non-null Lanci list, goes straight to the channel adapter. A block whose type
     * matches the fixed programme type, ignoring case, gives programmes, either embedded or
     * fetched. Any other block has its Lanci fetched from the path. This is also the swipe-refresh
     * entry point; with no arguments nothing is loaded.
     */
    public void setElementsOfRecyclerViewProgrammi() {

        Bundle args = getArguments();
        if (args != null) {
            int id = args.getInt(Constant.KEY_INDEX);
            Blocchi items =
                    (Blocchi) args.getSerializable(Constant.KEY_CONTENT);

            if (items != null) {

                if (TextUtils.isEmpty(items.getPathID())) {
                    populateAdapter(items.getLanci(),"");
                } else if (items.getType().equalsIgnoreCase("Rai Radio Ricerca Set")) {

                    // Only the fragment with KEY_INDEX 0 shows the channel-filter label.
                    if (id == 0) {
                        textViewProgMore.setVisibility(View.VISIBLE);
                    }
                    // When getLanci2 is set, no request is made. The embedded programs are used.
                    if(items.getLanci2() != null){
                        // Embedded programmes are used in the order they arrive; only the fetched
                        // list below goes through sortProgramsAlph.
                        mPrograms = (ArrayList<SingleProgram>) items.getLanci2().getProgrammi();
                        filterDataset(filter);
                        updateLabelFilters();
                        swipeContainer.setRefreshing(false);
                        refreshfromSwipeContainer = false;
                    } else {
                        // The progress bar is shown only for a load that did not come from a
                        // swipe. After a swipe the spinner is already visible, so the flag is just
                        // cleared.
                        if (!refreshfromSwipeContainer)
                            progressBar.setVisibility(View.VISIBLE);
                        else
                            refreshfromSwipeContainer = false;
                        RestClient.getInstance().performProgrammiElenco(ParseUtils.getFixedUrl(items.getPathID()), new Callback<ResponseProgrammiElenco>() {
                            @Override
                            public void onResponse(Call<ResponseProgrammiElenco> call, Response<ResponseProgrammiElenco> response) {

                                // A null body, as Retrofit gives for an error status, leaves
                                // mPrograms and the adapter unchanged. Both the spinner and the
                                // progress bar are stopped either way.
                                ResponseProgrammiElenco testo = response.body();
                                if (testo != null) {
                                    mPrograms = (ArrayList<SingleProgram>) testo.getProgrammi();
                                    sortProgramsAlph(mPrograms);
                                    filterDataset(filter);
                                    updateLabelFilters();
                                }
                                swipeContainer.setRefreshing(false);
                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFailure(Call<ResponseProgrammiElenco> call, Throwable t) {
                                t.printStackTrace();

                                swipeContainer.setRefreshing(false);
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                    }

                } else if (items.getLanci() != null) {
                    populateAdapter(items.getLanci(),"");
                } else {

                    if (!refreshfromSwipeContainer)
                        progressBar.setVisibility(View.VISIBLE);
                    else
                        refreshfromSwipeContainer = false;

                    RestClient.getInstance().performProgrammiLanci(ParseUtils.getFixedUrl(items.getPathID()), new Callback<ArrayList<Lanci>>() {
                        @Override
                        public void onResponse(final Call<ArrayList<Lanci>> call, final Response<ArrayList<Lanci>> response) {

                            populateAdapter((List<Lanci>) response.body(),"");
                            swipeContainer.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(Call<ArrayList<Lanci>> call, Throwable t) {
                            t.printStackTrace();
                            swipeContainer.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }
            }
            else {
                // With no block in the arguments, both indicators are stopped so a pull-to-refresh
                // does not keep spinning.
                Log.d("ContentValues", "items is null");
                swipeContainer.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Sorts in place, comparing names with accents stripped and case ignored. So "Èstate" and
     * "estate" compare as equal, and "Ópera" sorts among the O's. Sections are cut later from runs
     * of equal index in list order, so this order determines how the headers group.
     */
    private void sortProgramsAlph(ArrayList<SingleProgram> mPrograms) {

        Collections.sort(mPrograms, new Comparator<ResponseProgrammiElenco.SingleProgram>() {
            @Override
            public int compare(ResponseProgrammiElenco.SingleProgram o1, ResponseProgrammiElenco.SingleProgram o2) {

                return StringUtils.stripAccents(o1.getName()).compareToIgnoreCase(StringUtils.stripAccents(o2.getName()));
            }
        });
    }

    /**
     * A programme stays when the first entry of its channel list is one of the selected names;
     * programmes with a null channel list are dropped. filteredmPrograms is rebuilt on each call
     * and mPrograms is never narrowed, so a later filter change starts again from the full list.
     */
    private void filterDataset(ArrayList<String> filter) {
        if(mPrograms == null)
            return;

        if (filter.size() > 0) {
            filteredmPrograms = new ArrayList<>();
            for (int i = 0; i < mPrograms.size(); i++) {
                if(mPrograms.get(i).getChannel() != null) {
                    if (filter.contains(mPrograms.get(i).getChannel().get(0)))
                        filteredmPrograms.add(mPrograms.get(i));
                    }
            }
            populateAdapter(filteredmPrograms,"");
        } else {
            // With an empty filter, the whole list is shown and filteredmPrograms is cleared.
            filteredmPrograms = new ArrayList<>();
            populateAdapter(mPrograms,"");

        }
    }

    /**
     * Keeps the names that contain newText, ignoring case. It searches the channel-filtered list,
     * or mPrograms when that list is empty, so a filter that matched nothing searches everything.
     * Null names never match, while an empty newText matches every named entry. A non-empty
     * newText then makes populateAdapter hide the fast-scroll index.
     */
    public void search(String newText) {
        ArrayList<SingleProgram> programs;
        if (filteredmPrograms.size() > 0)
            programs = filteredmPrograms;
        else programs = mPrograms;
        if (programs == null)
            return;
        ArrayList<ResponseProgrammiElenco.SingleProgram> filteredProgramList = new ArrayList<>();
        for (ResponseProgrammiElenco.SingleProgram program : programs) {
            if(program != null && StringUtils.containsIgnoreCase(program.getName(), newText))
                filteredProgramList.add(program);
        }
        populateAdapter(filteredProgramList,newText);
    }

    /**
     * Joins the selected channels with ", " and then cuts the trailing separator: ["A", "B"] gives
     * "A, B, " and then "A, B". With nothing selected, the label shows the all-channels string.
     * The isAdded guard keeps getResources from being called on a detached fragment.
     */
    public void updateLabelFilters() {
        if (isAdded()) {
            StringBuilder builder = new StringBuilder();
            if (filter.size() > 0) {
                for (int i = 0; i < filter.size(); i++) {
                    builder.append(filter.get(i));
                    builder.append(", ");
                }
                builder = new StringBuilder(builder.substring(0, builder.length() - 2));
            } else {
                builder.append(getResources().getString(R.string.all_channel_full));
            }
            textViewProgMore.setText(builder.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK replaces filter; a cancelled filter screen keeps the
        // previous selection and the current list.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            filter = data.getStringArrayListExtra(Constant.FILTER);
            filterDataset(filter);
            updateLabelFilters();
        }
    }

    /**
     * Same header insertion as the SingleProgram overload below, applied to a list of Lanci.
     */
    private void createSection(List<Lanci> channels) {
        if(channels.get(0).getID() == null)
            return;

        String startString = channels.get(0).getIndex();
        if (startString != null) {
            channels.add(0, new Lanci(startString));
            for (int i = 1; i < channels.size(); i++) {
                String startStringB = channels.get(i).getIndex();
                if (!startString.equalsIgnoreCase(startStringB)) {
                    channels.add(i, new Lanci(startStringB));
                    startString = startStringB;
                }
            }
        }
    }

    /**
     * Inserts a header element, built from the index string, before each run of elements whose
     * indexes are equal ignoring case, changing the given list itself. Example with indexes A, A,
     * B: a header for A goes to position 0, and the loop passes both A entries. At i=3 it finds B,
     * inserts a B header there and continues after it, giving hA, A, A, hB, B. The list must be
     * non-empty, and the method returns at once if its first element has a null ID.
     */
    private void createSection(ArrayList<SingleProgram> channels) {
        if(channels.get(0).getID() == null)
            return;

        String startString = channels.get(0).getIndex();
        if (startString != null) {
            channels.add(0, new SingleProgram(startString));
            for (int i = 1; i < channels.size(); i++) {
                String startStringB = channels.get(i).getIndex();
                if (!startString.equalsIgnoreCase(startStringB)) {
                    channels.add(i, new SingleProgram(startStringB));
                    startString = startStringB;
                }
            }
        }
    }

    /**
     * Lanci version of the grouping below. It builds nothing when element 0 has a null index, and
     * a null index further on starts a new run.
     */
    private List<ArrayList<Lanci>> createSectionedList(List<Lanci> channels) {
        String startString = channels.get(0).getIndex();
        List<ArrayList<Lanci>> sectionedList = new ArrayList<>();
        if (startString != null) {
            ArrayList<Lanci> channelsA = new ArrayList<>();
            for (int i = 1; i < channels.size(); i++) {

                if (channels.get(i).getID() != null) {
                    String startStringB = channels.get(i).getIndex();

                    if (startStringB != null && StringUtils.equalsIgnoreCase(startString, startStringB)) {
                        channelsA.add(channels.get(i));
                        if (i + 1 == channels.size())
                            sectionedList.add(channelsA);
                    } else {
                        sectionedList.add(channelsA);
                        channelsA = new ArrayList<>();
                        channelsA.add(channels.get(i));
                        if (i + 1 == channels.size())
                            sectionedList.add(channelsA);
                        startString = startStringB;
                    }
                }
            }
        }
        return sectionedList;
    }

    /**
     * Groups the elements after element 0 into runs of equal index, ignoring case, and skips every
     * element with a null ID. Example: if element 0 has index A and is followed by A1 and A2
     * (index A) and then B1, the runs are [A1, A2] and [B1]. A change of index appends the current
     * run, so if element 1's index differs from element 0's, an empty run is added first.
     */
    private ArrayList<ArrayList<SingleProgram>> createSectionedList(ArrayList<SingleProgram> channels) {
        String startString = channels.get(0).getIndex();

        ArrayList<ArrayList<SingleProgram>> sectionedList = new ArrayList<>();
        ArrayList<SingleProgram> channelsA = new ArrayList<>();
        for (int i = 1; i < channels.size(); i++) {

            // A run is appended when a different index appears, and the open run at the end of the
            // list.
            if (channels.get(i).getID() != null) {
                String startStringB = channels.get(i).getIndex();

                if (StringUtils.equalsIgnoreCase(startString, startStringB)) {
                    channelsA.add(channels.get(i));
                    if (i + 1 == channels.size())
                        sectionedList.add(channelsA);
                    } else {

                        sectionedList.add(channelsA);
                        channelsA = new ArrayList<>();
                        channelsA.add(channels.get(i));
                        if (i + 1 == channels.size())
                            sectionedList.add(channelsA);
                        startString = startStringB;
                    }
                }

        }
        // Inside the loop the last run is appended only when the final element has an ID. This
        // appends a run left open because the list ends on an element with a null ID.
        if (channels.get(channels.size() - 1).getID() == null && !channelsA.isEmpty()) {
            sectionedList.add(channelsA);
        }
        return sectionedList;
    }

    /**
     * Channel entries go to ChannelListAdapter together with the parent fragment, and the search
     * text is not used. The index and fast scroll are always off here, and setting mChannelAdapter
     * also keeps onResume from turning them on.
     */
    private void populateAdapter(List<ResponseLanciHome.Lanci> channels, String search) {
        mChannelAdapter = new ChannelListAdapter(channels, getParentFragment());
        contentList.setAdapter(mChannelAdapter);
        contentList.setRectVisibility(false);
        contentList.setFastScrollEnabled(false);
        swipeContainer.setRefreshing(false);
    }

    /**
     * Sections the list in place, so headers are inserted into the caller's list, including
     * mPrograms or filteredmPrograms. Both the sections and the list with its headers go to
     * ProgrammiListAdapter. An empty list gets no sections and no index, and a non-empty search
     * text also hides the index.
     */
    private void populateAdapter(ArrayList<SingleProgram> channels,String search) {
        ArrayList<ArrayList<ResponseProgrammiElenco.SingleProgram>> sections;
        boolean noResults = false;
        if(channels.size() > 0) {
            createSection(channels);
            sections = createSectionedList(channels);
        }
        else {
            sections = new ArrayList<>();

            noResults = true;
        }

        // The cast requires the hosting activity to be a MainActivity; any other host throws
        // ClassCastException.
        mAdapter = new ProgrammiListAdapter(sections, channels, (MainActivity) getActivity(),this,search);
        contentList.setAdapter(mAdapter);
        if(noResults || !TextUtils.isEmpty(search)) {
            contentList.setRectVisibility(false);
            contentList.setFastScrollEnabled(false);
        } else {
            contentList.setRectVisibility(true);
            contentList.setFastScrollEnabled(true);
        }

        swipeContainer.setRefreshing(false);
    }

    /**
     * Loads the programme detail from the rewritten URL and passes a 200 response body to the
     * parent fragment, which must be a NewerBaseHomeFragment. Any other status, or a failed call,
     * hides progressView and opens the blurred content-not-available screen instead. progressView
     * may be null.
     */
    public void showSchedaProgramma(String url, ProgressBar progressView) {
        if(!opening) {
            opening = true;

            String finalUrl = ParseUtils.replaceRaiUrlWithBaseUrl(url);

            RestClient.getInstance().performLancioDetailPLR(finalUrl, new Callback<ResponseLanciPLR>() {
                @Override
                public void onResponse(Call<ResponseLanciPLR> call, Response<ResponseLanciPLR> response) {
                    if (response.code() == 200) {

                        if(progressView != null)
                             progressView.setVisibility(View.GONE);

                        ((NewerBaseHomeFragment)getParentFragment()).showSchedaProgramma(response.body());
                    } else {
                        if(progressView != null)
                            progressView.setVisibility(View.GONE);

                        Intent intent = new Intent(getContext(), UserInfoActivity.class);
                        intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.CONTENT_NOT_AVAILABLE);
                        ActivityUtils.startBlurredActivity(getActivity(), intent);
                    }
                    // Cleared only after the response is handled, so the guard covers the whole
                    // handling.
                    opening = false;
                }

                @Override
                public void onFailure(Call<ResponseLanciPLR> call, Throwable t) {
                    opening = false;

                    if(progressView != null)
                        progressView.setVisibility(View.GONE);

                    Intent intent = new Intent(getContext(), UserInfoActivity.class);
                    intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.CONTENT_NOT_AVAILABLE);
                    ActivityUtils.startBlurredActivity(getActivity(), intent);
                }
            });
        }
    }

}
