/*
 * Shows the detail screen for one programme that arrives as a serialized ResponseLanciPLR in the
 * launching Intent. onCreate fills the header, builds one pager page and one tab per block, and
 * tints the header with the channel colour. Taps on tiles come in through playOnTile. It fetches
 * the item's details over REST, stores the result in the Singleton and opens a PlayerFragment over
 * the screen through openPlayer. The follow button posts a follow request, and on a 401 it goes
 * through token refresh. onTokenRefreshed then retries the post. Page views are tracked on every
 * resume through onTrack.
 */
package it.dorviza.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.webtrekk.webtrekksdk.TrackingParameter;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.fragment.PlayerFragment;
import it.dorviza.fragment.SchedaProgrammaPageFragment;
import it.dorviza.interfaces.TokenRefreshCallback;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.EmptyResponse;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseEditorialePlaylistAOD;
import it.dorviza.rest.model.response.ResponseLanciDetailAOD;
import it.dorviza.rest.model.response.ResponseLanciPLR;
import it.dorviza.rest.model.response.request.SeguitiRequest;
import it.dorviza.util.GlideApp;
import it.dorviza.util.GraphicUtils;
import it.dorviza.util.ParseUtils;
import it.dorviza.util.WebTrekkHelper;
import it.dorviza.views.ViewPagerFixed;
import it.evrinex.webtrekksdk.WebTrekkFacade;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Deprecated
public class SchedaProgrammaActivity extends RaiBaseActivity implements View.OnClickListener, TokenRefreshCallback, WebTrekkFacade.CustomTracker {
    /**
     * Extra key for the serialized ResponseLanciPLR. The same key is used when this screen opens
     * another programme from playOnTile.
     */
    public static String KEY_SCHEDA = "scheda";
    /**
     * Bundle key for the programme name handed to each page fragment.
     */
    public static String KEY_TITLE = "title";

    /**
     * Bundle key for the block template handed to each page fragment.
     */
    public static String KEY_TEMPLATE = "template";

    @BindView(R.id.tabs)
    TabLayout tabs;

    /**
     * One page fragment per block, in block order. PagerAdapter.getItem returns them by position,
     * so this list must line up with tabsName.
     */
    private List<Fragment> fragmentList;
    /**
     * Tab labels, index-aligned with fragmentList. The custom tab views and getPageTitle both read
     * from it.
     */
    private PagerAdapter adapter;

    /**
     * Holds this activity so the Retrofit callbacks can start activities and show toasts. It is
     * also handed to the token refresh as its callback.
     */
    private SchedaProgrammaActivity context;


    @BindView(R.id.page)
    ViewPagerFixed page;

