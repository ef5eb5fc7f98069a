/*
 * Fills a grid with channel entries chosen from the fragment's arguments. In onActivityCreated, a
 * missing "content" block triggers a fetch of the YouRadio playlist, turned into at most two
 * entries. A block of type "Rai Radio Ricerca Set" shows programs, either embedded or fetched and
 * then sorted by name. Any other block shows embedded lanci, or fetches them by its path. The
 * progress bar is shown only around network calls and hidden in both success and failure
 * callbacks. Every callback first checks isAdded, so a response that arrives after the fragment
 * has left its activity does not touch the views.
 */
package it.dorviza.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.adapters.ChannelGridAdapter;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseLanciHome;
import it.dorviza.rest.model.response.ResponseProgrammiElenco;
import it.dorviza.rest.model.response.ResponseYouRadioPlaylist;
import it.dorviza.util.ParseUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GridViewChannelLanciListFragment extends Fragment {

    @BindView(R.id.gridView)
    GridView    gridView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Channel read from the arguments under KEY_CHANNEL; it is passed only to the lanci-style
     * adapters, never to the program grids.
     */
    private String                                  canale;
    /**
     * Filled only when the program list is fetched over the network, then sorted in place before
     * display.
     */
    private ArrayList<ResponseProgrammiElenco.SingleProgram> mPrograms;

    public static GridViewChannelLanciListFragment newInstance() {
        return new GridViewChannelLanciListFragment();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid_view_chanel_list_new, container, false);
        ButterKnife.bind(this, view);

        return view;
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

    /**
     * Views are already bound here, because onCreateView has run. If there are no arguments,
     * nothing is loaded and the grid stays empty.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            canale = bundle.getString(Constant.KEY_CHANNEL);
            final ResponseLanciHome.Blocchi blocchiElement = (ResponseLanciHome.Blocchi) bundle.getSerializable("content");
            // A null block means no content was supplied, so the YouRadio playlist URL is taken
            // from the shared config instead.
            if (blocchiElement == null) {
                progressBar.setVisibility(View.VISIBLE);
                RestClient.getInstance().performGetYouRadioPlaylist(

                        ParseUtils.getFixedUrl(
                                Singleton.getInstance().getResponseConfigRai().getUserServices()
                                        .getRaiRadioServices()
                                        .getGetYouRadioPlaylist()
                        ), new Callback<ResponseYouRadioPlaylist>() {
                            @Override
                            public void onResponse(Call<ResponseYouRadioPlaylist> call, Response<ResponseYouRadioPlaylist> response) {
                                if (isAdded()) {
                                    ResponseYouRadioPlaylist youRadioPlaylist = response.body();

                                    // Retrofit gives a null body for unsuccessful responses; in
                                    // that case the grid is left unchanged, but the spinner is
                                    // still hidden below.
                                    if (youRadioPlaylist != null) {

                                        ArrayList<ResponseLanciHome.Lanci> lanciArrayList = new ArrayList<>();

                                        // Each edition adds an entry only when it is non-null and
                                        // non-empty. With both present the list is [short, long];
                                        // with only the long one it has a single entry; with
                                        // neither, the adapter gets an empty list.
                                        if (youRadioPlaylist.getEdizioneBreve() != null && !youRadioPlaylist.getEdizioneBreve().isEmpty()) {
                                            lanciArrayList.add(ResponseLanciHome.Lanci.createLancioYouRadio5(youRadioPlaylist.getDlDataListFull(youRadioPlaylist.getEdizioneBreve(), true)));
                                        }
                                        if (youRadioPlaylist.getEdizioneLunga() != null && !youRadioPlaylist.getEdizioneLunga().isEmpty()) {
                                            lanciArrayList.add(ResponseLanciHome.Lanci.createLancioYouRadio10(youRadioPlaylist.getDlDataListFull(youRadioPlaylist.getEdizioneLunga(), false)));
                                        }

                                        gridView.setAdapter(new ChannelGridAdapter(getParentFragment(), lanciArrayList, canale));
                                    }
                                    progressBar.setVisibility(View.GONE);


                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseYouRadioPlaylist> call, Throwable t) {
                                if (isAdded()) {
                                    t.printStackTrace();
                                    progressBar.setVisibility(View.GONE);
                                }

                            }

                        }
                );
            } else {
                // The type match ignores case, so "rai radio ricerca set" also takes the programs
                // path.
                if (blocchiElement.getType().equalsIgnoreCase("Rai Radio Ricerca Set")) {
                    if (blocchiElement.getLanci2() != null) {

                        // An embedded program list is shown as is, unsorted; only a fetched list
                        // goes through sortProgramsAlph.
                        gridView.setAdapter(new ChannelGridAdapter(getParentFragment(), blocchiElement.getLanci2().getProgrammi()));
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        RestClient.getInstance().performProgrammiElenco(ParseUtils.getFixedUrl(blocchiElement.getPathID()), new Callback<ResponseProgrammiElenco>() {

                            @Override
                            public void onResponse(Call<ResponseProgrammiElenco> call, Response<ResponseProgrammiElenco> response) {
                                if (isAdded()) {
                                    ResponseProgrammiElenco responseProgrammiElenco = response.body();

                                    if (responseProgrammiElenco != null) {
                                        // The cast assumes getProgrammi returns an ArrayList,
                                        // since the sort and the adapter take that type.
                                        mPrograms = (ArrayList<ResponseProgrammiElenco.SingleProgram>) responseProgrammiElenco.getProgrammi();
                                        sortProgramsAlph(mPrograms);
                                        gridView.setAdapter(new ChannelGridAdapter(getParentFragment(), mPrograms));
                                    }
                                    progressBar.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseProgrammiElenco> call, Throwable t) {
                                if (isAdded()) {
                                    t.printStackTrace();
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        });

                    }
                } else {
                    // Without a path there is nothing to fetch, so the embedded lanci go straight
                    // to the adapter, whatever they hold.
                    if (TextUtils.isEmpty(blocchiElement.getPathID())) {
                        gridView.setAdapter(new ChannelGridAdapter(getParentFragment(), (ArrayList<ResponseLanciHome.Lanci>) blocchiElement.getLanci(), canale));
                    } else {
                        // With a path, embedded lanci still win, and the network is used only when
                        // the block carries none.
                        if (blocchiElement.getLanci() != null) {
                            gridView.setAdapter(new ChannelGridAdapter(getParentFragment(), (ArrayList<ResponseLanciHome.Lanci>) blocchiElement.getLanci(), canale));
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                            RestClient.getInstance().performProgrammiLanci(ParseUtils.getFixedUrl(blocchiElement.getPathID()), new Callback<ArrayList<ResponseLanciHome.Lanci>>() {
                                @Override
                                public void onResponse(Call<ArrayList<ResponseLanciHome.Lanci>> call, Response<ArrayList<ResponseLanciHome.Lanci>> response) {
                                    if (isAdded()) {
                                        // The fetched list is shown in the order the server sent
                                        // it.
                                        gridView.setAdapter(new ChannelGridAdapter(getParentFragment(), response.body(), canale));
                                        progressBar.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onFailure(Call<ArrayList<ResponseLanciHome.Lanci>> call, Throwable t) {
                                    if (isAdded()) {
                                        t.printStackTrace();
                                        progressBar.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    }
                }


            }

        }

    }

    /**
     * Sorts the list in place by name, comparing case-insensitively after stripAccents: "Èstate"
     * and "estate" both compare as "estate" and tie, and "Ópera" sorts before "Pop".
     * Collections.sort is stable, so tied names keep the server's order.
     */
    private void sortProgramsAlph(ArrayList<ResponseProgrammiElenco.SingleProgram> mPrograms) {
        Collections.sort(mPrograms, new Comparator<ResponseProgrammiElenco.SingleProgram>() {
            @Override
            public int compare(ResponseProgrammiElenco.SingleProgram o1, ResponseProgrammiElenco.SingleProgram o2) {
                return StringUtils.stripAccents(o1.getName()
                ).compareToIgnoreCase(StringUtils.stripAccents(o2.getName()));
            }
        });
    }

}
