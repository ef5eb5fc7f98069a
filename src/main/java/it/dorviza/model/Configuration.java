/*
 * Gathers service URL templates, user-agent strings, advertising settings, refresh intervals and
 * image sizes into one object built by a single large constructor, and turns templates into
 * request URLs on demand. Nested static classes group related settings. The outer getters hand
 * those groups out. Methods such as relativizeUrl, portraitUrl and the UserServices getters fill
 * placeholders like [raiPlayUid] or [RESOLUTION] at call time. The assistance map and
 * webTrekkBaseUrl live in static fields that every constructor call overwrites, so static readers
 * see the latest instance's values and null before any instance exists. The advertising settings
 * look up the device advertising id once, when built, and later put it into ad request templates.
 */
package it.dorviza.model;

import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import it.dorviza.RaiRadioApplication;
import it.evrinex.advertising.Midroll;
import it.evrinex.advertising.Postroll;
import it.evrinex.advertising.Preroll;
import it.evrinex.media.AdResolver;
import it.evrinex.media.model.MovieCategory;
import it.evrinex.media.model.PlaylistItem;
import it.evrinex.util.AndroidUtils;
import it.evrinex.util.DateUtils;
import it.evrinex.util.HttpHelper;
import it.evrinex.util.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Most fields are final and set only in the constructor, with baseUrl normalized on the way in.
 * The nested classes are static, so they can be built on their own and passed in.
 */
public class Configuration {

    /**
     * Fallback countdown text holding the [seconds] placeholder that getAdvCountdownMessage fills.
     * It is used for any playlist item that is not one of the three ad types, and for all three
     * countdowns of the no-argument AdvertisingConfiguration.
     */
    public static final String DEFAULT_ADV_MESSAGE = "Contenuto disponibile tra [seconds] secondi";

    /**
     * Static and written by every Configuration constructor call, so getAssistanceMap returns null
     * until the first instance exists. LinkedHashMap keeps the insertion order of the supplied
     * entries.
     */
    private static LinkedHashMap<String,String> assistanceMap;
    /**
     * Same static lifecycle as assistanceMap: overwritten by each new instance and read through
     * the static getWebTrekkBaseUrl.
     */
    private static String webTrekkBaseUrl;
    private final AdvertisingConfiguration advertisingConfiguration;
    private final String timeServiceUrl;
    private final String imageResolutionLandscape;
    private final String imageResolutionPortrait;
    /**
     * Always ends with "/" after composeBaseUrl. relativizeUrl and modifyUrl rely on this to join
     * paths without doubling or dropping a slash.
     */
    private final String baseUrl;
    /**
     * Prefix used as-is for protocol-relative links that begin with "//". Unlike baseUrl, it gets
     * no normalization.
     */
    private final String baseUrlDoubleSlash;
    /**
     * Template string whose "[connection]" placeholder composeUserAgent fills on every read.
     */
    private final String userAgentMediapolis;
    private final String userAgentDownload;
    private final ServiceConfiguration serviceConfiguration;
    private final TutorialCatalog tutorialCatalog;
    private final CheckUpdate checkUpdate;
    /**
     * Not final but never reassigned in this class. getPrivacyPolicy scans it in list order.
     */
    private ArrayList<Policy> policies;
    private final RefreshPolicies refreshPolicies;
    private final AppServices appServices;
    private final UserServices userServices;
    private final GeoServices geoServices;
    private final String menuService;
    private final String ultimoraService;
    private final String increaseVisitsService;
    private final String searchService;
    private final int wtSeekUpdate;
    private final String wtTrackPage;
    private final String wtTrackPlayer;
    private final long hlSeekOffset;

    /**
     * Argument order differs from field order. menuSerice feeds menuService, baseSlashUrl feeds
     * baseUrlDoubleSlash, and the two static fields are set from webTrekkBaseUrl and
     * assistanceMap.
     */
    public Configuration(final String timeServiceUrl, final String baseUrl, final String userAgentMediapolis,
                         final String userAgentDownload, final ServiceConfiguration serviceConfiguration,
                         final UserServices userServices, final TutorialCatalog tutorialCatalog, final AppServices appServices,
                         final AdvertisingConfiguration advertisingConfiguration,
                         final String menuSerice, final String imageResolutionLandscape, final String imageResolutionPortrait, final CheckUpdate checkUpdate,
                         final String increaseVisitsService, final RefreshPolicies refreshPolicies, final ArrayList<Policy> policies,
                         final String searchService, final String webTrekkBaseUrl, final LinkedHashMap<String, String> assistanceMap, final GeoServices geoServices, final long hlSeekOffset,
                         final String baseSlashUrl, final String ultimoraService,
                         final int wtSeekUpdate, final String wtTrackPage, final String wtTrackPlayer
                         ) {
        // Every argument is stored as given except baseUrl. Nothing is validated, so a null only
        // shows up when a getter uses it.
        this.timeServiceUrl = timeServiceUrl;
        this.appServices = appServices;
        this.advertisingConfiguration = advertisingConfiguration;
        this.imageResolutionLandscape = imageResolutionLandscape;
        this.imageResolutionPortrait = imageResolutionPortrait;
        this.refreshPolicies = refreshPolicies;
        // Normalizing here means every later URL join sees a trailing slash; a base given without
        // one gains it.
        this.baseUrl = composeBaseUrl(baseUrl);
        this.baseUrlDoubleSlash = baseSlashUrl;
        this.userAgentMediapolis = userAgentMediapolis;
        this.userAgentDownload = userAgentDownload;
        this.serviceConfiguration = serviceConfiguration;
        this.userServices = userServices;
        this.menuService = menuSerice;
        this.checkUpdate = checkUpdate;
        this.increaseVisitsService = increaseVisitsService;
        this.policies = policies;
        // Writing statics from an instance constructor means the last Configuration built wins for
        // all static readers.
        Configuration.assistanceMap = assistanceMap;
        this.searchService = searchService;
        Configuration.webTrekkBaseUrl = webTrekkBaseUrl;
        this.geoServices = geoServices;
        this.hlSeekOffset = hlSeekOffset;
        this.ultimoraService = ultimoraService;
        this.wtSeekUpdate = wtSeekUpdate;
        this.wtTrackPage = wtTrackPage;
        this.wtTrackPlayer = wtTrackPlayer;
        this.tutorialCatalog = tutorialCatalog;
    }

