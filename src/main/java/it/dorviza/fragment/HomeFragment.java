/*
 * Hosts a bottom tab strip and a pager. The pager's first page is a HomeFirstPageFragment, and
 * each later page is a HomePageChannelFragment for one entry of the live channel list held by
 * Singleton. onActivityCreated builds the page list, hands it to an inner
 * FragmentStatePagerAdapter, links the tabs to the pager and blocks direct taps on the tabs, so
 * the selected tab follows the pager. Each selection is forwarded to the parent BaseHomeFragment,
 * refreshes the play button of the chosen channel page and redraws the tab icons. Page positions
 * are channel indexes shifted by one, because position 0 is the home page.
 */
package it.dorviza.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.views.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {


    @BindView(R.id.menu_start_container)
    ViewPagerFixed menuStartContainer;
    @BindView(R.id.menu_start_tab_layout_bottom)
    TabLayout menuStartTabLayoutBottom;
    /**
     * Position of the last selected tab. It stays 0 until a selection event arrives, and it
     * decides which icon set setTabIcons uses.
     */
    private int current_tab;
    /**
     * Parent fragment, cast in onActivityCreated, where a parent of any other type raises
     * ClassCastException. Every call through this field needs onActivityCreated to have run first.
     */
    private BaseHomeFragment baseHomeFragment;
    /**
     * Tab positions that have already started the pulse animation, so each channel tab pulses only
     * on its first selection.
     */
    private List<Integer> tabPulseAnim = new ArrayList<>();
    /**
     * Pages in pager order, with index 0 the home page. The adapter overwrites entries with the
     * instances it actually attaches.
     */
    private List<Fragment> fragmentList;


    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_older, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.baseHomeFragment = (BaseHomeFragment) getParentFragment();

        Log.e("ContentValues", "onActivityCreated: onActivityCreated");

        //Preparo i frammenti
        fragmentList = new ArrayList<>();

        //per la prima pagina
        HomeFirstPageFragment homeFragment = new HomeFirstPageFragment();
        fragmentList.add(homeFragment);
        //per le altre pagine
        ResponseChannelsDetails responseChannelsDetails = Singleton.getInstance().getResponseChannelsDetails();
        // With no channel details only the home page is created, which gives a one-page pager.
        if (responseChannelsDetails != null) {
            for (int i = 0; i < responseChannelsDetails.getDirette().size(); i++) {
                TabLayout.Tab currentTab = menuStartTabLayoutBottom.newTab();

                // These tabs are replaced later, because setupWithViewPager rebuilds the tab list
                // from the adapter with one tab per page.
                menuStartTabLayoutBottom.addTab(currentTab);

                HomePageChannelFragment homePageChannelFragment = new HomePageChannelFragment();
                Bundle bundle = new Bundle();
                // The arguments carry the channel's index in the details list, which is the page
                // position minus one, together with its channel name.
                bundle.putInt(Constant.KEY_INDEX, i);
                bundle.putString(Constant.KEY_CHANNEL, responseChannelsDetails.getDirette().get(i).getChannel());
                homePageChannelFragment.setArguments(bundle);
                fragmentList.add(homePageChannelFragment);
            }
        }

        //sistemo l'adapter
        StartMenuPagerAdapter startMenuPagerAdapter = new StartMenuPagerAdapter(getChildFragmentManager(), fragmentList.size());
        menuStartContainer.setAdapter(startMenuPagerAdapter);


        //TAB LAYOUT
        menuStartTabLayoutBottom.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                current_tab = tab.getPosition();
                menuStartContainer.setCurrentItem(tab.getPosition());
                try {
                    // An IndexOutOfBoundsException from the parent is dropped, so the play refresh
                    // and the icon update below still run.
                    baseHomeFragment.setCanale(current_tab);
                } catch (IndexOutOfBoundsException e) {
                }

                HomePageChannelFragment homePageChannelFragment = null;
                // Page 0 is not a channel page, so only positions above 0 are cast to
                // HomePageChannelFragment. fragmentList holds the instances written back by
                // instantiateItem, so refreshPlay reaches the attached page. A position past the
                // list leaves the reference null and skips the refresh.
                if (current_tab > 0) {
                    try {
                        //il fragment della prima pagina non c'entra
                        homePageChannelFragment = (HomePageChannelFragment) fragmentList.get(current_tab);
                    } catch (IndexOutOfBoundsException e) {

                    }
                    if (homePageChannelFragment != null) {
                        homePageChannelFragment.refreshPlay();
                    }
                }

                if (tab.getPosition() != 0) {
                    // Example: selecting tab 2 stores 2 and starts a pulse of 50. Selecting tab 2
                    // again later finds 2 already stored and skips the pulse.
                    if (!tabPulseAnim.contains(tab.getPosition())) {
                        tabPulseAnim.add(tab.getPosition());
                        baseHomeFragment.startPulseAnimation(50);
                    }
                }
                // Icons depend on current_tab, so they are redrawn after every selection.
                setTabIcons(menuStartTabLayoutBottom);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Any running pulse is stopped when a tab loses selection.
                baseHomeFragment.stopPulseAnimation();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //sincronizzo tablayout con il viewpager
        menuStartTabLayoutBottom.setupWithViewPager(menuStartContainer);
        // Runs after setupWithViewPager so that the icons land on the rebuilt tabs.
        setTabIcons(menuStartTabLayoutBottom);

        // The first child of a TabLayout is its internal strip, which holds one view per tab.
        LinearLayout tabs = (LinearLayout) menuStartTabLayoutBottom.getChildAt(0);
        removeClickEventsIcons(tabs);
    }

    private void setTabIcons(TabLayout menuStartTabLayoutBottom) {
        for (int i = 0; i < menuStartTabLayoutBottom.getTabCount(); i++) {
            TabLayout.Tab currentTab = menuStartTabLayoutBottom.getTabAt(i);
            if (currentTab != null) {
                // Example: with current_tab 0, tab 0 gets the home selector and tabs 1 and up get
                // tab_selector. Once a channel page is selected, tabs 1 and up switch to the white
                // selector.
                if (i == 0) {
                    currentTab.setIcon(R.drawable.tab_home_selector);
                } else {
                    if (current_tab == 0) {
                        currentTab.setIcon(R.drawable.tab_selector);
                    } else {
                        currentTab.setIcon(R.drawable.tab_selector_white);
                    }
                }
            }
        }
        menuStartTabLayoutBottom.invalidate();
    }

    /**
     * Each tab view present at this point gets a listener that returns true, so selection changes
     * come from the pager and not from taps.
     */
    private void removeClickEventsIcons(LinearLayout tabs) {
        //le tab consumano il tocco, quindi non sono cliccabili
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }


    /**
     * Returns the last position reported by the tab listener.
     */
    public int getCurrent_tab() {
        return current_tab;
    }

    /**
     * Needs onActivityCreated to have run, because it sets baseHomeFragment.
     */
    public void playOnTile(String audioContentId, String channelImage) {
        baseHomeFragment.playOnTile(audioContentId, channelImage);
    }

    /**
     * Example: canale 0 moves the pager to page 1, and the tab listener then receives position 1.
     */
    public void selectCanale(int canale) {
        //la prima pagina è la home
        menuStartContainer.setCurrentItem(canale + 1);
    }


    /**
     * Serves the pre-built pages of fragmentList rather than creating new ones, and num_columns
     * fixes the page count.
     */
    private class StartMenuPagerAdapter extends FragmentStatePagerAdapter {

        int num_columns;

        StartMenuPagerAdapter(FragmentManager fm, int num_columns) {
            super(fm);
            this.num_columns = num_columns;

            // Keeps up to three pages on each side of the current one alive, so nearby channel
            // pages keep their views.
            menuStartContainer.setOffscreenPageLimit(3);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        /**
         * FragmentStatePagerAdapter may return a fragment restored from saved state instead of
         * calling getItem. Storing that fragment keeps fragmentList pointing at the live page.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            fragmentList.set(position, (Fragment) item);
            return item;
        }

        private int getRealPosition(int position) {
            return (position - 1) % num_columns;
        }

        @Override
        public int getCount() {
            return num_columns;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // There are no titles, so the tabs built by setupWithViewPager show only the icons set
            // by setTabIcons.
            return null;
        }

    }

}
