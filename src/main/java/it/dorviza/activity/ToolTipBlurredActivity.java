/*
 * Shows a blurred overlay with the actions available for one piece of content, passed in the
 * intent extras under Constant.KEY_CONTENT. onCreate branches first on the KEY_TYPE extra (social,
 * DIRETTAMODE, or anything else as AODMODE) and then on the runtime class of the content. Each
 * branch fills the shared fields uName, dlPath, dlPathFollow, az and weblinkToShare, and calls
 * setupViewByType to choose the labels and buttons. Later clicks send Retrofit requests from those
 * fields; a 401 asks for a token refresh with a numeric flag, and onTokenRefreshed maps that flag
 * back to the action to retry it. The caller receives the outcome through setResult, with
 * DETAIL_PLAYLIST or SCHEDA_PROG and a "content" extra, or with login and registration codes
 * forwarded from UserInfoActivity.
 */
package it.dorviza.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;

import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.interfaces.TokenRefreshCallback;
import it.dorviza.model.Downloaded;
import it.dorviza.model.PalinsestoCanale14;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.network.ServiceManager;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.EmptyResponse;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseEditorialePlaylistAOD;
import it.dorviza.rest.model.response.ResponseLanciDetailAOD;
import it.dorviza.rest.model.response.ResponseLanciHome;
import it.dorviza.rest.model.response.ResponseLanciPLR;
import it.dorviza.rest.model.response.ResponseOraInOnda;
import it.dorviza.rest.model.response.ResponsePersonalePlaylistAOD;
import it.dorviza.rest.model.response.ResponseProgrammiElenco;
import it.dorviza.rest.model.response.ResponseSchedaProgrammaPage;
import it.dorviza.rest.model.response.common.Programma;
import it.dorviza.rest.model.response.request.PlaylistRequest;
import it.dorviza.rest.model.response.request.SeguitiRequest;
import it.dorviza.util.ActivityUtils;
import it.dorviza.util.ChannelUtilImpl;
import it.dorviza.util.DownloadUtils;
import it.dorviza.util.GlideApp;
import it.dorviza.util.GraphicUtils;
import it.dorviza.util.OrientationUtils;
import it.dorviza.util.ParseUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Two kinds of listener coexist: views registered with this (share, close, the description texts
 * and the four social contacts) go through onClick below, while the action texts get anonymous
 * listeners in onCreate and setupViewDirettaType.
 */
public class ToolTipBlurredActivity extends RaiBaseActivity implements TokenRefreshCallback, View.OnClickListener {
    @BindView(R.id.textViewGoTo)
    TextView textViewGoTo;
    @BindView(R.id.textViewAdd)
    TextView textViewAdd;
    @BindView(R.id.textViewFollow)
    TextView textViewFollow;
    @BindView(R.id.textViewSave)
    TextView textViewSave;
    @BindView(R.id.textViewOffline)
    TextView textViewOffline;

    @BindView(R.id.textViewShare)
    TextView textViewShare;

    @BindView(R.id.close_button)
    AppCompatImageButton close_button;
    /**
     * Sent as the uname of follow, save and add-to-playlist requests. The PojoPlaylist and social
     * branches never assign it, so it stays null there.
     */
    private String uName;
    /**
     * Gates follow, showSchedaProgramma and showSchedaProgrammaAOD: when false they only show
     * contentNotAvailable. It defaults to false; the SingleProgram branch and lanci with the
     * collection or palinsesto subtype force it to true, and the diretta branch forces it to
     * false.
     */
    private boolean az;
    /**
     * Holds only the personal playlists, sorted, rebuilt by getAllPlaylist. The picker receives
     * their names in this same order, so the index it returns in onActivityResult selects the
     * matching entry here.
     */
    private ArrayList<PojoPlaylist> playlists = new ArrayList<>();
    /**
     * Remembered by addItemToPlaylist so that a token refresh with flag 3 retries the same
     * playlist.
     */
    private PojoPlaylist retryAddPlaylist;

    /**
     * The content's own path, normalised by ParseUtils.getFixedUrl before each use in save,
     * addPlaylist, addItemToPlaylist and listenOffline, and used as the last fallback in
     * showDetailPlaylist.
     */
    private String dlPath;
    /**
     * The parent's path when the content has an isPartOf (in some branches only when that path is
     * non-empty), otherwise equal to dlPath. follow and the two scheda lookups use it.
     */
    private String dlPathFollow;

    /**
     * Content holders: onCreate or setupViewDirettaType assigns the one matching the class of the
     * KEY_CONTENT extra. showDetailPlaylist reads programmaAOD, singleProgram and lanci in that
     * order.
     */
    private Programma programma;
    private PojoPlaylist playlist;
    private ResponseLanciHome.Lanci lanci;
    private PojoPlaylist.PojoPlaylistItem programmaAOD;
    /**
     * Starts empty. If no branch gives it a value, the end of onCreate hides the share action,
     * overriding the VISIBLE set by setupViewByType.
     */
    private String weblinkToShare = "";
    private ResponseChannelsDetails.Dirette diretta;
    private PalinsestoCanale14 palinsestoCanale14;
    private ResponseProgrammiElenco.SingleProgram singleProgram;
    /**
     * Blocks a second showDetailPlaylist or showSchedaProgramma request while one is in flight.
     * Both callbacks of each request reset it, so a lost callback would leave those actions inert.
     */
    private boolean opening;
    /**
     * Last type passed to setupViewByType, null included. listenOffline picks the playlist path or
     * the single audio path from it and does nothing for any other value.
     */
    private String subtype;

