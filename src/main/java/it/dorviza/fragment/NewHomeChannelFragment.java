/*
 * Shows one radio channel's home page as a row of tabs over a ViewPager, one child page per
 * content block that the server returns for that channel. onViewCreated reads the channel position
 * from the arguments, looks the channel up in the Singleton channel list and sets the toolbar. It
 * then calls retrieveLanci, which either reuses the cached home response or fetches it, and hands
 * off to addLanciFragment or addOnlyOraInOnda. Those two fill fragmentList and tabsName in step,
 * and populateAdapter then builds the pager and the custom tab views from both lists. Tile taps go
 * through playOnTile, which loads the item over REST and then either opens the player through
 * MainActivity or stacks a detail fragment in the child fragment manager.
 */
package it.dorviza.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.webtrekk.webtrekksdk.TrackingParameter;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.RaiBaseActivity;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseEditorialePlaylistAOD;
import it.dorviza.rest.model.response.ResponseLanciDetailAOD;
import it.dorviza.rest.model.response.ResponseLanciHome;
import it.dorviza.rest.model.response.ResponseLanciPLR;
import it.dorviza.util.ActivityUtils;
import it.dorviza.util.AppUtils;
import it.dorviza.util.ChannelUtilImpl;
import it.dorviza.util.GraphicUtils;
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

public class NewHomeChannelFragment extends RaiBaseFragment implements TabLayout.OnTabSelectedListener, WebTrekkFacade.CustomTracker {


