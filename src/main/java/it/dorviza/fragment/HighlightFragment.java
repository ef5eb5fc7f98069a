/*
 * Shows one page of content blocks, chosen by the KEY_INDEX argument: index 0 is the editoriale
 * page, and any higher index n is the live channel at getDirette().get(n - 1). onActivityCreated
 * styles the header for that page. It then either reuses a ResponseLanciHome cached in Singleton
 * under the index, or fetches one through RestClient, caches it and calls setHighlight.
 * setHighlight builds one child fragment and one tab per block and attaches them to the pager
 * through PagerAdapter. It also gives each tab a custom view coloured for the page. Playback
 * requests and the hide button are passed on to the parent BaseHomeFragment.
 */
package it.dorviza.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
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
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseLanciHome;
import it.dorviza.views.ViewPagerFixed;
import it.evrinex.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be a child of a BaseHomeFragment and must have an arguments bundle, because
 * onActivityCreated casts the parent and reads getArguments() without checks.
 */
public class HighlightFragment extends RaiBaseFragment implements View.OnClickListener {
    private static final String TAG = "HighlightFragment";
    @BindView(R.id.linearLayoutSwipe)
    LinearLayout linearLayoutSwipe;

    @BindView(R.id.tabsHighlight)
    TabLayout tabs;
    /**
     * Tab titles in block order, rebuilt by each setHighlight call. Entry i labels the tab at
     * position i and matches fragmentList entry i.
     */
    private ArrayList<String> tabsName;

    @BindView(R.id.pageHighlight)
    ViewPagerFixed page;