    @BindView(R.id.image_relative_layout)
    RelativeLayout imageRelativeLayout;
    @BindView(R.id.logo_plainsesto)
    AppCompatImageView logo_plainsesto;
    @BindView(R.id.nome)
    TextView nome;
    @BindView(R.id.canale)
    TextView canale;
    @BindView(R.id.infoProgramma)
    TextView infoProgramma;
    @BindView(R.id.infoProgrammaMore)
    TextView infoProgrammaMore;
    @BindView(R.id.infoProgrammaLayout)
    LinearLayout infoProgrammaLayout;
    @BindView(R.id.gradient_palinsesto)
    AppCompatImageView gradient_palinsesto;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.textViewPhone)
    TextView textViewPhone;
    @BindView(R.id.textViewSms)
    TextView textViewSms;
    @BindView(R.id.textViewWhatsapp)
    TextView textViewWhatsapp;
    @BindView(R.id.textViewEmail)
    TextView textViewEmail;
    /**
     * Set only in the social branch when the KEY_SOCIAL extra exists. The four contact views are
     * registered with this only in that case, so onClick reads it only after it has been set.
     */
    private ResponseLanciPLR.Social social;
    /**
     * Extra key under which the caller puts a ResponseLanciPLR.Social for the social layout.
     */
    public static String KEY_SOCIAL = "social";
    /**
     * Name given to a new playlist in addPlaylist. The lanci, PojoPlaylist, Items and Programma
     * branches set it.
     */
    private String nomeText;
    /**
     * Shown by setupViewByType for the audio item and playlist types when it is non-empty. It must
     * be set before that call; the lanci branch meets this because its setupViewByType runs only
     * in a network callback.
     */
    private String descriptionAod;
    /**
     * Holds the KEY_TYPE extra; the fallback branch replaces it with "AODMODE". setupViewByType
     * compares it with DIRETTAMODE to hide the offline and add actions in live mode.
     */
    private String type;
    private ResponseOraInOnda.Item oraInOndaItem;
    /**
     * The activity itself, kept so anonymous callbacks can pass it as a Context, as the refresh
     * callback or as the activity to finish.
     */
    private ToolTipBlurredActivity context;
    public static String KEY_TYPE = "type";
    /**
     * Prefix joined to a lanci path before the detail request: a path "/x/y" is requested as
     * REDIRECT_DIR followed by "/x/y".
     */
    private static final String REDIRECT_DIR = "/rairadio";
    /**
     * Collapsed height of the description in lines. onClick also treats a max-lines value equal to
     * this as meaning "currently collapsed".
     */
    private static final int MAX_LINE_NUMBER = 3;
    /**
     * Builds the whole screen in one pass. The order is layout, binding, blur background, channel
     * check, content branch, then share visibility and the spoken summary, which read what the
     * branches left in the fields and views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated in the chosen orientation.
        OrientationUtils.setProperOrientation(this);
        this.context = this;

        setContentView(R.layout.tooltip_blurred_activity);
        // ButterKnife fills the @BindView fields from the inflated layout, so every view access
        // must come after this call.
        ButterKnife.bind(this);

        textViewShare.setOnClickListener(this);
        infoProgrammaMore.setOnClickListener(this);
        infoProgramma.setOnClickListener(this);
        // Gives the window a blurred snapshot of the screen behind it, at alpha 90 with the
        // background-gray filter.
        BlurBehind.getInstance()
                .withAlpha(90)
                .withFilterColor(R.color.backgroundGray)
                .setBackground(this);

        close_button.setVisibility(View.VISIBLE);
        close_button.setOnClickListener(this);

        // The selected station index must be a valid position in the list of live channels. For
        // example, index 2 with three entries passes, and index 3 does not.
        ResponseChannelsDetails responseChannelsDetails = Singleton.getInstance().getResponseChannelsDetails();
        if (responseChannelsDetails != null && responseChannelsDetails.getDirette() != null &&
                responseChannelsDetails.getDirette().size() > Singleton.getSelectedRadioStation()) {

            ResponseChannelsDetails.Dirette dirette = responseChannelsDetails.getDirette().get(Singleton.getSelectedRadioStation());
            if (dirette != null) {
                GraphicUtils.loadGradient(dirette.getChannel(), gradient_palinsesto);
            }
        } else {
            // finish() only schedules closing; the rest of onCreate still runs after the toast.
            Toast.makeText(this, getString(R.string.error_data), Toast.LENGTH_SHORT).show();
            finish();
        }

        if (getIntent().getExtras() != null) {
            // Defaults to 0 when the extra is absent. Only the DIRETTAMODE and Programma branches
            // use it, to pick the channel gradient.
            int channelIndex = getIntent().getExtras().getInt(Constant.KEY_CHANNEL, 0);
            type = getIntent().getExtras().getString(KEY_TYPE);
            // In the social layout only the name, image, description and spoken text come from the
            // content. uName, dlPath and the weblink are never filled, so share ends up hidden.
            if (StringUtils.equals(type, "type_social")) {
                // Called with the type string itself so the social case of setupViewByType hides
                // the description and reveals the contact options.
                setupViewByType(type, false);

                if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(Constant.KEY_CONTENT)) {
                    if (getIntent().getExtras().getSerializable(Constant.KEY_CONTENT) instanceof Programma) {

                        programma = (Programma) getIntent().getExtras().getSerializable(Constant.KEY_CONTENT);
                        if (programma != null) {
                            nome.setText(programma.getName());
                            GraphicUtils.loadImage(context, programma.getImages(), programma.getIsPartOf(), logo_plainsesto);
                            checkInfoProgrammaLayout(programma.getDescription());

                            // The spoken label is the name, then the parent's name when there is
                            // one, then the header string, one per line. For example, name
                            // "Morning" with parent "News" gives "Morning\nNews\n" followed by the
                            // header text.
                            String stringOnFocus = programma.getName()
                                    + "\n"
                                    + getResources().getString(R.string.intestazione);

                            if (programma.getIsPartOf() != null && !TextUtils.isEmpty(programma.getIsPartOf().getName())) {
                                stringOnFocus = programma.getName()
                                        + "\n"
                                        + programma.getIsPartOf().getName()
                                        + "\n"
                                        + getResources().getString(R.string.intestazione);
                            }
                            setOnFocusVoiceOver(stringOnFocus);
                        }
                    } else if (getIntent().getExtras().getSerializable(Constant.KEY_CONTENT) instanceof PojoPlaylist.PojoPlaylistItem) {

                        programmaAOD = (PojoPlaylist.PojoPlaylistItem) getIntent().getExtras().getSerializable(Constant.KEY_CONTENT);
                        if (programmaAOD != null) {
                            nome.setText(programmaAOD.getName());
                            GraphicUtils.loadImage(context, programmaAOD.getImages(), programmaAOD.getIsPartOf(), logo_plainsesto);
                            checkInfoProgrammaLayout(programmaAOD.getDescription());

                            String stringOnFocus = programmaAOD.getName()
                                    + "\n"
                                    + getResources().getString(R.string.intestazione);

                            if (programmaAOD.getIsPartOf() != null && !TextUtils.isEmpty(programmaAOD.getIsPartOf().getName())) {
                                stringOnFocus = programmaAOD.getName()
                                        + "\n"
                                        + programmaAOD.getIsPartOf().getName()
                                        + "\n"
                                        + getResources().getString(R.string.intestazione);
                            }

                            setOnFocusVoiceOver(stringOnFocus);
                        }
                    }
                }
            } else if (type != null && type.equals("DIRETTAMODE")) {
                setupViewDirettaType();
                if (programma != null) {
                    uName = programma.getID();
                    // Follow uses the parent's path and its az flag when a parent exists;
                    // otherwise it falls back to the item's own path, and az keeps its default of
                    // false.
                    dlPath = programma.getPathID();
                    if (programma.getIsPartOf() != null) {
                        dlPathFollow = programma.getIsPartOf().getPathID();
                        az = programma.getIsPartOf().isAz();
                    } else
                        dlPathFollow = dlPath;

                    // The content's own type decides the labels. Because this.type is DIRETTAMODE,
                    // the audio item case skips its offline and add actions.
                    setupViewByType(programma.getType(), false);

                    nome.setText(programma.getName());
                    weblinkToShare = programma.getWebLink();
                    GraphicUtils.loadImage(context, programma.getImages(), programma.getIsPartOf(), logo_plainsesto);
                    if (responseChannelsDetails != null)
                        GraphicUtils.loadGradient(responseChannelsDetails.getDirette().get(channelIndex).getChannel(), gradient_palinsesto);

                    if (!TextUtils.isEmpty(programma.getName())) {
                        String stringOnFocus = programma.getName()
                                + "\n"
                                + getResources().getString(R.string.intestazione);

                        if (programma.getIsPartOf() != null && !TextUtils.isEmpty(programma.getIsPartOf().getName())) {
                            stringOnFocus = programma.getName()
                                    + "\n"
                                    + programma.getIsPartOf().getName()
                                    + "\n"
                                    + getResources().getString(R.string.intestazione);
                        }
                        setOnFocusVoiceOver(stringOnFocus);
                    }
                } else if (palinsestoCanale14 != null) {
                    uName = palinsestoCanale14.getID();
                    dlPath = palinsestoCanale14.getPathID();
                    if (palinsestoCanale14.getIsPartOf() != null) {
                        dlPathFollow = palinsestoCanale14.getIsPartOf().getPathID();
                        az = palinsestoCanale14.getIsPartOf().isAz();
                    } else
                        dlPathFollow = dlPath;

                    String stringOnFocus = palinsestoCanale14.getName()
                            + "\n"
                            + getResources().getString(R.string.intestazione);
                    // palinsestoCanale14 items are always laid out with the palinsesto subtype,
                    // whatever their own type is.
                    setupViewByType("PLR programma configuratore palinsesto Item", false);
                    if (palinsestoCanale14.getIsPartOf() != null && !TextUtils.isEmpty(palinsestoCanale14.getIsPartOf().getName())) {
                        canale.setText(palinsestoCanale14.getIsPartOf().getName());
                        stringOnFocus = palinsestoCanale14.getName()
                                + "\n"
                                + palinsestoCanale14.getIsPartOf().getName()
                                + "\n"
                                + getResources().getString(R.string.intestazione);
                    }
                    setOnFocusVoiceOver(stringOnFocus);

                    nome.setText(palinsestoCanale14.getName());
                    weblinkToShare = palinsestoCanale14.getWebLink();
                    GraphicUtils.loadImage(context, palinsestoCanale14.getImages(), palinsestoCanale14.getIsPartOf(), logo_plainsesto);
                    if (responseChannelsDetails != null)
                        GraphicUtils.loadGradient(responseChannelsDetails.getDirette().get(channelIndex).getChannel(), gradient_palinsesto);
                } else if (diretta != null) {
                    // A live channel follows itself and has az false, so follow and go-to both end
                    // in contentNotAvailable for it.
                    uName = diretta.getID();
                    dlPath = diretta.getPathID();
                    dlPathFollow = dlPath;
                    az = false;
                    setupViewByType(diretta.getType(), false);

                    weblinkToShare = diretta.getWeblink();

                    // The name, spoken text and gradient are set only when the channel name is
                    // non-empty.
                    if (diretta.getChannel() != null && !TextUtils.isEmpty(diretta.getChannel())) {
                        nome.setText(diretta.getChannel());
                        String stringOnFocus = diretta.getChannel()
                                + "\n"
                                + getResources().getString(R.string.intestazione);

                        GraphicUtils.loadGradient(diretta.getChannel(), gradient_palinsesto);
                        setOnFocusVoiceOver(stringOnFocus);
                    }
                } else if (oraInOndaItem != null) {
                    uName = oraInOndaItem.getID();
                    dlPath = oraInOndaItem.getPathID();
                    if (oraInOndaItem.getIsPartOf() != null)
                        dlPathFollow = oraInOndaItem.getIsPartOf().getPathID();
                    else
                        dlPathFollow = dlPath;

                    // Unlike the branches above, az is assigned here even when there is no parent,
                    // and then becomes false.
                    az = oraInOndaItem.getIsPartOf() != null && oraInOndaItem.getIsPartOf().isAz();

                    setupViewByType(oraInOndaItem.getType(), false);

                    String stringOnFocus = oraInOndaItem.getName()
                            + "\n"
                            + getResources().getString(R.string.intestazione);
                    nome.setText(oraInOndaItem.getName());

                    weblinkToShare = oraInOndaItem.getWebLink();

                    if (oraInOndaItem.getIsPartOf() != null && !TextUtils.isEmpty(oraInOndaItem.getIsPartOf().getName())) {
                        canale.setText(oraInOndaItem.getIsPartOf().getName());
                        stringOnFocus = oraInOndaItem.getName()
                                + "\n"
                                + oraInOndaItem.getIsPartOf().getName()
                                + "\n"
                                + getResources().getString(R.string.intestazione);
                    }
                    setOnFocusVoiceOver(stringOnFocus);

                    // The description area is shown even when the description is empty; in that
                    // case checkInfoProgrammaLayout returned early and set no text.
                    infoProgrammaLayout.setVisibility(View.VISIBLE);
                    GraphicUtils.loadImage(context, oraInOndaItem.getImages(), oraInOndaItem.getIsPartOf(), logo_plainsesto);
                    GraphicUtils.loadGradient(oraInOndaItem.getCanale(), gradient_palinsesto);

                }
            } else {
                // Overwriting the type stops the DIRETTAMODE test in setupViewByType, so the audio
                // item case adds the offline and add-to-playlist actions. The listeners set next
                // are defaults; the playlist branches below replace the go-to and add listeners.
                type = "AODMODE";
                textViewOffline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listenOffline();
                    }
                });
                textViewFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        follow();
                    }
                });
                textViewSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        save();
                    }
                });
                textViewAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (RaiRadioApplication.getUserController().isLoggedIn()) {
                            // Logged-in users load their playlists and open the picker; the chosen
                            // one comes back through request code 1 in onActivityResult.
                            getAllPlaylist(true, null);
                        } else {
                            Intent userInfoIntent = new Intent(context, UserInfoActivity.class);
                            userInfoIntent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.NEED_LOGIN);
                            userInfoIntent.putExtra(UserInfoActivity.NEED_LOGIN_TYPE, UserInfoActivity.NeedLoginType.ADD_PLAYLIST);
                            // This request code returns to onActivityResult, which passes login or
                            // registration choices on to the caller.
                            ActivityUtils.startBlurredActivityForResult(context, userInfoIntent, Constant.RC_USERINFO_BLURRED);
                        }
                    }
                });

                textViewGoTo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSchedaProgrammaAOD();
                    }
                });

                if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(Constant.KEY_CONTENT)) {

                    if (getIntent().getExtras().getSerializable(Constant.KEY_CONTENT) instanceof PojoPlaylist.PojoPlaylistItem) {
                        programmaAOD = (PojoPlaylist.PojoPlaylistItem) getIntent().getExtras().getSerializable(Constant.KEY_CONTENT);
                        if (programmaAOD != null) {

                            // Playlist items carry their own uname and dlpath fields, unlike the
                            // other content classes, which use ID and pathID.
                            uName = programmaAOD.getUname();
                            dlPath = programmaAOD.getDlpath();
                            az = programmaAOD.getIsPartOf() != null && programmaAOD.getIsPartOf().isAz();

                            if (programmaAOD.getIsPartOf() != null && !TextUtils.isEmpty(programmaAOD.getIsPartOf().getPathID())) {
                                dlPathFollow = programmaAOD.getIsPartOf().getPathID();
                            } else
                                dlPathFollow = dlPath;

                            // True when the item's own offline rights say smartphone. Without
                            // those rights it is true when the item is downloadable or the
                            // parent's offline rights say smartphone. For example, no own rights,
                            // not downloadable and a parent with smartphone rights gives !(true &&
                            // false), which is true. The same case with no parent gives !(true &&
                            // true), which is false. setupViewByType hides the offline action when
                            // this is true.
                            boolean isSmart =
                                            (programmaAOD.getRightsmanagement() != null && programmaAOD.getRightsmanagement().getDiritti() != null && programmaAOD.getRightsmanagement().getDiritti().getOffline() != null) ?
                                                    programmaAOD.getRightsmanagement().getDiritti().getOffline().isSmartphone() :
                                                    !(!programmaAOD.isScaricabile() &&
                                                            (programmaAOD.getIsPartOf() == null ||
                                                                    (programmaAOD.getIsPartOf().getRightsmanagement() == null ||
                                                                            programmaAOD.getIsPartOf().getRightsmanagement().getDiritti() == null ||
                                                                            programmaAOD.getIsPartOf().getRightsmanagement().getDiritti().getOffline() == null ||
                                                                            !programmaAOD.getIsPartOf().getRightsmanagement().getDiritti().getOffline().isSmartphone())));

                            setupViewByType(programmaAOD.getType(), isSmart);
                            checkInfoProgrammaLayout(programmaAOD.getDescription());

                            weblinkToShare = programmaAOD.getWeblink();

                            nome.setText(programmaAOD.getName());

                            String stringOnFocus = programmaAOD.getName()
                                    + "\n"
                                    + getResources().getString(R.string.intestazione);

                            GraphicUtils.loadImage(context, programmaAOD.getImages(), programmaAOD.getIsPartOf(), logo_plainsesto);
                            GraphicUtils.loadGradient(programmaAOD.getChannel(), gradient_palinsesto);

                            if (programmaAOD.getIsPartOf() != null && !TextUtils.isEmpty(programmaAOD.getIsPartOf().getName())) {
                                canale.setText(programmaAOD.getIsPartOf().getName());
                                stringOnFocus = programmaAOD.getName()
                                        + "\n"
                                        + programmaAOD.getIsPartOf().getName()
                                        + "\n"
                                        + getResources().getString(R.string.intestazione);
                            }
                            setOnFocusVoiceOver(stringOnFocus);

                        }
                    } else if (getIntent().getExtras().getSerializable(Constant.KEY_CONTENT) instanceof ResponseProgrammiElenco.SingleProgram) {
                        // az is forced to true and dlPathFollow equals dlPath, so the default
                        // go-to listener opens the scheda of the program itself. There is no
                        // weblink, so share ends hidden.
                        singleProgram = (ResponseProgrammiElenco.SingleProgram) getIntent().getExtras().getSerializable(Constant.KEY_CONTENT);

                        if (singleProgram != null) {
                            uName = singleProgram.getID();
                            dlPath = singleProgram.getPathID();
                            dlPathFollow = dlPath;
                            az = true;
                            setupViewByType(singleProgram.getType(), false);

                            nome.setText(singleProgram.getName());

                            String stringOnFocus = singleProgram.getName()
                                    + "\n"
                                    + getResources().getString(R.string.intestazione);

                            if (singleProgram.getChannel() != null && !singleProgram.getChannel().isEmpty() && !TextUtils.isEmpty(singleProgram.getChannel().get(0))) {
                                canale.setText(singleProgram.getChannel().get(0));
                                stringOnFocus = singleProgram.getName()
                                        + "\n"
                                        + singleProgram.getChannel().get(0)
                                        + "\n"
                                        + getResources().getString(R.string.intestazione);

                                GraphicUtils.loadGradient(singleProgram.getChannel().get(0), gradient_palinsesto);
                            }
                            setOnFocusVoiceOver(stringOnFocus);
                            GraphicUtils.loadImage(this, singleProgram.getImages(), logo_plainsesto);
                        }
                    } else if (getIntent().getExtras().getSerializable(Constant.KEY_CONTENT) instanceof ResponseLanciHome.Lanci) {
                        lanci = (ResponseLanciHome.Lanci) getIntent().getExtras().getSerializable(Constant.KEY_CONTENT);
                        descriptionAod = lanci.getDescription();
                        if (lanci != null) {

                            uName = lanci.getID();
                            dlPath = lanci.getPathID();
                            // Collections and palinsesto launches are always followable; other
                            // launches use their parent's az flag.
                            if (StringUtils.equalsIgnoreCase(lanci.getSubType(), "Rai Radio Configuratore Collezione Item")
                                    || StringUtils.equalsIgnoreCase(lanci.getSubType(), "PLR programma configuratore palinsesto Item")) {

                                az = true;
                            } else {
                                az = lanci.getIsPartOf() != null && lanci.getIsPartOf().isAz();
                            }

                            if (lanci.getIsPartOf() != null && !TextUtils.isEmpty(lanci.getIsPartOf().getPathID())) {
                                dlPathFollow = lanci.getIsPartOf().getPathID();
                            } else
                                dlPathFollow = dlPath;

                            // Kept so addPlaylist can name a new playlist after this launch.
                            nomeText = lanci.getName();

                            nome.setText(lanci.getName());

                            String stringOnFocus = lanci.getName()
                                    + "\n"
                                    + getResources().getString(R.string.intestazione);

                            if (!TextUtils.isEmpty(lanci.getChannel())) {
                                canale.setText(lanci.getChannel());
                                stringOnFocus = lanci.getName()
                                        + "\n"
                                        + lanci.getChannel()
                                        + "\n"
                                        + getResources().getString(R.string.intestazione);
                            }
                            setOnFocusVoiceOver(stringOnFocus);
                            GraphicUtils.loadImage(this, lanci.getImages(), lanci.getIsPartOf(), logo_plainsesto);
                            GraphicUtils.loadGradient(lanci.getChannel(), gradient_palinsesto);

                            // No setupViewByType call happens until the detail request answers, so
                            // subtype stays null meanwhile and listenOffline does nothing until
                            // then. Without a subtype the layout uses lanci.getType(); with one it
                            // uses the subtype.
                            if (TextUtils.isEmpty(lanci.getSubType())) {
                                RestClient.getInstance().performLancioDetailAOD(REDIRECT_DIR + lanci.getPathID(), new Callback<ResponseLanciDetailAOD>() {
                                    @Override
                                    public void onResponse(Call<ResponseLanciDetailAOD> call, Response<ResponseLanciDetailAOD> response) {
                                        boolean visible = false;
                                        if (response.code() == 200 && response.body() != null) {
                                            ResponseLanciDetailAOD detailAOD = response.body();

                                            // The own offline rights decide when present.
                                            // Otherwise a downloadable detail gives true;
                                            // otherwise the parent's offline smartphone flag
                                            // decides when the full chain exists; otherwise false.
                                            // For example, no own rights, not downloadable and a
                                            // parent flagged smartphone gives true, which hides
                                            // the offline action.
                                            visible = (detailAOD.getRightsmanagement() != null && detailAOD.getRightsmanagement().getDiritti() != null && detailAOD.getRightsmanagement().getDiritti().getOffline() != null) ?
                                                    detailAOD.getRightsmanagement().getDiritti().getOffline().isSmartphone():
                                                    detailAOD.isScaricabile()  ?  detailAOD.isScaricabile() :
                                                            (detailAOD.getIsPartOf() != null && detailAOD.getIsPartOf().getRightsmanagement() != null &&
                                                                    detailAOD.getIsPartOf().getRightsmanagement().getDiritti() != null &&
                                                                    detailAOD.getIsPartOf().getRightsmanagement().getDiritti().getOffline() != null) ?
                                                    detailAOD.getIsPartOf().getRightsmanagement().getDiritti().getOffline().isSmartphone() :
                                                            false;
                                        }

                                        setupViewByType(lanci.getType(), visible);
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseLanciDetailAOD> call, Throwable t) {
                                        // On a network failure the layout is still built, with the
                                        // offline action visible for audio items.
                                        setupViewByType(lanci.getType(), false);
                                    }
                                });
                            } else {
                                RestClient.getInstance().performLancioDetailAOD(REDIRECT_DIR + lanci.getPathID(), new Callback<ResponseLanciDetailAOD>() {
                                    @Override
                                    public void onResponse(Call<ResponseLanciDetailAOD> call, Response<ResponseLanciDetailAOD> response) {
                                        boolean visible = false;
                                        if (response.code() == 200 && response.body() != null) {
                                            ResponseLanciDetailAOD detailAOD = response.body();

                                            // Same decision as the branch above, but applied to
                                            // the subtype layout.
                                            visible = (detailAOD.getRightsmanagement() != null && detailAOD.getRightsmanagement().getDiritti() != null && detailAOD.getRightsmanagement().getDiritti().getOffline() != null) ?
                                                    detailAOD.getRightsmanagement().getDiritti().getOffline().isSmartphone():
                                                    detailAOD.isScaricabile()  ?  detailAOD.isScaricabile() :
                                                            (detailAOD.getIsPartOf() != null && detailAOD.getIsPartOf().getRightsmanagement() != null &&
                                                                    detailAOD.getIsPartOf().getRightsmanagement().getDiritti() != null &&
                                                                    detailAOD.getIsPartOf().getRightsmanagement().getDiritti().getOffline() != null) ?
                                                                    detailAOD.getIsPartOf().getRightsmanagement().getDiritti().getOffline().isSmartphone() :
                                                                    false;
                                        }

                                        setupViewByType(lanci.getSubType(), visible);
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseLanciDetailAOD> call, Throwable t) {
                                        setupViewByType(lanci.getSubType(), false);
                                    }
                                });
                            }

                            // For playlist launches, go-to opens the playlist detail and add
                            // creates a new playlist named after the launch. These replace the AOD
                            // defaults set above.
                            if (StringUtils.equalsIgnoreCase(lanci.getSubType(), "Rai Radio Playlist Set") ||
                                    StringUtils.equalsIgnoreCase(lanci.getSubType(), "Rai Radio Playlist Item")) {
                                textViewGoTo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showDetailPlaylist();
                                    }
                                });
                                textViewAdd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        addPlaylist();
                                    }
                                });
                            }
                        }
                    } else if (getIntent().getExtras().getSerializable(Constant.KEY_CONTENT) instanceof PojoPlaylist) {
                        playlist = (PojoPlaylist) getIntent().getExtras().getSerializable(Constant.KEY_CONTENT);

                        // Only the path and name are taken; uName stays null and no weblink is
                        // set, so share ends hidden.
                        if (playlist != null) {
                            descriptionAod = playlist.getDescription();
                            dlPath = playlist.getDlpath();
                            dlPathFollow = dlPath;

                            nomeText = playlist.getName();

                            String stringOnFocus = playlist.getName()
                                    + "\n"
                                    + getResources().getString(R.string.intestazione);

                            nome.setText(playlist.getName());

                            if (!TextUtils.isEmpty(playlist.getChannel())) {
                                canale.setText(playlist.getChannel());
                                stringOnFocus = playlist.getName()
                                        + "\n"
                                        + playlist.getChannel()
                                        + "\n"
                                        + getResources().getString(R.string.intestazione);
                            }
                            setOnFocusVoiceOver(stringOnFocus);
                            GraphicUtils.loadImage(this, playlist.getImages(), logo_plainsesto);
                            GraphicUtils.loadGradient(playlist.getChannel(), gradient_palinsesto);
                            // setupViewByType makes go-to visible for playlist sets, so hiding it
                            // has to come afterwards.
                            setupViewByType("Rai Radio Playlist Set", false);
                            textViewGoTo.setVisibility(View.GONE);
                            // The add action creates a new playlist from this one's path and name
                            // instead of opening the picker.
                            textViewAdd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    addPlaylist();
                                }
                            });
                        }
                    } else if (getIntent().getExtras().getSerializable(Constant.KEY_CONTENT) instanceof ResponseSchedaProgrammaPage.Items) {
                        // This local variable shadows the programma field. The field stays null,
                        // and showDetailPlaylist reads this object's path from dlPath.
                        ResponseSchedaProgrammaPage.Items programma = (ResponseSchedaProgrammaPage.Items) getIntent().getExtras().getSerializable(Constant.KEY_CONTENT);
                        if (programma != null) {

                            // The Items fields are read from the local variable, while the field
                            // programma stays null.
                            uName = programma.getID();
                            dlPath = programma.getPathID();


                            az = programma.getIsPartOf() != null && programma.getIsPartOf().isAz();

                            if (programma.getIsPartOf() != null && !TextUtils.isEmpty(programma.getIsPartOf().getPathID())) {
                                dlPathFollow = programma.getIsPartOf().getPathID();
                            } else
                                dlPathFollow = dlPath;

                            nomeText = programma.getName();

                            nome.setText(programma.getName());

                            String stringOnFocus = programma.getName()
                                    + "\n"
                                    + getResources().getString(R.string.intestazione);

                            // A missing subtype is filled with the type so the layout call and the
                            // playlist check below both see a value.
                            if (TextUtils.isEmpty(programma.getSubType())) {
                                programma.setSubType(programma.getType());
                            }

                            if (programma.getIsPartOf() != null && !TextUtils.isEmpty(programma.getIsPartOf().getName())) {
                                canale.setText(programma.getIsPartOf().getName());
                                stringOnFocus = programma.getName()
                                        + "\n"
                                        + programma.getIsPartOf().getName()
                                        + "\n"
                                        + getResources().getString(R.string.intestazione);
                            }
                            setOnFocusVoiceOver(stringOnFocus);
                            GraphicUtils.loadImage(this, programma.getImages(), programma.getIsPartOf(), logo_plainsesto);
                            GraphicUtils.loadGradient(programma.getChannel(), gradient_palinsesto);
                            setupViewByType(programma.getSubType(), false);

                            // Same playlist rewiring as in the lanci branch.
                            if (StringUtils.equalsIgnoreCase(programma.getSubType(), "Rai Radio Playlist Set") ||
                                    StringUtils.equalsIgnoreCase(programma.getSubType(), "Rai Radio Playlist Item")) {
                                textViewGoTo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showDetailPlaylist();
                                    }
                                });
                                textViewAdd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        addPlaylist();
                                    }
                                });
                            }
                        }
                    } else if (getIntent().getExtras().getSerializable(Constant.KEY_CONTENT) instanceof Programma || getIntent().getExtras().getSerializable(Constant.KEY_CONTENT) instanceof PalinsestoCanale14) {
                        // The field is assigned, unlike in the Items branch, so later code that
                        // reads this.programma sees it.
                        this.programma = (Programma) getIntent().getExtras().getSerializable(Constant.KEY_CONTENT);
                        if (programma != null) {

                            uName = programma.getID();
                            dlPath = programma.getPathID();
                            if (programma.getIsPartOf() != null) {
                                dlPathFollow = programma.getIsPartOf().getPathID();
                                az = programma.getIsPartOf().isAz();
                            } else {
                                dlPathFollow = dlPath;
                            }

                            weblinkToShare = programma.getWebLink();
                            nomeText = programma.getName();

                            String stringOnFocus = programma.getName()
                                    + "\n"
                                    + getResources().getString(R.string.intestazione);

                            nome.setText(programma.getName());

                            // As in the Items branch, the type stands in for an empty subtype
                            // before the layout call.
                            if (TextUtils.isEmpty(programma.getSubType())) {
                                programma.setSubType(programma.getType());
                            }

                            if (programma.getIsPartOf() != null && !TextUtils.isEmpty(programma.getIsPartOf().getName())) {
                                canale.setText(programma.getIsPartOf().getName());
                                stringOnFocus = programma.getName()
                                        + "\n"
                                        + programma.getIsPartOf().getName()
                                        + "\n"
                                        + getResources().getString(R.string.intestazione);
                            }
                            setOnFocusVoiceOver(stringOnFocus);

                            GraphicUtils.loadImage(this, programma.getImages(), programma.getIsPartOf(), logo_plainsesto);
                            // The index is checked against the list size before the gradient
                            // lookup.
                            if (responseChannelsDetails != null && responseChannelsDetails.getDirette() != null
                                    && responseChannelsDetails.getDirette().size() > channelIndex) {
                                GraphicUtils.loadGradient(responseChannelsDetails.getDirette().get(channelIndex).getChannel(), gradient_palinsesto);
                            }
                            setupViewByType(programma.getSubType(), false);

                            checkInfoProgrammaLayout(programma.getDescription());

                            // Programma entries of a playlist subtype get the same
                            // playlist-specific go-to and add actions.
                            if (StringUtils.equalsIgnoreCase(programma.getSubType(), "Rai Radio Playlist Set") ||
                                    StringUtils.equalsIgnoreCase(programma.getSubType(), "Rai Radio Playlist Item")) {
                                textViewGoTo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showDetailPlaylist();
                                    }
                                });
                                textViewAdd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        addPlaylist();
                                    }
                                });

                            }
                        }
                    }
                }
            }
        }
        // Runs after every branch, so the share action's final visibility depends only on whether
        // a weblink was found, whatever setupViewByType set earlier.
        if (TextUtils.isEmpty(weblinkToShare)) {
            textViewShare.setVisibility(View.INVISIBLE);
        } else {
            textViewShare.setVisibility(View.VISIBLE);
        }
        // The menu prompt, name and channel are joined with no separator and handed to the
        // application for the screen reader.
        String sentenceAutomaticText = getString(R.string.open_menu_fast_chce) + nome.getText() + canale.getText();
        RaiRadioApplication.getInstance().setVoiceOverTalkBackEvent(sentenceAutomaticText);
    }

    /**
     * Does nothing when accessibility is off or the description is null. On API 21 and later it
     * installs a delegate on the image area: each time that area's node info is built, the logo's
     * content description is set and a focus action labelled with the text is added. Each call
     * replaces the previous delegate, so the last call wins.
     */
    public void setOnFocusVoiceOver(final CharSequence description) {
        if (description != null && RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ViewCompat.setAccessibilityDelegate(imageRelativeLayout, new AccessibilityDelegateCompat() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfoCompat nodeInfo) {
                        super.onInitializeAccessibilityNodeInfo(v, nodeInfo);
                        logo_plainsesto.setContentDescription(description);
                        nodeInfo.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_FOCUS.getId(), description));
                    }
                });
            } else {
                imageRelativeLayout.setContentDescription(description);
            }
        }
    }

    /**
     * Creates a new personal playlist named nomeText that holds the current content's normalised
     * dlPath, with an empty description. A 401 asks for a refresh with flag 4, which
     * onTokenRefreshed sends to its final else and so back here; the progress bar stays visible
     * until then.
     */
    private void addPlaylist() {
        if (RaiRadioApplication.getUserController().isLoggedIn()) {
            progressBar.setVisibility(View.VISIBLE);
            PlaylistRequest request = new PlaylistRequest();

            request.setDlpath(ParseUtils.getFixedUrl(dlPath));
            request.setName(nomeText);
            request.setDescription("");

            // The endpoint is the configured services base followed by the playlist-creation path,
            // both read from the singleton configuration.
            RestClient.getInstance().performNewPlaylist(
                    Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() +
                            Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getPostPlaylist(),
                    request,
                    new Callback<EmptyResponse>() {
                        @Override
                        public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                            if (response.code() == 401) {
                                RestClient.getInstance().performRefreshToken(
                                        Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl()
                                                + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(),
                                        context,
                                        4);
                            } else if (response.code() == 200) {
                                progressBar.setVisibility(View.GONE);
                                Intent userInfoIntent = new Intent(ToolTipBlurredActivity.this, UserInfoActivity.class);
                                userInfoIntent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.ADDED_NEW_PLAYLIST);
                                ActivityUtils.startBlurredActivity(ToolTipBlurredActivity.this, userInfoIntent);
                            } else {
                                progressBar.setVisibility(View.GONE);
                                // Error code 4 makes onError show errorFollowPlaylist.
                                onError(4);
                            }
                        }

                        @Override
                        public void onFailure(Call<EmptyResponse> call, Throwable t) {
                            progressBar.setVisibility(View.GONE);
                            t.printStackTrace();
                            onError(4);
                        }
                    });
        } else {
            Intent userInfoIntent = new Intent(context, UserInfoActivity.class);
            userInfoIntent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.NEED_LOGIN);
            userInfoIntent.putExtra(UserInfoActivity.NEED_LOGIN_TYPE, UserInfoActivity.NeedLoginType.ADD_PLAYLIST);
            ActivityUtils.startBlurredActivityForResult(context, userInfoIntent, Constant.RC_USERINFO_BLURRED);
        }
    }

    /**
     * Fetches the playlist detail and, when it has items, hands it back to the caller as
     * DETAIL_PLAYLIST, with a "content" extra, and closes.
     */
    private void showDetailPlaylist() {
        if(!opening){
            progressBar.setVisibility(View.VISIBLE);
            opening = true;
            String url = "";
            // Source priority: the playlist item, then the program, then the lanci, then the
            // content's own path. With none of them the request goes out with an empty URL.
            if(this.programmaAOD != null)
                url = ParseUtils.getFixedUrl(this.programmaAOD.getDlpath());
            else if(this.singleProgram != null)
                url = ParseUtils.getFixedUrl(this.singleProgram.getPathID());
            else if(this.lanci != null)
                url = ParseUtils.getFixedUrl(this.lanci.getPathID());
            else if(this.dlPath != null)
                url = ParseUtils.getFixedUrl(this.dlPath);
            RestClient.getInstance().performLancioDetailPlaylistAOD(url, new Callback<ResponseEditorialePlaylistAOD>() {
                @Override
                public void onResponse(Call<ResponseEditorialePlaylistAOD> call, Response<ResponseEditorialePlaylistAOD> response) {
                    if(response.code() == 200){
                        ResponseEditorialePlaylistAOD responseEditorialePlaylistAOD = response.body();
                        if(responseEditorialePlaylistAOD != null && responseEditorialePlaylistAOD.getItems() != null &&
                                !responseEditorialePlaylistAOD.getItems().isEmpty()){
                            PojoPlaylist pojoPlaylist = new PojoPlaylist(response.body());
                            // The returned playlist carries dlPath, even when the request URL came
                            // from programmaAOD, singleProgram or lanci.
                            pojoPlaylist.setDlpath(dlPath);

                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("content", pojoPlaylist);
                            context.setResult(Constant.DETAIL_PLAYLIST, returnIntent);
                            context.finish();
                        } else
                            UserInfoActivity.contentNotAvailable(context);
                    } else
                        UserInfoActivity.contentNotAvailable(context);

                    // The flag and spinner reset only after the result is set, but finish() has
                    // already been requested by then.
                    opening = false;
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<ResponseEditorialePlaylistAOD> call, Throwable t) {
                    UserInfoActivity.contentNotAvailable(context);
                    opening = false;
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Go-to for AOD content. It asks for the scheda at the normalised dlPathFollow and returns it
     * as SCHEDA_PROG. On a network failure it looks for a copy kept offline in the singleton under
     * the unnormalised dlPathFollow.
     */
    private void showSchedaProgrammaAOD() {
        if (!az) {
            UserInfoActivity.contentNotAvailable(this);
            return;
        }


        if(!opening){
            opening = true;
            progressBar.setVisibility(View.VISIBLE);
            RestClient.getInstance().performLancioDetailPLR(ParseUtils.getFixedUrl(dlPathFollow), new Callback<ResponseLanciPLR>() {
                @Override
                public void onResponse(Call<ResponseLanciPLR> call, Response<ResponseLanciPLR> response) {
                    opening = false;
                    progressBar.setVisibility(View.GONE);
                    ResponseLanciPLR responseLanciPLR = response.body();
                    // Retrofit gives a null body for non-2xx responses, so any error status ends
                    // in contentNotAvailable here.
                    if (responseLanciPLR != null) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("content", responseLanciPLR);
                        context.setResult(Constant.SCHEDA_PROG, returnIntent);
                        context.finish();
                        return;
                    }

                    UserInfoActivity.contentNotAvailable(ToolTipBlurredActivity.this);
                }

                @Override
                public void onFailure(Call<ResponseLanciPLR> call, Throwable t) {
                    opening = false;
                    progressBar.setVisibility(View.GONE);
                    // This lookup uses the raw dlPathFollow, while the request above used the
                    // normalised one.
                    ResponseLanciPLR responseLanciPLR = Singleton.getInstance().getSchedeProgOffline(dlPathFollow);

                    if (responseLanciPLR != null) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("content", responseLanciPLR);
                        context.setResult(Constant.SCHEDA_PROG, returnIntent);
                        context.finish();
                        return;
                    }
                    UserInfoActivity.contentNotAvailable(ToolTipBlurredActivity.this);

                }
            });
        }
    }

    /**
     * Same lookup as showSchedaProgrammaAOD without the offline fallback; only the DIRETTAMODE
     * go-to listener calls it.
     */
    public void showSchedaProgramma() {
        if (!az) {
            UserInfoActivity.contentNotAvailable(this);
            return;
        }
        if(!opening){
            opening = true;
            String st = ParseUtils.getFixedUrl(dlPathFollow);
            progressBar.setVisibility(View.VISIBLE);
            RestClient.getInstance().performLancioDetailPLR(st, new Callback<ResponseLanciPLR>() {
                @Override
                public void onResponse(Call<ResponseLanciPLR> call, Response<ResponseLanciPLR> response) {
                    opening = false;
                    progressBar.setVisibility(View.GONE);
                    ResponseLanciPLR responseLanciPLR = response.body();
                    if (responseLanciPLR != null) {

                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("content",responseLanciPLR);
                        context.setResult(Constant.SCHEDA_PROG,returnIntent);
                        context.finish();
                        return;
                    }

                    UserInfoActivity.contentNotAvailable(ToolTipBlurredActivity.this);
                }

                @Override
                public void onFailure(Call<ResponseLanciPLR> call, Throwable t) {
                    opening = false;
                    progressBar.setVisibility(View.GONE);
                    UserInfoActivity.contentNotAvailable(ToolTipBlurredActivity.this);
                }
            });
        }

    }

    /**
     * Follows the parent program: logged-in users with az true post a one-element list holding
     * uName and the normalised dlPathFollow. Not logged in opens the login prompt; az false shows
     * contentNotAvailable. A 401 refreshes with flag 0, which retries follow.
     */
    public void follow() {
        if (RaiRadioApplication.getUserController().isLoggedIn()) {
            if (az) {
                ArrayList<SeguitiRequest> request = new ArrayList<>();
                SeguitiRequest seguitiRequest = new SeguitiRequest();

                seguitiRequest.setUname(uName);
                seguitiRequest.setDlpath(ParseUtils.getFixedUrl(dlPathFollow));
                request.add(seguitiRequest);

                progressBar.setVisibility(View.VISIBLE);
                RestClient.getInstance().performPostSeguiti(
                        Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() +
                                Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getPostSeguiti(),
                        request,
                        new Callback<EmptyResponse>() {
                            @Override
                            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                                // The spinner is hidden first and shown again only on the 401
                                // path, where it stays until onTokenRefreshed hides it.
                                progressBar.setVisibility(View.GONE);
                                if (response.code() == 401) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    RestClient.getInstance().performRefreshToken(
                                            Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl()
                                                    + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(),
                                            context,
                                            0);
                                } else if (response.code() == 200) {
                                    EmptyResponse emptyResponse = response.body();
                                    // A 200 alone is not success: the body's getEsito must equal
                                    // "true", ignoring case.
                                    if (emptyResponse != null && StringUtils.equalsIgnoreCase(emptyResponse.getEsito(), "true")) {
                                        Intent userInfoIntent = new Intent(ToolTipBlurredActivity.this, UserInfoActivity.class);
                                        userInfoIntent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.ADDED_TO_FOLLOWED);
                                        ActivityUtils.startBlurredActivityForResult(ToolTipBlurredActivity.this, userInfoIntent, Constant.RC_USERINFO_BLURRED);

                                        // After a successful follow the scheda at dlPathFollow is
                                        // fetched in the background through ServiceManager.
                                        ServiceManager.getInstance().downloadScheda(dlPathFollow);
                                    } else {
                                        UserInfoActivity.errorContentAddedToFavorite(ToolTipBlurredActivity.this);
                                    }
                                } else {
                                    // Every outcome here shows the same error. The catch covers a
                                    // null error body, text that is not JSON, and missing keys,
                                    // because JSONObject.get throws for an absent name.
                                    try {
                                        String jsonString = response.errorBody().string();
                                        JSONObject obj = new JSONObject(jsonString);
                                        if (obj.get(getResources().getString(R.string.cause)).toString().equalsIgnoreCase("org.hibernate.exception.ConstraintViolationException: could not execute statement")
                                                && obj.get(getResources().getString(R.string.esito)).toString().equalsIgnoreCase("false")) {
                                            UserInfoActivity.errorContentAddedToFavorite(ToolTipBlurredActivity.this);
                                        } else {
                                            UserInfoActivity.errorContentAddedToFavorite(ToolTipBlurredActivity.this);
                                        }
                                    } catch (Exception exc) {
                                        UserInfoActivity.errorContentAddedToFavorite(ToolTipBlurredActivity.this);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<EmptyResponse> call, Throwable t) {
                                t.printStackTrace();
                                UserInfoActivity.errorContentAddedToFavorite(ToolTipBlurredActivity.this);
                                progressBar.setVisibility(View.GONE);
                            }
                        });
            } else {
                UserInfoActivity.contentNotAvailable(this);
            }
        } else {
            Intent userInfoIntent = new Intent(this, UserInfoActivity.class);
            userInfoIntent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.NEED_LOGIN);
            userInfoIntent.putExtra(UserInfoActivity.NEED_LOGIN_TYPE, UserInfoActivity.NeedLoginType.FOLLOW_PROGRAM);
            ActivityUtils.startBlurredActivityForResult(this, userInfoIntent, Constant.RC_USERINFO_BLURRED);
        }
    }

    /**
     * Only playlist subtypes and the audio item subtype do anything; any other or a null subtype
     * returns silently, as for a lanci whose detail has not yet arrived.
     */
    public void listenOffline() {
        if (StringUtils.equalsIgnoreCase(subtype, "Rai Radio Playlist Item") || StringUtils.equalsIgnoreCase(subtype, "Rai Radio Playlist Set")) {
            progressBar.setVisibility(View.VISIBLE);
            // The playlist is fetched again so that every item's availability and rights can be
            // checked before downloading.
            RestClient.getInstance().performLancioDetailPlaylistAOD(ParseUtils.getFixedUrl(dlPath), new Callback<ResponseEditorialePlaylistAOD>() {
                @Override
                public void onResponse(Call<ResponseEditorialePlaylistAOD> call, Response<ResponseEditorialePlaylistAOD> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.code() == 200) {
                        ResponseEditorialePlaylistAOD responseEditorialePlaylistAOD = response.body();
                        if (responseEditorialePlaylistAOD != null && responseEditorialePlaylistAOD.getItems() != null &&
                                !responseEditorialePlaylistAOD.getItems().isEmpty()) {
                            PojoPlaylist playlist = new PojoPlaylist(responseEditorialePlaylistAOD);
                            playlist.setDlpath(dlPath);
                            // keep only the items that may be played offline
                            Iterator<PojoPlaylist.PojoPlaylistItem> iter = playlist.getPlaylistItem().iterator();
                            while (iter.hasNext()) {
                                PojoPlaylist.PojoPlaylistItem playlistItem = iter.next();
                                if (!ChannelUtilImpl.isAodAvailable(playlistItem.getAvailabilities()) ||
                                        !ChannelUtilImpl.isAodPlayableRights(playlistItem.getRightsmanagement()) ||
                                        !ChannelUtilImpl.isAodPlayableRightsOffline(playlistItem.getRightsmanagement())) {
                                    iter.remove();
                                }
                            }

                            // When no item passes the three checks, nothing is registered and the
                            // offline error is shown instead.
                            if (playlist.getPlaylistItem().size() != 0) {
                                Downloaded downloaded = new Downloaded(playlist);
                                // The result of addAODOfflineInfo is ignored here, unlike the
                                // single-item branch below.
                                Singleton.getInstance().addAODOfflineInfo(downloaded);

                                Intent userInfoIntent = new Intent(ToolTipBlurredActivity.this, UserInfoActivity.class);
                                userInfoIntent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.PLAYLIST_DOWNLOADED);
                                ActivityUtils.startBlurredActivityForResult(ToolTipBlurredActivity.this, userInfoIntent, Constant.RC_USERINFO_BLURRED);

                                // The download starts after the confirmation screen has been
                                // launched. The confirmation uses RC_USERINFO_BLURRED, so login or
                                // registration results from it still reach onActivityResult.
                                DownloadUtils.startDownload(ToolTipBlurredActivity.this, downloaded);
                            } else {
                                UserInfoActivity.errorListenOffline(ToolTipBlurredActivity.this);
                            }
                        }
                    } else {
                        try {
                            String jsonString = response.errorBody().string();
                            JSONObject obj = new JSONObject(jsonString);
                            if (obj.get(getResources().getString(R.string.cause)).toString().equalsIgnoreCase("org.hibernate.exception.ConstraintViolationException: could not execute statement")
                                    && obj.get(getResources().getString(R.string.esito)).toString().equalsIgnoreCase("false")) {
                                UserInfoActivity.errorListenOffline(ToolTipBlurredActivity.this);
                            } else {
                                UserInfoActivity.errorListenOffline(ToolTipBlurredActivity.this);
                            }
                        } catch (Exception exc) {
                            UserInfoActivity.errorListenOffline(ToolTipBlurredActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseEditorialePlaylistAOD> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    UserInfoActivity.errorListenOffline(ToolTipBlurredActivity.this);
                }
            });
        } else if (StringUtils.equalsIgnoreCase(subtype, "RaiTv Media Audio Item")) {
            progressBar.setVisibility(View.VISIBLE);
            RestClient.getInstance().performLancioDetailAOD(ParseUtils.getFixedUrl(dlPath), new Callback<ResponseLanciDetailAOD>() {
                @Override
                public void onResponse(Call<ResponseLanciDetailAOD> call, Response<ResponseLanciDetailAOD> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.code() == 200) {
                        // A single item must pass the same three checks as playlist items.
                        PojoPlaylist.PojoPlaylistItem item = new PojoPlaylist.PojoPlaylistItem(response.body());

                        if (!ChannelUtilImpl.isAodAvailable(item.getAvailabilities()) ||
                                !ChannelUtilImpl.isAodPlayableRights(item.getRightsmanagement()) ||
                                !ChannelUtilImpl.isAodPlayableRightsOffline(item.getRightsmanagement())) {
                            UserInfoActivity.errorListenOffline(ToolTipBlurredActivity.this);
                            return;
                        }

                        Downloaded downloaded = new Downloaded(item);
                        // Only when the singleton accepts the entry are the confirmation and the
                        // download started; otherwise the user sees nothing.
                        if (Singleton.getInstance().addAODOfflineInfo(downloaded)) {
                            Intent userInfoIntent = new Intent(ToolTipBlurredActivity.this, UserInfoActivity.class);
                            userInfoIntent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.ADDED_TO_OFFLINE);
                            ActivityUtils.startBlurredActivityForResult(ToolTipBlurredActivity.this, userInfoIntent, Constant.RC_USERINFO_BLURRED);
                            DownloadUtils.startDownload(ToolTipBlurredActivity.this, downloaded);
                        }
                    } else {
                        try {
                            String jsonString = response.errorBody().string();
                            JSONObject obj = new JSONObject(jsonString);
                            if (obj.get(getResources().getString(R.string.cause)).toString().equalsIgnoreCase("org.hibernate.exception.ConstraintViolationException: could not execute statement")
                                    && obj.get(getResources().getString(R.string.esito)).toString().equalsIgnoreCase("false")) {
                                UserInfoActivity.errorListenOffline(ToolTipBlurredActivity.this);
                            } else {
                                UserInfoActivity.errorListenOffline(ToolTipBlurredActivity.this);
                            }
                        } catch (Exception exc) {
                            UserInfoActivity.errorListenOffline(ToolTipBlurredActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseLanciDetailAOD> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    UserInfoActivity.errorListenOffline(ToolTipBlurredActivity.this);
                }
            });
        }
    }


    /**
     * Delegates only: the content is read in onCreate, so a new intent does not change what is
     * shown.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Zero animation resources remove the transition when this overlay leaves the foreground.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Finishes without super and without setResult, so the caller receives RESULT_CANCELED.
        finish();
    }

    /**
     * Flag mapping for retries after a token refresh: 0 follow, 1 save, 2 reload playlists and
     * open the picker, 3 add to retryAddPlaylist, 99 disconnect and go home. Any other value, as 4
     * from addPlaylist, creates the playlist again.
     */
    @Override
    public void onTokenRefreshed(int flag) {
        progressBar.setVisibility(View.GONE);

        if (flag == 0) {
            follow();
        } else if (flag == 1) {
            save();
        } else if (flag == 2) {
            getAllPlaylist(true, null);
        } else if (flag == 3) {
            addItemToPlaylist(retryAddPlaylist);
        } else if (flag == 99) {
            RaiRadioApplication.disconnectAndGoHome(this);
        } else {
            addPlaylist();
        }
    }

    /**
     * Works like follow but posts to the saved-items endpoint with the content's own dlPath
     * instead of the parent path, and skips the az check, so any content can be saved. A 401
     * refreshes with flag 1; success requires getEsito "true".
     */
    private void save() {
        if (RaiRadioApplication.getUserController().isLoggedIn()) {
            ArrayList<SeguitiRequest> request = new ArrayList<>();

            SeguitiRequest seguitiRequest = new SeguitiRequest();
            seguitiRequest.setUname(uName);

            seguitiRequest.setDlpath(ParseUtils.getFixedUrl(dlPath));
            request.add(seguitiRequest);

            progressBar.setVisibility(View.VISIBLE);
            RestClient.getInstance().performPostSalvati(
                    Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() +
                            Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getPostSalvati(),
                    request,
                    new Callback<EmptyResponse>() {
                        @Override
                        public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                            progressBar.setVisibility(View.GONE);
                            if (response.code() == 401) {
                                progressBar.setVisibility(View.VISIBLE);
                                RestClient.getInstance().performRefreshToken(
                                        Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl()
                                                + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(),
                                        context,
                                        1);
                            } else if (response.code() == 200) {
                                EmptyResponse emptyResponse = response.body();
                                if (emptyResponse != null && StringUtils.equalsIgnoreCase(emptyResponse.getEsito(), "true")) {
                                    Intent userInfoIntent = new Intent(ToolTipBlurredActivity.this, UserInfoActivity.class);
                                    userInfoIntent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.CONTENT_SAVED);
                                    ActivityUtils.startBlurredActivityForResult(ToolTipBlurredActivity.this, userInfoIntent, Constant.RC_USERINFO_BLURRED);
                                } else {
                                    UserInfoActivity.errorAddedListenAfter(ToolTipBlurredActivity.this);
                                }
                            } else {
                                // All error responses, parseable or not, show the same
                                // errorAddedListenAfter message.
                                try {
                                    String jsonString = response.errorBody().string();
                                    JSONObject obj = new JSONObject(jsonString);
                                    if (obj.get(getResources().getString(R.string.cause)).toString().equalsIgnoreCase("org.hibernate.exception.ConstraintViolationException: could not execute statement")
                                            && obj.get(getResources().getString(R.string.esito)).toString().equalsIgnoreCase("false")) {
                                        UserInfoActivity.errorAddedListenAfter(ToolTipBlurredActivity.this);
                                    } else {
                                        UserInfoActivity.errorAddedListenAfter(ToolTipBlurredActivity.this);
                                    }
                                } catch (Exception exc) {
                                    UserInfoActivity.errorAddedListenAfter(ToolTipBlurredActivity.this);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<EmptyResponse> call, Throwable t) {
                            t.printStackTrace();
                            UserInfoActivity.errorAddedListenAfter(ToolTipBlurredActivity.this);
                            progressBar.setVisibility(View.GONE);
                        }
                    });
        } else {
            Intent userInfoIntent = new Intent(this, UserInfoActivity.class);
            userInfoIntent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.NEED_LOGIN);
            userInfoIntent.putExtra(UserInfoActivity.NEED_LOGIN_TYPE, UserInfoActivity.NeedLoginType.LOGIN_LISTEN_AFTER);
            ActivityUtils.startBlurredActivityForResult(this, userInfoIntent, Constant.RC_USERINFO_BLURRED);
        }
    }

    /**
     * Codes used here: 0 from getAllPlaylist, 4 from addPlaylist, and 1 from addItemToPlaylist,
     * which falls to the generic toast.
     */
    @Override
    public void onError(int error) {
        switch (error) {
            case 0:
                UserInfoActivity.errorContentAddedToPlaylist(this);
                break;
            case 4:
                UserInfoActivity.errorFollowPlaylist(this);
                break;
            default:
                Toast.makeText(context, getString(R.string.generic_ko), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.infoProgramma:
            case R.id.infoProgrammaMore:
                // A max-lines value equal to MAX_LINE_NUMBER means collapsed. For example, a
                // 7-line description at 3 lines expands to 7 and hides "more"; a second tap sets
                // it back to 3 and shows "more".
                if (infoProgramma.getMaxLines() == MAX_LINE_NUMBER) {
                    infoProgramma.setMaxLines(infoProgramma.getLineCount());
                    infoProgrammaMore.setVisibility(View.INVISIBLE);
                } else {
                    infoProgramma.setMaxLines(MAX_LINE_NUMBER);
                    infoProgrammaMore.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.textViewShare:
                // The configured base URL and the content's weblink are passed together to the
                // share helper.
                ActivityUtils.shareIntent(this, Singleton.getInstance().getResponseConfigRai().getBaseUrl(), weblinkToShare);
                break;
            case R.id.close_button:
                finish();
                break;
            case R.id.textViewPhone:
                // These four cases can fire only when the social branch registered the views, so
                // social is set by then.
                ActivityUtils.openPhoneIntent(this, social.getTelefono());
                break;
            case R.id.textViewSms:
                ActivityUtils.openSMSIntent(this, social.getSms(), "");
                break;
            case R.id.textViewWhatsapp:
                ActivityUtils.openWhatsappIntentWithUrl(this, "", social.getWhatsapp());
                break;
            case R.id.textViewEmail:
                ActivityUtils.openEmailIntent(this, social.getEmail(), "", "");
                break;
        }
    }

    /**
     * Called only from the DIRETTAMODE branch, under the non-null extras check in onCreate. It
     * stores the content from the extras, shows its description, and wires follow and go-to for
     * live mode. PalinsestoCanale14 is tested before Programma, so content matching both tests is
     * stored as palinsestoCanale14.
     */
    private void setupViewDirettaType() {
        if (getIntent().getExtras().containsKey(Constant.KEY_CONTENT)) {

            if (getIntent().getExtras().getSerializable(Constant.KEY_CONTENT) instanceof PalinsestoCanale14) {
                this.palinsestoCanale14 = (PalinsestoCanale14) getIntent().getExtras().getSerializable(Constant.KEY_CONTENT);
                checkInfoProgrammaLayout(palinsestoCanale14.getDescription());
            } else if (getIntent().getExtras().getSerializable(Constant.KEY_CONTENT) instanceof Programma) {
                this.programma = (Programma) getIntent().getExtras().getSerializable(Constant.KEY_CONTENT);
                checkInfoProgrammaLayout(programma.getDescription());
            } else if (getIntent().getExtras().getSerializable(Constant.KEY_CONTENT) instanceof ResponseChannelsDetails.Dirette) {
                this.diretta = (ResponseChannelsDetails.Dirette) getIntent().getExtras().getSerializable(Constant.KEY_CONTENT);
                checkInfoProgrammaLayout(diretta.getDescription());
            } else if (getIntent().getExtras().getSerializable(Constant.KEY_CONTENT) instanceof ResponseOraInOnda.Item) {
                this.oraInOndaItem = (ResponseOraInOnda.Item) getIntent().getExtras().getSerializable(Constant.KEY_CONTENT);
                checkInfoProgrammaLayout(oraInOndaItem.getDescription());
            }
        }
        textViewFollow.setText(getString(R.string.follow_programm));
        textViewFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follow();
            }
        });

        // The logo is the content's square image, else the parent's square image, else the
        // placeholder. The [RESOLUTION] token in the URL is replaced with the preferred pixel
        // size, and Glide's RESOURCE strategy keeps the decoded result on disk.
        if (this.programma != null) {
            nome.setText(programma.getName());
            weblinkToShare = programma.getWebLink();
            if(!TextUtils.isEmpty(programma.getImages().getSquare()))
                GlideApp
                        .with(this)
                        .load(ParseUtils.getFixedUrl(programma.getImages().getSquare()).replace("[RESOLUTION]", GraphicUtils.getPreferredPixelsM(this)))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(logo_plainsesto);
            else if (programma.getIsPartOf() != null && programma.getIsPartOf().getImages() != null && !TextUtils.isEmpty(programma.getIsPartOf().getImages().getSquare()))
                    GlideApp
                            .with(this)
                            .load(ParseUtils.getFixedUrl(programma.getIsPartOf().getImages().getSquare()).replace("[RESOLUTION]", GraphicUtils.getPreferredPixelsM(this)))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(logo_plainsesto);
            else
                GlideApp
                        .with(this)
                        .load(R.drawable.placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(logo_plainsesto);
        } else if (this.palinsestoCanale14 != null) {
            nome.setText(palinsestoCanale14.getName());
            weblinkToShare = palinsestoCanale14.getWebLink();

            if(!TextUtils.isEmpty(palinsestoCanale14.getImages().getSquare()))
                GlideApp
                        .with(this)
                        .load(ParseUtils.getFixedUrl(palinsestoCanale14.getImages().getSquare()).replace("[RESOLUTION]",GraphicUtils.getPreferredPixelsM(this)))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(logo_plainsesto);
            else if (palinsestoCanale14.getIsPartOf() != null && palinsestoCanale14.getIsPartOf().getImages() != null && !TextUtils.isEmpty(palinsestoCanale14.getIsPartOf().getImages().getSquare()))
                   GlideApp
                        .with(this)
                        .load(ParseUtils.getFixedUrl(palinsestoCanale14.getIsPartOf().getImages().getSquare()).replace("[RESOLUTION]",GraphicUtils.getPreferredPixelsM(this)))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(logo_plainsesto);
            else
                GlideApp
                        .with(this)
                        .load(R.drawable.placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(logo_plainsesto);
        } else if (this.diretta != null) {
            weblinkToShare = this.diretta.getWeblink();
            // For a live channel the gradient comes from setGradient with the whole diretta,
            // instead of the loadGradient call by channel name used elsewhere.
            if (this.diretta.getChannel() != null) {
                if (!TextUtils.isEmpty(diretta.getChannel())) {
                    nome.setText(diretta.getChannel());
                    GraphicUtils.setGradient(diretta, gradient_palinsesto);
                }
            } else {
                if (oraInOndaItem != null) {
                    nome.setText(oraInOndaItem.getName());
                    weblinkToShare = oraInOndaItem.getWebLink();

                    if(!TextUtils.isEmpty(oraInOndaItem.getImages().getSquare()))
                            GlideApp
                                    .with(this)
                                    .load(ParseUtils.getFixedUrl(oraInOndaItem.getImages().getSquare()).replace("[RESOLUTION]",GraphicUtils.getPreferredPixelsM(this)))
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .into(logo_plainsesto);
                    else if (programma.getIsPartOf().getImages() != null && !TextUtils.isEmpty(oraInOndaItem.getIsPartOf().getImages().getSquare()))
                                GlideApp
                                        .with(this)
                                        .load(ParseUtils.getFixedUrl(oraInOndaItem.getIsPartOf().getImages().getSquare()).replace("[RESOLUTION]",GraphicUtils.getPreferredPixelsM(this)))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .into(logo_plainsesto);
                    else
                                GlideApp
                                        .with(this)
                                        .load(R.drawable.placeholder)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .into(logo_plainsesto);
                }
            }
        }
        // Live-mode go-to uses showSchedaProgramma, which has no offline fallback.
        textViewGoTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSchedaProgramma();
            }
        });
    }

    /**
     * Records the type before anything else, so subtype is updated even when the type is null or
     * matches no case. The switch compares exact, case-sensitive strings; a null would throw,
     * hence the guard. Unmatched types leave every view as it was.
     */
    private void setupViewByType(String type, boolean isSmartPhone) {
        this.subtype = type;
        if (type != null) {
            switch (type) {
                case "PLR programma configuratore palinsesto Item":
                    textViewGoTo.setText(R.string.label_infoprog_goto);
                    textViewGoTo.setVisibility(View.VISIBLE);
                    textViewFollow.setText(R.string.label_infoprog_follow);
                    textViewFollow.setVisibility(View.VISIBLE);
                    textViewShare.setVisibility(View.VISIBLE);
                    break;
                case "Rai diretta radio Item":
                    textViewGoTo.setText(R.string.label_infoprog_goto);
                    textViewGoTo.setVisibility(View.VISIBLE);
                    textViewFollow.setText(R.string.follow_programm);
                    textViewFollow.setVisibility(View.VISIBLE);
                    textViewShare.setVisibility(View.VISIBLE);
                    break;
                case "Rai Radio Configuratore Collezione Item":
                    textViewGoTo.setText(R.string.label_collection_goto);
                    textViewGoTo.setVisibility(View.VISIBLE);
                    textViewFollow.setText(R.string.label_infoprog_follow);
                    textViewFollow.setVisibility(View.VISIBLE);
                    textViewShare.setVisibility(View.VISIBLE);
                    break;
                case "RaiTv Media Audio Item":
                    textViewGoTo.setText(R.string.label_infoprog_goto);
                    textViewGoTo.setVisibility(View.VISIBLE);
                    textViewFollow.setText(R.string.follow_programm);
                    textViewFollow.setVisibility(View.VISIBLE);
                    // In live mode the audio item gets neither the offline nor the add action.
                    // Elsewhere the offline action shows only when isSmartPhone is false.
                    if (!StringUtils.equalsIgnoreCase(this.type,"DIRETTAMODE") ) {
                        if (!isSmartPhone) {
                            textViewOffline.setText(getString(R.string.aod_label_add_ascolta_offline));
                            textViewOffline.setVisibility(View.VISIBLE);
                        } else {
                            textViewOffline.setVisibility(View.GONE);
                        }
                        textViewAdd.setText(getString(R.string.label_infoprog_addplaylist));
                        textViewAdd.setVisibility(View.VISIBLE);
                        if(descriptionAod!=null && !descriptionAod.isEmpty()){
                            infoProgrammaLayout.setVisibility(View.VISIBLE);
                            infoProgramma.setText(descriptionAod);
                            infoProgramma.setVisibility(View.VISIBLE);
                        }
                    }
                    textViewShare.setVisibility(View.VISIBLE);
                    break;
                // A search set is laid out like the two playlist types, with go-to and add labels
                // for playlists.
                case "Rai Radio Ricerca Set":
                case "Rai Radio Playlist Set":
                case "Rai Radio Playlist Item":
                    textViewGoTo.setText(R.string.label_goto_playlist);
                    textViewGoTo.setVisibility(View.VISIBLE);
                    textViewAdd.setText(R.string.label_add_playlist);
                    textViewAdd.setVisibility(View.VISIBLE);
                    if(descriptionAod!=null && !descriptionAod.isEmpty()){
                        infoProgrammaLayout.setVisibility(View.VISIBLE);
                        infoProgramma.setText(descriptionAod);
                        infoProgramma.setVisibility(View.VISIBLE);
                    }
                    textViewShare.setVisibility(View.VISIBLE);
                    break;
                case "type_social":
                    // The social layout hides both description texts; the contact views decide
                    // what is shown.
                    infoProgrammaMore.setVisibility(View.GONE);
                    infoProgramma.setVisibility(View.GONE);
                    if (getIntent().getExtras().containsKey(KEY_SOCIAL)) {
                        // Each contact option appears, with this as its listener, only when its
                        // value is non-empty; without the KEY_SOCIAL extra all four are left as
                        // the layout defines them.
                        social = (ResponseLanciPLR.Social) getIntent().getExtras().get(KEY_SOCIAL);

                        if (!TextUtils.isEmpty(social.getTelefono())) {
                            textViewPhone.setVisibility(View.VISIBLE);
                            textViewPhone.setOnClickListener(this);
                        } else
                            textViewPhone.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(social.getSms())) {
                            textViewSms.setVisibility(View.VISIBLE);
                            textViewSms.setOnClickListener(this);
                        } else
                            textViewSms.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(social.getWhatsapp())) {
                            textViewWhatsapp.setVisibility(View.VISIBLE);
                            textViewWhatsapp.setOnClickListener(this);
                        } else
                            textViewWhatsapp.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(social.getEmail())) {
                            textViewEmail.setVisibility(View.VISIBLE);
                            textViewEmail.setOnClickListener(this);
                        } else
                            textViewEmail.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Loads the user's playlists. With openPicker true it opens the picker (request 1). Otherwise it
     * adds the current content to every playlist whose name equals nameofNewPlaylist, ignoring
     * case.
     */
    public void getAllPlaylist(final boolean openPicker, final String nameofNewPlaylist) {
        // The progress bar is hidden on every outcome. A 401 asks for a refresh with flag 2, which
        // retries with the picker open.
        progressBar.setVisibility(View.VISIBLE);
        RestClient.getInstance().performGetPlaylistPersonaliAOD(
                Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() +
                        Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getGetPlaylists(),
                new Callback<ArrayList<ResponsePersonalePlaylistAOD>>() {
                    @Override
                    public void onResponse(Call<ArrayList<ResponsePersonalePlaylistAOD>> call, Response<ArrayList<ResponsePersonalePlaylistAOD>> response) {
                        if (response.code() == 401) {
                            progressBar.setVisibility(View.GONE);
                            RestClient.getInstance().performRefreshToken(
                                    Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl()
                                            + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(),
                                    context,
                                    2);
                        } else if (response.code() == 200) {
                            progressBar.setVisibility(View.GONE);

                            // The list is replaced, not merged. Only PLAYLIST_PERSONALI entries
                            // are kept, then sorted by PojoPlaylist's own ordering, so picker
                            // positions match this list.
                            playlists = new ArrayList<>();
                            for (int i = 0; i < response.body().size(); i++) {
                                PojoPlaylist item = new PojoPlaylist(response.body().get(i));
                                if (item.getType() == PojoPlaylist.PLAYLIST_PERSONALI)
                                    playlists.add(item);
                            }
                            Collections.sort(playlists);

                            final ArrayList<String> contentFinal = new ArrayList<>();

                            for (int i = 0; i < playlists.size(); i++) {
                                contentFinal.add(playlists.get(i).getName());
                            }

                            if (openPicker) {
                                // The blur snapshot has to be ready before the picker opens. The
                                // picker answers with request code 1 and the NO_ANIMATION flag
                                // suppresses its opening transition.
                                BlurBehind.getInstance().execute(context, new OnBlurCompleteListener() {
                                    @Override
                                    public void onBlurComplete() {
                                        Intent pickerIntent = new Intent(context, PlaylistSelectionBlurredActivity.class);
                                        pickerIntent.putStringArrayListExtra("content", contentFinal);
                                        pickerIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivityForResult(pickerIntent, 1);
                                    }
                                });

                            } else {
                                // The name comes from the playlist just created via request code
                                // 4, so this adds the content to that new playlist once it appears
                                // in the reloaded list.
                                if (nameofNewPlaylist != null) {
                                    for (int i = 0; i < playlists.size(); i++) {
                                        if (StringUtils.equalsIgnoreCase(playlists.get(i).getName(), nameofNewPlaylist))
                                            addItemToPlaylist(playlists.get(i));
                                    }
                                } else {
                                    Toast.makeText(context, "Fallita Ricezione Elemento da Aggiungere alla Lista ", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            progressBar.setVisibility(View.GONE);
                            onError(0);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<ResponsePersonalePlaylistAOD>> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        onError(0);
                    }
                });
    }

    /**
     * Adds the current content, by uName and normalised dlPath, to the given playlist. The
     * [playlist_id] token in the configured path is replaced with the playlist id: a template
     * ending in "/[playlist_id]/items" with id 42 becomes ".../42/items".
     */
    public void addItemToPlaylist(PojoPlaylist playlistItem) {
        retryAddPlaylist = playlistItem;
        SeguitiRequest request = new SeguitiRequest();

        request.setUname(uName);
        request.setDlpath(ParseUtils.getFixedUrl(dlPath));

        progressBar.setVisibility(View.VISIBLE);
        RestClient.getInstance().performPostAddItemToPlaylist(
                Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() +
                        Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getPostPlaylistItem().replace("[playlist_id]", "" + retryAddPlaylist.getId()),
                request,
                new Callback<EmptyResponse>() {
                    @Override
                    public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                        progressBar.setVisibility(View.GONE);
                        // The spinner stays visible during the refresh; flag 3 makes
                        // onTokenRefreshed retry with retryAddPlaylist.
                        if (response.code() == 401) {
                            progressBar.setVisibility(View.VISIBLE);
                            RestClient.getInstance().performRefreshToken(
                                    Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl()
                                            + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(),
                                    context,
                                    3);
                        } else if (response.code() == 200) {
                            Intent userInfoIntent = new Intent(ToolTipBlurredActivity.this, UserInfoActivity.class);
                            userInfoIntent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.ADDED_TO_PLAYLIST);
                            userInfoIntent.putExtra(UserInfoActivity.PLAYLIST_NAME, retryAddPlaylist.getName());
                            ActivityUtils.startBlurredActivityForResult(ToolTipBlurredActivity.this, userInfoIntent, Constant.RC_USERINFO_BLURRED);
                        } else {
                            // Code 1 has no case in onError, so the generic toast is shown.
                            onError(1);
                        }
                    }

                    @Override
                    public void onFailure(Call<EmptyResponse> call, Throwable t) {
                        onError(1);
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the playlist picker. RESULT_OK carries the chosen position; results 5 and 4
        // both open the create-playlist screen under request 4, and 5 also passes a flag extra to
        // that screen.
        if (requestCode == 1) {
            switch (resultCode) {
                case RESULT_OK:
                    // The position defaults to 0 and indexes the sorted personal list built by
                    // getAllPlaylist.
                    int pos = data.getIntExtra("playlist", 0);
                    if (playlists != null) {
                        addItemToPlaylist(playlists.get(pos));
                    }
                    break;
                case 5:
                    BlurBehind.getInstance().execute(context, new OnBlurCompleteListener() {
                        @Override
                        public void onBlurComplete() {
                            Intent createPlaylistIntent = new Intent(context, CreatePlaylistBlurredActivity.class);
                            createPlaylistIntent.putExtra("No_message_created_playlist_for_user", true);
                            createPlaylistIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivityForResult(createPlaylistIntent, 4);
                        }
                    });
                    break;
                case 4:
                    BlurBehind.getInstance().execute(context, new OnBlurCompleteListener() {
                        @Override
                        public void onBlurComplete() {
                            Intent createPlaylistIntent = new Intent(context, CreatePlaylistBlurredActivity.class);
                            createPlaylistIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivityForResult(createPlaylistIntent, 4);
                        }
                    });
                    break;
            }
        } else if (requestCode == 4) {
            // A created playlist returns its name; the playlists are reloaded without the picker,
            // and the content is added to every entry with that name.
            if (resultCode == RESULT_OK && playlists != null) {
                Bundle extras = data.getExtras();
                String name = extras.getString("name");
                Log.d("ActivityResult", name);
                getAllPlaylist(false, name);
            }
        } else if (requestCode == Constant.RC_USERINFO_BLURRED) {
            // Login and registration choices made in UserInfoActivity are passed on to this
            // activity's caller, and the overlay closes.
            if (resultCode == Constant.GO_TO_LOGIN) {
                setResult(Constant.GO_TO_LOGIN);
                finish();
            } else if (resultCode == Constant.GO_TO_REGISTRATION) {
                setResult(Constant.GO_TO_REGISTRATION);
                finish();
            }
        }
    }

    /**
     * An empty or null description returns at once, leaving the layout hidden. Otherwise the text
     * is set and shown, and a one-shot layout listener waits for the first pass in which the text
     * has been measured (line count above 0) and then removes itself. For example, 5 lines
     * collapse to 3 with "more" visible; 2 lines hide "more" and drop both click listeners, so the
     * text cannot be toggled.
     */
    private void checkInfoProgrammaLayout(String description) {
        if (TextUtils.isEmpty(description))
            return;
        infoProgramma.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (infoProgramma.getLineCount() > 0) {
                    infoProgramma.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    if (infoProgramma.getLineCount() > MAX_LINE_NUMBER) {
                        infoProgramma.setMaxLines(MAX_LINE_NUMBER);
                        infoProgrammaMore.setVisibility(View.VISIBLE);
                    } else {
                        infoProgrammaMore.setVisibility(View.GONE);
                        infoProgramma.setOnClickListener(null);
                        infoProgrammaMore.setOnClickListener(null);
                    }
                }
            }
        });
        // The listener is registered before the text is set, so the layout pass triggered by this
        // text is the one it measures.
        infoProgramma.setText(description);
        infoProgrammaLayout.setVisibility(View.VISIBLE);
    }
}
