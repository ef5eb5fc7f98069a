/*
 * Lists the full A to Z program catalog for a survey, so the user can pick programs; entries
 * matching the activity's followed list start out checked. update fetches the catalog through
 * RestClient, sorts and filters it through a ProgrammiFragmentSurvey, stores the sorted list in
 * the Singleton, matches it against SurveyActivity's followed programs, and then builds the list
 * with populateAdapter. populateAdapter and its helpers insert letter headers, group the entries
 * into sections, prepend a search row and attach a new ProgrammiElencoAdapterSurvey. The selection
 * is carried over from SurveyActivity or from the previous adapter. A failed request shows an
 * error message that retries when tapped.
 */
package it.dorviza.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ericsson.indexfastscroll.IndexFastScrollRecyclerView;
import it.ericsson.indexfastscroll.view.FastScroller;
import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.activity.SurveyActivity;
import it.dorviza.adapters.ProgrammiElencoAdapterSurvey;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseProgrammiElenco;
import it.dorviza.rest.model.response.ResponseSeguiti;
import it.dorviza.util.ParseUtils;
import it.dorviza.views.LinearLayoutManagerFixed;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProgrammiPageFragmentSurvey extends Fragment {

    /**
     * Replaced by a freshly constructed instance on every update; sorting, filtering, search and
     * the adapter all use whichever instance the latest update stored.
     */
    private ProgrammiFragmentSurvey parent;

    @BindView(R.id.programList)
    IndexFastScrollRecyclerView programListRecyclerView;

    private ProgrammiElencoAdapterSurvey adapter;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.message_tv)
    TextView message_tv;

    private LinearLayoutManagerFixed mLayoutManager;

    private int channelColor;

    private View view;

    private ArrayList<ResponseProgrammiElenco.SingleProgram> programs;

    /**
     * Host activity cast in onCreateView; it supplies the followed programs and holds the checked
     * list that each adapter rebuild reads.
     */
    private SurveyActivity surveyActivity;

    /**
     * Set to -1 in onCreateView and not changed here, so filtering is always requested for index
     * -1.
     */
    private int index;

    public ProgrammiPageFragmentSurvey() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        surveyActivity = (SurveyActivity) getActivity();

        if (savedInstanceState == null || programListRecyclerView == null) {
            view = inflater.inflate(R.layout.fragment_programmi_survey, container, false);

            ButterKnife.bind(this, view);
            index = -1;

            // With index fixed at -1, this always takes the else branch and uses the blue
            // resource.
            if (index >= 0) {
                channelColor = Color.parseColor(Singleton.getInstance().getResponseChannelsDetails().getDirette().get(index).getGradientColor().get(1).getHex());
            } else {
                channelColor = ContextCompat.getColor(getActivity(), R.color.blue);
            }

            // Font loading is not guarded here, so an asset failure propagates out of
            // onCreateView.
            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Karla-Bold.ttf");
            programListRecyclerView.setTypeface(typeface);
            programListRecyclerView.setRectColor(channelColor);

        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        programListRecyclerView.setHasFixedSize(true);
        // Tablets get a two-column grid and leave mLayoutManager null; phones get the linear
        // manager.
        if (getResources().getBoolean(R.bool.isTablet)) {
            programListRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        } else {
            mLayoutManager = new LinearLayoutManagerFixed(getContext());
            programListRecyclerView.setLayoutManager(mLayoutManager);
        }
        // Tinted and shown here; it is hidden once the list loads or the request fails, while the
        // fragment is added.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.steel_gray), PorterDuff.Mode.SRC_IN);
        progressBar.setVisibility(View.VISIBLE);
        update();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUserVisibleHint(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the fast scroller in line with the current adapter at once; the index rectangle
        // is shown only while the loaded list has entries.
        if (isAdded()) {
            if (programListRecyclerView != null) {
                FastScroller fastScroller = programListRecyclerView.getFastScroller();
                if (fastScroller != null) {
                    if (adapter != null) {
                        fastScroller.updatePosition(adapter);
                    }
                    if (programs != null && !programs.isEmpty()) {
                        fastScroller.showRect();
                    } else {
                        fastScroller.hideRect();
                    }
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The same sync as onResume, run only when the page becomes visible while attached; from
        // onCreate the hint is false, so nothing runs.
        if (isVisibleToUser && isAdded()) {
            if (programListRecyclerView != null) {
                FastScroller fastScroller = programListRecyclerView.getFastScroller();
                if (fastScroller != null) {
                    if (adapter != null) {
                        fastScroller.updatePosition(adapter);
                    }
                    if (programs != null && !programs.isEmpty()) {
                        fastScroller.showRect();
                    } else {
                        fastScroller.hideRect();
                    }
                }
            }
        }
    }

    public void update() {
        // A new instance is created on every call, so the null check below always passes.
        parent = new ProgrammiFragmentSurvey();
        if (parent != null) {
            // An adapter that already reports more than one section is reattached without a
            // network request; otherwise the catalog is fetched.
            if (adapter != null && adapter.getSections().length > 1) {
                progressBar.setVisibility(View.GONE);
                programListRecyclerView.setAdapter(adapter);
            } else {

                //call rest client performProgrammiElenco
                RestClient.getInstance().performProgrammiElenco(
                        ParseUtils.getFixedUrl(Singleton.getInstance().getResponseConfigRai().getSearchServices().getAzTvShow()),
                        new Callback<ResponseProgrammiElenco>() {
                            @Override
                            public void onResponse(Call<ResponseProgrammiElenco> call, Response<ResponseProgrammiElenco> response) {
                                // A null body changes nothing, so the progress bar stays visible.
                                ResponseProgrammiElenco responseProgrammiElenco = response.body();
                                if (responseProgrammiElenco != null) {

                                    programs = (ArrayList<ResponseProgrammiElenco.SingleProgram>) responseProgrammiElenco.getProgrammi();
                                    // The response is sorted and stored in the Singleton before
                                    // filterDataset runs; programs is then replaced by the
                                    // parent's filtered list for index -1.
                                    parent.sortProgramsAlph(programs);
                                    Singleton.getInstance().setPrograms(programs);
                                    parent.filterDataset();

                                    programs = parent.getFilteredmPrograms(index);

                                    List<ResponseProgrammiElenco.SingleProgram> checkedProgramsList = new ArrayList<>();

                                    // A program counts as checked when its ID equals a followed
                                    // entry's uname, ignoring case; the break adds each program at
                                    // most once, even if several followed entries match.
                                    if (surveyActivity.getResponseSeguitiProgramsList() != null) {

                                        for (ResponseProgrammiElenco.SingleProgram program : programs) {
                                            for (ResponseSeguiti survey : surveyActivity.getResponseSeguitiProgramsList()) {
                                                if (program.getID().equalsIgnoreCase(survey.getUname())) {
                                                    checkedProgramsList.add(program);
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    // An empty match list leaves the activity's previous checked
                                    // list in place.
                                    if (!checkedProgramsList.isEmpty()) {
                                        surveyActivity.setCheckedProgramsList(checkedProgramsList);
                                    }

                                    // The sorting, storing and matching above run even when the
                                    // fragment is detached; only the view updates wait for
                                    // isAdded.
                                    if (isAdded()) {
                                        if (programs != null) {
                                            if (programs.size() > 0) {
                                                populateAdapter(programs, "");
                                            } else {
                                                programListRecyclerView.getFastScroller().hideRect();
                                                message_tv.setVisibility(View.VISIBLE);
                                                message_tv.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getProgrammiVuoto());
                                            }
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseProgrammiElenco> call, Throwable t) {
                                // A failed request is logged; while the fragment is added the
                                // progress bar is hidden and tapping the message retries the call.
                                Log.i("Call Elenco Programmi", "Failure");
                                if (isAdded()) {
                                    progressBar.setVisibility(View.GONE);
                                    message_tv.setVisibility(View.VISIBLE);
                                    message_tv.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getErroreGenerico());
                                    message_tv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The listener is cleared first, so taps on the hidden
                                            // message cannot start more requests while the retry
                                            // is running.
                                            message_tv.setOnClickListener(null);
                                            message_tv.setVisibility(View.GONE);
                                            progressBar.setVisibility(View.VISIBLE);
                                            update();
                                        }
                                    });
                                }
                            }
                        }
                );
            }
        }
    }


    /**
     * True before any successful load and for an empty result; after a non-empty load, the
     * inserted header and search rows are counted too.
     */
    public boolean isListEmpty() {
        return programs == null || programs.isEmpty();
    }

    /**
     * Inserts a header entry before each run of items whose index matches ignoring case, returning
     * early if the first item has a null ID. For example, [A1, B1, B2] indexed A, B, B becomes
     * [hA, A1, hB, B1, B2]. The bound is reread as the list grows, and after an insertion at i,
     * the next pass revisits the shifted item at i+1.
     */
    private void createSection(ArrayList<ResponseProgrammiElenco.SingleProgram> list) {
        if (list.get(0).getID() == null){
            return;
        }
        String lastHeader = list.get(0).getIndex();
        ResponseProgrammiElenco.SingleProgram header = new ResponseProgrammiElenco.SingleProgram(lastHeader);
        list.add(0, header);
        for (int i = 1; i < list.size(); i++) {

            String letter = list.get(i).getIndex();
            if (lastHeader.equalsIgnoreCase(letter)) {

                continue;
            }

            lastHeader = letter;
            header = new ResponseProgrammiElenco.SingleProgram(lastHeader);
            list.add(i, header);
        }
    }

    /**
     * Groups the header-expanded list into per-letter sublists, starting from element 0's index
     * and skipping null-ID headers. If element 0 reports index A, then [hA, A1, hB, B1, B2] gives
     * [[A1], [B1, B2]]: B1 closes [A1] and opens a new section, and B2 is last, so [B1, B2] is
     * added.
     */
    private ArrayList<ArrayList<ResponseProgrammiElenco.SingleProgram>> createSectionedList(ArrayList<ResponseProgrammiElenco.SingleProgram> list) {
        String lastHeader = list.get(0).getIndex();
        ArrayList<ArrayList<ResponseProgrammiElenco.SingleProgram>> sets = new ArrayList<>();
        ArrayList<ResponseProgrammiElenco.SingleProgram> section = new ArrayList<>();
        for (int i = 1; i < list.size(); i++) {
            String letter;
            if (list.get(i).getID() == null) {
                continue;
            } else {
                letter = list.get(i).getIndex();
            }
            if (lastHeader.equalsIgnoreCase(letter)) { // stesso indice
                section.add(list.get(i));
                if (i + 1 == list.size()) { // end of list and last section because same index
                    sets.add(section);
                }
                continue;
            } else { // indice diverso
                sets.add(section);
                section = new ArrayList<>(); // newSection
                section.add(list.get(i));
                if (i + 1 == list.size()) {// end of list and last section
                    sets.add(section);
                }
            }
            lastHeader = letter;
        }
        // When the list ends on a header, no end-of-list add happened inside the loop, so the open
        // section is added here.
        if (list.get(list.size() - 1).getID() == null && !section.isEmpty()) {
            sets.add(section);
        }

        return sets;
    }

    // cerca tra tutti i programmi
    public void search(String query) {
        // A null query is ignored. A null parent list gives an empty result, which leaves only the
        // search row with the index rectangle hidden.
        if (query != null) {
            ArrayList<ResponseProgrammiElenco.SingleProgram> filteredmProgramsResearch = parent.getFilteredmPrograms(index);
            ArrayList<ResponseProgrammiElenco.SingleProgram> searchedPrograms = new ArrayList<>();
            if (filteredmProgramsResearch != null) {
                for (ResponseProgrammiElenco.SingleProgram program : filteredmProgramsResearch) {
                    if (program != null && StringUtils.containsIgnoreCase(program.getName(), query)) {
                        searchedPrograms.add(program);
                    }
                }
            }
            populateAdapter(searchedPrograms, query);
        }
    }

    /**
     * Mutates _programs in place; the sectioned list gets a one-item search section at position 0,
     * and the flat list gets one placeholder at its front.
     */
    private void populateAdapter(ArrayList<ResponseProgrammiElenco.SingleProgram> _programs, String query) {

        ArrayList<ArrayList<ResponseProgrammiElenco.SingleProgram>> finalList;

        boolean isEmptyFilter = true;

        if (_programs.size() > 0) {
            isEmptyFilter = false;
            createSection(_programs);
            finalList = createSectionedList(_programs);
        } else {
            finalList = new ArrayList<>();
        }

        ArrayList<ResponseProgrammiElenco.SingleProgram> cercaVoce = new ArrayList<>();
        cercaVoce.add(new ResponseProgrammiElenco.SingleProgram("Ricerca"));
        finalList.add(0, cercaVoce);
        _programs.add(0, new ResponseProgrammiElenco.SingleProgram("Ricerca")); //cerca voce

        // Selection source, in order: the activity's checked list when it is non-null, else the
        // previous adapter's checked programs, else none for the first adapter.
        if (surveyActivity.getCheckedProgramsList() != null) {
            adapter = new ProgrammiElencoAdapterSurvey(index, channelColor,
                    finalList, _programs,
                    surveyActivity, parent, ProgrammiPageFragmentSurvey.this, query, surveyActivity.getCheckedProgramsList());
        } else {
            if (adapter == null) {
                adapter = new ProgrammiElencoAdapterSurvey(index, channelColor,
                        finalList, _programs,
                        surveyActivity, parent, ProgrammiPageFragmentSurvey.this, query, null);
            } else {
                adapter = new ProgrammiElencoAdapterSurvey(index, channelColor,
                        finalList, _programs,
                        surveyActivity, parent, ProgrammiPageFragmentSurvey.this, query, adapter.getCheckedSinglePrograms());
            }
        }

        programListRecyclerView.setAdapter(adapter);
        // The index rectangle appears only for a non-empty result with no query; any search text
        // hides it.
        if (!isEmptyFilter && TextUtils.isEmpty(query)) {
            programListRecyclerView.getFastScroller().showRect();
        } else {
            programListRecyclerView.getFastScroller().hideRect();
        }
    }

    /**
     * Null until the first populateAdapter; each rebuild replaces it, so callers get the adapter
     * current at call time.
     */
    public ProgrammiElencoAdapterSurvey getProgrammiElencoAdapter() {
        return adapter;
    }
}