    /**
     * Runs on each call, not at construction, so the agent reflects connectivity at that moment.
     * Wi-Fi gives "WiFi"; anything else, including no connection, gives "3G". A template without
     * the placeholder comes back unchanged.
     */
    private static final String composeUserAgent(final String userAgent) {
        return userAgent.replace("[connection]", AndroidUtils.isWifiConnected() ? "WiFi" : "3G");
    }
    
    /**
     * Takes the current time from the application's connectivity manager rather than the device
     * clock, and passes a span of 7 to DateUtils.daysInRange.
     */
    public static Date[] getScheduleDays() {
        return DateUtils.daysInRange(RaiRadioApplication.getConnectivityManager().currentTime(), 7);
    }

    /**
     * After HttpHelper.normalizeUrl, appends "/" only when it is missing, so a normalized "X" and
     * "X/" both end up as "X/".
     */
    private static String composeBaseUrl(final String baseUrl) {
        final String normalizedBaseUrl = HttpHelper.normalizeUrl(baseUrl);
        return normalizedBaseUrl.endsWith("/") ? normalizedBaseUrl : normalizedBaseUrl + "/";
    }

    /**
     * Advertising settings plus a registry of ad resolvers keyed by identifier. The full
     * constructor looks up the advertising id once. The no-argument one builds a placeholder whose
     * null advertisingUrl makes getVideoAdUrl and getInitAdUrl return null.
     */
    public static final class AdvertisingConfiguration {

        /**
         * Filled after construction through addMidrollResolver. The "default" key acts as the
         * fallback in getAdResolver.
         */
        private final HashMap<String, AdResolver> adResolvers = new HashMap<>();

        private final String midrollCountdownMessage;
        private final String postrollCountdownMessage;
        private final String prerollCountdownMessage;
        private final String advertisingUrl;
        private final String defaultLocationForAod;
        private final String defaultLocationForLive;
        private final String defaultAodFormat;
        private final String defaultLiveFormat;
        private final String defaultKeywords;
        private final String mediapolisMidrollOutput;
        private final String mediapolisNumMidrollParams;
        /**
         * Stored unconverted from the seconds-named constructor argument and returned as-is by
         * getLiveAdvGraceTimeInSeconds.
         */
        private final int liveAdvGraceTime;
        /**
         * Set from the advertising id lookup. It stays null in the no-argument constructor and
         * when the lookup returns no info.
         */
        private String aid = null;
        /**
         * String form of the limit-ad-tracking flag, "true" or "false", ready for template
         * substitution.
         */
        private String aidLat = null;

        public AdvertisingConfiguration(final String advertisingUrl, final String defaultLocationForAod,
                                        final String defaultLocationForLive, final String defaultAodFormat, final String defaultLiveFormat, final String defaultKeywords,
                                        final String prerollCountdownMessage, final String postrollCountdownMessage,
                                        final String midrollCountdownMessage, final int liveAdvGraceTimeInSeconds,
                                        final String mediapolisMidrollOutput, final String mediapolisNumMidrollParams) {
            this.advertisingUrl = advertisingUrl;
            this.defaultLocationForAod = defaultLocationForAod;
            this.defaultLocationForLive = defaultLocationForLive;
            this.defaultAodFormat = defaultAodFormat;
            this.defaultLiveFormat = defaultLiveFormat;
            this.defaultKeywords = defaultKeywords;
            this.prerollCountdownMessage = prerollCountdownMessage;
            this.postrollCountdownMessage = postrollCountdownMessage;
            this.midrollCountdownMessage = midrollCountdownMessage;
            this.liveAdvGraceTime = liveAdvGraceTimeInSeconds;
            this.mediapolisMidrollOutput = mediapolisMidrollOutput;
            this.mediapolisNumMidrollParams = mediapolisNumMidrollParams;

            // extract Google Advertising Id:
            try {
                // The library call blocks and throws when run on the main thread, so this
                // constructor must run off the main thread to get a real id. Any exception is
                // caught below.
                final AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(RaiRadioApplication.getInstance());
                if (adInfo != null) {
                    this.aid = adInfo.getId();
                    this.aidLat = Boolean.toString(adInfo.isLimitAdTrackingEnabled());
                }
            } catch (Exception ex) {
                Logger.error(ex);
                // Sentinel values keep ad URLs buildable after a failed lookup: aid becomes the
                // literal "error" and tracking is reported as not limited.
                this.aid = "error";
                this.aidLat = "false";
            }
        }

        /**
         * All three countdown messages fall back to DEFAULT_ADV_MESSAGE and the grace time is 0.
         * No advertising id lookup happens here.
         */
        public AdvertisingConfiguration() {
            this.advertisingUrl = null;
            this.defaultLocationForAod = null;
            this.defaultLocationForLive = null;
            this.defaultAodFormat = null;
            this.defaultLiveFormat = null;
            this.defaultKeywords = null;
            this.prerollCountdownMessage = DEFAULT_ADV_MESSAGE;
            this.postrollCountdownMessage = DEFAULT_ADV_MESSAGE;
            this.midrollCountdownMessage = DEFAULT_ADV_MESSAGE;
            this.liveAdvGraceTime = 0;
            this.mediapolisMidrollOutput = null;
            this.mediapolisNumMidrollParams = null;
        }

