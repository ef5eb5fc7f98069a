/*
 * Builds a program-guide screen with one tab and one GuidaPageFragment page per live channel,
 * taken from the shared Singleton channel details, and links a TabLayout to a ViewPagerFixed
 * through the inner PagerAdapter. onActivityCreated fills two index-aligned lists of pages and tab
 * names, installs the adapter and tab listener, and gives each tab a custom two-label view. It
 * then polls every 500 ms until the first page reports its channel available, and selects that
 * tab. Selecting a tab recolors the background through setCanale, announces the channel for
 * accessibility, refreshes the page and records a page view. showSchedaProgramma opens program
 * details on top through the child fragment manager.
 */
package it.dorviza.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseLanciPLR;
import it.dorviza.util.GraphicUtils;
import it.dorviza.views.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class GuidaFragment extends RaiBaseFragment {
    @BindView(R.id.tabs) TabLayout tabs;
    @BindView(R.id.page) ViewPagerFixed page;
    @BindView(R.id.baseLayout) LinearLayout base;
    @BindView(R.id.baseFrameLayout) FrameLayout baseFrameLayout;


    /**
     * Pages in channel order; index i matches tabsName index i and adapter position i.
     */
    private List<Fragment> fragmentList;
    /**
     * Channel titles by tab position, used for tab labels, page titles and accessibility
     * announcements.
     */
    private ArrayList<String> tabsName;

    private PagerAdapter adapter;

    /**
     * Child fragment manager, set in onActivityCreated; it is null before then, including through
     * getFm.
     */
    private FragmentManager fm;

    /**
     * Holds the handler that runs the first-tab retry task, so onDestroyView can cancel it.
     */
    private Handler selectHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guida, container, false);
        // Fills the @BindView fields, which stay null until this runs, so every later method
        // depends on onCreateView having completed.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        fragmentList = new ArrayList<>();
        tabsName = new ArrayList<>();
        fm = getChildFragmentManager();

        // Without loaded channel details both lists stay empty and the adapter gets zero pages.
        ResponseChannelsDetails channelsDetails = Singleton.getInstance().getResponseChannelsDetails();
        if(channelsDetails!=null) {
            for(int i=0;i<channelsDetails.getDirette().size();i++) {
                GuidaPageFragment guidaPageFragment = new GuidaPageFragment();
                if (!guidaPageFragment.isAdded()) {
                    tabsName.add(channelsDetails.getDirette().get(i).getChannel());
                    tabs.addTab(tabs.newTab());
                    Bundle bundle = new Bundle();
                    // The page receives its channel index, title and path as arguments; for the
                    // third channel KEY_INDEX is 2.
                    bundle.putInt(Constant.KEY_INDEX, i);
                    bundle.putString(Constant.KEY_CHANNEL_TITLE, tabsName.get(tabsName.size() - 1));
                    bundle.putString(Constant.KEY_CHANNEL_PATH, channelsDetails.getDirette().get(i).getChannelPath());guidaPageFragment.setArguments(bundle);
                    fragmentList.add(guidaPageFragment);
                }
            }
        }

        // The page count equals the tab count, one tab per channel added above, so getItem and
        // getPageTitle stay within the lists.
        adapter = new PagerAdapter(getChildFragmentManager(), tabs.getTabCount());
        page.setAdapter(adapter);
        // Keeps the tab strip's indicator in step when the user swipes between pages.
        page.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override public void onTabSelected(TabLayout.Tab tab) {
                // The announced text is the have_selected_tab string followed by the channel name
                // at the tab's position.
                String canale = getString(R.string.have_selected_tab)+tabsName.get(tab.getPosition());
                RaiRadioApplication.getInstance().setVoiceOverTalkBackEvent(canale);
                setCanale(tab.getPosition());

                // Calls the page's onResume directly on every selection, outside the normal
                // lifecycle.
                fragmentList.get(tab.getPosition()).onResume();

                // For a tab without a custom view, getCustomView() returns null and the resulting
                // exception skips the tracking call, so the handler falls back to plain white and
                // black tab text colors.
                try {
                    TextView tvSelected = (TextView) tab.getCustomView().findViewById(R.id.tv_selected);
                    TextView tvUnselected = (TextView) tab.getCustomView().findViewById(R.id.tv_unselected);
                    tvSelected.setVisibility(View.VISIBLE);
                    tvUnselected.setVisibility(View.GONE);
                    tab.getCustomView().findViewById(R.id.viewLineSelected).setVisibility(View.VISIBLE);
                    tvUnselected.setTextColor(ContextCompat.getColor(getContext(),R.color.colorWhiteHalf));

                    RaiRadioApplication.getWebTrekkFacade().trackPage(adapter.getItem(tab.getPosition()));
                }
                catch (Exception e){
                    tabs.setTabTextColors(ContextCompat.getColor(getContext(),R.color.colorWhite), ContextCompat.getColor(getContext(),R.color.colorBlack));
                }
            }

            @Override public void onTabUnselected(TabLayout.Tab tab) {
                try {
                    // Reverses onTabSelected by hiding the selected label and underline and
                    // showing the unselected label; a missing custom view is only logged.
                    tab.getCustomView().findViewById(R.id.tv_selected).setVisibility(View.GONE);
                    tab.getCustomView().findViewById(R.id.viewLineSelected).setVisibility(View.GONE);
                    tab.getCustomView().findViewById(R.id.tv_unselected).setVisibility(View.VISIBLE);
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting records the page view again, without recoloring or refreshing the
                // page.
                RaiRadioApplication.getWebTrekkFacade().trackPage(adapter.getItem(tab.getPosition()));
            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, which is why the
        // custom views are attached after this call and not before.
        tabs.setupWithViewPager(page);

        // Switching to scrollable mode is posted to the main thread's queue, so it runs after the
        // rest of this setup.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        });



        LayoutInflater layoutInflater = (LayoutInflater)getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Give every tab a custom view with selected and unselected labels
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View customView = layoutInflater.inflate(R.layout.custom_tablayout,null);
            TextView tvSelected = (TextView)customView.findViewById(R.id.tv_selected);
            TextView tvUnselected = (TextView)customView.findViewById(R.id.tv_unselected);

            tvUnselected.setTextColor(ContextCompat.getColor(getContext(),R.color.colorWhiteHalf));
            tvSelected.setTextColor(ContextCompat.getColor(getContext(),R.color.colorWhite));

            customView.findViewById(R.id.viewLineSelected).setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorWhite));

            tvUnselected.setText(tabsName.get(i));
            tvSelected.setText(tabsName.get(i));

            // With accessibility active, both labels read as the title, the scheda string, the
            // position, the di string and the total; for the second of three tabs that is title +
            // scheda + 2 + di + 3.
            if(RaiRadioApplication.getInstance().isAccessibilityManagerActive()){
                tvSelected.setContentDescription(tabsName.get(i) + getResources().getString(R.string.scheda) + String.valueOf(i+1) + getResources().getString(R.string.di) + String.valueOf(tabs.getTabCount()));
                tvUnselected.setContentDescription(tabsName.get(i) + getResources().getString(R.string.scheda) + String.valueOf(i+1) + getResources().getString(R.string.di) + String.valueOf(tabs.getTabCount()));
            }

            // The first tab starts selected and aligned to the left
            if (i == 0) {
                tvUnselected.setVisibility(View.GONE);
                tvUnselected.setGravity(Gravity.LEFT);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvUnselected.getLayoutParams();

                // -1 is RelativeLayout.TRUE, which turns on left-parent alignment; only the first
                // tab's labels get it.
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                tvUnselected.setLayoutParams(params);

                tvSelected.setVisibility(View.VISIBLE);
                tvSelected.setGravity(Gravity.LEFT);
                RelativeLayout.LayoutParams paramsSelected = (RelativeLayout.LayoutParams) tvSelected.getLayoutParams();
                paramsSelected.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                tvSelected.setLayoutParams(paramsSelected);
                customView.findViewById(R.id.viewLineSelected).setVisibility(View.VISIBLE);
            }

            TabLayout.Tab tab = tabs.getTabAt(i);
            // getTabAt returns null for an index out of range, and this check covers that case.
            if (tab != null) {
                tab.setCustomView(customView);
            }
        }


        // Retry every 500 ms until the first channel can be selected
        final Handler handler = new Handler();
        selectHandler = handler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TabLayout.Tab tab = tabs.getTabAt(0);
                // The && keeps getItem(0) from running when there is no first tab; in that case
                // the task stops.
                if(tab!=null && ((GuidaPageFragment)adapter.getItem(0)).isChannelAvailable()) {
                    // Selecting tab 0 fires the tab listener, and the task posts nothing further.
                    tab.select();
                }
                else if (tab != null) {
                    // Re-posts itself while the first page reports its channel unavailable, and
                    // keeps running until the channel is available or onDestroyView removes it.
                    handler.postDelayed(this, 500);
                }
            }
        },500);
    }


    /**
     * Serves pages directly from fragmentList, with the page count fixed at construction.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        int num_columns;

        PagerAdapter(FragmentManager fm, int num_columns) {
            super(fm);
            this.num_columns = num_columns;
            page.setOffscreenPageLimit(0);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The state adapter may return a fragment it restored instead of the one in
            // fragmentList; storing it keeps getItem and onTabSelected pointing at the fragment
            // actually shown.
            Object item = super.instantiateItem(container, position);
            fragmentList.set(position, (Fragment) item);
            return item;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return tabsName.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at construction, so later changes to the channel data do not change the page
            // count.
            return num_columns;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        // Drops the pending retry task so it cannot touch tabs or adapter after the view is gone.
        if (selectHandler != null) {
            selectHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }


    /**
     * Paints baseFrameLayout with the second gradient color of the channel at position and sets
     * the base layout's background for that channel, passing whether the device is a smartphone.
     * It needs position within getDirette() and at least two gradient colors, and does nothing
     * when channel details are absent.
     */
    public void setCanale(int position) {
        ResponseChannelsDetails channelsDetails = Singleton.getInstance().getResponseChannelsDetails();
        if(channelsDetails!=null){
            baseFrameLayout.setBackgroundColor(
                    Color.parseColor(channelsDetails.getDirette().get(position).getGradientColor().get(1).getHex()));
        } else {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            GraphicUtils.setDiretteBackgroundDrawable(channelsDetails.getDirette().get(position),
                    getActivity().getResources().getBoolean(R.bool.isSmartphone),base);
        } else {
            GraphicUtils.setDiretteBackgroundDrawable(channelsDetails.getDirette().get(position),
                    getActivity().getResources().getBoolean(R.bool.isSmartphone),base);
        }


    }

    /**
     * Stacks a program detail page over the guide in R.id.container through the child fragment
     * manager, and the schedaProgramma back-stack entry lets back navigation remove it.
     * commitAllowingStateLoss lets the commit go through even after state was saved, at the risk
     * that the change is not restored. A null scheda shows a generic error toast instead.
     */
    public void showSchedaProgramma(ResponseLanciPLR scheda) {
        if(scheda!=null) {
            FragmentTransaction ft = fm.beginTransaction();
            SchedaProgrammaFragment schedaFragment = new SchedaProgrammaFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(SchedaProgrammaFragment.KEY_SCHEDA, scheda);
            schedaFragment.setArguments(bundle);
            ft.add(R.id.container, schedaFragment,"schedaProgramma");
            ft.addToBackStack("schedaProgramma");
            ft.commitAllowingStateLoss();
        }
        else {
            Toast.makeText(getContext(),getString(R.string.errore_generico),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Exposes the child fragment manager so other code can add fragments to this screen's stack.
     */
    public FragmentManager getFm() {
        return fm;
    }
}
