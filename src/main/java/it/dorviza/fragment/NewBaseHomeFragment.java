/*
 * Builds a home screen made of a collapsing header and a tabbed pager. The header holds a welcome
 * line and four corner tiles, and the pager below it holds content lists. onViewCreated binds the
 * views and calls retrieveLanciHome, which reads the home response cached in Singleton slot 0 or
 * fetches it, then runs addFragment to build one pager page per block and setHomeCard to fill the
 * tiles. Logged-in users get three tiles from per-position REST calls, retried after a token
 * refresh on 401 and replaced by placeholder stoppers on error. Logged-out users get the selected
 * live channel and the first two "Highlights" items. Tile taps go through playOnTile to the
 * player, a program card or a blurred info screen.
 */
package it.dorviza.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.webtrekk.webtrekksdk.TrackingParameter;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.CreatePlaylistBlurredActivity;
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.RaiBaseActivity;
import it.dorviza.activity.ToolTipBlurredActivity;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.adapters.GenericPagerAdapter;
import it.dorviza.controller.UserController;
import it.dorviza.interfaces.TokenRefreshCallback;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.model.user.UserInformation;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseConfigRai;
import it.dorviza.rest.model.response.ResponseEditorialePlaylistAOD;
import it.dorviza.rest.model.response.ResponseHomeTileBottomLeft;
import it.dorviza.rest.model.response.ResponseHomeTileTopLeft;
import it.dorviza.rest.model.response.ResponseHomeTileTopRight;
import it.dorviza.rest.model.response.ResponseLanciDetailAOD;
import it.dorviza.rest.model.response.ResponseLanciHome;
import it.dorviza.rest.model.response.ResponseLanciPLR;
import it.dorviza.rest.model.response.ResponseOraInOnda;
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

/**
 * One instance serves as the listener for coordinator layout changes, clicks on the back-to-top
 * arrow, tab selection, app bar offsets, page tracking and token refresh results. The host
 * activity must be MainActivity, because getActivity() is cast to it in onViewCreated and in
 * several tile click handlers, and any other host throws ClassCastException.
 */
public class NewBaseHomeFragment extends RaiBaseFragment implements View.OnLayoutChangeListener, View.OnClickListener, TabLayout.OnTabSelectedListener, AppBarLayout.OnOffsetChangedListener, WebTrekkFacade.CustomTracker, TokenRefreshCallback {

    /**
     * Holds this fragment so the anonymous Retrofit callbacks in the getHomeTile methods can hand
     * it to performRefreshToken as the TokenRefreshCallback. Inside those callbacks a bare this
     * would be the callback object, not the fragment.
     */
    private NewBaseHomeFragment thisFragment;

