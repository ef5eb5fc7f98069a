/*
 * Wraps the Webtrekk singleton to send page tracking for fragments, activities and CustomTracker
 * objects, and to hand playlists to a playlist builder. Fragment resume and pause events track
 * only when auto tracking is enabled globally or for that class, while the public trackPage forces
 * tracking. Page hits also need a network connection and a non-null, active
 * ResponseWebtrekkAndroid, whose switches choose between live, aod and plain page sends. Every
 * send through this class passes through setLastTracking, which remembers the last parameters that
 * have no media categories.
 */
package it.evrinex.webtrekksdk;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;

import com.webtrekk.webtrekksdk.Configuration.ActivityConfiguration;
import com.webtrekk.webtrekksdk.Configuration.TrackingConfiguration;
import com.webtrekk.webtrekksdk.TrackingParameter;
import com.webtrekk.webtrekksdk.Webtrekk;

import it.evrinex.ApplicationLifecycle;
import it.evrinex.advertising.Midroll;
import it.evrinex.advertising.Postroll;
import it.evrinex.advertising.Preroll;
import it.evrinex.media.model.Bumper;
import it.evrinex.media.model.MovieItem;
import it.evrinex.media.model.Playlist;
import it.evrinex.media.model.PlaylistItem;
import it.evrinex.media.model.Video;
import it.evrinex.util.AndroidUtils;

import java.util.HashMap;
import java.util.Map;

public class WebTrekkFacade implements ApplicationLifecycle.Listener {

    private final Webtrekk webtrekk;
    /**
     * Instantiated afresh by wrap for every playlist, so it needs an accessible no-argument
     * constructor.
     */
    private final Class<? extends WebTreekPlaylistBuilder> builderClass;
    /**
     * Last tracked parameters with no media categories; null until one is sent.
     */
    private TrackingParameter lastPageTracking;
    /**
     * Gates all page tracking; while it is null, trackPage sends nothing.
     */
    private ResponseWebtrekkAndroid responseWebtrekkAndroid;

    /**
     * Lets a tracked object fill in its own parameters; trackPage adds the global and per-class
     * constant parameters only for such objects.
     */
    public interface CustomTracker {
        void onTrack(TrackingParameter trackingParameter);
    }

    /**
     * Initialises the shared Webtrekk instance with the application before
     * applyConfigurationWorkaround reads its configuration.
     */
    public WebTrekkFacade(Application appContext, Class<? extends WebTreekPlaylistBuilder> builderClass) {
        this.webtrekk = Webtrekk.getInstance();
        webtrekk.initWebtrekk(appContext);
        this.builderClass = builderClass;

        applyConfigurationWorkaround();
    }

    /**
     * Adds to the activity map an entry for each trimmed key, with the class name set to that key.
     * The original entries are kept.
     */
    private void applyConfigurationWorkaround() {
        Map<String, ActivityConfiguration> acs = webtrekk.getTrackingConfiguration().getActivityConfigurations();
        // Trimmed entries are collected in a separate map and merged afterwards, because putting
        // into acs while iterating over it would break the iteration.
        Map<String, ActivityConfiguration> tweaked = new HashMap<String, ActivityConfiguration>(acs.size());
        for (Map.Entry<String, ActivityConfiguration> entry : acs.entrySet()) {
            String key = entry.getKey().trim();
            ActivityConfiguration value = entry.getValue();
            // The value object is shared, so the entry under the untrimmed key also gets the
            // trimmed class name.
            value.setClassName(key);
            tweaked.put(key, value);
        }
        acs.putAll(tweaked);
    }

    /**
     * Lowercases the four parameter maps in place and returns the same object.
     */
    private TrackingParameter toLowerCase(TrackingParameter tp) {
        toLowerCase(tp.getPageParameter());
        toLowerCase(tp.getPageCategories());
        toLowerCase(tp.getActionParameter());
        toLowerCase(tp.getDefaultParameter());
        return tp;
    }