        /**
         * Builds an ad request by text replacement, and a null template short-circuits to null. An
         * empty location falls back to the live or on-demand default. Live requests get
         * defaultKeywords appended before replacement, so placeholders inside the keywords are
         * filled too. length is multiplied by 60, so 3 gives a duration of "180". A null
         * movieCategory counts as not live.
         */
        private String getVideoAdUrl(String advUrl, final MovieCategory movieCategory, String location, final int length) {
            if (advUrl == null) {
                return null;
            }
            // TextUtils.isEmpty treats both null and "" as empty, so either one triggers the
            // default location.
            if(TextUtils.isEmpty(location)) {
                location = movieCategory == MovieCategory.LIVE ? this.defaultLocationForLive : this.defaultLocationForAod;
            }
            // The format uses the same live/not-live split as the location, but it applies even
            // when the caller supplied a location.
            final String defaultFormat = movieCategory == MovieCategory.LIVE ? this.defaultLiveFormat : this.defaultAodFormat;
            if(movieCategory == MovieCategory.LIVE) {
                advUrl += this.defaultKeywords;
            }

            // Each replace covers every occurrence of its placeholder. "$google_aid$" does not
            // occur inside "$google_aid_lat$", because the longer token continues with "_" where
            // the shorter one has "$", so the two are filled independently.
            return advUrl.replace("$_location_$", location)
                    .replace("$versionId$", "3.2.0")
                    .replace("$_duration_$", Integer.toString(length * 60))
                    .replace("$_fmt_$", defaultFormat)
                    .replace("$google_aid$", aid)
                    .replace("$google_aid_lat$", aidLat);
        }

        public String getVideoAdUrl(final MovieCategory movieCategory, final String location, final int length) {
            return getVideoAdUrl(this.advertisingUrl, movieCategory, location, length);
        }

        /**
         * Init request: the null category and location select the on-demand location and format,
         * and a length of 0 gives a duration of "0".
         */
        public String getInitAdUrl() {
            return getVideoAdUrl(this.advertisingUrl, null, null, 0);
        }

        /**
         * Chooses the message by the item's runtime type and fills [seconds] with timeLeft in
         * whole seconds, truncated: 12750 ms becomes "12" and 999 ms becomes "0". A null item, or
         * one of no ad type, gets DEFAULT_ADV_MESSAGE.
         */
        public String getAdvCountdownMessage(final PlaylistItem currentItem, final long timeLeft) {
        	String message;
            if (currentItem instanceof Preroll)
                message = this.prerollCountdownMessage;
            else if (currentItem instanceof Postroll)
                message = this.postrollCountdownMessage;
            else if (currentItem instanceof Midroll)
                message = this.midrollCountdownMessage;
            else
                message = DEFAULT_ADV_MESSAGE;
            // The cast to int happens after dividing by 1000, so only values above about 2.1
            // billion seconds would wrap.
            return message.replace("[seconds]", Integer.toString((int) (timeLeft / 1000)));
        }

        public int getLiveAdvGraceTimeInSeconds() {
            return this.liveAdvGraceTime;
        }

        public String getMediapolisMidrollOutput() {
            return this.mediapolisMidrollOutput;
        }

        public String getMediapolisNumMidrollParams() {
            return this.mediapolisNumMidrollParams;
        }

		/**
		 * Uses put semantics: a second registration under the same identifier replaces the first.
		 */
		public void addMidrollResolver(final String identifier, final AdResolver adResolver) {
			this.adResolvers.put(identifier, adResolver);
		}
		
		/**
		 * Falls back to the resolver registered as "default" when the identifier is unknown, and
		 * returns null if neither is registered. HashMap accepts a null key, so a null identifier
		 * is simply looked up like any other.
		 */
		public AdResolver getAdResolver(final String identifier) {
			AdResolver adResolver = this.adResolvers.get(identifier);
			if(adResolver == null)
				adResolver = this.adResolvers.get("default");
			return adResolver;
        }

    }

    /**
     * Channel, schedule and related-content service templates plus three schedule refresh
     * intervals, stored unconverted from the seconds-named constructor arguments.
     */
    public static final class ServiceConfiguration {
        private final String channelsDetailService;
        private final String palimpsestService;
        private final String liveService;
        private final int palimpsestHiRefreshInterval;
        private final int palimpsestMidRefreshInterval;
        private final int palimpsestLowRefreshInterval;
        private final String relatedService;

        public ServiceConfiguration(final String channelsDetailService,
                                    final String palimpsestService, final String liveService,
                                    final int palimpsestHiRefreshIntervalInSeconds,
                                    final int palimpsestMidRefreshIntervalInSeconds,
                                    final int palimpsestLowRefreshIntervalInSeconds,
                                    final String relatedService) {
            this.channelsDetailService = channelsDetailService;
            this.palimpsestService = palimpsestService;
            this.liveService = liveService;
            this.palimpsestHiRefreshInterval = palimpsestHiRefreshIntervalInSeconds;
            this.palimpsestMidRefreshInterval = palimpsestMidRefreshIntervalInSeconds;
            this.palimpsestLowRefreshInterval = palimpsestLowRefreshIntervalInSeconds;
            this.relatedService = relatedService;
         }

        /**
         * Strips every space from the channel name before filling [nomeCanale], so "Radio 2"
         * becomes "Radio2". Returns null when either the template or the name is null.
         */
        public String getPalimpsestService(final String channelName) {
            return this.palimpsestService != null && channelName != null ? this.palimpsestService.replace("[nomeCanale]", channelName.replace(" ", "")) : null;
        }

        public String getLiveService() {
            return this.liveService;
        }

