/*
 * Builds and queues the app's HTTP calls on top of a Volley-based base manager. Almost every
 * public call first asks getConfiguration for the remote Configuration. Inside the success
 * callback it derives the endpoint URL, either from that configuration or, for the single sign-on
 * calls, from the configuration held by Singleton. It then enqueues a typed request whose success
 * and error results go straight to the caller's listeners, while a failed configuration fetch goes
 * to the caller's error listener and the dependent request is never built. Each request passes
 * through the enqueueRequest override, and some calls chain: region lookup feeds the local home
 * page, and favourite tags feed the personal home page query.
 */
package it.dorviza.network.helper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;

import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.controller.GigyaLoginResponse;
import it.dorviza.model.Article;
import it.dorviza.model.AudioItem;
import it.dorviza.model.Configuration;
import it.dorviza.model.HomeModel;
import it.dorviza.model.HotTopics;
import it.dorviza.model.ItemImage;
import it.dorviza.model.LiveVideo;
import it.dorviza.model.LocalHomePage;
import it.dorviza.model.Menu;
import it.dorviza.model.PhotoItem;
import it.dorviza.model.Region;
import it.dorviza.model.Regions;
import it.dorviza.model.SolrList;
import it.dorviza.model.Statistics;
import it.dorviza.model.Tags;
import it.dorviza.model.TagsCategories;
import it.dorviza.model.Tg;
import it.dorviza.model.Ultimora;
import it.dorviza.model.VideoItem;
import it.dorviza.model.user.GRModel;
import it.dorviza.model.user.RegistrationData;
import it.dorviza.model.user.UserInformation;
import it.dorviza.network.UserApi;
import it.dorviza.network.requests.ChangePasswordRequest;
import it.dorviza.network.requests.GetAllReadLaterRequest;
import it.dorviza.network.requests.GetMostVisitedTagsRequest;
import it.dorviza.network.requests.GetTagsListRequest;
import it.dorviza.network.requests.HomePageRequest;
import it.dorviza.network.requests.IncreaseTagsRequest;
import it.dorviza.network.requests.InitRequest;
import it.dorviza.network.requests.LoginCheckUserRequest;
import it.dorviza.network.requests.LoginRequest;
import it.dorviza.network.requests.ReadLaterRequest;
import it.dorviza.network.requests.RecoverPasswordRequest;
import it.dorviza.network.requests.RefreshTokenRequest;
import it.dorviza.network.requests.RegisterRequest;
import it.dorviza.network.requests.RetrieveProfilePhotoRequest;
import it.dorviza.network.requests.SetFavouriteTagsRequest;
import it.dorviza.network.requests.SetRegionRequest;
import it.dorviza.network.requests.UpdateProfileRequest;
import it.dorviza.network.responses.ChangePasswordResponse;
import it.dorviza.network.responses.LoginResponse;
import it.dorviza.network.responses.RecoverPasswordResponse;
import it.dorviza.network.responses.RefreshTokenResponse;
import it.dorviza.network.responses.RetrieveProfilePhotoResponse;
import it.dorviza.network.responses.SetRegionResponse;
import it.dorviza.network.responses.UpdateProfileResponse;
import it.dorviza.util.UserReadLater;
import it.evrinex.connectivity.ConnectivityManager;
import it.evrinex.connectivity.VolleyServant;
import it.evrinex.connectivity.request.GsonRequest;
import it.evrinex.media.model.Playlist;
import it.evrinex.media.model.Video;
import it.evrinex.util.ListenerAdapter;
import it.evrinex.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Implementations of different WS requests.
 * Methods here are tightly coupled with dorviza configuration and application requirements
 */
public class RaiRadioConnectivityManager extends ConnectivityManager {
    /**
     * Timeout floor in milliseconds (10 000). enqueueRequest raises any lower timeout to it, and
     * login builds its own policy from it.
     */
    private static final int DEFAULT_TIMEOUT_MS = 10 * 1000;
    private static final int BIG_TIMEOUT_MS = 60 * 1000;

    private static final long USER_API_CACHE_DURATION = 60000;

    public RaiRadioConnectivityManager(VolleyServant volleyServant, Object tag) {
        super(volleyServant, tag);
    }

