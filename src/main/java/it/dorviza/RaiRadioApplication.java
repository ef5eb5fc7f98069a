package it.dorviza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import it.dorviza.activity.MainActivity;
import it.dorviza.controller.RaiRadioMediaSessionStore;
import it.dorviza.controller.UserController;
import it.dorviza.event.RaiRadioWebTrekkPlaylistBuilder;
import it.dorviza.network.helper.RaiRadioConnectivityManager;
import it.dorviza.network.helper.RaiRadioGsonHelper;
import it.evrinex.ApplicationLifecycle;
import it.evrinex.BaseApplication;
import it.evrinex.connectivity.ConnectivityManager;
import it.evrinex.connectivity.GsonHelper;
import it.evrinex.connectivity.VolleyServant;
import it.evrinex.webtrekksdk.WebTrekkFacade;

/**
 * The application of the older version: the shared helpers of BaseApplication made with this
 * app's classes (connectivity manager, Gson helper, Webtrekk facade), plus the logged-in user,
 * the read-later sessions and a few flags shared by the screens.
 */
public class RaiRadioApplication extends BaseApplication {

    private static final String PREFERENCES = "RaiRadioPreferences";
    private static final String FIRST_START = "FIRST_START";

    /**
     * The offline section was opened from the user-info screen, or its popup was just shown:
     * either one keeps the screens from opening the user-info screen again.
     */
    public static boolean offlineSectionSelectedFromUserInfoActivity = false;
    public static boolean offlineSectionPopupOfflineJustVisualized = false;
    /**
     * The type (android.net.ConnectivityManager.TYPE_*) of the last connection seen, -1 before
     * any.
     */
    public static int lastConnectionType = -1;

    private static UserController userController;
    private static RaiRadioMediaSessionStore localSessionStore;
    private static boolean visible;

    private boolean offlineActive;

    @Override
    public void onCreate() {
        super.onCreate();
        getApplicationLifecycle().addListener(new ApplicationLifecycle.ListenerAdapter() {
            @Override
            public void onApplicationStart() {
                visible = true;
            }

            @Override
            public void onApplicationStop() {
                visible = false;
            }
        });
        userController = new UserController();
    }

    public static RaiRadioApplication getInstance() {
        return (RaiRadioApplication) BaseApplication.getInstance();
    }

    @Override
    protected GsonHelper createGsonHelper() {
        return new RaiRadioGsonHelper();
    }

    @Override
    protected ConnectivityManager createConnectivityManager(VolleyServant volleyServant, Object tag) {
        return new RaiRadioConnectivityManager(volleyServant, tag);
    }

    @Override
    protected WebTrekkFacade createWebTrekkFacade() {
        return new WebTrekkFacade(this, RaiRadioWebTrekkPlaylistBuilder.class);
    }

    @SuppressWarnings("deprecation")
    public static RaiRadioConnectivityManager getConnectivityManager() {
        return (RaiRadioConnectivityManager) BaseApplication.getConnectivityManager();
    }

    public static UserController getUserController() {
        return userController;
    }

    public static RaiRadioMediaSessionStore getLocalSessionStore() {
        if (localSessionStore == null) {
            localSessionStore = new RaiRadioMediaSessionStore();
        }
        return localSessionStore;
    }

    /**
     * The app's own settings (selected channel, player mode, offline data, reminders...).
     */
    public SharedPreferences getShared() {
        return getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static boolean isFirstStart() {
        return getInstance().getShared().getBoolean(FIRST_START, true);
    }

    public static void setFirstStart(boolean firstStart) {
        getInstance().getShared().edit().putBoolean(FIRST_START, firstStart).apply();
    }

    /**
     * True while one of the app's activities is started.
     */
    public static boolean isVisible() {
        return visible;
    }

    public static boolean isTablet() {
        return getInstance().getResources().getBoolean(R.bool.isTablet);
    }

    public static boolean isSmartphone() {
        return getInstance().getResources().getBoolean(R.bool.isSmartphone);
    }

    public boolean isOfflineActive() {
        return offlineActive;
    }

    public void setOfflineActive(boolean offlineActive) {
        this.offlineActive = offlineActive;
    }

    /**
     * True when a screen reader (TalkBack) is on.
     */
    public boolean isAccessibilityManagerActive() {
        AccessibilityManager manager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /**
     * Has the screen reader announce the text.
     */
    public void setVoiceOverTalkBackEvent(String text) {
        AccessibilityManager manager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager != null && manager.isEnabled()) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            event.getText().add(text);
            manager.sendAccessibilityEvent(event);
        }
    }

    /**
     * The user's session could not be renewed: logs the user out and reopens the home screen.
     */
    public static void disconnectAndGoHome(Activity activity) {
        userController.logout();
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