        public String getChannelsDetailService() {
            return this.channelsDetailService;
        }

        public int getPalimpsestHiRefreshInterval() {
            return palimpsestHiRefreshInterval;
        }

        public int getPalimpsestMidRefreshInterval() {
            return palimpsestMidRefreshInterval;
        }

        public int getPalimpsestLowRefreshInterval() {
            return palimpsestLowRefreshInterval;
        }

        /**
         * Null or empty input gives null. Otherwise [categories] is replaced by the given string
         * as-is, without any encoding.
         */
        public String getRelatedService(final String related) {
            return TextUtils.isEmpty(related) ? null : this.relatedService.replace("[categories]", related);
        }
    }
    
     /**
      * Content and statistics service endpoints. The six to-listen/read/watch getters and the two
      * visit-counter getters put statisticBaseUrl in front of a stored path by plain
      * concatenation, so the stored paths must carry any separator the base lacks. The other
      * getters return stored values unchanged.
      */
     public static class AppServices {
        private final String toListenLastContentServiceUrl;
        private final String toWatchLastContentServiceUrl;
        private final String homeServiceUrl;
        private final String increaseVisitsServiceUrl;
        private final String increaseVisitMediaDomain;
        private final String increaseVisitNewsDomain;
        private final String menuServiceUrl;
        /**
         * Separate from the outer Configuration's ultimoraService and menuService fields; each
         * comes from its own constructor argument.
         */
        private final String ultimoraService;
        private final String myHomePageItemListService;
        private final String myHomeServiceUrl;
        private final String myHomePageTagsListService;
        private final String solrBaseUrl;
        private final String solrBaseUrlContent;
        private final int solrRows;
        private final String statisticBaseUrl;
        private final String solrSearchServiceUrl;
        private final String solrTagSrvcUrl;
        private final String trendingTopicsServiceUrl;
        private final String toListenMostVisitedServiceUrl;
        private final String toReadLastContentServiceUrl;
        private final String toReadMostVisitedServiceUrl;
        private final String toWatchMostVisitedServiceUrl;

        public AppServices(final String toListenLastContentServiceUrl, final String toListenMostVisitedServiceUrl,
                             final String toReadLastContentServiceUrl, final String toReadMostVisitedServiceUrl,
                             final String toWatchLastContentServiceUrl, final String toWatchMostVisitedServiceUrl,
                             final String homeServiceUrl,
                             final String increaseVisitsServiceUrl, final String increaseVisitMediaDomain,
                             final String increaseVisitNewsDomain, String menuService, String myHomeServiceUrl, String solrBaseUrl,
                             String solrBaseUrlContent, int solrRows,
                             String statisticBaseUrl, String solrSearchServiceUrl,
                             String solrTagSrvcUrl, String trendingTopicsServiceUrl,
                             String myHomePageTagsListService, String ultimoraService, String myHomePageItemListService
        ) {
            this.toListenLastContentServiceUrl = toListenLastContentServiceUrl;
            this.toListenMostVisitedServiceUrl = toListenMostVisitedServiceUrl;
            this.toReadLastContentServiceUrl = toReadLastContentServiceUrl;
            this.toReadMostVisitedServiceUrl = toReadMostVisitedServiceUrl;
            this.toWatchLastContentServiceUrl = toWatchLastContentServiceUrl;
            this.toWatchMostVisitedServiceUrl = toWatchMostVisitedServiceUrl;
            this.homeServiceUrl = homeServiceUrl;
            this.increaseVisitsServiceUrl = increaseVisitsServiceUrl;
            this.increaseVisitMediaDomain = increaseVisitMediaDomain;
            this.increaseVisitNewsDomain = increaseVisitNewsDomain;
            this.menuServiceUrl = menuService;
            this.myHomeServiceUrl = myHomeServiceUrl;
            this.solrBaseUrl = solrBaseUrl;
            this.solrBaseUrlContent = solrBaseUrlContent;
            this.solrRows = solrRows;
            this.statisticBaseUrl = statisticBaseUrl;
            this.solrSearchServiceUrl = solrSearchServiceUrl;
            this.solrTagSrvcUrl = solrTagSrvcUrl;
            this.trendingTopicsServiceUrl = trendingTopicsServiceUrl;
            this.myHomePageTagsListService = myHomePageTagsListService;
            this.ultimoraService = ultimoraService;
            this.myHomePageItemListService = myHomePageItemListService;
        }

        public String getMyHomePageItemListService() {
            return myHomePageItemListService;
        }

        public String getMyHomePageTagsListServiceUrl(){
            return myHomePageTagsListService;
        }

        /**
         * Same pattern as the five getters below: the base comes first, then the stored path, with
         * nothing inserted between them.
         */
        public String getToListenLastServiceUrl() {
            return statisticBaseUrl + this.toListenLastContentServiceUrl;
        }

        public String getToListenMostServiceUrl() {
            return statisticBaseUrl + this.toListenMostVisitedServiceUrl;
        }

        public String getToReadLastServiceUrl() {
            return statisticBaseUrl + this.toReadLastContentServiceUrl;
        }

        public String getToReadMostServiceUrl() {
            return statisticBaseUrl + this.toReadMostVisitedServiceUrl;
        }

        public String getToWatchLastServiceUrl() {
            return statisticBaseUrl + this.toWatchLastContentServiceUrl;
        }

        public String getToWatchMostServiceUrl() {
            return statisticBaseUrl + this.toWatchMostVisitedServiceUrl;
        }

        public String getHomeServiceUrl() {
            return this.homeServiceUrl;
        }

