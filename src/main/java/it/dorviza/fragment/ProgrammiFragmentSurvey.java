/*
 * Shows a tabbed list of programs: a first "Tutti" tab holds every program, and each live channel
 * from the Singleton's channel details gets its own tab. Each tab's page is a
 * ProgrammiPageFragmentSurvey whose arguments carry an index (-1 for all programs, else the
 * channel's position) and a title. onActivityCreated builds the tabs, the pager and the custom tab
 * views. onResume calls setPrograms, which fetches and sorts the program list once over REST and
 * caches it in the Singleton; filterDataset then groups it by channel. Pages read their lists back
 * through getFilteredmPrograms, and selecting a tab recolours the header through setCanale.
 */
package it.dorviza.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.Singleton;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseProgrammiElenco;
import it.dorviza.util.GraphicUtils;
import it.dorviza.util.ParseUtils;
import it.dorviza.views.ViewPagerFixed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProgrammiFragmentSurvey extends Fragment {

    private ProgrammiFragmentSurvey thisFragment;
    /**
     * Page fragments in tab order: position 0 is the all-programs page and position p is channel
     * p-1. filterDataset rebuilds this list, and PagerAdapter.getItem reads it.
     */
    private List<ProgrammiPageFragmentSurvey> fragmentList;

    @BindView(R.id.page_name)
    TextView page_name;

    @BindView(R.id.tabs)
    TabLayout tabs;

    @BindView(R.id.page)
    ViewPagerFixed page;

    @BindView(R.id.baseLayout)
    LinearLayout base;

    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;

    @BindView(R.id.relativeLayout2)
    RelativeLayout relativeLayout2;
    private View rootView;

    private Animation fadeIn;
    private Animation fadeOut;

    private ArrayList<ResponseProgrammiElenco.SingleProgram> mPrograms;
    /**
     * Program lists keyed by page index: key -1 holds the full list and key i holds the programs
     * whose first channel matches channel i. It stays null until filterDataset first runs.
     */
    private SparseArray<ArrayList<ResponseProgrammiElenco.SingleProgram>> filteredmPrograms;
    /**
     * Replaced with the FILTER extra returned by the activity started with request code 1.
     */
    private ArrayList<String> filter = new ArrayList<>();
    private boolean opening;
    /**
     * Tab titles kept parallel to fragmentList; PagerAdapter.getPageTitle serves them to the tabs.
     */
    private ArrayList<String> tabsName;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_programmi, container, false);
        // Fills the @BindView fields, which stay null until this runs, so no bound view can be
        // touched before onCreateView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        thisFragment = this;
        mPrograms = new ArrayList<>();

        fragmentList = new ArrayList<>();
        tabsName = new ArrayList<>();

        ProgrammiPageFragmentSurvey temp;

        // The extra leading tab shifts every channel one place, so tab position p shows channel
        // index p-1. This tab's page argument keeps index -1.
        tabsName.add("Tutti");
        tabs.addTab(tabs.newTab());
        Bundle args = new Bundle();
        args.putInt(Constant.KEY_INDEX, -1);
        args.putString(Constant.KEY_CHANNEL_TITLE, tabsName.get(tabsName.size() - 1));
        temp = new ProgrammiPageFragmentSurvey();
        temp.setArguments(args);
        fragmentList.add(temp);

        // One tab per live channel, in the order the Singleton holds them; index i here is the key
        // later used in filteredmPrograms.
        for (int i = 0; i < Singleton.getInstance().getResponseChannelsDetails().getDirette().size(); i++) {
            tabsName.add(Singleton.getInstance().getResponseChannelsDetails().getDirette().get(i).getChannel());
            tabs.addTab(tabs.newTab());
            args = new Bundle();
            args.putInt(Constant.KEY_INDEX, i);
            args.putString(Constant.KEY_CHANNEL_TITLE, tabsName.get(tabsName.size() - 1));
            temp = new ProgrammiPageFragmentSurvey();
            temp.setArguments(args);
            fragmentList.add(temp);
        }

        // The page count is fixed here at 1 + the number of channels; for example, three channels
        // give four pages.
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), tabs.getTabCount());
        page.setAdapter(adapter);

        page.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Recolours the header for the chosen tab before the labels are updated.
                setCanale(tab.getPosition());
                try {
                    // Custom views are set in the loop below. If a tab has none, getCustomView
                    // returns null, and the catch falls back to plain tab text colours.
                    TextView tvSelected = tab.getCustomView().findViewById(R.id.tv_selected);
                    TextView tvUnselected = tab.getCustomView().findViewById(R.id.tv_unselected);
                    tvSelected.setVisibility(View.VISIBLE);
                    tvUnselected.setVisibility(View.GONE);
                    tab.getCustomView().findViewById(R.id.viewLineSelected).setVisibility(View.VISIBLE);
                    for (int i = 0; i < tabs.getTabCount(); i++) {
                        TextView tv = tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_unselected);
                        // Tab 0 sits on a gray background, so the other labels become
                        // semi-transparent black. Channel tabs sit on the channel background set
                        // by setCanale, so their labels become half white.
                        if (tab.getPosition() == 0) {
                            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.black_transparent50));
                            tv.setAlpha(0.5f);
                        } else {
                            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhiteHalf));
                        }
                    }
                } catch (Exception e) {
                    tabs.setTabTextColors(ContextCompat.getColor(getContext(), R.color.colorWhite),
                            ContextCompat.getColor(getContext(), R.color.colorBlack));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                try {
                    tab.getCustomView().findViewById(R.id.tv_selected).setVisibility(View.GONE);
                    tab.getCustomView().findViewById(R.id.viewLineSelected).setVisibility(View.GONE);
                    tab.getCustomView().findViewById(R.id.tv_unselected).setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter's count and titles. That is why
        // the custom views are attached after this call rather than to the tabs added above.
        tabs.setupWithViewPager(page);
        // The scrollable mode is applied on a later pass of the UI thread, after the tabs set up
        // here.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        });

        // Gives every tab a view with two labels, one shown when the tab is selected and one when
        // it is not, plus an underline. Both labels carry the tab title.
        for (int j = 0; j < tabs.getTabCount(); j++) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.custom_tablayout, null);
            TextView tv, tv2;
            tv2 = v.findViewById(R.id.tv_selected);
            tv = v.findViewById(R.id.tv_unselected);
            // Channel tabs get white selected text and a white underline; the all-programs tab
            // instead gets black selected text and a blue underline.
            if (j > 0) {
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.black_transparent50));
                tv.setAlpha(0.5f);
                tv2.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                v.findViewById(R.id.viewLineSelected).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                tv.setText(tabsName.get(j));
                tv2.setText(tabsName.get(j));
            } else {
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.black_transparent50));
                tv.setAlpha(0.5f);
                tv2.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                v.findViewById(R.id.viewLineSelected).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue));
                tv.setText(tabsName.get(j));
                tv2.setText(tabsName.get(j));
            }
            // The first tab starts out selected. Its selected label and underline are shown,
            // left-aligned with a tiny margin, and its minimum width is set to zero.
            if (j == 0) {
                tv.setVisibility(View.GONE);
                tv.setGravity(Gravity.LEFT);
                RelativeLayout.LayoutParams tvParam = (RelativeLayout.LayoutParams) tv.getLayoutParams();
                tvParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                tvParam.setMargins(getResources().getDimensionPixelSize(R.dimen.spacing_tiny), 0, 0, 0);
                tv.setLayoutParams(tvParam);
                tv2.setVisibility(View.VISIBLE);
                tv2.setGravity(Gravity.LEFT);
                RelativeLayout.LayoutParams tvParam2 = (RelativeLayout.LayoutParams) tv2.getLayoutParams();
                tvParam2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                tvParam2.setMargins(getResources().getDimensionPixelSize(R.dimen.spacing_tiny), 0, 0, 0);
                tv2.setLayoutParams(tvParam2);

                v.setMinimumWidth(0);
                View lineView = v.findViewById(R.id.viewLineSelected);
                lineView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams viewParam = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
                viewParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                viewParam.setMargins(getResources().getDimensionPixelSize(R.dimen.spacing_tiny), 0, 0, 0);
                lineView.setLayoutParams(viewParam);
            }


            TabLayout.Tab tabAt = tabs.getTabAt(j);
            if (tabAt != null) {
                tabAt.setCustomView(v);
            }
        }

        fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);

    }

    public void setPrograms(){
        // Fetches only when the Singleton has no cached list. Later calls, such as the one in each
        // onResume, just regroup the cached list.
        if(Singleton.getInstance().getPrograms()==null) {
            RestClient.getInstance().performProgrammiElenco(ParseUtils.getFixedUrl(Singleton.getInstance().getResponseConfigRai().getSearchServices().getAzTvShow()), new Callback<ResponseProgrammiElenco>() {
                @Override
                public void onResponse(Call<ResponseProgrammiElenco> call, Response<ResponseProgrammiElenco> response) {
                    ResponseProgrammiElenco mResponse = response.body();
                    if (mResponse != null) {
                        // The list is sorted in place before caching, so the Singleton's list and
                        // every filtered list built from it keep alphabetical order.
                        mPrograms = (ArrayList<ResponseProgrammiElenco.SingleProgram>) mResponse.getProgrammi();
                        sortProgramsAlph(mPrograms);
                        Singleton.getInstance().setPrograms(mPrograms);
                        // filterDataset reads the list back from the Singleton, so it must run
                        // after the list is stored there.
                        filterDataset();
                    }
                }

                @Override
                public void onFailure(Call<ResponseProgrammiElenco> call, Throwable t) {
                    // On failure nothing is cached or regrouped, so the next onResume sends the
                    // request again.
                    Log.i("Call Elenco Programmi", "Failure");
                }
            });
        } else {
            filterDataset();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setPrograms();
    }

    /**
     * Sorts in place by name, with accents stripped and case ignored. For example, "Élite" is
     * compared as "Elite" and sorts after "Elisir", because 's' precedes 't' at the fourth letter.
     */
    public void sortProgramsAlph(ArrayList<ResponseProgrammiElenco.SingleProgram> mPrograms){
        Collections.sort(mPrograms, new Comparator<ResponseProgrammiElenco.SingleProgram>() {
            @Override
            public int compare(ResponseProgrammiElenco.SingleProgram left, ResponseProgrammiElenco.SingleProgram right) {
                return StringUtils.stripAccents(left.getName()).compareToIgnoreCase(StringUtils.stripAccents(right.getName()));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK updates filter; any other result leaves it unchanged.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
            filter = data.getStringArrayListExtra(Constant.FILTER);
        }
    }

    /**
     * Does not call super, so nothing is added to outState here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    public void filterDataset() {
        // Rebuilds the per-channel lists and the page fragments from the Singleton's cached
        // programs and channels.
        mPrograms = Singleton.getInstance().getPrograms();

        filteredmPrograms = new SparseArray<>();
        // Key -1 holds the full list itself, not a copy; getFilteredmPrograms clones lists before
        // handing them out.
        filteredmPrograms.put(-1, mPrograms);
        ArrayList<ResponseChannelsDetails.Dirette> d = Singleton.getInstance().getResponseChannelsDetails().getDirette();

        for (int i = 0; i < d.size(); i++) {
            ArrayList<ResponseProgrammiElenco.SingleProgram> tempProgList = new ArrayList<>();
            for (int j = 0; j < mPrograms.size(); j++) {
                // Only the first entry of a program's channel list is compared, ignoring case, and
                // programs with no channel list appear only under -1. For example, a program on
                // ["RAI 1", "Rai 2"] lands under channel "Rai 1" only.
                if (mPrograms.get(j).getChannel()!=null)
                    if(d.get(i).getChannel().equalsIgnoreCase(mPrograms.get(j).getChannel().get(0))){
                        tempProgList.add(mPrograms.get(j));
                    }
            }
            filteredmPrograms.put(i, tempProgList);
        }

        // New fragment instances replace the old ones; PagerAdapter.getItem returns whatever this
        // list holds when the pager next asks for a page.
        fragmentList = new ArrayList<>();
        tabsName = new ArrayList<>();

        ProgrammiPageFragmentSurvey temp;

        tabsName.add("Tutti");
        Bundle args = new Bundle();
        args.putInt(Constant.KEY_INDEX, -1);
        args.putString(Constant.KEY_CHANNEL_TITLE, tabsName.get(tabsName.size() - 1));
        temp = new ProgrammiPageFragmentSurvey();
        temp.setArguments(args);
        fragmentList.add(temp);

        if(Singleton.getInstance().getResponseChannelsDetails() != null)
            for (int i = 0; i < Singleton.getInstance().getResponseChannelsDetails().getDirette().size(); i++) {
                tabsName.add(Singleton.getInstance().getResponseChannelsDetails().getDirette().get(i).getChannel());
                args = new Bundle();
                args.putInt(Constant.KEY_INDEX, i);
                args.putString(Constant.KEY_CHANNEL_TITLE, tabsName.get(tabsName.size() - 1));
                temp = new ProgrammiPageFragmentSurvey();
                temp.setArguments(args);
                fragmentList.add(temp);
            }
    }

    /**
     * Serves pages from the fragment's current fragmentList and tabsName. The count is fixed at
     * construction and does not follow later changes to those lists.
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
        public CharSequence getPageTitle(int position) {
            return tabsName.get(position);
        }

        @Override
        public int getCount() {
            return num_columns;
        }
    }

    /**
     * pos is a tab position. 0 restores the gray layout; any other value uses channel pos-1, so
     * tab 2 gets the second channel's background from GraphicUtils, and the inner layouts are made
     * transparent.
     */
    public void setCanale(int pos){
        if(pos == 0 ) {
            page_name.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
            base.setBackground(null);
            base.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.backgroundGray));
            relativeLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.backgroundGray));
            relativeLayout2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.backgroundGray));

        } else {
            page_name.setTextColor(ContextCompat.getColor(getContext(),R.color.colorWhite));

            GraphicUtils.setProgrammiBackgroundDrawable(Singleton.getInstance().getResponseChannelsDetails().getDirette().get(pos - 1), getActivity().getResources().getBoolean(R.bool.isSmartphone), base);
            relativeLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTransparent));
            relativeLayout2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTransparent));
        }
    }

    /**
     * Returns a shallow copy of the list for page key pos (-1 for all programs, else a channel
     * index), so callers can change the list without altering the cached one; the program objects
     * themselves are shared. If nothing has been grouped yet, it groups the cached programs first.
     */
    public ArrayList<ResponseProgrammiElenco.SingleProgram> getFilteredmPrograms(int pos) {
        if(filteredmPrograms != null)
            return (ArrayList<ResponseProgrammiElenco.SingleProgram>) filteredmPrograms.get(pos).clone();
        else {
            filterDataset();
            if(filteredmPrograms != null)
                return  (ArrayList<ResponseProgrammiElenco.SingleProgram>) filteredmPrograms.get(pos).clone();
            return null;
        }
    }

}
