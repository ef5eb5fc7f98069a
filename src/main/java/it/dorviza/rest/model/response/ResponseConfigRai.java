/*
 * Holds the client configuration that a JSON reply describes, as one tree of plain data objects
 * rooted at ResponseConfigRai. The Gson annotations show that Gson fills the fields by reflection,
 * matching each JSON key to a field name unless a SerializedName annotation gives another key.
 * Nested objects in the reply land in the nested types declared inside the root class, and JSON
 * arrays land in List or ArrayList fields. No method checks, converts or combines values; each
 * getter hands back exactly what was stored, and fields the reply leaves out keep their Java
 * default or their declared initializer. Every type in the tree implements Serializable, so a
 * parsed config can also be written with Java object serialization.
 */
package it.dorviza.rest.model.response;

import com.google.gson.annotations.SerializedName;

import it.evrinex.webtrekksdk.ResponseWebtrekkAndroid;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Root of the configuration tree. It declares no constructor, so the compiler adds a no-argument
 * one that runs the field initializers; a reader such as Gson that builds the object through that
 * constructor therefore starts from downloadMinFreeDiskSpace = 30 and streamDelay = 0 before any
 * JSON values are written. Every nested type except TutorialArray is a non-static inner class, so
 * each of their instances keeps a hidden reference to an enclosing ResponseConfigRai, and
 * Java-serializing one of them writes that enclosing object as well.
 */
public class ResponseConfigRai implements Serializable {
    /**
     * Stays null when the reply has no advertising object, so callers reading advertising fields
     * must check this reference first.
     */
    private Advertising advertising;
    private AndroidCheckForOsSupport androidCheckForOsSupport;
    private AndroidCheckForUpdate androidCheckForUpdate;
    /**
     * A plain int with no range check; if the key is absent it reads as 0, and a negative value
     * from the reply is kept as it is.
     */
    private int androidHLSeekOffsetSs;
    /**
     * Keeps the entries in the order of the JSON array; the index field of each AssistenzaUrl is a
     * separate string and nothing here sorts by it.
     */
    private List<AssistenzaUrl> assistenzaUrl;
    private String baseUrl;
    /**
     * Stored on its own rather than derived from baseUrl, so the two URLs can disagree and
     * changing one through its setter leaves the other as it was.
     */
    private String baseUrlDoubleSlash;
    /**
     * This and the two fields below are three independent strings; no method picks between them or
     * falls back from one to another, so a caller must choose which one to read.
     */
    private String channelsDetail;
    private String channelsDetail_originale;
    private String channelsDetail4;
    /**
     * Kept as the raw string from the reply; it is never parsed here, so format errors show up
     * only where a caller turns it into a date.
     */
    private String dateTime;
    private IOSCheckForUpdate iOSCheckForUpdate;

    /**
     * Returns the stored reference itself; null means the reply carried no such object.
     */
    public AndroidCheckForOsSupport getAndroidCheckForOsSupport() {
        return androidCheckForOsSupport;
    }

    private Geoservice geoservice;
    private HomepageService homePageService;
    private ImageResolution imageResolution;
    private String increaseVisitsService;
    private String menuService;
    private int monitoringZapFrequency;
    /**
     * The initializer gives 30 whenever the key is missing, because reflection only overwrites
     * fields that appear in the JSON. If the reply sends 0, the value becomes 0 and the default is
     * gone; for example, a reply without the key returns 30 from the getter, while one with a
     * value of 10 returns 10.
     */
    private int downloadMinFreeDiskSpace = 30;
    private int oraInOndaRetry;
    private String oraInOndaService;
    private PalinsestoService palinsestoService;
    /**
     * Has a getter but no setter, so outside reflective population such as Gson nothing in this
     * class can fill it; it stays null when the key is absent.
     */
    private List<SettingItem> settingsItems;

    private RefreshTime refreshTime;
    private String relatedContentService;
    private SearchServices searchServices;
    /**
     * False when the key is absent, since Java defaults a boolean to false and nothing here
     * overrides that.
     */
    private boolean stubEnabled;
    private StubServices stubServices;
    /**
     * No unit or range is enforced; the reply's integer is stored unchanged and 0 stands for both
     * an absent key and an explicit zero.
     */
    private int trialExpiryPeriod;
    private UserAgents userAgents;
    /**
     * Like settingsItems, it has a getter but no setter, so only reflective population fills it.
     */
    private MessageCatalog messageCatalog;
    private UserServices userServices;
    private Webtrekk webtrekk;
    /**
     * Declared as ArrayList rather than List, so a deserializer must produce an ArrayList;
     * elements are TutorialArray, the one nested type that is static.
     */
    private ArrayList<TutorialArray> tutorialCatalog;
    /**
     * The explicit 0 matches Java's default for int, so removing the initializer would not change
     * behaviour; an absent key reads as 0 either way.
     */
    private int streamDelay = 0;

    /**
     * Returns the live list, not a copy, so adding or removing elements through the result changes
     * this configuration.
     */
    public ArrayList<ResponseConfigRai.TutorialArray> getTutorialCatalog() {
        return tutorialCatalog;
    }

    /**
     * Replaces the reference wholesale; the previous list is not merged, and passing null clears
     * the catalog.
     */
    public void setTutorialCatalog(ArrayList<ResponseConfigRai.TutorialArray> tutorialCatalog) {
        this.tutorialCatalog = tutorialCatalog;
    }

    public String getChannelsDetail4() {
        return channelsDetail4;
    }

    public void setChannelsDetail4(String channelsDetail4) {
        this.channelsDetail4 = channelsDetail4;
    }

    /**
     * Declared here among the accessors; field position does not affect how reflection matches it
     * to the JSON key of the same name.
     */
    private ArrayList<String> blockTypeAvailable;

    /**
     * The same list object that was stored is returned, so callers that sort or filter it in place
     * alter the config for every other reader.
     */
    public ArrayList<String> getBlockTypeAvailable() {
        return blockTypeAvailable;
    }

    public void setBlockTypeAvailable(ArrayList<String> blockTypeAvailable) {
        this.blockTypeAvailable = blockTypeAvailable;
    }

    //YouRadio
    private boolean youRadioActive;

    /**
     * False when the key is absent, so youRadio features stay off unless the reply explicitly
     * enables them.
     */
    public boolean isYouRadioActive() {
        return youRadioActive;
    }

    public void setYouRadioActive(boolean youRadioActive) {
        this.youRadioActive = youRadioActive;
    }

    /**
     * Returns 0 unless a reply or the setter stored another value; no lower bound is enforced, so
     * a negative delay passes through unchanged.
     */
    public int getStreamDelay() {
        return streamDelay;
    }

    public void setStreamDelay(int streamDelay) {
        this.streamDelay = streamDelay;
    }

    public Advertising getAdvertising() {
        return advertising;
    }

    public void setAdvertising(Advertising advertising) {
        this.advertising = advertising;
    }

    public AndroidCheckForUpdate getAndroidCheckForUpdate() {
        return androidCheckForUpdate;
    }

    public void setAndroidCheckForUpdate(AndroidCheckForUpdate androidCheckForUpdate) {
        this.androidCheckForUpdate = androidCheckForUpdate;
    }

    /**
     * Unlike the other setters it returns the value it has just stored, so a caller can assign and
     * use the object in one expression; the returned value is the argument, not a copy.
     */
    public ResponseConfigRai.AndroidCheckForOsSupport setAndroidCheckForOsSupport(ResponseConfigRai.AndroidCheckForOsSupport androidCheckForOsSupport) {
        this.androidCheckForOsSupport = androidCheckForOsSupport;

        return androidCheckForOsSupport;
    }

    /**
     * The getter exposes the raw integer; the name's unit suffix is not converted anywhere in this
     * class.
     */
    public int getAndroidHLSeekOffsetSs() {
        return androidHLSeekOffsetSs;
    }

    public void setAndroidHLSeekOffsetSs(int androidHLSeekOffsetSs) {
        this.androidHLSeekOffsetSs = androidHLSeekOffsetSs;
    }

    /**
     * Returns null rather than an empty list when the reply has no such array, so iteration needs
     * a null check.
     */
    public List<AssistenzaUrl> getAssistenzaUrl() {
        return assistenzaUrl;
    }

