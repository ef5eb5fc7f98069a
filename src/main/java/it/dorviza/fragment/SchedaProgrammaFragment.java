/*
 * Builds a program detail screen from a serialized ResponseLanciPLR passed in the fragment
 * arguments: a header with name, expandable description, cover image, gradient and channel colour,
 * plus one tab per usable content block, each shown by a SchedaProgrammaPageFragment inside a
 * ViewPager. onCreateView only inflates, binds views and reads the program; onActivityCreated then
 * fills the header, builds the parallel fragmentList and tabsName lists, and only after that
 * creates the PagerAdapter, which reads both lists. Share and follow buttons sit in the header.
 * Follow state comes from the followed list cached in Singleton, or from a fetch whose result
 * lands in salvatiSeguiti. follow() adds or deletes through RestClient, and a 401 reply triggers a
 * token refresh that calls onTokenRefreshed, which runs follow() again. While resumed with
 * accessibility active, the host activity's views are hidden from the screen reader, and onPause
 * gives them back.
 */
package it.dorviza.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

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
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.SchedaProgrammaActivity;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.interfaces.TokenRefreshCallback;
import it.dorviza.network.OperationResult;
import it.dorviza.network.ServiceManager;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.EmptyResponse;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseLanciPLR;
import it.dorviza.rest.model.response.ResponseSeguitiSalvati;
import it.dorviza.rest.model.response.request.SeguitiRequest;
import it.dorviza.util.ActivityUtils;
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

/**
 * Serves as the click listener for every header button, as the callback for token refreshes
 * started by the follow requests, and as the custom tracker that fills analytics parameters for
 * this program.
 */
public class SchedaProgrammaFragment extends RaiBaseFragment implements View.OnClickListener, TokenRefreshCallback, WebTrekkFacade.CustomTracker {

    @BindView(R.id.back_button)
    AppCompatImageButton back_button;

    @BindView(R.id.page_name)
    TextView page_name;

    @BindView(R.id.desc_program)
    TextView desc_program;

    @BindView(R.id.share_button)
    LinearLayout share_button;

    @BindView(R.id.share_text)
    TextView share_text;

    @BindView(R.id.follow_text)
    TextView follow_text;

    @BindView(R.id.follow_button)
    LinearLayout follow_button;

    @BindView(R.id.follow_image)
    AppCompatImageButton follow_image;

    @BindView(R.id.share_image)
    AppCompatImageButton share_image;

    /**
     * Cover image; it gets the program or collection image when one is chosen below, otherwise a
     * placeholder gradient drawable.
     */
    @BindView(R.id.carosel_cover_image)
    AppCompatImageView carosel_cover_image;

    /**
     * Overlay tinted with the gradient of the live channel whose name matches the program's
     * channel.
     */
    @BindView(R.id.carosel_cover_gradient1)
    AppCompatImageView carosel_cover_gradient1;

    /**
     * Each tab's content is a custom view inflated in onActivityCreated, and the tab listeners
     * look for the tv_selected, tv_unselected and viewLineSelected children inside it.
     */
    @BindView(R.id.tabs)
    TabLayout tabs;

    /**
     * Pager fed by PagerAdapter; its adapter constructor also sets the offscreen page limit on
     * this view.
     */
    @BindView(R.id.page)
    ViewPagerFixed page;

    @BindView(R.id.appBar)
    AppBarLayout appBar;

    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;

    /**
     * Shown only while the description has more lines than it is currently allowed to display, and
     * toggles expansion on click.
     */
    @BindView(R.id.text_view_read_more)
    TextView textViewReadMore;

    /**
     * Shows the schedule text from infoProg, or is cleared to an empty string when that text is
     * missing or empty.
     */
    @BindView(R.id.time)
    TextView time;

    private boolean tappedText = false;
    private boolean opening;
    /**
     * Line count the description collapses back to when setMaxLinesAnimatorDescrProgram shrinks
     * it.
     */
    private final static int MAX_LINE_NUMBER = 4;
    /**
     * Set to this in onActivityCreated so the anonymous Retrofit callbacks can hand the fragment
     * to performRefreshToken as the TokenRefreshCallback.
     */
    private SchedaProgrammaFragment thisFragment;
    /**
     * Program data read from the arguments in onCreateView; when it is null the screen shows an
     * error toast and builds no tabs.
     */
    private ResponseLanciPLR scheda;
    /**
     * Optional owner set through setParent; onDestroy asks it to reload its followed list so a
     * follow change made here shows up there.
     */
    private PreferitiFragment parent;
    /**
     * Screen reader labels for the follow button in its two states, loaded in onActivityCreated
     * before any follow state is applied.
     */
    private CharSequence descriptionFollowActive;
    private CharSequence descriptionFollowInactive;
    /**
     * Link passed to the share intent; only set when infoProg has a non-empty weblink, and in
     * every other case the share views are disabled.
     */
    private String webLinkToShare;
    /**
     * Program id compared case-insensitively with each followed entry's dlData ID to decide
     * whether this program is followed.
     */
    private String ID;
    /**
     * Path sent, after ParseUtils.getFixedUrl, as the dlpath of an add-follow request.
     */
    private String pathID;

    /**
     * fragmentList and tabsName are filled in parallel, so index i of tabsName is the title of the
     * page at index i of fragmentList.
     */
    private PagerAdapter adapter;
    private List<Fragment> fragmentList;
    private ArrayList<String> tabsName;

    /**
     * Argument keys under which each page fragment receives its block's lanci and the full
     * program.
     */
    public static String KEY_LANCI = "lanci";
    public static String KEY_SCHEDA = "scheda";


    /**
     * Only inflates, binds and reads the program here; all wiring waits for onActivityCreated,
     * when the bound views and scheda are both available.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scheda_programma, container, false);
        // Binding must happen before any bound field is touched, which includes everything done in
        // onActivityCreated.
        ButterKnife.bind(this, view);

        final Bundle bundle = getArguments();

        // Without arguments scheda stays null, which leads to the error toast and an empty pager
        // later.
        if (bundle != null) {
            scheda = (ResponseLanciPLR) bundle.getSerializable(SchedaProgrammaActivity.KEY_SCHEDA);
        }

        return view;
    }

    /**
     * Moves the first block whose trimmed name equals "Puntate e Podcast", ignoring case, to index
     * 0 so it becomes the first tab; the other blocks keep their relative order. Example: blocks
     * [A, Puntate e Podcast, B] become [Puntate e Podcast, A, B]. The break is needed because the
     * list has just been changed under the loop index. Any exception, such as a null block list or
     * a null name, makes the method return with no further change.
     */
    private void setPuntateBlockFirst(){
        try {
            for (int i = 0; i < scheda.getBlocks().size(); i++) {
                String blockName = scheda.getBlocks().get(i).getName().trim();
                if (blockName.equalsIgnoreCase("Puntate e Podcast")) {
                    scheda.getBlocks().add(0, scheda.getBlocks().remove(i));
                    break;
                }
            }
        }catch (Exception npe){ }
    }