    private void toLowerCase(Map<?, String> map) {
        for (Map.Entry<?, String> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                // Values under the keys cd or 5, in any case, keep their case, and null values are
                // skipped. Example: {cg1=Home, CD=AbC} becomes {cg1=home, CD=AbC}.
                boolean isNotKeep = !entry.getKey().toString().equalsIgnoreCase("cd") && !entry.getKey().toString().equalsIgnoreCase("5");
                if (isNotKeep) {
                    entry.setValue(entry.getValue().toLowerCase());
                }
            }
        }
    }

    @Override
    public void onApplicationStart() {
    }

    @Override
    public void onApplicationStop() {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    /**
     * Fragment events use the non-forced path, so they depend on the auto tracking settings; the
     * activity callbacks track nothing.
     */
    @Override
    public void onFragmentResumed(Fragment fragment) {
        trackPage(fragment, false);
    }

    @Override
    public void onFragmentPaused(Fragment fragment) {
        trackPage(fragment, false);
    }


    /**
     * Rejects objects that are not an Activity, Fragment or CustomTracker, then tracks without the
     * auto tracking check.
     */
    public void trackPage(Object object) {
        checkInput(object);
        trackPage(object, true);
    }


    private void trackPage(Object object, boolean forced) {
        TrackingConfiguration configuration = webtrekk.getTrackingConfiguration();
        if (AndroidUtils.hasInternetConnection()) {
            // When forced is false, either global auto tracking or the autoTrack entry keyed by
            // the full class name must be on.
            boolean isTracked = forced | configuration.isAutoTracked();

            // The per-class configuration is looked up by the object's fully qualified class name.
            boolean hasConfig = configuration.getActivityConfigurations() != null
                    && configuration.getActivityConfigurations().containsKey(object.getClass().getName());
            isTracked |= hasConfig && configuration.getActivityConfigurations().
                    get(object.getClass().getName()).isAutoTrack();

            if (!isTracked) {
                return;
            }

            // For an object that is not a CustomTracker, these parameters stay empty.
            TrackingParameter trackingParameter = new TrackingParameter();

            if (object instanceof CustomTracker) {
                ((CustomTracker) object).onTrack(trackingParameter);
                // Order of filling: the object's own parameters first, then the global ones, then
                // the class's constant ones.
                trackingParameter.add(configuration.getGlobalTrackingParameter());
                if (hasConfig) {
                    trackingParameter.add(configuration.
                            getActivityConfigurations().
                            get(object.getClass().getName()).
                            getConstActivityTrackingParameter());
                }
            }

            // The mi default parameter selects the media branch: its raw value, before
            // lowercasing, must contain live or aod, and the matching switch must be on. Example:
            // mi=live_radio with mw_live on sends once; mi=aod with mw_aod off sends nothing. Any
            // mi key suppresses the plain page send.
            if (responseWebtrekkAndroid != null && responseWebtrekkAndroid.isActive()) {
                boolean isSyncTrackActive = false;
                for (Map.Entry<?, String> entry : trackingParameter.getDefaultParameter().entrySet()) {
                    if (entry.getValue() != null) {
                        if (entry.getKey().toString().equalsIgnoreCase("mi")) {
                            if (entry.getValue().toString().contains("live")
                                    && responseWebtrekkAndroid.isMw_LiveActive()) {
                                webtrekk.track(setLastTracking(toLowerCase(trackingParameter)));
                            } else if (entry.getValue().toString().contains("aod")
                                    && responseWebtrekkAndroid.isMw_AodActive()) {
                                webtrekk.track(setLastTracking(toLowerCase(trackingParameter)));
                            }
                            isSyncTrackActive = true;
                        }
                    }
                }

                // Without an mi parameter, a normal page hit is sent when the page switch is on.
                if (!isSyncTrackActive) {
                    if (responseWebtrekkAndroid.isPageActive()) {
                        webtrekk.track(setLastTracking(toLowerCase(trackingParameter)));
                    }
                }
            }
        }
    }

    /**
     * Feeds each playlist entry, in order, to a fresh builder, choosing the build overload by
     * runtime type; the first matching check wins and entries that match none are skipped. Any
     * exception, from instantiation or from the builder, is rethrown wrapped in a
     * RuntimeException.
     */
    public void wrap(MovieItem movieItem, Playlist playlist) {
        try {
            WebTreekPlaylistBuilder builder = builderClass.newInstance();
            builder.setMovieItem(movieItem);
            for (int i = 0; i < playlist.size(); i++) {
                PlaylistItem playlistItem = playlist.get(i);
                if (playlistItem instanceof Bumper) {
                    builder.build((Bumper) playlistItem);
                } else if (playlistItem instanceof Preroll) {
                    builder.build((Preroll) playlistItem);
                } else if (playlistItem instanceof Midroll) {
                    builder.build((Midroll) playlistItem);
                } else if (playlistItem instanceof Postroll) {
                    builder.build((Postroll) playlistItem);
                } else if (playlistItem instanceof Video) {
                    builder.build((Video) playlistItem);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Sends the parameters unchanged, without the network, auto tracking or response switch checks
     * and without lowercasing.
     */
    public void track(TrackingParameter trackingParameter) {
        webtrekk.track(setLastTracking(trackingParameter));
    }

    public TrackingParameter getLastPageTracking() {
        return lastPageTracking;
    }

    /**
     * Media tracking, recognised by non-empty media categories, does not replace the last page
     * record; the argument is returned for chaining.
     */
    private TrackingParameter setLastTracking(TrackingParameter trackingParameter) {
        if (trackingParameter.getMediaCategories().isEmpty()) {
            lastPageTracking = trackingParameter;
        }
        return trackingParameter;
    }

    /**
     * Fragment and CustomTracker are checked first, so a CustomTracker need not be an Activity;
     * anything else that is not an Activity throws. A null argument throws a NullPointerException
     * from getClass.
     */
    private static void checkInput(Object object) {
        if (object instanceof Fragment || object instanceof CustomTracker) {
            return;
        } else if (!(object instanceof Activity)) {
            throw new RuntimeException(object.getClass() + " must be an instance of Activity|Fragment|CustomTracker");
        }
    }


    /**
     * Replacing or clearing this changes which later trackPage calls send anything.
     */
    public void setResponseWebtrekkAndroid(ResponseWebtrekkAndroid responseWebtrekkAndroid) {
        this.responseWebtrekkAndroid = responseWebtrekkAndroid;
    }
}