    public void setAssistenzaUrl(List<AssistenzaUrl> assistenzaUrl) {
        this.assistenzaUrl = assistenzaUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Reads only the stored field; it does not add slashes to baseUrl or check the stored value's
     * format.
     */
    public String getBaseUrlDoubleSlash() {
        return baseUrlDoubleSlash;
    }

    public void setBaseUrlDoubleSlash(String baseUrlDoubleSlash) {
        this.baseUrlDoubleSlash = baseUrlDoubleSlash;
    }

    public String getChannelsDetail() {
        return channelsDetail;
    }

    public void setChannelsDetail(String channelsDetail) {
        this.channelsDetail = channelsDetail;
    }

    /**
     * The underscore in the accessor name follows the field name exactly, which also means the
     * JSON key must carry the same underscore.
     */
    public String getChannelsDetail_originale() {
        return channelsDetail_originale;
    }

    public void setChannelsDetail_originale(String channelsDetail_originale) {
        this.channelsDetail_originale = channelsDetail_originale;
    }

    /**
     * Returns the unparsed string exactly as received.
     */
    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public Geoservice getGeoservice() {
        return geoservice;
    }

    public void setGeoservice(Geoservice geoservice) {
        this.geoservice = geoservice;
    }

    public HomepageService getHomePageService() {
        return homePageService;
    }

    public void setHomePageService(HomepageService homePageService) {
        this.homePageService = homePageService;
    }

    public IOSCheckForUpdate getIOSCheckForUpdate() {
        return iOSCheckForUpdate;
    }

    public void setIOSCheckForUpdate(IOSCheckForUpdate iOSCheckForUpdate) {
        this.iOSCheckForUpdate = iOSCheckForUpdate;
    }

    public ImageResolution getImageResolution() {
        return imageResolution;
    }

    public void setImageResolution(ImageResolution imageResolution) {
        this.imageResolution = imageResolution;
    }

    public String getIncreaseVisitsService() {
        return increaseVisitsService;
    }

    public void setIncreaseVisitsService(String increaseVisitsService) {
        this.increaseVisitsService = increaseVisitsService;
    }

    public String getMenuService() {
        return menuService;
    }

    public void setMenuService(String menuService) {
        this.menuService = menuService;
    }

    /**
     * Stored unchanged; 0 is what callers see both when the reply sends 0 and when it omits the
     * key, so they cannot tell the two apart here.
     */
    public int getMonitoringZapFrequency() {
        return monitoringZapFrequency;
    }

    public void setMonitoringZapFrequency(int monitoringZapFrequency) {
        this.monitoringZapFrequency = monitoringZapFrequency;
    }

    /**
     * Returns 30 for a config built through the no-argument constructor whose reply omits the key,
     * and whatever was sent otherwise.
     */
    public int getDownloadMinFreeDiskSpace() {
        return downloadMinFreeDiskSpace;
    }

    public void setDownloadMinFreeDiskSpace(int downloadMinFreeDiskSpace) {
        this.downloadMinFreeDiskSpace = downloadMinFreeDiskSpace;
    }

    /**
     * A retry count stored as given; nothing here caps it or rejects a negative number.
     */
    public int getOraInOndaRetry() {
        return oraInOndaRetry;
    }

    public void setOraInOndaRetry(int oraInOndaRetry) {
        this.oraInOndaRetry = oraInOndaRetry;
    }

    public String getOraInOndaService() {
        return oraInOndaService;
    }

    public void setOraInOndaService(String oraInOndaService) {
        this.oraInOndaService = oraInOndaService;
    }

    public PalinsestoService getPalinsestoService() {
        return palinsestoService;
    }

    public void setPalinsestoService(PalinsestoService palinsestoService) {
        this.palinsestoService = palinsestoService;
    }

    /**
     * Returns the live list of top-level setting groups; each group in turn holds its own child
     * list.
     */
    public List<SettingItem> getSettingsItems() {
        return settingsItems;
    }

    public RefreshTime getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(RefreshTime refreshTime) {
        this.refreshTime = refreshTime;
    }

    public String getRelatedContentService() {
        return relatedContentService;
    }

    public void setRelatedContentService(String relatedContentService) {
        this.relatedContentService = relatedContentService;
    }

    public SearchServices getSearchServices() {
        return searchServices;
    }

    public void setSearchServices(SearchServices searchServices) {
        this.searchServices = searchServices;
    }

    /**
     * Uses the get prefix for a boolean, unlike isYouRadioActive, so tools that look only for
     * is-accessors on booleans will not find this one.
     */
    public boolean getStubEnabled() {
        return stubEnabled;
    }

    public void setStubEnabled(boolean stubEnabled) {
        this.stubEnabled = stubEnabled;
    }

    /**
     * Distinct from homePageService on the root: this holder carries a single string under the
     * same inner name.
     */
    public StubServices getStubServices() {
        return stubServices;
    }

    public void setStubServices(StubServices stubServices) {
        this.stubServices = stubServices;
    }

    public int getTrialExpiryPeriod() {
        return trialExpiryPeriod;
    }

    public void setTrialExpiryPeriod(int trialExpiryPeriod) {
        this.trialExpiryPeriod = trialExpiryPeriod;
    }

    public UserAgents getUserAgents() {
        return userAgents;
    }

    public void setUserAgents(UserAgents userAgents) {
        this.userAgents = userAgents;
    }

    /**
     * Returns null when the reply carried no catalog; every message getter on the result can in
     * turn return null for a missing key.
     */
    public ResponseConfigRai.MessageCatalog getMessageCatalog() {
        return messageCatalog;
    }

    /**
     * The returned holder groups the nested service configurations, each of which may be null
     * independently.
     */
    public ResponseConfigRai.UserServices getUserServices() {
        return userServices;
    }

    public void setUserServices(ResponseConfigRai.UserServices userServices) {
        this.userServices = userServices;
    }

    /**
     * Returns null when the key is absent; the nested android block is reached only through this
     * object.
     */
    public ResponseConfigRai.Webtrekk getWebtrekk() {
        return webtrekk;
    }

    public void setWebtrekk(ResponseConfigRai.Webtrekk webtrekk) {
        this.webtrekk = webtrekk;
    }

    /**
     * Groups the advertising settings of the reply. Being an inner class, its empty no-argument
     * constructor still needs an enclosing ResponseConfigRai, so Java code creating one directly
     * must write outer.new Advertising(); a reflective reader fills the fields without calling the
     * setters.
     */
    public class Advertising implements Serializable {
        private AdvFlags advFlags;
        private AdvTimers advTimers;
        /**
         * This field and the next share the deviceAdvUrl type, so both JSON objects must have its
         * four keys; they have getters but no setters.
         */
        private deviceAdvUrl andSpUrl;
        private deviceAdvUrl andTbUrl;
        /**
         * A single string as received; the class does not split it into separate keywords.
         */
        private String defaultKeywords;
        private DefaultLocations defaultLocations;
        /**
         * An int with no unit conversion; an absent key reads as 0.
         */
        private int liveAdvGraceTimeSs;
        /**
         * The misspelling in this field and the next is part of the key, so the JSON must use
         * exactly this spelling for the value to be read.
         */
        private String mediapolisVodDinamicMidrollOutput;
        private String mediapolisVodDinamicMidrollParam;
        private MidrollBreaks midrollBreaks;
        /**
         * This and the two message fields below are free text stored unchanged; the class does no
         * placeholder substitution.
         */
        private String midrollCountdownMessage;
        private String postrollCountdownMessage;
        private String prerollCountdownMessage;
        /**
         * Has only a getter, so after parsing it can be changed only by reflection.
         */
        private String zappingAdv;

        /**
         * Empty body: nothing is initialized, so every field starts null, 0 or false until filled.
         */
        public Advertising() {

        }

        public AdvFlags getAdvFlags() {
            return advFlags;
        }

        public void setAdvFlags(AdvFlags advFlags) {
            this.advFlags = advFlags;
        }

        public AdvTimers getAdvTimers() {
            return advTimers;
        }

        public void setAdvTimers(AdvTimers advTimers) {
            this.advTimers = advTimers;
        }

        public DefaultLocations getDefaultLocations() {
            return defaultLocations;
        }

        public void setDefaultLocations(DefaultLocations defaultLocations) {
            this.defaultLocations = defaultLocations;
        }

        public int getLiveAdvGraceTimeSs() {
            return liveAdvGraceTimeSs;
        }

        public void setLiveAdvGraceTimeSs(int liveAdvGraceTimeSs) {
            this.liveAdvGraceTimeSs = liveAdvGraceTimeSs;
        }

        public String getMediapolisVodDinamicMidrollOutput() {
            return mediapolisVodDinamicMidrollOutput;
        }

        public void setMediapolisVodDinamicMidrollOutput(String mediapolisVodDinamicMidrollOutput) {
            this.mediapolisVodDinamicMidrollOutput = mediapolisVodDinamicMidrollOutput;
        }

        public String getMediapolisVodDinamicMidrollParam() {
            return mediapolisVodDinamicMidrollParam;
        }

        public void setMediapolisVodDinamicMidrollParam(String mediapolisVodDinamicMidrollParam) {
            this.mediapolisVodDinamicMidrollParam = mediapolisVodDinamicMidrollParam;
        }

        public MidrollBreaks getMidrollBreaks() {
            return midrollBreaks;
        }

        public void setMidrollBreaks(MidrollBreaks midrollBreaks) {
            this.midrollBreaks = midrollBreaks;
        }

        public String getMidrollCountdownMessage() {
            return midrollCountdownMessage;
        }

        public void setMidrollCountdownMessage(String midrollCountdownMessage) {
            this.midrollCountdownMessage = midrollCountdownMessage;
        }

        public String getPostrollCountdownMessage() {
            return postrollCountdownMessage;
        }

        public void setPostrollCountdownMessage(String postrollCountdownMessage) {
            this.postrollCountdownMessage = postrollCountdownMessage;
        }

        public String getPrerollCountdownMessage() {
            return prerollCountdownMessage;
        }

        public void setPrerollCountdownMessage(String prerollCountdownMessage) {
            this.prerollCountdownMessage = prerollCountdownMessage;
        }

        /**
         * Returns the stored holder or null; whether it is active is read from its own isActive
         * flag.
         */
        public deviceAdvUrl getAndSpUrl() {
            return andSpUrl;
        }

        public deviceAdvUrl getAndTbUrl() {
            return andTbUrl;
        }

        public String getDefaultKeywords() {
            return defaultKeywords;
        }

        /**
         * Written on one line but behaves like the other getters, returning the raw string or
         * null.
         */
        public String getZappingAdv() { return zappingAdv; }
    }

    /**
     * Eight independent switches; all default to false, so any flag the reply omits reads as
     * disabled.
     */
    public class AdvFlags implements Serializable {
        /**
         * Starts with a capital letter unlike its siblings, so with field-name matching the JSON
         * key must also be capitalized for the value to arrive.
         */
        private boolean InterstitialExternalOpen;
        private boolean bannerExternalOpen;
        private boolean bannersActive;
        private boolean interstitialActive;
        private boolean nativeTileEnabled;
        private boolean prePostrollActive;
        private boolean prePostrollExternalOpen;
        private boolean staticMidrollEnabled;

        public AdvFlags() {

        }

        /**
         * Reads the capitalized field; the accessor name does not change which JSON key fills it.
         */
        public boolean getInterstitialExternalOpen() {
            return InterstitialExternalOpen;
        }

        public void setInterstitialExternalOpen(boolean interstitialExternalOpen) {
            // No this qualifier is needed because the parameter's lowercase name differs from the
            // capitalized field.
            InterstitialExternalOpen = interstitialExternalOpen;
        }

        public boolean getBannerExternalOpen() {
            return bannerExternalOpen;
        }

        public void setBannerExternalOpen(boolean bannerExternalOpen) {
            this.bannerExternalOpen = bannerExternalOpen;
        }

        public boolean getBannersActive() {
            return bannersActive;
        }

        public void setBannersActive(boolean bannersActive) {
            this.bannersActive = bannersActive;
        }

        public boolean getInterstitialActive() {
            return interstitialActive;
        }

        public void setInterstitialActive(boolean interstitialActive) {
            this.interstitialActive = interstitialActive;
        }

        public boolean getNativeTileEnabled() {
            return nativeTileEnabled;
        }

        public void setNativeTileEnabled(boolean nativeTileEnabled) {
            this.nativeTileEnabled = nativeTileEnabled;
        }

        public boolean getPrePostrollActive() {
            return prePostrollActive;
        }

        public void setPrePostrollActive(boolean prePostrollActive) {
            this.prePostrollActive = prePostrollActive;
        }

        public boolean getPrePostrollExternalOpen() {
            return prePostrollExternalOpen;
        }

        public void setPrePostrollExternalOpen(boolean prePostrollExternalOpen) {
            this.prePostrollExternalOpen = prePostrollExternalOpen;
        }

        public boolean getStaticMidrollEnabled() {
            return staticMidrollEnabled;
        }

        public void setStaticMidrollEnabled(boolean staticMidrollEnabled) {
            this.staticMidrollEnabled = staticMidrollEnabled;
        }
    }

    /**
     * Three integer timers with no declared constructor; each reads 0 when its key is absent, and
     * no relationship between them is checked.
     */
    public class AdvTimers implements Serializable {
        private int bannerTime;
        private int interstitialTime;
        private int timeOutLimit;

        public int getBannerTime() {
            return bannerTime;
        }

        public void setBannerTime(int bannerTime) {
            this.bannerTime = bannerTime;
        }

        public int getInterstitialTime() {
            return interstitialTime;
        }

        public void setInterstitialTime(int interstitialTime) {
            this.interstitialTime = interstitialTime;
        }

        /**
         * Returns the stored limit unchanged; 0 is returned for an absent key, and callers must
         * decide what a zero limit means.
         */
        public int getTimeOutLimit() {
            return timeOutLimit;
        }

        public void setTimeOutLimit(int timeOutLimit) {
            this.timeOutLimit = timeOutLimit;
        }
    }

    /**
     * Two location strings with getters only, so after parsing they are read-only except through
     * reflection.
     */
    public class DefaultLocations implements Serializable {
        private String aod;
        private String live;

        public String getAod() {
            return aod;
        }

        public String getLive() {
            return live;
        }
    }

    public class MidrollBreaks implements Serializable {
        /**
         * Accessors come before the field declarations in this class; order inside a class has no
         * effect on reflective mapping.
         */
        public String getFiction() {
            return Fiction;
        }

        public void setFiction(String fiction) {
            // Assigns without this because the capitalized field name differs from the lowercase
            // parameter.
            Fiction = fiction;
        }

        public String getFilm() {
            return Film;
        }

        public void setFilm(String film) {
            Film = film;
        }

        // il valore della key è "default"
        public String getDefault() {
            // Returns the value read from the JSON key named in the annotation below, or null if
            // that key is absent.
            return default_value;
        }

        public void setDefault(String default_value) {
            this.default_value = default_value;
        }

        public String getProgrammiTv() {
            return programmiTv;
        }

        public void setProgrammiTv(String programmiTv) {
            this.programmiTv = programmiTv;
        }

        public String getSerieTV() {
            return serieTV;
        }

        public void setSerieTV(String serieTV) {
            this.serieTV = serieTV;
        }

        /**
         * Capitalized field names, so the JSON keys must be capitalized the same way under default
         * field naming.
         */
        private String Fiction;
        private String Film;

        /**
         * default is a reserved word in Java and cannot name a field, so the annotation maps that
         * key onto default_value instead.
         */
        @SerializedName("default")
        private String default_value;

        /**
         * The key contains a space and is not a legal Java identifier, which is why the annotation
         * supplies the exact key text, including the capitalization of Tv.
         */
        @SerializedName("Programmi Tv")
        private String programmiTv;

        /**
         * Spelling and case here differ from the previous key; each must match its JSON key
         * exactly or the field stays null.
         */
        @SerializedName("Serie TV")
        private String serieTV;
    }

    // pubblicità su Android
    public class deviceAdvUrl implements Serializable {
        /**
         * Read through isActive, unlike most booleans in this file which use a get prefix; false
         * when absent.
         */
        private boolean active;
        /**
         * This string and the two format strings below have getters only; no setter exists for any
         * field of this type.
         */
        private String advertisingUrl;
        private String defaultAodFormat;
        private String defaultLiveFormat;

        public String getAdvertisingUrl() {
            return advertisingUrl;
        }

        public String getDefaultLiveFormat() {
            return defaultLiveFormat;
        }

        public String getDefaultAodFormat() {
            return defaultAodFormat;
        }

        public boolean isActive() {
            return active;
        }
    }


    /**
     * Holds a minimum OS version check; minVersion is a string and no comparison with a device
     * version happens in this class.
     */
    public class AndroidCheckForOsSupport implements Serializable {
        private boolean active;
        private boolean blocking;
        private String message;
        private String minVersion;

        public boolean getActive() {
            return active;
        }

        /**
         * Each setter in this type returns the value it just stored instead of void, mirroring
         * setAndroidCheckForOsSupport on the root.
         */
        public boolean setActive(boolean active) {
            this.active = active;

            return active;
        }

        public boolean getBlocking() {
            return blocking;
        }

        public boolean setBlocking(boolean blocking) {
            // Returns its argument, so a caller can chain or test the stored flag inline.
            this.blocking = blocking;

            return blocking;
        }

        public String getMessage() {
            return message;
        }

        public String setMessage(String message) {
            this.message = message;

            return message;
        }

        public String getMinVersion() {
            return minVersion;
        }

        public String setMinVersion(String minVersion) {
            this.minVersion = minVersion;

            return minVersion;
        }
    }

    /**
     * Field names keep the underscores of the JSON keys, and the accessors repeat those
     * underscores.
     */
    public class AndroidCheckForUpdate implements Serializable {
        private boolean active;
        /**
         * False unless the reply sets it, so an absent key never forces an update.
         */
        private boolean force_update;
        private String message;
        private String store_url;
        /**
         * Kept as a string; any comparison against the installed version happens outside this
         * class.
         */
        private String target_version;

        public AndroidCheckForUpdate() {

        }

        public boolean getActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public boolean getForce_update() {
            return force_update;
        }

        public void setForce_update(boolean force_update) {
            this.force_update = force_update;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getStore_url() {
            return store_url;
        }

        public void setStore_url(String store_url) {
            this.store_url = store_url;
        }

        public String getTarget_version() {
            return target_version;
        }

        public void setTarget_version(String target_version) {
            this.target_version = target_version;
        }
    }

    /**
     * Describes one help link; index is a string, so ordering by it would be textual, with "10"
     * sorting before "2".
     */
    public class AssistenzaUrl implements Serializable {
        private String index;
        private String linkName;
        private String linkUrl;

        /**
         * Empty constructor that leaves all three strings null until filled.
         */
        public AssistenzaUrl() {

        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getLinkName() {
            return linkName;
        }

        public void setLinkName(String linkName) {
            this.linkName = linkName;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }

    /**
     * Geographic check settings; both booleans default to false when their keys are absent.
     */
    public class Geoservice implements Serializable {
        private boolean active;
        private boolean checkLiveRights;
        /**
         * A string as received; the class does not interpret it.
         */
        private String localize;
        private String message;

        public Geoservice() {

        }

        public boolean getActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public boolean getCheckLiveRights() {
            return checkLiveRights;
        }

        public void setCheckLiveRights(boolean checkLiveRights) {
            this.checkLiveRights = checkLiveRights;
        }

        public String getLocalize() {
            return localize;
        }

        public void setLocalize(String localize) {
            this.localize = localize;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Three independent strings; nothing here picks among canale, editoriale and utente.
     */
    public class HomepageService implements Serializable {
        private String canale;
        private String editoriale;
        private String utente;

        public String getCanale() {
            return canale;
        }

        public void setCanale(String canale) {
            this.canale = canale;
        }

        public String getUtente() {
            return utente;
        }

        public void setUtente(String utente) {
            this.utente = utente;
        }

        public String getEditoriale() {
            return editoriale;
        }

        public void setEditoriale(String editoriale) {
            this.editoriale = editoriale;
        }
    }

    /**
     * Same fields and accessor names as AndroidCheckForUpdate but a separate type, so changes to
     * one are not reflected in the other.
     */
    public class IOSCheckForUpdate implements Serializable {
        private boolean active;
        private boolean force_update;
        private String message;
        private String store_url;
        private String target_version;

        public boolean getActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public boolean getForce_update() {
            return force_update;
        }

        public void setForce_update(boolean force_update) {
            this.force_update = force_update;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getStore_url() {
            return store_url;
        }

        public void setStore_url(String store_url) {
            this.store_url = store_url;
        }

        public String getTarget_version() {
            return target_version;
        }

        public void setTarget_version(String target_version) {
            this.target_version = target_version;
        }
    }

    /**
     * Seventeen string fields: four each for the large, medium, nonretina and small sizes,
     * crossing landscape or portrait with a plain or _cell variant, and a single landscape-only
     * entry for xlarge.
     */
    public class ImageResolution implements Serializable {

        /**
         * Each string is stored as received; the class neither builds image URLs nor checks that
         * sizes are present.
         */
        private String large_landscape;
        private String large_landscape_cell;
        private String large_portrait;
        private String large_portrait_cell;

        private String medium_landscape;
        private String medium_landscape_cell;
        private String medium_portrait;

        private String medium_portrait_cell;
        private String nonretina_landscape;
        private String nonretina_landscape_cell;

        private String nonretina_portrait;
        private String nonretina_portrait_cell;
        private String small_landscape;

        private String small_landscape_cell;
        private String small_portrait;
        private String small_portrait_cell;

        /**
         * The only xlarge field; there is no portrait or _cell counterpart, so a caller asking for
         * those variants must fall back to another size.
         */
        private String xlarge_landscape;

        /**
         * Empty constructor that leaves every resolution string null.
         */
        public ImageResolution() {

        }

        public String getLarge_landscape() {
            return large_landscape;
        }

        public void setLarge_landscape(String large_landscape) {
            this.large_landscape = large_landscape;
        }

        public String getLarge_landscape_cell() {
            return large_landscape_cell;
        }

        public void setLarge_landscape_cell(String large_landscape_cell) {
            this.large_landscape_cell = large_landscape_cell;
        }

        public String getLarge_portrait() {
            return large_portrait;
        }

        public void setLarge_portrait(String large_portrait) {
            this.large_portrait = large_portrait;
        }

        public String getLarge_portrait_cell() {
            return large_portrait_cell;
        }

        public void setLarge_portrait_cell(String large_portrait_cell) {
            this.large_portrait_cell = large_portrait_cell;
        }

        public String getMedium_landscape() {
            return medium_landscape;
        }

        public void setMedium_landscape(String medium_landscape) {
            this.medium_landscape = medium_landscape;
        }

        public String getMedium_landscape_cell() {
            return medium_landscape_cell;
        }

        public void setMedium_landscape_cell(String medium_landscape_cell) {
            this.medium_landscape_cell = medium_landscape_cell;
        }

        public String getMedium_portrait() {
            return medium_portrait;
        }

        public void setMedium_portrait(String medium_portrait) {
            this.medium_portrait = medium_portrait;
        }

        public String getMedium_portrait_cell() {
            return medium_portrait_cell;
        }

        public void setMedium_portrait_cell(String medium_portrait_cell) {
            this.medium_portrait_cell = medium_portrait_cell;
        }

        public String getNonretina_landscape() {
            return nonretina_landscape;
        }

        public void setNonretina_landscape(String nonretina_landscape) {
            this.nonretina_landscape = nonretina_landscape;
        }

        public String getNonretina_landscape_cell() {
            return nonretina_landscape_cell;
        }

        public void setNonretina_landscape_cell(String nonretina_landscape_cell) {
            this.nonretina_landscape_cell = nonretina_landscape_cell;
        }

        public String getNonretina_portrait() {
            return nonretina_portrait;
        }

        public void setNonretina_portrait(String nonretina_portrait) {
            this.nonretina_portrait = nonretina_portrait;
        }

        public String getNonretina_portrait_cell() {
            return nonretina_portrait_cell;
        }

        public void setNonretina_portrait_cell(String nonretina_portrait_cell) {
            this.nonretina_portrait_cell = nonretina_portrait_cell;
        }

        public String getSmall_landscape() {
            return small_landscape;
        }

        public void setSmall_landscape(String small_landscape) {
            this.small_landscape = small_landscape;
        }

        public String getSmall_landscape_cell() {
            return small_landscape_cell;
        }

        public void setSmall_landscape_cell(String small_landscape_cell) {
            this.small_landscape_cell = small_landscape_cell;
        }

        public String getSmall_portrait() {
            return small_portrait;
        }

        public void setSmall_portrait(String small_portrait) {
            this.small_portrait = small_portrait;
        }

        public String getSmall_portrait_cell() {
            return small_portrait_cell;
        }

        public void setSmall_portrait_cell(String small_portrait_cell) {
            this.small_portrait_cell = small_portrait_cell;
        }

        public String getXlarge_landscape() {
            return xlarge_landscape;
        }

        public void setXlarge_landscape(String xlarge_landscape) {
            this.xlarge_landscape = xlarge_landscape;
        }


    }

    /**
     * Groups three service strings and three refresh intervals; nothing enforces that high, medium
     * and low frequency values are in any order.
     */
    public class PalinsestoService implements Serializable {
        private String canale14gg;
        private String canaleGiorno;
        private String canaliGiorno;
        /**
         * The three ints are independent and default to 0 when absent; a zero interval is returned
         * as is.
         */
        private int highFrequencyRefreshSeconds;
        private int lowFrequencyRefreshSeconds;
        private int mediumFrequencyRefreshSeconds;

        public String getCanale14gg() {
            return canale14gg;
        }

        public void setCanale14gg(String canale14gg) {
            this.canale14gg = canale14gg;
        }

        public String getCanaleGiorno() {
            return canaleGiorno;
        }

        public void setCanaleGiorno(String canaleGiorno) {
            this.canaleGiorno = canaleGiorno;
        }

        public String getCanaliGiorno() {
            return canaliGiorno;
        }

        public void setCanaliGiorno(String canaliGiorno) {
            this.canaliGiorno = canaliGiorno;
        }

        public int getHighFrequencyRefreshSeconds() {
            return highFrequencyRefreshSeconds;
        }

        public void setHighFrequencyRefreshSeconds(int highFrequencyRefreshSeconds) {
            this.highFrequencyRefreshSeconds = highFrequencyRefreshSeconds;
        }

        public int getLowFrequencyRefreshSeconds() {
            return lowFrequencyRefreshSeconds;
        }

        public void setLowFrequencyRefreshSeconds(int lowFrequencyRefreshSeconds) {
            this.lowFrequencyRefreshSeconds = lowFrequencyRefreshSeconds;
        }

        public int getMediumFrequencyRefreshSeconds() {
            return mediumFrequencyRefreshSeconds;
        }

        public void setMediumFrequencyRefreshSeconds(int mediumFrequencyRefreshSeconds) {
            this.mediumFrequencyRefreshSeconds = mediumFrequencyRefreshSeconds;
        }

    }

    /**
     * One group in a two-level tree of settings: a label plus a list of ChildSettingItem; both
     * fields have getters only.
     */
    public class SettingItem implements Serializable {
        private List<ChildSettingItem> items;
        private String label;

        public String getLabel() {
            return label;
        }

        /**
         * Returns the live child list or null when the group has no items key.
         */
        public List<ChildSettingItem> getItems() {
            return items;
        }
    }

    /**
     * A leaf setting entry; version is an int that reads 0 when absent, and url and message may
     * each be null.
     */
    public class ChildSettingItem implements Serializable {
        private String label;
        private String message;
        private String url;
        private int version;

        public String getLabel() {
            return label;
        }

        public String getUrl() {
            return url;
        }

        public int getVersion() {
            return version;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Four refresh intervals, each an int that reads 0 when absent; no minimum is enforced.
     */
    public class RefreshTime implements Serializable {
        private int genericRefreshSs;
        private int homepageRefreshSs;
        private int liveRefreshSs;

        /**
         * Separated from the other three only by a blank line; it is mapped like them.
         */
        private int seekRefreshSs;

        /**
         * Empty constructor; all intervals start at 0.
         */
        public RefreshTime() {
        }

        public int getGenericRefreshSs() {
            return genericRefreshSs;
        }

        public void setGenericRefreshSs(int genericRefreshSs) {
            this.genericRefreshSs = genericRefreshSs;
        }

        public int getHomepageRefreshSs() {
            return homepageRefreshSs;
        }

        public void setHomepageRefreshSs(int homepageRefreshSs) {
            this.homepageRefreshSs = homepageRefreshSs;
        }

        public int getLiveRefreshSs() {
            return liveRefreshSs;
        }

        public void setLiveRefreshSs(int liveRefreshSs) {
            this.liveRefreshSs = liveRefreshSs;
        }

        public int getSeekRefreshSs() {
            return seekRefreshSs;
        }

        public void setSeekRefreshSs(int seekRefreshSs) {
            this.seekRefreshSs = seekRefreshSs;
        }

    }

    /**
     * The single field is capitalized, so its JSON key must start with a capital letter.
     */
    public class SearchServices implements Serializable {
        private String AzTvShow;

        public String getAzTvShow() {
            return AzTvShow;
        }

        public void setAzTvShow(String azTvShow) {
            // Assigns without this because the field's capital letter distinguishes it from the
            // parameter.
            AzTvShow = azTvShow;
        }

    }

    /**
     * Its homePageService is a String, while the root's field of the same name is a
     * HomepageService object, so the two are not interchangeable.
     */
    public class StubServices implements Serializable {
        private String homePageService;

        public String getHomePageService() {
            return homePageService;
        }

        public void setHomePageService(String homePageService) {
            this.homePageService = homePageService;
        }

    }

    /*
     * UserAgent declaration
     * */
    public class UserAgents implements Serializable {
        /**
         * The Android fields are capitalized while the iOS ones start lowercase, and each JSON key
         * must follow its field's exact case.
         */
        private String AndroidUserAgentDefault;
        private String AndroidUserAgentDownload;
        private String AndroidUserAgentMediapolis;
        /**
         * Lowercase first letter, so the getter below uses getIOS while reading
         * iOSUserAgentDefault.
         */
        private String iOSUserAgentDefault;
        private String iOSUserAgentDownload;
        private String iOSUserAgentMediapolis;

        /**
         * Empty constructor; every user-agent string starts null.
         */
        public UserAgents() {

        }

        public String getAndroidUserAgentDefault() {
            return AndroidUserAgentDefault;
        }

        public void setAndroidUserAgentDefault(String androidUserAgentDefault) {
            AndroidUserAgentDefault = androidUserAgentDefault;
        }

        public String getAndroidUserAgentDownload() {
            return AndroidUserAgentDownload;
        }

        public void setAndroidUserAgentDownload(String androidUserAgentDownload) {
            AndroidUserAgentDownload = androidUserAgentDownload;
        }

        public String getAndroidUserAgentMediapolis() {
            return AndroidUserAgentMediapolis;
        }

        public void setAndroidUserAgentMediapolis(String androidUserAgentMediapolis) {
            AndroidUserAgentMediapolis = androidUserAgentMediapolis;
        }

        public String getIOSUserAgentDefault() {
            return iOSUserAgentDefault;
        }

        public void setIOSUserAgentDefault(String iOSUserAgentDefault) {
            this.iOSUserAgentDefault = iOSUserAgentDefault;
        }

        public String getIOSUserAgentDownload() {
            return iOSUserAgentDownload;
        }

        public void setIOSUserAgentDownload(String iOSUserAgentDownload) {
            this.iOSUserAgentDownload = iOSUserAgentDownload;
        }

        public String getIOSUserAgentMediapolis() {
            return iOSUserAgentMediapolis;
        }

        public void setIOSUserAgentMediapolis(String iOSUserAgentMediapolis) {
            this.iOSUserAgentMediapolis = iOSUserAgentMediapolis;
        }

    }

    /**
     * Bundles the user-side services: an image base URL, a profile URL and three nested holders,
     * each of which may be null on its own.
     */
    public class UserServices implements Serializable {
        private String baseUrlImg;

        /**
         * The getter appears before its field declaration, which Java allows; editProfile has no
         * setter.
         */
        public String getEditProfile() {
            return editProfile;
        }

        private String editProfile;
        private Gigya gigya;
        private RaiRadioServices raiRadioServices;
        private RaiSsoServices raiSsoServices;

        /**
         * Empty constructor; the nested holders stay null until filled.
         */
        public UserServices() {

        }

        public String getBaseUrlImg() {
            return baseUrlImg;
        }

        public void setBaseUrlImg(String baseUrlImg) {
            this.baseUrlImg = baseUrlImg;
        }

        public Gigya getGigya() {
            return gigya;
        }

        public void setGigya(Gigya gigya) {
            this.gigya = gigya;
        }

        public RaiRadioServices getRaiRadioServices() {
            return raiRadioServices;
        }

        public void setRaiRadioServices(RaiRadioServices raiRadioServices) {
            this.raiRadioServices = raiRadioServices;
        }

        public RaiSsoServices getRaiSsoServices() {
            return raiSsoServices;
        }

        public void setRaiSsoServices(RaiSsoServices raiSsoServices) {
            this.raiSsoServices = raiSsoServices;
        }

    }

    /**
     * Text strings keyed by name; most fields have getters only, so after parsing they change only
     * through reflection. Several fields are declared after their getters, which has no effect on
     * mapping.
     */
    public class MessageCatalog implements Serializable {

        /**
         * Each message is stored as received; nothing here formats or translates it, and a missing
         * key makes its getter return null.
         */
        private String erroreContenutoAggiuntoPreferito;
        private String erroreContenutoAggiuntoAscoltoDopo;
        private String erroreContenutoAggiuntoPlaylist;
        private String erroreContenutoScaricato;
        private String erroreGenerico;
        private String contenutoNonValido;
        private String problemaConnessione;
        private String registrazioneIntro;
        private String contenutoAggiuntoPreferito;
        private String contenutoAggiuntoAscoltoDopo;
        private String contenutoAggiuntoOffline;
        private String contenutoAggiuntoPlaylist;
        private String loginErroreAttivazione;
        private String loginIntro;
        private String loginYouradio;
        private String youradioIntro;
        private String palinsestiVuoto;
        private String programmiVuoto;
        private String questionarioIntro;
        private String loginAggiungiPreferito;
        private String loginCreaPlaylist;
        private String loginAggiungiAPlaylist;
        private String loginAggiungiReminder;
        private String loginGenerico;
        private String contenutoNonDisponibile;
        private String noWifi;
        private String playlistCreata;
        private String contenutoEliminato;
        private String contenutoScaricato;
        private String operazioneEseguita;
        private String operazioneNonEseguita;
        private String nonMostrare;
        private String loginErrore;
        private String svegliaAttiva;
        private String svegliaRimossa;
        private String loginPolicyPassword;
        private String youradioSettings;
        private String tutorialIntro;

        /**
         * One of the few message fields with a setter, so it can be replaced at run time while its
         * siblings cannot.
         */
        public String getRiproduzioneSoloWiFi() {
            return riproduzioneSoloWiFi;
        }

        public void setRiproduzioneSoloWiFi(String riproduzioneSoloWiFi) {
            this.riproduzioneSoloWiFi = riproduzioneSoloWiFi;
        }

        /**
         * Declared after its accessors; position does not change how it is filled.
         */
        private String riproduzioneSoloWiFi;

        public String getOffline() {
            return offline;
        }

        private String offline;

        /**
         * Written on one line but behaves like the others, returning null for an absent key.
         */
        public String getTutorialIntro() { return tutorialIntro; }

        public String getLoginSeguiPlaylist() {
            return loginSeguiPlaylist;
        }

        public String getLoginAscoltaDopo() { return loginAscoltaDopo; }

        public String getLoginOffline() { return loginOffline; }

        public String getLoginPlaylistDownload() { return loginPlaylistDownload; }

        public String getLoginYouradio() { return loginYouradio; }

        public String getPlaylistErrore() {
            return playlistErrore;
        }

        public String getPlaylistErroreSeguiPlaylist() { return playlistErroreSeguiPlaylist; }

        public String getPlaylistEliminata() { return playlistEliminata; }

        public String getPlaylistErroreDownload() {
            return playlistErroreDownload;
        }

        public String getPlaylistScaricata() {
            return playlistScaricata;
        }

        public String getErroreContenutoAggiuntoPreferito() {
            return erroreContenutoAggiuntoPreferito;
        }

        public String getErroreContenutoAggiuntoAscoltoDopo() {
            return erroreContenutoAggiuntoAscoltoDopo;
        }

        public String getErroreContenutoAggiuntoPlaylist() {
            return erroreContenutoAggiuntoPlaylist;
        }

        public String getErroreContenutoScaricato() {
            return erroreContenutoScaricato;
        }

        public String getErroreGenerico() {
            return erroreGenerico;
        }

        public String getContenutoNonValido() {
            return contenutoNonValido;
        }

        public String getProblemaConnessione() {
            return problemaConnessione;
        }

        public String getRegistrazioneIntro() {
            return registrazioneIntro;
        }

        public String getContenutoAggiuntoPreferito() {
            return contenutoAggiuntoPreferito;
        }

        public String getContenutoAggiuntoAscoltoDopo() {
            return contenutoAggiuntoAscoltoDopo;
        }

        public String getContenutoAggiuntoOffline() {
            return contenutoAggiuntoOffline;
        }

        public String getContenutoAggiuntoPlaylist() {
            return contenutoAggiuntoPlaylist;
        }

        public String getLoginErroreAttivazione() {
            return loginErroreAttivazione;
        }

        public String getLoginIntro() {
            return loginIntro;
        }

        public String getYouradioIntro() {
            return youradioIntro;
        }

        public String getProgrammiVuoto() {
            return programmiVuoto;
        }

        public String getPalinsestiVuoto() {
            return palinsestiVuoto;
        }

        public String getQuestionarioIntro() {
            return questionarioIntro;
        }

        public String getLoginAggiungiPreferito() {
            return loginAggiungiPreferito;
        }

        public String getLoginCreaPlaylist() {
            return loginCreaPlaylist;
        }

        public String getLoginAggiungiAPlaylist() {
            return loginAggiungiAPlaylist;
        }

        public String getLoginAggiungiReminder() {
            return loginAggiungiReminder;
        }

        public String getLoginGenerico() {
            return loginGenerico;
        }

        public String getContenutoNonDisponibile() {
            return contenutoNonDisponibile;
        }

        public String getNoWifi() {
            return noWifi;
        }

        public String getPlaylistCreata() {
            return playlistCreata;
        }

        public String getContenutoEliminato() {
            return contenutoEliminato;
        }

        public String getContenutoScaricato() {
            return contenutoScaricato;
        }

        public String getOperazioneEseguita() {
            return operazioneEseguita;
        }

        public String getOperazioneNonEseguita() {
            return operazioneNonEseguita;
        }

        public String getNonMostrare() {
            return nonMostrare;
        }

        public String getLoginErrore() {
            return loginErrore;
        }

        public String getSvegliaAttiva() {
            return svegliaAttiva;
        }

        public String getSvegliaRimossa() {
            return svegliaRimossa;
        }

        public String getLoginPolicyPassword() {
            return loginPolicyPassword;
        }

        public String getYouradioSettings() {
            return youradioSettings;
        }

        /**
         * These nine fields are read by getters defined earlier in the class; declaring them at
         * the end does not change reflective mapping.
         */
        private String loginSeguiPlaylist;
        private String loginAscoltaDopo;
        private String loginOffline;
        private String loginPlaylistDownload;
        private String playlistErrore;
        private String playlistErroreSeguiPlaylist;
        private String playlistEliminata;
        private String playlistErroreDownload;
        private String playlistScaricata;


    }

    /**
     * Three independent strings with getters and setters; the class stores them as plain fields,
     * so they are included whenever this object is Java-serialized.
     */
    public class Gigya implements Serializable {
        private String apiKey;
        private String dataServer;
        private String raiPlayApiKey;

        public Gigya() {

        }

        public String getApiKey() {
            return apiKey;
        }

        public void setApiKey(String apiKey) {
            this.apiKey = apiKey;
        }

        public String getDataServer() {
            return dataServer;
        }

        public void setDataServer(String dataServer) {
            this.dataServer = dataServer;
        }

        public String getRaiPlayApiKey() {
            return raiPlayApiKey;
        }

        public void setRaiPlayApiKey(String raiPlayApiKey) {
            this.raiPlayApiKey = raiPlayApiKey;
        }

    }

    /**
     * Service addresses for sign-on flows. The last three fields spell the prefix raisso in
     * lowercase unlike the rest, and their JSON keys must follow that exact case.
     */
    public class RaiSsoServices implements Serializable {
        private String raiSsoBaseUrl;
        private String raiSsoChangePswd;
        private String raiSsoLogOut;
        private String raiSsoPersonalizzazione;
        private String raiSsoPrivacy;
        private String raiSsoRecoveryPswd;
        private String raiSsoRefreshToken;
        private String raiSsoRenewRefreshToken;
        private String raiSsoResendActivationMail;
        private String raiSsoSocialLogin;
        private String raiSsoUserImage;
        private String raiSsoUserInfo;
        private String raiSsoUserLogin;
        /**
         * The one boolean in this type; false when absent, so login through this path stays
         * disabled unless the reply enables it.
         */
        private boolean raiSsoUserLoginEnabled;
        private String raiSsoUserRegistration;
        private String raiSsoUserUpdate;
        /**
         * Lowercase prefix as noted; the getter and setter below keep the same casing.
         */
        private String raissoDeleteUserBody;
        private String raissoDeleteUserSubject;
        private String raissoDeleteUserTo;

        public String getRaissoDeleteUserSubject() {
            return raissoDeleteUserSubject;
        }

        public void setRaissoDeleteUserSubject(String raissoDeleteUserSubject) {
            this.raissoDeleteUserSubject = raissoDeleteUserSubject;
        }

        public String getRaissoDeleteUserTo() {
            return raissoDeleteUserTo;
        }

        public void setRaissoDeleteUserTo(String raissoDeleteUserTo) {
            this.raissoDeleteUserTo = raissoDeleteUserTo;
        }

        public String getRaissoDeleteUserBody() {
            return raissoDeleteUserBody;
        }

        public void setRaissoDeleteUserBody(String raissoDeleteUserBody) {
            this.raissoDeleteUserBody = raissoDeleteUserBody;
        }

        /**
         * Empty constructor placed after several accessors; all fields start null or false.
         */
        public RaiSsoServices() {

        }

        public String getRaiSsoBaseUrl() {
            return raiSsoBaseUrl;
        }

        public void setRaiSsoBaseUrl(String raiSsoBaseUrl) {
            this.raiSsoBaseUrl = raiSsoBaseUrl;
        }

        public String getRaiSsoChangePswd() {
            return raiSsoChangePswd;
        }

        public void setRaiSsoChangePswd(String raiSsoChangePswd) {
            this.raiSsoChangePswd = raiSsoChangePswd;
        }

        public String getRaiSsoRefreshToken() {
            return raiSsoRefreshToken;
        }

        public void setRaiSsoRefreshToken(String raiSsoRefreshToken) {
            this.raiSsoRefreshToken = raiSsoRefreshToken;
        }

        public String getRaiSsoRenewRefreshToken() {
            return raiSsoRenewRefreshToken;
        }

        public void setRaiSsoRenewRefreshToken(String raiSsoRenewRefreshToken) {
            this.raiSsoRenewRefreshToken = raiSsoRenewRefreshToken;
        }

        public String getRaiSsoLogOut() {
            return raiSsoLogOut;
        }

        public void setRaiSsoLogOut(String raiSsoLogOut) {
            this.raiSsoLogOut = raiSsoLogOut;
        }

        public String getRaiSsoRecoveryPswd() {
            return raiSsoRecoveryPswd;
        }

        public void setRaiSsoRecoveryPswd(String raiSsoRecoveryPswd) {
            this.raiSsoRecoveryPswd = raiSsoRecoveryPswd;
        }

        public String getRaiSsoResendActivationMail() {
            return raiSsoResendActivationMail;
        }

        public void setRaiSsoResendActivationMail(String raiSsoResendActivationMail) {
            this.raiSsoResendActivationMail = raiSsoResendActivationMail;
        }

        public String getRaiSsoUserLogin() {
            return raiSsoUserLogin;
        }

        public void setRaiSsoUserLogin(String raiSsoUserLogin) {
            this.raiSsoUserLogin = raiSsoUserLogin;
        }

        public String getRaiSsoSocialLogin() {
            return raiSsoSocialLogin;
        }

        public void setRaiSsoSocialLogin(String raiSsoSocialLogin) {
            this.raiSsoSocialLogin = raiSsoSocialLogin;
        }

        /**
         * Returns the same field as isRaiSsoUserLoginEnabled further down; either accessor gives
         * the same answer.
         */
        public boolean getRaiSsoUserLoginEnabled() {
            return raiSsoUserLoginEnabled;
        }

        public void setRaiSsoUserLoginEnabled(boolean raiSsoUserLoginEnabled) {
            this.raiSsoUserLoginEnabled = raiSsoUserLoginEnabled;
        }

        public String getRaiSsoUserRegistration() {
            return raiSsoUserRegistration;
        }

        public void setRaiSsoUserRegistration(String raiSsoUserRegistration) {
            this.raiSsoUserRegistration = raiSsoUserRegistration;
        }

        public String getRaiSsoUserUpdate() {
            return raiSsoUserUpdate;
        }

        public void setRaiSsoUserUpdate(String raiSsoUserUpdate) {
            this.raiSsoUserUpdate = raiSsoUserUpdate;
        }


        /**
         * A second accessor for the same flag with an is prefix; both read the one field, so they
         * can never disagree.
         */
        public boolean isRaiSsoUserLoginEnabled() {
            return raiSsoUserLoginEnabled;
        }

        public String getRaiSsoPrivacy() {
            return raiSsoPrivacy;
        }

        public void setRaiSsoPrivacy(String raiSsoPrivacy) {
            this.raiSsoPrivacy = raiSsoPrivacy;
        }

        public String getRaiSsoPersonalizzazione() {
            return raiSsoPersonalizzazione;
        }

        public void setRaiSsoPersonalizzazione(String raiSsoPersonalizzazione) {
            this.raiSsoPersonalizzazione = raiSsoPersonalizzazione;
        }

        public String getRaiSsoUserImage() {
            return raiSsoUserImage;
        }

        public void setRaiSsoUserImage(String raiSsoUserImage) {
            this.raiSsoUserImage = raiSsoUserImage;
        }

        /**
         * Has a getter but no setter, unlike most fields in this type.
         */
        public String getRaiSsoUserInfo() {
            return raiSsoUserInfo;
        }

    }

    /**
     * Service addresses whose field names already start with verbs such as get, post, put or
     * delete, which yields accessors like getGetChannels. Most fields have a getter and setter;
     * getChannels and the YouRadio fields have getters only.
     */
    public class RaiRadioServices implements Serializable {
        private String deletePlaylist;
        private String deletePlaylistItem;
        private String deletePlaylists;
        private String deleteSalvati;
        private String deleteSalvato;
        private String deleteSeek;
        private String deleteSeeks;
        private String deleteSeguiti;
        private String deleteSeguito;
        /**
         * A string kept as received and exposed through getter and setter like the addresses
         * around it.
         */
        private String domainApiKey;
        private String getChannels;
        private String getLastChannel;
        private String getLastSeek;
        private String getPlaylist;
        private String getPlaylists;
        private String getSalvati;
        private String getSalvato;
        private String getSeeks;
        private String getSeguiti;
        private String getSeguito;
        private String getStatusSurvey;
        private String getYouRadioPlaylist;
        private String getYouRadioTematiche;
        private String postChannels;
        private String postLastChannel;
        private String postNotificationStatus;
        private String postPlaylist;
        private String postPlaylistItem;
        private String postSalvati;
        private String postSeek;
        private String postSeguiti;
        private String putPlaylist;
        private String putPlaylistItem;
        private String putStatusSurvey;
        private String putYouRadioTematiche;
        /**
         * Four base strings kept side by side; this class does not choose among dev,
         * pre-production and production, so a caller picks which to use.
         */
        private String servicesBase;
        private String servicesBaseDev;
        private String servicesBasePreProd;
        private String servicesBaseProd;
        private String userHome;
        private String userinit;

        public RaiRadioServices() {

        }

        /**
         * Getter only; there is no setter for this field.
         */
        public String getGetChannels() {
            return getChannels;
        }

        public String getGetStatusSurvey() {
            return getStatusSurvey;
        }

        public void setGetStatusSurvey(String getStatusSurvey) {
            this.getStatusSurvey = getStatusSurvey;
        }

        public String getPutStatusSurvey() {
            return putStatusSurvey;
        }

        public void setPutStatusSurvey(String putStatusSurvey) {
            this.putStatusSurvey = putStatusSurvey;
        }

        public String getPostNotificationStatus() {
            return postNotificationStatus;
        }

        public void setPostNotificationStatus(String postNotificationStatus) {
            this.postNotificationStatus = postNotificationStatus;
        }

        public String getUserHome() {
            return userHome;
        }

        public void setUserHome(String userHome) {
            this.userHome = userHome;
        }

        public String getPostLastChannel() {
            return postLastChannel;
        }

        public void setPostLastChannel(String postLastChannel) {
            this.postLastChannel = postLastChannel;
        }

        public String getPostChannels() {
            return postChannels;
        }

        public void setPostChannels(String postChannels) {
            this.postChannels = postChannels;
        }

        public String getGetLastChannel() {
            return getLastChannel;
        }

        public void setGetLastChannel(String getLastChannel) {
            this.getLastChannel = getLastChannel;
        }

        public String getDeleteSeek() {
            return deleteSeek;
        }

        public void setDeleteSeek(String deleteSeek) {
            this.deleteSeek = deleteSeek;
        }

        public String getDeleteSeeks() {
            return deleteSeeks;
        }

        public void setDeleteSeeks(String deleteSeeks) {
            this.deleteSeeks = deleteSeeks;
        }

        public String getGetLastSeek() {
            return getLastSeek;
        }

        public void setGetLastSeek(String getLastSeek) {
            this.getLastSeek = getLastSeek;
        }

        public String getPostSeek() {
            return postSeek;
        }

        public void setPostSeek(String postSeek) {
            this.postSeek = postSeek;
        }

        public String getGetSeeks() {
            return getSeeks;
        }

        public void setGetSeeks(String getSeeks) {
            this.getSeeks = getSeeks;
        }

        public String getPutPlaylistItem() {
            return putPlaylistItem;
        }

        public void setPutPlaylistItem(String putPlaylistItem) {
            this.putPlaylistItem = putPlaylistItem;
        }

        public String getDomainApiKey() {
            return domainApiKey;
        }

        public void setDomainApiKey(String domainApiKey) {
            this.domainApiKey = domainApiKey;
        }

        public String getServicesBase() {
            return servicesBase;
        }

        public void setServicesBase(String servicesBase) {
            this.servicesBase = servicesBase;
        }

        public String getServicesBaseDev() {
            return servicesBaseDev;
        }

        public void setServicesBaseDev(String servicesBaseDev) {
            this.servicesBaseDev = servicesBaseDev;
        }

        public String getServicesBasePreProd() {
            return servicesBasePreProd;
        }

        public void setServicesBasePreProd(String servicesBasePreProd) {
            this.servicesBasePreProd = servicesBasePreProd;
        }

        public String getServicesBaseProd() {
            return servicesBaseProd;
        }

        public void setServicesBaseProd(String servicesBaseProd) {
            this.servicesBaseProd = servicesBaseProd;
        }

        public String getUserinit() {
            return userinit;
        }

        public void setUserinit(String userinit) {
            this.userinit = userinit;
        }

        public String getPostSeguiti() {
            return postSeguiti;
        }

        public void setPostSeguiti(String postSeguiti) {
            this.postSeguiti = postSeguiti;
        }

        public String getGetSeguito() {
            return getSeguito;
        }

        public void setGetSeguito(String getSeguito) {
            this.getSeguito = getSeguito;
        }

        public String getGetSeguiti() {
            return getSeguiti;
        }

        public void setGetSeguiti(String getSeguiti) {
            this.getSeguiti = getSeguiti;
        }

        public String getDeleteSeguito() {
            return deleteSeguito;
        }

        public void setDeleteSeguito(String deleteSeguito) {
            this.deleteSeguito = deleteSeguito;
        }

        public String getDeleteSeguiti() {
            return deleteSeguiti;
        }

        public void setDeleteSeguiti(String deleteSeguiti) {
            this.deleteSeguiti = deleteSeguiti;
        }

        public String getPostSalvati() {
            return postSalvati;
        }

        public void setPostSalvati(String postSalvati) {
            this.postSalvati = postSalvati;
        }

        public String getGetSalvato() {
            return getSalvato;
        }

        public void setGetSalvato(String getSalvato) {
            this.getSalvato = getSalvato;
        }

        public String getGetSalvati() {
            return getSalvati;
        }

        public void setGetSalvati(String getSalvati) {
            this.getSalvati = getSalvati;
        }

        public String getDeleteSalvato() {
            return deleteSalvato;
        }

        public void setDeleteSalvato(String deleteSalvato) {
            this.deleteSalvato = deleteSalvato;
        }

        public String getDeleteSalvati() {
            return deleteSalvati;
        }

        public void setDeleteSalvati(String deleteSalvati) {
            this.deleteSalvati = deleteSalvati;
        }

        public String getPostPlaylist() {
            return postPlaylist;
        }

        public void setPostPlaylist(String postPlaylist) {
            this.postPlaylist = postPlaylist;
        }

        public String getPostPlaylistItem() {
            return postPlaylistItem;
        }

        public void setPostPlaylistItem(String postPlaylistItem) {
            this.postPlaylistItem = postPlaylistItem;
        }

        public String getGetPlaylists() {
            return getPlaylists;
        }

        public void setGetPlaylists(String getPlaylists) {
            this.getPlaylists = getPlaylists;
        }

        public String getGetPlaylist() {
            return getPlaylist;
        }

        public void setGetPlaylist(String getPlaylist) {
            this.getPlaylist = getPlaylist;
        }

        public String getPutPlaylist() {
            return putPlaylist;
        }

        public void setPutPlaylist(String putPlaylist) {
            this.putPlaylist = putPlaylist;
        }

        public String getDeletePlaylists() {
            return deletePlaylists;
        }

        public void setDeletePlaylists(String deletePlaylists) {
            this.deletePlaylists = deletePlaylists;
        }

        public String getDeletePlaylist() {
            return deletePlaylist;
        }

        public void setDeletePlaylist(String deletePlaylist) {
            this.deletePlaylist = deletePlaylist;
        }

        public String getDeletePlaylistItem() {
            return deletePlaylistItem;
        }

        public void setDeletePlaylistItem(String deletePlaylistItem) {
            this.deletePlaylistItem = deletePlaylistItem;
        }

        //YouRadio
        public String getGetYouRadioTematiche() {
            // These three YouRadio addresses have getters but no setters, so they change only
            // through reflective population.
            return getYouRadioTematiche;
        }

        public String getPutYouRadioTematiche() {
            return putYouRadioTematiche;
        }

        public String getGetYouRadioPlaylist() {
            return getYouRadioPlaylist;
        }

    }

    /**
     * Tracking settings; intervals are ints that read 0 when absent and the flag reads false, so
     * tracking stays off unless enabled.
     */
    public class Webtrekk implements Serializable {
        private boolean active;
        /**
         * The spelling pParamerBaseUrl is part of the JSON key, and the accessors carry it into
         * getPParamerBaseUrl.
         */
        private String pParamerBaseUrl;
        private String pParameterUptime;
        /**
         * Stored as given; this and the two other frequency ints are not checked against each
         * other or for zero.
         */
        private int posFrequencySec;
        /**
         * Maps the JSON key android onto this field, so the nested object under that key is read
         * into a ResponseWebtrekkAndroid by that type's own field mapping.
         */
        @SerializedName("android")
        private ResponseWebtrekkAndroid responseWebtrekkAndroid;
        private String trackDomain;
        private String trackId;
        private String trackPage;
        private String trackPlayer;
        private int trackingFrequencySec;
        private int upTimeFrequencySec;


        /**
         * Empty constructor; the android block and every string start null.
         */
        public Webtrekk() {

        }

        public String getTrackPlayer() {
            return trackPlayer;
        }

        public void setTrackPlayer(String trackPlayer) {
            this.trackPlayer = trackPlayer;
        }

        public boolean getActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public String getPParamerBaseUrl() {
            return pParamerBaseUrl;
        }

        public void setPParamerBaseUrl(String pParamerBaseUrl) {
            this.pParamerBaseUrl = pParamerBaseUrl;
        }

        public String getPParameterUptime() {
            return pParameterUptime;
        }

        public void setPParameterUptime(String pParameterUptime) {
            this.pParameterUptime = pParameterUptime;
        }

        public int getPosFrequencySec() {
            return posFrequencySec;
        }

        public void setPosFrequencySec(int posFrequencySec) {
            this.posFrequencySec = posFrequencySec;
        }

        public String getTrackDomain() {
            return trackDomain;
        }

        public void setTrackDomain(String trackDomain) {
            this.trackDomain = trackDomain;
        }

        public String getTrackId() {
            return trackId;
        }

        public void setTrackId(String trackId) {
            this.trackId = trackId;
        }

        public String getTrackPage() {
            return trackPage;
        }

        public void setTrackPage(String trackPage) {
            this.trackPage = trackPage;
        }

        public int getTrackingFrequencySec() {
            return trackingFrequencySec;
        }

        public void setTrackingFrequencySec(int trackingFrequencySec) {
            this.trackingFrequencySec = trackingFrequencySec;
        }

        public int getUpTimeFrequencySec() {
            return upTimeFrequencySec;
        }

        public void setUpTimeFrequencySec(int upTimeFrequencySec) {
            this.upTimeFrequencySec = upTimeFrequencySec;
        }

        /**
         * Getter only; the nested android object can be set only by reflection.
         */
        public ResponseWebtrekkAndroid getResponseWebtrekkAndroid() {
            return responseWebtrekkAndroid;
        }


    }

    /**
     * The only static nested type, so its instances hold no reference to a ResponseConfigRai and
     * can be created without one. It is also final, and its sole constructor takes both strings,
     * so there is no no-argument constructor for a reader to call.
     */
    public static final class TutorialArray implements Serializable {

        private String title;
        private String subtitle;

        /**
         * Stores both values as given; null is accepted for either, and no default text is
         * substituted.
         */
        public TutorialArray(String title, String subtitle){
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

    /**
     * Declared at the end with a getter and no setter; it reads 0 when the reply omits the key,
     * and only reflection can change it.
     */
    private int minoreDigitale;

    /**
     * Returns the stored int directly, with no conversion or range check.
     */
    public int getMinoreDigitale() {
        return minoreDigitale;
    }
}
