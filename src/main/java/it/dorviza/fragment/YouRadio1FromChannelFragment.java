/*
 * Fills a grid with YouRadio1 content inside a channel page and shows a disabled overlay until the
 * user is logged in and has set up YouRadio1. On each resume the fragment reports itself to its
 * parent NewHomeChannelFragment, which can call replaceView to refresh the overlay and reload the
 * grid; onActivityCreated also loads once from the fragment arguments. updateValues picks the data
 * source from the Bundle. With no 'content' block it fetches the personal playlist, a search-set
 * block shows or fetches a program list sorted by name, and other blocks show their own entries or
 * fetch them from pathID. Network callbacks touch views only while isAdded() holds.
 */
package it.dorviza.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.activity.YouRadio1SettingsActivity;
import it.dorviza.adapters.ChannelGridAdapter;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseLanciHome;
import it.dorviza.rest.model.response.ResponseProgrammiElenco;
import it.dorviza.rest.model.response.ResponseYouRadioPlaylist;
import it.dorviza.util.ActivityUtils;
import it.dorviza.util.ParseUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YouRadio1FromChannelFragment extends RaiBaseFragment {

    @BindView(R.id.text1) AppCompatTextView text1;
    @BindView(R.id.button1) AppCompatButton button1;
    @BindView(R.id.buttonTematiche) AppCompatButton buttonTematiche;
    @BindView(R.id.gridView) GridView gridView;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.disabled_layout) RelativeLayout disabledLayout;

    /**
     * Template name handed to every ChannelGridAdapter; it is set only through newInstance and is
     * not part of the arguments Bundle.
     */
    private String template;
    /**
     * Channel key read from the Bundle by updateValues and passed to the adapters that take a
     * channel.
     */
    private String canale;

    /**
     * Last program list loaded for a search-set block, sorted in place by name.
     */
    private ArrayList<ResponseProgrammiElenco.SingleProgram> mPrograms;

    /**
     * Stores the template directly on the instance; channel and content arrive later through the
     * Bundle read by updateValues.
     */
    public static YouRadio1FromChannelFragment newInstance(String template) {
        YouRadio1FromChannelFragment fragment = new YouRadio1FromChannelFragment();
        fragment.template = template;
        return fragment;
    }

    public YouRadio1FromChannelFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youradio1_from_channel, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment nested in a parent reports itself: the parent is cast to
        // NewHomeChannelFragment and receives this instance through updateYouRadio1.
        if(getParentFragment() != null) {
            ((NewHomeChannelFragment)getParentFragment()).updateYouRadio1(this);
        }
    }

    /**
     * The overlay is hidden only when both conditions hold; for example, a logged-in user who has
     * not set up YouRadio1 still sees it. The bundle then goes to updateValues, which does nothing
     * when it is null.
     */
    public void replaceView(Bundle savedStateInstance) {
        if (RaiRadioApplication.getUserController().isLoggedIn() && Singleton.getInstance().getYouRadioSetted()) {
            disabledLayout.setVisibility(View.GONE);
        } else {
            disabledLayout.setVisibility(View.VISIBLE);
        }
        updateValues(savedStateInstance);
    }

    @Override
    public void onActivityCreated(Bundle savedStateInstance) {
        super.onActivityCreated(savedStateInstance);
        text1.setText(Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getYouradioIntro());
        buttonTematiche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike button1, this button does nothing for a logged-out user, and no login
                // screen is offered.
                if (RaiRadioApplication.getUserController().isLoggedIn()) {
                    Intent intent = new Intent(getContext(), YouRadio1SettingsActivity.class);
                    startActivity(intent);
                }

            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RaiRadioApplication.getUserController().isLoggedIn()) {
                    Intent intent = new Intent(getContext(), YouRadio1SettingsActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), UserInfoActivity.class);
                    intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.NEED_LOGIN);
                    intent.putExtra(UserInfoActivity.NEED_LOGIN_TYPE, UserInfoActivity.NeedLoginType.LOGIN_YOURADIO1);
                    // Started through the host activity, so the login result returns there with
                    // RC_USERINFO_BLURRED.
                    ActivityUtils.startBlurredActivityForResult(getActivity(), intent, Constant.RC_USERINFO_BLURRED);
                }
            }
        });

        // The first load uses the fragment arguments; later reloads come through replaceView with
        // whatever Bundle the parent passes.
        Bundle bundle = getArguments();
        updateValues(bundle);
    }

    /**
     * Chooses the grid's data source from the Bundle, and a null Bundle leaves the grid unchanged.
     * Otherwise the channel is read first and the serializable 'content' block decides the source.
     * Without the block, the YouRadio playlist is fetched. Type 'Rai Radio Ricerca Set' in any
     * case means a program list, and an empty pathID means the block's own entries. Any other
     * block uses its entries when present, or else fetches them from pathID.
     */
    private void updateValues(Bundle bundle) {
        if (bundle != null) {
            canale = bundle.getString(Constant.KEY_CHANNEL);
                //Mostra contenuti del canale
                ResponseLanciHome.Blocchi content = (ResponseLanciHome.Blocchi) bundle.getSerializable("content");
                if (content == null) {
                    // The spinner stays visible until a callback runs; both success and failure
                    // hide it while the fragment is still added.
                    progressBar.setVisibility(View.VISIBLE);
                    RestClient.getInstance().performGetYouRadioPlaylist(
                            ParseUtils.getFixedUrl(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getGetYouRadioPlaylist())
                            ,new Callback<ResponseYouRadioPlaylist>() {
                        @Override
                        public void onResponse(Call<ResponseYouRadioPlaylist> call,
                                Response<ResponseYouRadioPlaylist> response) {
                            // Callbacks can arrive after the fragment was removed, and skipping
                            // them then keeps the code from touching views of a fragment that is
                            // no longer attached.
                            if (isAdded()) {
                                ResponseYouRadioPlaylist result = response.body();
                                if (result != null) {
                                    // Builds at most two tiles, short edition first and then long
                                    // edition, each only if its list is non-empty. For example, a
                                    // playlist with only a long edition yields a one-item grid
                                    // holding the YouRadio10 tile.
                                    ArrayList<ResponseLanciHome.Lanci> lanciList = new ArrayList<>();
                                    if (result.getEdizioneBreve() != null && !result.getEdizioneBreve().isEmpty()) {
                                        ResponseLanciHome.Lanci lancioYouRadio5 = ResponseLanciHome.Lanci.createLancioYouRadio5(result.getDlDataListFull(result.getEdizioneBreve(), true));
                                        lanciList.add(lancioYouRadio5);
                                    }
                                    if (result.getEdizioneLunga() != null && !result.getEdizioneLunga().isEmpty()) {
                                        ResponseLanciHome.Lanci lancioYouRadio10 = ResponseLanciHome.Lanci.createLancioYouRadio10(result.getDlDataListFull(result.getEdizioneLunga(), false));
                                        lanciList.add(lancioYouRadio10);
                                    }
                                    gridView.setAdapter(new ChannelGridAdapter(getParentFragment(), lanciList, YouRadio1FromChannelFragment.this.canale, template));
                                }
                                // Hidden even when the body is null, for example on an error
                                // status, which leaves the previous adapter in place.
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
                    });
                } else if (content.getType().equalsIgnoreCase("Rai Radio Ricerca Set")) {
                    if (content.getLanci2() != null) {
                        // Uses the program list embedded in the block; this path neither sorts the
                        // list nor passes the channel.
                        gridView.setAdapter(new ChannelGridAdapter(getParentFragment(), content.getLanci2().getProgrammi(), this.template));
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        RestClient.getInstance().performProgrammiElenco(ParseUtils.getFixedUrl(content.getPathID()), new Callback<ResponseProgrammiElenco>() {
                            @Override
                            public void onResponse(Call<ResponseProgrammiElenco> call, Response<ResponseProgrammiElenco> response) {
                                if (isAdded()) {
                                    ResponseProgrammiElenco result = response.body();
                                    if(result != null) {
                                        // The cast expects the body's list to be an ArrayList,
                                        // which is then sorted in place before it is shown.
                                        mPrograms =  (ArrayList<ResponseProgrammiElenco.SingleProgram>) result.getProgrammi();
                                        sortProgramsAlph(mPrograms);
                                        // The raw List cast lets the program list reach the
                                        // three-argument adapter constructor, which takes no
                                        // channel.
                                        gridView.setAdapter(new ChannelGridAdapter(getParentFragment(), (List) mPrograms, YouRadio1FromChannelFragment.this.template));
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
                } else if (TextUtils.isEmpty(content.getPathID())) {
                    // With no pathID nothing can be fetched, so the block's entries are shown as
                    // they are.
                    gridView.setAdapter(new ChannelGridAdapter(getParentFragment(), (ArrayList<ResponseLanciHome.Lanci>) content.getLanci(), canale, template));
                } else {
                    // Entries already present in the block take precedence over a network fetch
                    // from pathID.
                    if (content.getLanci() != null) {
                        gridView.setAdapter(new ChannelGridAdapter(getParentFragment(), (ArrayList<ResponseLanciHome.Lanci>) content.getLanci(), canale, template));
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        RestClient.getInstance().performProgrammiLanci(ParseUtils.getFixedUrl(content.getPathID()), new Callback<ArrayList<ResponseLanciHome.Lanci>>() {
                            @Override
                            public void onResponse(Call<ArrayList<ResponseLanciHome.Lanci>> call, Response<ArrayList<ResponseLanciHome.Lanci>> response) {
                                if (isAdded()) {
                                    // The fetched entries replace the grid's adapter, together
                                    // with the channel and the template.
                                    gridView.setAdapter(new ChannelGridAdapter(getParentFragment(), response.body(), YouRadio1FromChannelFragment.this.canale, template));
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

    @Override public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Sorts in place by name, ignoring case and accents. StringUtils.stripAccents turns 'Èrba'
     * into 'Erba', so it sorts next to 'erba' rather than after every unaccented name.
     */
    private void sortProgramsAlph(ArrayList<ResponseProgrammiElenco.SingleProgram> programs) {
        Collections.sort(programs, new Comparator<ResponseProgrammiElenco.SingleProgram>() {
            @Override
            public int compare(ResponseProgrammiElenco.SingleProgram s1, ResponseProgrammiElenco.SingleProgram s2) {
                return StringUtils.stripAccents(s1.getName()).compareToIgnoreCase(StringUtils.stripAccents(s2.getName()));
            }
        });
    }

}
