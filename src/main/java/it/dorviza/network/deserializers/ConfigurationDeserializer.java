/*
 * Converts a JSON configuration document into one Configuration object. deserialize reads some
 * top-level keys itself and passes the same root element to private helpers. Each helper reads one
 * nested object, such as appServices, userServices, palinsestoService, geoservice or refreshTime,
 * and builds one sub-model from it. The advertising helper is the exception: it gets the nested
 * "advertising" object, so its keys are relative to that object. Several keys and the
 * smartphone/tablet choice come from Android resources through the RaiRadioApplication singleton,
 * so the application instance must exist before Gson runs this deserializer. Most intervals given
 * in seconds are converted to milliseconds here.
 */
package it.dorviza.network.deserializers;

import android.content.res.Resources;
import android.os.Build;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.model.CheckUpdate;
import it.dorviza.model.Configuration;
import it.dorviza.model.Configuration.AdvertisingConfiguration;
import it.dorviza.model.Configuration.AppServices;
import it.dorviza.model.Configuration.GeoServices;
import it.dorviza.model.Configuration.RefreshPolicies;
import it.dorviza.model.Configuration.ServiceConfiguration;
import it.dorviza.model.Configuration.TutorialArray;
import it.dorviza.model.Configuration.TutorialCatalog;
import it.dorviza.model.Configuration.UserServices;
import it.dorviza.model.Policy;
import it.evrinex.media.AdResolver;
import it.evrinex.media.MidrollResolver;
import it.evrinex.util.GsonParseHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps no fields, so one instance can be reused across parses; every value comes from the JSON
 * element or from application resources.
 */
public class ConfigurationDeserializer implements JsonDeserializer<Configuration> {

    /**
     * Fills the three placeholders in a user-agent template: [ver_and] becomes the device's
     * Android release, [ver_raitv] the fixed "3.2.0" and [device_type] the fixed "smart".
     * String.replace changes every occurrence. For example, "App/[ver_raitv] (Android [ver_and];
     * [device_type])" on Android 13 becomes "App/3.2.0 (Android 13; smart)". A template with no
     * placeholders comes back unchanged.
     */
    private static String composeUserAgent(String element) {
        element = element.replace("[ver_and]", Build.VERSION.RELEASE);
        element = element.replace("[ver_raitv]", "3.2.0");
        element = element.replace("[device_type]", "smart");
        return element;
    }

    /**
     * Turns a semicolon-separated list of midroll offsets in seconds into a resolver with
     * millisecond intervals. There are three outcomes: null gives null, the empty string gives the
     * shared AdResolver.DEFAULT, and anything else gives a new MidrollResolver. The private
     * overload below uses it for each entry of midrollBreaks.
     */
    public static AdResolver deserializeMidrollBreaks(String value) {
        if (value == null) {
            return null;
        }
        if (value.isEmpty()) {
            return AdResolver.DEFAULT;
        }
        MidrollResolver toReturn = new MidrollResolver();
        // Example: "30;90" adds the intervals 30000 and 90000, in that order. String.split drops
        // trailing empty pieces, so "30;" still yields a single chunk. A leading ";" or a chunk
        // with spaces makes Long.parseLong throw NumberFormatException.
        for (String chunk : value.split(";")) {
            toReturn.addInterval(Long.parseLong(chunk) * 1000);
        }
        return toReturn;
    }

    @Override
    public Configuration deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The key for baseUrl is the text of the R.string.baseUrl resource, not a literal, so
        // editing that resource changes which JSON key is read.
        String baseUrl = GsonParseHelper.getString(json, RaiRadioApplication.getInstance().getApplicationContext().getResources().getString(R.string.baseUrl));
        String baseUrlDoubleSlash = GsonParseHelper.getString(json, "baseUrlDoubleSlash");
        String dateTime = GsonParseHelper.getString(json, "dateTime");

        JsonObject userAgentsRaw = GsonParseHelper.getObject(json, "userAgents");