        /**
         * Fills [contentDomain] first and [contentItemId] second, then prefixes statisticBaseUrl.
         * The photo/video variant below differs only in which configured domain fills
         * [contentDomain]. contentId must be non-null, because String.replace throws
         * NullPointerException on a null replacement.
         */
        public String getArticleIncreaseVisitsServiceUrl(final String contentId) {
            return statisticBaseUrl + this.increaseVisitsServiceUrl.replace("[contentDomain]", this.increaseVisitMediaDomain).replace("[contentItemId]", contentId);
        }
        
        public String getPhotoVideoIncreaseVisitsServiceUrl(final String contentId) {
            return statisticBaseUrl + this.increaseVisitsServiceUrl.replace("[contentDomain]", this.increaseVisitNewsDomain).replace("[contentItemId]", contentId);
        }

        public String getMenuServiceUrl() {
            return this.menuServiceUrl;
        }

        public String getUltimoraService(){
            return this.ultimoraService;
        }

        public String getMyHomeServiceUrl() {
            return this.myHomeServiceUrl;
        }

        public String getSolrBaseUrl() {
            return this.solrBaseUrl;
        }

        public String getSolrBaseUrlContent() {
            return this.solrBaseUrlContent;
        }

        public int getSolrRows() {
            return this.solrRows;
        }

        public String getStatisticBaseUrl() {
            return statisticBaseUrl;
        }

        public String getSolrSearchServiceUrl() {
            return solrSearchServiceUrl;
        }

        public String getSolrTagSrvcUrl() {
            return solrTagSrvcUrl;
        }

        public String getTrendingTopicsServiceUrl() {
            return trendingTopicsServiceUrl;
        }
    }

    /**
     * Three refresh intervals returned unconverted. The seek and live ones come from seconds-named
     * constructor arguments; the home page one has no unit in this class.
     */
    public static final class RefreshPolicies {
        private final long homePageRefreshInterval;
        private final long seekRefreshInterval;
        /**
         * Backs getLiveRefreshInterval, stored from the liveRefreshIntervalInSeconds argument.
         */
        private final long liveRefreshSs;

        public RefreshPolicies(final long homePageRefreshInterval,
                               final long seekRefreshIntervalInSeconds, final long liveRefreshIntervalInSeconds
                               ) {
            this.homePageRefreshInterval = homePageRefreshInterval;
            this.seekRefreshInterval = seekRefreshIntervalInSeconds;
            this.liveRefreshSs = liveRefreshIntervalInSeconds;
        }

        public long getHomePageRefreshInterval() {
            return this.homePageRefreshInterval;
        }

        public long getSeekRefreshInterval() {
            return this.seekRefreshInterval;
        }

        public long getLiveRefreshInterval() {
            return this.liveRefreshSs;
        }
    }

    /**
     * Account, favourites, watch-history and device-registration endpoint templates. Getters that
     * take ids fill placeholders such as [raiPlayUid], [raiSsoUid], [itemId], [pageId] and [token]
     * with String.replace, which replaces every occurrence and throws NullPointerException on a
     * null replacement. getRaiPlayInit and getUserFavoriteProgram check their ids and return null
     * instead. Getters without parameters return the stored strings unchanged.
     */
    public static final class UserServices {
        private final String gigyaApiKey;
        private final String gigyaDataServer;
        private final String raiPlayDomainApiKey;
        private final String raiPlayInit;
        private final String userSummaryStats;
        private final String userFavoriteProgram;
        private final String userFavoritePrograms;
        private final String notifyMeOnItem;
        private final String wakeUps;
        private final String raiSsoCheckUser;
        private final String raiSsoUserLogin;
        private final String registerAndroidDeviceToken;
        private final String removeFavoritePrograms;
        private final String removeSeeAfter;
        private final String userSeeAfters;
        private final String userLastSeens;
        private final String setUserLastSeen;
        private final String setUserSeeAfter;
        private final String isUserSeeAfter;
        private final String removeLastSeen;
        private final boolean raiSsoUserLoginEnabled;
        private final String setSeek;
        private final String removeSeek;
        private final String userSetFavouriteProgram;
        private final String isTrialExpired;
        private final String raiSsoRecoveryPswd;
        private final String raiSsoChangePswd;
        private final String raiSsoResendActivaionMail;
        private final String raiSsoUserRegistration;
        private final String raiSsoUserUpdate;
        private final String baseUrlImage;
        private final String editProfile;
        private final String rai24DomainApiKey;
        private final String rai24Init;
        private final String refreshToken;
        private final String favouriteRegion;
        private final String favouriteProvince;
        private final String raiSsoSocialLogin;
        private final String rai24ReadLater;
        private final String rai24GetReadLater;
        private final String increaseTagsVisited;
        private final String myHomePageGetMostVisitedTags;
        private final String myHomePageGetTagsList;
        private final String myHomePageSetTagsList;
        private final String rai24ServicesBaseUrl;

