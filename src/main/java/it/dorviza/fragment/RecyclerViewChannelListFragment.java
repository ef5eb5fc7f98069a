/*
 * Shows one content block taken from the "content" argument as a list of launches, or as a list of
 * programs that can be narrowed by channel. Launches come from the block itself or from a request
 * made with its path id. Programs come from the block's embedded list or from a request, and
 * fetched ones are sorted by name. The channel filter is chosen in a blurred activity opened from
 * the label and returned through onActivityResult. mPrograms holds the full list and filter holds
 * the chosen channels. Each filter change rebuilds mAdapter from them.
 */
package it.dorviza.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.activity.CanaliFiltriBlurredActivity;
import it.dorviza.adapters.ChannelListAdapter;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseLanciHome;
import it.dorviza.rest.model.response.ResponseProgrammiElenco;
import it.dorviza.util.ParseUtils;
import it.dorviza.views.LinearLayoutManagerFixed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecyclerViewChannelListFragment extends Fragment {
    @BindView(R.id.contentList)
    RecyclerView contentList;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.textViewProgMore)
    AppCompatTextView textViewProgMore;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    /**
     * Replaced by a new adapter each time the shown list changes, never updated in place.
     */
    private ChannelListAdapter mAdapter;
    /**
     * Full, unfiltered program list; stays null until the embedded or fetched programs arrive.
     */
    private ArrayList<ResponseProgrammiElenco.SingleProgram> mPrograms;
    /**
     * Channel names chosen in the filter activity; empty means every program is shown. It is
     * replaced, not edited, when a result comes back.
     */
    private ArrayList<String> filter = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recyler_channel_list, container, false);
        // Views are bound here, before onActivityCreated uses them.
        ButterKnife.bind(this, rootView);
        // The spinner stays hidden until a request starts, and pull-to-refresh is switched off.
        progressBar.setVisibility(View.GONE);
        swipeContainer.setEnabled(false);
        return rootView;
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
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (progressBar != null) {
            // Tints the spinner's indeterminate drawable by multiplying it with the steel gray
            // colour.
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.steel_gray), android.graphics.PorterDuff.Mode.MULTIPLY);
        }
        contentList.setNestedScrollingEnabled(false);
        Bundle arguments = getArguments();
        // Without arguments no layout manager or adapter is set, so the list stays empty.
        if (arguments != null) {
            // Bundle.getInt returns 0 when the key is missing, so a missing index counts as the
            // first block.
            int index = arguments.getInt("index");
            contentList.setHasFixedSize(true);
            textViewProgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The screen behind is blurred first, and the filter activity opens only when
                    // the blur is done. It receives the current filter and uses request code 1,
                    // which onActivityResult checks.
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
            LinearLayoutManagerFixed llm = new LinearLayoutManagerFixed(getContext());
            contentList.setLayoutManager(llm);

            ResponseLanciHome.Blocchi item = (ResponseLanciHome.Blocchi) arguments.getSerializable("content");
            if (item != null) {
                // An empty path id means the block carries its launches already, so they are shown
                // with no request.
                if (TextUtils.isEmpty(item.getPathID())) {
                    mAdapter = new ChannelListAdapter(item.getLanci(), getParentFragment());
                    contentList.setAdapter(mAdapter);
                } else {
                    // The type is compared ignoring case; only this block type gets the program
                    // list with the channel filter.
                    if (StringUtils.equalsIgnoreCase(item.getType(), "Rai Radio Ricerca Set")) {
                        // The filter label is made visible only for the block at index 0.
                        if (index == 0) {
                            textViewProgMore.setVisibility(View.VISIBLE);
                        }
                        // Uses the embedded programs instead of fetching again.
                        if (item.getLanci2() != null) {
                            // Embedded programs are shown in their given order; only the fetched
                            // list is sorted.
                            mPrograms = (ArrayList<ResponseProgrammiElenco.SingleProgram>) item.getLanci2().getProgrammi();
                            filterDataset(filter);
                            updateLabelFilters();
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                            // The block's path id goes through ParseUtils.getFixedUrl before it is
                            // used for the request.
                            RestClient.getInstance().performProgrammiElenco(ParseUtils.getFixedUrl(item.getPathID()), new Callback<ResponseProgrammiElenco>() {
                                @Override
                                public void onResponse(Call<ResponseProgrammiElenco> call, Response<ResponseProgrammiElenco> response) {
                                    ResponseProgrammiElenco responseProgrammiElenco = response.body();
                                    // With a null body, mPrograms stays null and no adapter is
                                    // set, but the spinner is still hidden.
                                    if (responseProgrammiElenco != null) {
                                        mPrograms = (ArrayList<ResponseProgrammiElenco.SingleProgram>) responseProgrammiElenco.getProgrammi();
                                        sortProgramsAlph(mPrograms);
                                        filterDataset(filter);
                                        updateLabelFilters();
                                    }
                                    progressBar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onFailure(Call<ResponseProgrammiElenco> call, Throwable t) {
                                    // On failure the error is only printed and the spinner hidden;
                                    // the list keeps its current contents.
                                    t.printStackTrace();
                                    progressBar.setVisibility(View.GONE);
                                }
                            });
                        }
                    } else {
                        if (item.getLanci() != null) {
                            mAdapter = new ChannelListAdapter(item.getLanci(), getParentFragment());
                            contentList.setAdapter(mAdapter);
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                            RestClient.getInstance().performProgrammiLanci(ParseUtils.getFixedUrl(item.getPathID()), new Callback<ArrayList<ResponseLanciHome.Lanci>>() {
                                @Override
                                public void onResponse(Call<ArrayList<ResponseLanciHome.Lanci>> call, Response<ArrayList<ResponseLanciHome.Lanci>> response) {
                                    // The response body becomes the adapter's data directly, with
                                    // no sorting or filtering.
                                    mAdapter = new ChannelListAdapter(response.body(), getParentFragment());
                                    contentList.setAdapter(mAdapter);
                                    progressBar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onFailure(Call<ArrayList<ResponseLanciHome.Lanci>> call, Throwable t) {
                                    t.printStackTrace();
                                    progressBar.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                }
            } else {
                // A bundle without "content" leaves the list empty and the spinner hidden.
                Log.d("ContentValues", "items is null");
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sorts in place by name with accents removed and case ignored. For example, "Été" becomes
     * "Ete" and comes before "Ezio" because 't' is less than 'z'.
     */
    private void sortProgramsAlph(ArrayList<ResponseProgrammiElenco.SingleProgram> mPrograms) {

        Collections.sort(mPrograms, new Comparator<ResponseProgrammiElenco.SingleProgram>() {
            @Override
            public int compare(ResponseProgrammiElenco.SingleProgram program1,
                               ResponseProgrammiElenco.SingleProgram program2) {

                return StringUtils.stripAccents(program1.getName())
                        .compareToIgnoreCase(StringUtils.stripAccents(program2.getName()));
            }
        });
    }

    /**
     * Rebuilds the adapter each time. An empty filter shows every program. Otherwise a program is
     * kept only if its first channel is in the filter; a program without a channel list is left out.
     */
    private void filterDataset(ArrayList<String> mFilter) {
        if (mFilter.size() > 0) {
            ArrayList<ResponseProgrammiElenco.SingleProgram> filetedList = new ArrayList<ResponseProgrammiElenco.SingleProgram>();
            for (int i = 0; i < mPrograms.size(); i++) {
                // Only the first channel is checked. A program on channels [A, B] is left out
                // under filter [B].
                if (mPrograms.get(i).getChannel() != null && mFilter.contains(mPrograms.get(i).getChannel().get(0))) {
                    filetedList.add(mPrograms.get(i));
                }
            }
            mAdapter = new ChannelListAdapter(filetedList, getParentFragment());
        } else {
            mAdapter = new ChannelListAdapter(mPrograms, getParentFragment());
        }
        contentList.setAdapter(mAdapter);
    }

    /**
     * Joins the chosen channels with ", " and cuts the last two characters. For example, ["A",
     * "B"] builds "A, B, " and shows "A, B". An empty filter shows "Tutti".
     */
    public void updateLabelFilters() {
        StringBuilder stringBuilder = new StringBuilder();
        if (filter.size() > 0) {
            for (int i = 0; i < filter.size(); i++) {
                stringBuilder.append(filter.get(i));
                stringBuilder.append(", ");
            }
            stringBuilder = new StringBuilder(stringBuilder.substring(0, stringBuilder.length() - 2));
        } else {
            stringBuilder.append("Tutti");
        }
        textViewProgMore.setText(stringBuilder.toString());
    }

    /**
     * Nothing is written to the bundle, so the chosen filter and loaded programs are not kept when
     * the fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 from the label click is handled, and a cancelled result leaves the
        // filter unchanged.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                filter = data.getStringArrayListExtra(Constant.FILTER);
                // If programs have not arrived yet, the new filter is only stored. The load path
                // later applies it, because filterDataset reads the filter field.
                if (mPrograms != null) {
                    filterDataset(filter);
                }
                updateLabelFilters();
            }
        }

    }
}
