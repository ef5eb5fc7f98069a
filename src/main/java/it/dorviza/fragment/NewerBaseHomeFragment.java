/*
 * Builds a tabbed home screen from the cached or freshly fetched list of home blocks, and opens
 * the matching detail sheet, playlist or player when a tile is tapped. onViewCreated binds the
 * views and calls retrieveLanciHome, which uses slot 0 of the Singleton cache or fetches it over
 * the network. addFragment then turns each block into one child fragment plus one tab name, and
 * populateAdapter wires them into the pager and tab bar. playOnTile maps a tile's type string to a
 * request whose callback plays audio, shows a programme sheet, starts a live channel or reports
 * missing content. The child fragment manager used for sheets is only assigned in onResume, so
 * sheet methods need that call to have happened first.
 */
package it.dorviza.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.webtrekk.webtrekksdk.TrackingParameter;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.RaiBaseActivity;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.adapters.GenericPagerAdapter;
import it.dorviza.controller.UserController;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseConfigRai;
import it.dorviza.rest.model.response.ResponseEditorialePlaylistAOD;
import it.dorviza.rest.model.response.ResponseLanciDetailAOD;
import it.dorviza.rest.model.response.ResponseLanciHome;
import it.dorviza.rest.model.response.ResponseLanciPLR;
import it.dorviza.util.ActivityUtils;
import it.dorviza.util.AppUtils;
import it.dorviza.util.NetworkUtils;
import it.dorviza.util.ParseUtils;
import it.dorviza.util.WebTrekkHelper;
import it.evrinex.webtrekksdk.WebTrekkFacade;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides showing tabs, it reacts to tab selection to swap each tab's selected and unselected
 * look, and supplies page data to the tracking facade through onTrack.
 */
