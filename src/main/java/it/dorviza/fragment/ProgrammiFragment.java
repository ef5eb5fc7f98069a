/*
 * Shows the programs list as a tabbed pager: the first tab, "Tutti", lists every program, and each
 * further tab lists the programs of one live channel taken from the Singleton's channel details.
 * onActivityCreated builds the tab names, one ProgrammiPageFragment per tab and the custom tab
 * views. onResume loads the program list once through RestClient, sorts it, caches it in the
 * Singleton, and filterDataset splits it into per-channel lists that getFilteredmPrograms hands
 * out as copies. A tapped program is fetched by showSchedaProgramma and passed to the parent
 * BaseProgrammiFragment. Tab changes recolor the header through setCanale and report the page
 * through onTrack.
 */
package it.dorviza.fragment;

import android.annotation.SuppressLint;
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
import com.webtrekk.webtrekksdk.TrackingParameter;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.adapters.ProgrammiElencoAdapter;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseLanciPLR;
import it.dorviza.rest.model.response.ResponseProgrammiElenco;
import it.dorviza.util.ActivityUtils;
import it.dorviza.util.GraphicUtils;
import it.dorviza.util.KeyboardUtils;
import it.dorviza.util.ParseUtils;
import it.dorviza.util.WebTrekkHelper;
import it.dorviza.views.ViewPagerFixed;
import it.evrinex.webtrekksdk.WebTrekkFacade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProgrammiFragment extends Fragment implements WebTrekkFacade.CustomTracker {

    /**
     * Kept so the anonymous tab listener can pass this fragment, not itself, to trackPage.
     */
    private ProgrammiFragment thisFragment;
    /**
     * Full, alphabetically sorted program list; replaced by the REST response or reloaded from the
     * Singleton in filterDataset.
     */
    private ArrayList<ResponseProgrammiElenco.SingleProgram> mPrograms;
    /**
     * True while a program detail request is in flight, so further taps start no second request;
     * every callback path sets it back to false.
     */
    private boolean opening = false;

    @BindView(R.id.baseLayout)
    LinearLayout base;

    @BindView(R.id.page)
    ViewPagerFixed page;

    /**
     * Key -1 holds every program and key i holds the programs of live channel i; null until
     * filterDataset first runs.
     */
    private SparseArray<ArrayList<ResponseProgrammiElenco.SingleProgram>> filteredmPrograms;

    /**
     * Values delivered by onActivityResult; showSchedaProgramma branches on whether it is empty.
     */
    private ArrayList<String> filter = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mview = inflater.inflate(R.layout.fragment_programmi, container, false);
        // Binds the @BindView fields (tabs, page, base and the header views) that
        // onActivityCreated and setCanale use later.
        ButterKnife.bind(this, mview);
        // Looked up by hand rather than bound, so it may be null, which onTabSelected checks
        // before using it.
        viewShadow = mview.findViewById(R.id.viewShadow);
        return mview;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * One page per tab in tab order, with index 0 for Tutti; instantiateItem swaps in the instance
     * the pager actually shows.
     */
    private List<ProgrammiPageFragment> fragmentList;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.thisFragment = this;

        mPrograms = new ArrayList<ResponseProgrammiElenco.SingleProgram>();

        // Tab position 0 is Tutti with KEY_INDEX -1, and position i+1 is channel i with KEY_INDEX
        // i, so tab p maps to filtered key p-1; with three channels there are four tabs with keys
        // -1, 0, 1 and 2.
        fragmentList = new ArrayList<>();
        tabsName = new ArrayList<>();
        tabsName.add("Tutti");
        // These tabs mostly serve as a count: getTabCount() sizes the adapter below, and
        // setupWithViewPager later rebuilds the tabs from the adapter titles.
        tabs.addTab(tabs.newTab());
        Bundle singleBundle = new Bundle();
        singleBundle.putInt(Constant.KEY_INDEX, -1);
        singleBundle.putString(Constant.KEY_CHANNEL_TITLE, tabsName.get(tabsName.size() - 1));
        ProgrammiPageFragment page = new ProgrammiPageFragment();
        page.setArguments(singleBundle);
        fragmentList.add(page);
        // Without channel details only the Tutti tab and page are created.
        if ((Singleton.getInstance()).getResponseChannelsDetails() != null) {
            for (int i = 0; i < (Singleton.getInstance()).getResponseChannelsDetails().getDirette().size(); i++) {
                tabsName.add((Singleton.getInstance()).getResponseChannelsDetails().getDirette().get(i).getChannel());
                tabs.addTab(tabs.newTab());
                singleBundle = new Bundle();
                singleBundle.putInt(Constant.KEY_INDEX, i);
                singleBundle.putString(Constant.KEY_CHANNEL_TITLE, tabsName.get(tabsName.size() - 1));
                page = new ProgrammiPageFragment();
                page.setArguments(singleBundle);
                fragmentList.add(page);
            }
        }
        // The page count is fixed here, so channel details that arrive later add no tabs.
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), tabs.getTabCount());
        this.page.setAdapter(adapter);

        // Keeps the tab indicator in step when the user swipes between pages.
        this.page.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Announces the selected tab's name for accessibility, prefixed with the
                // have_selected_tab string.
                String labelTab = getString(R.string.have_selected_tab) + tabsName.get(tab.getPosition());
                RaiRadioApplication.getInstance().setVoiceOverTalkBackEvent(labelTab);

                // The shadow is shown only on the Tutti tab.
                if (viewShadow != null) {
                    if (tab.getPosition() == 0) {
                        viewShadow.setVisibility(View.VISIBLE);
                    } else {
                        viewShadow.setVisibility(View.GONE);
                    }
                }
                // Position 0 gives the gray header; any other position uses the background of
                // channel pos-1.
                setCanale(tab.getPosition());


                // If a tab has no custom view yet, the exception is caught and plain tab text
                // colors are set instead.
                try {
                    // get the textviews of tabs
                    TextView tabSelected = tab.getCustomView().findViewById(R.id.tv_selected);
                    TextView tabUnselected = tab.getCustomView().findViewById(R.id.tv_unselected);

                    // show the selected textview only
                    tabSelected.setVisibility(View.VISIBLE);
                    tabUnselected.setVisibility(View.GONE);
                    tab.getCustomView().findViewById(R.id.viewLineSelected).setVisibility(View.VISIBLE);

                    // for unselected textviews
                    for (int i = 0; i < tabs.getTabCount(); i++) {
                        TextView tv = ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_unselected));
                        if (tab.getPosition() == 0) {// Canale tutti
                            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.black_transparent50));
                            tv.setAlpha(0.5f);
                        } else {
                            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhiteHalf));
                        }
                    }
                } catch (Exception e) {
                    tabs.setTabTextColors(
                            ContextCompat.getColor(getContext(), R.color.colorWhite),
                            ContextCompat.getColor(getContext(), R.color.colorBlack));
                }


                // trackPage calls back into onTrack, which reads the newly selected tab.
                RaiRadioApplication.getWebTrekkFacade().trackPage(thisFragment);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                // Reverses the selected look; a tab without a custom view only logs the exception.
                try {

                    // hide the selected textview and line, show the unselected textview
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
        // setupWithViewPager recreates the tabs from getPageTitle, so custom views have to be
        // attached after this call, in the loop below.
        tabs.setupWithViewPager(this.page);

        // Starts on the first tab and page, which is Tutti.
        tabs.setScrollPosition(0, 0, true);
        this.page.setCurrentItem(0);
        // Posted so the mode switch runs on the UI thread after the current pass instead of
        // immediately.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        });

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Each tab gets a custom view holding a selected label, an unselected label and an
        // underline, which the tab listener toggles.
        for (int i = 0; i < tabs.getTabCount(); i++) {

            @SuppressLint("InflateParams")
            View customTab = inflater.inflate(R.layout.custom_tablayout, null);
            TextView selectedTextView = customTab.findViewById(R.id.tv_selected);
            TextView unselectedTextView = customTab.findViewById(R.id.tv_unselected);
            // The description is built as name, scheda string, position, di string and count; for
            // example, the third of five tabs gets "3" and "5".
            unselectedTextView.setContentDescription(tabsName.get(i) +
                    getResources().getString(R.string.scheda) +
                    String.valueOf(i + 1) +
                    getResources().getString(R.string.di) +
                    String.valueOf(tabs.getTabCount()));
            selectedTextView.setContentDescription(tabsName.get(i) +
                    getResources().getString(R.string.scheda) +
                    String.valueOf(i + 1) +
                    getResources().getString(R.string.di) +
                    String.valueOf(tabs.getTabCount()));
            // Channel tabs use white selected text and a white underline, while Tutti uses black
            // text with a blue underline.
            if (i > 0) {
                unselectedTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_transparent50));
                unselectedTextView.setAlpha(0.5f);
                selectedTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                customTab.findViewById(R.id.viewLineSelected).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                unselectedTextView.setText(tabsName.get(i));
                selectedTextView.setText(tabsName.get(i));
            } else {
                unselectedTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_transparent50));
                unselectedTextView.setAlpha(0.5f);
                selectedTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                customTab.findViewById(R.id.viewLineSelected).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue));
                unselectedTextView.setText(tabsName.get(i));
                selectedTextView.setText(tabsName.get(i));
            }

            // Tutti starts selected: only its selected label and underline are visible, both
            // left-aligned with a tiny margin, and the tab has no minimum width.
            if (i == 0) {
                unselectedTextView.setVisibility(View.GONE);
                unselectedTextView.setGravity(Gravity.LEFT);
                RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) unselectedTextView.getLayoutParams();
                parms.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                parms.setMargins(getResources().getDimensionPixelSize(R.dimen.spacing_tiny), 0, 0, 0);
                unselectedTextView.setLayoutParams(parms);

                selectedTextView.setVisibility(View.VISIBLE);
                selectedTextView.setGravity(Gravity.LEFT);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectedTextView.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                params.setMargins(getResources().getDimensionPixelSize(R.dimen.spacing_tiny), 0, 0, 0);
                selectedTextView.setLayoutParams(params);

                customTab.setMinimumWidth(0);
                View v = customTab.findViewById(R.id.viewLineSelected);
                v.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams parms2 = (RelativeLayout.LayoutParams) v.getLayoutParams();
                parms2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                parms2.setMargins(getResources().getDimensionPixelSize(R.dimen.spacing_tiny), 0, 0, 0);
                v.setLayoutParams(parms2);
            }

            // getTabAt can return null, and in that case the custom view is simply not attached.
            TabLayout.Tab tabSelected = tabs.getTabAt(i);
            if (tabSelected != null) {
                tabSelected.setCustomView(customTab);
            }
        }



        // Fade animations loaded once and kept in fields.
        fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);

    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is fetched once and cached in the Singleton; later resumes only rebuild the
        // filtered lists.
        if ((Singleton.getInstance()).getPrograms() == null) {
            // The request URL comes from the configuration's search services entry, passed through
            // ParseUtils.getFixedUrl.
            RestClient.getInstance().performProgrammiElenco(ParseUtils.getFixedUrl(Singleton.getInstance().getResponseConfigRai().getSearchServices().getAzTvShow()), new Callback<ResponseProgrammiElenco>() {

                @Override
                public void onResponse(Call<ResponseProgrammiElenco> call, Response<ResponseProgrammiElenco> response) {
                    ResponseProgrammiElenco resp = response.body();

                    // A null body leaves every list and page as it was.
                    if (resp != null) {

                        // The cast expects getProgrammi to return an ArrayList.
                        mPrograms = (ArrayList<ResponseProgrammiElenco.SingleProgram>) resp.getProgrammi();

                        // Sorting before caching keeps every filtered list alphabetical, because
                        // filterDataset preserves order.
                        sortProgramsAlph(mPrograms);

                        Singleton.getInstance().setPrograms(mPrograms);

                        // filterDataset rereads the list from the Singleton, so the Singleton has
                        // to be set first.
                        filterDataset();
                    }

                }

                @Override
                public void onFailure(Call<ResponseProgrammiElenco> call, Throwable t) {
                    // A failure is only logged; the next onResume tries again because the cache is
                    // still null.
                    Log.i("Call Elenco Programmi", "Failure");
                }
            });
        } else {
            filterDataset();
        }
    }


    /**
     * Compares names with accents stripped and case ignored, so "Émile" sorts next to "emile" and
     * before "Fabio".
     */
    private void sortProgramsAlph(ArrayList<ResponseProgrammiElenco.SingleProgram> p) {
        Collections.sort(p, new Comparator<ResponseProgrammiElenco.SingleProgram>() {
            @Override
            public int compare(ResponseProgrammiElenco.SingleProgram o1, ResponseProgrammiElenco.SingleProgram o2) {
                return StringUtils.stripAccents(o1.getName()).compareToIgnoreCase(StringUtils.stripAccents(o2.getName()));
            }
        });
    }

    /**
     * Called for a tapped program; the holder's progress bar stays visible while the detail
     * request runs.
     */
    public void showSchedaProgramma(ResponseProgrammiElenco.SingleProgram program, final ProgrammiElencoAdapter.ViewHolder holder) {

        // Taps that arrive while a request is pending are ignored.
        if (!opening) {
            opening = true;
            String programPath;

            // In both branches the request path is the program's path ID after
            // replaceRaiUrlWithBaseUrl.
            if (filter.size() == 0) {
                ParseUtils.getFixedUrl(program.getPathID());
                programPath = ParseUtils.replaceRaiUrlWithBaseUrl(program.getPathID());
            } else {
                ParseUtils.getFixedUrl(program.getPathID());
                programPath = ParseUtils.replaceRaiUrlWithBaseUrl(program.getPathID());
            }
            if (holder.getProgressBar() != null) {
                holder.getProgressBar().setVisibility(View.VISIBLE);
            }

            // Requests the program's detail; the response decides between the detail view and an
            // error screen.
            RestClient.getInstance().performLancioDetailPLR(programPath, new Callback<ResponseLanciPLR>() {
                @Override
                public void onResponse(Call<ResponseLanciPLR> call, Response<ResponseLanciPLR> response) {
                    // If the fragment is detached, only the flag is reset and no UI work is done.
                    if (!isAdded()) {
                        opening = false;
                        return;
                    }

                    // Any status other than 200 opens UserInfoActivity with CONTENT_NOT_AVAILABLE
                    // over a blurred background; a 200 passes the body to the parent fragment.
                    if (response.code() != 200) {
                        Intent intent = new Intent(getContext(), UserInfoActivity.class);
                        intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.CONTENT_NOT_AVAILABLE);
                        ActivityUtils.startBlurredActivity(getActivity(), intent);

                    } else {
                        ((BaseProgrammiFragment) getParentFragment()).showSchedaProgramma(response.body());
                    }
                    // Hides the spinner once the response has been handled.
                    if (holder.getProgressBar() != null) {
                        holder.getProgressBar().setVisibility(View.INVISIBLE);
                    }
                    opening = false;
                }

                @Override
                public void onFailure(Call<ResponseLanciPLR> call, Throwable t) {
                    // The flag and spinner are reset before the isAdded check, so they are cleared
                    // even when the fragment is detached.
                    opening = false;
                    if (holder.getProgressBar() != null) {
                        holder.getProgressBar().setVisibility(View.INVISIBLE);
                    }
                    if (!isAdded()) {
                        return;
                    }
                    Intent intent = new Intent(getContext(), UserInfoActivity.class);
                    intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.CONTENT_NOT_AVAILABLE);
                    ActivityUtils.startBlurredActivity(getActivity(), intent);

                }
            });
        }

    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK replaces the filter; any other result leaves it
        // unchanged.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                filter = data.getStringArrayListExtra(Constant.FILTER);
            }

        }

    }

    /**
     * Rebuilds filteredmPrograms from the cached list. Example: programs A with channels [X], B
     * with [Y, X] and C with a null channel, and live channels X and Y, give key -1 [A, B, C], key
     * 0 [A] and key 1 [B], because only the first channel entry is compared.
     */
    private void filterDataset() {
        mPrograms = (Singleton.getInstance()).getPrograms();
        filteredmPrograms = new SparseArray<>();
        filteredmPrograms.put(-1, mPrograms);
        // Without channel details only the "Tutti" list is built.
        ArrayList<ResponseChannelsDetails.Dirette> direttes = Singleton.getInstance().getResponseChannelsDetails() != null
                ? Singleton.getInstance().getResponseChannelsDetails().getDirette() : new ArrayList<ResponseChannelsDetails.Dirette>();
        ArrayList<ResponseProgrammiElenco.SingleProgram> toAdd;

        for (int i = 0; i < direttes.size(); i++) {
            toAdd = new ArrayList<>();
            for (int j = 0; j < mPrograms.size(); j++) {

                // Programs with a null channel list appear only under key -1; the names are
                // compared ignoring case.
                if (mPrograms.get(j).getChannel() != null && direttes.get(i).getChannel().equalsIgnoreCase(mPrograms.get(j).getChannel().get(0))) {
                    toAdd.add(mPrograms.get(j));
                }
            }
            // Keys follow the channel index, matching the KEY_INDEX given to each channel page.
            filteredmPrograms.put(i, toAdd);
        }

        //Update tabs
        ProgrammiPageFragment page;
        // Only pages whose list is empty get update(), so pages already showing data keep it.
        for (int i = 0; i < fragmentList.size(); i++) {
            page = fragmentList.get(i);
            if (page.isListEmpty()) {
                page.update();
            }
        }
    }

    @BindView(R.id.tabs)
    TabLayout tabs;

    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.relativeLayout2)
    RelativeLayout relativeLayout2;

    @BindView(R.id.page_name)
    TextView page_name;


    private ArrayList<String> tabsName;
    View viewShadow;


    /**
     * For pos > 0 the channel details are indexed at pos-1; channel tabs exist only when those
     * details were present at creation.
     */
    public void setCanale(int pos) {
        if (pos == 0) {
            page_name.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            base.setBackground(null);
            base.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.backgroundGray));
            relativeLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.backgroundGray));
            relativeLayout2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.backgroundGray));
        } else {
            page_name.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            GraphicUtils.setProgrammiBackgroundDrawable(((Singleton.getInstance()).getResponseChannelsDetails().getDirette().get(pos - 1)), getActivity().getResources().getBoolean(R.bool.isSmartphone), base);
            relativeLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTransparent));
            relativeLayout2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTransparent));
        }

    }


    /**
     * Serves the pages built in onActivityCreated; as a FragmentStatePagerAdapter it may destroy
     * pages and restore them from saved state.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        private int num_columns;
        private int currentPosition = 0;

        /**
         * num_columns is the tab count at construction and stays the page count afterwards.
         */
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
            // The state adapter may return a fragment restored by the FragmentManager rather than
            // the one from getItem; storing it keeps fragmentList pointing at the live page that
            // filterDataset updates.
            Object item = super.instantiateItem(container, position);
            fragmentList.set(position, (ProgrammiPageFragment) item);
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These titles become the tab texts when setupWithViewPager rebuilds the tabs.
            return tabsName.get(position);
        }

        @Override
        public int getCount() {
            return num_columns;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);

            // setPrimaryItem runs repeatedly, so the keyboard is hidden only when the primary page
            // actually changes.
            if (position != currentPosition) {
                currentPosition = position;
                KeyboardUtils.hideKeyboard((Fragment) object);
            }
        }
    }

    private Animation fadeIn, fadeOut;


    /**
     * Returns a shallow copy of the list for key idx (-1 for all programs, i for channel i), so
     * callers can change it without touching the shared lists; returns null before filterDataset
     * has run.
     */
    public ArrayList<ResponseProgrammiElenco.SingleProgram> getFilteredmPrograms(int idx) {
        if (filteredmPrograms != null) {
            return (ArrayList<ResponseProgrammiElenco.SingleProgram>) filteredmPrograms.get(idx).clone();
        }
        return null;
    }

    @Override
    public void onTrack(TrackingParameter trackingParameter) {
        // Tutti, at position 0, leaves canale empty; otherwise canale is the selected tab's text.
        String canale = "";
        int pos = tabs.getSelectedTabPosition();
        if (pos != 0 && tabs.getTabAt(pos).getText().toString() != null)
            canale = tabs.getTabAt(pos).getText().toString();

        // The page name is the channel path plus "/programmi" for a channel tab, for example
        // channel 1's path on tab 2, and just "programmi" for Tutti.
        StringBuilder sb = new StringBuilder();
        if (!(canale.equalsIgnoreCase("tutti")) && !canale.equals("")) {
            sb.append(Singleton.getInstance().getResponseChannelsDetails().getDirette().get(pos - 1).getChannelPath())
                    .append("/");
        }

        WebTrekkHelper.generateStandardData(trackingParameter, ParseUtils.getWebTrackPage(sb
                .append("programmi").toString(), false, false), false);
        // canale fills three parameter slots of setData, and every other slot is null.
        WebTrekkHelper.setData(trackingParameter, null, null, null, null, null, null, null, null, null, canale,
                null, null, null, null, null, canale, null, null, null, null,
                null, null, null, null, null, null, canale, null);

    }

}
