/*
 * Hosts the app's main screen: a bottom tab bar that swaps five content fragments inside
 * R.id.content, a draggable DragLayout holding the PlayerFragment, and a mini player bar built
 * from desc_sticky, playButton, progressBar and mainPlayCircle. Playback state lives in Singleton
 * and PlaybackService. updateSticky reads that state and may fetch schedule or on-demand detail
 * through RestClient before it calls refreshPlayer. EventBus events and PlayerStatusObserver
 * updates reach this activity only while the player panel is closed; onStart, onStop and
 * onDragChanged hand the bus between the activity and PlayerFragment. Connectivity events can open
 * UserInfoActivity popups. An offline mode recreates the activity with a GO_TO_OFFLINE_SECTION
 * extra and then blocks tab changes through an interceptor.
 */
package it.dorviza.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ericsson.bottombar.BottomBar;
import it.ericsson.bottombar.TabSelectionInterceptor;
import it.dorviza.Constant;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.event.ReminderEvent;
import it.dorviza.fragment.BaseProgrammiFragment;
import it.dorviza.fragment.CanaliFragment;
import it.dorviza.fragment.GuidaFragment;
import it.dorviza.fragment.NewHomeChannelFragment;
import it.dorviza.fragment.NewerBaseHomeFragment;
import it.dorviza.fragment.PlayerFragment;
import it.dorviza.fragment.PlayerOverviewFragment;
import it.dorviza.fragment.ProfiloFragment;
import it.dorviza.interfaces.TokenRefreshCallback;
import it.dorviza.model.AdvEventMessage;
import it.dorviza.model.ChangeChannelMessage;
import it.dorviza.model.NextAODMessage;
import it.dorviza.model.NextDirettaMessage;
import it.dorviza.model.OraInOndaMessage;
import it.dorviza.model.PalinsestoUpdate;
import it.dorviza.model.PlayerEventMessage;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.model.ProgressEventMessage;
import it.dorviza.network.OperationResult;
import it.dorviza.network.ServiceManager;
import it.dorviza.observer.PlayerStatusObserver;
import it.dorviza.receiver.NetworkChangeReceiver;
import it.dorviza.rest.RestClient;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseEditorialePlaylistAOD;
import it.dorviza.rest.model.response.ResponseLanciDetailAOD;
import it.dorviza.rest.model.response.ResponseLanciPLR;
import it.dorviza.rest.model.response.ResponsePalinsesto14Giorni;
import it.dorviza.rest.model.response.ResponsePersonalePlaylistAOD;
import it.dorviza.service.PlaybackService;
import it.dorviza.util.ActivityUtils;
import it.dorviza.util.AppUtils;
import it.dorviza.util.ChannelUtilImpl;
import it.dorviza.util.GraphicUtils;
import it.dorviza.util.OrientationUtils;
import it.dorviza.views.DragLayout;
import it.evrinex.model.ConnectivityEventMessage;
import it.evrinex.util.AndroidUtils;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends RaiBaseActivity implements DragLayout.onStateChange, View.OnClickListener, TokenRefreshCallback, Observer {

    private static final String TAG = "MainActivity";
    /**
     * Bundle key under which onSaveInstanceState stores DragLayout.initialTopState and from which
     * onRestoreInstanceState reads it back.
     */
    private final String KEY_INITIAL_TOP_DRAG = "initialTopState";
    /**
     * Delay in milliseconds between selecting tab 4 and asking the ProfiloFragment to open its
     * offline section in goToOfflineSection.
     */
    private static final int DELAY_GO_TO_OFFLINE_TAB = 400;
    /**
     * Set to this activity in onCreate. checkConnectivity uses it as a Context, and getPlaylist
     * passes it as the TokenRefreshCallback for the token refresh, so both need onCreate to have
     * run first.
     */
    private MainActivity context;

    @BindView(R.id.relativeLayoutPlay)
    RelativeLayout relativeLayoutPlay;

    @BindView(R.id.relativeLayoutAnim)
    RelativeLayout relativeLayoutAnim;

    @BindView(R.id.imageViewExtendPlayer)
    ImageView imageViewExtendPlayer;

    @BindView(R.id.navigation)
    BottomBar navigation;

    @BindView(R.id.desc_sticky)
    TextView desc_sticky;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.playButton)
    GifImageView playButton;

    @BindView(R.id.mainStreamingLoading)
    ProgressBar mainStreamingLoading;

    @BindView(R.id.mainPlayCircle)
    AppCompatImageView mainPlayCircle;

    @BindView(R.id.dragLayout)
    DragLayout dragLayoutPlayer;

    @BindView(R.id.viewDisable)
    View viewDisable;

    /**
     * -1 means no tab has been shown yet. Because of it, the first changeFragment(0, null) in
     * onCreate passes the equality check that makes repeat selections of the same position a
     * no-op.
     */
    private int selectedFragmentPosition = -1;
    private NewerBaseHomeFragment homeFragment;
    private CanaliFragment canaliFragment;
    private BaseProgrammiFragment programmiFragment;
    private ProfiloFragment profiloFragment;
    private GuidaFragment guidaFragment;
    /**
     * Assigned only by openChannelHome. That fragment is added over the content and is not one of
     * the five positions that changeFragment creates or recreates.
     */
    private NewHomeChannelFragment oraInOndaFragment;
    private PlayerFragment playerFragment;

    private boolean navigationIsVisible = true;
    /**
     * Set by both openPlayer overloads and consumed once in onDragChanged when the panel reaches
     * slideOffset 0, where it triggers playerFragment.init(false).
     */
    private boolean openPlayerRequested = false;

    /**
     * -1 marks the navigation bar's resting Y as not yet captured. The first onDragChanged records
     * it, and isReady overwrites it when the activity starts with the player open.
     */
    private float navigationY = -1;

    private AlertDialog allowMobileDialog = null;
    /**
     * Set by goToLogin and goToRegistration just before tab 4 is selected. Exposed only through
     * the public getter and setter below.
     */
    private boolean goToLoginPage = false;
    private boolean goToRegistrationPage = false;

    /**
     * Used both as an intent extra that asks to start with the player open and as the saved-state
     * key under which tablets persist whether the panel was open.
     */
    public static String KEY_OPEN_PLAYER = "open_player";
    /**
     * When true, onBackPressed sends the task to the background before any other check. Every tab
     * selection resets it to false, and so does onCreate.
     */
    private boolean backToPlayer;
    /**
     * Created with the no-argument constructor, so it is bound to the thread that builds the
     * activity. It runs connectionLost, privacyCheck and the delayed offline-section call.
     */
    private Handler mainHandler = new Handler();
    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives as long as this instance.
     */
    private NetworkChangeReceiver networkChangeReceiver;
    /**
     * Like goToCreatePlaylist and goToQuestionPageTwo below, set by its goTo method before tab 4
     * is selected and exposed through a getter and setter.
     */
    private boolean goToQuestionPageOne;
    private boolean goToCreatePlaylist;
    private boolean goToQuestionPageTwo;
    /**
     * Only one listener is held at a time. onRequestPermissionsResult forwards to it when it is
     * not null.
     */
    private RequestPermissionsInterface requestPermissionsInterface;
    /**
     * Posted 5 s after handleOffline decides the device is offline. Every ConnectivityEventMessage
     * removes it first, so a reconnection inside those 5 s cancels the offline popup.
     */
    private Runnable connectionLost;
    /**
     * Posted with a 5 s delay in onResume and removed in onPause. It therefore runs only when the
     * activity stays resumed for the full delay.
     */
    private final Runnable privacyCheck = () -> checkUserPrivacy();
    /**
     * Installed on the tab bar only by initSectionOffline, so normal sessions never intercept tab
     * changes.
     */
    private TabSelectionInterceptor offlineTabSelectionInterceptor;
    /**
     * Static, so the value survives recreate() and applies to every later MainActivity instance.
     * While true, entering offline mode resets the player selection and stops a running
     * PlaybackService.
     */
    private static boolean setResetPlayerInfoForOffline = true;

    /**
     * The runnables and the interceptor are built here because they capture MainActivity.this.
     * connectionLost opens the offline info screen only when neither of the two
     * RaiRadioApplication offline flags is already set.
     */
    public MainActivity() {
        networkChangeReceiver = new NetworkChangeReceiver();
        connectionLost = () -> {
            if (!RaiRadioApplication.offlineSectionSelectedFromUserInfoActivity &&
                    !RaiRadioApplication.offlineSectionPopupOfflineJustVisualized) {
                ActivityUtils.startUserInfoActivityOffline(MainActivity.this, true);
            }
        };
        offlineTabSelectionInterceptor = new TabSelectionInterceptor() {
            @Override
            public boolean shouldInterceptTabSelection(int oldTabPosition, int newTabPosition) {
                Intent intent = new Intent(MainActivity.this, UserInfoActivity.class);
                intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.NO_SECTION_FOR_OFFLINE);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                return true;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Orientation is fixed before setContentView, so the layout inflates once for the chosen
        // orientation.
        OrientationUtils.setProperOrientation(this);

        context = this;
        backToPlayer = false;

        setContentView(R.layout.activity_main);
        // ButterKnife.bind must follow setContentView because it looks up each @BindView id in the
        // inflated hierarchy. Every click listener and view call below depends on those fields.
        ButterKnife.bind(this);

        dragLayoutPlayer.setOnStateChange(this);

        imageViewExtendPlayer.setOnClickListener(this);
        relativeLayoutPlay.setOnClickListener(this);

        // PlayerFragment is declared in the layout and looked up by its container id, not created
        // here.
        playerFragment = (PlayerFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentPlayer);

        // Start-with-player request. On smartphones the first-start flag is cleared so that
        // headerLayoutReady will not play the intro animation under an open player.
        if (getIntent().getExtras() != null && getIntent().getBooleanExtra(KEY_OPEN_PLAYER, false)) {
            if (RaiRadioApplication.isFirstStart() && getResources().getBoolean(R.bool.isSmartphone)) {
                RaiRadioApplication.setFirstStart(false);
            }
            Bundle extras = getIntent().getExtras();
            // The KEY_OPEN_PLAYER flag is stripped and the intent is replaced by a bare one
            // carrying only the remaining extras. Later reads of getIntent() in this instance, or
            // after recreate(), then no longer see the request.
            extras.remove(KEY_OPEN_PLAYER);

            Intent intent = new Intent();
            intent.putExtras(extras);
            setIntent(intent);
            startWithPlayerOpened();
        } else {
            // Tablets reopen the panel after a configuration change because onSaveInstanceState
            // writes KEY_OPEN_PLAYER only on tablets.
            if (getResources().getBoolean(R.bool.isTablet) && savedInstanceState != null && savedInstanceState.getBoolean(KEY_OPEN_PLAYER, false)) {
                startWithPlayerOpened();
            } else {
                // With no PlaybackService running, the selection defaults to live mode
                // ("DIRETTAMODE") with empty program info. A running service keeps whatever
                // Singleton already holds.
                if (!PlaybackService.isIsServiceRunning()) {
                    Singleton.getInstance().setLive(true);
                    Singleton.setSelectedInfoProgram("", "DIRETTAMODE");
                }
            }
        }

        if (getResources().getBoolean(R.bool.isTablet) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Elevation 1000 on tablets, API 21 and later, so the player panel is drawn above the
            // content and the tab bar.
            dragLayoutPlayer.setElevation(1000);
        }

        if (RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {
            // For screen readers each tab reads as its title, the "pannello" string, its position
            // 1 to 5, the "di" string and the tab count.
            navigation.findViewById(R.id.navigation_home).setContentDescription(getResources().getString(R.string.home_talkback) + getResources().getString(R.string.pannello) + "1" + getResources().getString(R.string.di) + String.valueOf(navigation.getTabCount()));
            navigation.findViewById(R.id.navigation_canali).setContentDescription(getResources().getString(R.string.title_canali) + getResources().getString(R.string.pannello) + "2" + getResources().getString(R.string.di) + String.valueOf(navigation.getTabCount()));
            navigation.findViewById(R.id.navigation_guida).setContentDescription(getResources().getString(R.string.title_guida) + getResources().getString(R.string.pannello) + "3" + getResources().getString(R.string.di) + String.valueOf(navigation.getTabCount()));
            navigation.findViewById(R.id.navigation_programmi).setContentDescription(getResources().getString(R.string.title_programmi) + getResources().getString(R.string.pannello) + "4" + getResources().getString(R.string.di) + String.valueOf(navigation.getTabCount()));
            navigation.findViewById(R.id.navigation_profilo).setContentDescription(getResources().getString(R.string.title_profilo) + getResources().getString(R.string.pannello) + "5" + getResources().getString(R.string.di) + String.valueOf(navigation.getTabCount()));
        }

        // Maps tab ids to content positions: 0 home, 1 canali, 2 guida, 3 programmi, 4 profilo.
        // Note that guida is 2 and programmi is 3, which differs from the order in which the ids
        // are listed.
        navigation.setOnTabSelectListener(tabId -> {
            backToPlayer = false;
            switch (tabId) {
                case R.id.navigation_canali:
                    changeFragment(1, null);
                    break;
                case R.id.navigation_guida:
                    changeFragment(2, null);
                    break;
                case R.id.navigation_home:
                    changeFragment(0, null);
                    break;
                case R.id.navigation_profilo:
                    changeFragment(4, null);
                    break;
                case R.id.navigation_programmi:
                    changeFragment(3, null);
                    break;
            }
        });
        // Reselecting the channels tab closes a channel home opened by openChannelHome. Only the
        // first NewHomeChannelFragment found is removed, and commitNowAllowingStateLoss applies
        // the removal synchronously, so canaliFragment.checkCloseButton sees the updated stack.
        navigation.setOnTabReselectListener(tabId -> {
            if (tabId == R.id.navigation_canali) {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                Fragment fragmentToRemove = null;
                for (Fragment fragment : fragments) {
                    if (fragment instanceof NewHomeChannelFragment) {
                        fragmentToRemove = fragment;
                        break;
                    }
                }
                if (fragmentToRemove != null) {
                    getSupportFragmentManager().beginTransaction().remove(fragmentToRemove).commitNowAllowingStateLoss();
                    if (canaliFragment != null)
                        canaliFragment.checkCloseButton();
                }
            }
        });

        // Max 100, so the values carried by ProgressEventMessage are read as a 0 to 100 range.
        progressBar.setMax(100);
        progressBar.setProgress(0);

        // Shows home directly. The selectTabAtPosition(0) that follows may fire the select
        // listener, but changeFragment(0, null) then returns at once because
        // selectedFragmentPosition is already 0.
        changeFragment(0, null);
        navigation.selectTabAtPosition(0);

        networkChangeReceiver.register(this);

        // startMainActivityOffline sets this extra before recreate(). The flag stored in
        // RaiRadioApplication lets onResume run initSectionOfflineOnResume on every later resume.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("GO_TO_OFFLINE_SECTION", false)) {
            RaiRadioApplication.getInstance().setOfflineActive(true);
            initSectionOffline();
        } else {
            RaiRadioApplication.getInstance().setOfflineActive(false);
        }

    }

    private void initSectionOffline() {
        // Switches the selection to an empty "PLAYLISTAOD" entry, not live, and asks for a sticky
        // refresh. This happens only while the static reset flag is true.
        if (setResetPlayerInfoForOffline) {
            Singleton.setSelectedInfoProgram("", "PLAYLISTAOD");
            Singleton.getInstance().setLive(false);
            Singleton.getInstance().setMustUpdateSticky(true);
        }

        navigation.setTabSelectionInterceptor(offlineTabSelectionInterceptor);

        // isAdded guards calls that need the fragment attached to this activity.
        if(playerFragment != null && playerFragment.isAdded()){
            playerFragment.setUserInfoOnChannelButtonForOffline();
        }
        goToOfflineSection();
    }

    public void initSectionOfflineOnResume(){
        // Resets the player and, only when the service is running, sends it STOP_SERVICE with the
        // reset-seekbar and prepare-AOD extras. When the static flag is false, this method does
        // nothing.
        if (setResetPlayerInfoForOffline) {
            if(playerFragment != null && playerFragment.isAdded()) {
                playerFragment.resetPlayer();
            }

            if(PlaybackService.isIsServiceRunning()){
                Intent intent = new Intent(MainActivity.this, PlaybackService.class);
                intent.setAction("it.dorviza.ACTION.STOP_SERVICE");
                intent.putExtra("it.dorviza.ACTION.RESETSEEKBAR", true);
                intent.putExtra("it.dorviza.ACTION_PREPARE_AOD", true);
                startService(intent);
            }
        }
    }

    public void setResetPlayerInfoForOffline(boolean setPlayer){
        // Writes the static field, so it affects the current instance and every instance created
        // after it, including the one that recreate() produces.
        setResetPlayerInfoForOffline = setPlayer;
    }

    /**
     * The panel is closed first. The intent is then replaced by one carrying only
     * GO_TO_OFFLINE_SECTION, and recreate() builds a fresh instance whose onCreate reads that
     * extra and enters offline mode.
     */
    public void startMainActivityOffline() {
        if(dragLayoutPlayer != null && dragLayoutPlayer.isOpen()){
            dragLayoutPlayer.changeState();
        }
        Intent intent = new Intent();
        intent.putExtra("GO_TO_OFFLINE_SECTION", true);
        setIntent(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        recreate();
    }

    private void changeFragment(int fragPos, Bundle bundle) {
        // A repeat of the current position is a no-op. Any bundle passed with it is dropped, as
        // happens in setSelectedHPCanale when home is already showing.
        if (fragPos == selectedFragmentPosition) {
            return;
        }
        selectedFragmentPosition = fragPos;

        if (RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {
            // Screen readers hear which section opened. Position 4, and any other value not
            // listed, announces the "my radio" string.
            switch (selectedFragmentPosition) {
                case 0:
                    RaiRadioApplication.getInstance().setVoiceOverTalkBackEvent(getResources().getString(R.string.open_home));
                    break;
                case 1:
                    RaiRadioApplication.getInstance().setVoiceOverTalkBackEvent(getResources().getString(R.string.open_channels));
                    break;
                case 2:
                    RaiRadioApplication.getInstance().setVoiceOverTalkBackEvent(getResources().getString(R.string.open_palinsesto));
                    break;
                case 3:
                    RaiRadioApplication.getInstance().setVoiceOverTalkBackEvent(getResources().getString(R.string.open_programs));
                    break;
                default:
                    RaiRadioApplication.getInstance().setVoiceOverTalkBackEvent(getResources().getString(R.string.open_my_radio));
                    break;
            }
        }


        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            // An open program card ("schedaProgramma") at activity level is popped first.
            // popBackStack is asynchronous, so the pop runs after this method returns.
            Fragment temp = fm.findFragmentByTag("schedaProgramma");
            if (temp != null) {
                fm.popBackStack();
            }

            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            if (fragmentTransaction != null) {

                // Every visible content fragment is detached, including a channel home opened over
                // the channels tab. Only the two player fragments stay attached, so the panel
                // keeps playing across tab changes.
                List<Fragment> fragments = fm.getFragments();
                if (fragments != null) {
                    // detach the visible content fragments, leaving the player ones in place
                    for (Fragment frag : fragments) {
                        if (frag != null && frag.isVisible() && !(frag instanceof PlayerFragment) && !(frag instanceof PlayerOverviewFragment)) {
                            fragmentTransaction.detach(frag);
                        }
                    }
                }

                switch(fragPos) {
                    // Home, guida, programmi and profilo are rebuilt on each selection: the old
                    // instance is removed and a new one is added, so each starts from a clean
                    // state. Only home receives the optional bundle.
                    case 0:
                        if (this.homeFragment != null) {
                            fragmentTransaction.remove(this.homeFragment);
                        }
                        this.homeFragment = new NewerBaseHomeFragment();
                        if (bundle != null) {
                            this.homeFragment.setArguments(bundle);
                        }

                        if (!this.homeFragment.isAdded()) {
                            fragmentTransaction.add(R.id.content, this.homeFragment);
                        }
                        break;
                    // Canali is the one position kept between selections. It is reattached if an
                    // earlier switch detached it, which preserves its state, and added only the
                    // first time.
                    case 1:
                        if (this.canaliFragment == null) {
                            this.canaliFragment = new CanaliFragment();
                        }

                        if (this.canaliFragment.isDetached()) {
                            fragmentTransaction.attach(this.canaliFragment);
                        } else if (!this.canaliFragment.isAdded()) {
                            fragmentTransaction.add(R.id.content, this.canaliFragment);
                        }
                        break;
                    case 2:
                        if (this.guidaFragment != null) {
                            fragmentTransaction.remove(this.guidaFragment);
                        }
                        this.guidaFragment = new GuidaFragment();
                        if (!guidaFragment.isAdded()) {
                            fragmentTransaction.add(R.id.content, this.guidaFragment );
                        }
                        break;
                    case 3:
                        if (this.programmiFragment != null) {
                            fragmentTransaction.remove(this.programmiFragment);
                        }
                        this.programmiFragment = new BaseProgrammiFragment();
                        if (!programmiFragment.isAdded()) {
                            fragmentTransaction.add(R.id.content, this.programmiFragment);
                        }
                        break;
                    default:
                        if (this.profiloFragment != null) {
                            fragmentTransaction.remove(this.profiloFragment);
                        }
                        this.profiloFragment = new ProfiloFragment();
                        if (!profiloFragment.isAdded()) {
                            fragmentTransaction.add(R.id.content, this.profiloFragment);
                        }
                        break;
                }

                // commitAllowingStateLoss does not throw if the state was already saved, but the
                // change can then be lost when that state is restored.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestPermissionsInterface != null) {
            requestPermissionsInterface.requestPermissionscallback(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the offline info screen. GO_TO_OFFLINE_SECTION restarts this activity in
        // offline mode, and a cancel result is only logged.
        if(requestCode == Constant.OFFLINE_ACTIVITY) {
            if(resultCode == RESULT_CANCELED) {
                Log.d("OFFLINESECTION", "riprova or close or back pressed ");
            }else if(resultCode == Constant.GO_TO_OFFLINE_SECTION){
                startMainActivityOffline();
            }
        }else if (requestCode == Constant.RC_TOOLTIP) {
            if (data != null) {
                Bundle b = data.getExtras();
                if (b != null) {
                    switch (resultCode) {
                        case Constant.GO_TO_LOGIN:
                            goToLogin();
                            break;
                        case Constant.GO_TO_REGISTRATION:
                            goToRegistration();
                            break;
                        case Constant.DETAIL_PLAYLIST:
                            // Goes to the first match of visible home, then visible channel home,
                            // then programmi only when its child manager shows a visible program
                            // card. If none matches, the request is dropped.
                            if (homeFragment != null && homeFragment.isVisible()) {
                                homeFragment.switchToDetailPlaylist((PojoPlaylist) b.get("content"));
                            } else if (oraInOndaFragment != null && oraInOndaFragment.isVisible()) {
                                oraInOndaFragment.switchToDetailPlaylist((PojoPlaylist) b.get("content"));
                            } else if (programmiFragment != null) {
                                Fragment temp = programmiFragment.getFm().findFragmentByTag("schedaProgramma");
                                if (temp != null && temp.isVisible()) {
                                    programmiFragment.switchToDetailPlaylist((PojoPlaylist) b.get("content"));
                                }
                            }
                            break;
                        case Constant.SCHEDA_PROG:
                            showSchedaProgrammaFrag((ResponseLanciPLR) b.get("content"));
                            break;
                    }
                }
            }
        } else if(requestCode == Constant.RC_USERINFO_BLURRED) {
                if (resultCode == Constant.GO_TO_LOGIN) {
                    goToLogin();
                } else if (resultCode == Constant.GO_TO_REGISTRATION) {
                    goToRegistration();
                }
        } else if (requestCode == Constant.PRIVACY_POLICY_WARNING) {

            Intent refresh = new Intent(MainActivity.this, MainActivity.class);

            if (RaiRadioApplication.getUserController().isLoggedIn()) {
                RestClient.getInstance().performGetSeeks();
                RestClient.getInstance().updateDownloaded(this);
            }

            refresh.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(refresh);
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Tablets also store whether the panel is open, which onCreate reads back under
        // KEY_OPEN_PLAYER.
        outState.putInt(KEY_INITIAL_TOP_DRAG, dragLayoutPlayer.initialTopState);
        if (getResources().getBoolean(R.bool.isTablet)) {
            outState.putBoolean(KEY_OPEN_PLAYER, dragLayoutPlayer.isOpen());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is absent.
        dragLayoutPlayer.initialTopState = savedInstanceState.getInt(KEY_INITIAL_TOP_DRAG);
    }

    /**
     * @param event return playback status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerEventMessage event) {
        try {
            // Status 1 shows the pause drawable and turns on the text's selected state, which a
            // marquee TextView needs in order to scroll. Any other status shows play and stops the
            // scroll. The sticky is refreshed even if this throws.
            if (event.getStatus() == 1) {
                playButton.setImageDrawable(Singleton.getPauseStickyDrawable(this));
                updateSticky(false);
                desc_sticky.setSelected(true);
            } else {
                playButton.setImageResource(R.drawable.ico_play_no_circle);

                updateSticky(false);
                desc_sticky.setSelected(false);
            }

        } catch (Exception e) {
            updateSticky(false);
            e.printStackTrace();
        }
        // Reaches the player only while PlayerFragment is off the bus, that is while the panel is
        // closed. The player then leaves its loading state and re-initialises in live mode without
        // forcing.
        if (playerFragment != null && !EventBus.getDefault().isRegistered(playerFragment)) {
            playerFragment.setLoadingState(false);
            refreshPlayer(true, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PalinsestoUpdate event) {
        // Applies only to schedule updates for the currently selected station while live is
        // selected. If building the HTML text throws, the text falls back to "Diretta di" plus
        // that station's channel.
        if (event.getIndex() == Singleton.getSelectedRadioStation() && !ChannelUtilImpl.isAodSelected()) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // API 24 and later use the flag-taking Html.fromHtml. Older versions use the
                    // single-argument form, and the same split recurs throughout the file.
                    desc_sticky.setText(Html.fromHtml(ChannelUtilImpl.getNameForSticky(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    desc_sticky.setText(Html.fromHtml(ChannelUtilImpl.getNameForSticky()));
                }
                desc_sticky.setSelected(true);
            } catch (Exception e) {
                e.printStackTrace();
                desc_sticky.setText("Diretta di " + Singleton.getInstance().getResponseChannelsDetails().getDirette().get(Singleton.getSelectedRadioStation()).getChannel());
            }
        }
    }

    /**
     * PROGRESS MESSAGE
     *
     * @param event return progress value
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProgressEventMessage event) {

        progressBar.setProgress(event.getProgress());
    }

    /**
     * NEXT AOD MESSAGE
     *
     * @param event return new AOD Playlist
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NextAODMessage event) {
        updateSticky(false);
    }

    /**
     * NEXT DIRETTA MESSAGE
     *
     * @param event outcome of the switch to the next diretta
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NextDirettaMessage event) {
        // A failed switch leaves the sticky as it is.
        if (event.isSuccess()) {
            updateSticky(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReminderEvent event) {
        // Forwards only while PlayerFragment is not registered on the bus itself, which matches
        // the closed-panel periods in which this activity holds the subscription.
        if (!EventBus.getDefault().isRegistered(playerFragment)) {
            playerFragment.reminderChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConnectivityEventMessage event) {
        // Any connectivity change first cancels a pending connectionLost. Status 0 schedules it
        // again through handleOffline, and any other status checks the new connection type.
        mainHandler.removeCallbacks(connectionLost);
        if(event.getStatus() == 0){
            handleOffline();
        }else{
            checkConnectivity(event.getConnectionType());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OraInOndaMessage event) {
        // Only live playback needs a refresh when the on-air info changes.
        if (!ChannelUtilImpl.isAodSelected()) {
            refreshPlayer(true, false);
        }
        if (homeFragment != null && homeFragment.isVisible()) {
            RaiRadioApplication.getUserController().isLoggedIn();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeChannelMessage event) {
        if (homeFragment != null) {
            homeFragment.isVisible();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AdvEventMessage event) {
        // Passed to the player by hand because the activity, not the fragment, holds the bus while
        // the panel is closed. updateSticky then shows the advertising label if PlaybackService
        // reports an ad.
        if (playerFragment != null) {
            playerFragment.onMessageEvent(event);
        }
        updateSticky(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // PlayerFragment's onResume, onStart and onStop are also called explicitly from this
        // activity's matching callbacks.
        playerFragment.onResume();
        // Without the config held in Singleton, the app goes back to SplashActivity and this
        // activity finishes.
        if (Singleton.getInstance().getResponseConfigRai() == null) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }

        if (Singleton.getInstance().isRefreshOraInOnda()) {
            // The flag is cleared before the request, so each set triggers one fetch. A non-null
            // result posts OraInOndaMessage, and failures are ignored.
            Singleton.getInstance().setRefreshOraInOnda(false);
            ServiceManager.getInstance().retrieveOraInOnda(true, new OperationResult() {
                @Override
                public void onSuccess(Object result) {
                    if (result != null) {
                        EventBus.getDefault().post(new OraInOndaMessage());
                    }
                }

                @Override
                public void onFail(Object result) {

                }
            });
        }
        // true marks a resume. Several branches pass it on to refreshPlayer as the force argument.
        updateSticky(true);
        checkConnectivity();
        // Each resume posts the privacy check after 5 s.
        mainHandler.postDelayed(privacyCheck, 5000);

        // The offline flag set in onCreate persists, so every resume in offline mode repeats the
        // reset that the static flag allows.
        if(RaiRadioApplication.getInstance().isOfflineActive()) {
            initSectionOfflineOnResume();
        }
    }

    @Override
    protected void onPause() {
        // The dialog is dismissed so it does not outlive the paused screen.
        if (allowMobileDialog != null && allowMobileDialog.isShowing()) {
            allowMobileDialog.dismiss();
        }
        // Cancels a privacy check still waiting. For example, a resume at 0 s followed by a pause
        // at 3 s means the check never runs, and the next resume starts a new 5 s delay.
        mainHandler.removeCallbacks(privacyCheck);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        networkChangeReceiver.unregister(this);
    }

    /**
     * Fills the mini bar in one of three ways: an advertising label, live channel text or
     * on-demand item text. Any network fetch finishes asynchronously and calls refreshPlayer
     * itself.
     */
    public void updateSticky(boolean onResume) {
        if (PlaybackService.isADVPlaying()) {
            desc_sticky.setText(R.string.advString);
            desc_sticky.setSelected(true);
            // Ad playback overrides the icon, text and color, and it skips refreshPlayer and the
            // accessibility labels entirely.
            setColorSeekbar(Color.parseColor("#737a7f"));
        } else {
            if (Singleton.isPlaying()) {
                playButton.setImageDrawable(Singleton.getPauseStickyDrawable(this));
            } else {
                playButton.setImageResource(R.drawable.ico_play_no_circle);
            }
            // Fallback accent color, used when channel details are missing or no channel gradient
            // is found for an on-demand item.
            int color = Color.parseColor("#004996");
            if (!ChannelUtilImpl.isAodSelected()) {
                ResponseChannelsDetails responseChannelsDetails = Singleton.getInstance().getResponseChannelsDetails();
                if (responseChannelsDetails != null) {
                    try {
                        // The live accent is the second gradient entry (index 1) of the selected
                        // station. Only an out-of-range index is caught: the selection then resets
                        // to station 0 in "DIRETTAMODE" and the color is read again from there.
                        color = Color.parseColor(responseChannelsDetails.getDirette().get(Singleton.getSelectedRadioStation()).getGradientColor().get(1).getHex());
                    } catch (IndexOutOfBoundsException indexException) {
                        Singleton.getInstance().setSelectedRadioStation(0);
                        Singleton.getInstance().setSelectedRadioChannel(responseChannelsDetails.getDirette().get(0).getChannel());
                        color = Color.parseColor(responseChannelsDetails.getDirette().get(Singleton.getSelectedRadioStation()).getGradientColor().get(1).getHex());
                        Singleton.setSelectedInfoProgram("", "DIRETTAMODE");
                    }
                }
                final int gColor = color;
                setColorSeekbar(gColor);

                // With no cached schedule for the station, a 14-day schedule is fetched. The index
                // is captured before the call, so the response is stored under the station that
                // was requested even if the selection changes meanwhile.
                if (Singleton.getInstance().getResponsePalinsestoCanale(Singleton.getSelectedRadioStation(), false) == null) {
                    final int index = Singleton.getSelectedRadioStation();
                    RestClient.getInstance().performPalinsesto14Giorni(Singleton.getSelectedRadioStation(), new Callback<ResponsePalinsesto14Giorni>() {
                        @Override
                        public void onResponse(Call<ResponsePalinsesto14Giorni> call, final Response<ResponsePalinsesto14Giorni> response) {
                            final ResponsePalinsesto14Giorni responsePalinsesto14Giorni = response.body();

                            // Retrofit's body() is null for non-2xx responses. A null body or an
                            // empty channel list leaves mustUpdateSticky set so that a later pass
                            // retries.
                            if (responsePalinsesto14Giorni == null || responsePalinsesto14Giorni.getChannel().isEmpty()) {
                                Singleton.getInstance().setMustUpdateSticky(true);
                            } else {
                                Singleton.getInstance().setResponsePal14Giorni(responsePalinsesto14Giorni, index);
                                Singleton.getInstance().setMustUpdateSticky(false);
                            }

                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    desc_sticky.setText(Html.fromHtml(ChannelUtilImpl.getNameForSticky(), Html.FROM_HTML_MODE_LEGACY));
                                } else {
                                    desc_sticky.setText(Html.fromHtml(ChannelUtilImpl.getNameForSticky()));
                                }
                                desc_sticky.setSelected(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // This fallback text, and the one in onFailure, uses "Diretta "
                                // without "di", unlike the cached path and the schedule event
                                // handler.
                                desc_sticky.setText("Diretta " + Singleton.getInstance().getResponseChannelsDetails().getDirette().get(Singleton.getSelectedRadioStation()).getChannel());
                            }
                            refreshPlayer(false, false);
                        }

                        @Override
                        public void onFailure(Call<ResponsePalinsesto14Giorni> call, Throwable t) {
                            Singleton.getInstance().setMustUpdateSticky(true);

                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    desc_sticky.setText(Html.fromHtml(ChannelUtilImpl.getNameForSticky(), Html.FROM_HTML_MODE_LEGACY));
                                } else {
                                    desc_sticky.setText(Html.fromHtml(ChannelUtilImpl.getNameForSticky()));
                                }
                                desc_sticky.setSelected(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                                desc_sticky.setText("Diretta " + Singleton.getInstance().getResponseChannelsDetails().getDirette().get(Singleton.getSelectedRadioStation()).getChannel());
                            }
                            refreshPlayer(false, onResume);
                        }
                    });
                } else {
                    // The schedule is already cached, so text and player refresh happen
                    // synchronously.
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            desc_sticky.setText(Html.fromHtml(ChannelUtilImpl.getNameForSticky(), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            desc_sticky.setText(Html.fromHtml(ChannelUtilImpl.getNameForSticky()));
                        }
                        desc_sticky.setSelected(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        desc_sticky.setText("Diretta di " + Singleton.getInstance().getResponseChannelsDetails().getDirette().get(Singleton.getSelectedRadioStation()).getChannel());
                    }
                    refreshPlayer(false, onResume);
                }
            } else {

                // No cached on-demand detail. The mode string from Singleton picks the fetch:
                // "PLAYLISTAOD" for an editorial playlist, "AODMODE" for a single item,
                // "PLAYLISTAOD_PERSONALE" for getPlaylist. "AOD_OFFLINE" and any other mode fetch
                // nothing.
                if (Singleton.getInstance().getResponseLanciDetailAOD() == null) {

                    if (Singleton.getModPlayer().equalsIgnoreCase("PLAYLISTAOD")) {
                        final int defaultColor = color;
                        RestClient.getInstance().performLancioDetailPlaylistAOD(ChannelUtilImpl.getUrlAOD(), new Callback<ResponseEditorialePlaylistAOD>() {
                            @Override
                            public void onResponse(Call<ResponseEditorialePlaylistAOD> call, Response<ResponseEditorialePlaylistAOD> response) {
                                final ResponseEditorialePlaylistAOD responseLanciDetailAOD = response.body();
                                if (responseLanciDetailAOD != null) {
                                    // The playlist is cached before the current item is looked up,
                                    // because getCurrentPlayingAODPlaylist reads it from
                                    // Singleton. A lookup failure leaves tempNew null, and then no
                                    // playback starts.
                                    Singleton.getInstance().setResponseLanciDetailAOD(new PojoPlaylist(responseLanciDetailAOD));

                                    PojoPlaylist.PojoPlaylistItem tempNew = null;

                                    try {
                                        tempNew = ChannelUtilImpl.getCurrentPlayingAODPlaylist();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    if (tempNew != null) {
                                        final String descAod = tempNew.getName();
                                        // PlaybackService is started with the item's name and,
                                        // only when the item has audio, its content URL.
                                        Intent intent = new Intent(MainActivity.this, PlaybackService.class);

                                        if(tempNew.getAudio() != null){
                                            intent.putExtra("it.dorviza.URL", tempNew.getAudio().getContentUrl());
                                        }

                                        intent.putExtra("it.dorviza.NAME", tempNew.getName());
                                        startService(intent);


                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            desc_sticky.setText(Html.fromHtml(ChannelUtilImpl.getNameForStickyAod(responseLanciDetailAOD.getName(), descAod), Html.FROM_HTML_MODE_LEGACY));
                                        } else {
                                            desc_sticky.setText(Html.fromHtml(ChannelUtilImpl.getNameForStickyAod(responseLanciDetailAOD.getName(), descAod)));
                                        }
                                        // The accent comes from the item's channel gradient, index
                                        // 1, when that channel is known, otherwise from the
                                        // default captured above.
                                        ResponseChannelsDetails.Dirette direttaGradient = ChannelUtilImpl.getGradientFromChannel(tempNew.getChannel());
                                        if (direttaGradient != null) {
                                            setColorSeekbar(Color.parseColor(direttaGradient.getGradientColor().get(1).getHex()));
                                        } else {
                                            setColorSeekbar(defaultColor);
                                        }
                                        desc_sticky.setSelected(true);
                                    }
                                }
                                // Runs even when the body is null, so the player refreshes after
                                // every response.
                                refreshPlayer(true, onResume);
                            }

                            @Override
                            public void onFailure(Call<ResponseEditorialePlaylistAOD> call, Throwable t) {
                                refreshPlayer(false, onResume);
                            }
                        });
                    } else if (Singleton.getModPlayer().equalsIgnoreCase("AODMODE")) {
                        final int defaultColor = color;
                        RestClient.getInstance().performLancioDetailAOD(ChannelUtilImpl.getUrlAOD(), new Callback<ResponseLanciDetailAOD>() {
                            @Override
                            public void onResponse(Call<ResponseLanciDetailAOD> call, Response<ResponseLanciDetailAOD> response) {
                                final ResponseLanciDetailAOD responseLanciDetailAOD = response.body();
                                if (responseLanciDetailAOD != null) {
                                    PojoPlaylist pojoPlaylist = new PojoPlaylist(responseLanciDetailAOD);
                                    Singleton.getInstance().setResponseLanciDetailAOD(pojoPlaylist);
                                    // Only the first playlist item is used in single-item mode,
                                    // and the sticky title is built with an empty playlist name.
                                    if (pojoPlaylist.getPlaylistItem() != null && pojoPlaylist.getPlaylistItem().get(0) != null) {
                                        final String descAod = pojoPlaylist.getPlaylistItem().get(0).getName();
                                        Intent intent = new Intent(MainActivity.this, PlaybackService.class);

                                        if(pojoPlaylist.getPlaylistItem().get(0).getAudio() != null){
                                            intent.putExtra("it.dorviza.URL", pojoPlaylist.getPlaylistItem().get(0).getAudio().getContentUrl());
                                        }

                                        intent.putExtra("it.dorviza.NAME", pojoPlaylist.getPlaylistItem().get(0).getName());
                                        startService(intent);


                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            desc_sticky.setText(Html.fromHtml(ChannelUtilImpl.getNameForStickyAod("", descAod), Html.FROM_HTML_MODE_LEGACY));
                                        } else {
                                            desc_sticky.setText(Html.fromHtml(ChannelUtilImpl.getNameForStickyAod("", descAod)));
                                        }

                                        ResponseChannelsDetails.Dirette direttaGradient = ChannelUtilImpl.getGradientFromChannel(pojoPlaylist.getPlaylistItem().get(0).getChannel());
                                        if (direttaGradient != null) {
                                            setColorSeekbar(Color.parseColor(direttaGradient.getGradientColor().get(1).getHex()));
                                        } else {
                                            setColorSeekbar(defaultColor);
                                        }
                                        desc_sticky.setSelected(true);
                                    }
                                }
                                refreshPlayer(true, onResume);
                            }

                            @Override
                            public void onFailure(Call<ResponseLanciDetailAOD> call, Throwable t) {
                                refreshPlayer(false, onResume);
                            }
                        });
                    } else if (!Singleton.getModPlayer().equalsIgnoreCase("AOD_OFFLINE")) {
                        if (Singleton.getModPlayer().equalsIgnoreCase("PLAYLISTAOD_PERSONALE")) {
                            getPlaylist();
                        }
                    }
                } else {
                    // Cached detail. "YouRadio1" replaces the playlist name when Singleton reports
                    // that flag. Personal playlists use the generic color instead of a channel
                    // gradient, and any exception keeps the previous text and color.
                    try {
                        String radio = Singleton.getInstance().isYouRadio1() ? "YouRadio1" : Singleton.getInstance().getResponseLanciDetailAOD().getName();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            desc_sticky.setText(Html.fromHtml(ChannelUtilImpl.getNameForStickyAod(radio, ChannelUtilImpl.getCurrentPlayingAODPlaylist().getName()), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            desc_sticky.setText(Html.fromHtml(ChannelUtilImpl.getNameForStickyAod(radio, ChannelUtilImpl.getCurrentPlayingAODPlaylist().getName())));
                        }
                        if (!Singleton.getModPlayer().equalsIgnoreCase("PLAYLISTAOD_PERSONALE")) {
                            ResponseChannelsDetails.Dirette direttaGradient = ChannelUtilImpl.getGradientFromChannel(ChannelUtilImpl.getCurrentPlayingAODPlaylist().getChannel());
                            setColorSeekbar(direttaGradient != null ? Color.parseColor(direttaGradient.getGradientColor().get(1).getHex()) : color);
                        } else {
                            setColorSeekbar(GraphicUtils.getGenericColor());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    desc_sticky.setSelected(true);
                    refreshPlayer(true, onResume);
                }
            }

            if (RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {

                // Screen-reader labels prefix the playing or paused string to the sticky text read
                // at this moment. The expand button also gets the double-tap hint.
                if (Singleton.isPlaying()) {
                    relativeLayoutPlay.setContentDescription(getResources().getString(R.string.in_riproduzione) + desc_sticky.getText());
                    imageViewExtendPlayer.setContentDescription(getResources().getString(R.string.in_riproduzione) + desc_sticky.getText() + getResources().getString(R.string.tocca_due_volte));
                    relativeLayoutAnim.setContentDescription(getResources().getString(R.string.in_riproduzione) + desc_sticky.getText());
                } else {
                    relativeLayoutPlay.setContentDescription(getResources().getString(R.string.in_pausa) + desc_sticky.getText());
                    imageViewExtendPlayer.setContentDescription(getResources().getString(R.string.in_pausa) + desc_sticky.getText() + getResources().getString(R.string.tocca_due_volte));
                    relativeLayoutAnim.setContentDescription(getResources().getString(R.string.in_pausa) + desc_sticky.getText());
                }
            }
        }
    }

    public void setColorSeekbar(int gColor) {
        // Expects mainPlayCircle's drawable to be a GradientDrawable. Its fill color is changed
        // directly.
        GradientDrawable bgShape = (GradientDrawable) mainPlayCircle.getDrawable();
        bgShape.setColor(gColor);

        // API 21 and later tint the progress and its background. Older versions apply an SRC_IN
        // color filter to the progress drawable only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setProgressTintList(ColorStateList.valueOf(gColor));
            progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.bottom_progress)));
        } else {
            //old..
            progressBar.getProgressDrawable().setColorFilter(gColor, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        playerFragment.onStart();
        // Only one side listens at a time: an open panel registers PlayerFragment, and a closed
        // one registers this activity. onDragChanged moves the registration as the panel moves.
        if (dragLayoutPlayer.isOpen()) {
            playerFragment.registerEventBus();
        } else {
            registerBus();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        playerFragment.onStop();
        // Only the activity's registration is dropped here.
        unregisterBus();
    }

    @Deprecated
    public void showSchedaProgramma(ResponseLanciPLR response) {
        // Opens the program card as its own activity, sliding in from the bottom.
        Intent intentSchedaProgramma = new Intent(this, SchedaProgrammaActivity.class);
        intentSchedaProgramma.putExtra(SchedaProgrammaActivity.KEY_SCHEDA, response);
        startActivity(intentSchedaProgramma);
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.stay);

    }

    public void showSchedaProgrammaFrag(ResponseLanciPLR response) {
        // The panel is closed first so the card shows in the content area. The card goes to the
        // visible fragment of the current tab. On the channels tab that is the channel home, so
        // the request is dropped when no channel home is open.
        if (dragLayoutPlayer.isOpen()) {
            dragLayoutPlayer.changeState();
        }
        switch (selectedFragmentPosition) {
            case 0:
                if (homeFragment != null && homeFragment.isVisible())
                    homeFragment.showSchedaProgramma(response);
                break;
            case 1:
                if (oraInOndaFragment != null && oraInOndaFragment.isVisible())
                    oraInOndaFragment.showSchedaProgramma(response);
                break;
            case 2:
                if (guidaFragment != null && guidaFragment.isVisible())
                    guidaFragment.showSchedaProgramma(response);
                break;
            case 3:
                if (programmiFragment != null && programmiFragment.isVisible()) {
                    programmiFragment.showSchedaProgramma(response);
                }
                break;
            case 4:
                if (profiloFragment != null && profiloFragment.isVisible())
                    profiloFragment.showSchedaProgramma(response, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // The checks run in order: backToPlayer first, then an open panel, then the first
            // visible fragment with a non-empty child back stack. Otherwise the task moves to the
            // back instead of finishing, and super.onBackPressed is the fallback if that throws.
            if (backToPlayer) {
                try {
                    moveTaskToBack(true);
                } catch (Exception e) {
                    super.onBackPressed();
                }
            } else if (dragLayoutPlayer.isOpen()) {
                dragLayoutPlayer.changeState();
            } else if (profiloFragment != null && profiloFragment.isVisible() && profiloFragment.getFm().getBackStackEntryCount() > 0) {
                profiloFragment.getFm().popBackStack();
            } else if (homeFragment != null && homeFragment.isVisible() && homeFragment.getFm().getBackStackEntryCount() > 0) {
                homeFragment.getFm().popBackStack();
            } else if (programmiFragment != null && programmiFragment.isVisible() && programmiFragment.getFm().getBackStackEntryCount() > 0) {
                programmiFragment.getFm().popBackStack();
            } else if (oraInOndaFragment != null && oraInOndaFragment.isVisible() && oraInOndaFragment.getFm().getBackStackEntryCount() > 0) {
                oraInOndaFragment.getFm().popBackStack();
            } else if (guidaFragment != null && guidaFragment.isVisible() && guidaFragment.getFm().getBackStackEntryCount() > 0) {
                guidaFragment.getFm().popBackStack();
            } else {
                try {
                    moveTaskToBack(true);
                } catch (Exception e) {
                    super.onBackPressed();
                }
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    private void playAOD() {
        // A failing lookup leaves the item null. AppUtils.checkAodAudio then decides, with that
        // value, whether the play toggle is sent.
        PojoPlaylist.PojoPlaylistItem currentPlayingAOD = null;
        try {
            currentPlayingAOD = ChannelUtilImpl.getCurrentPlayingAODPlaylist();
        }catch (Exception e){
            e.printStackTrace();
        }

        if(AppUtils.checkAodAudio(this, currentPlayingAOD)){
            Intent i = new Intent(MainActivity.this, PlaybackService.class);
            i.setAction("it.dorviza.ACTION.PLAY_TOGGLE");
            startService(i);
        }
    }

    /**
     * Uses the activity's own support manager, despite the variable name, and adds the replacement
     * to the back stack under the given tag.
     */
    public void replaceFragment(Fragment fragment, String tag) {
        FragmentManager childFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        try {
            transaction.replace(R.id.content, fragment);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        transaction.addToBackStack(tag);
        transaction.commitAllowingStateLoss();
    }

    public void popBackStack() {
        // The keyboard closes before the back handling so it does not stay over the screen being
        // returned to.
        AndroidUtils.closeKeyboard(this);
        onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.relativeLayoutPlay:
                // Taps do nothing during ads. Live playback is toggled through PlaybackService
                // directly, and on-demand playback goes through playAOD's audio check.
                if (!PlaybackService.isADVPlaying()) {
                    if (!ChannelUtilImpl.isAodSelected()) {
                        Intent i = new Intent(MainActivity.this, PlaybackService.class);
                        i.setAction("it.dorviza.ACTION.PLAY_TOGGLE");
                        startService(i);
                    } else if (ChannelUtilImpl.isAodSelected() || Singleton.getModPlayer().equalsIgnoreCase("PLAYLISTAOD")) {
                        playAOD();
                    }
                }
                break;
            case R.id.imageViewExtendPlayer:
                openPlayer(null, false);
                break;
        }
    }

    public PlayerFragment getPlayerFragment() {
        return playerFragment;
    }

    public void clearBackstack() {
        // Pops every activity-level back-stack entry, from the first one inclusive, and
        // executePendingTransactions makes that happen before returning.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry first = getSupportFragmentManager().getBackStackEntryAt(0);
            getSupportFragmentManager().popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getSupportFragmentManager().executePendingTransactions();
        }

    }

    public DragLayout getDragLayoutPlayer() {
        return dragLayoutPlayer;
    }

    @Override
    public void onDragChanged(float slideOffset) {
        // The resting Y is captured on the first drag, before any translation has been applied.
        if (navigationY == -1) {
            navigationY = navigation.getY();
        }

        // slideOffset 0 is the fully open panel. The content, and on tablets the tab bar, are
        // hidden from accessibility, and the player hears which channel opened.
        if (slideOffset == 0) {

            if (RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {
                findViewById(R.id.content).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                if (RaiRadioApplication.isTablet()) {
                    findViewById(R.id.navigation).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                }
                String channel = playerFragment.getChannelTitle().getText().toString();
                RaiRadioApplication.getInstance().setVoiceOverTalkBackEvent(getString(R.string.open_player_ext_on) + channel);
            }
            if (navigationIsVisible) {
                navigationIsVisible = false;
            }
            playerFragment.setPlayerOpenStatus(true);
            // A pending openPlayer request initialises the player once, without forcing, when the
            // panel has fully opened.
            if (openPlayerRequested) {
                openPlayerRequested = false;
                playerFragment.init(false);
            }

        } else if (slideOffset == 1) {
            if (RaiRadioApplication.getInstance().isAccessibilityManagerActive()) {
                findViewById(R.id.content).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                if (RaiRadioApplication.isTablet()) {
                    findViewById(R.id.navigation).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                }
                RaiRadioApplication.getInstance().setVoiceOverTalkBackEvent(getString(R.string.close_player_ext));
            }
            playerFragment.setPlayerOpenStatus(false);
            if (!navigationIsVisible) {
                navigationIsVisible = true;
            }
            updateSticky(false);
            playerFragment.closeOverview();
            registerBus();
        } else {
            // During a drag neither state is final, so this activity leaves the bus and the player
            // reports itself closed.
            playerFragment.setPlayerOpenStatus(false);
            unregisterBus();
        }
        if(getResources().getBoolean(R.bool.isSmartphone)) {
            // Smartphones slide the tab bar out in step with the panel: y = navigationY + height ×
            // (1 − offset). For example, with height 56 and offset 0.25 the bar sits 42 below its
            // resting position, and at 0 it is fully hidden.
            navigation.setY(navigationY + navigation.getHeight() * (1 - slideOffset));
        }
    }

    @Override
    public void headerLayoutReady() {
        // The intro animation plays only on the first smartphone start, and clearing the flag
        // keeps it to one run.
        if (RaiRadioApplication.isFirstStart() && getResources().getBoolean(R.bool.isSmartphone)) {
            RaiRadioApplication.setFirstStart(false);
            startAnim();
        }
    }

    public void registerBus() {
        // The spinner is synced with the current loading state before observing, so the bar is
        // correct without waiting for the next change.
        setLoadingState(PlayerStatusObserver.getInstance().isLoading());

        PlayerStatusObserver.getInstance().addObserver(this);

        // The isRegistered check matters because EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterBus() {
        PlayerStatusObserver.getInstance().deleteObserver(this);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void isReady(boolean ready) {
        // Applies after startWithPlayerOpened made the bar invisible. The resting Y is recorded,
        // the bar is pushed one height below it on smartphones, and then it is shown, so a later
        // close slides it into place.
        if (ready && navigation.getVisibility() == View.INVISIBLE) {
            navigationY = navigation.getY();
            if(getResources().getBoolean(R.bool.isSmartphone)) {
                navigation.setY(navigationY + navigation.getHeight());
            }
            navigation.setVisibility(View.VISIBLE);
            navigationIsVisible = false;
        }
    }

    /**
     * isLive is passed to setForceRefresh, and force becomes init's argument.
     */
    public void refreshPlayer(boolean isLive, boolean force) {
        if (playerFragment != null) {
            playerFragment.setForceRefresh(isLive);
            playerFragment.init(force);
        }
    }

    /**
     * Opens the home of the live channel at this index over the channels tab, and remembers it
     * as the selected one.
     */
    public void openChannelHome(int idChannel) {
        Singleton.getInstance().setHomeChannelSelected(idChannel);
        oraInOndaFragment = NewHomeChannelFragment.newInstance(idChannel);
        getSupportFragmentManager().beginTransaction().add(R.id.content, oraInOndaFragment).commitAllowingStateLoss();
    }

    public void openPlayer(Bundle b) {
        // This overload always forces a refresh. The request flag makes onDragChanged initialise
        // the player once the panel is fully open.
        if (playerFragment != null) {
            openPlayerRequested = true;
            playerFragment.setBundle(b);
            playerFragment.setForceRefresh(true);
            dragLayoutPlayer.changeState();
        }
    }

    public void openPlayer(Bundle b, boolean force) {
        if (playerFragment != null) {
            openPlayerRequested = true;
            playerFragment.setBundle(b);
            playerFragment.setForceRefresh(force);
            dragLayoutPlayer.changeState();
        }
    }

    public void setSelectedHPCanale(int index) {
        // The channel index reaches home as the "SELECTED_CHANNEL" argument. changeFragment drops
        // it when home is already the selected position.
        Bundle bundle = new Bundle();
        bundle.putInt("SELECTED_CHANNEL", index);
        changeFragment(0, bundle);
        navigation.selectTabAtPosition(0);
    }

    public void replaceFragmentInProfile(Fragment fragment, String tag) {
        // Ignored when the profile tab is not visible, as in loadNewFragmentInProfile below.
        if (profiloFragment != null && profiloFragment.isVisible())
            profiloFragment.replaceFragment(fragment, tag);
    }

    public void loadNewFragmentInProfile(Fragment fragment, String tag) {
        if (profiloFragment != null && profiloFragment.isVisible())
            profiloFragment.loadNewFragment(fragment, tag);
    }

    private void startAnim() {
        // Content fades in over 2.5 s while the panel and the tab bar slide up 500 px over 2 s.
        // viewDisable is clickable while the bar animates, so it can catch taps until the
        // animation ends or is cancelled.
        ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(findViewById(R.id.content), "alpha", 0f, 1f);
        progressAnimator.setInterpolator(new AccelerateInterpolator());

        progressAnimator.setDuration(2500);
        progressAnimator.start();

        ObjectAnimator animation = ObjectAnimator.ofFloat(dragLayoutPlayer, "translationY", 500f, 0f);
        animation.setDuration(2000);
        animation.start();

        ObjectAnimator animationNavigation = ObjectAnimator.ofFloat(findViewById(R.id.navigation), "translationY", 500f, 0f);
        animationNavigation.setDuration(2000);
        animationNavigation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                viewDisable.setClickable(true);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                viewDisable.setClickable(false);

            }

            @Override
            public void onAnimationCancel(Animator animator) {
                viewDisable.setClickable(false);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animationNavigation.start();
    }

    @Override
    public void onTokenRefreshed(int callCode) {
        // Code 0 is the one getPlaylist passes with its token refresh, so a refreshed token
        // retries the playlist. Code 99 disconnects and returns home.
        if (callCode == 0) {
            getPlaylist();
        } else if (callCode == 99) { //refresh token
            RaiRadioApplication.disconnectAndGoHome(this);
        }
    }

    @Override
    public void onError(int callCode) {
        if (callCode == 0) {
            UserInfoActivity.contentNotAvailable(this);
        }
    }

    private void getPlaylist() {
        // The playlist id is the text before the first "%". For example, "abc%xyz" gives "abc",
        // and a value without "%" is used whole.
        String idPlaylist = Singleton.getSelectedInfoProgram().split("%")[0];

        // The URL is the services base plus the get-playlist template with "[playlist_id]"
        // replaced by that id.
        RestClient.getInstance().performGetPlaylistPersonaleAOD(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getServicesBase() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getGetPlaylist().replace("[playlist_id]", "" + idPlaylist), new Callback<ResponsePersonalePlaylistAOD>() {
            @Override
            public void onResponse(Call<ResponsePersonalePlaylistAOD> call, Response<ResponsePersonalePlaylistAOD> response) {
                // A 401 asks for a token refresh with this activity as the callback.
                // onTokenRefreshed(0) then calls getPlaylist again.
                if (response.code() == 401) {
                    RestClient.getInstance().performRefreshToken(Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken(), context, 0);
                } else if (response.code() == 200) {
                    final ResponsePersonalePlaylistAOD responsePersonalePlaylistAOD = response.body();
                    if (responsePersonalePlaylistAOD != null) {
                        Singleton.getInstance().setResponseLanciDetailAOD(new PojoPlaylist(responsePersonalePlaylistAOD));
                        PojoPlaylist.PojoPlaylistItem tempNew = null;
                        try {
                            tempNew = ChannelUtilImpl.getCurrentPlayingAODPlaylist();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (tempNew != null) {
                            final String descAod = tempNew.getName();
                            Intent intent = new Intent(MainActivity.this, PlaybackService.class);

                            if(tempNew.getAudio() != null){
                                intent.putExtra("it.dorviza.URL", tempNew.getAudio().getContentUrl());
                            }


                            intent.putExtra("it.dorviza.NAME", tempNew.getName());
                            startService(intent);


                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                desc_sticky.setText(Html.fromHtml(ChannelUtilImpl.getNameForStickyAod(Singleton.getInstance().getResponseLanciDetailAOD().getName(), descAod), Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                desc_sticky.setText(Html.fromHtml(ChannelUtilImpl.getNameForStickyAod(Singleton.getInstance().getResponseLanciDetailAOD().getName(), descAod)));
                            }
                            setColorSeekbar(GraphicUtils.getGenericColor());
                            desc_sticky.setSelected(true);
                        }
                        // The player refreshes even when no current item could be resolved.
                        refreshPlayer(true, false);
                    } else {
                        onError(0);
                    }
                } else {
                    // Any status other than 200 or 401, or an empty 200 body, shows the
                    // content-not-available screen.
                    onError(0);
                }
            }

            @Override
            public void onFailure(Call<ResponsePersonalePlaylistAOD> call, Throwable t) {
                // A transport failure also hides the mini bar's progress bar.
                progressBar.setVisibility(View.GONE);
                onError(0);
            }
        });
    }

    public BottomBar getNavigation() {
        return navigation;
    }


    public void playDirettaWithPlayerOpening(int counter, String item) {
        // Selects the live station by index and channel, then opens the panel with flags asking
        // the player to reload and play. The one-argument openPlayer forces a refresh.
        Singleton.setSelectedInfoProgram("", "DIRETTAMODE");
        Singleton.getInstance().setSelectedRadioStation(counter);
        Singleton.getInstance().setSelectedRadioChannel(item);

        Bundle bundle = new Bundle();
        bundle.putBoolean("it.dorviza.SELECTED_RADIO_STATION", true);
        bundle.putBoolean("it.dorviza.ACTION.RELOAD", true);
        bundle.putBoolean("it.dorviza.ACTION.PLAY", true);
        openPlayer(bundle);
    }

    private void handleOffline(){
        // No popup is scheduled once the shared preference KEY_NOCONNECTION_CHECK is true.
        // Otherwise connectionLost runs after 5 s unless a connectivity event cancels it.
        boolean popupOfflineGuidaConAudioAlreadyVisualized =
                RaiRadioApplication.getInstance().getShared().getBoolean(Constant.KEY_NOCONNECTION_CHECK, false);
        if (!popupOfflineGuidaConAudioAlreadyVisualized) {
            mainHandler.postDelayed(connectionLost, 5000);
        }
    }

    public void checkConnectivity() {
        boolean isAllowed = Singleton.getAllowMobile();
        // Acts only when mobile data is not allowed, and only with an active network reported. A
        // connected network that changes to mobile while offline mode is off opens the
        // MOBILE_CONNECTION screen. The type is recorded in either case.
        if(!isAllowed) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {

                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                if (netInfo != null) {
                    if (!netInfo.isConnected()) {
                        handleOffline();
                    } else if(RaiRadioApplication.lastConnectionType != netInfo.getType() && netInfo.getType() == ConnectivityManager.TYPE_MOBILE
                            && !RaiRadioApplication.getInstance().isOfflineActive()){
                        Intent intent = new Intent(MainActivity.this, UserInfoActivity.class);
                        intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.MOBILE_CONNECTION);
                        ActivityUtils.startBlurredActivity(this, intent);
                    }else{
                        Log.d(TAG, "activeNetwork: " + netInfo.getType());
                    }
                    RaiRadioApplication.lastConnectionType = netInfo.getType();
                }
            }
        }
    }

    public void checkConnectivity(int connectionType) {
        // Each new connection clears the "offline popup just shown" flag, so a later drop can show
        // the offline popup again.
        RaiRadioApplication.offlineSectionPopupOfflineJustVisualized = false;
        boolean isAllowed = Singleton.getAllowMobile();
        if(!isAllowed) {
            // With mobile data not allowed, a mobile connection opens the Wi-Fi-only screen.
            // Playback stops unless the stored player mode is "AOD_OFFLINE" or Wi-Fi is still
            // connected.
            if (connectionType == ConnectivityManager.TYPE_MOBILE) {
                //GO TO WIFI ONLY POPUP
                Intent intent = new Intent(MainActivity.this, UserInfoActivity.class);
                intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.ONLY_WIFI);
                ActivityUtils.startBlurredActivity(this, intent);
                if (!RaiRadioApplication.getInstance().getShared().getString("it.dorviza.ACTION.MOD_PLAYER", "").equals("AOD_OFFLINE") &&
                        !AndroidUtils.isWifiConnected()) {
                    Intent stopIntent = new Intent(context, PlaybackService.class);
                    stopIntent.setAction("it.dorviza.ACTION.STOP_SERVICE");
                    startService(stopIntent);
                }
            }else{
                Log.d(TAG, "activeNetwork: " + connectionType);
            }
            RaiRadioApplication.lastConnectionType = connectionType;
        }else {
            // With mobile allowed, the screen opens only on a switch to mobile. For example, WIFI
            // then MOBILE shows it, but MOBILE then MOBILE does not.
            if(RaiRadioApplication.lastConnectionType != connectionType && connectionType == ConnectivityManager.TYPE_MOBILE
                    && !RaiRadioApplication.getInstance().isOfflineActive()){
                Intent intent = new Intent(MainActivity.this, UserInfoActivity.class);
                intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.MOBILE_CONNECTION);
                ActivityUtils.startBlurredActivity(this, intent);
            }
            RaiRadioApplication.lastConnectionType = connectionType;
        }
    }

    public boolean isGoToLoginPage() {
        return goToLoginPage;
    }

    public void setGoToLoginPage(boolean goToLoginPage) {
        this.goToLoginPage = goToLoginPage;
    }


    public boolean isGoToQuestionPageOne() {
        return goToQuestionPageOne;
    }

    public void setGoToQuestionPageOne(boolean goToQuestionPageOne) {
        this.goToQuestionPageOne = goToQuestionPageOne;
    }

    public boolean isGoToCreatePlaylist() {
        return goToCreatePlaylist;
    }

    public void setGoToCreatePlaylist(boolean goToCreatePlaylist) {
        this.goToCreatePlaylist = goToCreatePlaylist;
    }

    public void goToCreatePlaylist() {
        // Like the other goTo methods, this closes the panel, sets its flag and selects the
        // profile tab at position 4.
        if (dragLayoutPlayer.isOpen()) {
            dragLayoutPlayer.changeState();
        }
        goToCreatePlaylist = true;

        navigation.selectTabAtPosition(4);
    }


    public void goToQuestionPageOne() {
        if (dragLayoutPlayer.isOpen()) {
            dragLayoutPlayer.changeState();
        }
        goToQuestionPageOne = true;

        navigation.selectTabAtPosition(4);
    }

    public void goToQuestionPageTwo() {
        if (dragLayoutPlayer.isOpen()) {
            dragLayoutPlayer.changeState();
        }
        goToQuestionPageTwo = true;

        navigation.selectTabAtPosition(4);
    }

    public boolean isGoToQuestionPageTwo() {
        return goToQuestionPageTwo;
    }

    public void setGoToQuestionPageTwo(boolean goToQuestionPageTwo) {
        this.goToQuestionPageTwo = goToQuestionPageTwo;
    }

    public boolean isGoToRegistrationPage() {
        return goToRegistrationPage;
    }

    public void setGoToRegistrationPage(boolean goToRegistrationPage) {
        this.goToRegistrationPage = goToRegistrationPage;
    }

    public void goToLogin() {
        if (dragLayoutPlayer.isOpen()) {
            dragLayoutPlayer.changeState();
        }
        goToLoginPage = true;

        navigation.selectTabAtPosition(4);
    }

    private void goToRegistration() {
        if (dragLayoutPlayer.isOpen()) {
            dragLayoutPlayer.changeState();
        }
        // Registration sets the login flag as well as the registration flag.
        goToLoginPage = true;
        goToRegistrationPage = true;

        navigation.selectTabAtPosition(4);
    }

    private void goToOfflineSection() {
        if (dragLayoutPlayer.isOpen()) {
            dragLayoutPlayer.changeState();
        }
        navigation.selectTabAtPosition(4);
        // The tab switch commits asynchronously. After the 400 ms delay the new ProfiloFragment is
        // normally added, and the isAdded check skips the call when it is not.
        mainHandler.postDelayed(() -> {
            if(profiloFragment != null && profiloFragment.isAdded()) {
                profiloFragment.goToOfflineSection();
            }
        }, DELAY_GO_TO_OFFLINE_TAB);
    }

    /**
     * Lets a caller receive permission results through setRequestPermissionsInterface, one
     * listener at a time.
     */
    public static interface RequestPermissionsInterface {
        public void requestPermissionscallback(int requestCode, String permissions[], int[] grantResults);
    }

    private void startWithPlayerOpened() {
        // The tab bar stays invisible until isReady places it below the screen. The expand and
        // hide buttons show close icons, and the panel starts in state 0 with the player marked
        // open.
        navigation.setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.imageViewExtendPlayer)).setImageResource(R.drawable.ic_close);
        ((ImageView) findViewById(R.id.playerHideButton)).setImageResource(R.drawable.ico_chiudi);
        this.dragLayoutPlayer.setInitialState(0);
        playerFragment.setPlayerOpenStatus(true);
    }

    private void checkUserPrivacy() {
        // Opens the consent screen only for a known user who has not accepted the privacy policy.
        // Its result is handled under PRIVACY_POLICY_WARNING in onActivityResult.
        if (RaiRadioApplication.getUserController() != null && RaiRadioApplication.getUserController().getUserInformation() != null && !RaiRadioApplication.getUserController().getUserInformation().isPrivacyPolicyIsAccepted()) {

            PrivacyConsentActivity privacyConsentActivity = new PrivacyConsentActivity();
            Intent i = new Intent(this, privacyConsentActivity.getClass());
            startActivityForResult(i, Constant.PRIVACY_POLICY_WARNING);
        }
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public void setRequestPermissionsInterface(RequestPermissionsInterface requestPermissionsInterface) {
        this.requestPermissionsInterface = requestPermissionsInterface;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void update(Observable observable, Object isLoading) {
        // PlayerStatusObserver passes the loading flag as the argument, so it is unboxed here.
        if (observable instanceof PlayerStatusObserver) {
            setLoadingState((boolean) isLoading);
        }
    }

    private void setLoadingState(boolean isLoading) {
        // runOnUiThread runs the update at once on the main thread and posts it otherwise, so the
        // observer may notify from any thread.
        runOnUiThread(() -> {
            if (isLoading) {
                mainStreamingLoading.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.INVISIBLE);
            } else {
                mainStreamingLoading.setVisibility(View.INVISIBLE);
                playButton.setVisibility(View.VISIBLE);
            }
        });
    }

}
