/*
 * Front door for the app's network work: each request built here is queued on the shared
 * VolleyServant under one tag derived at construction. Its main path loads playlists. A Mediapolis
 * playlist is fetched, or built directly for other URLs, and when an ad URL is given a VAST
 * playlist is fetched alongside it. An AdResolver merges the two once both have arrived. Remote
 * time is learned lazily through the shared FirstLevelCache, which also holds an in-flight marker,
 * so repeated clock reads do not queue another time request while one is pending. Images and file
 * downloads are passed straight through.
 */
package it.evrinex.connectivity;

import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import it.evrinex.connectivity.request.DateRequest;
import it.evrinex.connectivity.request.DownloadFileRequest;
import it.evrinex.connectivity.request.GetMediapolisPlaylistRequest;
import it.evrinex.connectivity.request.GetVastPlaylistRequest;
import it.evrinex.connectivity.request.VoidRequest;
import it.evrinex.connectivity.request.XmlRequest;
import it.evrinex.media.AdResolver;
import it.evrinex.media.MidrollResolver;
import it.evrinex.media.model.LocalMovieItem;
import it.evrinex.media.model.MovieCategory;
import it.evrinex.media.model.MovieItem;
import it.evrinex.media.model.Playlist;
import it.evrinex.media.model.VideoFull;
import it.evrinex.model.Highlights;
import it.evrinex.util.ListenerAdapter;
import it.evrinex.util.Logger;
import it.evrinex.util.TaskAggregator;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class ConnectivityManager {
    private final String tag;
    private final VolleyServant volleyServant;

    /**
     * Cache keys: REMOTE_TIME_REQUEST holds a non-null marker once a time request has been queued,
     * and REMOTE_TIME_DELTA holds the offset added to SystemClock.elapsedRealtime() after the
     * response arrives.
     */
    private static final String REMOTE_TIME_REQUEST = "REMOTE_TIME_REQUEST",
            REMOTE_TIME_DELTA = "REMOTE_TIME_DELTA";

    public ConnectivityManager(VolleyServant volleyServant, Object tag) {
        this.volleyServant = volleyServant;
        // Requests from this manager are queued under the tag derived here, not under the raw
        // object passed in.
        this.tag = VolleyServant.tagFrom(tag);
    }

    public FirstLevelCache getFirstLevelCache() {
        return volleyServant.getFirstLevelCache();
    }

    /**
     * R is inferred at the call site and the cast is unchecked, so a mismatched R fails with
     * ClassCastException where the result is assigned.
     */
    public <T,R extends Request<T>> R enqueueRequest(Request<T> request) {
        return volleyServant.enqueueRequest(request, tag);
    }

    public <T extends Response.Listener<Highlights> & Response.ErrorListener> XmlRequest<Highlights>
        getHighlights(String url, MovieCategory movieCategory, T listener) {
        return getHighlights(url, movieCategory, listener, listener);
    }

    public XmlRequest<Highlights>
            getHighlights(String url, MovieCategory movieCategory,
                          Response.Listener<Highlights> listener, Response.ErrorListener errorListener) {
        // The movie category is handed to the XML request through setXmlArguments, so it is
        // available while the response is parsed.
        return enqueueRequest(new XmlRequest<>(url, Highlights.class, null, listener, errorListener)
                .setXmlArguments(movieCategory));
    }

    public <T extends Response.Listener<String> & Response.ErrorListener>
            void getTimeServiceUrl(T listener) {
        // The URL is delivered synchronously on the caller's thread, and the error callback is
        // never used.
        listener.onResponse("http://videowall.example/cgi-bin/date");
    }

    public Date currentTime() {
        return new Date(currentTimeMillis());
    }

    /**
     * Until a delta is cached, this returns the device wall clock. On the first call there is no
     * delta and no marker. The URL callback runs synchronously, stores Boolean.FALSE as the marker
     * (any non-null value counts) and queues a DateRequest, so later calls skip the request. After
     * success, results become elapsedRealtime() + delta; for example, elapsed 5000 and delta
     * 1700000000000 give 1700000005000.
     */
    public long currentTimeMillis() {
        final Long delta = getFirstLevelCache().get(REMOTE_TIME_DELTA);
        if(delta == null) {
            if(getFirstLevelCache().get(REMOTE_TIME_REQUEST) == null) {
                getTimeServiceUrl(new ListenerAdapter<String>(getClass()) {
                    @Override
                    public void onResponse(String response) {
                        getFirstLevelCache().put(REMOTE_TIME_REQUEST, Boolean.FALSE);
                        final ListenerAdapter<Long> listener = new ListenerAdapter<Long>(getClass()) {
                            @Override
                            public void onResponse(Long response) {
                                getFirstLevelCache().put(REMOTE_TIME_DELTA, response);
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                                // Storing null makes get() return null again, so the next
                                // currentTimeMillis() call retries the time request.
                                getFirstLevelCache().put(REMOTE_TIME_REQUEST, null);
                            }
                        };
                        enqueueRequest(new DateRequest(response, listener, listener));
                    }
                });
            }
            // Fallback used while the remote offset is unknown or its request has failed.
            return System.currentTimeMillis();
        }
        // Elapsed realtime keeps counting through deep sleep and is not affected by later changes
        // to the device clock.
        return SystemClock.elapsedRealtime() + delta;
    }

    public <T extends Response.Listener<Playlist> & Response.ErrorListener>
            void getPlaylist(MovieItem movieItem, T listener) {
        // Local items already carry their playlist, so no request is made and no ads are merged.
        if(movieItem instanceof LocalMovieItem) {
            listener.onResponse(((LocalMovieItem) movieItem).getPlaylist());
            return;
        }
        getPlaylist(movieItem.getMovieCategory(), movieItem.getVideoUrl(), movieItem.getAdUrl(),
                movieItem.getUserAgent(), movieItem.getAdResolver(), listener);
    }

    public <T extends Response.Listener<Playlist> & Response.ErrorListener>
            void getPlaylist(final MovieCategory movieCategory, final String videoUrl, final String adUrl,
                             final String userAgent, final AdResolver resolver, final T listener) {
        // Without an ad URL, only the Mediapolis playlist is loaded, and it is delivered unmerged.
        if(TextUtils.isEmpty(adUrl)) {
            getMediapolisPlaylist(videoUrl, userAgent, listener);
        } else {
            // Slot 0 receives the content playlist and slot 1 the VAST ad playlist, and the merge
            // runs only when the aggregator reports both done. A failure of the content request
            // goes straight to the listener's error callback.
            TaskAggregator<Playlist> taskAggregator = getPlaylistTaskAggregator(resolver, listener);
            getMediapolisPlaylist(videoUrl, userAgent, taskAggregator.getListenerFor(0), listener);
            // If the ad request fails, a fresh Mediapolis request is issued, and its playlist
            // reaches the listener without ads.
            getVastPlaylistWithMidrolls(adUrl, resolver, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    getMediapolisPlaylist(videoUrl, userAgent, listener);
                }
            }, taskAggregator);
        }
    }

    public <T extends Response.Listener<Playlist> & Response.ErrorListener>
    void getPlaylist(final Playlist playlist, final String adUrl, final AdResolver resolver, final T listener) {
        if(TextUtils.isEmpty(adUrl)) {
            listener.onResponse(playlist);
        } else {
            final TaskAggregator<Playlist> taskAggregator = getPlaylistTaskAggregator(resolver, listener);
            // The known playlist fills slot 0 at once, so only the VAST response is awaited.
            taskAggregator.getListenerFor(0).onResponse(playlist);
            getVastPlaylistWithMidrolls(adUrl, resolver, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // If the ad request fails, the caller receives the original playlist without
                    // ads.
                    listener.onResponse(playlist);
                }
            }, taskAggregator);
        }
    }

    private <T extends Response.Listener<Playlist> & Response.ErrorListener> TaskAggregator<Playlist>
            getPlaylistTaskAggregator(final AdResolver merger, final T listener) {
        // The aggregator expects two results, index 0 for content and index 1 for ads. A null
        // resolver falls back to AdResolver.DEFAULT for the merge.
        return  new TaskAggregator<Playlist>(2) {
                    @Override
                    protected void onTasksCompleted() {
                        listener.onResponse((merger == null ? AdResolver.DEFAULT : merger)
                                .merge(getResult(0), getResult(1)));
                    }
                };
    }

    public <T extends Response.Listener<Playlist> & Response.ErrorListener>
            void getMediapolisPlaylist(String mediapolisUrl, String userAgent, T listener) {
        getMediapolisPlaylist(mediapolisUrl, userAgent, listener, listener);
    }

    public void getMediapolisPlaylist(String mediapolisUrl, String userAgent,
                                      Response.Listener<Playlist> listener, Response.ErrorListener errorListener) {
        Logger.debug("Mediapolis Request: " + mediapolisUrl);
        if(mediapolisUrl != null && (mediapolisUrl.startsWith("http://mediapolis")
                || mediapolisUrl.startsWith("https://mediapolis"))) {
            enqueueRequest(new GetMediapolisPlaylistRequest(mediapolisUrl,
                    listener, errorListener).setUserAgent(userAgent));
        } else {
            listener.onResponse(new Playlist(new ArrayList(),
                    new VideoFull(mediapolisUrl, mediapolisUrl)));
        }
    }

    /**
     * Routes URLs the same way as getMediapolisPlaylist, but a failed request is only logged and
     * the listener is never called for it.
     */
    public void refreshTokenMediapolis(String mediapolisUrl, String userAgent, Response.Listener<Playlist> listener) {
        Logger.debug("Mediapolis Request: " + mediapolisUrl);
        if(mediapolisUrl != null && (mediapolisUrl.startsWith("http://mediapolis")
                || mediapolisUrl.startsWith("https://mediapolis"))) {
            enqueueRequest(new GetMediapolisPlaylistRequest(mediapolisUrl,
                    listener, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Logger.error(error);
                }
            }).setUserAgent(userAgent));
        } else {
            listener.onResponse(new Playlist(new ArrayList(),
                    new VideoFull(mediapolisUrl, mediapolisUrl)));
        }
    }

    public void getVastPlaylist(String vastPlaylistUrl, Response.Listener<Playlist> listener, Response.ErrorListener errorListener) {
        enqueueRequest(new GetVastPlaylistRequest(vastPlaylistUrl, listener, errorListener));
    }

    /**
     * adUrl must be non-null; both callers reach this only after TextUtils.isEmpty(adUrl) has
     * returned false.
     */
    private void getVastPlaylistWithMidrolls(String adUrl, AdResolver adResolver,
            Response.ErrorListener errorListener, TaskAggregator<Playlist> taskAggregator) {
        String intervalStr = "";
        if(adResolver instanceof MidrollResolver) {
            MidrollResolver midrollResolver = (MidrollResolver) adResolver;
            if(midrollResolver.getIntervalsCount() > 0) {
                intervalStr = String.valueOf(midrollResolver.getIntervalsCount());
            }
        }
        // With an interval count, only the placeholder is replaced: "...&tt=[num_ads_tecnico]"
        // with 3 intervals becomes "...&tt=3". Without a count, the whole "&tt=[num_ads_tecnico]"
        // parameter is removed, and a placeholder not preceded by "&tt=" stays in the URL.
        adUrl = adUrl.replace(TextUtils.isEmpty(intervalStr) ? "&tt=[num_ads_tecnico]" : "[num_ads_tecnico]", intervalStr);
        // The ad playlist goes to aggregator slot 1, while errors go to the caller-supplied
        // fallback rather than to the aggregator.
        getVastPlaylist(adUrl, taskAggregator.getListenerFor(1), errorListener);
    }

    public DownloadFileRequest downloadFile(String url, File destinationFile,
                                            Response.Listener<File> listener, Response.ErrorListener errorListener) {
        return enqueueRequest(new DownloadFileRequest(url, destinationFile, listener, errorListener));
    }

    public void trackEvent(String eventTag) {
        // No listener is attached here, so the outcome of the request is not reported to the
        // caller.
        enqueueRequest(new VoidRequest(eventTag));
    }

    public void loadImage(NetworkImageView imageView, String url, int defaultIcon, int errorIcon) {
        // A value of 0 keeps the view's current resource, so passing 0 never overrides an existing
        // placeholder or error image.
        if(defaultIcon != 0) {
            imageView.setDefaultImageResId(defaultIcon);
        }
        if(errorIcon != 0) {
            imageView.setErrorImageResId(errorIcon);
        }
        volleyServant.loadImage(imageView, url);
    }

    public void loadImage(NetworkImageView imageView, String url, int iconResId) {
        // One resource serves as both the placeholder and the error image.
        loadImage(imageView, url, iconResId, iconResId);
    }

    public void loadImage(NetworkImageView imageView, String url) {
        loadImage(imageView, url, 0, 0);
    }

    public void loadImage(String url, ImageLoader.ImageListener imageListener) {
        volleyServant.loadImage(url, imageListener);
    }

}