        public UserServices(final String gigyaApiKey, final String gigyaDataServer, final String raiPlayDomainApiKey, final String raiPlayInit,
                            final String userFavoriteProgram, final String userFavoritePrograms, final String userSummaryStats,
                            final String notifyMeOnItem, final String wakeUps, final String raiSsoCheckUser, final String raiSsoUserLogin,
                            final String raiSsoUserRegistration, final String raiSsoUserUpdate, final boolean raiSsoUserLoginEnabled,
                            final String registerAndroidDeviceToken,
                            final String removeFavoritePrograms, final String removeSeeAfter,final String userSeeAfters, final String userLastSeens,
                            final String removeLastSeen, final String setUserLastSeen, final String isUserSeeAfter, final String setSeek,
                            final String removeSeek, final String setUserSeeAfter, final String raiSsoRecoveryPswd,
                            final String userSetFavouriteProgram, final String isTrialExpired, final String raiSsoChangePswd,
                            final String raiSsoResendActivaionMail, final String baseUrlImage, String rai24DomainApiKey, String rai24Init,
                            String refreshToken, String favouriteRegion, String favouriteProvince, String raiSsoSocialLogin,
                            String rai24ReadLater, String rai24GetReadLater, String increaseTagsVisited,
                            String myHomePageGetMostVisitedTags, String myHomePageGetTagsList, String myHomePageSetTagsList,
                            String rai24ServicesBaseUrl, String editProfile) {
            this.gigyaApiKey = gigyaApiKey;
            this.gigyaDataServer = gigyaDataServer;
            this.raiPlayDomainApiKey = raiPlayDomainApiKey;
            this.raiPlayInit = raiPlayInit;
            this.userFavoriteProgram = userFavoriteProgram;
            this.userFavoritePrograms = userFavoritePrograms;
            this.userSummaryStats = userSummaryStats;
            this.notifyMeOnItem = notifyMeOnItem;
            this.wakeUps = wakeUps;
            this.raiSsoCheckUser = raiSsoCheckUser;
            this.raiSsoUserLogin = raiSsoUserLogin;
            this.raiSsoUserRegistration = raiSsoUserRegistration;
            this.raiSsoUserUpdate = raiSsoUserUpdate;
            this.registerAndroidDeviceToken = registerAndroidDeviceToken;
            this.removeFavoritePrograms = removeFavoritePrograms;
            this.removeSeeAfter = removeSeeAfter;
            this.userSeeAfters = userSeeAfters;
            this.userLastSeens = userLastSeens;
            this.setUserLastSeen = setUserLastSeen;
            this.setUserSeeAfter = setUserSeeAfter;
            this.isUserSeeAfter = isUserSeeAfter;
            this.removeLastSeen = removeLastSeen;
            this.raiSsoUserLoginEnabled = raiSsoUserLoginEnabled;
            this.raiSsoChangePswd = raiSsoChangePswd;
            this.setSeek = setSeek;
            this.removeSeek = removeSeek;
            this.raiSsoRecoveryPswd = raiSsoRecoveryPswd;
            this.userSetFavouriteProgram = userSetFavouriteProgram;
            this.isTrialExpired = isTrialExpired;
            this.raiSsoResendActivaionMail = raiSsoResendActivaionMail;
            this.baseUrlImage = baseUrlImage;
            this.editProfile = editProfile;
            this.rai24DomainApiKey = rai24DomainApiKey;
            this.rai24Init = rai24Init;
            this.refreshToken = refreshToken;
            this.favouriteRegion = favouriteRegion;
            this.favouriteProvince = favouriteProvince;
            this.raiSsoSocialLogin = raiSsoSocialLogin;
            this.rai24ReadLater = rai24ReadLater;
            this.rai24GetReadLater = rai24GetReadLater;
            this.increaseTagsVisited = increaseTagsVisited;
            this.myHomePageGetMostVisitedTags = myHomePageGetMostVisitedTags;
            this.myHomePageGetTagsList = myHomePageGetTagsList;
            this.myHomePageSetTagsList = myHomePageSetTagsList;
            this.rai24ServicesBaseUrl = rai24ServicesBaseUrl;
        }

        public String getMyHomePageGetMostVisitedTags() {
            return myHomePageGetMostVisitedTags;
        }

        public String getMyHomePageGetTagsList() {
            return myHomePageGetTagsList;
        }

        public String getMyHomePageSetTagsList() {
            return myHomePageSetTagsList;
        }

        public String getIncreaseTagsVisited() {
            return increaseTagsVisited;
        }

        public String getRai24ReadLater(){
            return rai24ReadLater;
        }

        public String getRai24GetReadLater(){
            return rai24GetReadLater;
        }

        public String getRaiSsoSocialLogin(){
            return raiSsoSocialLogin;
        }

        public String getFavouriteRegion(){
            return favouriteRegion;
        }

        public String getFavouriteProvince(){
            return favouriteProvince;
        }

        public String getRai24Init(){
            return rai24Init;
        }

        public String getRai24ServicesBaseUrl() {
            return rai24ServicesBaseUrl;
        }

        public String getRefreshToken(){
            return refreshToken;
        }

        /**
         * Fills every [raiSsoUid] in the image template, so raiSsoUid must be non-null.
         */
        public String getBaseUrlImage(final String raiSsoUid) {
            return this.baseUrlImage.replace("[raiSsoUid]", raiSsoUid);
        }

        public String getEditProfile(){
            return editProfile;
        }

        public String getRemoveLastSeen(final String raiPlayUid) {
            return this.removeLastSeen.replace("[raiPlayUid]", raiPlayUid);
        }

        public String getRemoveSeeAfter(final String raiPlayUid) {
            return this.removeSeeAfter.replace("[raiPlayUid]", raiPlayUid);
        }

        public String getRaiSsoUserRegistration() {
            return this.raiSsoUserRegistration;
        }

        public String getRaiSsoUserUpdate() {
            return this.raiSsoUserUpdate;
        }

        public String getGigyaApiKey() {
            return this.gigyaApiKey;
        }

        public String getGigyaDataServer() {
            return this.gigyaDataServer;
        }

        public String getRaiPlayDomainApiKey() {
            return this.raiPlayDomainApiKey;
        }

        public String getRai24DomainApiKey(){
            return this.rai24DomainApiKey;
        }

        /**
         * Null-safe: a null template or a null uid gives null rather than an exception.
         */
        public String getRaiPlayInit(final String raiSsoUid) {
            return this.raiPlayInit != null && raiSsoUid != null ? this.raiPlayInit.replace("[raiSsoUid]", raiSsoUid) : null;
        }

