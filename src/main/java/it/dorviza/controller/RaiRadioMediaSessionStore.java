/*
 * Keeps local per-media read-later sessions in sync with a backend on a repeating timer run by a
 * main-thread Handler. post() fetches the configuration and schedules run() after the configured
 * seek refresh interval, or after 30 seconds if that fetch fails. run() uploads changed entries
 * only while the application is visible, and run() and the download callbacks end by calling
 * post() again so the cycle continues. Only entries not older than the base class's last
 * successful update time are uploaded, and downloaded entries are merged into the local sessions.
 * When a request returns 401 and a user is present, the token is refreshed and the request
 * repeated.
 */
package it.dorviza.controller;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import it.dorviza.RaiRadioApplication;
import it.dorviza.model.Configuration;
import it.dorviza.model.Statistic;
import it.dorviza.model.user.UserInformation;
import it.dorviza.network.UserApi;
import it.dorviza.network.responses.RefreshTokenResponse;
import it.dorviza.util.LocalSessionStore;
import it.dorviza.util.UserReadLater;
import it.evrinex.util.ListenerAdapter;
import it.evrinex.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * Acts as the download listener itself, so getReadLaterFromBE passes this; as a Runnable it is the
 * task the handler schedules.
 */
public class RaiRadioMediaSessionStore extends LocalSessionStore implements UserApi.Listener<UserReadLater>, Runnable {

    public static final String ADD = "add";
    public static final String REMOVE = "remove";
    /**
     * Delay in milliseconds that post() falls back to when the configuration cannot be fetched.
     */
    private static final long DEFAULT_TIMEOUT_IF_NOT_PRESENT = 30000;
    /**
     * Bound to the main looper, so scheduled runs execute on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UserApi.Listener<UserReadLater> setSeekListener;
    /**
     * Upload callback that, on success, also fetches the remote list, so
     * setSeekAndGetReadLaterFromBE ends with merged remote data.
     */
    private UserApi.Listener<UserReadLater> setSeekAndGetSeekListener;
    /**
     * Authorization used by periodic uploads; read from the user at construction and replaced
     * after each successful token refresh, so it stays null if there was no user then and no
     * refresh has happened.
     */
    private String token;

    public RaiRadioMediaSessionStore() {
        UserInformation user = RaiRadioApplication.getUserController().getUserInformation();

        if (user != null)
            token = user.getAuthorization();

        setSeekListener = new UserApi.Listener<UserReadLater>() {

            @Override
            public void whenUserNotLogged() {
                Logger.debug("RaiMediaSessionStore: user not logged");
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.debug("RaiMediaSessionStore error calling setSeek! " + error.getMessage());

                // A 401 means the authorization was rejected: refresh it and repeat the upload
                // through RefreshTokenAction; with no user nothing is retried and no failure is
                // recorded.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    UserInformation user = RaiRadioApplication.getUserController().getUserInformation();

                    if (user != null)
                        RaiRadioApplication.getConnectivityManager().refreshToken(user.getRefreshToken(), new RefreshTokenAction("SET"));
                } else {
                    setLastUpdateResult(false);
                }
            }

            @Override
            public void onResponse(UserReadLater response) {
                Logger.debug("RaiMediaSessionStore setSeek OK");

                setLastUpdateResult(true);
            }
        };

        setSeekAndGetSeekListener = new UserApi.Listener<UserReadLater>() {

            @Override
            public void whenUserNotLogged() {
                Logger.debug("RaiMediaSessionStore: user not logged");
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.debug("RaiMediaSessionStore error calling setSeek! " + error.getMessage());

                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    UserInformation user = RaiRadioApplication.getUserController().getUserInformation();

                    if (user != null)
                        RaiRadioApplication.getConnectivityManager().refreshToken(user.getRefreshToken(), new RefreshTokenAction("SET"));
                } else {
                    setLastUpdateResult(false);
                }
            }