        // Both user agents are taken from the same userAgents object and pass through
        // composeUserAgent, so they are stored with their placeholders already filled.
        String userAgentMediapolis = composeUserAgent(GsonParseHelper.getString(userAgentsRaw, "AndroidUserAgentMediapolis"));
        String userAgentDownload = composeUserAgent(GsonParseHelper.getString(userAgentsRaw, "AndroidUserAgentDownload"));

        ServiceConfiguration serviceConfiguration = deserializeServiceConfiguration(json);
        // Only this helper receives a nested object instead of the root; every key it reads lives
        // under "advertising".
        AdvertisingConfiguration advertisingConfiguration = deserializeAdvertisementConfiguration(GsonParseHelper.getObject(json, "advertising"));
        UserServices userServices = deserializeUserServices(json);
        TutorialCatalog tutorialCatalog = deserializeTutorialCatalog(json);
        AppServices appServices = deserializeAppServices(json);

        // These three service values are read from the root. deserializeAppServices separately
        // reads keys with the same names from inside appServices. The root copies go straight into
        // Configuration, and the others go in through AppServices.
        String increaseVisitsService = GsonParseHelper.getString(json, "increaseVisitsService");
        String menuService = GsonParseHelper.getString(json, "menuService");
        String ultimoraService = GsonParseHelper.getString(json, "ultimoraService");
        JsonObject imageResolution = GsonParseHelper.getObject(json, "imageResolution");
        // The landscape and portrait keys inside imageResolution are also defined by string
        // resources rather than literals.
        String imageResolutionLandscape = GsonParseHelper.getString(imageResolution, RaiRadioApplication.getInstance().getString(R.string.imageResolutionLandscape));
        String imageResolutionPortrait = GsonParseHelper.getString(imageResolution, RaiRadioApplication.getInstance().getString(R.string.imageResolutionPortrait));
        CheckUpdate forceUpdate = deserializeUpdate(json);
        ArrayList<Policy> policyList = deserializePolicy(json);
        LinkedHashMap<String, String> assistenza = deserializeAssistance(json);

        RefreshPolicies refreshPolicies = deserializeRefreshPolicies(json);
        String azTvShowService = GsonParseHelper.getString(GsonParseHelper.getObject(json, "searchServices"), "AzTvShow");
        String pParamerBaseUrl = GsonParseHelper.getString(GsonParseHelper.getObject(json, "webtrekk"), "pParamerBaseUrl");
        GeoServices geoServices = deserializeGeoServices(json);
        // Converts seconds to milliseconds. The cast makes the multiplication run in long, so 5
        // becomes 5000. The default of 0 stays 0.
        long hlShiftSec = 1000 * ((long) GsonParseHelper.getInteger(json, "androidHLSeekOffsetSs", 0));
        // posFrequencySec stays in seconds, with 60 passed as the default. Each of the four
        // webtrekk reads looks the object up again.
        int webtrekkTracking = GsonParseHelper.getInteger(GsonParseHelper.getObject(json, "webtrekk"), "posFrequencySec", 60);
        String webtrekkID = GsonParseHelper.getString(GsonParseHelper.getObject(json, "webtrekk"), "trackPage");
        String webtrekkDomain = GsonParseHelper.getString(GsonParseHelper.getObject(json, "webtrekk"), "trackPlayer");