        public String getUserFavoriteProgram(final String raiPlayUid, final String favoriteProgramId) {
            // Checks both ids for null but not the template itself. favoriteProgramId goes into
            // [pageId].
            return raiPlayUid != null && favoriteProgramId != null ? this.userFavoriteProgram.replace("[raiPlayUid]", raiPlayUid).replace("[pageId]", favoriteProgramId) : null;
        }

        public String getUserFavoritePrograms(final String raiPlayUid) {
            return this.userFavoritePrograms.replace("[raiPlayUid]", raiPlayUid);
        }

        public String getUserSeeAfters(final String raiPlayUid) {
            return this.userSeeAfters.replace("[raiPlayUid]", raiPlayUid);
        }

        public String getUserSummaryStats(final String raiPlayUid) {
            return this.userSummaryStats.replace("[raiPlayUid]", raiPlayUid);
        }

        /**
         * The item id is appended after a "/" rather than filling a placeholder. A template
         * "T/[raiPlayUid]" with uid "u" and item "i" gives "T/u/i", so the template should not end
         * with "/".
         */
        public String getNotifyMeOnItem(final String raiPlayUid, final String itemId) {
            return this.notifyMeOnItem.replace("[raiPlayUid]", raiPlayUid) + "/" + itemId;
        }
        
        public String getWakeUps(final String raiPlayUid) {
            return this.wakeUps.replace("[raiPlayUid]", raiPlayUid);
        }
        
        /**
         * Both the uid and the token are substituted, and neither is checked for null.
         */
        public String getRegisterAndroidDeviceToken(final String raiPlayUid, final String token) {
            return this.registerAndroidDeviceToken.replace("[raiPlayUid]", raiPlayUid).replace("[token]", token);
        }

        public String getRaiSsoCheckUser() {
            return this.raiSsoCheckUser;
        }

        public String getRaiSsoUserLogin() {
            return this.raiSsoUserLogin;
        }

        public String getRemoveFavoritePrograms(final String raiPlayUid) {
            return this.removeFavoritePrograms.replace("[raiPlayUid]", raiPlayUid);
        }

        public String getUserLastSeens(final String raiPlayUid) {
            return this.userLastSeens.replace("[raiPlayUid]", raiPlayUid);
        }
        
        /**
         * Uses the setUserLastSeen template, filling [raiPlayUid] and [itemId].
         */
        public String getUserLastSeen(final String raiPlayUid, final String itemId) {
            return this.setUserLastSeen.replace("[raiPlayUid]", raiPlayUid).replace("[itemId]", itemId);
        }

		/**
		 * Uses the setUserSeeAfter template with the same two placeholders.
		 */
		public String getUserSeeAfter(final String raiPlayUid, final String itemId) {
            return this.setUserSeeAfter.replace("[raiPlayUid]", raiPlayUid).replace("[itemId]", itemId);
        }
        
        public String getIsUserSeeAfter(final String raiPlayUid, final String itemId) {
            return this.isUserSeeAfter.replace("[raiPlayUid]", raiPlayUid).replace("[itemId]", itemId);
        }

        /**
         * Reports the raiSsoUserLoginEnabled flag passed to the constructor.
         */
        public boolean isUserLoginEnabled() {
            return raiSsoUserLoginEnabled;
        }

        public String getSetSeek(final String raiPlayUid) {
            return this.setSeek.replace("[raiPlayUid]", raiPlayUid);
        }

        public String getRaiSsoRecoveryPswd() {
            return raiSsoRecoveryPswd;
        }

        /**
         * channelId fills the [pageId] placeholder of the userSetFavouriteProgram template.
         */
        public String getUserSetFavouriteProgram(final String raiPlayUid, final String channelId) {
            return this.userSetFavouriteProgram.replace("[raiPlayUid]", raiPlayUid).replace("[pageId]", channelId);
        }

        public String getIsTrialExpired() {
            return isTrialExpired;
        }

        public String getRaiSsoChangePswd() {
            return raiSsoChangePswd;
        }

        public String getRaiSsoResendActivationMail() {
            return raiSsoResendActivaionMail;
        }

    }

    /**
     * Plain holder for geographic check settings. Its fields are final and package-private, so
     * code in this package can read them directly as well as through the getters.
     */
    public final static class GeoServices {
        final boolean active;
        final String url;
        final String message;
        final boolean isEnabledLiveRights;

        public GeoServices(final boolean active, final String url, final String message, final boolean isEnabledLiveRights) {
            this.active  = active;
            this.url = url;
            this.message = message;
            this.isEnabledLiveRights = isEnabledLiveRights;
        }

        public boolean isActive() {
            return active;
        }

        public String getUrl() {
            return url;
        }

        public String getMessage() {
            return message;
        }

        public boolean isEnabledLiveRights() {
            return isEnabledLiveRights;
        }
    }

    public String getTimeServiceUrl() {
        return this.timeServiceUrl;
    }

    /**
     * composeUserAgent re-checks connectivity on each call, so callers should fetch the agent per
     * request rather than cache it. The same holds for getUserAgentDownload.
     */
    public String getUserAgentMediapolis() {
        return composeUserAgent(userAgentMediapolis);
    }

    public ServiceConfiguration getServiceConfiguration() {
        return this.serviceConfiguration;
    }

    public CheckUpdate getCheckUpdate() {
        return checkUpdate;
    }

    public String getUserAgentDownload() {
        return composeUserAgent(userAgentDownload);
    }

    public AdvertisingConfiguration getAdvertisingConfiguration() {
        return this.advertisingConfiguration;
    }

    public TutorialCatalog getTutorialCatalog(){
        return tutorialCatalog;
    }

    public RefreshPolicies getRefreshPolicies() {
        return this.refreshPolicies;
    }

    public AppServices getAppServices() {
        return this.appServices;
    }

    public UserServices getUserServices() {
        return this.userServices;
    }

    public GeoServices getGeoServices() {
        return this.geoServices;
    }

