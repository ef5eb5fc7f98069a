/*
 * Shows one page of the programs list: it takes the parent ProgrammiFragment's filtered programs
 * for this page's index and renders them as letter sections, with a search row at the top and a
 * fast-scroll index. onActivityCreated sets up the layout manager and calls update, which pulls
 * the list from the parent and hands it to populateAdapter. populateAdapter inserts header items
 * with createSection, groups the result with createSectionedList, prepends search placeholders and
 * attaches a new ProgrammiElencoAdapter. search reruns the same path on a name-filtered copy, and
 * onResume and setUserVisibleHint bring the fast scroller back in line with the current adapter
 * and list.
 */
package it.dorviza.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ericsson.indexfastscroll.view.FastScroller;
import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.activity.MainActivity;
import it.dorviza.adapters.ProgrammiElencoAdapter;
import it.dorviza.animation.ListShimmerView;
import it.dorviza.rest.model.response.ResponseProgrammiElenco;
import it.dorviza.views.LinearLayoutManagerFixed;
import it.evrinex.util.AndroidUtils;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class ProgrammiPageFragment extends Fragment {

    /**
     * Read from the arguments under Constant.KEY_INDEX; a non-negative value selects a channel
     * entry for the accent color, and the same value is passed to the parent filter and the
     * adapter.
     */
    private int index;

    /**
     * Set from getParentFragment on every update; search reads it, so search only works after
     * update has run with a parent present.
     */
    private ProgrammiFragment parent;

    @BindView(R.id.programList)
    ListShimmerView programListRecyclerView;

    private ProgrammiElencoAdapter adapter;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.message_tv)
    TextView message_tv;

    private LinearLayoutManagerFixed mLayoutManager;

    private int channelColor;

    /**
     * Kept so that a later onCreateView which skips inflation can return the same view.
     */
    private View view;

    /**
     * Last list taken from the parent; populateAdapter inserts header and placeholder rows into
     * this same object, so after a non-empty update it also holds those rows, and isListEmpty and
     * the scroller checks see them.
     */
    private ArrayList<ResponseProgrammiElenco.SingleProgram> programs;

    public ProgrammiPageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and binding happen only on a first creation or when the views are not bound
        // yet; otherwise the kept view is returned unchanged.
        if (savedInstanceState == null || programListRecyclerView == null) {
            view = inflater.inflate(R.layout.fragment_programmi_page, container, false);
            ButterKnife.bind(this, view);
            index = getArguments().getInt(Constant.KEY_INDEX);
            if (index >= 0) {
                // Uses the second gradient color of the channel at index; for example, index 2
                // reads getDirette().get(2).getGradientColor().get(1).
                channelColor = Color.parseColor(Singleton.getInstance().getResponseChannelsDetails().getDirette().get(index).getGradientColor().get(1).getHex());
            } else {
                channelColor = ContextCompat.getColor(getActivity(), R.color.blue);
            }
            Typeface typeface = null;
            // Any failure loading the font is swallowed, so the list keeps its default typeface.
            try {
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Karla-Bold.ttf");
            } catch (Exception ignored) {
            }
            if (typeface != null) {
                programListRecyclerView.setTypeface(typeface);
            }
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
        mLayoutManager = new LinearLayoutManagerFixed(getContext());
        programListRecyclerView.setHasFixedSize(true);
        programListRecyclerView.setLayoutManager(mLayoutManager);
        // Pairs with update: on KITKAT and later, setReset goes false here and true once data is
        // applied; on older versions the progress bar is shown here and hidden by update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            programListRecyclerView.setReset(false);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            programListRecyclerView.setReset(true);
        }
        update();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the page as not visible; adapter and views are still null here, so only the hint
        // itself changes.
        setUserVisibleHint(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the adapter's shared static flag and hides the keyboard, but only once a list has
        // been built.
        if (adapter != null) {
            ProgrammiElencoAdapter.setUserDigit(false);
            // close keyboard onPause
            AndroidUtils.closeKeyboard(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            ProgrammiElencoAdapter.setUserDigit(false);
        }

        // The sync is posted with a 1 ms delay on the main thread instead of running inline, and
        // the isAdded check covers the fragment being detached before it runs.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    if (programListRecyclerView != null) {
                        FastScroller fastScroller = programListRecyclerView.getFastScroller();
                        if (fastScroller != null) {
                            if (adapter != null) {
                                fastScroller.updatePosition(adapter);
                            }
                            // The index rectangle is shown only while the loaded list has entries,
                            // and hidden after an empty or missing load.
                            if (programs != null && !programs.isEmpty()) {
                                fastScroller.showRect();
                            } else {
                                fastScroller.hideRect();
                            }
                        }
                        if (mLayoutManager != null) {
                            programListRecyclerView.hideSearch(mLayoutManager);
                        }
                    }
                }
            }
        }, 1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The same sync as onResume, run at once and only when the page becomes visible while
        // attached.
        if (adapter != null && isVisibleToUser && isAdded()) {
            ProgrammiElencoAdapter.setUserDigit(false);
            AndroidUtils.closeKeyboard(getActivity());
        }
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
                if (mLayoutManager != null) {
                    programListRecyclerView.hideSearch(mLayoutManager);
                }
            }
        }
    }

    public void update() {
        // The cast expects a ProgrammiFragment parent; with no parent fragment, update does
        // nothing.
        parent = (ProgrammiFragment) getParentFragment();
        if (parent != null) {
            programs = parent.getFilteredmPrograms(index);
            if (isAdded()) {
                // A null list from the parent leaves the message, scroller, reset state and
                // progress bar as they were.
                if (programs != null) {
                    if (programs.size() > 0) {
                        message_tv.setVisibility(View.GONE);
                        populateAdapter(programs, "");
                        if (mLayoutManager != null) {
                            programListRecyclerView.hideSearch(mLayoutManager);//only if there are programmies
                        }
                    } else {
                        // An empty list shows the catalog's empty message; any adapter built
                        // earlier stays attached.
                        programListRecyclerView.getFastScroller().hideRect();
                        message_tv.setVisibility(View.VISIBLE);
                        message_tv.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getProgrammiVuoto());
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        programListRecyclerView.setReset(true);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    /**
     * True when nothing has been loaded or the loaded list is empty; after a non-empty load, the
     * inserted header and placeholder rows are counted too.
     */
    public boolean isListEmpty() {
        return programs == null || programs.isEmpty();
    }

    /**
     * Inserts a header entry, built from the index letter, before each run of items whose index
     * matches ignoring case. It returns early if the first item has a null ID or a null index. For
     * example, [A1, A2, B1] indexed A, A, B becomes [hA, A1, A2, hB, B1]. Items with a null index
     * are skipped and get no header.
     */
    private void createSection(ArrayList<ResponseProgrammiElenco.SingleProgram> list) {
        if (list.get(0).getID() == null) {
            return;
        }
        String lastHeader = list.get(0).getIndex();
        if (lastHeader == null) {
            return;
        }
        ResponseProgrammiElenco.SingleProgram header = new ResponseProgrammiElenco.SingleProgram(lastHeader);
        list.add(0, header);
        // The bound is reread each pass because insertions grow the list; after a header is
        // inserted at i, the next pass visits the item that triggered it, now at i+1, and finds it
        // equal.
        for (int i = 1; i < list.size(); i++) {

            String letter = list.get(i).getIndex();
            if (letter == null || lastHeader.equalsIgnoreCase(letter)) {
                continue;
            }

            lastHeader = letter;
            header = new ResponseProgrammiElenco.SingleProgram(lastHeader);
            list.add(i, header);
        }
    }

    /**
     * Groups the header-expanded list into one sublist per letter, starting from the index of
     * element 0 and skipping null-ID header entries. If element 0 reports index A, then [hA, A1,
     * A2, hB, B1] yields [[A1, A2], [B1]]; a null index on element 0 yields an empty result.
     */
    private ArrayList<ArrayList<ResponseProgrammiElenco.SingleProgram>> createSectionedList(ArrayList<ResponseProgrammiElenco.SingleProgram> list) {
        String lastHeader = list.get(0).getIndex();
        ArrayList<ArrayList<ResponseProgrammiElenco.SingleProgram>> sets = new ArrayList<>();
        if (lastHeader != null) {
            ArrayList<ResponseProgrammiElenco.SingleProgram> section = new ArrayList<>();
            for (int i = 1; i < list.size(); i++) {
                String letter;
                if (list.get(i).getID() != null) {
                    letter = list.get(i).getIndex();
                    // A program whose index is null goes to the else path, which closes the open
                    // section, starts a new one and sets lastHeader to null.
                    if (letter != null && StringUtils.equalsIgnoreCase(lastHeader, letter)) {
                        section.add(list.get(i));
                        if (i + 1 == list.size()) {
                            sets.add(section);
                        }
                        continue;
                    }
                    sets.add(section);
                    section = new ArrayList<>();
                    section.add(list.get(i));
                    if (i + 1 == list.size()) {
                        sets.add(section);
                    }
                    lastHeader = letter;
                }
            }
            // When the list ends on a header, the end-of-list checks inside the loop never fired,
            // so the open section is added here.
            if (list.get(list.size() - 1).getID() == null && !section.isEmpty()) {
                sets.add(section);
            }
        }
        return sets;
    }

    // cerca tra tutti i programmi
    public void search(String query) {
        // Matches the query case-insensitively against names in the parent's full filtered list
        // for this index, not the list shown; for example, query "news" keeps "Late News".
        // Requires parent to have been set by update.
        ArrayList<ResponseProgrammiElenco.SingleProgram> filteredmProgramsResearch = parent.getFilteredmPrograms(index);
        ArrayList<ResponseProgrammiElenco.SingleProgram> searchedPrograms = new ArrayList<>();
        for (ResponseProgrammiElenco.SingleProgram program : filteredmProgramsResearch) {
            if (program != null && StringUtils.containsIgnoreCase(program.getName(), query)) {
                searchedPrograms.add(program);
            }
        }
        populateAdapter(searchedPrograms, query);
    }

    /**
     * Mutates _programs in place and always builds a new adapter. With no programs, the sectioned
     * list holds only the search row.
     */
    private void populateAdapter(ArrayList<ResponseProgrammiElenco.SingleProgram> _programs, String query) {
        ArrayList<ArrayList<ResponseProgrammiElenco.SingleProgram>> finalList;
        boolean emptyFilter = true;
        if (_programs.size() > 0) {
            emptyFilter = false;
            createSection(_programs);
            finalList = createSectionedList(_programs);
        } else {
            finalList = new ArrayList<>();
        }

        ArrayList<ResponseProgrammiElenco.SingleProgram> cercaVoce = new ArrayList<>();
        // Section 0 is always a single search placeholder, so real letter sections start at
        // position 1.
        cercaVoce.add(new ResponseProgrammiElenco.SingleProgram("Ricerca"));
        finalList.add(0, cercaVoce);
        // The flat list gets two placeholders at the front; three programs under one letter give 2
        // + 1 header + 3 = 6 entries.
        _programs.add(0, new ResponseProgrammiElenco.SingleProgram("Ricerca")); //cerca voce
        _programs.add(0, new ResponseProgrammiElenco.SingleProgram("Ricerca"));
        adapter = new ProgrammiElencoAdapter(index, channelColor,
                finalList, _programs,
                (MainActivity) getActivity(), parent, ProgrammiPageFragment.this, query);
        programListRecyclerView.setAdapter(adapter);
        // The index rectangle appears only for a non-empty result with no query; any search text
        // hides it, even when there are results.
        if (!emptyFilter && TextUtils.isEmpty(query)) {
            programListRecyclerView.getFastScroller().showRect();
        } else {
            programListRecyclerView.getFastScroller().hideRect();
        }
    }

}
