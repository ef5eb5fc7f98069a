/*
 * Builds the profile screen: a tab strip over a pager whose pages are the profile page, an
 * optional YouRadio page, the survey intro and one generic list page per remote settings item.
 * Creating the pager adapter in onViewCreated fills the fragment's tabTitle and fragmentList. The
 * tab loop that runs next reads tabTitle to give each tab a custom view with selected and
 * unselected labels. A tab listener swaps those labels when the selection changes, and a posted
 * runnable picks fixed or scrollable tab mode after layout. onResume may jump to the second page
 * when the host activity asks for a question page, and both back views pop the activity's back
 * stack.
 */
package it.dorviza.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.TutorialActivity;
import it.dorviza.fragment.myprofile.GenericListFragment;
import it.dorviza.fragment.myprofile.ProfileFragment;
import it.dorviza.rest.model.response.ResponseConfigRai;
import it.dorviza.views.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class MyProfileFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = MyProfileFragment.class.getSimpleName();
    /**
     * Host activity, cast in onViewCreated; onResume reads it, so it relies on the view having
     * been created first.
     */
    private MainActivity mainActivity;
    /**
     * Tab labels, index-aligned with fragmentList; the adapter constructor replaces both lists, so
     * their contents always come from MyProfilePagerAdapter, not from these initializers.
     */
    private List<String> tabTitle = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Assigned by MyProfileFragment_ViewBinding when ButterKnife.bind runs in onCreateView, and
     * set back to null by its unbind.
     */
    @BindView(R.id.imageViewBack)
    public FrameLayout imageViewBack;

    @BindView(R.id.imageViewInternalBack)
    public ImageView imageViewInternalBack;

    private ViewPagerFixed viewPager;

    public MyProfileFragment() {
    }

    public static MyProfileFragment newInstance() {
        return new MyProfileFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Drops any children of the container that are still playing a disappearing animation
        // before this page's view is created.
        if (container != null) {
            container.clearDisappearingChildren();
        }
        View v = inflater.inflate(R.layout.fragment_myprofile, container, false);
        // Binding here, before onViewCreated, ensures imageViewBack and imageViewInternalBack are
        // set when their click listeners are attached there.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        mainActivity = (MainActivity) getActivity();

        TabLayout tabs = v.findViewById(R.id.tabLayout);
        viewPager = v.findViewById(R.id.viewPager);
        TextView tutorialButton = v.findViewById(R.id.tutorial_textView);
        // Constructing the adapter fills tabTitle and fragmentList as a side effect, so it must
        // happen before the custom-tab loop below reads tabTitle.
        MyProfilePagerAdapter adapter = new MyProfilePagerAdapter(getContext(), getChildFragmentManager(), Singleton.getInstance().getResponseConfigRai().getSettingsItems());
        viewPager.setAdapter(adapter);

        // Creates one tab per adapter page, labelled with getPageTitle; the custom views are
        // attached afterwards by the loop below.
        tabs.setupWithViewPager(viewPager);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // Only tabs that received a custom view are restyled; the three child views
                    // are looked up by id inside that custom view.
                    if (tab.getCustomView() != null) {
                        tab.getCustomView().findViewById(R.id.tv_selected).setVisibility(View.VISIBLE);
                        tab.getCustomView().findViewById(R.id.viewLineSelected).setVisibility(View.VISIBLE);
                        tab.getCustomView().findViewById(R.id.tv_unselected).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                try {
                    if (tab.getCustomView() != null) {
                        tab.getCustomView().findViewById(R.id.tv_selected).setVisibility(View.GONE);
                        tab.getCustomView().findViewById(R.id.viewLineSelected).setVisibility(View.GONE);
                        tab.getCustomView().findViewById(R.id.tv_unselected).setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Fixed tabs when they fit in the screen width, scrollable otherwise
        tabs.post(new Runnable() {
            @Override
            public void run() {
                // The runnable runs after the next layout pass, when the fragment may already have
                // been removed, so nothing changes unless it is still added.
                if (!isAdded()) {
                    return;
                }

                // Compares the measured tab strip width with the display width: for example, 900
                // px on a 1080 px display gives fixed tabs that fill the strip, while a width of
                // 1080 px or more switches to scrollable mode.
                int tabLayoutWidth = tabs.getWidth();
                DisplayMetrics metrics = new DisplayMetrics();
                FragmentActivity act = getActivity();
                if (act != null) {
                    act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int deviceWidth = metrics.widthPixels;

                    if (tabLayoutWidth < deviceWidth) {
                        tabs.setTabMode(TabLayout.MODE_FIXED);
                        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
                    } else {
                        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
                    }
                }
            }
        });

        // Gives every tab the custom_tablayout view and sets both its selected and unselected
        // labels to the matching tabTitle entry; an index past the end of tabTitle keeps the
        // layout's default text.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabs.getTabAt(i);
            if (tabAt != null) {
                LayoutInflater tabLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (tabLayoutInflater != null) {
                    @SuppressLint("InflateParams") View tabLayoutView = tabLayoutInflater.inflate(R.layout.custom_tablayout, null);
                    if (i < tabTitle.size()) {
                        TextView textViewUnselected = tabLayoutView.findViewById(R.id.tv_unselected);
                        textViewUnselected.setText(tabTitle.get(i));
                        TextView textViewSelected = tabLayoutView.findViewById(R.id.tv_selected);
                        textViewSelected.setText(tabTitle.get(i));
                    }
                    // Tab 0 is the one setupWithViewPager leaves selected on a fresh pager, so its
                    // custom view starts in the selected state; later changes go through the
                    // listener above.
                    if (i == 0) {
                        tabLayoutView.findViewById(R.id.tv_unselected).setVisibility(View.GONE);
                        tabLayoutView.findViewById(R.id.tv_selected).setVisibility(View.VISIBLE);
                        tabLayoutView.findViewById(R.id.viewLineSelected).setVisibility(View.VISIBLE);
                    }
                    tabAt.setCustomView(tabLayoutView);
                }
            }
        }

        imageViewBack.setOnClickListener(this);
        imageViewInternalBack.setOnClickListener(this);

        // Opens TutorialActivity as a separate activity, leaving this fragment in place.
        tutorialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), TutorialActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Index 1 is the YouRadio page when that feature is active and the survey page otherwise,
        // because the adapter inserts YouRadio only conditionally.
        if (mainActivity.isGoToQuestionPageOne() || mainActivity.isGoToQuestionPageTwo()) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onClick(View v) {
        // Both back views share this handler and pop the host MainActivity's back stack.
        switch (v.getId()) {

            case R.id.imageViewBack:
            case R.id.imageViewInternalBack:
                ((MainActivity) getActivity()).popBackStack();
                break;
        }
    }

    /**
     * Inner (non-static) adapter, so its constructor can write the outer fragment's tabTitle and
     * fragmentList; it creates every page fragment up front and serves them by index.
     */
    public class MyProfilePagerAdapter extends FragmentPagerAdapter {
        private List<ResponseConfigRai.SettingItem> remoteListSettingsItems;

        MyProfilePagerAdapter(Context context, FragmentManager fm,
                              List<ResponseConfigRai.SettingItem> settingsItems) {
            super(fm);
            remoteListSettingsItems = settingsItems;
            tabTitle = new ArrayList<>();
            fragmentList = new ArrayList<>();
            // Fixed page order: profile at 0, YouRadio next only if the remote config enables it,
            // survey after that, then one GenericListFragment per settings item, titled by the
            // item's label. With YouRadio on and two settings items this gives five pages, indices
            // 0 to 4; with it off, the survey moves to index 1.
            int count = 0;
            tabTitle.add(count, context.getString(R.string.label_profile_title));
            fragmentList.add(count, ProfileFragment.newInstance());
            count++;
            if (Singleton.getInstance().getResponseConfigRai().isYouRadioActive()) {
                tabTitle.add(count, Singleton.getInstance().getResponseConfigRai().getMessageCatalog().getYouradioSettings());
                fragmentList.add(count, YouRadio1Fragment.newInstance());
                count++;
            }
            tabTitle.add(count, context.getString(R.string.survey));
            fragmentList.add(count, FragmentIntroSurvey.newInstance());
            count++;
            // count keeps fragmentList and tabTitle index-aligned, so page i and title i refer to
            // the same entry.
            for (ResponseConfigRai.SettingItem item : remoteListSettingsItems) {
                fragmentList.add(count, GenericListFragment.newInstance(item.getItems()));
                tabTitle.add(count, item.getLabel());
                count++;
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null instead of throwing for an index past the end of the list.
            if (fragmentList == null || position >= fragmentList.size()) return null;
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList != null ? fragmentList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An out-of-range position yields an empty title rather than an exception.
            return tabTitle != null && position < tabTitle.size() ? tabTitle.get(position) : "";
        }
    }
}