    /**
     * The parent reload runs before super.onDestroy so the owner sees any follow change made on
     * this screen; when no parent was set, nothing is reloaded.
     */
    @Override
    public void onDestroy() {
        if (parent != null)
            parent.getSeguiti();
        super.onDestroy();
    }

    /**
     * Runs after super.onPause so the host views regain screen reader focus once this screen stops
     * being in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        setAccessibilityOnPauseSettings();
    }

    /**
     * Undoes setAccessibilityOnResumeSettings, and only when accessibility is active and the host
     * is MainActivity. Each host view is looked up and null-checked separately because not every
     * layout contains all of them. Host views become important again and this fragment's root does
     * not. The exception is a resumed PlaylistDetailFragment tagged "playlistDetailFragment":
     * while it shows, frameLayoutTab and toolbarBaseHome stay hidden together with their
     * descendants. Any view added to the resume list needs a matching restore here.
     */
    private void setAccessibilityOnPauseSettings(){
        if (RaiRadioApplication.getInstance().isAccessibilityManagerActive() && getActivity() instanceof MainActivity) {
            if (getActivity().findViewById(R.id.baseLayout) != null) {
                getActivity().findViewById(R.id.baseLayout).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            if (getActivity().findViewById(R.id.viewPagerBaseHome) != null) {
                getActivity().findViewById(R.id.viewPagerBaseHome).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            Fragment fragment = getFragmentManager().findFragmentByTag("playlistDetailFragment");
            if (fragment instanceof PlaylistDetailFragment && fragment.isResumed()) {
                if (getActivity().findViewById(R.id.frameLayoutTab) != null) {
                    getActivity().findViewById(R.id.frameLayoutTab).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                }
                if (getActivity().findViewById(R.id.toolbarBaseHome) != null) {
                    getActivity().findViewById(R.id.toolbarBaseHome).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                }
            } else {
                if (getActivity().findViewById(R.id.frameLayoutTab) != null) {
                    getActivity().findViewById(R.id.frameLayoutTab).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                }
                if (getActivity().findViewById(R.id.toolbarBaseHome) != null) {
                    getActivity().findViewById(R.id.toolbarBaseHome).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                }
            }

            if (getActivity().findViewById(R.id.detailPlayerBar) != null) {
                getActivity().findViewById(R.id.detailPlayerBar).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            if (getActivity().findViewById(R.id.detailContentList) != null) {
                getActivity().findViewById(R.id.detailContentList).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            if (getActivity().findViewById(R.id.toolbarHomeChannel) != null) {
                getActivity().findViewById(R.id.toolbarHomeChannel).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            if (getActivity().findViewById(R.id.tabLayoutHomeChannel) != null) {
                getActivity().findViewById(R.id.tabLayoutHomeChannel).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            if (getActivity().findViewById(R.id.viewPagerHomeChannel) != null) {
                getActivity().findViewById(R.id.viewPagerHomeChannel).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            if (getActivity().findViewById(R.id.action_bar) != null) {
                getActivity().findViewById(R.id.action_bar).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            if (getActivity().findViewById(R.id.frameLayout) != null) {
                getActivity().findViewById(R.id.frameLayout).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            if (getActivity().findViewById(R.id.page) != null) {
                getActivity().findViewById(R.id.page).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            // Takes this fragment's root out of the screen reader's reach so navigation returns to
            // the host screen.
            if (getView() != null) {
                getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        }
    }

    /**
     * The host views are hidden only after super.onResume, once this fragment is the one in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        setAccessibilityOnResumeSettings();
    }

    /**
     * Hides every listed host view together with its descendants and marks this fragment's root as
     * important, so the screen reader reaches only this screen while it is resumed. It has the
     * same guard as the pause method: accessibility active and host is MainActivity.
     */
    private void setAccessibilityOnResumeSettings(){
        if (RaiRadioApplication.getInstance().isAccessibilityManagerActive() && getActivity() instanceof MainActivity) {
            if (getActivity().findViewById(R.id.baseLayout) != null) {
                getActivity().findViewById(R.id.baseLayout).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
            if (getActivity().findViewById(R.id.viewPagerBaseHome) != null) {
                getActivity().findViewById(R.id.viewPagerBaseHome).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
            if (getActivity().findViewById(R.id.frameLayoutTab) != null) {
                getActivity().findViewById(R.id.frameLayoutTab).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
            if (getActivity().findViewById(R.id.toolbarBaseHome) != null) {
                getActivity().findViewById(R.id.toolbarBaseHome).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
            if (getActivity().findViewById(R.id.detailPlayerBar) != null) {
                getActivity().findViewById(R.id.detailPlayerBar).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
            if (getActivity().findViewById(R.id.detailContentList) != null) {
                getActivity().findViewById(R.id.detailContentList).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
            if (getActivity().findViewById(R.id.toolbarHomeChannel) != null) {
                getActivity().findViewById(R.id.toolbarHomeChannel).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
            if (getActivity().findViewById(R.id.tabLayoutHomeChannel) != null) {
                getActivity().findViewById(R.id.tabLayoutHomeChannel).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
            if (getActivity().findViewById(R.id.viewPagerHomeChannel) != null) {
                getActivity().findViewById(R.id.viewPagerHomeChannel).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
            if (getActivity().findViewById(R.id.action_bar) != null) {
                getActivity().findViewById(R.id.action_bar).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
            if (getActivity().findViewById(R.id.frameLayout) != null) {
                getActivity().findViewById(R.id.frameLayout).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
            if (getActivity().findViewById(R.id.page) != null) {
                getActivity().findViewById(R.id.page).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
            if (getView() != null) {
                getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        }
    }

    /**
     * Does all the setup in this order: click listeners, share state, description watcher, header
     * content, tab pages, adapter, tab listener, pager link, custom tab views, follow state and
     * accessibility labels. The pages must exist before the adapter is built, and the adapter
     * before setupWithViewPager.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        thisFragment = this;
        // A single onClick switch on the view id handles every header control.
        back_button.setOnClickListener(this);
        textViewReadMore.setOnClickListener(this);
        desc_program.setOnClickListener(this);
        share_button.setOnClickListener(this);
        share_text.setOnClickListener(this);
        share_image.setOnClickListener(this);
        follow_button.setOnClickListener(this);
        follow_image.setOnClickListener(this);
        follow_text.setOnClickListener(this);

        descriptionFollowActive = getString(R.string.follow_active);
        descriptionFollowInactive = getString(R.string.follow_inactive);

            // Share stays enabled only with a non-empty weblink, so a share click always has a
            // link to pass.
            if (scheda != null && scheda.getInfoProg() != null && !TextUtils.isEmpty(scheda.getInfoProg().getWeblink())) {
                this.webLinkToShare = scheda.getInfoProg().getWeblink();
                enableShare(true);
            } else
                enableShare(false);

        // Registered before the description text is set below, so setting the header text fires it
        // and the read-more state is worked out for the first content.
        desc_program.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // Waits 100 ms so the TextView has laid out the new text before its line count is
                // read. If the line count is at or below the current maximum, read-more is hidden
                // (INVISIBLE keeps its space) and both views stop reacting to clicks; otherwise
                // read-more is shown. Example: a maximum of 4 with text laid out on 6 lines shows
                // read-more.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (desc_program.getLineCount() <= desc_program.getMaxLines()) {
                            textViewReadMore.setVisibility(View.INVISIBLE);
                            textViewReadMore.setClickable(false);
                            desc_program.setClickable(false);
                        } else {
                            textViewReadMore.setVisibility(View.VISIBLE);
                        }
                    }
                }, 100);
            }
        });

        // A program arrives in one of two shapes. With infoCollezione, the name, description,
        // image and colour come from that collection; otherwise they come from scheda itself and
        // its infoProg.
        if(scheda != null){
            if (scheda.getInfoCollezione() != null) {
                ID = scheda.getID();
                pathID = scheda.getInfoCollezione().getPathId();
                page_name.setText(scheda.getInfoCollezione().getName());
                desc_program.setText(scheda.getInfoCollezione().getDesc());
                // The cover image loads only when scheda has a channel; without one the
                // placeholder gradient is used instead.
                if (scheda.getChannel() != null) {
                    GraphicUtils.loadImage(getActivity(), scheda.getInfoCollezione().getImage(), carosel_cover_image);
                    // The collection's own channel is preferred over scheda's channel when
                    // choosing the gradient.
                    if (scheda.getInfoCollezione().getChannel() != null) {
                        // Picks the first live channel whose name matches the channel with all
                        // spaces removed, ignoring case; for example "Channel 2" matches
                        // "channel2". If nothing matches, no gradient is set.
                        for (int i = 0; i < Singleton.getInstance().getResponseChannelsDetails().getDirette().size(); i++) {
                            if (Singleton.getInstance().getResponseChannelsDetails().getDirette().get(i).getChannel().equalsIgnoreCase(scheda.getInfoCollezione().getChannel().replace(" ",""))) {
                                GraphicUtils.setGradient(Singleton.getInstance().getResponseChannelsDetails().getDirette().get(i), carosel_cover_gradient1);
                                break;
                            }
                        }
                    } else {
                        for (int i = 0; i < Singleton.getInstance().getResponseChannelsDetails().getDirette().size(); i++) {
                            if (Singleton.getInstance().getResponseChannelsDetails().getDirette().get(i).getChannel().equalsIgnoreCase(scheda.getChannel().replace(" ",""))) {
                                GraphicUtils.setGradient(Singleton.getInstance().getResponseChannelsDetails().getDirette().get(i), carosel_cover_gradient1);
                                break;
                            }
                        }
                    }
                } else {
                    GlideApp.with(this)
                            .load(R.drawable.placeholder_gradient)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(carosel_cover_image);
                }
                // Paints the app bar, header container and back button with the channel colour; a
                // NullPointerException leaves them with the colours from the layout.
                try {
                    int color = GraphicUtils.getChannelColor(scheda.getInfoCollezione().getChannel());
                    appBar.setBackgroundColor(color);
                    relativeLayout.setBackgroundColor(color);
                    back_button.setBackgroundColor(color);
                } catch (NullPointerException NPE) {

                }
            } else {
                // Program shape: the path id, name and id come straight from scheda.
                pathID = scheda.getPathID();
                page_name.setText(scheda.getName());
                ID = scheda.getID();
                if (scheda.getInfoProg() != null) {
                    desc_program.setText(scheda.getInfoProg().getDescription());
                    // The image and gradient here depend only on infoProg being present, not on
                    // the channel.
                    GraphicUtils.loadImage(getActivity(), scheda.getInfoProg().getImages(), carosel_cover_image);
                    for (int i = 0; i < Singleton.getInstance().getResponseChannelsDetails().getDirette().size(); i++) {
                        // StringUtils.replace returns null for a null channel, and
                        // equalsIgnoreCase(null) is false, so a missing channel just leaves the
                        // gradient unset.
                        if (Singleton.getInstance().getResponseChannelsDetails().getDirette().get(i).getChannel().equalsIgnoreCase(StringUtils.replace(scheda.getChannel(), " ", ""))) {
                            GraphicUtils.setGradient(Singleton.getInstance().getResponseChannelsDetails().getDirette().get(i), carosel_cover_gradient1);
                            break;
                        }
                    }
                } else {
                    // With no infoProg there is no description and no image, only the placeholder.
                    GlideApp.with(this)
                            .load(R.drawable.placeholder_gradient)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(carosel_cover_image);
                }

                try {
                    int color = GraphicUtils.getChannelColor(scheda.getChannel());
                    appBar.setBackgroundColor(color);
                    relativeLayout.setBackgroundColor(color);
                    back_button.setBackgroundColor(color);
                } catch (NullPointerException NPE) {

                }
            }

            // Reads the page name followed by the header suffix string, so the screen reader tells
            // the title apart from other text.
            setOnFocusVoiceOver(page_name.getText() + getResources().getString(R.string.intestazione), page_name);

            if (scheda.getInfoProg() != null && !TextUtils.isEmpty(scheda.getInfoProg().getOrario()))
                time.setText(scheda.getInfoProg().getOrario());
            else
                time.setText("");
        } else {
            // Shows an error when there is no program; the steps below still run, leaving an empty
            // pager and default follow labels.
            Toast.makeText(getActivity(), getString(R.string.errore_generico), Toast.LENGTH_LONG).show();
        }

        // Both lists are rebuilt on every call so the page titles and fragments stay aligned index
        // by index.
        fragmentList = new ArrayList<>();
        tabsName = new ArrayList<>();

        // Tabs come only from blocks, so a program without a block list gets no tabs, not even the
        // information tab.
        if(scheda != null && scheda.getBlocks() != null){
            // Reordering must happen before the loop below, since tab order follows list order.
            setPuntateBlockFirst();

            // Records that a conductors-type block already produced an information tab, so the
            // synthetic one below is not added twice.
            boolean isConductorsBlock = false;
            for (ResponseLanciPLR.Blocks scheda_block : scheda.getBlocks()) {

                // Blocks whose type is missing from the config's available block types are skipped
                // entirely.
                if (Singleton.getInstance().getResponseConfigRai().getBlockTypeAvailable().contains(scheda_block.getType())) {
                    // lanci take priority: a block with both lanci and sets gets a lanci page
                    // only, and a block with neither gets no tab.
                    if (scheda_block.getLanci() != null && scheda_block.getLanci().size() != 0) {

                        SchedaProgrammaPageFragment schedaProgrammaPage = new SchedaProgrammaPageFragment();

                        // Blocks of the conductors type are titled "Informazioni" rather than by
                        // their own name.
                        if (StringUtils.equalsIgnoreCase(scheda_block.getType(), "Rai Radio Conduttori Block")) {
                            tabsName.add("Informazioni");
                            isConductorsBlock = true;
                        } else
                            tabsName.add(scheda_block.getName());

                        // The page receives its lanci under KEY_LANCI, along with template, type,
                        // channel, the full program and the block name.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(KEY_LANCI, scheda_block.getLanci());
                        bundle.putString(Constant.KEY_TITLE, scheda.getName());
                        bundle.putString(Constant.KEY_TEMPLATE, scheda_block.getTemplate());
                        bundle.putString(Constant.KEY_TYPE, scheda_block.getType());
                        bundle.putString(Constant.KEY_CHANNEL, scheda.getChannel());
                        bundle.putSerializable(KEY_SCHEDA, scheda);
                        bundle.putString(Constant.KEY_NOME_SCHEDA, scheda_block.getName());

                        schedaProgrammaPage.setArguments(bundle);
                        fragmentList.add(schedaProgrammaPage);

                        // Adds a tab only so getTabCount matches fragmentList.size() when the
                        // adapter count is taken below; setupWithViewPager later removes these
                        // tabs and rebuilds them from the adapter.
                        tabs.addTab(tabs.newTab());

                    } else if (scheda_block.getSets() != null && scheda_block.getSets().size() != 0) {

                        SchedaProgrammaPageFragment schedaProgrammaPage = new SchedaProgrammaPageFragment();

                        if (StringUtils.equalsIgnoreCase(scheda_block.getType(), "Rai Radio Conduttori Block")) {
                            tabsName.add("Informazioni");
                            isConductorsBlock = true;
                        } else
                            tabsName.add(scheda_block.getName());

                        Bundle bundle = new Bundle();
                        bundle.putSerializable(Constant.KEY_CONTENT, scheda_block.getSets());
                        bundle.putString(Constant.KEY_TITLE, scheda.getName());
                        bundle.putString(Constant.KEY_TEMPLATE, scheda_block.getTemplate());
                        bundle.putString(Constant.KEY_TYPE, scheda_block.getType());
                        bundle.putString(Constant.KEY_CHANNEL, scheda.getChannel());
                        bundle.putSerializable(KEY_SCHEDA, scheda);
                        bundle.putString(Constant.KEY_NOME_SCHEDA, scheda_block.getName());

                        schedaProgrammaPage.setArguments(bundle);
                        fragmentList.add(schedaProgrammaPage);

                        tabs.addTab(tabs.newTab());
                    }
                }
            }
            // Adds an "Informazioni" page when no conductors block made one and hasDescription()
            // is true. It is given a single empty Sets entry so the content list is not empty, the
            // "informazioni" template and the conductors type; no title, channel or block name is
            // passed.
            if (!isConductorsBlock && hasDescription()) {
                SchedaProgrammaPageFragment schedaProgrammaPage = new SchedaProgrammaPageFragment();
                tabsName.add("Informazioni");
                Bundle bundle = new Bundle();
                List<ResponseLanciPLR.Sets> list = new ArrayList<>();
                list.add(new ResponseLanciPLR.Sets());

                // The cast holds because the list was created as an ArrayList two lines up.
                bundle.putSerializable(Constant.KEY_CONTENT, (ArrayList<ResponseLanciPLR.Sets>) list);
                bundle.putString(Constant.KEY_TEMPLATE, "informazioni");
                bundle.putString(Constant.KEY_TYPE, "Rai Radio Conduttori Block");
                bundle.putSerializable(KEY_SCHEDA, scheda);

                schedaProgrammaPage.setArguments(bundle);
                fragmentList.add(schedaProgrammaPage);

                tabs.addTab(tabs.newTab());
            }
        }

        // The page count is fixed here from the tab count, which equals fragmentList.size() at
        // this point, so pages added later would not be shown.
        adapter = new PagerAdapter(getChildFragmentManager(), tabs.getTabCount());

        page.setAdapter(adapter);

        // Custom tab views are only attached after setupWithViewPager, so selection events fired
        // before that find no custom view; the try/catch covers that case, and onTabSelected falls
        // back to plain tab text colours.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    TextView tv_selected = tab.getCustomView().findViewById(R.id.tv_selected);
                    TextView tv_unselected = tab.getCustomView().findViewById(R.id.tv_unselected);
                    final View tvLineSelected = tab.getCustomView().findViewById(R.id.viewLineSelected);

                    tv_selected.setVisibility(View.VISIBLE);
                    tv_unselected.setVisibility(View.GONE);
                    tvLineSelected.setVisibility(View.VISIBLE);
                    // Sets the half-white colour on the hidden unselected label as well, so the
                    // label looks right the next time it is shown.
                    tv_unselected.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhiteHalf));

                    // Each selection tracks the page fragment as a page view, then scrolls that
                    // page to its top.
                    RaiRadioApplication.getWebTrekkFacade().trackPage(adapter.getItem(tab.getPosition()));

                    // Every page built above is a SchedaProgrammaPageFragment, which makes this
                    // cast hold for any position.
                    SchedaProgrammaPageFragment schedaProgrammaPageFragment = (SchedaProgrammaPageFragment) adapter.getItem(tab.getPosition());
                    schedaProgrammaPageFragment.performScrollOnTop();
                } catch (Exception npe)
                {
                    tabs.setTabTextColors(
                            ContextCompat.getColor(getActivity(), R.color.colorWhite),
                            ContextCompat.getColor(getContext(), R.color.colorBlack));
                }
            }

            // Swaps back to the unselected label and hides the underline; failures are only
            // printed.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                try {
                    View tv_selected = tab.getCustomView().findViewById(R.id.tv_selected);
                    View tv_unselected = tab.getCustomView().findViewById(R.id.tv_unselected);
                    final View tvLineSelected = tab.getCustomView().findViewById(R.id.viewLineSelected);

                    tv_selected.setVisibility(View.GONE);
                    tvLineSelected.setVisibility(View.GONE);
                    tv_unselected.setVisibility(View.VISIBLE);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            // Tapping the current tab tracks the page again, collapses the app bar with animation
            // and scrolls the page to its top.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                try {
                    //WebTrekk
                    RaiRadioApplication.getWebTrekkFacade().trackPage(adapter.getItem(tab.getPosition()));

                    if (appBar != null) {
                        appBar.setExpanded(false, true);
                    }
                    SchedaProgrammaPageFragment schedaProgrammaPageFragment = (SchedaProgrammaPageFragment) adapter.getItem(tab.getPosition());
                    schedaProgrammaPageFragment.performScrollOnTop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // setupWithViewPager recreates the tabs from the adapter, using getPageTitle, which
        // returns tabsName entries.
        tabs.setupWithViewPager(page);

        // Gives each tab a custom view holding both labels, which show the same text and only
        // differ in colour, plus an underline. Tab 0 starts in the selected look because the pager
        // opens on its first page.
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            for (int i = 0; i < tabs.getTabCount(); i++) {
                TabLayout.Tab tab = tabs.getTabAt(i);
                View custom_tab = layoutInflater.inflate(R.layout.custom_tablayout, null);

                TextView tv_selected = custom_tab.findViewById(R.id.tv_selected);
                TextView tv_unselected = custom_tab.findViewById(R.id.tv_unselected);

                tv_unselected.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhiteHalf));
                tv_selected.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
                final View tvLineSelected = custom_tab.findViewById(R.id.viewLineSelected);
                tvLineSelected.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));

                tv_unselected.setText(tabsName.get(i));
                tv_selected.setText(tabsName.get(i));
                if (RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {
                    // Spoken label is the name, the tab-word string, the 1-based position, the
                    // "of" string and the total; the third of five tabs uses 3 and 5.
                    tv_selected.setContentDescription(tabsName.get(i) + getResources().getString(R.string.scheda) + String.valueOf(i + 1) + getResources().getString(R.string.di) + String.valueOf(tabs.getTabCount()));
                    tv_unselected.setContentDescription(tabsName.get(i) + getResources().getString(R.string.scheda) + String.valueOf(i + 1) + getResources().getString(R.string.di) + String.valueOf(tabs.getTabCount()));
                }
                if (i == 0) {
                    custom_tab.findViewById(R.id.tv_unselected).setVisibility(View.GONE);
                    custom_tab.findViewById(R.id.tv_selected).setVisibility(View.VISIBLE);
                    custom_tab.findViewById(R.id.viewLineSelected).setVisibility(View.VISIBLE);
                }
                // getTabAt returns null only for an out-of-range index, so the check guards
                // against the count changing during the loop.
                if (tab != null) {
                    tab.setCustomView(custom_tab);
                }
            }
        }

        // Sets the initial follow icon and labels. With a cached list the scan keeps updating
        // until the first id match: each earlier entry paints the empty heart, the match paints
        // the filled one, and later entries are ignored. An empty list leaves the icon as laid
        // out. With no cached list the list is fetched and salvatiSeguiti applies the same scan.
        // Logged-out users only get the inactive label.
        if (RaiRadioApplication.getUserController().isLoggedIn()) {
            if (Singleton.getInstance().getSeguitiList() != null) {
                boolean isFollowed = false;
                for (ResponseSeguitiSalvati.Seguiti seguiti : Singleton.getInstance().getSeguitiList()) {
                    if (!isFollowed) {
                        // A null program id can never match, so every entry paints the empty
                        // heart.
                        if (this.ID != null && seguiti != null && seguiti.getDlData() != null) {
                            if (StringUtils.equalsIgnoreCase(ID, seguiti.getDlData().getID())) {
                                isFollowed = true;
                                follow_image.setImageResource(R.drawable.ic_favorite_new_white);
                                setOnFocusVoiceOver(descriptionFollowActive, follow_text);
                                setOnFocusVoiceOver(descriptionFollowActive, follow_image);
                            } else {
                                follow_image.setImageResource(R.drawable.ic_favorite_new_border_white);
                                setOnFocusVoiceOver(descriptionFollowInactive, follow_text);
                                setOnFocusVoiceOver(descriptionFollowInactive, follow_image);
                            }
                        } else {
                            follow_image.setImageResource(R.drawable.ic_favorite_new_border_white);
                            setOnFocusVoiceOver(descriptionFollowInactive, follow_text);
                            setOnFocusVoiceOver(descriptionFollowInactive, follow_image);
                        }
                    }
                }
            } else {
                ServiceManager.getInstance().retrieveSeguitiSalvati(true, salvatiSeguiti, this);
            }
        } else {
            setOnFocusVoiceOver(descriptionFollowInactive, follow_text);
            setOnFocusVoiceOver(descriptionFollowInactive, follow_image);
        }

        // Both share views get the share text as their spoken label.
        setOnFocusVoiceOver(share_text.getText(), share_text);
        setOnFocusVoiceOver(share_text.getText(), share_image);

        // Builds the announcement from a prefix string and the page name and hands it to the
        // application instance.
        String voiceOverTalkBackMessage = getString(R.string.have_selected_sch_prg) + page_name.getText();
        RaiRadioApplication.getInstance().setVoiceOverTalkBackEvent(voiceOverTalkBackMessage);
    }

    /**
     * True when the collection has a non-empty description. Otherwise the result is whether
     * infoProg has one, and it is false when there is neither. Example: a collection with an empty
     * description and an infoProg with text gives true through the second check.
     */
    private boolean hasDescription() {
        if (scheda != null) {
            if (scheda.getInfoCollezione() != null && !StringUtils.isEmpty(scheda.getInfoCollezione().getDesc())) {
                return true;
            }
            if (scheda.getInfoProg() != null) {
                return !StringUtils.isEmpty(scheda.getInfoProg().getDescription());
            }
        }
        return false;
    }

    /**
     * Writes nothing into outState; the screen is rebuilt from the arguments bundle each time.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Three ids share, two expand or collapse the description, and three toggle follow. Share
     * passes the config base URL and webLinkToShare to ActivityUtils.shareIntent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.share_text:
                ActivityUtils.shareIntent(getContext(), Singleton.getInstance().getResponseConfigRai().getBaseUrl(), webLinkToShare);
                break;
            case R.id.share_image:
                ActivityUtils.shareIntent(getContext(), Singleton.getInstance().getResponseConfigRai().getBaseUrl(), webLinkToShare);
                break;
            case R.id.share_button:
                ActivityUtils.shareIntent(getContext(), Singleton.getInstance().getResponseConfigRai().getBaseUrl(), webLinkToShare);
                break;
            case R.id.back_button:
                // Back goes through the activity's own back handling, so whatever back stack the
                // host keeps applies.
                getActivity().onBackPressed();
                break;
            case R.id.desc_program:
                setMaxLinesAnimatorDescrProgram();
                break;
            case R.id.text_view_read_more:
                setMaxLinesAnimatorDescrProgram();
                break;
            case R.id.follow_button:
                follow();
                break;
            case R.id.follow_image:
                follow();
                break;
            case R.id.follow_text:
                follow();
                break;
        }
    }

    /**
     * Disabled state dims the text and icon to 60% opacity and stops all three views from taking
     * clicks; the container only changes its enabled state, not its opacity.
     */
    private void enableShare(boolean enabled){
        if(enabled){
            share_text.setAlpha(1.f);
            share_text.setEnabled(true);
            share_image.setAlpha(1.f);
            share_image.setEnabled(true);
            share_button.setEnabled(true);
        }else{
            share_text.setAlpha(0.6f);
            share_text.setEnabled(false);
            share_image.setAlpha(0.6f);
            share_image.setEnabled(false);
            share_button.setEnabled(false);
        }
    }

    /**
     * Toggles the description. When the line count is at or below maxLines the text is fully
     * shown, so maxLines animates down to 4 over 300 ms, and read-more reappears after the same
     * 300 ms unless the text is exactly 4 lines. Otherwise maxLines animates up to the line count
     * and read-more hides. Trace: with maxLines 4 and a reported count of 7, a click expands to 7;
     * the next click sees 7 equal to 7, collapses to 4 and shows read-more again.
     */
    public void setMaxLinesAnimatorDescrProgram() {
        if (desc_program.getLineCount() < desc_program.getMaxLines() || desc_program.getMaxLines() == desc_program.getLineCount()) { //show

            // ObjectAnimator sets the "maxLines" property through the TextView's setMaxLines on
            // each frame.
            final ObjectAnimator animator = ObjectAnimator.ofInt(desc_program, "maxLines", MAX_LINE_NUMBER);
            animator.setDuration(300).start();
            if (desc_program.getLineCount() == MAX_LINE_NUMBER) {
                textViewReadMore.setVisibility(View.INVISIBLE);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        textViewReadMore.setVisibility(View.VISIBLE);
                    }
                }, 300);
            }
        } else { //hide
            final ObjectAnimator animator = ObjectAnimator.ofInt(desc_program, "maxLines", desc_program.getLineCount());
            animator.setDuration(300).start();
            textViewReadMore.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Toggles following for this program. Logged in with a cached list, it scans for an id match:
     * no match sends an add request, a match sends a delete. Logged in without a cached list it
     * only fetches the list, so the tap changes nothing until the user taps again. Logged out, it
     * opens the login prompt.
     */
    public void follow() {

        if (RaiRadioApplication.getUserController().isLoggedIn()) {
            if (Singleton.getInstance().getSeguitiList() != null) {
                boolean isFollowed = false;
                for (ResponseSeguitiSalvati.Seguiti seguiti : Singleton.getInstance().getSeguitiList()) {
                    if (!isFollowed) {
                        // A null program stops any match, so the add path is taken.
                        if (scheda != null && seguiti != null && seguiti.getDlData() != null) {
                            if (StringUtils.equalsIgnoreCase(this.ID, seguiti.getDlData().getID())) {
                                isFollowed = true;
                            }
                        }
                    }
                }
                if (!isFollowed) {
                    // The body is a one-element list. uname and dlpath are filled only when
                    // infoProg has a non-empty id; otherwise an entry with unset fields is sent.
                    List<SeguitiRequest> seguitiRequestList = new ArrayList<>();
                    SeguitiRequest seguitiRequest = new SeguitiRequest();
                    if (scheda != null && scheda.getInfoProg() != null && !TextUtils.isEmpty(scheda.getInfoProg().getID())) {
                        seguitiRequest.setUname(scheda.getInfoProg().getID());
                        seguitiRequest.setDlpath(ParseUtils.getFixedUrl(pathID));
                    }
                    seguitiRequestList.add(seguitiRequest);

                    // The endpoint is the services base joined with the add-follow path, both read
                    // from the cached config.
                    RestClient.getInstance().performPostSeguiti(
                            Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase()
                                    + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getPostSeguiti(),
                            seguitiRequestList, new Callback<EmptyResponse>() {
                                @Override
                                public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                                    // Replies that arrive after the fragment is detached are
                                    // ignored, so views and context are only touched while
                                    // attached.
                                    if (isAdded()) {
                                        if (response.code() == 401) {
                                            // Unauthorized: refresh the token, follow() is retried in onTokenRefreshed
                                            if (thisFragment != null) {
                                                RestClient.getInstance().performRefreshToken(
                                                        Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() +
                                                                Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(), thisFragment, 0);
                                            }
                                        } else if (response.code() == 200) {
                                            EmptyResponse emptyResponse = response.body();
                                            // Success requires a body whose esito equals "true"
                                            // ignoring case; any other 200 reply puts back the
                                            // empty heart and logs code 0.
                                            if (emptyResponse != null && !TextUtils.isEmpty(emptyResponse.getEsito()) && emptyResponse.getEsito().equalsIgnoreCase("true")) {
                                                // With no activity nothing is updated, neither the
                                                // icon nor the list refresh.
                                                FragmentActivity activity = getActivity();
                                                if (activity != null) {
                                                    Intent intent = new Intent(activity, UserInfoActivity.class);
                                                    intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.ADDED_TO_FOLLOWED);
                                                    // Opens the confirmation screen for a result with
                                                    // request code RC_USERINFO_BLURRED, then paints the
                                                    // filled heart at once.
                                                    ActivityUtils.startBlurredActivityForResult(activity, intent, Constant.RC_USERINFO_BLURRED);

                                                    follow_image.setImageResource(R.drawable.ic_favorite_new_white);
                                                    setOnFocusVoiceOver(descriptionFollowActive, follow_text);
                                                    setOnFocusVoiceOver(descriptionFollowActive, follow_image);

                                                    // Reloads the followed list; salvatiSeguiti then
                                                    // repaints the icon from the fresh response.
                                                    ServiceManager.getInstance().retrieveSeguitiSalvati(true, salvatiSeguiti, SchedaProgrammaFragment.this);
                                                }
                                            } else {
                                                follow_image.setImageResource(R.drawable.ic_favorite_new_border_white);
                                                setOnFocusVoiceOver(descriptionFollowInactive, follow_text);
                                                setOnFocusVoiceOver(descriptionFollowInactive, follow_image);
                                                onError(0);
                                            }
                                        } else {
                                            // Any status other than 401 or 200 restores the empty
                                            // heart and logs the add failure.
                                            follow_image.setImageResource(R.drawable.ic_favorite_new_border_white);
                                            setOnFocusVoiceOver(descriptionFollowInactive, follow_text);
                                            setOnFocusVoiceOver(descriptionFollowInactive, follow_image);
                                            onError(0);
                                        }
                                    }
                                }
                                @Override
                                public void onFailure(final Call<EmptyResponse> call, final Throwable t) {
                                    // Network failure only logs, so the icon keeps its previous
                                    // state.
                                    t.printStackTrace();
                                    onError(0);
                                }
                            });

                } else {
                    // Builds the delete endpoint from the config and substitutes the program id
                    // for the "[uname]" placeholder; a template ending in "/[uname]" with id "abc"
                    // becomes ".../abc". Without an id the placeholder is left in place.
                    String url = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() +
                            Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getDeleteSeguito();
                    if (scheda != null && scheda.getInfoProg() != null && !TextUtils.isEmpty(scheda.getInfoProg().getID())) {
                        url = url.replace("[uname]", scheda.getInfoProg().getID());
                    }
                    RestClient.getInstance().performPostDeleteSeguiti(url, new Callback<EmptyResponse>() {
                        @Override
                        public void onResponse(final Call<EmptyResponse> call, final Response<EmptyResponse> response) {
                            if (isAdded()) {
                                if (response.code() == 401) {
                                    // Refresh code 1 marks the delete path; onTokenRefreshed then
                                    // calls follow() again, which reads the cached list to choose
                                    // between add and delete.
                                    RestClient.getInstance().performRefreshToken(
                                            Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() +
                                                    Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(),
                                            thisFragment, 1);
                                } else if (response.code() == 200) {
                                    EmptyResponse emptyResponse = response.body();
                                    if (emptyResponse != null && !TextUtils.isEmpty(emptyResponse.getEsito()) && emptyResponse.getEsito().equalsIgnoreCase("true")) {
                                        // Clears the home screen's cached top-right tile after a
                                        // successful unfollow.
                                        Singleton.getInstance().setTopRightTileHome(null);
                                        // With no context the success goes unshown: no
                                        // confirmation, icon change or list reload.
                                        if (getContext() != null) {
                                            Intent intentUnfollow = new Intent(getContext(), UserInfoActivity.class);
                                            intentUnfollow.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.FOLLOWED_DELETED);
                                            ActivityUtils.startBlurredActivity(getActivity(), intentUnfollow);

                                            follow_image.setImageResource(R.drawable.ic_favorite_new_border_white);
                                            setOnFocusVoiceOver(descriptionFollowInactive, follow_text);
                                            setOnFocusVoiceOver(descriptionFollowInactive, follow_image);

                                            ServiceManager.getInstance().retrieveSeguitiSalvati(true, salvatiSeguiti, SchedaProgrammaFragment.this);
                                        }
                                    } else {
                                        // A failed delete means the program is still followed, so
                                        // the filled heart comes back.
                                        follow_image.setImageResource(R.drawable.ic_favorite_new_white);
                                        setOnFocusVoiceOver(descriptionFollowActive, follow_text);
                                        setOnFocusVoiceOver(descriptionFollowActive, follow_image);
                                        onError(1);
                                    }
                                } else {
                                    follow_image.setImageResource(R.drawable.ic_favorite_new_white);
                                    setOnFocusVoiceOver(descriptionFollowActive, follow_text);
                                    setOnFocusVoiceOver(descriptionFollowActive, follow_image);
                                    onError(1);
                                }
                            }
                        }
                        @Override
                        public void onFailure(final Call<EmptyResponse> call, final Throwable t) {
                            t.printStackTrace();
                            // Failure only logs the delete error; the icon is not changed.
                            onError(1);
                        }
                    });
                }
            } else {
                // The list is fetched only to update the icon; the user has to tap again to
                // toggle.
                ServiceManager.getInstance().retrieveSeguitiSalvati(true, salvatiSeguiti, this);
            }
        } else {  //access modal
            // Asks the user to log in, with a follow-program reason and RC_USERINFO_BLURRED as the
            // request code.
            Intent intentNotLogged = new Intent(getContext(), UserInfoActivity.class);
            intentNotLogged.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.NEED_LOGIN);
            intentNotLogged.putExtra(UserInfoActivity.NEED_LOGIN_TYPE, UserInfoActivity.NeedLoginType.FOLLOW_PROGRAM);
            ActivityUtils.startBlurredActivityForResult(getActivity(), intentNotLogged, Constant.RC_USERINFO_BLURRED);
        }
    }

    /**
     * Codes 0 and 1 re-run follow(), which decides again between add and delete from the cached
     * list. Code 99 disconnects and returns home. Any other code does nothing here.
     */
    @Override
    public void onTokenRefreshed(final int codeRequest) {
        if (codeRequest == 0 || codeRequest == 1) {
            follow();
        } else if (codeRequest == 99) {
            RaiRadioApplication.disconnectAndGoHome(getActivity());
        }
    }

    /**
     * Only writes a debug log: code 0 for a failed add, 1 for a failed delete, 2 for a failed
     * followed-list fetch. No view changes here.
     */
    @Override
    public void onError(final int code) {
        if (code == 0) {
            Log.d("error_follow", "NOT ADD to FOLLOW");
        }
        if (code == 1) {
            Log.d("error_follow", "NOT DELETE to FOLLOW");
        }
        if (code == 2) {
            Log.d("error_follow", "ERRoR 500 Request");
        }
    }

    //#############
    //## WebTrek ##
    //#############
    @Override
    public void onTrack(TrackingParameter trackingParameter) {
        // Fills the analytics parameters from infoProg. Each field is read in its own try block,
        // so a missing infoProg or list leaves that value null while the other values are still
        // filled.
        String genere = null;
        String sottogenere = null;
        String publisher = null;
        String prgName = null;
        String prgYear = null;

        try {
            // Only the first genre and the first subgenre are sent; an empty list throws
            // IndexOutOfBoundsException, which is caught, so the value stays null.
            genere = scheda.getInfoProg().getGeneri().get(0).getNome();
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
        try {
            sottogenere = scheda.getInfoProg().getSottogenere().get(0).getNome();
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
        try {
            publisher = scheda.getInfoProg().getChannel();
        } catch (NullPointerException npe) {
        }
        try {
            prgName = scheda.getInfoProg().getName();
        } catch (NullPointerException npe) {
        }
        try {
            prgYear = scheda.getInfoProg().getAnno();
        } catch (NullPointerException npe) {
        }

        // Generate standard data
        WebTrekkHelper.generateStandardData(trackingParameter, ParseUtils.getWebTrackPage("programmi/" + prgName, false, false), false);

        // Set data
        WebTrekkHelper.setData(trackingParameter, null, null, genere, prgName, null, null, null, prgName, null, null, genere, sottogenere, prgYear, null, null, publisher, null, null,
                null, null, prgName, null, null, null, null, null, publisher, null);
    }

    /**
     * Result handler for the followed-list fetch, used on open, after a missing cache and after
     * each successful add or delete. It runs the same first-match scan as onActivityCreated,
     * except the guard checks scheda rather than ID. A null list in the response changes nothing.
     */
    private OperationResult salvatiSeguiti = new OperationResult() {
        @Override
        public void onSuccess(final Object object) {
            // The success object is cast directly, so ServiceManager has to deliver a
            // ResponseSeguitiSalvati here.
            ResponseSeguitiSalvati responseSeguiti = (ResponseSeguitiSalvati) object;
            if (responseSeguiti.getSeguiti() != null) {
                boolean isFollowed = false;
                for (ResponseSeguitiSalvati.Seguiti seguiti : responseSeguiti.getSeguiti()) {
                    if (!isFollowed) {
                        if (scheda != null && seguiti != null && seguiti.getDlData() != null) {
                            if (StringUtils.equalsIgnoreCase(ID, seguiti.getDlData().getID())) {
                                isFollowed = true;
                                follow_image.setImageResource(R.drawable.ic_favorite_new_white);
                                setOnFocusVoiceOver(descriptionFollowActive, follow_text);
                                setOnFocusVoiceOver(descriptionFollowActive, follow_image);
                            } else {
                                follow_image.setImageResource(R.drawable.ic_favorite_new_border_white);
                                setOnFocusVoiceOver(descriptionFollowInactive, follow_text);
                                setOnFocusVoiceOver(descriptionFollowInactive, follow_image);
                            }
                        } else {
                            follow_image.setImageResource(R.drawable.ic_favorite_new_border_white);
                            setOnFocusVoiceOver(descriptionFollowInactive, follow_text);
                            setOnFocusVoiceOver(descriptionFollowInactive, follow_image);
                        }
                    }
                }
            }
        }
        @Override
        public void onFail(final Object object) {
            // A failed fetch is only logged under code 2; the icon keeps its state.
            onError(2);
        }
    };

    /**
     * Optional; when it is set, onDestroy tells this owner to reload its followed list.
     */
    public void setParent(PreferitiFragment parent) {
        this.parent = parent;
    }

    /**
     * Has no effect unless accessibility is active and the description is non-null. From API 21 it
     * installs a delegate that sets the content description each time node info is built and adds
     * a focus action labelled with it; below API 21 it sets the description directly. Each call
     * replaces the view's earlier delegate, so the latest follow state is the one spoken.
     */
    public void setOnFocusVoiceOver(final CharSequence description, final View view) {
        if (description != null && RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(final View host, final AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        view.setContentDescription(description);
                        info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_FOCUS, description));
                    }
                });
            } else {
                view.setContentDescription(description);
            }
        }
    }

    /**
     * Inner, non-static class, so it reads fragmentList and tabsName straight from the fragment;
     * it runs on the child fragment manager, so pages belong to this fragment.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Page count fixed at construction; it has to equal fragmentList.size() and
         * tabsName.size().
         */
        int num_columns;

        PagerAdapter(final FragmentManager fm, final int num_columns) {
            super(fm);
            this.num_columns = num_columns;
            // Keeps up to three pages on each side of the current one alive, so nearby pages keep
            // their state while the user switches tabs.
            page.setOffscreenPageLimit(3);
        }

        @Override
        public Fragment getItem(final int position) {
            return fragmentList.get(position);
        }

        /**
         * The superclass may hand back a page fragment restored by the fragment manager rather
         * than the one built above. Writing it back into fragmentList makes getItem return the
         * live instance, which the tab listeners track and scroll.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            fragmentList.set(position, (Fragment) item);
            return item;
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            // Supplies the text that setupWithViewPager puts on each tab.
            return tabsName.get(position);
        }

        @Override
        public int getCount() {
            return num_columns;
        }
    }
}
