/*
 * Keeps per-video resume positions ("sessions") in memory and mirrors them into a private
 * SharedPreferences file, together with whether the last update succeeded and when one last did.
 * The constructor loads every stored entry. setLastPlaybackPosition, removeSession and mergeWith
 * change the map and the preferences together, and the first two then call the protected
 * onSessionAdded/onSessionRemoved hooks. Sessions are keyed by the video's getMediapolisRootUrl
 * value.
 */
package it.evrinex.media;

import android.content.Context;
import android.content.SharedPreferences;

import it.evrinex.BaseApplication;
import it.evrinex.media.model.MovieCategory;
import it.evrinex.media.model.MovieItem;
import it.evrinex.media.model.PlaylistItem;
import it.evrinex.media.model.Video;
import it.evrinex.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MediaSessionStore {
    public boolean isLastUpdateOK() {
        return isLastUpdateOK;
    }
    public long getSuccessUpdateDate() {
        return successUpdateDate;
    }

    private static final String SHARED_PREFERENCES_NAME = "MediaSessionsV2";
    private boolean isLastUpdateOK = false;
    private long successUpdateDate;
    private HashMap<String, Session> sessions = new HashMap<>();
    private static final String IS_LAST_UPDATE_OK_KEY = "isLastUpdateOK";
    private static final String SUCCESS_UPDATE_DATE_KEY = "successUpdateDate";

    public MediaSessionStore() {
        // Every key other than the two status keys is read as a serialized session; a value
        // without a ';' or with non-numeric parts makes Session(String) throw here.
        for (Map.Entry<String, ?> entry : getSharedPreferences().getAll().entrySet()) {
            if(entry.getKey().equals(IS_LAST_UPDATE_OK_KEY)) {
                isLastUpdateOK = Boolean.parseBoolean(entry.getValue().toString());
            } else if(entry.getKey().equals(SUCCESS_UPDATE_DATE_KEY)) {
                successUpdateDate = Long.parseLong(entry.getValue().toString());
            } else sessions.put(entry.getKey(), new Session(entry.getValue().toString()));
        }
    }

    /**
     * One resume point: the position and the time it was last written, which mergeWith compares to
     * keep the newer copy.
     */
    public static class Session {
        public Session(long position) {
            // The timestamp comes from the connectivity manager's currentTimeMillis, not from the
            // device Date used in setLastUpdateResult.
            this(BaseApplication.getConnectivityManager().currentTimeMillis(), position);
        }

        public Session(long lastUpdate, long position) {
            this.lastUpdate = lastUpdate;
            this.position = position;
        }

        public Session(String value) {
            // Parses the toString format: "5000;42000" gives lastUpdate 5000 and position 42000.
            final String[] split = value.split(";");
            lastUpdate = Long.parseLong(split[0]);
            position = Long.parseLong(split[1]);
        }

        private long lastUpdate;
        private long position;

        public void setPosition(long position) {
            this.lastUpdate = BaseApplication.getConnectivityManager().currentTimeMillis();
            this.position = position;
        }

        public long getLastUpdate() {
            return lastUpdate;
        }

        public long getPosition() {
            return position;
        }

        @Override
        public String toString() {
            return lastUpdate + ";" + position;
        }
    }

    private static final SharedPreferences getSharedPreferences() {
        return BaseApplication.getInstance().getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private static final String keyFrom(Video video) {
        return video.getMediapolisRootUrl();
    }

    /**
     * Returns 0, meaning start from the beginning, when the item is not a Video or has no stored
     * session.
     */
    public final long getLastPlaybackPosition(PlaylistItem content) {
        long result = 0;
        if (content instanceof Video) {
            String key = keyFrom((Video) content);
            Session current = sessions.get(key);
            if (current != null) {
                result = current.position;
            }
        }
        return result;
    }

    /**
     * A false result only records the flag; the success date is overwritten only on true, so it
     * keeps the time of the last successful update. The formatted date is used only in the log.
     */
    public void setLastUpdateResult(boolean isLastUpdateOK){
        Logger.debug("Seek Last update result " + isLastUpdateOK );
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        this.isLastUpdateOK = isLastUpdateOK;
        editor.putBoolean(IS_LAST_UPDATE_OK_KEY, isLastUpdateOK);
        if(isLastUpdateOK) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy hh:mm:ss");
            long currentTime = new Date().getTime();
            Logger.debug("data last update seek ok aggiornata a " + dateFormat.format(new Date(currentTime)));
            editor.putLong(SUCCESS_UPDATE_DATE_KEY, currentTime);
            successUpdateDate = currentTime;
        }
        editor.apply();
    }

    /**
     * Live movies and non-Video items are ignored. A position below 99% of the duration is saved
     * and anything at or above it clears the session: with duration 100000, 98999 is stored while
     * 99000 removes it. With duration 0 any non-negative position removes the session.
     */
    public final void setLastPlaybackPosition(MovieItem movie, PlaylistItem content, long position, long duration) {
        Logger.debug("inizio setLastPlaybackPosition");
        if (movie.getMovieCategory() != MovieCategory.LIVE && content instanceof Video) {
            Logger.debug("setLastPlaybackPosition position" + position);
            Logger.debug("setLastPlaybackPosition duration" + duration);
            String key = keyFrom((Video) content);
            Logger.debug("setLastPlaybackPosition key" + key);
            SharedPreferences.Editor editor = getSharedPreferences().edit();
            if (position < duration * 0.99d) {
                Session current = sessions.get(key);
                if (current == null) {
                    Logger.debug("setLastPlaybackPosition current null-->storing session");
                    // A new session is timestamped now; an existing one is updated in place, so
                    // the object already in the map is refreshed.
                    sessions.put(key, (current = new Session(position)));
                } else {
                    Logger.debug("setLastPlaybackPosition current not null-->set position");
                    current.setPosition(position);
                }
                editor.putString(key, current.toString());
            } else {
                Logger.debug("setLastPlaybackPosition reset position to 0");
                sessions.remove(key);
                editor.remove(key);
            }
            editor.apply();
            // The threshold is tested again so each hook fires only after the preferences edit has
            // been applied.
            if (position < duration * 0.99d) {
                Logger.debug("setLastPlaybackPosition onSessionAdded");
                onSessionAdded(key, position);
            } else {
                Logger.debug("setLastPlaybackPosition onSessionRemoved");
                onSessionRemoved(key);
            }
        }
    }

    /**
     * Empty hooks called after a session is saved or removed; subclasses override them to react.
     */
    protected void onSessionAdded(String key, long position) {}
    protected void onSessionRemoved(String key) {}
    public final void removeSession(PlaylistItem playlistItem) {
        if(playlistItem instanceof Video) {
            String key = keyFrom((Video) playlistItem);
            sessions.remove(key);
            // commit writes synchronously, unlike the apply used by the other writers.
            getSharedPreferences().edit().remove(key).commit();
            onSessionRemoved(key);
        }
    }

    /**
     * Takes each incoming session whose key is absent here or whose lastUpdate is strictly newer;
     * on a tie the local one stays. The incoming Session object itself goes into the map.
     */
    public final void mergeWith(HashMap<String, Session> browseSessions) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        for (Map.Entry<String, Session> entry : browseSessions.entrySet()) {
            final String key = entry.getKey();
            final Session current = this.sessions.get(entry.getKey());
            final Session old = entry.getValue();
            if (current == null || old.lastUpdate > current.lastUpdate) {
                Logger.debug("merge seek "+key);
                this.sessions.put(key, old);
                editor.putString(key, old.toString());
            }
        }
        editor.apply();
    }

    /**
     * Returns the live map, so caller changes alter this store's in-memory state without touching
     * the preferences.
     */
    public final HashMap<String, Session> getSessions() {
        return sessions;
    }
}