    /**
     * Every request queued by this class passes through this override, including those built
     * inside configuration callbacks, because unqualified enqueueRequest calls in the anonymous
     * listeners resolve to this instance. Only the timeout is adjusted here; the request itself
     * and its listeners are passed on unchanged to the base implementation.
     */
    @Override
    public <T, R extends Request<T>> R enqueueRequest(Request<T> request) {
        RetryPolicy retry = request.getRetryPolicy();
        // Volley's default policy starts at 2500 ms, so such a request gets a fresh 10 000 ms
        // policy. The backoff multiplier of 1 keeps retries from lengthening the timeout. The
        // retry limit is taken from the old policy's current retry count, which is 0 for a request
        // not yet sent. Policies already at or above 10 000 ms are kept as they are.
        if (retry.getCurrentTimeout() < DEFAULT_TIMEOUT_MS) {
            request.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, retry.getCurrentRetryCount(), 1));
        }
        return super.enqueueRequest(request);
    }

    private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd-MM-yyyy");

    private final String LAST_CONTENT_BY_TAG = "getLastContentByTag";
    private final String MOST_VISITED = "mostVisited";
    private final String ARTICOLO = "Articolo";
    private final String AUDIO = "Audio";
    private final String VIDEO = "Video";

    public String url;

    public String id;

    /**
     * The square image is loaded through loadImageSquare, so it shows the square placeholder.
     */
    public void loadImageSquare(NetworkImageView networkImageView, ItemImage itemImage) {
        // The ItemImage overloads only pick the image variant (square, landscape or portrait) and
        // defer to the URL overloads, which choose the placeholder drawable and call the inherited
        // loadImage. A null itemImage throws here before any loading starts.
        this.loadImageSquare(networkImageView, itemImage.getSquare());
    }

    public void loadImageSquare(NetworkImageView networkImageView, String url) {
        loadImage(networkImageView, url, R.drawable.placeholder_square);
    }

    public void loadImageLandscape169(NetworkImageView networkImageView, ItemImage itemImage) {
        this.loadImageLandscape169(networkImageView, itemImage.getLandscape());
    }

    public void loadImagePortrait(NetworkImageView networkImageView, ItemImage itemImage) {
        this.loadImagePortrait(networkImageView, itemImage.getPortrait());
    }

    public void loadImageLandscape43(NetworkImageView networkImageView, String url) {
        // The 4:3 format has only a URL overload and its own placeholder. No ItemImage overload
        // leads here.
        loadImage(networkImageView, url, R.drawable.placeholder_4_3);
    }

    public void loadImageLandscape169(NetworkImageView networkImageView, String url) {
        // Both landscape overloads end here with the 16:9 landscape placeholder, so the ItemImage
        // landscape variant is always shown with that placeholder.
        loadImage(networkImageView, url, R.drawable.placeholder_landscape);
    }

    public void loadImagePortrait(NetworkImageView networkImageView, String url) {
        loadImage(networkImageView, url, R.drawable.placeholder_portrait);
    }

    /**
     * Pure pass-through to the base implementation; listener and error listener are handed on as
     * received.
     */
    @Override
    public void getVastPlaylist(String url, Response.Listener<Playlist> listener, Response.ErrorListener errorListener) {
        super.getVastPlaylist(url, listener, errorListener);
    }

    @Override
    public void getMediapolisPlaylist(String url, String userAgent, final Response.Listener<Playlist> listener,
            Response.ErrorListener errorListener) {
        // The base result is relayed through a new listener that forwards the playlist unchanged
        // to the caller's listener, while errors go to errorListener directly.
        super.getMediapolisPlaylist(url, userAgent, new Response.Listener<Playlist>() {
            @Override
            public void onResponse(Playlist playlist) {
                listener.onResponse(playlist);
            }
        }, errorListener);
    }




    /**
     * Goes through callUserApi, so the read-later request is built only when the UserApi receives
     * the configuration. Inside callApi, configuration and listener are fields inherited from
     * UserApi, not locals of this method. The caller's token, not the userInformation argument,
     * authorizes the request.
     */
    public void setReadLater(final UserReadLater content, final String token, final UserApi.Listener<UserReadLater> apiListener) {
        callUserApi(new UserApi<UserReadLater>(apiListener) {
            @Override
            protected void callApi(UserInformation userInformation) {
                String readLaterUrl = configuration.getUserServices().getRai24ReadLater();
                String url = configuration.relativizeUrl(readLaterUrl);

                // The qualified call targets this manager's enqueueRequest, with its timeout
                // floor, from inside the UserApi subclass. The same listener object is passed for
                // both success and error.
                RaiRadioConnectivityManager.this.enqueueRequest(new ReadLaterRequest(url, token, content, UserReadLater.class, listener, listener));
            }
        });
    }


    /**
     * The listener serves both roles, so a configuration failure and an init failure both reach
     * its onErrorResponse. The init path is resolved with relativizeUrlServices, unlike the
     * read-later and region calls, which use relativizeUrl.
     */
    public <T extends Response.Listener<UserInformation> & Response.ErrorListener> void rai24Init(final LoginResponse loginResponse, final T listener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration response) {
                String initLeaf = response.getUserServices().getRai24Init();
                String url = response.relativizeUrlServices(initLeaf);

                enqueueRequest(new InitRequest(url, loginResponse, listener, listener));
            }
        }, listener);

    }

    /**
     * Same shape as rai24Init. The favourite-region path is resolved with relativizeUrl, and the
     * region name and token go into SetRegionRequest together with the listener in both roles.
     */
    public <T extends Response.Listener<SetRegionResponse> & Response.ErrorListener> void setRegion(final String region, final String token, final T listener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration response) {
                String initLeaf = response.getUserServices().getFavouriteRegion();
                String url = response.relativizeUrl(initLeaf);

                enqueueRequest(new SetRegionRequest(url, region, token, listener, listener));
            }
        }, listener);

    }

    public <T extends Response.Listener<RefreshTokenResponse> & Response.ErrorListener> void refreshToken(final String refreshToken, final T listener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration response) {
                // The SSO URL is the base URL concatenated with the refresh-token path. Both are
                // read from the configuration held by Singleton, not from the response delivered
                // to this callback, so the fetch here only gates the call and routes its failure
                // to the listener. The domain API key comes from the same place.
                String leafUrl = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRefreshToken();
                String domainApiKey = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiRadioServices().getDomainApiKey();

                enqueueRequest(new RefreshTokenRequest(leafUrl, domainApiKey, refreshToken, listener, listener));
            }

        }, listener);
    }

    /**
     * No request follows the configuration fetch: the time service URL string is read from the
     * configuration and handed to the listener as the response.
     */
    @Override
    public <T extends Response.Listener<String> & Response.ErrorListener> void getTimeServiceUrl(final T listener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration configuration) {
                listener.onResponse(configuration.getTimeServiceUrl());
            }
        }, listener);
    }

    /**
     * Determina tramite il servizio geo se l'app si trova in Italia.
     * Se il servizio non e' attivo o risponde con errore, si assume l'Italia.
     */
    public void isInItaly(Configuration configuration, final Response.Listener<Boolean> listener) {
        // One adapter handles both outcomes and is also the error listener of the configuration
        // fetch, so any failure along the way ends as true.
        final ListenerAdapter<String> countryCodeAdapter = new ListenerAdapter<String>(getClass()) {
            @Override
            public void onResponse(String response) {
                // The match is exact and case-sensitive: only the body "IT" gives true, and "it"
                // or "IT" with trailing whitespace gives false.
                Boolean inItaly = "IT".equals(response);
                // Only successful answers are stored, under the GeoServices class key. The error
                // path below stores nothing.
                getFirstLevelCache().put(Configuration.GeoServices.class, inItaly);

                listener.onResponse(inItaly);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error(error);
                
                // Errors are logged and then reported as being in Italy, so the listener never
                // sees a failure from this method.
                listener.onResponse(true);
            }
        };

        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration response) {
                Configuration.GeoServices geoConf = response.getGeoServices();
                // geoConf is dereferenced without a null check, so the configuration must carry a
                // geo section.
                if (geoConf.isActive()) {
                    Request countryCodeRequest = new StringRequest(geoConf.getUrl(), countryCodeAdapter, countryCodeAdapter);
                    enqueueRequest(countryCodeRequest);
                } else {
                    // With the geo service off, the adapter is fed a synthetic "IT". That yields
                    // true and also stores true in the first-level cache, exactly as a real "IT"
                    // answer would.
                    countryCodeAdapter.onResponse("IT");
                }
            }
        }, countryCodeAdapter);
    }

    /**
     * Convenience for callers whose single object implements both callbacks; it is passed as both
     * the success listener and the error listener.
     */
    public <T extends Response.Listener<Configuration> & Response.ErrorListener> void getConfiguration(T listener) {
        getConfiguration(listener, listener);
    }

    /**
     * Every other call in this class first goes through here. A request for the fixed config URL
     * (the system property "older.volley.config.url" when set) is made only when the first-level cache check returns true. The success listener is wrapped
     * under the Configuration.class key, and a failure goes straight to the caller's error
     * listener, so each dependent call fails with it.
     */
    public void getConfiguration(Response.Listener<Configuration> listener, Response.ErrorListener errorListener) {
        if (getFirstLevelCache().check(Configuration.class, listener)) {
            Request request = new GsonRequest<>(
                    System.getProperty("older.volley.config.url", "https://www.rai.it/dl/rairadio/mobile/config/RaiRadioConfig.json"),
                    Configuration.class, null,
                    getFirstLevelCache().wrap(Configuration.class, listener),
                    errorListener);
            enqueueRequest(request);
        }
    }

    public void getArticle(final String url, final Response.Listener<Article> listener, final Response.ErrorListener errorListener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration configuration) {
                // The caller's url is resolved against the configuration with relativizeUrl, and
                // setJSonArguments attaches the configuration to the request before it is queued.
                // Most content getters below follow this same pattern.
                Request request = new GsonRequest<>(
                        configuration.relativizeUrl(url),
                        Article.class, null,
                        listener,
                        errorListener).setJSonArguments(configuration);
                enqueueRequest(request);
            }
        }, errorListener);
    }


    /**
     * A two-step chain. The configuration supplies the download user agent, then
     * getMediapolisPlaylist fetches the playlist with it, and only the playlist's content (a
     * Video) is passed to the listener. A failure at either step goes to errorListener.
     */
    public void getDownloadEntry(final String videoUrl, final Response.Listener<Video> listener, final Response.ErrorListener errorListener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration configuration) {
                String userAgentDownload = configuration.getUserAgentDownload();
                getMediapolisPlaylist(videoUrl, userAgentDownload, new Response.Listener<Playlist>() {
                    @Override
                    public void onResponse(Playlist response) {
                        listener.onResponse(response.getContent());
                    }
                }, errorListener);
            }
        }, errorListener);
    }

    public void getLocalHomePage(final String url, final Response.Listener<LocalHomePage> listener, final Response.ErrorListener errorListener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration configuration) {
                // HomePageRequest is used rather than a plain GsonRequest, typed to LocalHomePage.
                // The url is relativized like the other content paths.
                Request request = new HomePageRequest<LocalHomePage>(
                        configuration.relativizeUrl(url),
                        LocalHomePage.class, null,
                        listener,
                        errorListener)
                        .setJSonArguments(configuration);
                enqueueRequest(request);
            }
        }, errorListener);
    }

    public void getHomePage(final Response.Listener<HomeModel> listener, final Response.ErrorListener errorListener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration configuration) {
                // Unlike getLocalHomePage, the URL is not relativized: the home service URL is
                // used exactly as the configuration holds it.
                Request<HomeModel> homePageRequest = new HomePageRequest<>(
                        configuration.getAppServices().getHomeServiceUrl(),
                        HomeModel.class, null,
                        listener,
                        errorListener).setJSonArguments(configuration);

                enqueueRequest(homePageRequest);
            }
        }, errorListener);
    }

    public void getGRPage(final String div, final Response.Listener<GRModel> listener, final Response.ErrorListener errorListener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration configuration) {
                // The div argument is treated as a path and relativized. The response is parsed as
                // GRModel through the same HomePageRequest type used for the home pages.
                Request<GRModel> homePageRequest = new HomePageRequest<>(
                        configuration.relativizeUrl(div),
                        GRModel.class, null,
                        listener,
                        errorListener).setJSonArguments(configuration);
                enqueueRequest(homePageRequest);
            }
        }, errorListener);
    }

    public void getLastNewsCollection(final Response.Listener<Statistics> listener, final Response.ErrorListener errorListener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration configuration) {
                // The six statistics getters share one shape and differ only in the configured URL
                // they fetch: last or most read, listened and watched. Each URL is used as
                // configured, without relativizeUrl, and the result is parsed as Statistics.
                Request<Statistics> statisticsRequest = new GsonRequest<>(
                        configuration.getAppServices().getToReadLastServiceUrl(),
                        Statistics.class, null,
                        listener,
                        errorListener).setJSonArguments(configuration);
                enqueueRequest(statisticsRequest);
            }
        }, errorListener);
    }

    public void getMostNewsCollection(final Response.Listener<Statistics> listener, final Response.ErrorListener errorListener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration configuration) {
                // Most-read variant: the URL comes from getToReadMostServiceUrl.
                Request<Statistics> statisticsRequest = new GsonRequest<>(
                        configuration.getAppServices().getToReadMostServiceUrl(),
                        Statistics.class, null,
                        listener,
                        errorListener).setJSonArguments(configuration);
                enqueueRequest(statisticsRequest);
            }
        }, errorListener);
    }

    public void getLastAudioStatistics(final Response.Listener<Statistics> listener, final Response.ErrorListener errorListener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration configuration) {
                // Last-listened variant: the URL comes from getToListenLastServiceUrl.
                Request<Statistics> statisticsRequest = new GsonRequest<>(
                        configuration.getAppServices().getToListenLastServiceUrl(),
                        Statistics.class, null,
                        listener,
                        errorListener).setJSonArguments(configuration);
                enqueueRequest(statisticsRequest);
            }
        }, errorListener);
    }

    public <T extends Response.Listener<RecoverPasswordResponse> & Response.ErrorListener> void recoverPassword(String email, final T listener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration response) {
                // The SSO base URL plus the recovery path, both from Singleton's configuration.
                // The email is sent as given, and the listener receives either the
                // RecoverPasswordResponse or the error.
                String leafUrl = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoRecoveryPswd();
                enqueueRequest(new RecoverPasswordRequest(leafUrl, email, listener, listener));
            }

        }, listener);
    }

    public void getMostAudioStatistics(final Response.Listener<Statistics> listener, final Response.ErrorListener errorListener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration configuration) {
                // Most-listened variant: the URL comes from getToListenMostServiceUrl.
                Request<Statistics> statisticsRequest = new GsonRequest<>(
                        configuration.getAppServices().getToListenMostServiceUrl(),
                        Statistics.class, null,
                        listener,
                        errorListener).setJSonArguments(configuration);
                enqueueRequest(statisticsRequest);
            }
        }, errorListener);
    }

    /**
     * Aggiorna i dati utente.
     */
    public <T extends Response.Listener<UpdateProfileResponse> & Response.ErrorListener> void updateProfile(RegistrationData registrationData, final T listener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration response) {
                // The SSO base URL plus the user-update path, both from Singleton's configuration.
                // The registrationData object is passed to the request as it is, and the listener
                // serves both roles.
                String leafUrl = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoUserUpdate();
                enqueueRequest(new UpdateProfileRequest(leafUrl, listener, listener, registrationData));
            }
        }, listener);
    }

    public void getLastVideoStatistics(final Response.Listener<Statistics> listener, final Response.ErrorListener errorListener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration configuration) {
                // Last-watched variant: the URL comes from getToWatchLastServiceUrl.
                Request<Statistics> statisticsRequest = new GsonRequest<>(
                        configuration.getAppServices().getToWatchLastServiceUrl(),
                        Statistics.class, null,
                        listener,
                        errorListener).setJSonArguments(configuration);
                enqueueRequest(statisticsRequest);
            }
        }, errorListener);
    }

    public <T extends Response.Listener<RetrieveProfilePhotoResponse> & Response.ErrorListener> void retrievePhoto(final String uid, final T listener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration response) {
                // The configuration builds the profile image URL from the uid, and no relativizing
                // is applied afterwards.
                enqueueRequest(new RetrieveProfilePhotoRequest(response.getUserServices().getBaseUrlImage(uid), listener, listener));
            }
        }, listener);
    }

    public <T extends Response.Listener<ChangePasswordResponse> & Response.ErrorListener> void changePassword(final String email, final String oldPass, final String newPass, final T listener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration response) {
                // The SSO base URL plus the change-password path, both from Singleton's
                // configuration. The email, old password and new password go into the request in
                // that order.
                String leafUrl = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoChangePswd();
                enqueueRequest(new ChangePasswordRequest(leafUrl, email, oldPass, newPass, listener, listener));
            }
        }, listener);
    }

    public void getMostVideoStatistics(final Response.Listener<Statistics> listener, final Response.ErrorListener errorListener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration configuration) {
                // Most-watched variant: the URL comes from getToWatchMostServiceUrl.
                Request<Statistics> statisticsRequest = new GsonRequest<>(
                        configuration.getAppServices().getToWatchMostServiceUrl(),
                        Statistics.class, null,
                        listener,
                        errorListener).setJSonArguments(configuration);
                enqueueRequest(statisticsRequest);
            }
        }, errorListener);
    }

    public void increaseArticleVisits(final String id, final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration configuration) {
                // A plain StringRequest: the configuration builds the visit-counter URL from the
                // article id, and the raw response body is handed to the listener without parsing.
                StringRequest request = new StringRequest(
                        configuration.getAppServices().getArticleIncreaseVisitsServiceUrl(id), listener, errorListener);
                enqueueRequest(request);
            }
        }, errorListener);
    }

    public void getVideoItem(final String url, final Response.Listener<VideoItem> listener, final Response.ErrorListener errorListener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration configuration) {
                // Same pattern as getArticle, parsed as VideoItem.
                Request<VideoItem> articleRequest = new GsonRequest<>(
                        configuration.relativizeUrl(url), VideoItem.class, null, listener,
                        errorListener).setJSonArguments(configuration);
                enqueueRequest(articleRequest);
            }
        }, errorListener);
    }


    public void getVideoItemFromSearch(final String url, final Response.Listener<VideoItem> listener, final Response.ErrorListener errorListener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration configuration) {
                // Search results carry a content path rather than a full URL. The path is appended
                // to the content base URL and "?json" is added: for example, a path "/item/42"
                // becomes the content base followed by "/item/42?json". Nothing is encoded, and
                // the path is not relativized.
                String downloadUrl = configuration.getAppServices().getSolrBaseUrlContent()+url+"?json";
                Request<VideoItem> articleRequest = new GsonRequest<>(
                        downloadUrl, VideoItem.class, null, listener,
                        errorListener).setJSonArguments(configuration);
                enqueueRequest(articleRequest);
            }
        }, errorListener);
    }


    public void getLiveVideoItem(final String url, final Response.Listener<LiveVideo> listener, final Response.ErrorListener errorListener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration configuration) {
                // Same pattern as getArticle, parsed as LiveVideo.
                Request<LiveVideo> articleRequest = new GsonRequest<>(
                        configuration.relativizeUrl(url), LiveVideo.class, null, listener,
                        errorListener).setJSonArguments(configuration);
                enqueueRequest(articleRequest);
            }
        }, errorListener);
    }

    public void getPhotoItem(final String url, final Response.Listener<PhotoItem> listener, final Response.ErrorListener errorListener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration configuration) {
                // Same pattern as getArticle, parsed as PhotoItem.
                Request<PhotoItem> articleRequest = new GsonRequest<>(
                        configuration.relativizeUrl(url), PhotoItem.class, null, listener,
                        errorListener).setJSonArguments(configuration);
                enqueueRequest(articleRequest);
            }
        }, errorListener);
    }

    public void getPhotoItemFromSearch(final String url, final Response.Listener<PhotoItem> listener, final Response.ErrorListener errorListener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration configuration) {
                // The content base URL plus the path plus "?json", as in getVideoItemFromSearch,
                // parsed as PhotoItem.
                String downloadUrl = configuration.getAppServices().getSolrBaseUrlContent()+url+"?json";
                Request<PhotoItem> articleRequest = new GsonRequest<>(
                        downloadUrl, PhotoItem.class, null, listener,
                        errorListener).setJSonArguments(configuration);
                enqueueRequest(articleRequest);
            }
        }, errorListener);
    }

    public void getAudioItem(final String url, final Response.Listener<AudioItem> listener, final Response.ErrorListener errorListener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration configuration) {
                // Same pattern as getArticle, parsed as AudioItem.
                Request<AudioItem> articleRequest = new GsonRequest<>(
                        configuration.relativizeUrl(url), AudioItem.class, null, listener,
                        errorListener).setJSonArguments(configuration);
                enqueueRequest(articleRequest);
            }
        }, errorListener);
    }

    public void getAudioItemFromSearch(final String url, final Response.Listener<AudioItem> listener, final Response.ErrorListener errorListener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration configuration) {
                // The content base URL plus the path plus "?json", as in getVideoItemFromSearch,
                // parsed as AudioItem.
                String downloadUrl = configuration.getAppServices().getSolrBaseUrlContent()+url+"?json";
                Request<AudioItem> articleRequest = new GsonRequest<>(
                        downloadUrl, AudioItem.class, null, listener,
                        errorListener).setJSonArguments(configuration);
                enqueueRequest(articleRequest);
            }
        }, errorListener);
    }

    public void getMenu(final Response.Listener<Menu> listener, final Response.ErrorListener errorListener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration response) {
                // Unlike the content getters, no setJSonArguments call is made. The configured
                // menu URL is fetched and parsed as Menu.
                enqueueRequest(new GsonRequest<>(response.getAppServices().getMenuServiceUrl(), Menu.class, null, listener, errorListener));
            }
        }, errorListener);
    }


    public void getRegions(final Response.Listener<Regions> listener, final Response.ErrorListener errorListener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration response) {
                // Fetches the list that getRegion scans, parsed as Regions without
                // setJSonArguments.
                enqueueRequest(new GsonRequest<>(response.getAppServices().getMenuServiceUrl(), Regions.class, null, listener, errorListener));
            }
        }, errorListener);
    }

    public void getLocalHomePageByRegionName(final String name, final Response.Listener<LocalHomePage> listener, final Response.ErrorListener errorListener) {
        // A two-step chain: the region found by name supplies its path, which getLocalHomePage
        // then relativizes and fetches. Errors from the configuration, the region list or the page
        // all reach errorListener.
        getRegion(name, new Response.Listener<Region>() {
            @Override
            public void onResponse(Region region) {
                getLocalHomePage(region.getPath(), new Response.Listener<LocalHomePage>() {
                    @Override
                    public void onResponse(LocalHomePage response) {
                        listener.onResponse(response);
                    }
                }, errorListener);
            }
        }, errorListener);
    }

    public void getRegion(final String name, final Response.Listener<Region> listener, final Response.ErrorListener errorListener) {
        getRegions(new Response.Listener<Regions>() {
            @Override
            public void onResponse(Regions regions) {
                // If no region matches the name, neither listener is called, so a caller waiting
                // on this method gets no result at all.
                for (Region region : regions.getRegions()) {
                    // The comparison is case-insensitive by upper-casing both sides, and the first
                    // match wins because of the break. A null region name or a null name argument
                    // throws inside this callback.
                    if (region.getName().toUpperCase().equals(name.toUpperCase())) {
                        listener.onResponse(region);
                        break;
                    }
                }
            }
        }, errorListener);
    }

    /**
     * Single-object overload of getMenu; the listener is passed as both callbacks.
     */
    public <T extends Response.Listener<Menu> & Response.ErrorListener> void getMenu(T listener) {
        getMenu(listener, listener);
    }

    public <T extends Response.Listener<SolrList> & Response.ErrorListener> void getSolrContent(
            final String solrURLPattern, final int startIndex, final T listener){
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration response) {
                // The listener serves both roles here and for the configuration fetch below.
                String urlBase = response.getAppServices().getSolrBaseUrl();
                String url = urlBase+solrURLPattern;
                String fullUrl = "";
                try {
                    // The whole URL is URL-decoded: "%3A" becomes ":" and "+" becomes a space.
                    // Encoded placeholders therefore turn back into the literal "[START]" and
                    // "[ROWS]" that the next steps replace. UTF-8 is a charset every Java platform
                    // must support, so the catch branch is not expected to run.
                    fullUrl = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Placeholders are filled after decoding. For example, startIndex 20 with a
                // configured row count of 10 turns "start=[START]&rows=[ROWS]" into
                // "start=20&rows=10".
                fullUrl = fullUrl.replace("[START]", String.valueOf(startIndex));
                fullUrl = fullUrl.replace("[ROWS]", String.valueOf(response.getAppServices().getSolrRows()));

                // Spaces, including those produced by decoding "+" or "%20", are re-encoded as
                // "%20". For example, "q=a b" becomes "q=a%20b". Matcher.quoteReplacement then
                // prefixes any backslash or dollar sign with a backslash.
                if(fullUrl.contains(" ")){
                    fullUrl = Matcher.quoteReplacement(fullUrl.replaceAll(" ", "%20"));
                }

                enqueueRequest(new GsonRequest<>(fullUrl, SolrList.class, null, listener, listener).setJSonArguments(response));
            }
        },listener);
    }

    public void getTrendingTopics(final Response.Listener<HotTopics> listener, final Response.ErrorListener errorListener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration response) {
                String url = response.getAppServices().getTrendingTopicsServiceUrl();
                enqueueRequest(new GsonRequest<>(url, HotTopics.class, null, listener, errorListener).setJSonArguments(response));
            }
        }, errorListener);
    }

    public void searchSolr(final String searchString, final int startIndex, final Response.Listener<SolrList> listener, final Response.ErrorListener errorListener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration response) {
                // The search URL is the search base URL plus the configured search path template.
                String url = response.getAppServices().getSolrBaseUrl() + response.getAppServices().getSolrSearchServiceUrl();
                // searchString is inserted exactly as given; this method performs no URL encoding
                // of it. Replacement order matters only if the search string itself contains
                // "[START]" or "[ROWS]", since those would then be replaced too.
                url = url.replace("[SEARCHSTRING]", searchString);
                url = url.replace("[START]", String.valueOf(startIndex));
                url = url.replace("[ROWS]", String.valueOf(response.getAppServices().getSolrRows()));
                enqueueRequest(new GsonRequest<>(url, SolrList.class, null, listener, errorListener).setJSonArguments(response));
            }
        }, errorListener);
    }

    /**
     * Fa un post dei tags vistiati dall'utente per aumentarli nel backend
     */
    public void increaseTags(Tags tags, final Response.ErrorListener errorListener){
        // tags is copied into a final local so the anonymous listener can capture it.
        final Tags tagsRequest = tags;
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration response) {
                String increaseTagsLeaf = response.getUserServices().getIncreaseTagsVisited();
                String url = response.relativizeUrl(increaseTagsLeaf);

                // Only an error listener is passed, so the caller learns nothing when the increase
                // succeeds; the request receives the visited tags and the relativized URL.
                enqueueRequest(new IncreaseTagsRequest(url, errorListener, tagsRequest));
            }
        }, errorListener);
    }

    public void getArticleFromSearch(String url, final Response.Listener<Article> listener, final Response.ErrorListener errorListener) {
        // Copied into a final local for capture by the anonymous listener, as in increaseTags.
        final String articleFromSearchUrl = url;
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration configuration) {
                // The content base URL plus the path plus "?json", as in getVideoItemFromSearch,
                // parsed as Article.
                String downloadArticleFromSearchUrl = configuration.getAppServices().getSolrBaseUrlContent()+articleFromSearchUrl+"?json";
                Request<Article> articleRequest = new GsonRequest<>(
                        downloadArticleFromSearchUrl,
                        Article.class, null,
                        listener,
                        errorListener).setJSonArguments(configuration);
                enqueueRequest(articleRequest);
            }
        }, errorListener);
    }

    public <T extends Response.Listener<SolrList> & Response.ErrorListener> void getSolrFromTag(
            final String tagUrl, final int startIndex, final T listener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration response) {
                String urlBase = response.getAppServices().getSolrBaseUrl();
                String path = response.getAppServices().getSolrTagSrvcUrl();
                // "?json" is appended before the placeholders are filled.
                String url = urlBase+path+"?json";
                url = url.replace("[START]", String.valueOf(startIndex));
                url = url.replace("[ROWS]", String.valueOf(response.getAppServices().getSolrRows()));
                // The tag is substituted last, so "[START]" or "[ROWS]" inside tagUrl stay
                // literal. For example, startIndex 0, rows 10 and tag "sport" fill the three
                // placeholders of the configured tag path with "0", "10" and "sport". The tag is
                // not encoded.
                url = url.replace("[TAG]", tagUrl);

                enqueueRequest(new GsonRequest<>(url, SolrList.class, null, listener, listener).setJSonArguments(response));
            }
        },listener);
    }

    /**
     * Legge dai preferiti i tags piu visitati dall'utente
     */
    public void getMostVisitedTags(final Response.Listener<TagsCategories.TagCategory> listener, final Response.ErrorListener errorListener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration response) {
                // The path is resolved with relativizeUrlServices and the configuration is
                // attached to the request. The result arrives as a single TagCategory.
                String mostVisitedTagsLeaf = response.getUserServices().getMyHomePageGetMostVisitedTags();
                String url = response.relativizeUrlServices(mostVisitedTagsLeaf);
                enqueueRequest(new GetMostVisitedTagsRequest(url, listener, errorListener).setJSonArguments(response));
            }
        }, errorListener);
    }

    /**
     * Legge la lista dei tags preferiti dall'utente
     */
    public void getFavouriteTags(final Response.Listener<Tags> listener, final Response.ErrorListener errorListener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration response) {
                // Also the first step of getMyNewsHomepage, which builds its query from the tag
                // list delivered here.
                String getTagsListLeaf = response.getUserServices().getMyHomePageGetTagsList();
                String url = response.relativizeUrlServices(getTagsListLeaf);
                enqueueRequest(new GetTagsListRequest(url, listener, errorListener).setJSonArguments(response));
            }
        }, errorListener);
    }

    /**
     * Post: Salva lista dei preferiti scelti dall'utente
     */
    public void setFavouriteTags(final List<Tags.Tag> tagList, final Response.ErrorListener errorListener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration response) {
                // Resolved with relativizeUrlServices like the other personal home page calls.
                String setTagsListLeaf = response.getUserServices().getMyHomePageSetTagsList();
                String url = response.relativizeUrlServices(setTagsListLeaf);

                // As in increaseTags, only an error listener is passed, so a successful save
                // produces no callback to the caller.
                enqueueRequest(new SetFavouriteTagsRequest(tagList, url, errorListener));
            }
        }, errorListener);
    }

    public void getTagCategories(final Response.Listener<TagsCategories> listener, final Response.ErrorListener errorListener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration configuration) {
                GsonRequest<TagsCategories> request = new GsonRequest<>(
                        configuration.relativizeUrlServices(configuration.getAppServices().getMyHomePageTagsListServiceUrl()),
                        TagsCategories.class, null,
                        listener, errorListener
                ).setJSonArguments(configuration);

                enqueueRequest(request);
            }
        }, errorListener);
    }

    
    public void getUltimora(final Response.Listener<Ultimora> listener, final Response.ErrorListener errorListener) {
        getConfiguration(new Response.Listener<Configuration>() {

            @Override
            public void onResponse(Configuration response) {
                // The configured URL is used as it stands, with the configuration attached, and
                // the result is parsed as Ultimora.
                enqueueRequest(new GsonRequest<>(response.getAppServices().getUltimoraService(), Ultimora.class, null, listener, errorListener).setJSonArguments(response));
            }
        }, errorListener);
    }

    public void getTgContent(final String url, final Response.Listener<Tg> listener, final Response.ErrorListener errorListener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration configuration) {
                // Same pattern as getArticle, parsed as Tg.
                Request<Tg> articleRequest = new GsonRequest<>(
                        configuration.relativizeUrl(url),
                        Tg.class, null,
                        listener,
                        errorListener).setJSonArguments(configuration);
                enqueueRequest(articleRequest);
            }
        }, errorListener);
    }

    public void getMyNewsHomepage(final Response.Listener<HomeModel> listener, final Response.ErrorListener errorListener){
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(final Configuration response) {
                // getFavouriteTags fetches the configuration again itself. The outer response is
                // captured so its app services can be used once the tags arrive. A failure at any
                // of the three steps goes to errorListener.
                getFavouriteTags(new Response.Listener<Tags>() {
                    @Override
                    public void onResponse(Tags favouriteTags) {
                        String urlBase = response.getAppServices().getSolrBaseUrl();
                        String path = response.getAppServices().getMyHomePageItemListService();
                        // The template may use either of two placeholder forms, and both are
                        // replaced with the same query, which is built once for each form. If the
                        // template contains neither form, the URL keeps no tag filter from the
                        // user.
                        path = path.replace("[%22TEMATICA%22%20]", createMyNewsQuery(favouriteTags.getTagList()));
                        path = path.replace("[TAG%20]", createMyNewsQuery(favouriteTags.getTagList()));
                        // The path is appended to the search base URL without relativizing or
                        // further encoding.
                        String url = urlBase+path;

                        enqueueRequest(new GsonRequest<>(url, HomeModel.class, null, listener, errorListener).setJSonArguments(response));
                    }
                }, errorListener);
            }
        }, errorListener);
    }

    private String createMyNewsQuery(List<Tags.Tag> tagList){
        // A null or empty list yields "", so the placeholders are simply removed.
        if(tagList!=null && tagList.size()>0) {
            StringBuilder result = new StringBuilder();
            for (int i = 0, size = tagList.size(); i < size; i++) {
                result.append(encodeTag(tagList.get(i)));
                // The separator goes only between items. For example, tags (Sport, 12) and (Meteo,
                // 7) give %22Sport|12%22%20%22Meteo|7%22.
                if (i + 1 < size) {
                    result.append("%20");
                }
            }

            return result.toString();
        }

        return "";
    }

    // Tag in forma "nome|id" tra virgolette url-encoded
    private String encodeTag(Tags.Tag tag){
        // For example, name "Sport" and id 12 give %22Sport|12%22. Neither the name nor the id is
        // encoded, so a "|" or a space in a name passes through as it is.
        return "%22" +
                tag.getTagName()+
                "|" + tag.getTagId()
                +"%22";
    }

    public <T extends Response.Listener<LoginResponse> & Response.ErrorListener> void loginCheckUser(final GigyaLoginResponse gigyaLoginResponse, final T listener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration response) {
                // The SSO base URL plus the social-login path, both from Singleton's
                // configuration. The social login response object is sent as given, and the result
                // arrives as a LoginResponse.
                String leafUrl = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoSocialLogin();
                enqueueRequest(new LoginCheckUserRequest(leafUrl, gigyaLoginResponse, listener, listener));
            }
        }, listener);
    }

    public <T extends Response.Listener<LoginResponse> & Response.ErrorListener> void register(final RegistrationData registrationData, final T listener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration response) {
                // The SSO base URL plus the registration path from Singleton's configuration. A
                // successful registration answers with a LoginResponse, the same type login uses.
                String leafUrl = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoUserRegistration();
                enqueueRequest(new RegisterRequest(leafUrl, registrationData, listener, listener));
            }
        }, listener);
    }

    public <T extends Response.Listener<LoginResponse> & Response.ErrorListener> void login(final RegistrationData registrationData, final T listener) {
        getConfiguration(new Response.Listener<Configuration>() {
            @Override
            public void onResponse(Configuration response) {
                // The policy allows 0 retries with a 10 000 ms timeout and multiplier 1. The
                // enqueueRequest override then leaves it alone, because the timeout is not below
                // the floor, so a login is attempted exactly once.
                DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, 0, 1);
                String leafUrl = Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoBaseUrl() + Singleton.getInstance().getResponseConfigRai().getUserServices().getRaiSsoServices().getRaiSsoUserLogin();
                LoginRequest request = new LoginRequest(leafUrl, registrationData, listener, listener);
                // The policy must be set before enqueueRequest, because that method reads the
                // policy when the request is queued.
                request.setRetryPolicy(defaultRetryPolicy);
                enqueueRequest(request);
            }
        }, listener);
    }

    //Api
    public void getReadLater(final UserApi.Listener<UserReadLater> listener) {
        // Same path as setReadLater, but with GetAllReadLaterRequest, and the listener passed here
        // is the one used for the request.
        callUserApi(new UserApi<UserReadLater>(listener) {

            @Override
            protected void callApi(UserInformation userInformation) {
                String readLatebUrl = configuration.getUserServices().getRai24ReadLater();
                String url = configuration.relativizeUrl(readLatebUrl);
                // The authorization comes from the application's user controller at call time, not
                // from the userInformation argument. If the controller holds no user information,
                // this throws inside the callback.
                RaiRadioConnectivityManager.this.enqueueRequest(new GetAllReadLaterRequest(url, RaiRadioApplication.getUserController().getUserInformation().getAuthorization(), listener, listener));
            }
        });
    }

    /**
     * The UserApi object itself is handed to getConfiguration as both the configuration listener
     * and the error listener.
     */
    private void callUserApi(UserApi<?> userApi) {
        getConfiguration(userApi);
    }




}
