/*
 * Builds the profile home screen: a three-page tab strip (followed, offline, playlist) over a
 * pager, plus alarm, sleep-timer and settings buttons that open other screens through
 * MainActivity. Views are bound in onCreateView, and init runs from onActivityCreated, so it
 * always finds them bound. tabsName and fragmentList are parallel lists indexed by tab position,
 * and both the adapter and the tab listeners read them. An offline mode, entered through
 * selectTabScaricatiforOfflineSection, reroutes every button and the playlist tab to an info
 * screen.
 */
package it.dorviza.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.rest.model.response.ResponseLanciPLR;
import it.dorviza.views.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class ProfiloHomeFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = ProfiloHomeFragment.class.getSimpleName();

    @BindView(R.id.tabs)
    TabLayout tabs;

    @BindView(R.id.page)
    ViewPagerFixed page;

    @BindView(R.id.textView2)
    TextView titleTextView;

    @BindView(R.id.alarmButton)
    FrameLayout alarmButton;

    @BindView(R.id.sleepButton)
    FrameLayout sleepButton;

    @BindView(R.id.settingsButton)
    FrameLayout settingsButton;

    @BindView(R.id.alarmInternalButton)
    ImageButton alarmInternalButton;

    @BindView(R.id.sleepInternalButton)
    ImageButton sleepInternalButton;

    @BindView(R.id.settingsInternalButton)
    ImageButton settingsInternalButton;

    @BindView(R.id.action_bar)
    RelativeLayout action_bar;

    private List<Fragment> fragmentList;

    private PagerAdapter adapter;

    private MainActivity mainActivity;

    private ArrayList<String> tabsName;
    /**
     * Position of the offline page in the order init builds; it must stay in step with the add
     * calls there.
     */
    private final int SCARICATI_TAB_INDEX = 1;

    private boolean firstTrack = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.fragment_profilo_home, container, false);
        ButterKnife.bind(this, vista);
        mainActivity = (MainActivity) getActivity();

        return vista;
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
        // Built from the visible text each time, so repeated resumes do not stack the suffix.
        titleTextView.setContentDescription(titleTextView.getText().toString() + " " + getString(R.string.intestazione));
        // The login flag is cleared before the click so the redirect to settings happens once. The
        // question-page flags below are not cleared here.
        if (mainActivity.isGoToLoginPage()) {
            mainActivity.setGoToLoginPage(false);
            settingsButton.performClick();
        }
        if (mainActivity.isGoToQuestionPageOne() || mainActivity.isGoToQuestionPageTwo()) {
            // performClick goes through whatever listener is on the button now, so in offline mode
            // this opens the info screen instead of settings.
            settingsButton.performClick();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }


    /**
     * Must run after the views are bound, and only once per view, because it appends tabs to the
     * existing strip.
     */
    public void init() {
        //setIcon sveglia
        SharedPreferences alarmPref = getContext().getSharedPreferences("sveglia", Context.MODE_PRIVATE);
        boolean isOn = alarmPref.getBoolean("alarm_status", false);
        if (isOn)
            alarmInternalButton.setImageResource(R.drawable.ic_alarm_grey_enabled);
        else
            alarmInternalButton.setImageResource(R.drawable.ic_alarm_grey_disabled);
        fragmentList = new ArrayList<>();
        tabsName = new ArrayList<>();
        tabsName.add(getString(R.string.followed));
        tabs.addTab(tabs.newTab());
        fragmentList.add(new PreferitiFragment());
        tabsName.add(getString(R.string.offlined));
        tabs.addTab(tabs.newTab());
        fragmentList.add(new OfflineFragment());
        tabsName.add(getString(R.string.my_playlist));
        tabs.addTab(tabs.newTab());
        fragmentList.add(new PlaylistFragment());
        // The page count is taken from the strip right after the three tabs are added, so it is 3.
        adapter = new PagerAdapter(getChildFragmentManager(), tabs.getTabCount());
        page.setPagingEnabled(false);
        page.setAdapter(adapter);
        page.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The string resource and the tab name are joined with no separator, then
                // announced through the application's accessibility event.
                String voiceOverStr = getString(R.string.have_selected_tab) + tabsName.get(tab.getPosition());
                RaiRadioApplication.getInstance().setVoiceOverTalkBackEvent(voiceOverStr);
                // A custom view missing one of the ids gives a null from findViewById; the catch
                // keeps that from crashing tab switches.
                try {
                    View customLayout = tab.getCustomView();
                    if (customLayout != null) {
                        customLayout.findViewById(R.id.tv_selected).setVisibility(View.VISIBLE);
                        customLayout.findViewById(R.id.viewLineSelected).setVisibility(View.VISIBLE);
                        customLayout.findViewById(R.id.tv_unselected).setVisibility(View.GONE);
                    }
                    RaiRadioApplication.getWebTrekkFacade().trackPage(adapter.getItem(tab.getPosition()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                try {
                    View customLayout = tab.getCustomView();
                    if (customLayout != null) {
                        customLayout.findViewById(R.id.tv_selected).setVisibility(View.GONE);
                        customLayout.findViewById(R.id.viewLineSelected).setVisibility(View.GONE);
                        customLayout.findViewById(R.id.tv_unselected).setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // This rebuilds the tabs from the adapter, titled by getPageTitle, so the custom views are
        // attached only after it.
        tabs.setupWithViewPager(page);
        // Posted so the strip has been measured. For example, a 900 px strip on a 1080 px screen
        // gets fixed, filled tabs, while a strip as wide as the screen or wider scrolls.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                int ef = tabs.getWidth();
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                int wdith2 = dm.widthPixels;
                if (ef < wdith2) {
                    tabs.setTabMode(TabLayout.MODE_FIXED);
                    tabs.setTabGravity(TabLayout.GRAVITY_FILL);
                } else tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        });


        for (int i = 0; i < tabs.getTabCount(); i++) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            if (inflater == null) continue;
            View customLayout = inflater.inflate(R.layout.custom_tablayout, null);
            ((TextView) customLayout.findViewById(R.id.tv_unselected)).setText(tabsName.get(i));
            ((TextView) customLayout.findViewById(R.id.tv_selected)).setText(tabsName.get(i));
            if (RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {
                // For the second of three tabs this reads its name, the scheda text, 2, the di
                // text and 3.
                customLayout.findViewById(R.id.tv_unselected).setContentDescription(tabsName.get(i) + " " + getResources().getString(R.string.scheda) + " " + String.valueOf(i + 1) + " " + getResources().getString(R.string.di) + " " + String.valueOf(tabs.getTabCount()));
                customLayout.findViewById(R.id.tv_selected).setContentDescription(tabsName.get(i) + " " + getResources().getString(R.string.scheda) + " " + String.valueOf(i + 1) + " " + getResources().getString(R.string.di) + " " + String.valueOf(tabs.getTabCount()));
            }
            // The first tab's selected look is set by hand, since the select call at the end of
            // init may hit an already selected tab and reach the empty onTabReselected.
            if (i == 0) {
                customLayout.findViewById(R.id.tv_unselected).setVisibility(View.GONE);
                customLayout.findViewById(R.id.tv_selected).setVisibility(View.VISIBLE);
                customLayout.findViewById(R.id.viewLineSelected).setVisibility(View.VISIBLE);
            }
            TabLayout.Tab tab = tabs.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(customLayout);
            }
        }
        alarmButton.setOnClickListener(this);
        sleepButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);

        alarmInternalButton.setOnClickListener(this);
        sleepInternalButton.setOnClickListener(this);
        settingsInternalButton.setOnClickListener(this);

        if (RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {
            alarmButton.setContentDescription(getString(R.string.alarm));
            alarmInternalButton.setContentDescription(getString(R.string.alarm));

            sleepButton.setContentDescription(getString(R.string.sleep_timer));
            sleepInternalButton.setContentDescription(getString(R.string.sleep_timer));

            settingsButton.setContentDescription(getString(R.string.impostazioni));
            settingsInternalButton.setContentDescription(getString(R.string.impostazioni));
        }

        TabLayout.Tab tabAt = tabs.getTabAt(0);
        if (tabAt != null) {
            tabAt.select();
        }
    }

    @Override
    public void onClick(View view) {
        // Each frame and its inner image button share one destination, so a tap on either opens
        // the same screen.
        switch (view.getId()) {
            case R.id.sleepInternalButton:
            case R.id.sleepButton:
                ((MainActivity) getActivity()).replaceFragmentInProfile(SleepTimerFragment.newInstance(), SleepTimerFragment.TAG);
                break;
            case R.id.settingsInternalButton:
            case R.id.settingsButton:
                ((MainActivity) getActivity()).replaceFragmentInProfile(MyProfileFragment.newInstance(), MyProfileFragment.TAG);
                break;
            case R.id.alarmButton:
            case R.id.alarmInternalButton:
                ((MainActivity) getActivity()).replaceFragmentInProfile(AlarmFragment.newInstance(), AlarmFragment.TAG);
                break;

            default:
        }


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Requires this fragment to be hosted inside a ProfiloFragment, or the cast fails.
     */
    public void showSchedaProgramma(ResponseLanciPLR lanciPLR, PreferitiFragment preferitiFragment) {
        ((ProfiloFragment) getParentFragment()).showSchedaProgramma(lanciPLR, preferitiFragment);
    }


    /**
     * Serves the fragments prebuilt in init instead of creating new ones per position.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Holds the page count passed in by init, returned as is by getCount.
         */
        int num_columns;

        PagerAdapter(FragmentManager fm, int num_pages) {
            super(fm);
            this.num_columns = num_pages;
            // Sets the outer fragment's pager, not a field of the adapter.
            page.setOffscreenPageLimit(0);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabsName.get(position);
        }

        @Override
        public int getCount() {
            return num_columns;
        }
    }

    /**
     * Opens the user info screen in its offline variant, without a transition animation.
     */
    private View.OnClickListener offlineClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent userInfoIntent = new Intent(getContext(), UserInfoActivity.class);
            userInfoIntent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.NO_SECTION_FOR_OFFLINE);
            userInfoIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(userInfoIntent);
        }
    };
    /**
     * Returns true for every event so the tab never receives the touch and cannot be selected;
     * only the finger lift launches the info screen.
     */
    private View.OnTouchListener offlineTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Intent userInfoIntent = new Intent(getContext(), UserInfoActivity.class);
                userInfoIntent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.NO_SECTION_FOR_OFFLINE);
                userInfoIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(userInfoIntent);
            }
            return true;
        }
    };

    /**
     * Puts the screen in offline mode; the replacement listeners stay until init sets the original
     * ones again.
     */
    public void selectTabScaricatiforOfflineSection() {
        if (tabs != null && tabs.getTabAt(SCARICATI_TAB_INDEX) != null) {
            tabs.getTabAt(SCARICATI_TAB_INDEX).select();
            alarmButton.setOnClickListener(offlineClickListener);
            sleepButton.setOnClickListener(offlineClickListener);
            settingsButton.setOnClickListener(offlineClickListener);

            alarmInternalButton.setOnClickListener(offlineClickListener);
            sleepInternalButton.setOnClickListener(offlineClickListener);
            settingsInternalButton.setOnClickListener(offlineClickListener);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                // The playlist tab is found by its title, compared ignoring case, because the
                // title came from tabsName through getPageTitle.
                if (tabs.getTabAt(i) != null && tabs.getTabAt(i).getText() != null && tabs.getTabAt(i).getText().toString().equalsIgnoreCase(getResources().getString(R.string.my_playlist))) {
                    if( tabs.getTabAt(i).getCustomView() != null && tabs.getTabAt(i).getCustomView().getParent() != null ){
                        ((View)tabs.getTabAt(i).getCustomView().getParent()).setOnTouchListener(offlineTouchListener);
                    }
                    break;
                }
            }
        }
    }


}