    @BindView(R.id.toolbarBaseHome)
    public Toolbar toolbarBaseHome;
    @BindView(R.id.coordinatorLayout)
    public CoordinatorLayout coordinatorLayout;
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.collapsingToolbarLayout)
    public CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.viewPagerContainer)
    public RelativeLayout viewPagerContainer;
    @BindView(R.id.frameLayoutTab)
    public FrameLayout frameLayoutTab;
    @BindView(R.id.tabLayoutBaseHome)
    public TabLayout tabLayoutBaseHome;
    @BindView(R.id.viewPagerBaseHome)
    public ViewPager viewPagerBaseHome;
    @BindView(R.id.textViewWelcome)
    public TextView textViewWelcome;
    @BindView(R.id.textViewWelcomeLabel)
    public TextView textViewWelcomeLabel;
    @BindView(R.id.container)
    FrameLayout container;

    /**
     * Tiles are named by corner, and each corner has an image, a gradient overlay, a play icon, a
     * title, a label and a more button. A stopper hides the content views and shows an icon with a
     * bold label, while the set*Tile methods show the content views again and hide the label.
     */
    @BindView(R.id.cardViewBottomRight)
    public CardView cardViewBottomRight;
    @BindView(R.id.imageViewTopLeft)
    public AppCompatImageView imageViewTopLeft;
    @BindView(R.id.imageViewTopRight)
    public AppCompatImageView imageViewTopRight;
    @BindView(R.id.imageViewBottomLeft)
    public AppCompatImageView imageViewBottomLeft;
    @BindView(R.id.imageViewBottomRight)
    public AppCompatImageView imageViewBottomRight;
    @BindView(R.id.imageViewGradientTopLeft)
    public AppCompatImageView imageViewGradientTopLeft;
    @BindView(R.id.imageViewGradientTopRight)
    public AppCompatImageView imageViewGradientTopRight;
    @BindView(R.id.imageViewGradientBottomLeft)
    public AppCompatImageView imageViewGradientBottomLeft;
    @BindView(R.id.imageViewGradientBottomRight)
    public AppCompatImageView imageViewGradientBottomRight;
    @BindView(R.id.caroselPlayTopLeft)
    public AppCompatImageView caroselPlayTopLeft;
    @BindView(R.id.caroselPlayTopRight)
    public AppCompatImageView caroselPlayTopRight;
    @BindView(R.id.caroselPlayBottomLeft)
    public AppCompatImageView caroselPlayBottomLeft;
    @BindView(R.id.caroselPlayBottomRight)
    public AppCompatImageView caroselPlayBottomRight;
    /**
     * Arrow that expands the header again. onClick, scrollToBottom, scrollToTop and
     * onOffsetChanged all switch it between VISIBLE and GONE, so it is visible only while the
     * header is collapsed down to the tab strip.
     */
    @BindView(R.id.imageViewTop)
    public ImageView imageViewTop;
    @BindView(R.id.caroselTitleTopLeft)
    public AppCompatTextView caroselTitleTopLeft;
    @BindView(R.id.caroselTitleTopRight)
    public AppCompatTextView caroselTitleTopRight;
    @BindView(R.id.caroselTitleBottomLeft)
    public AppCompatTextView caroselTitleBottomLeft;
    @BindView(R.id.caroselTitleBottomRight)
    public AppCompatTextView caroselTitleBottomRight;
    @BindView(R.id.textViewTopLeft)
    public AppCompatTextView textViewTopLeft;
    @BindView(R.id.textViewTopRight)
    public AppCompatTextView textViewTopRight;
    @BindView(R.id.textViewBottomLeft)
    public AppCompatTextView textViewBottomLeft;
    @BindView(R.id.textViewBottomRight)
    public AppCompatTextView textViewBottomRight;
    @BindView(R.id.textViewLiveTopLeft)
    public AppCompatTextView textViewLiveTopLeft;
    @BindView(R.id.moreTopLeft)
    public AppCompatImageView moreTopLeft;
    @BindView(R.id.moreTopRight)
    public AppCompatImageView moreTopRight;
    @BindView(R.id.moreBottomLeft)
    public AppCompatImageView moreBottomLeft;
    @BindView(R.id.moreBottomRight)
    public AppCompatImageView moreBottomRight;

    /**
     * Spinners shown while a corner tile is loading. The filler and stopper methods for the
     * top-left, top-right and bottom-left corners set their own spinner to GONE once content or a
     * placeholder is in place.
     */
    @BindView(R.id.progressBarTopLeft)
    ProgressBar progressBarTopLeft;
    @BindView(R.id.progressBarTopRight)
    ProgressBar progressBarTopRight;
    @BindView(R.id.progressBarBottomLeft)
    ProgressBar progressBarBottomLeft;
    @BindView(R.id.progressBarBottomRight)
    ProgressBar progressBarBottomRight;

    /**
     * Selects which cached home response addFragment reads and is also passed to each programme
     * list page as KEY_INDEX. No code in this class assigns it after the initialiser, so slot 0 is
     * used.
     */
    private int index = 0;

    /**
     * tabsName and fragmentList are rebuilt together in addFragment and stay parallel: entry i of
     * each describes pager page i. onTabSelected and populateAdapter look up both lists by tab
     * position and rely on this alignment.
     */
    private ArrayList<String> tabsName;
    private List<Fragment> fragmentList;

    /**
     * Set while an AOD or PLR detail request from playOnTile is in flight, so repeated taps do not
     * start a second request or open the screen twice. Both callbacks of those two requests clear
     * it again.
     */
    private boolean opening;

    /**
     * Host activity, cast once in onViewCreated and then used to open the player, play live
     * channels and load images after network callbacks return.
     */
    private MainActivity mainActivity;
    /**
     * Set to the child fragment manager in every onResume and used by showSchedaProgramma and
     * switchToDetailPlaylist to stack detail screens over R.id.container. It is null until the
     * first onResume, so those two methods need the fragment to have been resumed.
     */
    private FragmentManager fm;

    /**
     * The cast applies to the product, so density 2.75 gives 82 px and density 1.5 gives 45 px.
     * These fields are set at construction, so the application instance must exist before this
     * fragment is created.
     */
    private final int PADDING_IMAGE_PROFILE = (int) (RaiRadioApplication.getInstance().getResources().getDisplayMetrics().density * 30);
    /**
     * Inset of 20 dp on all sides of a stopper icon. For example, density 3.0 gives 60 px.
     */
    private final int PADDING_IMAGE_STOPPER = (int) (RaiRadioApplication.getInstance().getResources().getDisplayMetrics().density * 20);
    /**
     * Left-only inset of 7 dp for the login icon on the bottom-right card. For example, density
     * 2.0 gives 14 px.
     */
    private final int PADDING_RAI_HOME_LOGIN = (int) (RaiRadioApplication.getInstance().getResources().getDisplayMetrics().density * 7);

    /**
     * Inflates the layout without attaching it to container, because the fragment manager attaches
     * the returned view itself. Attaching it here as well would add the view to its parent twice.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_base_home, container, false);
    }

    /**
     * Wires the screen in a fixed order. Views are bound first, then listeners are registered,
     * then thisFragment is set, then content loading starts, and finally the page is tracked. Each
     * later step uses fields set by the earlier ones.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Stored before anything else so that asynchronous callbacks started below can still reach
        // the activity through this field.
        mainActivity = (MainActivity) getActivity();

        // Must run before any view field is touched; every access to the bound views below depends
        // on it.
        ButterKnife.bind(this, view);

        // Lets the fragment's toolbar take part in the options menu of the host activity once it
        // becomes the support action bar.
        setHasOptionsMenu(true);

        ((RaiBaseActivity) getActivity()).setSupportActionBar(toolbarBaseHome);
        ((RaiBaseActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Each layout pass of the coordinator calls onLayoutChange, which resizes the app bar, the
        // collapsing toolbar and the pager to match the coordinator's measured height.
        coordinatorLayout.addOnLayoutChangeListener(this);
        imageViewTop.setOnClickListener(this);

        // Extra accessibility wiring is added only when the application reports an active
        // accessibility manager. Otherwise the arrow keeps whatever description the layout gives
        // it.
        if (RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later the delegate adds a labelled click action, so screen
                // readers announce the "back to home" text as the action of the arrow. Older
                // versions only set the same text as the content description.
                ViewCompat.setAccessibilityDelegate(imageViewTop, new AccessibilityDelegateCompat() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        CharSequence actionLabel = host.getResources().getText(R.string.torna_alla_home);
                        info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, actionLabel));
                    }
                });
            } else {
                imageViewTop.setContentDescription(getResources().getString(R.string.torna_alla_home));
            }
        }

        // Offset changes drive the visibility of the back-to-top arrow in onOffsetChanged.
        appBarLayout.addOnOffsetChangedListener(this);

        // Assigned before retrieveLanciHome, because that call can start tile requests whose 401
        // handling passes thisFragment to the token refresh.
        thisFragment = this;

        // Builds the tabs and tiles, either straight away from the cached home response or once
        // the network response arrives.
        retrieveLanciHome();

        // Passes this fragment as the CustomTracker; its onTrack method fills in the tracking
        // parameters for this page.
        RaiRadioApplication.getWebTrekkFacade().trackPage(this);
    }

    @Override
    public void onResume() {

        super.onResume();
        // Refreshed on each resume so that detail screens are always added through the current
        // child fragment manager.
        fm = getChildFragmentManager();
        // Rebuilt on every resume so the greeting follows a login or logout that happened while
        // another screen was on top.
        setWelcome();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Keeps the header sized so that the app bar fills the coordinator, and the collapsing part
     * plus the pager each fill the coordinator minus the tab strip. For example, a coordinator
     * 1800 px high with a 150 px tab strip gives an app bar of 1800 and a collapsing toolbar and
     * pager of 1650. Each resize happens only when the current height differs. setLayoutParams
     * requests another layout, which calls this method again, and the equality checks make that
     * second pass do nothing instead of looping.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (v.getId() == R.id.coordinatorLayout) {
            // A height of 0 means the coordinator has not been measured yet, so no sizes can be
            // derived.
            if (coordinatorLayout.getHeight() != 0) {
                if (appBarLayout.getHeight() != coordinatorLayout.getHeight()) {
                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                    layoutParams.height = coordinatorLayout.getHeight();
                    appBarLayout.setLayoutParams(layoutParams);
                }
                // The tab strip has to be measured too, because every remaining height is the
                // coordinator height minus the strip height.
                if (frameLayoutTab.getHeight() != 0) {
                    if (collapsingToolbarLayout.getHeight() != coordinatorLayout.getHeight() - frameLayoutTab.getHeight()) {
                        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
                        layoutParams.height = coordinatorLayout.getHeight() - frameLayoutTab.getHeight();
                        collapsingToolbarLayout.setLayoutParams(layoutParams);
                    }
                    // Before Lollipop the pager is sized through its RelativeLayout container, so
                    // both the container (a CoordinatorLayout child) and the pager (a
                    // RelativeLayout child) get the same height, each with the matching
                    // LayoutParams type. From Lollipop on, the pager's params are cast as a direct
                    // CoordinatorLayout child.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        if (viewPagerContainer != null && viewPagerContainer.getHeight() != coordinatorLayout.getHeight() - frameLayoutTab.getHeight()) {
                            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) viewPagerContainer.getLayoutParams();
                            layoutParams.height = coordinatorLayout.getHeight() - frameLayoutTab.getHeight();
                            viewPagerContainer.setLayoutParams(layoutParams);
                        }
                        if (viewPagerBaseHome.getHeight() != coordinatorLayout.getHeight() - frameLayoutTab.getHeight()) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPagerBaseHome.getLayoutParams();
                            layoutParams.height = coordinatorLayout.getHeight() - frameLayoutTab.getHeight();
                            viewPagerBaseHome.setLayoutParams(layoutParams);
                        }
                    } else {
                        if (viewPagerBaseHome.getHeight() != coordinatorLayout.getHeight() - frameLayoutTab.getHeight()) {
                            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) viewPagerBaseHome.getLayoutParams();
                            layoutParams.height = coordinatorLayout.getHeight() - frameLayoutTab.getHeight();
                            viewPagerBaseHome.setLayoutParams(layoutParams);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The arrow is the only view that registers this fragment as its click listener; tapping
        // it expands the header again.
        if (v.getId() == R.id.imageViewTop) {
            scrollToTop();
        }
    }

    /**
     * Uses Singleton slot 0 as the cache for the home response. If the slot is empty and the
     * config response is present, it fetches the editorial home content, stores it in slot 0 and
     * then builds the tabs and tiles. If the config response is missing, only a log line is
     * written and the screen keeps no tabs and no tiles.
     */
    private void retrieveLanciHome() {
        if (Singleton.getInstance().getResponseLanciHome().get(0) == null) {
            final ResponseConfigRai responseConfigRai = Singleton.getInstance().getResponseConfigRai();
            if(responseConfigRai != null){


                RestClient.getInstance().
                        performLanciHome(responseConfigRai.getHomePageService().getEditoriale(), new Callback<ResponseLanciHome>() {
                            @Override
                            public void onResponse(Call<ResponseLanciHome> call, Response<ResponseLanciHome> response) {
                                // A null body, for example from an error status, leaves slot 0
                                // empty and builds nothing. The next call of retrieveLanciHome
                                // then fetches again.
                                if (response.body() != null) {
                                    // Cached before addFragment runs, because addFragment and
                                    // setHomeCard both read the home response back from Singleton
                                    // rather than from this callback.
                                    Singleton.getInstance().setResponseLanciHome(response.body(), 0);
                                    addFragment();
                                    setHomeCard();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseLanciHome> call, Throwable t) {
                                // NetworkUtils reports the connection state with a toast on the
                                // activity. No retry is scheduled from here.
                                Log.d("", "Failure");
                                NetworkUtils.checkConnectionWithToast(getActivity());
                            }
                        });
            } else {
                Log.d("", "responseConfigRai is null");
            }

        } else {
            // Cached path, which builds the screen synchronously during onViewCreated. addFragment
            // runs before setHomeCard in both paths.
            addFragment();
            setHomeCard();
        }
    }

    /**
     * Turns each block of the cached home response into a tab name and a pager page. A block whose
     * template is "card" gets a grid page, one with "oraInOnda" gets an on-air list, and any other
     * template, including null, gets a programme list. Both lists are replaced on each call, so
     * pages are never added twice to the same list.
     */
    private void addFragment() {
        fragmentList = new ArrayList<>();
        tabsName = new ArrayList<>();
        ResponseLanciHome responseLanciHome = Singleton.getInstance().getResponseLanciHome().get(index);
        if (responseLanciHome != null) {
            List<ResponseLanciHome.Blocchi> blocchilList = responseLanciHome.getBlocchi();
            // A response with a null block list leaves both lists empty, and the pager is then set
            // up with no pages.
            if (blocchilList != null)
                for (ResponseLanciHome.Blocchi blocchi : blocchilList) {
                    tabsName.add(blocchi.getName());
                    // Template names are compared ignoring case, so "Card" and "CARD" also pick
                    // the grid page. The null check sends blocks without a template to the
                    // programme list.
                    if (blocchi.getTemplate() != null && blocchi.getTemplate().equalsIgnoreCase("card")) {

                        GridViewChannelLanciListFragment cardFragment = new GridViewChannelLanciListFragment();
                        Bundle argFragment = new Bundle();
                        argFragment.putSerializable(Constant.KEY_CONTENT, blocchi);
                        cardFragment.setArguments(argFragment);
                        fragmentList.add(cardFragment);

                    } else if (blocchi.getTemplate() != null && blocchi.getTemplate().equalsIgnoreCase("oraInOnda")) {

                        // This page gets no arguments and no block, so anything it shows comes
                        // from its own loading.
                        OraInOndaListFragment oraFragment = new OraInOndaListFragment();
                        fragmentList.add(oraFragment);

                    } else {

                        RecyclerViewProgrammiListFragment programmiList = new RecyclerViewProgrammiListFragment();
                        Bundle argFragment = new Bundle();
                        // The programme list gets the response slot index as well as the block, so
                        // it can refer back to the same cached response.
                        argFragment.putInt(Constant.KEY_INDEX, index);
                        argFragment.putSerializable(Constant.KEY_CONTENT, blocchi);
                        programmiList.setArguments(argFragment);
                        fragmentList.add(programmiList);
                    }
                    tabLayoutBaseHome.addTab(tabLayoutBaseHome.newTab());

                }
        }

        // A network callback can arrive after the fragment has left its activity. The check stops
        // before populateAdapter, which needs the child fragment manager, a context and resources.
        if (!isAdded()) return;
        populateAdapter();
    }

    /**
     * Connects the pages to the pager through the child fragment manager and links the tab strip
     * to it. It then gives every tab a custom view holding two labels, a selected one and an
     * unselected one, plus an underline. onTabSelected and onTabUnselected later switch between
     * these views by changing their visibility.
     */
    private void populateAdapter() {
        GenericPagerAdapter adapter = new GenericPagerAdapter(getChildFragmentManager(), fragmentList);
        viewPagerBaseHome.setAdapter(adapter);
        tabLayoutBaseHome.setupWithViewPager(viewPagerBaseHome);
        tabLayoutBaseHome.addOnTabSelectedListener(this);

        for (int i = 0; i < tabLayoutBaseHome.getTabCount(); i++) {
            TabLayout.Tab tabX = tabLayoutBaseHome.getTabAt(i);
            if (tabX != null) {
                // The inflater comes from the context's system service, and a null result simply
                // leaves that tab with its default view.
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    View view = inflater.inflate(R.layout.custom_tablayout, null);

                    final TextView unselectedTab = (TextView) view.findViewById(R.id.tv_unselected);
                    unselectedTab.setText(tabsName.get(i));
                    // The spoken label joins the tab name, the "scheda" string, the 1-based
                    // position, the "di" string and the tab count. For example, the second of
                    // three tabs reads as name + scheda + "2" + di + "3". The selected label below
                    // gets the same text.
                    unselectedTab.setContentDescription(tabsName.get(i) + getResources().getString(R.string.scheda) + String.valueOf(i + 1) + getResources().getString(R.string.di) + String.valueOf(tabLayoutBaseHome.getTabCount()));

                    TextView selectedTab = (TextView) view.findViewById(R.id.tv_selected);
                    selectedTab.setText(tabsName.get(i));
                    selectedTab.setContentDescription(tabsName.get(i) + getResources().getString(R.string.scheda) + String.valueOf(i + 1) + getResources().getString(R.string.di) + String.valueOf(tabLayoutBaseHome.getTabCount()));

                    // Only the first tab is drawn as selected at creation, with its selected label
                    // and underline shown and left-aligned, to match the pager starting on page 0.
                    // Other tabs keep whatever visibility the custom_tablayout layout gives them.
                    if (i == 0) {
                        unselectedTab.setVisibility(View.GONE);
                        unselectedTab.setGravity(Gravity.LEFT);

                        selectedTab.setVisibility(View.VISIBLE);
                        selectedTab.setGravity(Gravity.LEFT);
                        view.findViewById(R.id.viewLineSelected).setVisibility(View.VISIBLE);
                    }
                    tabX.setCustomView(view);

                }
            }
        }
    }

    /**
     * Announces the chosen tab through the application's talk-back event and adjusts the fast
     * scroller of programme list pages. It then collapses the header so the list fills the screen
     * and switches the tab's custom view to its selected look. The tab position indexes both
     * tabsName and fragmentList, which relies on the two lists being aligned.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        String tinyBITxt = getString(R.string.have_selected_tab) + tabsName.get(tab.getPosition());
        RaiRadioApplication.getInstance().setVoiceOverTalkBackEvent(tinyBITxt);

        Fragment currentFragment = fragmentList.get(tab.getPosition());
        if (currentFragment instanceof RecyclerViewProgrammiListFragment) {
            RecyclerViewProgrammiListFragment programmiListFragment = (RecyclerViewProgrammiListFragment) currentFragment;
            if (programmiListFragment.contentList != null) {
                // The fast-scroll rectangle is hidden only on a tab whose name is "Playlist",
                // compared ignoring case, and shown on every other programme list tab. A page
                // whose contentList is still null is skipped.
                if (tabsName.get(tab.getPosition()).equalsIgnoreCase("Playlist")) {
                    programmiListFragment.contentList.getFastScroller().hideRect();
                } else {
                    programmiListFragment.contentList.getFastScroller().showRect();
                }
            }
        }
        // Each selection collapses the header without animation and shows the back-to-top arrow.
        scrollToBottom();

        // A tab without a custom view makes getCustomView() return null. The resulting exception
        // is printed and the tab keeps its previous look.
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
        // Reverses the selected look: the selected label and underline are hidden and the
        // unselected label is shown. A missing custom view is handled as in onTabSelected.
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
        scrollToBottom();
    }

    /**
     * Sets the greeting text and the spoken descriptions of both welcome views. A logged-in user
     * with user information gets a personal greeting with their first name. Anyone else, including
     * a logged-in user whose information is null or a null user controller, gets the generic
     * greeting.
     */
    private void setWelcome() {

        final UserController userController = RaiRadioApplication.getUserController();
        if (userController != null && userController.isLoggedIn()) {
            final UserInformation userInformation = userController.getUserInformation();
            if (userInformation != null) {
                String gender = userInformation.getGender();
                // Only a gender of "F", in either case, selects the female greeting. An empty,
                // null or any other value falls back to the male one.
                if (!TextUtils.isEmpty(gender) && gender.equalsIgnoreCase("F")) {
                    textViewWelcome.setText(getString(R.string.label_welcome_user_female, userInformation.getFirstName()));
                    textViewWelcome.setContentDescription(getString(R.string.label_welcome_user_female, userInformation.getFirstName()) + getResources().getString(R.string.benvenuto_scopri_contenuti));
                    textViewWelcomeLabel.setContentDescription(getString(R.string.label_welcome_user_female, userInformation.getFirstName()) + getResources().getString(R.string.benvenuto_scopri_contenuti));
                } else {
                    textViewWelcome.setText(getString(R.string.label_welcome_user_male, userInformation.getFirstName()));
                    textViewWelcome.setContentDescription(getString(R.string.label_welcome_user_male, userInformation.getFirstName()) + getResources().getString(R.string.benvenuto_scopri_contenuti));
                    textViewWelcomeLabel.setContentDescription(getString(R.string.label_welcome_user_male, userInformation.getFirstName()) + getResources().getString(R.string.benvenuto_scopri_contenuti));
                }
                // Returns early so the generic greeting below does not overwrite the personal one.
                return;
            }
        }
        // Generic greeting, reached when there is no logged-in user or no user information.
        textViewWelcome.setText(getString(R.string.label_welcome));
        textViewWelcome.setContentDescription(getString(R.string.label_welcome) + getResources().getString(R.string.benvenuto_scopri_contenuti));
        textViewWelcomeLabel.setContentDescription(getString(R.string.label_welcome) + getResources().getString(R.string.benvenuto_scopri_contenuti));

    }

    /**
     * Fills the four corner tiles once the home response is known. Logged-in users get a library
     * card with their photo and three tiles loaded per position. Logged-out users get the selected
     * live channel top left, a login card bottom right and up to two "Highlights" items. The
     * bottom-right click handler is attached last, after either branch.
     */
    private void setHomeCard() {

        try {
            if (RaiRadioApplication.getUserController().isLoggedIn()) {

                // Turns the bottom-right card into the user's library with the profile photo
                // before the three tile requests start.
                setStopperBottomRightStadard(getContext());


                // The requests go out in the order bottom left, top left, top right, which means
                // positions 3, 1 and 2. Each request fills its own tile when its response arrives,
                // so the tiles can appear in any order.
                getHomeTileBottomLeft();
                getHomeTileTopLeft();
                getHomeTileTopRight();

            } else {
                // -1 makes setLocalChannel look up the selected radio channel by name instead of
                // using a list index.
                setLocalChannel(-1);
                setStopperBottomRightStandard(getContext());
                ResponseLanciHome responseLanciHome = Singleton.getInstance().getResponseLanciHome().get(0);
                if (responseLanciHome != null && responseLanciHome.getBlocchi() != null && !responseLanciHome.getBlocchi().isEmpty()) {
                    for (int i = 0; i < responseLanciHome.getBlocchi().size(); i++) {
                        // Only blocks named "Highlights", ignoring case, feed the tiles. If
                        // several blocks carry that name, the later one overwrites the tiles
                        // filled by the earlier one.
                        if (responseLanciHome.getBlocchi().get(i).getName().equalsIgnoreCase("Highlights")) {
                            // Item 0 goes top right. With an empty item list the top right shows
                            // the follow-program stopper instead.
                            if (responseLanciHome.getBlocchi().get(i).getLanci().size() >= 1) {
                                setTile(caroselTitleTopRight, imageViewTopRight,
                                        imageViewGradientTopRight, caroselPlayTopRight, moreTopRight,
                                        responseLanciHome.getBlocchi().get(i).getLanci().get(0));
                                progressBarTopRight.setVisibility(View.GONE);
                            } else {
                                setStopperTopRight(getContext());
                            }
                            // Item 1 goes bottom left. With fewer than two items the bottom left
                            // shows the create-playlist stopper.
                            if (responseLanciHome.getBlocchi().get(i).getLanci().size() >= 2) {
                                setTile(caroselTitleBottomLeft, imageViewBottomLeft, imageViewGradientBottomLeft,
                                        caroselPlayBottomLeft, moreBottomLeft, responseLanciHome.getBlocchi().get(i).getLanci().get(1));
                                progressBarBottomLeft.setVisibility(View.GONE);
                            } else {
                                setStopperBottomLeft(getContext());
                            }
                        }
                    }
                } else {
                    // Without any blocks both tiles show their stoppers, so the screen never keeps
                    // an empty tile there.
                    setStopperTopRight(getContext());
                    setStopperBottomLeft(getContext());
                }
            }
            // The login state is checked at tap time, not when the listener is set. A logged-in
            // user opens navigation tab 4, and anyone else is sent to login.
            cardViewBottomRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RaiRadioApplication.getUserController().isLoggedIn()) {
                        mainActivity.getNavigation().selectTabAtPosition(4);
                    } else {
                        ((MainActivity) getActivity()).goToLogin();
                    }
                }
            });

        } catch (Exception e) {
            // An exception anywhere above, for example from a block with a null name, is printed.
            // The steps after the failing one are skipped, including the bottom-right click
            // listener.
            e.printStackTrace();
        }
    }

    /**
     * Login card for logged-out users: it shows the login icon on an azure background, indented 7
     * dp from the left, with a white bold login label. The gradient is hidden so the plain
     * background shows.
     */
    private void setStopperBottomRightStandard(Context context) {

        imageViewBottomRight.setImageResource(R.drawable.ic_rai_home_login);
        imageViewBottomRight.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageViewBottomRight.setBackground(ContextCompat.getDrawable(context, R.color.azure70));
        imageViewBottomRight.setPadding(PADDING_RAI_HOME_LOGIN, 0, 0, 0);
        imageViewGradientBottomRight.setVisibility(View.GONE);
        textViewBottomRight.setText(getResources().getString(R.string.login_loginbutton));
        textViewBottomRight.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        textViewBottomRight.setTypeface(null, Typeface.BOLD);

    }

    /**
     * Placeholder for the top-right tile when no program can be shown. It shows a follow-program
     * icon and label, and a tap opens the second question page of MainActivity. The title, play
     * and more controls are hidden so only the invitation stays visible.
     */
    private void setStopperTopRight(Context context) {
        // The stoppers and tile fillers can run from network callbacks after the fragment is
        // detached. Returning here avoids getResources() and getActivity() calls on a fragment
        // with no host.
        if (!isAdded()) return;

        progressBarTopRight.setVisibility(View.GONE);
        imageViewTopRight.setImageResource(R.drawable.ic_rai_follow_program);
        imageViewTopRight.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageViewTopRight.setBackground(ContextCompat.getDrawable(context, R.color.azure70));
        imageViewTopRight.setPadding(PADDING_IMAGE_STOPPER, PADDING_IMAGE_STOPPER, PADDING_IMAGE_STOPPER, PADDING_IMAGE_STOPPER);
        imageViewGradientTopRight.setVisibility(View.GONE);
        textViewTopRight.setText(getResources().getString(R.string.follow_program));
        textViewTopRight.setVisibility(View.VISIBLE);
        imageViewTopRight.setContentDescription(getResources().getString(R.string.follow_program));
        textViewTopRight.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        textViewTopRight.setTypeface(null, Typeface.BOLD);
        imageViewTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).goToQuestionPageTwo();
            }
        });
        caroselTitleTopRight.setVisibility(View.GONE);
        caroselPlayTopRight.setVisibility(View.GONE);
        moreTopRight.setVisibility(View.GONE);

    }

    /**
     * Library card for logged-in users: it shows the profile photo inside a 30 dp inset on a gray
     * background, with the library label in bold gray. onError also falls back to this card for
     * any tag other than 1, 2 or 3.
     */
    private void setStopperBottomRightStadard(Context context) {
        if (!isAdded()) return;

        imageViewBottomRight.setBackground(ContextCompat.getDrawable(context, R.color.colorTransparent));
        imageViewBottomRight.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageViewBottomRight.setPadding(PADDING_IMAGE_PROFILE, PADDING_IMAGE_PROFILE, PADDING_IMAGE_PROFILE, PADDING_IMAGE_PROFILE);
        UserInformation user = RaiRadioApplication.getUserController().getUserInformation();
        // Without user information the previous image stays in place and only the background,
        // padding and label change.
        if (user != null)
            GraphicUtils.loadPhotoProfileCircleTransform(getActivity(), user, imageViewBottomRight, mainActivity);
        imageViewBottomRight.setBackgroundColor(ContextCompat.getColor(context, R.color.backgroundGrayTileHP));
        imageViewGradientBottomRight.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTransparent));
        imageViewGradientBottomRight.setVisibility(View.VISIBLE);

        textViewBottomRight.setText(getResources().getString(R.string.your_library));
        textViewBottomRight.setTextColor(ContextCompat.getColor(context, R.color.steel_gray));
        textViewBottomRight.setTypeface(null, Typeface.BOLD);
    }

    /**
     * Placeholder for the bottom-left tile, which invites the user to create a playlist. A tap is
     * handled according to the login state at tap time.
     */
    private void setStopperBottomLeft(Context context) {
        if (!isAdded()) return;

        progressBarBottomLeft.setVisibility(View.GONE);
        imageViewBottomLeft.setImageResource(R.drawable.ic_rai_create_playlist);
        imageViewBottomLeft.setPadding(PADDING_IMAGE_STOPPER, PADDING_IMAGE_STOPPER, PADDING_IMAGE_STOPPER, PADDING_IMAGE_STOPPER);
        imageViewBottomLeft.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageViewBottomLeft.setBackground(ContextCompat.getDrawable(context, R.color.azure70));
        imageViewGradientBottomLeft.setVisibility(View.GONE);
        textViewBottomLeft.setText(getResources().getString(R.string.create_playlist));
        imageViewBottomLeft.setContentDescription(getResources().getString(R.string.create_playlist));
        textViewBottomLeft.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        textViewBottomLeft.setTypeface(null, Typeface.BOLD);
        imageViewBottomLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A logged-in user gets the playlist creation screen on top of a blurred copy of
                // the current activity, with the activity transition animation turned off. The
                // blur has to finish before the activity starts, which is why the start happens in
                // onBlurComplete.
                if (RaiRadioApplication.getUserController().isLoggedIn()) {

                    BlurBehind.getInstance().execute(getActivity(), new OnBlurCompleteListener() {
                        @Override
                        public void onBlurComplete() {
                            // Here context is the method's Context parameter.
                            Intent playlistIntent = new Intent(context, CreatePlaylistBlurredActivity.class);
                            playlistIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(playlistIntent);
                        }
                    });


                } else {
                    // A logged-out user is shown the blurred info screen asking to log in for
                    // playlist creation. Its result comes back to the activity under
                    // RC_USERINFO_BLURRED.
                    Intent intent = new Intent(context, UserInfoActivity.class);
                    intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.NEED_LOGIN);
                    intent.putExtra(UserInfoActivity.NEED_LOGIN_TYPE, UserInfoActivity.NeedLoginType.CREATE_PLAYLIST);
                    ActivityUtils.startBlurredActivityForResult(getActivity(), intent, Constant.RC_USERINFO_BLURRED);
                }


            }
        });
    }

    /**
     * Placeholder for the top-left tile when the live channel tile cannot be loaded. It shows a
     * follow-channel icon and label, and a tap opens the first question page of MainActivity. The
     * live badge and carousel controls are hidden.
     */
    private void setStopperTopLeft(Context context) {
        if (!isAdded()) return;

        progressBarTopLeft.setVisibility(View.GONE);
        imageViewTopLeft.setImageResource(R.drawable.ic_rai_follow_channel);
        imageViewTopLeft.setPadding(PADDING_IMAGE_STOPPER, PADDING_IMAGE_STOPPER, PADDING_IMAGE_STOPPER, PADDING_IMAGE_STOPPER);
        imageViewTopLeft.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageViewTopLeft.setBackground(ContextCompat.getDrawable(context, R.color.azure70));
        imageViewTopLeft.setContentDescription(getResources().getString(R.string.follow_channel));
        textViewTopLeft.setText(getResources().getString(R.string.follow_channel));
        textViewTopLeft.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        textViewTopLeft.setTypeface(null, Typeface.BOLD);
        imageViewGradientTopLeft.setVisibility(View.GONE);
        textViewLiveTopLeft.setVisibility(View.GONE);

        caroselTitleTopLeft.setVisibility(View.GONE);
        caroselPlayTopLeft.setVisibility(View.GONE);
        moreTopLeft.setVisibility(View.GONE);
        textViewTopLeft.setVisibility(View.VISIBLE);
        imageViewTopLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).goToQuestionPageOne();
            }
        });
    }

    /**
     * Fills a tile with one home item: its channel gradient, its image, its title and the spoken
     * labels. Items of the two subtypes tested below are opened by tapping the image, and all
     * other items by tapping the play icon. Either tap goes through playOnTile with no progress
     * bar. The more button opens a blurred tooltip menu for the item.
     */
    private void setTile(final AppCompatTextView caroselTitleTile, final AppCompatImageView imageViewTile, final AppCompatImageView imageViewGradient, final AppCompatImageView caroselPlayTile, final AppCompatImageView moreTile, final ResponseLanciHome.Lanci lanci) {
        if (!isAdded()) return;

        GraphicUtils.loadGradient(lanci.getChannel(), imageViewGradient);

        GraphicUtils.loadImage(getActivity(), lanci.getImages(), lanci.getIsPartOf(), imageViewTile);

        caroselTitleTile.setVisibility(View.VISIBLE);
        caroselTitleTile.setText(lanci.getName());
        imageViewTile.setContentDescription(lanci.getName() + getResources().getString(R.string.riascolta_titolo));
        imageViewGradient.setContentDescription(lanci.getName() + getResources().getString(R.string.riascolta_titolo));
        caroselPlayTile.setContentDescription(lanci.getName() + getResources().getString(R.string.riascolta_titolo));

        // For these two subtypes playOnTile opens a program card, so the whole image is the tap
        // target and the play icon is left as the layout had it.
        if (lanci.getSubType().equalsIgnoreCase("PLR programma configuratore palinsesto Item") || lanci.getSubType().equalsIgnoreCase("Rai Radio Configuratore Collezione Item")) {
            imageViewTile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playOnTile(lanci.getPathID(), lanci.getSubType(), null);
                }
            });
        } else {
            caroselPlayTile.setVisibility(View.VISIBLE);
            caroselPlayTile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playOnTile(lanci.getPathID(), lanci.getSubType(), null);

                }
            });
        }

        moreTile.setVisibility(View.VISIBLE);
        // The more button is made INVISIBLE rather than GONE for live radio items, so it keeps its
        // space in the tile layout but cannot be tapped.
        if (lanci.getSubType().equalsIgnoreCase("Rai diretta radio Item")) {
            moreTile.setVisibility(View.INVISIBLE);
        }
        moreTile.setContentDescription(getResources().getString(R.string.menu_scelta_rapida));
        moreTile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BlurBehind.getInstance().execute(getActivity(), new OnBlurCompleteListener() {
                    @Override
                    public void onBlurComplete() {
                        try {
                            Intent toolTipIntent = new Intent(getContext(), ToolTipBlurredActivity.class);
                            toolTipIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            // Live items are sent in "DIRETTAMODE" with the matching channel entry
                            // from the cached channel details. Any other item is sent in "AODMODE"
                            // with the item itself as content.
                            if (lanci.getSubType().equalsIgnoreCase("Rai diretta radio Item")) {
                                toolTipIntent.putExtra(ToolTipBlurredActivity.KEY_TYPE, "DIRETTAMODE");
                                ResponseChannelsDetails responseChannelsDetails = Singleton.getInstance().getResponseChannelsDetails();
                                if (responseChannelsDetails != null) {
                                    ArrayList<ResponseChannelsDetails.Dirette> dirette = responseChannelsDetails.getDirette();
                                    for (int i = 0; i < dirette.size(); i++) {
                                        // The loop has no break, so if several entries match the
                                        // channel the last one wins. If no entry matches, or the
                                        // cached details are null, the intent carries no content
                                        // extra.
                                        if (StringUtils.equalsIgnoreCase(lanci.getChannel(), dirette.get(i).getChannel())) {
                                            toolTipIntent.putExtra(Constant.KEY_CONTENT, dirette.get(i));
                                        }
                                    }
                                }
                            } else {
                                toolTipIntent.putExtra(ToolTipBlurredActivity.KEY_TYPE, "AODMODE");
                                toolTipIntent.putExtra(Constant.KEY_CONTENT, lanci);
                            }
                            getActivity().startActivityForResult(toolTipIntent, Constant.RC_TOOLTIP);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });


    }

    /**
     * Shows a live channel in the top-left tile. selectedPos is that channel's index in the cached
     * channel list, and the play icon passes it on to start the live stream. The tile first shows
     * its placeholder image, which is replaced by the image of the current on-air program when one
     * is known.
     */
    private void setTopLeftTile(final int selectedPos, final ResponseChannelsDetails.Dirette diretta, final boolean isLocal) {
        if (!isAdded()) return;

        // Clears the listener and image left by a previous stopper or channel, so a tap on the old
        // placeholder can no longer open the question page.
        imageViewTopLeft.setOnClickListener(null);
        imageViewTopLeft.setImageResource(0);
        progressBarTopLeft.setVisibility(View.GONE);
        imageViewGradientTopLeft.setVisibility(View.VISIBLE);
        caroselTitleTopLeft.setVisibility(View.VISIBLE);
        imageViewTopLeft.setVisibility(View.VISIBLE);
        caroselPlayTopLeft.setVisibility(View.VISIBLE);
        textViewLiveTopLeft.setVisibility(View.VISIBLE);
        moreTopLeft.setVisibility(View.GONE);
        textViewTopLeft.setVisibility(View.GONE);
        imageViewTopLeft.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageViewTopLeft.setPadding(0, 0, 0, 0);
        // Passing null images loads the placeholder, so the tile is never left empty while no
        // on-air data matches.
        GraphicUtils.loadImage(mainActivity, null, null, imageViewTopLeft);
        GraphicUtils.loadGradient(diretta.getChannel(), imageViewGradientTopLeft);

        // Show the image of the program currently on air on this channel, if known
        if (Singleton.getInstance().getResponseOraInOnda() != null) {
            // The first entry with the same channel, ignoring case, that also has a current item
            // supplies the image. Entries for that channel without a current item are skipped and
            // the search goes on.
            for (ResponseOraInOnda.Dirette dirette : Singleton.getInstance().getResponseOraInOnda().getDirette()) {
                if (dirette.getChannel().equalsIgnoreCase(diretta.getChannel())) {
                    if (dirette.getCurrentItem() != null) {
                        GraphicUtils.loadImage(mainActivity, dirette.getCurrentItem().getImages(), dirette.getCurrentItem().getIsPartOf(), imageViewTopLeft);
                        break;
                    }
                }
            }
        }


        caroselTitleTopLeft.setText(diretta.getChannel());
        imageViewGradientTopLeft.setContentDescription(diretta.getChannel() + getResources().getString(R.string.riascolta_titolo));
        caroselPlayTopLeft.setContentDescription(diretta.getChannel() + getResources().getString(R.string.riascolta_titolo));
        imageViewTopLeft.setContentDescription(diretta.getChannel() + getResources().getString(R.string.riascolta_titolo));
        // The channel index and name are captured now; pressing play starts that channel and opens
        // the player.
        caroselPlayTopLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.playDirettaWithPlayerOpening(selectedPos, diretta.getChannel());
            }
        });

        moreTopLeft.setContentDescription(getResources().getString(R.string.menu_scelta_rapida));
        moreTopLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current live item for the channel index is looked up at tap time, so the
                // tooltip reflects what is on air when it is opened rather than when the tile was
                // drawn.
                final ResponseOraInOnda.Item item = ChannelUtilImpl.getCurrentLiveFromOraInOnda(selectedPos);

                BlurBehind.getInstance().execute(getActivity(), new OnBlurCompleteListener() {
                    @Override
                    public void onBlurComplete() {
                        try {
                            Intent toolTipIntent = new Intent(getContext(), ToolTipBlurredActivity.class);
                            toolTipIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            toolTipIntent.putExtra(Constant.KEY_CONTENT, item);
                            toolTipIntent.putExtra(ToolTipBlurredActivity.KEY_TYPE, "DIRETTAMODE");
                            getActivity().startActivityForResult(toolTipIntent, Constant.RC_TOOLTIP);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows an on-demand audio item in the bottom-left tile, loaded from the tile response. A tap
     * on the image plays it as a single-item playlist. The more button opens a tooltip for a
     * playlist item built from the same data.
     */
    private void setBottomLeftTile(final ResponseLanciDetailAOD dlData) {
        if (!isAdded()) return;

        imageViewBottomLeft.setOnClickListener(null);
        imageViewBottomLeft.setImageResource(0);
        progressBarBottomLeft.setVisibility(View.GONE);
        imageViewGradientBottomLeft.setVisibility(View.VISIBLE);
        caroselTitleBottomLeft.setVisibility(View.VISIBLE);
        imageViewBottomLeft.setVisibility(View.VISIBLE);
        caroselPlayBottomLeft.setVisibility(View.VISIBLE);
        moreBottomLeft.setVisibility(View.VISIBLE);
        moreBottomLeft.setContentDescription(getResources().getString(R.string.menu_scelta_rapida));
        textViewBottomLeft.setVisibility(View.GONE);
        imageViewBottomLeft.setPadding(0, 0, 0, 0);
        imageViewBottomLeft.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GraphicUtils.loadGradient(dlData.getChannel(), imageViewGradientBottomLeft);
        GraphicUtils.loadImage(mainActivity, dlData.getImages(), dlData.getIsPartOf(), imageViewBottomLeft);

        caroselTitleBottomLeft.setText(dlData.getName());
        imageViewGradientBottomLeft.setContentDescription(dlData.getName() + getResources().getString(R.string.riascolta_titolo));
        caroselPlayBottomLeft.setContentDescription(dlData.getName() + getResources().getString(R.string.riascolta_titolo));
        imageViewBottomLeft.setContentDescription(dlData.getName() + getResources().getString(R.string.riascolta_titolo));
        imageViewBottomLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playSingleAod(dlData, dlData.getPathID());
            }
        });

        moreBottomLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BlurBehind.getInstance().execute(getActivity(), new OnBlurCompleteListener() {
                    @Override
                    public void onBlurComplete() {
                        try {
                            // The tooltip gets a PojoPlaylistItem wrapper instead of the raw
                            // response, and no KEY_TYPE extra is set for it.
                            PojoPlaylist.PojoPlaylistItem tempItem = new PojoPlaylist.PojoPlaylistItem(dlData);
                            Intent toolTipIntent = new Intent(getContext(), ToolTipBlurredActivity.class);
                            toolTipIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            toolTipIntent.putExtra(Constant.KEY_CONTENT, tempItem);
                            getActivity().startActivityForResult(toolTipIntent, Constant.RC_TOOLTIP);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });


    }

    /**
     * Shows a program from the top-right tile response. Tapping the image opens the program card
     * through playOnTile with the PLR subtype.
     */
    private void setTopRightTile(final ResponseLanciPLR lancio) {
        if (!isAdded()) return;
        progressBarTopRight.setVisibility(View.GONE);
        imageViewTopRight.setOnClickListener(null);
        imageViewTopRight.setImageResource(0);
        imageViewGradientTopRight.setVisibility(View.VISIBLE);
        caroselTitleTopRight.setVisibility(View.VISIBLE);
        imageViewTopRight.setVisibility(View.VISIBLE);
        caroselPlayTopRight.setVisibility(View.VISIBLE);
        moreTopRight.setVisibility(View.VISIBLE);
        textViewTopRight.setVisibility(View.GONE);
        imageViewTopRight.setPadding(0, 0, 0, 0);
        imageViewTopRight.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GraphicUtils.loadGradient(lancio.getChannel(), imageViewGradientTopRight);

        // The image comes from the program info when it has images; otherwise loadImage receives
        // null and draws the placeholder.
        if (lancio.getInfoProg() != null && lancio.getInfoProg().getImages() != null)
            GraphicUtils.loadImage(mainActivity, lancio.getInfoProg().getImages(), null, imageViewTopRight);
        else {
            GraphicUtils.loadImage(mainActivity, null, null, imageViewTopRight);
        }

        caroselTitleTopRight.setText(lancio.getName());
        imageViewGradientTopRight.setContentDescription(lancio.getName() + getResources().getString(R.string.riascolta_titolo));
        caroselPlayTopRight.setContentDescription(lancio.getName() + getResources().getString(R.string.riascolta_titolo));
        imageViewTopRight.setContentDescription(lancio.getName() + getResources().getString(R.string.riascolta_titolo));
        imageViewTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playOnTile(lancio.getPathID(), "PLR programma configuratore palinsesto Item", null);
            }
        });

        // The play icon is made visible above and hidden again here, so only the image tap opens
        // the program.
        caroselPlayTopRight.setVisibility(View.GONE);
        moreTopRight.setContentDescription(getResources().getString(R.string.menu_scelta_rapida));
        moreTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tooltip expects a home item, so one is built from the program response. ID,
                // channel, images, name and path are copied, and the subtype is set to the PLR
                // value so the tooltip treats it like a program card item. Images stay unset when
                // there is no program info.
                ResponseLanciHome.Lanci buffer = new ResponseLanciHome.Lanci();
                buffer.setID(lancio.getID());
                buffer.setChannel(lancio.getChannel());
                if (lancio.getInfoProg() != null)
                    buffer.setImages(lancio.getInfoProg().getImages());
                buffer.setName(lancio.getName());
                buffer.setPathID(lancio.getPathID());
                buffer.setSubType("PLR programma configuratore palinsesto Item");

                BlurBehind.getInstance().execute(getActivity(), new OnBlurCompleteListener() {
                    @Override
                    public void onBlurComplete() {
                        try {
                            Intent toolTipIntent = new Intent(getContext(), ToolTipBlurredActivity.class);
                            toolTipIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            toolTipIntent.putExtra(Constant.KEY_CONTENT, buffer);
                            getActivity().startActivityForResult(toolTipIntent, Constant.RC_TOOLTIP);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });


    }

    /**
     * Collapses the header without animation so the tabs and the list fill the screen, and shows
     * the arrow that reverses this.
     */
    private void scrollToBottom() {
        imageViewTop.setVisibility(View.VISIBLE);
        appBarLayout.setExpanded(false, false);

    }

    /**
     * Expands the header without animation and hides the arrow, which onOffsetChanged would also
     * do once the offset reaches 0.
     */
    private void scrollToTop() {
        imageViewTop.setVisibility(View.GONE);
        appBarLayout.setExpanded(true, false);
    }

    /**
     * Adds a program card over R.id.container with the program response as argument. It is put on
     * the back stack, so Back removes the card and returns to the home content. A null response
     * shows the generic error toast instead. fm must already be set, which happens in onResume.
     */
    public void showSchedaProgramma(final ResponseLanciPLR responseLanciPLR) {
        if (responseLanciPLR != null) {
            FragmentTransaction mainFragmentTransaction = fm.beginTransaction();
            SchedaProgrammaFragment schedaProgrammaFragment = new SchedaProgrammaFragment();
            Bundle args = new Bundle();
            args.putSerializable(SchedaProgrammaFragment.KEY_SCHEDA, responseLanciPLR);
            schedaProgrammaFragment.setArguments(args);
            mainFragmentTransaction.add(R.id.container, schedaProgrammaFragment, "schedaProgramma");
            mainFragmentTransaction.addToBackStack("schedaProgramma");
            // Allowing state loss lets this run from a network callback that arrives after the
            // activity saved its state. The cost is that the card may not be restored after
            // process recreation.
            mainFragmentTransaction.commitAllowingStateLoss();
        } else {
            Toast.makeText(getContext(), getString(R.string.errore_generico), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows or hides the back-to-top arrow from the app bar's vertical offset. An offset of 0
     * means fully expanded and hides the arrow. An offset equal in size to the app bar height
     * minus the tab strip height means fully collapsed and shows it. For example, with an 1800 px
     * app bar and a 150 px strip, an offset of -1650 shows the arrow. Offsets in between leave the
     * visibility as it was.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (appBarLayout.getId() == R.id.appBarLayout) {

            if (i == 0) {
                imageViewTop.setVisibility(View.GONE);
            } else {
                if (Math.abs(i) == (appBarLayout.getHeight() - frameLayoutTab.getHeight())) {
                    imageViewTop.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Stacks a playlist detail over the home content in the same way as showSchedaProgramma, with
     * type 1 and the back stack name "DETAIL". fm must be set, so the fragment must already have
     * been resumed.
     */
    public void switchToDetailPlaylist(PojoPlaylist playlist) {

        FragmentTransaction mainFragmentTransaction = fm.beginTransaction();
        PlaylistDetailFragment detailPlaylistFragment = new PlaylistDetailFragment();
        Bundle argFragment = new Bundle();
        argFragment.putSerializable("content", playlist);
        argFragment.putInt("type", 1);
        detailPlaylistFragment.setArguments(argFragment);
        mainFragmentTransaction.add(R.id.container, detailPlaylistFragment, "playlistDetailFragment");
        mainFragmentTransaction.addToBackStack("DETAIL");
        mainFragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * Returns the child fragment manager stored in onResume, or null before the first resume.
     */
    public FragmentManager getFm() {
        return fm;
    }

    /**
     * Fills the tracking parameters with standard page data, built from an empty page name with
     * both flags false.
     */
    @Override
    public void onTrack(TrackingParameter enhancedTrackingParameters) {
        WebTrekkHelper.generateStandardData(enhancedTrackingParameters, ParseUtils.getWebTrackPage("", false, false), false);
    }

    /**
     * Loads the top-left tile, position 1, unless it is already cached. The URL is the services
     * base followed by the user-home path, with "[position]" replaced by "1"; for example, a path
     * "tile/[position]" becomes "tile/1". A 401 refreshes the token and retries through
     * onTokenRefreshed with tag 1. A 200 with data caches the response and draws the tile.
     * Anything else shows the top-left stopper.
     */
    private void getHomeTileTopLeft() {
        if (Singleton.getInstance().getTopLeftTileHome() == null) {
            RestClient.getInstance().
                    performHomeTileTopLeft(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getUserHome().replace("[position]", "1"), new Callback<ResponseHomeTileTopLeft>() {
                        @Override
                        public void onResponse(Call<ResponseHomeTileTopLeft> call, Response<ResponseHomeTileTopLeft> response) {
                            // The tag 1 passed here comes back in onTokenRefreshed or onError and
                            // selects this tile again.
                            if (response.code() == 401) {
                                RestClient.getInstance().performRefreshToken(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() +
                                        Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(), thisFragment, 1);
                            } else if (response.code() == 200) {

                                ResponseHomeTileTopLeft buffer = response.body();
                                if (buffer != null && buffer.getDlData() != null) {
                                    Singleton.getInstance().setTopLeftTileHome(response.body());
                                    // position counts channels until the tile's channel matches,
                                    // ignoring case. For example, channels [A, B, C] with tile
                                    // channel "b" give 1. With no match the count ends at the list
                                    // size, 3 in this example, and with no channel details it
                                    // stays 0.
                                    int position = 0;
                                    final ResponseChannelsDetails responseChannelsDetails = Singleton.getInstance().getResponseChannelsDetails();
                                    if (responseChannelsDetails != null) {
                                        for (ResponseChannelsDetails.Dirette diretta : responseChannelsDetails.getDirette()) {
                                            if (buffer.getDlData().getChannel().equalsIgnoreCase(diretta.getChannel())) {
                                                break;
                                            }
                                            position++;
                                        }
                                    }
                                    setTopLeftTile(position, buffer.getDlData(), false);


                                } else {
                                    onError(1);
                                }
                            } else {
                                onError(1);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseHomeTileTopLeft> call, Throwable t) {
                            onError(1);

                        }
                    });
        } else {
            // Cached path: the same index lookup runs on the cached response without a network
            // call.
            int position = 0;
            final ResponseChannelsDetails responseChannelsDetails = Singleton.getInstance().getResponseChannelsDetails();
            if (responseChannelsDetails != null) {
                for (ResponseChannelsDetails.Dirette diretta : responseChannelsDetails.getDirette()) {
                    if (StringUtils.equalsIgnoreCase(Singleton.getInstance().getTopLeftTileHome().getDlData().getChannel(), diretta.getChannel())) {
                        break;
                    }
                    position++;
                }
            }
            setTopLeftTile(position, Singleton.getInstance().getTopLeftTileHome().getDlData(), false);

        }
    }

    /**
     * Loads the top-right tile, position 2, in the same way as the top-left tile. On a non-200
     * status or a failure it falls back to any cached response before showing the stopper.
     */
    private void getHomeTileTopRight() {
        if (Singleton.getInstance().getTopRightTileHome() == null) {
            RestClient.getInstance().
                    performHomeTileTopRight(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getUserHome().replace("[position]", "2"), new Callback<ResponseHomeTileTopRight>() {
                        @Override
                        public void onResponse(Call<ResponseHomeTileTopRight> call, Response<ResponseHomeTileTopRight> response) {
                            if (response.code() == 401) {
                                RestClient.getInstance().performRefreshToken(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() +
                                        Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(), thisFragment, 2);
                            } else if (response.code() == 200) {

                                ResponseHomeTileTopRight buffer = response.body();
                                if (buffer != null && buffer.getDlData() != null) {
                                    Singleton.getInstance().setTopRightTileHome(buffer);
                                    setTopRightTile(buffer.getDlData());
                                } else {
                                    onError(2);
                                }
                            } else {
                                // Re-reads the shared cache, which another call may have filled
                                // since the check at the top, and draws from it. Otherwise tag 2
                                // selects the follow-program stopper.
                                if (Singleton.getInstance().getTopRightTileHome() != null && Singleton.getInstance().getTopRightTileHome().getDlData() != null) {
                                    setTopRightTile(Singleton.getInstance().getTopRightTileHome().getDlData());
                                } else {
                                    onError(2);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseHomeTileTopRight> call, Throwable t) {
                            if (Singleton.getInstance().getTopRightTileHome() != null && Singleton.getInstance().getTopRightTileHome().getDlData() != null) {
                                setTopRightTile(Singleton.getInstance().getTopRightTileHome().getDlData());
                            } else {
                                onError(2);
                            }
                        }
                    });
        } else {
            if (Singleton.getInstance().getTopRightTileHome() != null && Singleton.getInstance().getTopRightTileHome().getDlData() != null) {
                setTopRightTile(Singleton.getInstance().getTopRightTileHome().getDlData());
            } else {
                onError(2);
            }
        }
    }

    /**
     * Loads the bottom-left tile, position 3, with the same flow as the top-right tile. The
     * response is cached for later calls, and tag 3 drives the token retry and the create-playlist
     * stopper.
     */
    private void getHomeTileBottomLeft() {
        if (Singleton.getInstance().getBottomLeftTileHome() == null) {
            RestClient.getInstance().
                    performHomeTileBottomLeft(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getUserHome().replace("[position]", "3"), new Callback<ResponseHomeTileBottomLeft>() {
                        @Override
                        public void onResponse(Call<ResponseHomeTileBottomLeft> call, Response<ResponseHomeTileBottomLeft> response) {

                            if (response.code() == 401) {
                                RestClient.getInstance().performRefreshToken(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() +
                                        Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(), thisFragment, 3);
                            } else if (response.code() == 200) {

                                ResponseHomeTileBottomLeft buffer = response.body();
                                if (buffer != null && buffer.getDlData() != null) {
                                    Singleton.getInstance().setBottomLeftTileHome(response.body());
                                    setBottomLeftTile(buffer.getDlData());
                                } else {
                                    onError(3);
                                }
                            } else {
                                if (Singleton.getInstance().getBottomLeftTileHome() != null && Singleton.getInstance().getBottomLeftTileHome().getDlData() != null) {
                                    setBottomLeftTile(Singleton.getInstance().getBottomLeftTileHome().getDlData());
                                } else {
                                    onError(3);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseHomeTileBottomLeft> call, Throwable t) {
                            if (Singleton.getInstance().getBottomLeftTileHome() != null && Singleton.getInstance().getBottomLeftTileHome().getDlData() != null) {
                                setBottomLeftTile(Singleton.getInstance().getBottomLeftTileHome().getDlData());
                            } else {
                                onError(3);
                            }
                        }
                    });
        } else {
            if (Singleton.getInstance().getBottomLeftTileHome() != null && Singleton.getInstance().getBottomLeftTileHome().getDlData() != null) {
                setBottomLeftTile(Singleton.getInstance().getBottomLeftTileHome().getDlData());
            } else {
                onError(3);
            }
        }
    }

    /**
     * Called after a token refresh. Tags 1 to 3 repeat the matching tile request, and tag 99
     * disconnects and returns home. Nothing happens once the fragment is detached, so a late
     * refresh does not touch views that no longer exist.
     */
    @Override
    public void onTokenRefreshed(int tag) {
        if (isAdded()) {
            if (tag == 1) {
                this.getHomeTileTopLeft();
            } else if (tag == 2) {
                this.getHomeTileTopRight();
            } else if (tag == 3) {
                this.getHomeTileBottomLeft();
            } else if (tag == 99) {
                RaiRadioApplication.disconnectAndGoHome(mainActivity);
            }
        }
    }

    /**
     * Replaces a tile that failed to load with its stopper: tag 1 gives top left, 2 top right and
     * 3 bottom left. Any other tag, such as 99, restores the bottom-right library card. It is
     * skipped when the fragment is detached or has no context.
     */
    @Override
    public void onError(int tag) {
        if (isAdded()) {
            Context context = getContext();
            if (context != null) {

                if (tag == 1) {
                    setStopperTopLeft(context);
                } else if (tag == 2) {
                    setStopperTopRight(context);
                } else if (tag == 3) {
                    setStopperBottomLeft(context);
                } else {
                    setStopperBottomRightStadard(context);
                }
            }
        }
    }

    /**
     * Shows a live channel in the top-left tile. A position of -1 looks up the channel Singleton
     * marks as selected by its name, ignoring case. For example, "B" among [A, B, C] gives
     * position 1, and with no match nothing is drawn. Any other position is used directly as an
     * index, so it must lie inside the channel list.
     */
    public void setLocalChannel(int position) {
        final ResponseChannelsDetails responseChannelsDetails = Singleton.getInstance().getResponseChannelsDetails();
        ResponseChannelsDetails.Dirette toLoad = null;
        if (position == -1) {
            String selectedRadioChannel = Singleton.getSelectedRadioChannel();
            position = 0;
            if (responseChannelsDetails != null) {
                for (ResponseChannelsDetails.Dirette diretta : responseChannelsDetails.getDirette()) {
                    if (selectedRadioChannel.equalsIgnoreCase(diretta.getChannel())) {
                        toLoad = diretta;
                        break;
                    }
                    position++;
                }
            }
        } else {
            if(responseChannelsDetails != null) {
                // Without cached channel details toLoad stays null and the tile is left as it was.
                toLoad = responseChannelsDetails.getDirette().get(position);
            }
        }
        if (toLoad != null) {
            setTopLeftTile(position, toLoad, true);
        }

    }

    /**
     * Opens the blurred info screen telling the user the content is not available.
     */
    private void contentNotAvailable() {
        Intent intent = new Intent(getContext(), UserInfoActivity.class);
        intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.CONTENT_NOT_AVAILABLE);
        ActivityUtils.startBlurredActivity(getActivity(), intent);
    }

    /**
     * Opens a tile's content according to its subtype, using the detail URL built from pathID. AOD
     * items play, program and collection items open a program card, playlists play as a playlist
     * and live items start the matching channel. A null subtype, "ProgrammiAZ" and unknown
     * subtypes do nothing and leave any progress bar as it is. Every failure path hides the
     * progress bar, when one was given, and shows the not-available screen.
     */
    @Override
    public void playOnTile(String pathID, String subtype, final ProgressBar progressBar) {
        if (subtype != null) {
            switch (subtype) {
                case "RaiTv Media Audio Item":

                    // Taps that arrive while a request is in flight are ignored. Both callbacks
                    // clear the flag, so the next tap after a response or failure is accepted.
                    if (!opening) {
                        opening = true;

                        RestClient.getInstance().performLancioDetailAOD(ParseUtils.getFixedUrl(pathID), new Callback<ResponseLanciDetailAOD>() {
                            @Override
                            public void onResponse(Call<ResponseLanciDetailAOD> call, Response<ResponseLanciDetailAOD> response) {
                                if (response.code() == 200) {
                                    if (progressBar != null)
                                        progressBar.setVisibility(View.GONE);

                                    // The detail response is played as a single-item playlist,
                                    // keyed by the same pathID.
                                    playSingleAod(response.body(), pathID);
                                } else {
                                    if (progressBar != null)
                                        progressBar.setVisibility(View.GONE);
                                    contentNotAvailable();
                                }
                                opening = false;

                            }

                            @Override
                            public void onFailure(Call<ResponseLanciDetailAOD> call, Throwable t) {
                                contentNotAvailable();
                                if (progressBar != null)
                                    progressBar.setVisibility(View.GONE);
                                opening = false;
                            }
                        });

                    }

                    break;
                case "Rai Radio Configuratore Collezione Item":
                case "PLR programma configuratore palinsesto Item":
                    if (!opening) {
                        opening = true;
                        RestClient.getInstance().performLancioDetailPLR(ParseUtils.getFixedUrl(pathID), new Callback<ResponseLanciPLR>() {
                            @Override
                            public void onResponse(Call<ResponseLanciPLR> call, Response<ResponseLanciPLR> response) {
                                if (response.code() == 200) {
                                    if (progressBar != null)
                                        progressBar.setVisibility(View.GONE);
                                    // A null body makes showSchedaProgramma show the generic error
                                    // toast instead of a card.
                                    showSchedaProgramma(response.body());
                                } else {
                                    if (progressBar != null)
                                        progressBar.setVisibility(View.GONE);
                                    contentNotAvailable();
                                }
                                opening = false;

                            }

                            @Override
                            public void onFailure(Call<ResponseLanciPLR> call, Throwable t) {
                                opening = false;

                                if (progressBar != null)
                                    progressBar.setVisibility(View.GONE);
                                contentNotAvailable();

                            }
                        });

                    }
                    break;
                case "Rai Radio Playlist Set":
                case "Rai Radio Playlist Item":

                    // Playlist subtypes do not use the opening guard, so each tap starts its own
                    // request.
                    RestClient.getInstance().performLancioDetailPlaylistAOD(ParseUtils.getFixedUrl(pathID), new Callback<ResponseEditorialePlaylistAOD>() {
                        @Override
                        public void onResponse(Call<ResponseEditorialePlaylistAOD> call, Response<ResponseEditorialePlaylistAOD> response) {
                            if (response.code() == 200) {
                                if (progressBar != null)
                                    progressBar.setVisibility(View.GONE);
                                ResponseEditorialePlaylistAOD buffer = response.body();
                                if (buffer != null) {
                                    PojoPlaylist playlist = new PojoPlaylist(buffer);
                                    // Playback starts only when the playlist has items and
                                    // AppUtils accepts the first one. Otherwise the not-available
                                    // screen is shown.
                                    if (playlist.getPlaylistItem().size() > 0 && AppUtils.checkAodAudio(getActivity(), playlist.getPlaylistItem().get(0))) {
                                        Singleton.getInstance().setResponseLanciDetailAOD(playlist);
                                        // The selected program key joins the fixed URL and the
                                        // first item's ID with "%". For example, URL "u" and ID
                                        // "x" give "u%x", stored with mode "PLAYLISTAOD".
                                        Singleton.setSelectedInfoProgram(ParseUtils.getFixedUrl(pathID) + "%" + buffer.getItems().get(0).getID(), "PLAYLISTAOD");
                                        Bundle playerBundle = new Bundle();
                                        // The player is opened with the play action set, so
                                        // playback starts without another tap.
                                        playerBundle.putBoolean("it.dorviza.ACTION.PLAY", true);
                                        mainActivity.openPlayer(playerBundle);
                                    } else {
                                        Intent intent = new Intent(getContext(), UserInfoActivity.class);
                                        intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.CONTENT_NOT_AVAILABLE);
                                        ActivityUtils.startBlurredActivity(getActivity(), intent);
                                    }
                                }
                            } else {
                                if (progressBar != null)
                                    progressBar.setVisibility(View.GONE);
                                contentNotAvailable();
                            }

                        }

                        @Override
                        public void onFailure(Call<ResponseEditorialePlaylistAOD> call, Throwable t) {
                            if (progressBar != null)
                                progressBar.setVisibility(View.GONE);
                            contentNotAvailable();

                        }
                    });
                    break;
                case "Rai diretta radio Item":

                    RestClient.getInstance().performLancioDetail(ParseUtils.getFixedUrl(pathID), new Callback<ResponseChannelsDetails.Dirette>() {
                        @Override
                        public void onResponse(@NonNull Call<ResponseChannelsDetails.Dirette> call, @NonNull Response<ResponseChannelsDetails.Dirette> response) {
                            if (response.code() == 200) {
                                if (progressBar != null)
                                    progressBar.setVisibility(View.GONE);
                                // The channel is located by name in the cached channel list to get
                                // the index that playDirettaWithPlayerOpening expects. A null body
                                // matches nothing.
                                int position = 0;
                                final ResponseChannelsDetails responseChannelsDetails = Singleton.getInstance().getResponseChannelsDetails();
                                if (responseChannelsDetails != null) {
                                    for (ResponseChannelsDetails.Dirette diretta : responseChannelsDetails.getDirette()) {
                                        if (response.body() != null && diretta.getChannel().equalsIgnoreCase(response.body().getChannel()))
                                            break;
                                        position++;
                                    }
                                    // A position equal to the list size means no channel matched,
                                    // and the not-available screen is shown. With no cached
                                    // channel details nothing happens.
                                    if (position < responseChannelsDetails.getDirette().size()) {
                                        mainActivity.playDirettaWithPlayerOpening(position, responseChannelsDetails.getDirette().get(position).getChannel());
                                    } else {
                                        contentNotAvailable();
                                    }
                                }
                            } else {
                                if (progressBar != null)
                                    progressBar.setVisibility(View.GONE);
                                contentNotAvailable();

                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<ResponseChannelsDetails.Dirette> call, @NonNull Throwable t) {
                            if (progressBar != null)
                                progressBar.setVisibility(View.GONE);
                            contentNotAvailable();

                        }
                    });
                    break;
                // No action is taken for this subtype here.
                case "ProgrammiAZ":
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Wraps one AOD detail response in a playlist, stores it in Singleton with the fixed URL and
     * "AODMODE" as the selected program, and opens the player with the play action. An empty
     * playlist shows the not-available screen. If AppUtils rejects the first item, nothing further
     * happens here.
     */
    private void playSingleAod(ResponseLanciDetailAOD buffer, String pathId) {
        PojoPlaylist playlist = new PojoPlaylist(buffer);
        if (playlist.getPlaylistItem().size() > 0) {
            if (AppUtils.checkAodAudio(getActivity(), playlist.getPlaylistItem().get(0))) {
                Singleton.getInstance().setResponseLanciDetailAOD(playlist);
                Singleton.setSelectedInfoProgram(ParseUtils.getFixedUrl(pathId), "AODMODE");
                Bundle playerBundle = new Bundle();
                playerBundle.putBoolean("it.dorviza.ACTION.PLAY", true);
                mainActivity.openPlayer(playerBundle);
            }

        } else {
            Intent intent = new Intent(getContext(), UserInfoActivity.class);
            intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.CONTENT_NOT_AVAILABLE);
            ActivityUtils.startBlurredActivity(getActivity(), intent);
        }
    }

    /**
     * Updates the top-left image to the program now on air for the channel of the cached top-left
     * tile response. It expects that response to be cached, since its channel is read without a
     * null check. The first matching channel ends the search even when it has no current item, and
     * in that case the image is left as it was.
     */
    public void refreshOraInOnda() {
        final ResponseOraInOnda oraInOnda = Singleton.getInstance().getResponseOraInOnda();
        if (oraInOnda != null) {
            for (ResponseOraInOnda.Dirette dirette : oraInOnda.getDirette()) {
                if (StringUtils.equalsIgnoreCase(dirette.getChannel(), Singleton.getInstance().getTopLeftTileHome().getDlData().getChannel())) {
                    if (dirette.getCurrentItem() != null) {
                        GraphicUtils.loadImage(mainActivity, dirette.getCurrentItem().getImages(), dirette.getCurrentItem().getIsPartOf(), imageViewTopLeft);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Shows the channel at the given index in the top-left tile; -1 selects the channel Singleton
     * marks as selected, as in setLocalChannel.
     */
    public void refreshChannel(int position) {
        setLocalChannel(position);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