        // The constructor is positional and its order differs from the order the values are read
        // above: dateTime comes before baseUrl, and advertising comes after appServices. A new
        // field must match the Configuration constructor's parameter order, not this method's
        // layout.
        return new Configuration(dateTime, baseUrl, userAgentMediapolis, userAgentDownload, serviceConfiguration, userServices, tutorialCatalog, appServices, advertisingConfiguration, menuService, imageResolutionLandscape, imageResolutionPortrait, forceUpdate, increaseVisitsService, refreshPolicies, policyList, azTvShowService, pParamerBaseUrl, assistenza, geoServices, hlShiftSec, baseUrlDoubleSlash, ultimoraService, webtrekkTracking, webtrekkID, webtrekkDomain);
    }

    /**
     * Collects the endpoint strings under appServices into one AppServices object. solrRows is the
     * only number here, with 20 passed as its default. Every other value is a string taken as
     * read.
     */
    private AppServices deserializeAppServices(JsonElement json) {

        Resources res = RaiRadioApplication.getInstance().getApplicationContext().getResources();
        JsonObject app_services = GsonParseHelper.getObject(json, "appServices");
        // Da Ascoltare
        String daAscoltareLastContentService = GsonParseHelper.getString(app_services, "daAscoltareLastContentService");
        String daAscoltareMostVisitedService = GsonParseHelper.getString(app_services, "daAscoltareMostVisitedService");
        // DA Leggere
        String daLeggereLastContentService = GsonParseHelper.getString(app_services, "daLeggereLastContentService");
        String daLeggereMostVisitedService = GsonParseHelper.getString(app_services, "daLeggereMostVisitedService");
        // Da Guardare
        String daGuardareLastContentService = GsonParseHelper.getString(app_services, "daGuardareLastContentService");
        String daGuardareMostVisitedService = GsonParseHelper.getString(app_services, "daGuardareMostVisitedService");
        // The key comes from R.string.homePageService, but the value is stored in the position
        // named assistenzaService.
        String assistenzaService = GsonParseHelper.getString(app_services, res.getString(R.string.homePageService));
        String increaseVisitsService_tesst = GsonParseHelper.getString(app_services, "increaseVisitsService");
        String increaseVisitMediaDomain = GsonParseHelper.getString(app_services, "increaseVisitMediaDomain");
        String increaseVisitNewsDomain = GsonParseHelper.getString(app_services, "increaseVisitNewsDomain");
        // Menu
        String menuService_test = GsonParseHelper.getString(app_services, "menuService");
        // UltimOra
        String ultimoraService_test = GsonParseHelper.getString(app_services, "ultimoraService");
        //MyHomePage
        String myHomePageService_test = GsonParseHelper.getString(app_services, "myHomePageService");
        String solrBaseUrl = GsonParseHelper.getString(app_services, "solrBaseUrl");
        String solrBaseUrlContent = GsonParseHelper.getString(app_services, "solrBaseUrlContent");
        int solrRows = GsonParseHelper.getInteger(app_services, "solrRows", 20);
        String statisticheBaseUrl = GsonParseHelper.getString(app_services, "statisticheBaseUrl");
        String solrSearchService = GsonParseHelper.getString(app_services, "solrSearchService");
        String solrTagSearchService = GsonParseHelper.getString(app_services, "solrTagSearchService");
        String trendingTopicService = GsonParseHelper.getString(app_services, "trendingTopicService");
        String myHomePageTagsListService = GsonParseHelper.getString(app_services, "myHomePageTagsListService");
        String myHomePageItemListService = GsonParseHelper.getString(app_services, "myHomePageItemListService");

        // The argument order is positional. Note that ultimoraService_test goes near the end,
        // after myHomePageTagsListService, and not next to menuService_test.
        return new AppServices(daAscoltareLastContentService,
                daAscoltareMostVisitedService,
                daLeggereLastContentService,
                daLeggereMostVisitedService,
                daGuardareLastContentService,
                daGuardareMostVisitedService,
                assistenzaService,
                increaseVisitsService_tesst,
                increaseVisitMediaDomain,
                increaseVisitNewsDomain,
                menuService_test,
                myHomePageService_test,
                solrBaseUrl,
                solrBaseUrlContent,
                solrRows,
                statisticheBaseUrl,
                solrSearchService,
                solrTagSearchService,
                trendingTopicService,
                myHomePageTagsListService,
                ultimoraService_test,
                myHomePageItemListService);
    }

    /**
     * Takes the channel, on-air and related-content endpoints from the root. The schedule endpoint
     * (canaleGiorno) and three refresh intervals come from the palinsestoService object.
     */
    private ServiceConfiguration deserializeServiceConfiguration(JsonElement json) {
        //CHANNELS
        String channelsService_test = GsonParseHelper.getString(json, "channelsDetail");
        //ORA IN ONDA
        String oraInOndaservice_test = GsonParseHelper.getString(json, "oraInOndaService");
        //PALINSESTO
        JsonObject palinsesto_services = GsonParseHelper.getObject(json, "palinsestoService");
        String palinsestoService_test = GsonParseHelper.getString(palinsesto_services, "canaleGiorno");
        String daFabService_test = GsonParseHelper.getString(json, "relatedContentService");

        // Converts seconds to milliseconds in int arithmetic. The defaults give 600 s → 600000 ms,
        // 7200 s → 7,200,000 ms and 172800 s → 172,800,000 ms. int holds the product only for
        // values up to 2,147,483 seconds.
        int highFrequencyRefresh = GsonParseHelper.getInteger(palinsesto_services, "highFrequencyRefreshSeconds", 10 * 60) * 1000;
        int mediumFrequencyRefresh = GsonParseHelper.getInteger(palinsesto_services, "mediumFrequencyRefreshSeconds", 2 * 60 * 60) * 1000;
        int lowFrequencyRefresh = GsonParseHelper.getInteger(palinsesto_services, "lowFrequencyRefreshSeconds", 2 * 24 * 60 * 60) * 1000;

        return new ServiceConfiguration(channelsService_test, palinsestoService_test, oraInOndaservice_test, highFrequencyRefresh, mediumFrequencyRefresh, lowFrequencyRefresh, daFabService_test);
    }

    /**
     * Builds the advertising settings from the "advertising" object. When prePostrollActive is
     * false it returns a no-argument AdvertisingConfiguration and reads nothing else, so midroll
     * breaks are skipped as well. Otherwise it reads both smartphone and tablet URL sets and keeps
     * one of them.
     */
    private AdvertisingConfiguration deserializeAdvertisementConfiguration(JsonElement json) {

        JsonElement flags = GsonParseHelper.getObject(json, "advFlags");
        AdvertisingConfiguration toReturn = null;
        // This early return happens before staticMidroll is read, so a disabled pre/postroll flag
        // also disables static midrolls.
        if (GsonParseHelper.getBoolean(flags, "prePostrollActive") == false) {
            toReturn = new AdvertisingConfiguration();
            return toReturn;
        }

        // Gates the midrollBreaks parsing at the end of this method, with false passed as the
        // default.
        boolean staticMidroll = GsonParseHelper.getBoolean(flags, "staticMidrollEnabled", false);
        /*
        *
        * smartphone wants to get advertisingUrl
        * tablet wants to get advertisingUrlOther
        *
        * */
        JsonElement urlAndSp = GsonParseHelper.getObject(json, "andSpUrl");
        // smartphone
        String advertisingUrl = GsonParseHelper.getString(urlAndSp, "advertisingUrl");
        String defaultLiveFormat = GsonParseHelper.getString(urlAndSp, "defaultLiveFormat");
        String defaultAodFormat = GsonParseHelper.getString(urlAndSp, "defaultAodFormat");
        // tablet
        urlAndSp = GsonParseHelper.getObject(json, "andTbUrl");
        String advertisingUrlOther = GsonParseHelper.getString(urlAndSp, "advertisingUrl");
        String defaultLiveFormatOther = GsonParseHelper.getString(urlAndSp, "defaultLiveFormat");
        String defaultAodFormatOther = GsonParseHelper.getString(urlAndSp, "defaultAodFormat");


        // The default locations, keywords, countdown messages, grace time and mediapolis values
        // are shared by both device kinds.
        JsonElement defaultLocationsRaw = GsonParseHelper.getObject(json, "defaultLocations");
        String defaultAodLocation = GsonParseHelper.getString(defaultLocationsRaw, "aod");
        String defaultLiveLocation = GsonParseHelper.getString(defaultLocationsRaw, "live");

        String defaultKeywords = GsonParseHelper.getString(json, "defaultKeywords", "");


        // All three countdown messages fall back to the same Italian text, which contains a
        // [seconds] token.
        String prerollCountdownMessage = GsonParseHelper.getString(json, "prerollCountdownMessage", "Contenuto disponibile tra [seconds] secondi");
        String postrollCountdownMessage = GsonParseHelper.getString(json, "postrollCountdownMessage", "Contenuto disponibile tra [seconds] secondi");
        String midrollCountdownMessage = GsonParseHelper.getString(json, "midrollCountdownMessage", "Contenuto disponibile tra [seconds] secondi");

        String mediapolisVodDinamicMidrollOutput = GsonParseHelper.getString(json, "mediapolisVodDinamicMidrollOutput");
        String mediapolisVodDinamicMidrollParam  = GsonParseHelper.getString(json, "mediapolisVodDinamicMidrollParam");

        // liveAdvGraceTimeSs is passed on in seconds, unlike the refresh intervals elsewhere,
        // which are converted to milliseconds; 0 is passed as its default.
        int liveAdvGraceTimeSs  = GsonParseHelper.getInteger(json, "liveAdvGraceTimeSs", 0);



        Resources resources = RaiRadioApplication.getInstance().getResources();
        // The R.bool.isSmartphone resource picks the set: a smartphone gets the andSpUrl URL and
        // formats, and any other device gets the andTbUrl ones.
        boolean isSmartphone = resources.getBoolean(R.bool.isSmartphone);
        if (isSmartphone)
            toReturn = new AdvertisingConfiguration(advertisingUrl,
                    defaultAodLocation,
                    defaultLiveLocation,
                    defaultAodFormat,
                    defaultLiveFormat,
                    defaultKeywords,
                    prerollCountdownMessage,
                    postrollCountdownMessage,
                    midrollCountdownMessage,
                    liveAdvGraceTimeSs,
                    mediapolisVodDinamicMidrollOutput,
                    mediapolisVodDinamicMidrollParam);
        else
            toReturn = new AdvertisingConfiguration(advertisingUrlOther,
                    defaultAodLocation,
                    defaultLiveLocation,
                    defaultAodFormatOther,
                    defaultLiveFormatOther,
                    defaultKeywords,
                    prerollCountdownMessage,
                    postrollCountdownMessage,
                    midrollCountdownMessage,
                    liveAdvGraceTimeSs,
                    mediapolisVodDinamicMidrollOutput,
                    mediapolisVodDinamicMidrollParam);

        // Midroll resolvers are attached to the configuration just built, and only when
        // staticMidrollEnabled is true.
        if (staticMidroll)
            deserializeMidrollBreaks(json, toReturn);


        return toReturn;
    }

    /**
     * Adds one resolver per entry of midrollBreaks, keyed by the entry's name. Example:
     * {"live":"30;90","aod":""} gives "live" a MidrollResolver with 30000 and 90000, and gives
     * "aod" AdResolver.DEFAULT. Each value is read with getAsString, so it should be a JSON
     * string. When the object is absent, conf is left without midroll resolvers.
     */
    private void deserializeMidrollBreaks(JsonElement json, AdvertisingConfiguration conf) {
        JsonObject breaks = GsonParseHelper.getObject(json, "midrollBreaks");
        if (breaks == null) return;
        for (Map.Entry<String, JsonElement> breakData : breaks.entrySet()) {
            conf.addMidrollResolver(breakData.getKey(), deserializeMidrollBreaks(breakData.getValue().getAsString()));
        }
    }

    /**
     * Produces one TutorialArray per tutorialCatalog element, in array order, each holding that
     * element's title and subtitle.
     */
    private TutorialCatalog deserializeTutorialCatalog(JsonElement json) {
        JsonArray jtutorial_array = GsonParseHelper.getArray(json, "tutorialCatalog");
        TutorialCatalog tutorial_catalog = new TutorialCatalog(null);
        ArrayList<TutorialArray> tutorial_array = new ArrayList<>();
        for (JsonElement jtem : jtutorial_array) {
            String title = GsonParseHelper.getString(jtem, "title");
            String subtitle = GsonParseHelper.getString(jtem, "subtitle");
            tutorial_array.add(new TutorialArray(title, subtitle));
        }
        tutorial_catalog = new TutorialCatalog(tutorial_array);
        return tutorial_catalog;
    }


    /**
     * Gathers the user-service endpoints. The raiPlayServices and raiSsoServices paths are
     * prefixed with their own base URL. The rai24Services, raiRadioServices and gigya values, plus
     * baseUrlImg and editProfile, are kept as read.
     */
    private UserServices deserializeUserServices(JsonElement json) {
        JsonElement jUserServices = GsonParseHelper.getObject(json, "userServices");
        // User Services
        String baseUrlImg = GsonParseHelper.getString(jUserServices, "baseUrlImg");
        String editProfile = GsonParseHelper.getString(jUserServices, "editProfile");
        //Gigya
        String gigyaApiKey = GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "gigya"), "apiKey");
        String gigyaDataServer = GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "gigya"), "dataServer");

        // Rai Play Services
        String raiPlayBaseUrl = GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiPlayServices"), "raiPlayBaseUrl");
        String raiPlayDomainApiKey = GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiPlayServices"), "raiPlayDomainApiKey");

        // The prefix is joined by plain concatenation: base "B" and path "/init" give "B/init". No
        // separator is added, so the slash must sit in one of the two values.
        String rai24Init = raiPlayBaseUrl + GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiPlayServices"), "rai24Init");
        String userFavouriteProgram = raiPlayBaseUrl + GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiPlayServices"), "userFavouriteProgram");
        String setFavouriteProgram = raiPlayBaseUrl + GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiPlayServices"), "setFavouriteProgram");
        String userFavouritePrograms = raiPlayBaseUrl + GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiPlayServices"), "userFavouritePrograms");
        String userSummaryStats = raiPlayBaseUrl + GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiPlayServices"), "userSummaryStats");
        String notifyMeOnItem = raiPlayBaseUrl + GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiPlayServices"), "notifyMeOnItem");
        String raiPlayNotifyMeSymmary = raiPlayBaseUrl + GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiPlayServices"), "notifyMeSymmary");
        String registerAndroidDeviceToken = raiPlayBaseUrl + GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiPlayServices"), "registerAndroidDeviceToken");
        String removeFavouritePrograms = raiPlayBaseUrl + GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiPlayServices"), "removeFavouritePrograms");
        String removeSeeAfter = raiPlayBaseUrl + GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiPlayServices"), "removeSeeAfter");
        String userSeeAfter = raiPlayBaseUrl + GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiPlayServices"), "userSeeAfter");
        String userLastSeen = raiPlayBaseUrl + GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiPlayServices"), "userLastSeen");
        String removeLastSeen = raiPlayBaseUrl + GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiPlayServices"), "removeLastSeen");
        String setUserLastSeen = raiPlayBaseUrl + GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiPlayServices"), "setUserLastSeen");
        String isUserSeeAfter = raiPlayBaseUrl + GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiPlayServices"), "isUserSeeAfter");
        String setSeekService = raiPlayBaseUrl + GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiPlayServices"), "setSeek");
        String removeSeekService = raiPlayBaseUrl + GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiPlayServices"), "removeSeek");
        String setUserSeeAfter = raiPlayBaseUrl + GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiPlayServices"), "setUserSeeAfter");
        String isTrialExpired = raiPlayBaseUrl + GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiPlayServices"), "isTrialExpired");


        // Rai Radio Services
        String raiRadioServices_test = GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiRadioServices"), "servicesBase");
        String raiRadioServicesApiKey_test = GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiRadioServices"), "domainApiKey");
        String raiRadioServicesUserInit_test = GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiRadioServices"), "userinit");

        String readLaterService = GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "rai24Services"), "readLater");
        String getReadLaterService = GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "rai24Services"), "getReadLater");
        String userFavouriteRegionService = GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "rai24Services"), "userFavouriteRegion");
        String userFavouriteProvinceService = GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "rai24Services"), "userFavouriteProvince");
        //RaiSSO
        String raiSsoBaseUrl = GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiSsoServices"), "raiSsoBaseUrl");
        // The same concatenation rule applies here: each SSO path is appended directly to
        // raiSsoBaseUrl.
        String raiSsoCheckUser = raiSsoBaseUrl + GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiSsoServices"), "raiSsoCheckUser");
        String raiSsoSocialLogin = raiSsoBaseUrl + GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiSsoServices"), "raiSsoSocialLogin");
        String raiSsoUserLogin = raiSsoBaseUrl + GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiSsoServices"), "raiSsoUserLogin");
        String raiSsoUserRegistration = raiSsoBaseUrl + GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiSsoServices"), "raiSsoUserRegistration");
        String raiSsoUserUpdate = raiSsoBaseUrl + GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiSsoServices"), "raiSsoUserUpdate");
        String raiSsoRecoveryPswd_test = raiSsoBaseUrl + GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiSsoServices"), "raiSsoRecoveryPswd");
        String raiSsoChangePswd_test = raiSsoBaseUrl + GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiSsoServices"), "raiSsoChangePswd");
        String raiSsoResendActivationMail_test = raiSsoBaseUrl + GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiSsoServices"), "raiSsoResendActivationMail");
        String raiSsoRefreshToken_test = raiSsoBaseUrl + GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "raiSsoServices"), "raiSsoRefreshToken");

        // This flag is read with the overload that takes no default, unlike the flags in the
        // geoservice and update helpers.
        boolean raiSsoUserLoginEnabled = GsonParseHelper.getBoolean(GsonParseHelper.getObject(jUserServices, "raiSsoServices"), "raiSsoUserLoginEnabled");

        //MyHomePage
        String increaseTagsVisited = GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "rai24Services"), "increaseTagsVisited");
        String myHomePageGetMostVisitedTagsList = GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "rai24Services"), "myHomePageGetMostVisitedTagsList");
        String myHomePageGetTagsList = GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "rai24Services"), "myHomePageGetTagsList");
        String myHomePageSetTagsList = GsonParseHelper.getString(GsonParseHelper.getObject(jUserServices, "rai24Services"), "myHomePageSetTagsList");


        // The positional constructor takes 45 values in an order unrelated to the reading order
        // above; match its parameter list when adding or moving one.
        return new UserServices(gigyaApiKey, gigyaDataServer, raiPlayDomainApiKey, rai24Init, userFavouriteProgram, userFavouritePrograms, userSummaryStats, notifyMeOnItem, raiPlayNotifyMeSymmary, raiSsoCheckUser, raiSsoUserLogin, raiSsoUserRegistration, raiSsoUserUpdate, raiSsoUserLoginEnabled, registerAndroidDeviceToken, removeFavouritePrograms, removeSeeAfter, userSeeAfter, userLastSeen, removeLastSeen, setUserLastSeen, isUserSeeAfter, setSeekService, removeSeekService, setUserSeeAfter, raiSsoRecoveryPswd_test, setFavouriteProgram, isTrialExpired, raiSsoChangePswd_test, raiSsoResendActivationMail_test, baseUrlImg, raiRadioServicesApiKey_test, raiRadioServicesUserInit_test, raiSsoRefreshToken_test, userFavouriteRegionService, userFavouriteProvinceService, raiSsoSocialLogin, readLaterService, getReadLaterService, increaseTagsVisited, myHomePageGetMostVisitedTagsList, myHomePageGetTagsList, myHomePageSetTagsList, raiRadioServices_test, editProfile);
    }

    /**
     * Reads the geoservice object. Both active and checkLiveRights are read with false passed as
     * the default.
     */
    private GeoServices deserializeGeoServices(JsonElement json) {
        JsonElement geoservice = GsonParseHelper.getObject(json, "geoservice");
        boolean active = GsonParseHelper.getBoolean(geoservice, "active", false);
        String country = GsonParseHelper.getString(geoservice, "localize");
        String message = GsonParseHelper.getString(geoservice, "message");
        boolean checkLiveRights = GsonParseHelper.getBoolean(geoservice, "checkLiveRights", false);
        return new GeoServices(active, country, message, checkLiveRights);

    }


    /**
     * Reads androidCheckForUpdate. Both flags are boxed Booleans read with false passed as the
     * default, and target_version is kept as a string.
     */
    private CheckUpdate deserializeUpdate(JsonElement json) {

        JsonObject update = GsonParseHelper.getObject(json, "androidCheckForUpdate");
        Boolean active = GsonParseHelper.getBoolean(update, "active", false);
        Boolean force_update = GsonParseHelper.getBoolean(update, "force_update", false);
        String message = GsonParseHelper.getString(update, "message");
        String store_url = GsonParseHelper.getString(update, "store_url");
        String target_value = GsonParseHelper.getString(update, "target_version");
        return new CheckUpdate(active, force_update, message, store_url, target_value);

    }

    /**
     * Produces one Policy per policyUrl element, in array order. index stays a string, and version
     * is read with -1 passed as the default.
     */
    private ArrayList<Policy> deserializePolicy(JsonElement json) {
        ArrayList<Policy> policyUrls = new ArrayList<>();
        JsonArray policyUrlRaw = GsonParseHelper.getArray(json, "policyUrl");
        for (int i = 0; i < policyUrlRaw.size(); i++) {
            JsonElement item_policy_url = policyUrlRaw.get(i);
            policyUrls.add(
                    new Policy(
                            GsonParseHelper.getString(item_policy_url, "index"),
                            GsonParseHelper.getString(item_policy_url, "linkName"),
                            GsonParseHelper.getString(item_policy_url, "linkUrl"),
                            GsonParseHelper.getInteger(item_policy_url, "version", -1)));

        }
        return policyUrls;
    }

    /**
     * Maps each linkName to its linkUrl. LinkedHashMap keeps array order. With a duplicate
     * linkName, the later URL replaces the earlier one while the entry keeps its first position.
     */
    private LinkedHashMap<String, String> deserializeAssistance(JsonElement json) {
        LinkedHashMap<String, String> assistenza = new LinkedHashMap<>();
        JsonArray assistenzaRaw = GsonParseHelper.getArray(json, "assistenzaUrl");
        for (int i = 0; i < assistenzaRaw.size(); i++) {
            JsonElement item_assistenza_url = assistenzaRaw.get(i);
            assistenza.put(GsonParseHelper.getString(item_assistenza_url, "linkName"), GsonParseHelper.getString(item_assistenza_url, "linkUrl"));

        }
        return assistenza;
    }

    /**
     * Converts the three refresh intervals from seconds to milliseconds in long arithmetic. The
     * defaults give 1200 s → 1,200,000 ms for the homepage and 120 s → 120,000 ms for seek and
     * live.
     */
    private RefreshPolicies deserializeRefreshPolicies(JsonElement json) {

        JsonElement refreshTime = GsonParseHelper.getObject(json, "refreshTime");
        long homepageRefreshSs = 1000 * GsonParseHelper.getLong(refreshTime, "homepageRefreshSs", 20 * 60);
        long seekRefreshSs = 1000 * GsonParseHelper.getLong(refreshTime, "seekRefreshSs", 2 * 60);
        long liveRefreshSs = 1000 * GsonParseHelper.getLong(refreshTime, "liveRefreshSs", 2 * 60);

        return new RefreshPolicies(homepageRefreshSs, seekRefreshSs, liveRefreshSs);
    }


}