    @BindView(R.id.hide_button)
    AppCompatImageView hide_button;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.linearLayoutHeader)
    LinearLayout linearLayoutHeader;

    @BindView(R.id.page_name)
    TextView page_name;
    private float y1, y2; //Tracking vertical swipe


    private PagerAdapter adapter;
    /**
     * Children handed out by PagerAdapter.getItem by position, in the same order as the blocks and
     * tabsName.
     */
    private List<Fragment> fragmentList;

    private BaseHomeFragment baseHomeFragment;


    /**
     * Page selector from the arguments, and also the key for the Singleton response cache: 0 is
     * editoriale, and n > 0 is live channel n - 1.
     */
    private int index;

    /**
     * Raised by playOnTile and cleared in onResume. Nothing in this class reads it.
     */
    public boolean dontHide;


    public HighlightFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.hightlight_layout, container, false);

        // Fills every @BindView field through HighlightFragment_ViewBinding. The fields stay null
        // until onCreateView has run, so any code that uses them must come later.
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: Profilo");
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause: Profilo");
        super.onPause();
    }


    public void onResume() {
        Log.d(TAG, "onResume: Profilo");
        super.onResume();
        // Clears the flag that playOnTile raised before this fragment went to the background.
        dontHide = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // If the parent is not a BaseHomeFragment this cast throws ClassCastException. If there is
        // no parent, the next line throws NullPointerException.
        baseHomeFragment = ((BaseHomeFragment) getParentFragment());

        baseHomeFragment.setSwipeVisible(false);

        // A bundle without KEY_INDEX falls back to 0, the editoriale page.
        index = getArguments().getInt(Constant.KEY_INDEX, 0);

        if (index == 0) {
            getView().findViewById(R.id.linearLayoutContainer).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.backgroundGray));
        }

        hide_button.setOnClickListener(this);

        // The listener returns true for every event, so the strip consumes all touches. It only
        // records the y coordinate of ACTION_DOWN.
        linearLayoutSwipe.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    y1 = event.getY();
                    Log.e(TAG, "ACTION_DOWN: " + y1);

                }

                return true;
            }
        });

        // Channel pages get an upward arrow, a transparent header and a title hidden with
        // INVISIBLE, which keeps its space. The editoriale page shows the app name on gray.
        if (index != 0) {
            hide_button.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_upward_white));
            linearLayoutHeader.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTransparent));
            page_name.setVisibility(View.INVISIBLE);
        } else {
            linearLayoutHeader.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.backgroundGray));
            page_name.setVisibility(View.VISIBLE);
            page_name.setText(R.string.app_name);
        }


        // A response already stored for this index skips the network and goes straight to the else
        // branch below. Each branch that finishes a request hides the progress bar.
        if (Singleton.getInstance().getResponseLanciHome().get(index) == null) {
            if (index == 0) { // Editoriale
                RestClient.getInstance().performLanciHome(Singleton.getInstance().getResponseConfigRai().getHomePageService().getEditoriale(), new Callback<ResponseLanciHome>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseLanciHome> call, @NonNull Response<ResponseLanciHome> response) {
                        // A null body is not cached, so setHighlight only reads a stored
                        // response back from the cache.
                        progressBar.setVisibility(View.GONE);
                        if (response.body() != null) {
                            Singleton.getInstance().setResponseLanciHome(response.body(), index);
                            setHighlight();
                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseLanciHome> call, @NonNull Throwable t) {
                        Log.d("", "Failure");
                        progressBar.setVisibility(View.GONE);
                        // The failed editoriale page is left first. The messages after it read
                        // getActivity()/getContext(), which can then be null or detached, and the
                        // catch absorbs the resulting exception.
                        getActivity().onBackPressed();
                        try {
                            if (AndroidUtils.hasInternetConnection()) {
                                UserInfoActivity.genericError(getActivity());
                            } else {
                                String errorMessage = getString(R.string.no_network);
                                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                            }
                        } catch (NullPointerException | IllegalStateException ex) {
                            ex.printStackTrace();
                        }


                    }
                });
            } else {
                // The channel URL is a template: "[nomeCanale]" is replaced by the channel path of
                // getDirette().get(index - 1), so index 2 loads the second live channel. With an
                // empty template nothing is requested and the progress bar is left as it is.
                String VOD = Singleton.getInstance().getResponseConfigRai().getHomePageService().getCanale();
                if (!TextUtils.isEmpty(VOD)) {
                    RestClient.getInstance()
                            .performLanciHome(VOD.replace("[nomeCanale]", Singleton.getInstance().getResponseChannelsDetails().getDirette().get(index - 1).getChannelPath()),
                                    new Callback<ResponseLanciHome>() {
                                        @Override
                                        public void onResponse(@NonNull Call<ResponseLanciHome> call, @NonNull Response<ResponseLanciHome> response) {

                                            progressBar.setVisibility(View.GONE);

                                            ResponseLanciHome r = response.body();
                                            // Unlike the editoriale path, this one also requires
                                            // non-null blocchi. Otherwise it only shows the
                                            // no-lanci toast and caches nothing, so the next visit
                                            // requests the page again.
                                            if (r == null || r.getBlocchi() == null) {
                                                // getContext() can be null once the fragment is
                                                // detached, and the catch absorbs that case.
                                                try {
                                                    Toast.makeText(getContext(), getString(R.string.message_no_lanci), Toast.LENGTH_SHORT).show();
                                                } catch (NullPointerException ex) {
                                                    ex.printStackTrace();
                                                }
                                            } else {
                                                Singleton.getInstance().setResponseLanciHome(response.body(), index);
                                                setHighlight();
                                            }

                                        }

                                        @Override
                                        public void onFailure(@NonNull Call<ResponseLanciHome> call, @NonNull Throwable t) {
                                            Log.d("", "Failure");
                                            progressBar.setVisibility(View.GONE);
                                            // hasInternetConnection chooses between the generic
                                            // error and the no-network toast. Unlike the
                                            // editoriale failure, this page stays open.
                                            try {
                                                if (AndroidUtils.hasInternetConnection()) {
                                                    UserInfoActivity.genericError(getActivity());
                                                } else {
                                                    String errorMessage = getString(R.string.no_network);
                                                    Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (NullPointerException ex) {
                                                ex.printStackTrace();
                                            }


                                        }
                                    });
                }

            }
        } else {
            // Cached path: no request is in flight, so the spinner is hidden at once.
            progressBar.setVisibility(View.GONE);
            setHighlight();
        }


    }

    private void setHighlight() {

        // Fresh lists on each call, so stale children from an earlier build are never served by
        // position.
        fragmentList = new ArrayList<>();
        tabsName = new ArrayList<>();


        // Null blocchi leaves both lists empty, and the pager is then built with zero pages.
        if (Singleton.getInstance().getResponseLanciHome().get(index).getBlocchi() != null) {
            for (ResponseLanciHome.Blocchi b : Singleton.getInstance().getResponseLanciHome().get(index).getBlocchi()) {
                // add channel name
                tabsName.add(b.getName());
                // The template is compared case-insensitively. "card" or "CARD" gets a grid
                // fragment. A null or any other template gets a list fragment, which also receives
                // the page index.
                if (b.getTemplate() != null && b.getTemplate().equalsIgnoreCase("card")) {
                    GridViewChannelLanciListFragment gridViewChannelLanciListFragment = new GridViewChannelLanciListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("content", b);
                    // The channel argument is only added for channel pages. Grids on index 0 get
                    // none.
                    if (index > 0) {
                        // Grids on channel page n are tagged with the channel id of
                        // getDirette().get(n - 1).
                        bundle.putString(Constant.KEY_CHANNEL, Singleton.getInstance().getResponseChannelsDetails().getDirette().get((index - 1)).getChannel());
                    }

                    gridViewChannelLanciListFragment.setArguments(bundle);
                    fragmentList.add(gridViewChannelLanciListFragment);
                } else {
                    RecyclerViewChannelListFragment recyclerViewChannelListFragment = new RecyclerViewChannelListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", index);
                    bundle.putSerializable("content", b);
                    recyclerViewChannelListFragment.setArguments(bundle);
                    fragmentList.add(recyclerViewChannelListFragment);
                }
                // add new tab
                tabs.addTab(tabs.newTab());
            }
        }

        // Network callbacks can arrive after the fragment is detached. The calls below need
        // getChildFragmentManager and getContext, which require an attached fragment.
        if (!isAdded()) {
            return;
        }

        try {
            // The page count is fixed when the adapter is built; getItem indexes fragmentList
            // directly.
            adapter = new PagerAdapter(getChildFragmentManager(), tabs.getTabCount());
            page.setAdapter(adapter);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // Swaps the visible label and underline inside each tab's custom view. The catch covers a
        // tab whose custom view is not set yet, where getCustomView returns null.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    tab.getCustomView().findViewById(R.id.tv_selected).setVisibility(View.VISIBLE);
                    tab.getCustomView().findViewById(R.id.viewLineSelected).setVisibility(View.VISIBLE);
                    tab.getCustomView().findViewById(R.id.tv_unselected).setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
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

        // TabLayout rebuilds its tabs from the adapter here, one per page. This is why the custom
        // views are applied in the loop below, after this call.
        tabs.setupWithViewPager(page);

        // Default accent for the editoriale page. Channel pages use the first gradient colour of
        // their channel, and Color.parseColor throws IllegalArgumentException on a malformed hex
        // string.
        String color_hex = "#333538";

        if (index > 0) {
            color_hex = Singleton.getInstance().getResponseChannelsDetails().getDirette().get((index - 1)).getGradientColor().get(0).getHex();
        }

        // Each tab gets the custom layout with its block name in both labels. On channel pages the
        // unselected text is white, and the selected text and underline use the channel colour.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View tabView = null;
            if (index == 0) {
                tabView = inflater.inflate(R.layout.custom_tablayout, null);
            } else {
                tabView = inflater.inflate(R.layout.custom_tablayout, null);
                ((TextView) tabView.findViewById(R.id.tv_unselected)).setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                ((TextView) tabView.findViewById(R.id.tv_selected)).setTextColor(Color.parseColor(color_hex));
                tabView.findViewById(R.id.viewLineSelected).setBackgroundColor(Color.parseColor(color_hex));
            }

            ((TextView) tabView.findViewById(R.id.tv_unselected)).setText(tabsName.get(i));
            ((TextView) tabView.findViewById(R.id.tv_selected)).setText(tabsName.get(i));

            // Tab 0 starts in the selected state to match the pager's initial page. The listener
            // handles later changes.
            if (i == 0) {
                tabView.findViewById(R.id.tv_unselected).setVisibility(View.GONE);
                tabView.findViewById(R.id.tv_selected).setVisibility(View.VISIBLE);
                tabView.findViewById(R.id.viewLineSelected).setVisibility(View.VISIBLE);
            }

            tab.setCustomView(tabView);

        }
    }

    @Override
    public void playOnTile(String videoID, String type, ProgressBar progressBar) {
        // The flag is raised before playback is handed to the parent, and it stays set until
        // onResume.
        dontHide = true;
        baseHomeFragment.playOnTile(videoID, type);
    }

    @Override
    public void onClick(View view) {
        // hide_button is the only view registered with this listener. It asks the parent to switch
        // back to home with false.
        switch (view.getId()) {
            case R.id.hide_button:

                baseHomeFragment.switchToHome(false);

                break;
        }
    }

    /**
     * Serves the prebuilt children. FragmentStatePagerAdapter can destroy off-screen pages and
     * later restore their saved state.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        int num_columns;

        PagerAdapter(FragmentManager fm, int num_columns) {
            super(fm);

            this.num_columns = num_columns;
            // Sets the pager's off-screen page limit to 3 each time an adapter is created.
            page.setOffscreenPageLimit(3);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instance built in setHighlight, so position must be below
            // fragmentList's size.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return num_columns;
        }
    }
}