    @BindView(R.id.page_name)
    TextView page_name;

    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.carosel_cover_image)
    AppCompatImageView carosel_cover_image;

    @BindView(R.id.carosel_cover_gradient1)
    AppCompatImageView carosel_cover_gradient1;

    @BindView(R.id.desc_program)
    TextView desc_program;

    @BindView(R.id.appBar)
    AppBarLayout appBar;

    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;

    @BindView(R.id.text_view_read_more)
    TextView textViewReadMore;

    @BindView(R.id.share_button)
    AppCompatImageButton share_button;

    @BindView(R.id.back_button)
    AppCompatImageButton back_button;

    @BindView(R.id.follow_button)
    AppCompatImageButton follow_button;

    private ArrayList<String> tabsName;

    /**
     * Set while a programme-detail request from playOnTile is in flight. It blocks a second
     * request, and it is also passed to PlayerFragment.init.
     */
    private boolean opening;

    /**
     * The programme being shown. It is null when the Intent had no extras or no object under
     * KEY_SCHEDA.
     */
    private ResponseLanciPLR scheda;

    /**
     * Collapsed height of the description. The read-more toggle expands only when maxLines equals
     * this value exactly, so the layout's starting maxLines decides what the first tap does.
     */
    private static final int MAX_LINE_NUMBER = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheda_programma);
        ButterKnife.bind(this);
        context = this;
        // scheda stays null if the extras or the key are missing. Later code checks for that, and
        // the colour block relies on a caught NullPointerException.
        if (getIntent().getExtras() != null) scheda = (ResponseLanciPLR) getIntent().getExtras().getSerializable(KEY_SCHEDA);
        back_button.setOnClickListener(this);
        textViewReadMore.setOnClickListener(this);
        share_button.setOnClickListener(this);
        follow_button.setOnClickListener(this);
        // With no programme the user only sees a toast. The screen still builds, with no tabs.
        if (scheda != null) {
            page_name.setText(scheda.getName());
            if (scheda.getInfoProg() != null) desc_program.setText(scheda.getInfoProg().getDescription());
            if (scheda.getInfoProg() != null) {
                GraphicUtils.loadImage(this, scheda.getInfoProg().getImages(), carosel_cover_image);
                // Looks for the live channel whose name matches the programme's channel, ignoring
                // case and with spaces removed from the programme side. For example "Radio 2"
                // matches a live entry named "radio2". The first match supplies the gradient and
                // the loop stops there.
                for (int i = 0; i < Singleton.getInstance().getResponseChannelsDetails().getDirette().size(); i++) {
                    if (Singleton.getInstance().getResponseChannelsDetails().getDirette().get(i).getChannel().equalsIgnoreCase(scheda.getChannel().replace(" ", ""))) {
                        GraphicUtils.setGradient(Singleton.getInstance().getResponseChannelsDetails().getDirette().get(i), carosel_cover_gradient1);
                        break;
                    }
                }
            } else {
                // With no programme info, a bundled placeholder gradient is used as the cover
                // instead.
                GlideApp.with(this)
                        .load(R.drawable.placeholder_gradient)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(carosel_cover_image);
            }
        } else Toast.makeText(this, getString(R.string.errore_generico), Toast.LENGTH_LONG).show();
        fragmentList = new ArrayList<>();

        tabsName = new ArrayList<>();
        // Each block yields a tab label and a page fragment together, which keeps the two lists
        // the same length.
        if (scheda != null && scheda.getBlocks() != null) {
            for (ResponseLanciPLR.Blocks blocks : scheda.getBlocks()) {
                tabsName.add(blocks.getName());
                SchedaProgrammaPageFragment schedaProgrammaPageFragment = new SchedaProgrammaPageFragment();
                // Blocks with no sets still get a page, but its fragment receives no arguments at
                // all.
                if (blocks.getSets() != null && blocks.getSets().size() != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Constant.KEY_CONTENT, blocks.getSets());
                    bundle.putString(KEY_TITLE, scheda.getName());
                    bundle.putString(KEY_TEMPLATE, blocks.getTemplate());
                    bundle.putString(Constant.KEY_CHANNEL, scheda.getChannel());
                    schedaProgrammaPageFragment.setArguments(bundle);
                }
                fragmentList.add(schedaProgrammaPageFragment);
                // Adds one tab per block, so the tab count read for the adapter below equals the
                // number of blocks.
                tabs.addTab(tabs.newTab());
            }
        }

        // The page count is fixed here. Blocks added to the lists later would not show up in the
        // pager.
        adapter = new PagerAdapter(getSupportFragmentManager(), tabs.getTabCount());
        page.setAdapter(adapter);

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Swaps the tab's custom view to its selected look. A tab without a custom view
                // throws when getCustomView() is dereferenced, and the catch then falls back to
                // plain tab text colours.
                try {
                    TextView tvSelected = ((TextView) tab.getCustomView().findViewById(R.id.tv_selected));
                    TextView tvUnselected = ((TextView) tab.getCustomView().findViewById(R.id.tv_unselected));
                    tvSelected.setVisibility(View.VISIBLE);
                    tvUnselected.setVisibility(View.GONE);
                    tab.getCustomView().findViewById(R.id.viewLineSelected).setVisibility(View.VISIBLE);
                    tvUnselected.setTextColor(ContextCompat.getColor(SchedaProgrammaActivity.this, R.color.colorWhiteHalf));
                } catch (Exception e) {
                    tabs.setTabTextColors(ContextCompat.getColor(SchedaProgrammaActivity.this, R.color.colorWhite), ContextCompat.getColor(SchedaProgrammaActivity.this, R.color.colorBlack));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the unselected look. A missing custom view only prints the exception.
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


        // setupWithViewPager rebuilds the tabs from the adapter. The titles come from
        // getPageTitle, so custom views have to be attached after this call.
        tabs.setupWithViewPager(page);


        // Gives every tab a custom view holding a selected and an unselected label, both set to
        // that tab's name. Only one label is visible at a time.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);

            View custom_tab = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_tablayout, null);
            TextView tvSelected = ((TextView) custom_tab.findViewById(R.id.tv_selected));
            TextView tvUnselected = ((TextView) custom_tab.findViewById(R.id.tv_unselected));
            tvUnselected.setTextColor(ContextCompat.getColor(this, R.color.colorWhiteHalf));
            tvSelected.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            custom_tab.findViewById(R.id.viewLineSelected).setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
            tvUnselected.setText(tabsName.get(i));
            tvSelected.setText(tabsName.get(i));
            // Tab 0 is the page shown first, so its view starts in the selected state. The
            // listener only restyles tabs when the selection changes later.
            if (i == 0) {
                custom_tab.findViewById(R.id.tv_unselected).setVisibility(View.GONE);
                custom_tab.findViewById(R.id.tv_selected).setVisibility(View.VISIBLE);
                custom_tab.findViewById(R.id.viewLineSelected).setVisibility(View.VISIBLE);
            }
            tab.setCustomView(custom_tab);
        }

        // If scheda is null, reading its channel throws a NullPointerException. The catch leaves
        // the app bar, header and back button in their layout colours.
        try {
            int color = GraphicUtils.getChannelColor(scheda.getChannel());
            appBar.setBackgroundColor(color);
            relativeLayout.setBackgroundColor(color);
            back_button.setBackgroundColor(color);
        } catch (NullPointerException e) {
            //Do nothing;
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_button:
                onBackPressed();
                break;
            // Toggles the description between MAX_LINE_NUMBER lines and its full line count,
            // animating maxLines over 300 ms. For example, a 9-line text at maxLines 4 grows to 9,
            // and any other maxLines value shrinks it back to 4.
            case R.id.text_view_read_more:
                if (desc_program.getMaxLines() == MAX_LINE_NUMBER) {
                    ObjectAnimator anim = ObjectAnimator.ofInt(desc_program, "maxLines",
                            desc_program.getLineCount());
                    anim.setDuration(300);
                    anim.start();
                } else {
                    ObjectAnimator anim = ObjectAnimator.ofInt(desc_program, "maxLines",
                            MAX_LINE_NUMBER);
                    anim.setDuration(300);
                    anim.start();
                }
                break;
            // Login is checked inside follow().
            case R.id.follow_button:
            follow();

                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an attached PlayerFragment. Only when none is attached does it leave
        // the screen, sliding it out to the bottom.
        boolean fragmentBottom = false;
        // This local list shadows the field of the same name. It holds every fragment the support
        // manager currently has, pager pages included.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragmentGet : fragmentList) {
            if (fragmentGet instanceof PlayerFragment) {
                if (fragmentGet.isAdded()) {
                    // The player is removed with commitNowAllowingStateLoss, so it is gone before
                    // this method returns. That holds even after state has been saved.
                    getSupportFragmentManager().beginTransaction().remove(fragmentGet).commitNowAllowingStateLoss();
                    fragmentBottom = true;
                    break;
                }
            }
        }
        if (!fragmentBottom) {
            super.onBackPressed();
            overridePendingTransition(R.anim.stay, R.anim.exit_to_bottom);
        }
    }

    @Override
    public void onTokenRefreshed(int code) {
        // Code 0 sends the follow request again, and 99 disconnects the user and returns home. Any
        // other code is ignored.
        if (code == 0) {
            follow();
        }  else if (code == 99) {
            RaiRadioApplication.disconnectAndGoHome(this);
        }
    }

    /**
     * Shows the same failure toast whatever code is passed. follow() always passes 0.
     */
    @Override
    public void onError(int code) {
        Toast.makeText(context, getString(R.string.followed_ko), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onTrack(TrackingParameter trackingParameter) {
        // Standard page data is added first. The programme-specific categories below are added
        // only when scheda and its info are present.
        WebTrekkHelper.generateStandardData(trackingParameter, ParseUtils.getWebTrackPage("", false, false), false);
        if (scheda == null || scheda.getInfoProg() == null) return;
        // Only the first genre and the first typology are sent, as categories 3 and 5. The
        // programme name goes into both 4 and 8.
        if (scheda.getInfoProg().getGeneri().size() != 0) {
            trackingParameter.add(TrackingParameter.Parameter.PAGE_CAT, "3", scheda.getInfoProg().getGeneri().get(0).toString());
        }
        if (scheda.getInfoProg().getName() != null ) {
            trackingParameter.add(TrackingParameter.Parameter.PAGE_CAT, "4", scheda.getInfoProg().getName());
            trackingParameter.add(TrackingParameter.Parameter.PAGE_CAT, "8", scheda.getInfoProg().getName());
        }
        if (scheda.getInfoProg().getTipologia().size() != 0) {
            trackingParameter.add(TrackingParameter.Parameter.PAGE_CAT, "5", scheda.getInfoProg().getTipologia().get(0).toString());
        }
    }

    public void follow() {
        // Nothing is sent unless the user controller reports a logged-in user.
        if (RaiRadioApplication.getUserController().isLoggedInWithToast(getBaseContext())) {
            // The request body is a list holding a single entry. If scheda is null, the entry is
            // sent without uname or path.
            ArrayList<SeguitiRequest> seguitiRequests = new ArrayList<>();
            SeguitiRequest seguitiRequest = new SeguitiRequest();
            if (scheda != null) {
                seguitiRequest.setUname(scheda.getID());
                seguitiRequest.setDlpath(ParseUtils.getFixedUrl(scheda.getPathID()) );
            }
            seguitiRequests.add(seguitiRequest);

            // The endpoint is the configured services base URL with the follow path appended.
            RestClient.getInstance().performPostSeguiti(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getPostSeguiti(), seguitiRequests, new Callback<EmptyResponse>() {
                @Override
                public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                    // A 401 triggers a token refresh with this activity as callback, and
                    // onTokenRefreshed(0) then calls follow() again. A 200 counts as success only
                    // when the body's esito equals "true", ignoring case. Every other outcome
                    // shows the failure toast.
                    if (response.code() == 401) {
                        RestClient.getInstance().performRefreshToken(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(), context, 0);
                    } else if (response.code() == 200) {
                        EmptyResponse emptyResponse = response.body();
                        if (emptyResponse != null && !TextUtils.isEmpty(emptyResponse.getEsito()) && emptyResponse.getEsito().equalsIgnoreCase("true")) {
                            Toast.makeText(getBaseContext(), getString(R.string.followed_ok), Toast.LENGTH_LONG).show();
                        } else onError(0);
                    } else onError(0);

                }

                @Override
                public void onFailure(Call<EmptyResponse> call, Throwable t) {
                    t.printStackTrace();
                    onError(0);
                }
            });
        }
    }


    /**
     * Hands the prebuilt fragments to the pager. As a FragmentStatePagerAdapter it may destroy
     * pages that move out of range and later request them again by position.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        int num_columns;

        /**
         * Takes the page count as an argument and stores it. It also limits the pager to keeping
         * one page on each side of the current one.
         */
        PagerAdapter(FragmentManager fm, int tabsCount) {
            super(fm);
            num_columns = tabsCount;
            page.setOffscreenPageLimit(1);
        }

        @Override

        public Fragment getItem(int position) {
            // Returns the same instance that was built in onCreate, not a new fragment.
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
     * Replaces whatever is in the container with a new PlayerFragment. The transaction is
     * committed synchronously so the fragment is attached before init runs with the current
     * opening flag.
     */
    public void openPlayer(Bundle bundle) {
        final PlayerFragment fragmentOverPlayable = PlayerFragment.newInstance();
        if (bundle != null) fragmentOverPlayable.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragmentOverPlayable);
        transaction.commitNowAllowingStateLoss();
        fragmentOverPlayable.init(opening);
    }


    /**
     * Dispatches on the tile's collection type. Each branch fetches details for the fixed-up id
     * URL and, on HTTP 200, either opens the player or opens another programme screen. A null or
     * unknown type does nothing, and failed requests are not shown to the user.
     */
    public void playOnTile(String iD, String colID) {

        if (colID == null) return;
        switch (colID) {
            // A single audio item is wrapped as a playlist and stored in the Singleton. It is
            // marked as the selected programme in AODMODE, then played.
            case "RaiTv Media Audio Item":
                RestClient.getInstance().performLancioDetailAOD(ParseUtils.getFixedUrl(iD), new Callback<ResponseLanciDetailAOD>() {
                    @Override
                    public void onResponse(Call<ResponseLanciDetailAOD> call, Response<ResponseLanciDetailAOD> response) {
                        if (response.code() == 200) {
                            PojoPlaylist pojoPlaylist = new PojoPlaylist(response.body());
                            Singleton.getInstance().setResponseLanciDetailAOD(pojoPlaylist);
                            Singleton.setSelectedInfoProgram(ParseUtils.getFixedUrl(iD), "AODMODE");
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("it.dorviza.ACTION.PLAY", true);
                            openPlayer(bundle);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseLanciDetailAOD> call, Throwable t) {
                    }
                });
                break;

            // Opens another programme screen for this item. The opening flag stops repeated taps
            // from starting more than one request, and it is cleared after any response or
            // failure, whether or not the screen opened.
            case "PLR programma configuratore palinsesto Item":
                if (!opening) {
                    opening = true;
                    String url = ParseUtils.getFixedUrl(iD);
                            RestClient.getInstance().performLancioDetailPLR(url, new Callback<ResponseLanciPLR>() {
                                @Override
                                public void onResponse(Call<ResponseLanciPLR> call, Response<ResponseLanciPLR> response) {
                                    if (response.code() == 200) {
                                        Intent intent = new Intent(context, SchedaProgrammaActivity.class);
                                        intent.putExtra(KEY_SCHEDA, response.body());
                                        context.startActivity(intent);
                                        context.overridePendingTransition(R.anim.enter_from_bottom, R.anim.stay);
                                    }
                                    opening = false;
                                }

                                @Override
                                public void onFailure(Call<ResponseLanciPLR> call, Throwable t) {
                                    opening = false;
                                }
                            });
                    }
                    break;

                // Both playlist types share one handler. The playlist is stored as soon as the
                // response is 200. The player opens only if the playlist has items, with the
                // selection set to the URL, "%" and the first item's id.
                case "Rai Radio Playlist Item":
                    //fall through
                case "Rai Radio Playlist Set":
                    RestClient.getInstance().performLancioDetailPlaylistAOD(ParseUtils.getFixedUrl(iD), new Callback<ResponseEditorialePlaylistAOD>() {
                        @Override
                        public void onResponse(Call<ResponseEditorialePlaylistAOD> call, Response<ResponseEditorialePlaylistAOD> response) {
                            if (response.code() == 200) {
                                Singleton.getInstance().setResponseLanciDetailAOD(new PojoPlaylist(response.body()));
                                ResponseEditorialePlaylistAOD responseEditorialePlaylistAOD = response.body();
                                if (responseEditorialePlaylistAOD != null && responseEditorialePlaylistAOD.getItems() != null && responseEditorialePlaylistAOD.getItems().size() > 0) {
                                    Singleton.setSelectedInfoProgram(ParseUtils.getFixedUrl(iD) + "%" +responseEditorialePlaylistAOD.getItems().get(0).getID(), "PLAYLISTAOD");
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("it.dorviza.ACTION.PLAY", true);
                                    openPlayer(bundle);
                                }
                            }
                        }
                        @Override
                        public void onFailure(Call<ResponseEditorialePlaylistAOD> call, Throwable t) {
                        }
                    });

                    break;

                // Finds the position of the returned channel in the stored live list. For example,
                // with live channels [A, B, C], a detail for B gives selected = 1. A channel not
                // in the list gives 3, which is not less than the size, so nothing plays. A null
                // body leaves selected at 0, the first station.
                case "Rai diretta radio Item":
                    RestClient.getInstance().performLancioDetail(ParseUtils.getFixedUrl(iD), new Callback<ResponseChannelsDetails.Dirette>() {
                        @Override
                        public void onResponse(Call<ResponseChannelsDetails.Dirette> call, Response<ResponseChannelsDetails.Dirette> response) {
                            if (response.code() == 200) {
                                ResponseChannelsDetails channelsDetails = Singleton.getInstance().getResponseChannelsDetails();
                                if (channelsDetails != null) {
                                    ResponseChannelsDetails.Dirette detail = response.body();
                                    int selected = 0;
                                    if (detail != null) {
                                        for (ResponseChannelsDetails.Dirette dirette : channelsDetails.getDirette()) {
                                            if (StringUtils.equalsIgnoreCase(dirette.getChannel(), detail.getChannel())) break;
                                            else selected++;
                                        }
                                    }
                                    if (selected >= channelsDetails.getDirette().size()) return;
                                    // Selects the station both by index and by channel name. The
                                    // player is then asked to reload and play.
                                    Singleton.setSelectedInfoProgram("", "DIRETTAMODE");
                                    Singleton.getInstance().setSelectedRadioStation(selected);
                                    Singleton.getInstance().setSelectedRadioChannel(channelsDetails.getDirette().get(selected).getChannel());
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("it.dorviza.SELECTED_RADIO_STATION", true);
                                    bundle.putBoolean("it.dorviza.ACTION.RELOAD", true);
                                    bundle.putBoolean("it.dorviza.ACTION.PLAY", true);
                                    openPlayer(bundle);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseChannelsDetails.Dirette> call, Throwable t) {
                            Log.d("", "failure");
                        }
                    });
                    break;
                default:
                    break;
            }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is tracked on every resume, not only on first creation. onTrack supplies its
        // parameters.
        RaiRadioApplication.getWebTrekkFacade().trackPage(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Opens the player with the extras returned by the RC_CANALI_BLURRED screen. This happens
        // only when that screen finished with RESULT_OK and returned extras.
        if (requestCode == Constant.RC_CANALI_BLURRED && resultCode == RESULT_OK && data != null && data.getExtras() != null)
            openPlayer(data.getExtras());
    }
}