    /**
     * These views are bound by ButterKnife in onViewCreated, so they are null before that call and
     * must not be touched earlier.
     */
    @BindView(R.id.constraintLayoutHomeChannel)
    public ConstraintLayout constraintLayoutHomeChannel;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.viewPagerHomeChannel)
    public ViewPager viewPagerHomeChannel;
    @BindView(R.id.tabLayoutHomeChannel)
    public TabLayout tabLayoutHomeChannel;
    @BindView(R.id.toolbar_title)
    public TextView toolbar_title;
    @BindView(R.id.toolbarHomeChannel)
    public Toolbar toolbarHomeChannel;

    /**
     * Stays empty until a channel is resolved; onTrack checks for an empty value and skips
     * tracking in that case.
     */
    private String channel = "";
    /**
     * Position of the channel in the Singleton channel list. The value -1 means no index argument
     * was given, and addLanciFragment returns early in that case.
     */
    private int index = -1;
    /**
     * Built only in populateAdapter, after fragmentList has been filled.
     */
    private PagerAdapter pagerAdapter;
    /**
     * Child pages in tab order. It is kept index-aligned with tabsName, and the adapter reads it
     * by position.
     */
    private List<Fragment> fragmentList;
    private MainActivity mainActivity;

    /**
     * Child fragment manager of this fragment, used by showSchedaProgramma and
     * switchToDetailPlaylist to stack detail screens over R.id.container.
     */
    private FragmentManager fm;
    /**
     * Set while a tile request is in flight so a second tap on the same kinds of tile starts no
     * second request. Every callback that sets it also resets it, on both success and failure.
     */
    private boolean opening;
    private ResponseChannelsDetails.Dirette channelEntity;
    private ResponseChannelsDetails.Dirette channelEntityFromSingleton;
    /**
     * Tab labels, one per entry of fragmentList and at the same position.
     */
    private ArrayList<String> tabsName;

    /**
     * Stores the channel position under Constant.KEY_INDEX. onViewCreated only loads content when
     * that key is present.
     */
    public static NewHomeChannelFragment newInstance(int index) {
        NewHomeChannelFragment newHomeChannelFragment = new NewHomeChannelFragment();
        Bundle args = new Bundle();
        args.putInt(Constant.KEY_INDEX, index);
        newHomeChannelFragment.setArguments(args);
        return newHomeChannelFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_home_channel, container, false);
    }

    /**
     * The order here matters. The views are bound first, then the toolbar is installed as the
     * support action bar, and only then is the channel looked up and the content loaded. The casts
     * need the host activity to be a MainActivity, or they throw ClassCastException.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        fm = getChildFragmentManager();
        progressBar.setVisibility(View.VISIBLE);
        // Lets onCreateOptionsMenu add the channel menu to the action bar.
        setHasOptionsMenu(true);
        ((RaiBaseActivity) getActivity()).setSupportActionBar(toolbarHomeChannel);
        ((RaiBaseActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        mainActivity = (MainActivity) getActivity();
        // Without the index argument nothing is loaded, and the progress bar stays visible.
        if (getArguments() != null && getArguments().containsKey(Constant.KEY_INDEX)) {
            index = getArguments().getInt(Constant.KEY_INDEX);
            // Both this list and the lanci home cache are expected to be filled in the Singleton
            // already. get(index) throws if the index is outside the channel list.
            ArrayList<ResponseChannelsDetails.Dirette> dirette = Singleton.getInstance().getResponseChannelsDetails().getDirette();
            if (dirette != null) {
                channel = dirette.get(index).getChannel();
                channelEntity = dirette.get(index);
                channelEntityFromSingleton = Singleton.getInstance().getResponseChannelsDetails().getDirette().get(index);
                // The title, background and toolbar menu are set only for a non-empty channel
                // name. Loading still goes ahead below.
                if (channel != null && !TextUtils.isEmpty(channel)) {
                    GraphicUtils.setChannelBackgroundDrawable(
                            channelEntity, getResources().getBoolean(R.bool.isSmartphone), channelEntityFromSingleton, constraintLayoutHomeChannel);
                    toolbar_title.setText(channel);
                    // The menu is cleared before inflating so that repeated calls do not duplicate
                    // the items.
                    toolbarHomeChannel.getMenu().clear();
                    toolbarHomeChannel.inflateMenu(R.menu.menu_home_channel);
                }
            }

            // The accessibility announcement is built by plain concatenation, for example the
            // "open" string followed directly by the channel name.
            String openDescription = getString(R.string.open) + channel;
            RaiRadioApplication.getInstance().setVoiceOverTalkBackEvent(openDescription);
            retrieveLanci();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the same menu resource the toolbar uses, then relabels the channel list entry
        // with a localized title.
        inflater.inflate(R.menu.menu_home_channel, menu);

        String channelPanel = getString(R.string.channel_panel);

        MenuItem menuItem = menu.findItem(R.id.channelList);
        menuItem.setTitle(channelPanel);

        super.onCreateOptionsMenu(menu, inflater);

    }


    /**
     * The channel list item removes this fragment from the parent manager once for each
     * CanaliFragment found there, and then asks that fragment to update its close button. The
     * search item consumes the event without any further action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.channelList:
                for (Fragment fragment : getFragmentManager().getFragments()) {
                    if (fragment instanceof CanaliFragment) {
                        // commitNowAllowingStateLoss runs the removal at once, even after the
                        // state has been saved, so the fragment is gone before checkCloseButton
                        // runs.
                        getFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
                        if (fragment != null) {
                            ((CanaliFragment) fragment).checkCloseButton();
                        }
                    }
                }
                return true;
            case R.id.search:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns without doing anything if the fragment is no longer attached, since a network
     * callback can arrive after the fragment was detached. The adapter's page count is fixed to
     * fragmentList.size() at this moment, so both lists must already be complete.
     */
    private void populateAdapter() {
        if (!isAdded()) return;

        progressBar.setVisibility(View.GONE);
        pagerAdapter = new PagerAdapter(getChildFragmentManager(), fragmentList.size());
        viewPagerHomeChannel.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's count, one tab per page. The
        // loop below gives each of those tabs its custom view.
        tabLayoutHomeChannel.setupWithViewPager(viewPagerHomeChannel);

        // Selection changes are handled by onTabSelected and onTabUnselected, which switch between
        // the selected and unselected text views inside each custom view.
        tabLayoutHomeChannel.addOnTabSelectedListener(this);
        // Imposta l'aspetto dei Tab

        for (int index = 0; index < tabLayoutHomeChannel.getTabCount(); index++) {
            // Each tab gets its own custom view with two text views holding the same label. Only
            // one of them is visible at a time, along with the underline when the tab is selected.
            LayoutInflater inflate = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflate != null) {
                final View v = inflate.inflate(R.layout.custom_tablayout, null);
                TextView tv_selected = (TextView) v.findViewById(R.id.tv_selected);
                TextView tv_unselectede = (TextView) v.findViewById(R.id.tv_unselected);
                View viewColor = v.findViewById(R.id.viewLineSelected);
                viewColor.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
                tv_unselectede.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
                tv_selected.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));

                tv_unselectede.setText(tabsName.get(index));
                // The spoken description joins the label, the tab-word string, the 1-based
                // position, the "of" string and the total count. For example, the second of four
                // tabs ends with "2", then the "of" string, then "4".
                tv_unselectede.setContentDescription(tabsName.get(index) + getResources().getString(R.string.scheda) + String.valueOf(index + 1) + getResources().getString(R.string.di) + String.valueOf(tabLayoutHomeChannel.getTabCount()));
                tv_selected.setText(tabsName.get(index));
                tv_selected.setContentDescription(tabsName.get(index) + getResources().getString(R.string.scheda) + String.valueOf(index + 1) + getResources().getString(R.string.di) + String.valueOf(tabLayoutHomeChannel.getTabCount()));
                //Scheda 1 di 3
                if (index == 0) {
                    v.findViewById(R.id.tv_unselected).setVisibility(View.GONE);
                    v.findViewById(R.id.tv_selected).setVisibility(View.VISIBLE);//To highlight the selected tab
                    v.findViewById(R.id.viewLineSelected).setVisibility(View.VISIBLE);//To highlight the selected tab
                }

                TabLayout.Tab tab = tabLayoutHomeChannel.getTabAt(index);
                if (tab != null) {
                    tab.setCustomView(v);
                }
            }
        }
    }


    @Override
    public void onTabReselected(TabLayout.Tab tab) {


    }

    /**
     * Builds one page per block of the cached home response for this channel. That response is
     * stored at position index + 1, so channel 0 reads slot 1 and channel 2 reads slot 3. Both
     * lists are cleared first, so a rebuild does not append to earlier content.
     */
    private void addLanciFragment() {
        if (index == -1) return;
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        } else {
            fragmentList.clear();
        }
        if (tabsName == null) {
            tabsName = new ArrayList<>();
        } else {
            tabsName.clear();
        }

        //Aggiungo i fragment che arrivano dal server
        for (int i = 0; i < Singleton.getInstance().getResponseLanciHome().get(index + 1).getBlocchi().size(); i++) {
            ResponseLanciHome.Blocchi blocchi = Singleton.getInstance().getResponseLanciHome().get(index + 1).getBlocchi().get(i);

            // A block of the lanci set type that has a null or empty lanci list is skipped
            // entirely, so it gets no tab and no page, and the two lists stay aligned.
            boolean skip = blocchi.getType().equals("Rai Radio Lanci Set") && (blocchi.getLanci() == null || blocchi.getLanci().isEmpty());
            if (skip) continue;

            // The personal-radio template is used only when the remote config enables it.
            // Otherwise a block with that template falls through to the generic list page below.
            if (Singleton.getInstance().getResponseConfigRai().isYouRadioActive() && StringUtils.equalsIgnoreCase(blocchi.getTemplate(), "YouRadio1")) {
                tabsName.add(blocchi.getName());
                fragmentList.add(YouRadio1FromChannelFragment.newInstance(blocchi.getTemplate()));
                TabLayout.Tab tab = tabLayoutHomeChannel.newTab();
                tabLayoutHomeChannel.addTab(tab);
            } else {
                tabsName.add(blocchi.getName());
                // The page class is chosen by template, ignoring case. "oraInOnda" gets the
                // channel index and name, "card" gets a grid built from the block, and any other
                // template, or a null one, gets a list page.
                if (blocchi.getTemplate() != null && blocchi.getTemplate().equalsIgnoreCase("oraInOnda")) {
                    OraInOndaFragment fragment = new OraInOndaFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt(Constant.KEY_INDEX, index);
                    bundle.putString(Constant.KEY_CHANNEL, channel);
                    fragment.setArguments(bundle);
                    fragmentList.add(fragment);
                } else if (blocchi.getTemplate() != null && blocchi.getTemplate().equalsIgnoreCase("card")) {
                    GridViewChannelLanciListFragment channelLanciListFragment = new GridViewChannelLanciListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("content", blocchi);
                    // The channel name is passed to the grid only for channel positions above 1.
                    // For positions 0 and 1 the bundle carries only the block.
                    if (index > 1) {
                        bundle.putString(Constant.KEY_CHANNEL, Singleton.getInstance().getResponseChannelsDetails().getDirette().get(index).getChannel());
                    }
                    channelLanciListFragment.setArguments(bundle);
                    fragmentList.add(channelLanciListFragment);
                } else {
                    RecyclerViewChannelListFragment channelLanciListFragment = new RecyclerViewChannelListFragment();
                    Bundle bundle = new Bundle();
                    // The list page receives the cache slot index + 1 rather than the channel
                    // position.
                    bundle.putInt("index", index + 1);
                    bundle.putSerializable("content", blocchi);
                    channelLanciListFragment.setArguments(bundle);
                    fragmentList.add(channelLanciListFragment);
                }

                TabLayout.Tab tab = tabLayoutHomeChannel.newTab();

                tabLayoutHomeChannel.addTab(tab);
            }
        }

        populateAdapter();

    }


    /**
     * Fallback used when the home response is missing or has no blocks. It builds a single on-air
     * tab so the screen still shows content, using a fixed label rather than a string resource.
     */
    private void addOnlyOraInOnda() {
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        } else {
            fragmentList.clear();
        }
        if (tabsName == null) {
            tabsName = new ArrayList<>();
        } else {
            tabsName.clear();
        }
        tabsName.add("Ora in Onda");

        OraInOndaFragment fragment = new OraInOndaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.KEY_INDEX, index);
        bundle.putString(Constant.KEY_CHANNEL, channel);
        fragment.setArguments(bundle);
        fragmentList.add(fragment);
        TabLayout.Tab tab = tabLayoutHomeChannel.newTab();
        tabLayoutHomeChannel.addTab(tab);
        populateAdapter();
    }

    /**
     * The selected tab's custom view switches to the highlighted text and the underline, and the
     * choice is announced for accessibility. Any exception is printed and ignored, for example a
     * tab with no custom view yet or a position outside tabsName.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            String description = getString(R.string.have_selected_tab) + tabsName.get(tab.getPosition());
            RaiRadioApplication.getInstance().setVoiceOverTalkBackEvent(description);

            TextView tvSelected = tab.getCustomView().findViewById(R.id.tv_selected);
            TextView tvUnselected = tab.getCustomView().findViewById(R.id.tv_unselected);
            tvSelected.setVisibility(View.VISIBLE);
            tvUnselected.setVisibility(View.GONE);
            tab.getCustomView().findViewById(R.id.viewLineSelected).setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reverses the selected look. Exceptions, such as a missing custom view, are printed and
     * ignored.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        try {
            tab.getCustomView().findViewById(R.id.tv_selected).setVisibility(View.GONE);
            tab.getCustomView().findViewById(R.id.viewLineSelected).setVisibility(View.GONE);
            tab.getCustomView().findViewById(R.id.tv_unselected).setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Pages come straight from fragmentList by position. Because the count is fixed at
     * construction, a new adapter is needed whenever the lists change.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        int num_columns;

        PagerAdapter(FragmentManager fm, int columns) {
            super(fm);
            this.num_columns = columns;
            // Keeps one page on each side of the current page alive.
            viewPagerHomeChannel.setOffscreenPageLimit(1);

        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return num_columns;
        }


    }


    /**
     * Opens the blurred info screen that reports the content as unavailable. All failure paths of
     * the tile loaders use it.
     */
    private void contentNotAvailable() {
        Intent intent = new Intent(getContext(), UserInfoActivity.class);
        intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.CONTENT_NOT_AVAILABLE);
        ActivityUtils.startBlurredActivity(getActivity(), intent);
    }

    /**
     * Maps the item type string to a code from 0 to 6. A null or unknown type stays at -1 and
     * matches no case, so the tap is ignored. Codes 0, 1, 2, 4 and 5 are guarded by opening. Code
     * 3 has no guard, and code 6 does nothing.
     */
    @Override
    public void playOnTile(String pathID, String type, final ProgressBar progressBar){
        int typeEnum = -1;
        if (type != null) {
            switch (type) {
                case "RaiTv Media Audio Item": typeEnum=0; break;
                case "Rai Radio Configuratore Collezione Item": typeEnum=1; break;
                case "PLR programma configuratore palinsesto Item": typeEnum=2; break;
                case "Rai diretta radio Item": typeEnum=3; break;
                case "Rai Radio Playlist Item": typeEnum=4; break;
                case "Rai Radio Playlist Set": typeEnum=5; break;
                case "ProgrammiAZ": typeEnum=6; break;
            }
        }
        switch (typeEnum) {
            case 0: //RaiTv Media Audio Item
            if (!opening) {
                opening = true;
                // The on-demand audio path converts the response into a playlist and opens the
                // player only if the first item passes checkAodAudio. An empty playlist, or a
                // failed check, ends without any message. A non-200 code or a network failure
                // shows the unavailable screen.
                RestClient.getInstance().performLancioDetailAOD(ParseUtils.getFixedUrl(pathID), new Callback<ResponseLanciDetailAOD>() {
                    @Override
                    public void onResponse(Call<ResponseLanciDetailAOD> call, Response<ResponseLanciDetailAOD> response) {
                        opening = false;
                        if (response.code() == 200) {
                            PojoPlaylist pojoPlaylist = new PojoPlaylist(response.body());
                            if (pojoPlaylist.getPlaylistItem().size()>0 && AppUtils.checkAodAudio(getActivity(), pojoPlaylist.getPlaylistItem().get(0))) {
                                Singleton.getInstance().setResponseLanciDetailAOD(pojoPlaylist);
                                // The fixed URL and a mode tag are recorded so that the player
                                // knows what is playing.
                                Singleton.setSelectedInfoProgram(ParseUtils.getFixedUrl(pathID), "AODMODE");
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("it.dorviza.ACTION.PLAY", true);
                                mainActivity.openPlayer(bundle);
                            }
                        } else {
                            contentNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseLanciDetailAOD> call, Throwable t) {
                        contentNotAvailable();
                        opening = false;
                    }
                });
            }
            break;


            // Collection and schedule items share one loader. A 200 response opens the program
            // sheet, and any other outcome shows the unavailable screen. opening is cleared after
            // handling.
            case 1: //PLR Collection Item
            case 2: //PLR Program Schedule Item
            if (!opening) {
                opening = true;
                String fixedUrl = ParseUtils.getFixedUrl(pathID);
                RestClient.getInstance().performLancioDetailPLR(fixedUrl, new Callback<ResponseLanciPLR>() {
                                @Override
                                public void onResponse(Call<ResponseLanciPLR> call, Response<ResponseLanciPLR> response) {
                                    if (response.code() == 200) {
                                        showSchedaProgramma(response.body());
                                    } else {
                                        contentNotAvailable();
                                    }
                                    opening = false;
                                }

                                @Override
                                public void onFailure(Call<ResponseLanciPLR> call, Throwable t) {
                                    opening = false;
                                    contentNotAvailable();
                                }
                            });
            }
            break;


            case 3: //Diretta radio item
            RestClient.getInstance().performLancioDetail(ParseUtils.getFixedUrl(pathID), new Callback<ResponseChannelsDetails.Dirette>() {
                @Override
                public void onResponse(Call<ResponseChannelsDetails.Dirette> call, Response<ResponseChannelsDetails.Dirette> response) {
                    if (response.code() == 200) {
                        // The local index counts list positions until the returned channel matches
                        // by name, ignoring case. With no match it ends equal to the list size,
                        // for example 4 for a list of 4, and the size check below then shows the
                        // unavailable screen.
                        int index = 0;
                        for (ResponseChannelsDetails.Dirette dirette : Singleton.getInstance().getResponseChannelsDetails().getDirette()) {
                            if (response.body() != null && dirette.getChannel().equalsIgnoreCase(response.body().getChannel())) {
                                break;
                            }
                            index += 1;
                        }
                        if (index >= Singleton.getInstance().getResponseChannelsDetails().getDirette().size()) {
                            contentNotAvailable();
                            return;
                        }
                        // The live mode is recorded with an empty path. The station is selected by
                        // position and by name, and the player is told to reload and play.
                        Singleton.setSelectedInfoProgram("", "DIRETTAMODE");
                        Singleton.getInstance().setSelectedRadioStation(index);
                        Singleton.getInstance().setSelectedRadioChannel(Singleton.getInstance().getResponseChannelsDetails().getDirette().get(index).getChannel());
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("it.dorviza.SELECTED_RADIO_STATION", true);
                        bundle.putBoolean("it.dorviza.ACTION.RELOAD", true);
                        bundle.putBoolean("it.dorviza.ACTION.PLAY", true);

                        mainActivity.openPlayer(bundle);
                    } else {
                        contentNotAvailable();
                    }
                }

                @Override
                public void onFailure(Call<ResponseChannelsDetails.Dirette> call, Throwable t) {
                    contentNotAvailable();
                }
            });
            break;


            case 4: //Editoriale Playlist item
            case 5: //Editoriale Playlist Set
            if (!opening) {
                // A one-element array holds the playlist so that the anonymous callback can assign
                // to it. The progress bar passed in by the tile is shown for the whole request.
                final PojoPlaylist[] playlistAOD = new PojoPlaylist[1];
                opening = true;
                progressBar.setVisibility(View.VISIBLE);
                RestClient.getInstance().performLancioDetailPlaylistAOD(ParseUtils.getFixedUrl(pathID), new Callback<ResponseEditorialePlaylistAOD>() {
                    @Override
                    public void onResponse(Call<ResponseEditorialePlaylistAOD> call, Response<ResponseEditorialePlaylistAOD> response) {
                        opening = false;
                        progressBar.setVisibility(View.GONE);
                        if (response.code() == 200) {
                            playlistAOD[0] = new PojoPlaylist(response.body());
                            if (playlistAOD[0].getPlaylistItem().size()>0) {
                                if (AppUtils.checkAodAudio(getActivity(), playlistAOD[0].getPlaylistItem().get(0))) {
                                    Singleton.getInstance().setResponseLanciDetailAOD(playlistAOD[0]);
                                    // The program key joins the fixed URL, a percent sign and the
                                    // ID of the first item in the response.
                                    Singleton.setSelectedInfoProgram(ParseUtils.getFixedUrl(pathID) + "%" + response.body().getItems().get(0).getID(), "PLAYLISTAOD");
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("it.dorviza.ACTION.PLAY", true);
                                    mainActivity.openPlayer(bundle);
                                }
                            } else {
                                contentNotAvailable();
                            }
                        } else {
                            contentNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseEditorialePlaylistAOD> call, Throwable t) {
                        contentNotAvailable();
                        opening = false;
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
            break;


             case 6: //ProgrammiAZ
                 break;


        }
    }



    /**
     * Stacks the program sheet over R.id.container in the child manager and adds it to the back
     * stack, so Back returns to the tabs. A null sheet shows a generic error toast instead.
     */
    public void showSchedaProgramma(ResponseLanciPLR scheda) {
        if (scheda != null) {
            FragmentTransaction ft = fm.beginTransaction();
            SchedaProgrammaFragment fragment = new SchedaProgrammaFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(SchedaProgrammaFragment.KEY_SCHEDA, scheda);
            fragment.setArguments(bundle);
            ft.add(R.id.container, fragment, "schedaProgramma");
            ft.addToBackStack("schedaProgramma");
            // commitAllowingStateLoss lets the transaction run even if a network callback arrives
            // after the state has been saved.
            ft.commitAllowingStateLoss();
        } else {
            Toast.makeText(getContext(), getString(R.string.errore_generico), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Exposes the child fragment manager so that code outside this class can run transactions on
     * the same container.
     */
    public FragmentManager getFm() {
        return fm;
    }



    /**
     * Reuses the cached home response in slot index + 1 when it is present. Otherwise it fetches
     * the response from the channel home URL, with the placeholder replaced by this channel's
     * path. If that URL is empty, no request is made and no tabs are built.
     */
    private void retrieveLanci() {
        if (Singleton.getInstance().getResponseLanciHome().get(index + 1) == null) {
            String urlHomePage = Singleton.getInstance().getResponseConfigRai().getHomePageService().getCanale();
            if (!TextUtils.isEmpty(urlHomePage)) {
                RestClient.getInstance().performLanciHome(urlHomePage.replace("[nomeCanale]", Singleton.getInstance().getResponseChannelsDetails().getDirette().get(index).getChannelPath()), new Callback<ResponseLanciHome>() {

                    @Override
                    public void onResponse(Call<ResponseLanciHome> call, Response<ResponseLanciHome> response) {
                        // A body with blocks is cached in slot index + 1 before the tabs are
                        // built, so later visits skip the request. A missing body or missing
                        // blocks falls back to the single on-air tab.
                        ResponseLanciHome responseLanciHome = response.body();
                        if (responseLanciHome != null && responseLanciHome.getBlocchi() != null) {
                            Singleton.getInstance().setResponseLanciHome(response.body(), index + 1);
                            addLanciFragment();
                        } else {
                            addOnlyOraInOnda();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseLanciHome> call, Throwable t) {
                        // On a network failure the connection warning is shown, and the on-air tab
                        // is still built so the screen is not left empty.
                        Log.d("", "Failure");
                        NetworkUtils.checkConnectionWithToast(getActivity());
                        addOnlyOraInOnda();
                    }
                });

            }
        } else {
            addLanciFragment();
        }

    }

    /**
     * Stacks a playlist detail page with type 1 over R.id.container in the child manager, under
     * the back-stack name "DETAIL".
     */
    public void switchToDetailPlaylist(PojoPlaylist pojoPlaylist) {
        FragmentTransaction ft = this.fm.beginTransaction();
        PlaylistDetailFragment playlistDetailFragment = new PlaylistDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("content", pojoPlaylist);
        bundle.putInt("type", 1);
        playlistDetailFragment.setArguments(bundle);
        ft.add(R.id.container, playlistDetailFragment, "playlistDetailFragment");
        ft.addToBackStack("DETAIL");
        ft.commitAllowingStateLoss();

    }

    /**
     * Called back by the tracking facade. Nothing is set while channel is empty. Otherwise the
     * page name is built from the channel path, and the channel name fills the sixteenth value
     * after the parameter object, with every other value left null.
     */
    @Override
    public void onTrack(TrackingParameter trackingParameter) {
        if (!TextUtils.isEmpty(channel)) {
            WebTrekkHelper.generateStandardData(trackingParameter, ParseUtils.getWebTrackPage(ChannelUtilImpl.getChannelPathFromChannelName(channel), false, false), false);
            WebTrekkHelper.setData(trackingParameter,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    channel,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
            );
        }
    }

    /**
     * Plays a personal-radio playlist directly. The program key is made from "Y %", the first
     * item's uname, and "%0". A null or empty playlist shows the unavailable screen instead.
     */
    public void playYouRadio(PojoPlaylist response) {
        if(response != null && response.getPlaylistItem().size()>0) {
            Singleton.getInstance().setResponseLanciDetailAOD(response);
            Singleton.setSelectedInfoProgram("Y %" + response.getPlaylistItem().get(0).getUname() + "%0", "PLAYLISTAOD");
            Bundle bundle = new Bundle();
            bundle.putBoolean("it.dorviza.ACTION.PLAY", true);
            mainActivity.openPlayer(bundle);
        }else {
            Intent intent = new Intent(getContext(), UserInfoActivity.class);
            intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.CONTENT_NOT_AVAILABLE);
            ActivityUtils.startBlurredActivity(getActivity(), intent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passes this fragment as the custom tracker, so the facade calls onTrack to fill in the
        // page data.
        RaiRadioApplication.getWebTrekkFacade().trackPage(this);
    }

    /**
     * Refreshes the personal-radio page only when the user is logged in, the personal radio is set
     * up and the page is not null. As in the card grid, the channel name is added only for
     * positions above 1.
     */
    public void updateYouRadio1(YouRadio1FromChannelFragment youRadio1FromChannelFragment) {
        if (RaiRadioApplication.getUserController().isLoggedIn() && Singleton.getInstance().getYouRadioSetted() && youRadio1FromChannelFragment!=null) {
            Bundle bundle = new Bundle();
            if (index > 1) {
                bundle.putString(Constant.KEY_CHANNEL, Singleton.getInstance().getResponseChannelsDetails().getDirette().get(index).getChannel());
            }
            youRadio1FromChannelFragment.replaceView(bundle);
        }
    }


}