    /**
     * Joins baseUrl, the path and "?json". Because baseUrl ends in "/", the path should not start
     * with one: "a/b" gives baseUrl + "a/b?json".
     */
    public String modifyUrl(final String url) {
        return this.baseUrl + url + "?json";
    }

    /**
     * Links starting with "http" count as absolute and come back untouched, spaces included. "//"
     * links get baseUrlDoubleSlash prepended. "/x" drops its slash before joining baseUrl, so
     * "/img/a b.png" becomes baseUrl + "img/a%20b.png". Bare paths join baseUrl directly. Null
     * gives null.
     */
    public String relativizeUrl(String url) {
        if(url == null) {
            return null;
        }
        if(!url.startsWith("http")) {
            if(url.startsWith("//"))
                url =  baseUrlDoubleSlash + url;
            else if(url.startsWith("/"))
                url =  this.baseUrl + url.substring(1);
            else
                url = this.baseUrl + url;
            // replaceAll takes a regex, but a single space matches literally, so each space
            // becomes %20. Only the relative branch does this encoding.
            if(url.contains(" "))
                url = url.replaceAll(" ", "%20");
		}
		return url;
	}

    /**
     * Works like relativizeUrl, except non-"//" relative paths join the user services'
     * rai24ServicesBaseUrl with no slash handling, so a leading "/" stays as given. userServices
     * must be non-null for relative input.
     */
    public String relativizeUrlServices(String url) {
        if(url == null) {
            return null;
        }
        if(!url.startsWith("http")) {
            if(url.startsWith("//")) {
                url = baseUrlDoubleSlash + url;
            }else {
                url = getUserServices().getRai24ServicesBaseUrl() + url;
            }

            if(url.contains(" ")) {
                url = url.replaceAll(" ", "%20");
            }
        }
        return url;
    }

	/**
	 * Builds a season suffix for display. The number is parsed but the original text is echoed:
	 * "1" gives " - 1 stagione", "01" gives " - 01 stagione" and "3" gives " - 3 stagioni". Null,
	 * zero, negatives and non-numeric text such as "2a" all give "".
	 */
	public String relativizeSeason(String season) {
	    String result = "";
        if(season == null) {
            return "";
        }
        try {
            if(Integer.parseInt(season) < 1){
                result = "";
            } else if (Integer.parseInt(season) == 1) {
                result = " - " + season + " stagione";
            } else
                result = " - " + season + " stagioni";
        } catch (NumberFormatException ne) {
            result = "";
        }
        return result;
    }

    /**
     * Resolves the link with relativizeUrl first, then replaces [RESOLUTION] with the portrait
     * size. Null stays null, and a link without the placeholder is only resolved.
     */
    public String portraitUrl(String url) {
		url = this.relativizeUrl(url);
		if(url != null)
		    url = url.replace("[RESOLUTION]", this.imageResolutionPortrait);
		return url;
	}

    /**
     * Same two steps as portraitUrl, but with the landscape size.
     */
    public String landscapeUrl(String url) {
		url = this.relativizeUrl(url);
		if(url != null)
		    url = url.replace("[RESOLUTION]", this.imageResolutionLandscape);
		return url;
	}

    /**
     * Resolves the link and fills [RESOLUTION] exactly as landscapeUrl does, using the landscape
     * size.
     */
    public String squareUrl(String url) {
        url = this.relativizeUrl(url);
        if(url != null)
            url = url.replace("[RESOLUTION]", this.imageResolutionLandscape);
        return url;
    }

    public String getMenuService() {

        return menuService;
    }

    public String getUltimoraService() {
        return ultimoraService;
    }

    /**
     * The argument fills the [itemId] placeholder, whatever the parameter is called; null gives
     * null.
     */
    public String getIncreaseVisitsService(final String raiPlayUid) {

        return raiPlayUid == null ? null : increaseVisitsService.replace("[itemId]", raiPlayUid);
    }

    public ArrayList<Policy> getPolicies() {
        return policies;
    }

    /**
     * Returns the first policy in list order whose version is not -1. An empty list, or one
     * holding only -1 versions, gives null. The list itself must be non-null.
     */
    public Policy getPrivacyPolicy(){
        for (Policy p : this.policies){
            if (p.getVersion() != -1){
                return p;
            }
        }
        return null;
    }

    public String getSearchService() {
        return searchService;
    }

    /**
     * Static, so it can be read without an instance, but it stays null until a Configuration is
     * constructed.
     */
    public static String getWebTrekkBaseUrl() {
        return webTrekkBaseUrl;
    }

    public static LinkedHashMap<String,String> getAssistanceMap() {
        return assistanceMap;
    }

    public int getWtSeekUpdate() {
        return wtSeekUpdate;
    }

    public String getWtTrackPage(){
        return wtTrackPage;
    }

    public String getWtTrackPlayer(){
        return wtTrackPlayer;
    }

    /**
     * Title and subtitle pair that stays mutable through its setters.
     */
    public static final class TutorialArray {
        private String title;
        private String subtitle;

        public TutorialArray(final String title, final String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }
    }

    public long getHlSeekOffset() {
        return hlSeekOffset;
    }

    /**
     * Keeps the list reference it was given, and getTutorialArray returns that same reference, so
     * changes made through either are visible to both.
     */
    public static final class TutorialCatalog {
        private ArrayList<TutorialArray> tutorialArray;

        public TutorialCatalog(final ArrayList<TutorialArray> tutorialArray) {
            this.tutorialArray = tutorialArray;
        }

        public ArrayList<TutorialArray> getTutorialArray() {
            return tutorialArray;
        }

        public void setTutorialArray(ArrayList<TutorialArray> tutorialArray) {
            this.tutorialArray = tutorialArray;
        }
    }
}