public class NewerBaseHomeFragment extends RaiBaseFragment implements TabLayout.OnTabSelectedListener, WebTrekkFacade.CustomTracker {

    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.toolbarBaseHome)
    public Toolbar toolbarBaseHome;
    @BindView(R.id.frameLayoutTab)
    public FrameLayout frameLayoutTab;
    @BindView(R.id.viewPagerBaseHome)
    public ViewPager viewPagerBaseHome;
    @BindView(R.id.tabLayoutBaseHome)
    public TabLayout tabLayoutBaseHome;
    /**
     * Kept in step with tabsName, so a tab position indexes both lists; onTabSelected relies on
     * this.
     */
    private List<Fragment> fragmentList;
    /**
     * One display name per page, in pager order, including the extra home tab for logged-in users.
     */
    private ArrayList<String> tabsName;
    @BindView(R.id.viewPagerContainer)
    public RelativeLayout viewPagerContainer;

    @BindView(R.id.container)
    FrameLayout container;
    /**
     * Child fragment manager captured in onResume; null until the first onResume, and used to add
     * sheets on top of the pager.
     */
    private FragmentManager fm;
    /**
     * Set while a detail request for an audio or programme tile is in flight, so repeated taps on
     * those tile types don't start a second request until the callback clears it.
     */
    private boolean opening;
    /**
     * Cast once here so network callbacks can call into the activity to open the player or start a
     * live channel.
     */
    private MainActivity mainActivity;
    /**
     * Passed to every programme list page as its KEY_INDEX argument; playOnTile declares a local
     * of the same name that shadows it.
     */
    private static final int index = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is attached by the fragment manager, so attachToRoot is false.
        return inflater.inflate(R.layout.fragment_newer_base_home, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {

        super.onViewCreated(rootView, savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        // Binding must come before the toolbar and tab views are used below and in
        // retrieveLanciHome, otherwise those fields are still null.
        ButterKnife.bind(this, rootView);
        setHasOptionsMenu(true);

        ((RaiBaseActivity) getActivity()).setSupportActionBar(toolbarBaseHome);

        // Only available after setSupportActionBar has installed the toolbar; the null check
        // covers activities without an action bar.
        ActionBar actionBar = ((RaiBaseActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            // remove title
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // May build the tabs right away from cache or later in a network callback; tracking of the
        // page is sent either way.
        retrieveLanciHome();
        RaiRadioApplication.getWebTrekkFacade().trackPage(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched here rather than in onViewCreated, which is why sheet methods and getFm depend
        // on onResume having run.
        fm = getChildFragmentManager();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Slot 0 of the shared cache holds the home blocks; when present the tabs are built
     * synchronously, otherwise they are requested using the home page editorial address from the
     * cached config. With no config cached, nothing is built and only a log line is written.
     */
    private void retrieveLanciHome() {
        if (Singleton.getInstance().getResponseLanciHome().get(0) == null) {
            ResponseConfigRai responseConfigRai = Singleton
                    .getInstance().getResponseConfigRai();
            if (responseConfigRai != null) {

                RestClient.getInstance().performLanciHome(responseConfigRai
                        .getHomePageService()
                        .getEditoriale(), new Callback<ResponseLanciHome>() {
                    public void onResponse(Call<ResponseLanciHome> call,
                                           Response<ResponseLanciHome> response) {
                        if (response.body() != null) {
                            // The result is cached before the isAdded check, so a response
                            // arriving after the fragment is detached is still reused on the next
                            // visit.
                            Singleton.getInstance().setResponseLanciHome(response.body(), 0);
                            if (!isAdded()) return;
                            addFragment();
                            setHomeCardSelected();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseLanciHome> call, Throwable t) {
                        Log.d("", "Failure");
                        // A failed request builds no tabs; only a connectivity toast may be shown.
                        NetworkUtils.checkConnectionWithToast(getActivity());
                    }
                });
            } else {
                Log.d("", "responseConfigRai is null");
            }
        } else {
            addFragment();
            setHomeCardSelected();
        }
    }

    /**
     * Tab 1 is the home tab that addFragment inserts for logged-in users, so this opens the screen
     * on it; for guests the first tab stays selected.
     */
    private void setHomeCardSelected() {
        UserController userController = RaiRadioApplication.getUserController();
        if (userController != null && userController.isLoggedIn() && null != tabLayoutBaseHome) {
            TabLayout.Tab findTab = tabLayoutBaseHome.getTabAt(1);
            if (null != findTab) {
                findTab.select();
            }
        }
    }

    /**
     * Walks the cached blocks in order and creates one page per block, choosing the page type from
     * the block template. For a logged-in user a home page is inserted just before block 1, so for
     * blocks A, B, C the tabs become A, Home, B, C. If block B is then skipped as empty, the home
     * tab is still present, giving A, Home, C.
     */
    private void addFragment() {
        fragmentList = new ArrayList<>();
        tabsName = new ArrayList<>();
        ResponseLanciHome responseLanciHome = Singleton.getInstance().getResponseLanciHome().get(0);
        if (null != responseLanciHome) {
            List<ResponseLanciHome.Blocchi> blocchiList = responseLanciHome.getBlocchi();
            if (null != blocchiList) {
                UserController userController = RaiRadioApplication.getUserController();
                for (int i = 0; i < blocchiList.size(); i++) {
                    // Inserted before the skip test below, so the home tab is added even when
                    // block 1 is skipped.
                    if (i == 1 && userController != null && userController.isLoggedIn()) {// ADD HOME IF USER LOGGEDIN
                        tabsName.add(getString(R.string.label_home));
                        fragmentList.add(new AccessoEffettuatoHomeFragment());
                        tabLayoutBaseHome.addTab(tabLayoutBaseHome.newTab());
                    }

                    // A block is skipped only when both its launch list and template are non-null,
                    // the list is empty and the template is not oraInOnda; a block with a null
                    // launch list is kept.
                    ResponseLanciHome.Blocchi blocco = blocchiList.get(i);
                    // skip empty blocks, except the "oraInOnda" one
                    if (null !=
                            blocco.getLanci() &&
                            null !=
                                    blocco.getTemplate()
                            &&
                            (blocco.getLanci().size() == 0) &&
                                    !StringUtils.equalsIgnoreCase(blocco.getTemplate(), "oraInOnda"))
                        continue;

                    // The name is added before choosing the page so the two lists stay the same
                    // length; each branch below adds exactly one fragment.
                    tabsName.add(blocco.getName());
                    // A card block whose name contains the featured label gets its own page type;
                    // other card blocks fall through to the grid page.
                    if (blocco.getTemplate() != null && StringUtils.equalsIgnoreCase(blocco.getTemplate(), "card") &&
                            blocco.getName().contains("In primo piano")) {
                        InPrimoPianoFragment fragment = new InPrimoPianoFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(Constant.KEY_CONTENT, blocco);
                        fragment.setArguments(bundle);
                        fragmentList.add(fragment);
                    } else if (null != blocco.getTemplate() && StringUtils.equalsIgnoreCase(blocco.getTemplate(), "card")) {
                        GridViewChannelLanciListFragment fragment = new GridViewChannelLanciListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(Constant.KEY_CONTENT, blocco);
                        fragment.setArguments(bundle);
                        fragmentList.add(fragment);
                    } else if (null != blocco.getTemplate() && StringUtils.equalsIgnoreCase(blocco.getTemplate(), "oraInOnda")) {
                        // This page receives no arguments, so the block content is not passed to
                        // it.
                        OraInOndaListFragment fragment = new OraInOndaListFragment();
                        fragmentList.add(fragment);
                    } else {
                        RecyclerViewProgrammiListFragment fragment = new RecyclerViewProgrammiListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt(Constant.KEY_INDEX, index);
                        bundle.putSerializable(Constant.KEY_CONTENT, blocco);
                        fragment.setArguments(bundle);
                        fragmentList.add(fragment);
                    }
                    // Each added page also gets a tab, although setupWithViewPager later
                    // repopulates the tabs from the adapter.
                    tabLayoutBaseHome.addTab(tabLayoutBaseHome.newTab());
                }
            }
        }

        // if not isAdded this throw Exception
        if (!isAdded()) return;
        populateAdapter();
    }

    /**
     * Attaches the pages to the pager, links the tab bar, then gives every tab a custom view
     * holding a selected and an unselected label.
     */
    private void populateAdapter() {
        GenericPagerAdapter adapter = new GenericPagerAdapter(getChildFragmentManager(), fragmentList);
        viewPagerBaseHome.setAdapter(adapter);
        tabLayoutBaseHome.setupWithViewPager(viewPagerBaseHome);
        // Registered after setupWithViewPager, so the initial selection of tab 0 is not delivered
        // here; the loop below gives tab 0 its selected look by hand instead.
        tabLayoutBaseHome.addOnTabSelectedListener(this);
        for (int i = 0; i < tabLayoutBaseHome.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayoutBaseHome.getTabAt(i);
            if (tab != null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    View tabView = inflater.inflate(R.layout.custom_tablayout, null);
                    TextView tv = tabView.findViewById(R.id.tv_unselected);
                    tv.setText(tabsName.get(i));
                    // The accessibility label combines name, tab word, position and count; for the
                    // third of five tabs it is the name, the tab word, 3, the of word and 5.
                    tv.setContentDescription(
                            tabsName.get(i) +
                                    getResources().getString(R.string.scheda) +
                                    String.valueOf(i + 1) +
                                    getResources().getString(R.string.di) +
                                    String.valueOf(tabLayoutBaseHome.getTabCount()));

                    TextView tv1 = tabView.findViewById(R.id.tv_selected);
                    tv1.setText(tabsName.get(i));
                    tv1.setContentDescription(
                            tabsName.get(i) +
                                    getResources().getString(R.string.scheda) +
                                    String.valueOf(i + 1) +
                                    getResources().getString(R.string.di) +
                                    String.valueOf(tabLayoutBaseHome.getTabCount()));
                    // Only the first tab starts with the selected label and underline visible,
                    // matching the pager's starting page.
                    if (i == 0) {
                        tv.setVisibility(View.GONE);
                        tv.setGravity(Gravity.LEFT);
                        tv1.setVisibility(View.VISIBLE);
                        tv1.setGravity(Gravity.LEFT);
                        View viewLineSelected = tabView.findViewById(R.id.viewLineSelected);
                        viewLineSelected.setVisibility(View.VISIBLE);
                    }
                    tab.setCustomView(tabView);
                }
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Tab positions match the indexes of tabsName and fragmentList because both were filled in
        // pager order.
        String selectedTabEvent = getString(R.string.have_selected_tab) + tabsName.get(tab.getPosition());
        RaiRadioApplication.getInstance().setVoiceOverTalkBackEvent(selectedTabEvent);
        Fragment fragment = fragmentList.get(tab.getPosition());
        if (fragment instanceof RecyclerViewProgrammiListFragment) {
            RecyclerViewProgrammiListFragment tabFragment = (RecyclerViewProgrammiListFragment) fragment;
            // contentList is null until the page has created its view, in which case the fast
            // scroller is left alone.
            if (tabFragment.contentList != null) {
                // The fast scroller rectangle is hidden only on a tab named Playlist, compared
                // without case, and shown on every other programme list tab.
                if (tabsName.get(tab.getPosition()).equalsIgnoreCase("Playlist")) {
                    tabFragment.contentList.getFastScroller().hideRect();
                } else {
                    tabFragment.contentList.getFastScroller().showRect();
                }
            }
        }
        // A tab without a custom view makes getCustomView return null; the resulting exception is
        // caught and printed so selection still completes.
        try {
            tab.getCustomView()
                    .findViewById(R.id.tv_selected)
                    .setVisibility(View.VISIBLE);
            tab.getCustomView()
                    .findViewById(R.id.viewLineSelected)
                    .setVisibility(View.VISIBLE);
            tab.getCustomView()
                    .findViewById(R.id.tv_unselected)
                    .setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        try {
            tab.getCustomView()
                    .findViewById(R.id.tv_selected)
                    .setVisibility(View.GONE);
            tab.getCustomView()
                    .findViewById(R.id.viewLineSelected)
                    .setVisibility(View.GONE);
            tab.getCustomView()
                    .findViewById(R.id.tv_unselected)
                    .setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Opens the programme sheet as an added fragment over the pager in R.id.container, with a back
     * stack entry so Back closes it. It needs fm from onResume; a null response shows a generic
     * error toast instead.
     */
    public void showSchedaProgramma(ResponseLanciPLR responseLancioDetailPLR) {
        if (null != responseLancioDetailPLR) {
            FragmentTransaction fm = this.fm.beginTransaction();
            SchedaProgrammaFragment bottomModal = new SchedaProgrammaFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(SchedaProgrammaFragment.KEY_SCHEDA, responseLancioDetailPLR);
            bottomModal.setArguments(bundle);
            fm.add(R.id.container, bottomModal, "schedaProgramma");
            fm.addToBackStack("schedaProgramma");
            // Commits allowing state loss because this is also reached from a network callback,
            // which may arrive after the activity state has been saved.
            fm.commitAllowingStateLoss();
        } else {
            Toast.makeText(getContext(), getString(R.string.errore_generico), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same pattern as showSchedaProgramma for a playlist, passing the playlist under content and
     * type 1; the back stack entry name differs from the fragment tag.
     */
    public void switchToDetailPlaylist(PojoPlaylist playlist) {
        FragmentTransaction fm = this.fm.beginTransaction();
        PlaylistDetailFragment bottomModal = new PlaylistDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("content", playlist);
        bundle.putInt("type", 1);
        bottomModal.setArguments(bundle);
        fm.add(R.id.container, bottomModal, "playlistDetailFragment");
        fm.addToBackStack("DETAIL");
        fm.commitAllowingStateLoss();


    }

    public FragmentManager getFm() {
        return fm;
    }

    /**
     * Fills the tracking parameter with standard data for a page described by an empty name and
     * both flags false.
     */
    @Override
    public void onTrack(TrackingParameter trackingParameter) {

        WebTrekkHelper
                .generateStandardData(
                        trackingParameter,
                        ParseUtils.getWebTrackPage("", false, false),
                        false);


    }

    /**
     * Shown whenever a tile request fails, returns a non-200 code or yields no playable content.
     */
    private void contentNotAvailable() {
        Intent intent = new Intent(getContext(), UserInfoActivity.class);
        intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.CONTENT_NOT_AVAILABLE);
        ActivityUtils.startBlurredActivity(getActivity(), intent);
    }

    /**
     * Maps the tile type to a case number and runs the matching request; a null or unmatched type
     * leaves index at -1, which matches no case, so nothing happens. The optional progress bar is
     * hidden when a request finishes.
     */
    @Override
    public void playOnTile(String path, String type, ProgressBar pb) {
        int index = -1;

        if (null != type) {
            switch (type) {
                case "RaiTv Media Audio Item":
                    index = 0;
                    break;

                case "Rai Radio Configuratore Collezione Item":
                    index = 1;
                    break;

                case "PLR programma configuratore palinsesto Item":
                    index = 2;
                    break;

                case "Rai diretta radio Item":
                    index = 3;
                    break;

                case "Rai Radio Playlist Item":
                    index = 4;
                    break;

                case "Rai Radio Playlist Set":
                    index = 5;
                    break;

                case "Rai Radio Playlist YouRadio1":
                    index = 6;
                    break;
                case "ProgrammiAZ":
                    index = 7;
                    break;
            }
        }

        // Only cases 0, 1 and 2 use the opening guard; live and playlist tiles can start
        // overlapping requests.
        switch (index) {
            case 0:
                if (!opening) {
                    opening = true;
                } else break;

                // On code 200 the body is handed to playSingleAod; any other code or a failure
                // shows the not-available screen, and every outcome clears opening.
                RestClient.getInstance().performLancioDetailAOD(ParseUtils.getFixedUrl(path), new Callback<ResponseLanciDetailAOD>() {
                    @Override
                    public void onResponse(Call<ResponseLanciDetailAOD> call, Response<ResponseLanciDetailAOD> response) {

                        if (response.code() == 200) {
                            if (pb != null)
                                pb.setVisibility(View.GONE);
                            ResponseLanciDetailAOD responseAOD = response.body();
                            playSingleAod(responseAOD, path);
                        } else {
                            if (pb != null)
                                pb.setVisibility(View.GONE);
                            contentNotAvailable();
                        }
                        opening = false;

                    }

                    @Override
                    public void onFailure(Call<ResponseLanciDetailAOD> call, Throwable t) {
                        contentNotAvailable();
                        if (pb != null)
                            pb.setVisibility(View.GONE);
                        opening = false;
                    }
                });

                break;

            case 1:
            case 2:
                if (!opening) {
                    opening = true;
                } else break;

                // Both collection and schedule tiles load the same programme detail and open it as
                // a sheet; showSchedaProgramma handles a null body with a toast.
                RestClient.getInstance().performLancioDetailPLR(ParseUtils.getFixedUrl(path), new Callback<ResponseLanciPLR>() {
                    @Override
                    public void onResponse(Call<ResponseLanciPLR> call, Response<ResponseLanciPLR> response) {
                        if (response.code() == 200) {
                            if (pb != null)
                                pb.setVisibility(View.GONE);
                            showSchedaProgramma(response.body());
                        } else {
                            if (pb != null)
                                pb.setVisibility(View.GONE);
                            contentNotAvailable();
                        }
                        opening = false;
                    }

                    @Override
                    public void onFailure(Call<ResponseLanciPLR> call, Throwable t) {
                        opening = false;
                        if (pb != null)
                            pb.setVisibility(View.GONE);
                        contentNotAvailable();
                    }
                });

                break;

            case 3:
                // Live tiles fetch one channel, then look it up in the cached channel list so the
                // activity can be told which position to play.
                RestClient.getInstance().performLancioDetail(ParseUtils.getFixedUrl(path), new Callback<ResponseChannelsDetails.Dirette>() {
                    @Override
                    public void onResponse(Call<ResponseChannelsDetails.Dirette> call, Response<ResponseChannelsDetails.Dirette> response) {
                        if (response.code() == 200) {
                            if (pb != null)
                                pb.setVisibility(View.GONE);
                            // Counts entries until a channel name matches the response, ignoring
                            // case; for a cached list X, Y, Z and a response for Y, index ends at
                            // 1 and Y is played. With no match index equals the size and nothing
                            // is played.
                            int index = 0;
                            ResponseChannelsDetails details = Singleton.getInstance().getResponseChannelsDetails();
                            if (details != null) {
                                for (ResponseChannelsDetails.Dirette dir : details.getDirette()) {
                                    ResponseChannelsDetails.Dirette dirLoc = response.body();
                                    if (dirLoc != null && dir.getChannel().equalsIgnoreCase(dirLoc.getChannel())) {
                                        break;
                                    }
                                    index++;
                                }
                                if (index < details.getDirette().size()) {
                                    mainActivity.playDirettaWithPlayerOpening(index, details.getDirette().get(index).getChannel());
                                }
                            }
                        } else {
                            if (pb != null)
                                pb.setVisibility(View.GONE);
                            contentNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseChannelsDetails.Dirette> call, Throwable t) {
                        if (pb != null)
                            pb.setVisibility(View.GONE);
                        contentNotAvailable();
                    }
                });

                //Show FULL Player
                break;

            case 4:
            case 5:
                // Playlist item and playlist set tiles both load an editorial playlist and play it
                // from its first item.
                RestClient.getInstance().performLancioDetailPlaylistAOD(ParseUtils.getFixedUrl(path), new Callback<ResponseEditorialePlaylistAOD>() {
                    public void onResponse(Call<ResponseEditorialePlaylistAOD> call, Response<ResponseEditorialePlaylistAOD> response) {
                        if (response.code() == 200) {
                            if (pb != null)
                                pb.setVisibility(View.GONE);

                            ResponseEditorialePlaylistAOD responseEditorialePlaylistAOD = response.body();
                            if (responseEditorialePlaylistAOD != null) {
                                PojoPlaylist playlist = new PojoPlaylist(responseEditorialePlaylistAOD);
                                // Playback starts only when the playlist has items and the first
                                // one passes the audio check; otherwise the not-available screen
                                // is shown. A null body does neither.
                                if (playlist.getPlaylistItem().size() > 0 && AppUtils.checkAodAudio(getActivity(), playlist.getPlaylistItem().get(0))) {
                                    Singleton.getInstance().setResponseLanciDetailAOD(playlist);
                                    // The selected program key joins the fixed path and the first
                                    // item's ID with a percent sign, tagged with the playlist
                                    // mode.
                                    Singleton.setSelectedInfoProgram(ParseUtils.getFixedUrl(path) + "%" + responseEditorialePlaylistAOD.getItems().get(0).getID(), "PLAYLISTAOD");
                                    Bundle bundle = new Bundle();
                                    // The play flag in the bundle asks the player to start playing
                                    // when it opens.
                                    bundle.putBoolean("it.dorviza.ACTION.PLAY", true);
                                    mainActivity.openPlayer(bundle);
                                } else {
                                    Intent intent = new Intent(getContext(), UserInfoActivity.class);
                                    intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.CONTENT_NOT_AVAILABLE);
                                    ActivityUtils.startBlurredActivity(getActivity(), intent);
                                }
                            }


                        } else {
                            if (pb != null)
                                pb.setVisibility(View.GONE);
                            contentNotAvailable();
                        }
                    }

                    public void onFailure(Call<ResponseEditorialePlaylistAOD> call, Throwable t) {
                        if (pb != null)
                            pb.setVisibility(View.GONE);
                        contentNotAvailable();
                    }
                });

                break;

            case 6:
                break;
        }
    }

    /**
     * Wraps a single audio detail in a playlist. An empty playlist shows the not-available screen;
     * when the first item fails the audio check, nothing further happens here.
     */
    private void playSingleAod(ResponseLanciDetailAOD aod, String path) {
        PojoPlaylist playlist = new PojoPlaylist(aod);
        if (playlist.getPlaylistItem().size() > 0) {
            if (AppUtils.checkAodAudio(getActivity(), playlist.getPlaylistItem().get(0))) {
                Singleton.getInstance().setResponseLanciDetailAOD(playlist);
                // Unlike the playlist case, the key is just the fixed path, tagged with the single
                // audio mode.
                Singleton.setSelectedInfoProgram(ParseUtils.getFixedUrl(path), "AODMODE");

                Bundle bundle = new Bundle();
                bundle.putBoolean("it.dorviza.ACTION.PLAY", true);
                mainActivity.openPlayer(bundle);
            }
        } else {
            Intent intent = new Intent(getContext(), UserInfoActivity.class);
            intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.CONTENT_NOT_AVAILABLE);
            ActivityUtils.startBlurredActivity(getActivity(), intent);
        }
    }
}