            @Override
            public void onResponse(UserReadLater response) {
                Logger.debug("RaiMediaSessionStore setSeek OK");

                // The fetch result arrives in this class's own onResponse, which merges it and
                // reschedules the cycle.
                getReadLaterFromBE();

                setLastUpdateResult(true);
            }
        };

        post();
    }

    @Override
    protected void onSessionAdded(String mediaId, long duration) {
        super.onSessionAdded(mediaId, duration);
    }

    @Override
    public void whenUserNotLogged() {
        // No user means nothing to merge, so the cycle is only rescheduled.
        post();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug("RaiMediaSessionStore getSeek KO...");

        // On 401 the token is refreshed and the fetch repeated; post() below runs either way, so a
        // failed refresh does not stop the timer.
        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
            UserInformation user = RaiRadioApplication.getUserController().getUserInformation();

            if (user != null)
                RaiRadioApplication.getConnectivityManager().refreshToken(user.getRefreshToken(), new RefreshTokenAction("GET"));
        } else {
            setLastUpdateResult(false);
        }

        post();
    }

    @Override
    public void onResponse(UserReadLater response) {
        Logger.debug("RaiMediaSessionStore getReadLater OK... retrieved " + response.size() + " read later");

        setLastUpdateResult(true);

        mergeWith(response);

        post();
    }

    /**
     * Cancels a queued run, then asks for the configuration and schedules run() when the answer
     * arrives; for example, an interval of 60000 runs the next sync a minute later, while a failed
     * fetch uses 30000.
     */
    private void post() {
        // Copied into a final local so the anonymous error callback can use it.
        final long delay = DEFAULT_TIMEOUT_IF_NOT_PRESENT;
        handler.removeCallbacks(this);

        RaiRadioApplication.getConnectivityManager().getConfiguration(new ListenerAdapter<Configuration>(getClass()) {

            @Override
            public void onResponse(Configuration response) {
                // The configured interval is used as the delay between runs
                handler.postDelayed(RaiRadioMediaSessionStore.this, response.getRefreshPolicies().getSeekRefreshInterval());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                handler.postDelayed(RaiRadioMediaSessionStore.this, delay);
            }
        });
    }

    @Override
    public void run() {
        Logger.debug("RaiMediaSessionStore inizio metodo run read later");

        // Removes any other queued run of this task before doing the work.
        handler.removeCallbacks(this);

        // While the app is not visible nothing is uploaded; the check is repeated after the next
        // interval.
        if (RaiRadioApplication.isVisible()) {
            Logger.debug("RaiMediaSessionStore (run) calling setReadLater...");
            setReadLaterToBE();
        } else {
            Logger.debug("RaiMediaSessionStore (run seek) application visible " + RaiRadioApplication.isVisible());
            post();
        }
    }

    /**
     * Built from all sessions, without the change filter used for uploads.
     */
    public UserReadLater getReadLater() {
        return new UserReadLater(getSessions());
    }

    private void setReadLaterToBE() {
        Logger.debug("calling setReadLater...");
        UserReadLater readLater = new UserReadLater(getSessions());

        // Keep only the entries changed since the last successful update
        Iterator<Map.Entry<String, Session>> iterator = readLater.entrySet().iterator();
        // Example: with a last successful update at 1000 ms, an entry updated at 900 is dropped,
        // while entries at 1000 or 1200 are sent.
        while (iterator.hasNext()) {
            if (iterator.next().getValue().getLastUpdate() < getSuccessUpdateDate())
                iterator.remove();
        }
        // Formatted only for the log messages below.
        String lastSuccessUpdate = new SimpleDateFormat("dd/MM/yy hh:mm:ss").format(new java.util.Date(getSuccessUpdateDate()));

        if (readLater.size() > 0) {
            Logger.debug("New read later respect to last success update " + lastSuccessUpdate);
            Logger.debug("RaiMediaSessionStore (setSeek) calling setReadLater...with " + readLater.size() + " read later");

            // The upload result arrives later in setSeekListener; post() is called right away and
            // does not wait for it.
            RaiRadioApplication.getConnectivityManager().setReadLater(readLater, token, setSeekListener);
            post();
        } else {
            Logger.debug("No new read later respect to last success update " + lastSuccessUpdate);
            post();
        }
    }

    void getReadLaterFromBE() {
        Logger.debug("calling getReadLater...");
        RaiRadioApplication.getConnectivityManager().getReadLater(this);
    }

    /**
     * Uploads changed entries and then fetches the remote list, or only fetches when nothing
     * changed. It reads the authorization from the current user rather than the token field, and
     * sends nothing when there is no user; unlike run(), it neither checks visibility nor calls
     * post() itself.
     */
    public void setSeekAndGetReadLaterFromBE() {
        Logger.debug("calling setSeekAndGetReadLater...");
        UserReadLater readLater = new UserReadLater(getSessions());

        Iterator<Map.Entry<String, Session>> iterator = readLater.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getValue().getLastUpdate() < getSuccessUpdateDate())
                iterator.remove();
        }
        String lastSuccessUpdate = new SimpleDateFormat("dd/MM/yy hh:mm:ss").format(new java.util.Date(getSuccessUpdateDate()));

        if (readLater.size() > 0) {
            Logger.debug("(setSeekAndGetReadLater) New read later respect to last success update " + lastSuccessUpdate);
            Logger.debug("RaiMediaSessionStore (setSeekAndGetReadLater) calling setSeek...with " + readLater.size() + " read later");

            UserInformation user = RaiRadioApplication.getUserController().getUserInformation();

            if (user != null)
                RaiRadioApplication.getConnectivityManager().setReadLater(readLater, user.getAuthorization(), setSeekAndGetSeekListener);
        } else {
            Logger.debug(" (setSeekAndGetReadLater) No new read later respect to last success update " + lastSuccessUpdate);
            RaiRadioApplication.getConnectivityManager().getReadLater(this);
        }
    }

    public void setReadLater(Statistic media, boolean remove) {
        addToReadLater(media, remove);
    }

    /**
     * True only when a session exists for the media id and its status is ADD; a missing session or
     * any other status gives false.
     */
    public boolean isToReadLater(Statistic media) {
        return getSessions().get(media.getId()) != null && getSessions().get(media.getId()).getStatus().equals(ADD);
    }

    /**
     * Repeats a request after a token refresh: action "SET" calls setReadLaterToBE and "GET" calls
     * getReadLaterFromBE; any other value only stores the new token.
     */
    private class RefreshTokenAction implements Response.Listener<RefreshTokenResponse>, Response.ErrorListener {

        private final String action;

        RefreshTokenAction(String action) {
            this.action = action;
        }

        @Override
        public void onResponse(RefreshTokenResponse response) {
            UserInformation user = RaiRadioApplication.getUserController().getUserInformation();

            if (user != null)
                user.setAuthorization(response.authorization);

            // Both the user's authorization and this field are updated, so periodic uploads and
            // the explicit upload path both see the new value.
            token = response.authorization;

            if (action.equals("SET"))
                setReadLaterToBE();
            else if (action.equals("GET"))
                getReadLaterFromBE();
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Shows the failure to the user and records the update as failed; nothing is
            // rescheduled here.
            Toast.makeText(RaiRadioApplication.getInstance(), "Errore refresh token!", Toast.LENGTH_LONG).show();
            setLastUpdateResult(false);
        }
    }
}
