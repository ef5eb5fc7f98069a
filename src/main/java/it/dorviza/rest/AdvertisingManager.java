/*
 * Decides whether an ad should precede playback, fetches one and drives its playback and tracking.
 * A caller asks playAdvertising whether an ad is due, then calls retriveAdvertising. That starts a
 * background task to read the device advertising ID; back on the main thread, the task fills the
 * placeholders of a configured ad URL with content, device and network values and sends the
 * request. Each XML reply is parsed into a ResponseAdvertising tree: its first impression is
 * pinged and its tracking maps are stored, a Wrapper redirect is followed with another request,
 * and an InLine reply hands its first media URL to PlaybackService. The player then reports
 * progress to trackingEventDispatcher so each tracking event is sent once, while the single
 * instance keeps the request timestamp, zapping flag, context, result callback and tracking lists
 * across these steps.
 */
package it.dorviza.rest;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.network.OperationResult;
import it.dorviza.rest.model.response.ResponseChannelsDetails;
import it.dorviza.rest.model.response.ResponseConfigRai;
import it.dorviza.rest.model.response.advertising.Advertising;
import it.dorviza.rest.model.response.advertising.Creative;
import it.dorviza.rest.model.response.advertising.Impression;
import it.dorviza.rest.model.response.advertising.InLine;
import it.dorviza.rest.model.response.advertising.Linear;
import it.dorviza.rest.model.response.advertising.MediaFile;
import it.dorviza.rest.model.response.advertising.ResponseAdvertising;
import it.dorviza.rest.model.response.advertising.Wrapper;
import it.dorviza.rest.model.response.common.Programma;
import it.dorviza.service.PlaybackService;
import it.dorviza.util.AppUtils;
import it.dorviza.util.ChannelUtilImpl;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * Single shared instance holding the state of the ad currently being requested or played. A new
 * top-level request overwrites the context, the callback and the tracking lists left by the
 * previous one.
 */
public class AdvertisingManager {
    public static final String TAG = "AdvManager";

    /**
     * Keys of the map the background task hands back. The first carries the advertising ID and the
     * second the limit-ad-tracking flag as the string form of a boolean; both are absent when the
     * ID lookup failed.
     */
    private static final String KEY_UUID = "uuid";
    private static final String KEY_UUID_LAT = "uuid_lat";

    /**
     * Created lazily by getInstance on first use and kept for the life of the process.
     */
    private static AdvertisingManager advertisingManager;

    /**
     * Set by playAdvertising when the user switches live station within the grace time of the last
     * request. The next request that gets as far as building its URL appends the configured
     * zapping suffix and clears the flag.
     */
    private static boolean liveElapsedTimeExpired = false;
    /**
     * Advertising section of the remote configuration, reloaded at the start of each top-level
     * request. retrieveParams reads its defaults, so it must be assigned before that call, as the
     * private retriveAdvertising does.
     */
    private ResponseConfigRai.Advertising raiConfigAdvertising;

    /**
     * Parsed tree of the latest reply. It is cleared before each request, including every wrapper
     * hop.
     */
    private ResponseAdvertising responseAdvertising;
    /**
     * Parallel lists: entry i of trackingEventList maps event names to URLs and entry i of
     * trackEventStatusList maps the same names to whether they were already sent. Both are reset
     * only by a top-level request.
     */
    private List<Map<String, String>> trackingEventList;
    private List<Map<String, Boolean>> trackEventStatusList;
    /**
     * Media URL of the ad last handed to the player; trackingEventDispatcher only acts on progress
     * reports for this URL.
     */
    private String urlAdv;
    /**
     * Marker value that manageAdvResponse refuses to treat as a playable media URL.
     */
    private final String ONLY_TRACKING = "ONLY_TRACKING";

    /**
     * Keys of the map built by retrieveParams; each one feeds a single placeholder of the ad URL
     * template.
     */
    private String KEY_LOC = "loc";
    private String KEY_FMT = "fmt";
    private String KEY_KEYW = "keyw";
    private String KEY_CONNECTIONTYPE = "connectionType";
    private String KEY_TYPE = "type";
    private String KEY_PROG = "prog";
    private String KEY_GENRE = "genre";

    /**
     * Stored by the public retriveAdvertising and used later, on the callback threads, for
     * resources, the connectivity service and starting PlaybackService.
     */
    private Context context;

    /**
     * Result callback of the current request; the network callbacks and manageAdvResponse report
     * through this field, not through a parameter.
     */
    private OperationResult operationResult;

    private AdvertisingManager() {
    }

    public static AdvertisingManager getInstance() {
        if (advertisingManager == null) {
            advertisingManager = new AdvertisingManager();
        }
        return advertisingManager;
    }

    /**
     * Entry point: stores the context and callback on the shared instance, then starts the ID
     * lookup; the request itself continues in the task's onPostExecute. urlToPlayAfterAdv is used
     * only to compute the [duration] value.
     */
    public void retriveAdvertising(Context context, String urlToPlayAfterAdv, OperationResult operationResult) {
        this.context = context;
        this.operationResult = operationResult;
        new AdvertisingIdClientTask(urlToPlayAfterAdv, operationResult).execute(null, null);
    }

    /**
     * Builds the ad URL from configuration and current content, then sends it; the reply goes to
     * manageAdvResponse and a network failure to onFail.
     */
    private void retriveAdvertising(String urlToPlayAfterAdv, String uuid, String uuidLat, OperationResult operationResult) {
        // Both values are present only when the advertising ID lookup succeeded, so a failed
        // lookup ends the request here without any network call.
        if (uuid == null || uuidLat == null) {
            operationResult.onFail(null);
            return;
        }

        // Starts a fresh chain: tracking data from an earlier ad is discarded so that
        // trackingEventDispatcher only fires events of this one.
        responseAdvertising = null;
        trackEventStatusList = new ArrayList<>();
        trackingEventList = new ArrayList<>();

        String advUrl = null;

        // Any exception while reading the configuration (for example no configuration loaded yet)
        // is swallowed; advUrl then stays null and the empty check below reports failure.
        try {
            ResponseConfigRai responseConfig = Singleton.getInstance().getResponseConfigRai();
            raiConfigAdvertising = responseConfig.getAdvertising();

            // The boolean resource isSmartphone selects which of the two device-specific URL
            // entries of the configuration is used.
            boolean isSmartphone = context.getResources().getBoolean(R.bool.isSmartphone);
            if (isSmartphone) {
                advUrl = raiConfigAdvertising.getAndSpUrl().getAdvertisingUrl();
            } else {
                advUrl = raiConfigAdvertising.getAndTbUrl().getAdvertisingUrl();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty template means nothing can be requested; the caller gets onFail and no
        // timestamp is recorded.
        if (TextUtils.isEmpty(advUrl)) {
            operationResult.onFail(null);
            return;
        }

        // Each bracketed placeholder is replaced by its value from retrieveParams, or by an empty
        // string when no value was found; the app version is a fixed string. Example: a template
        // ending in loc=[location]&ct=[connection_type], on Wi-Fi with no location found, becomes
        // loc=&ct=2.
        HashMap<String, String> paramsMap = retrieveParams();
        advUrl = advUrl.replace("[location]", TextUtils.isEmpty(paramsMap.get(KEY_LOC)) ? "" : paramsMap.get(KEY_LOC))
                .replace("[app_version]", "3.2.0")
                .replace("[idfa]", uuid)
                .replace("[idfa_lat]", uuidLat)
                .replace("[programma]", TextUtils.isEmpty(paramsMap.get(KEY_PROG)) ? "" : paramsMap.get(KEY_PROG))
                .replace("[genere]", TextUtils.isEmpty(paramsMap.get(KEY_GENRE)) ? "" : paramsMap.get(KEY_GENRE))
                .replace("[connection_type]", TextUtils.isEmpty(paramsMap.get(KEY_CONNECTIONTYPE)) ? "" : paramsMap.get(KEY_CONNECTIONTYPE))
                .replace("[tipologia]", TextUtils.isEmpty(paramsMap.get(KEY_TYPE)) ? "" : paramsMap.get(KEY_TYPE))
                .replace("[duration]", checkDurationVOD(urlToPlayAfterAdv))
                .replace("[fmt]", !TextUtils.isEmpty(paramsMap.get(KEY_FMT)) ? paramsMap.get(KEY_FMT) : "");

        // The zapping suffix is appended to the finished URL only for this one request, and the
        // flag is cleared even when the configuration has no suffix.
        if (liveElapsedTimeExpired){
            if (!TextUtils.isEmpty(raiConfigAdvertising.getZappingAdv())){
                advUrl = advUrl + raiConfigAdvertising.getZappingAdv();
            }
            liveElapsedTimeExpired = false;
        }

        // Recorded when the request is sent, not when an ad plays. playAdvertising treats -1 as no
        // request yet, and checkElapsedTime measures the grace time from this value.
        lastAdvRequestTimeStamp = System.currentTimeMillis();
        Log.d(TAG, "performGetAdvertising URL: " + advUrl);

        // Both outcomes go through the shared operationResult field; a successful HTTP call of any
        // status is handed to manageAdvResponse.
        RestClient.getInstance().performGetAdvertising(advUrl, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                manageAdvResponse(response);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d(TAG, "onFailure");
                operationResult.onFail(null);
            }
        });
    }

    /**
     * Follows the redirect URI of a Wrapper reply. Unlike the top-level request it keeps the
     * tracking lists, so the tracking maps of every hop in a chain accumulate and are all fired by
     * trackingEventDispatcher.
     */
    private void retriveWrapperAdvertising(String wrapperUrl) {
        responseAdvertising = null;

        if (TextUtils.isEmpty(wrapperUrl)) {
            operationResult.onFail(null);
            return;
        }

        // Each hop refreshes the timestamp, so the live grace time counts from the last request of
        // a chain.
        lastAdvRequestTimeStamp = System.currentTimeMillis();
        Log.d(TAG, "performGetAdvertising URL: " + wrapperUrl);
        RestClient.getInstance().performGetAdvertising(wrapperUrl, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                manageAdvResponse(response);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d(TAG, "onFailure");
                operationResult.onFail(null);
            }
        });
    }

    /**
     * Handles one reply of the chain. It either ends with a result callback, requests the next
     * wrapper hop, or starts the ad on PlaybackService.
     */
    private void manageAdvResponse(retrofit2.Response<String> response) {
        Log.d(TAG, "onResponse");
        // A missing body, which Retrofit gives for non-success HTTP statuses, is reported as
        // failure.
        if (response == null || response.body() == null) {
            operationResult.onFail(null);
            return;
        }
        try {
            // Line breaks are removed before parsing, so text read with nextText, such as URLs,
            // holds no embedded newlines.
            String readyBody = response.body().replace("\n", "").replace("\r", "");
            responseAdvertising = advertisingXMLParser(readyBody);

            // Only the first impression is pinged. InLine is checked before Wrapper, and neither
            // ping waits for or depends on the outcome of the impression request.
            if (responseAdvertising.advertising != null && responseAdvertising.advertising.inLine != null && responseAdvertising.advertising.inLine.impressionList != null && responseAdvertising.advertising.inLine.impressionList.size() > 0 && !TextUtils.isEmpty(responseAdvertising.advertising.inLine.impressionList.get(0).cdata)) {
                Log.d(TAG, "adv impression URL: " + responseAdvertising.advertising.inLine.impressionList.get(0).cdata);
                RestClient.getInstance().performGetImpression(responseAdvertising.advertising.inLine.impressionList.get(0).cdata, advImpressionCallback);
                try {
                    // Only the first creative's tracking is kept. A missing creative or linear
                    // throws and is caught here, so the impression is still sent but nothing is
                    // tracked for this reply.
                    trackingEventList.add(responseAdvertising.advertising.inLine.creatives.get(0).linear.trackingEvents);
                    trackEventStatusList.add(responseAdvertising.advertising.inLine.creatives.get(0).linear.trackEventStatus);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (responseAdvertising.advertising != null && responseAdvertising.advertising.wrapper != null && responseAdvertising.advertising.wrapper.impressionList != null && responseAdvertising.advertising.wrapper.impressionList.size() > 0 && !TextUtils.isEmpty(responseAdvertising.advertising.wrapper.impressionList.get(0).cdata)) {
                Log.d(TAG, "adv impression URL: " + responseAdvertising.advertising.wrapper.impressionList.get(0).cdata);
                RestClient.getInstance().performGetImpression(responseAdvertising.advertising.wrapper.impressionList.get(0).cdata, advImpressionCallback);
                try {
                    trackingEventList.add(responseAdvertising.advertising.wrapper.creatives.get(0).linear.trackingEvents);
                    trackEventStatusList.add(responseAdvertising.advertising.wrapper.creatives.get(0).linear.trackEventStatus);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // advertisingXMLParser always returns an object, so this catches replies with no Ad
            // element. That counts as success with nothing to play.
            if (responseAdvertising == null || responseAdvertising.advertising == null) {
                //la stringa è stata parsata, ma non contiene i dati dell'advertising
                operationResult.onSuccess(null);
                return;
            }

            if (responseAdvertising.advertising.inLine != null || responseAdvertising.advertising.wrapper != null) {
                // A wrapper with a redirect URI takes precedence and starts another request. A
                // wrapper without one falls through to the inline search, which then finds no
                // media and fails.
                if (responseAdvertising.advertising.wrapper != null && !TextUtils.isEmpty(responseAdvertising.advertising.wrapper.vastadTagURI)) {
                    //wrapper
                    retriveWrapperAdvertising(responseAdvertising.advertising.wrapper.vastadTagURI);
                } else {
                    Log.d(TAG, "onResponse Parsing OK");
                    //inline
                    urlAdv = searchUrlAdv(responseAdvertising);
                    // On the playback path no result callback is called here. The service is
                    // started with the media URL and a seek-bar reset flag, and urlAdv is kept for
                    // matching later progress reports. A missing media URL counts as failure.
                    if (!TextUtils.isEmpty(urlAdv) && !urlAdv.equals(ONLY_TRACKING)) {
                        Intent playAdvertisingIntent = new Intent(context, PlaybackService.class);
                        playAdvertisingIntent.putExtra("it.dorviza.URL", urlAdv);
                        playAdvertisingIntent.putExtra("it.dorviza.ACTION.RESETSEEKBAR", true);
                        playAdvertisingIntent.setAction("it.dorviza.ACTION.PLAY_ADVERTISING");
                        context.startService(playAdvertisingIntent);
                    } else {
                        operationResult.onFail(null);
                    }
                }
            } else {
                operationResult.onSuccess(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            operationResult.onFail(null);
        }
    }

    /**
     * -1 means no ad request has been sent since the instance was created.
     */
    private long lastAdvRequestTimeStamp = -1;

    /**
     * Decides from the player mode and the switch flags in Singleton whether an ad should play
     * now. The branches are checked in order, and the first that matches both resets the switch
     * flags and answers.
     */
    public boolean playAdvertising() {
        // The very first playback gets an ad unless the player is in offline on-demand mode.
        if (lastAdvRequestTimeStamp == -1 && !Singleton.getModPlayer().equals("AOD_OFFLINE")) {
            Log.d(TAG, "OK - FIRST PLAY");
            return true;
        }

        // A switch between live and on-demand resets the flags. The answer is false only when an
        // on-demand item is selected whose playlist entry is not marked for ads.
        if (Singleton.switchedLiveAod && !Singleton.getModPlayer().equals("AOD_OFFLINE")) {
            Log.d(TAG, "OK - CAMBIO LIVE/AOD");
            Singleton.resetSwitchAdv();
            return !(ChannelUtilImpl.isAodSelected() && !checkAdvForSelectedAod());
        }

        if (!ChannelUtilImpl.isAodSelected()) {
            // While an ad is already playing the answer stays true, so a repeated call does not
            // cancel it.
            if (PlaybackService.isADVPlaying()) {
                return true;
            }

            if (Singleton.switchedToNewRadio) {
                Singleton.resetSwitchAdv();
                Log.d(TAG, "OK - CAMBIO LIVE");
                // Example: with a 30 s grace time and the last request 10 s ago, checkElapsedTime
                // returns false, so the flag becomes true and the next request carries the zapping
                // suffix. After 45 s the flag becomes false and the request is plain.
                liveElapsedTimeExpired = !checkElapsedTime();
                return true;
            }
        } else if (Singleton.switchedInfoProgram) {
            if (!Singleton.getModPlayer().equals("AOD_OFFLINE")) {
                Singleton.resetSwitchAdv();
                Log.d(TAG, "OK - CAMBIO AOD");
                return checkAdvForSelectedAod();
            }
        }

        Log.d(TAG, "KO - non devo riprodurre adv");
        return false;
    }

    /**
     * Pull-parses the reply into ResponseAdvertising by reacting only to start tags. Each element
     * is attached to the latest Ad and, within it, to the last creative added, so the result
     * relies on the usual nesting of Ad, InLine or Wrapper, Creatives, Creative, Linear.
     */
    private ResponseAdvertising advertisingXMLParser(String body) {
        String ns = null;

        ResponseAdvertising response = new ResponseAdvertising();
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            // With namespace processing off, getName returns the tag name exactly as written,
            // which is what the switch compares against.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new StringReader(body));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String name = null;
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        switch (name) {
                            // A later Ad element replaces an earlier one, so only the last Ad of a
                            // reply is kept.
                            case "Ad":
                                Advertising advertising = new Advertising();
                                advertising.id = parser.getAttributeValue(ns, "id");
                                advertising.sequence = parser.getAttributeValue(ns, "sequence");
                                response.advertising = advertising;
                                break;
                            case "InLine":
                                // InLine and Wrapper are ignored before any Ad. Later branches
                                // test inLine first, so when both appear, InLine children win.
                                if (response.advertising != null)
                                    response.advertising.inLine = new InLine();
                                break;
                            case "Wrapper":
                                if (response.advertising != null) {
                                    response.advertising.wrapper = new Wrapper();
                                    response.advertising.wrapper.allowMultipleAds = parser.getAttributeValue(ns, "allowMultipleAds");
                                    response.advertising.wrapper.followAdditonalWrappers = parser.getAttributeValue(ns, "followAdditonalWrappers");
                                }
                                break;
                            // nextText moves the parser to the end tag and returns the element
                            // text, which is the next URL to request.
                            case "VASTAdTagURI":
                                if (response.advertising.wrapper != null)
                                    response.advertising.wrapper.vastadTagURI = parser.nextText();
                                break;
                            // The impression is dropped when neither InLine nor Wrapper is open.
                            // With no Ad at all, response.advertising is null and the access
                            // throws a NullPointerException, which is not among the caught types
                            // and so reaches the caller.
                            case "Impression":
                                Impression impression = new Impression();
                                impression.id = parser.getAttributeValue(ns, "id");
                                impression.cdata = parser.nextText();

                                if (response.advertising.inLine != null) {
                                    if (response.advertising.inLine.impressionList == null)
                                        response.advertising.inLine.impressionList = new ArrayList<>();
                                    response.advertising.inLine.impressionList.add(impression);
                                } else if (response.advertising.wrapper != null) {
                                    if (response.advertising.wrapper.impressionList == null)
                                        response.advertising.wrapper.impressionList = new ArrayList<>();
                                    response.advertising.wrapper.impressionList.add(impression);
                                }
                                break;
                            // Creatives creates the list that later Creative elements are appended
                            // to; a Creative seen before it is not stored.
                            case "Creatives":
                                if (response.advertising.inLine != null)
                                    response.advertising.inLine.creatives = new ArrayList<>();
                                else if (response.advertising.wrapper != null)
                                    response.advertising.wrapper.creatives = new ArrayList<>();
                                break;
                            case "Creative":
                                Creative creative = new Creative();
                                creative.adId = parser.getAttributeValue(ns, "AdID");
                                creative.id = parser.getAttributeValue(ns, "id");
                                if (response.advertising.inLine != null && response.advertising.inLine.creatives != null)
                                    response.advertising.inLine.creatives.add(creative);
                                else if (response.advertising.wrapper != null && response.advertising.wrapper.creatives != null)
                                    response.advertising.wrapper.creatives.add(creative);
                                break;
                            // Linear attaches to the last creative; with no creative yet, get on
                            // the empty list throws and the exception reaches the caller.
                            case "Linear":
                                if (response.advertising.inLine != null) {
                                    response.advertising.inLine.creatives.get(response.advertising.inLine.creatives.size() - 1).linear = new Linear();
                                } else if (response.advertising.wrapper != null) {
                                    response.advertising.wrapper.creatives.get(response.advertising.wrapper.creatives.size() - 1).linear = new Linear();
                                }
                                break;
                            // Duration is stored only when the current creative already has a
                            // Linear.
                            case "Duration":
                                if (response.advertising.inLine != null && response.advertising.inLine.creatives.get(response.advertising.inLine.creatives.size() - 1).linear != null)
                                    response.advertising.inLine.creatives.get(response.advertising.inLine.creatives.size() - 1).linear.duration = parser.nextText();
                                else if (response.advertising.wrapper != null && response.advertising.wrapper.creatives.get(response.advertising.wrapper.creatives.size() - 1).linear != null)
                                    response.advertising.wrapper.creatives.get(response.advertising.wrapper.creatives.size() - 1).linear.duration = parser.nextText();
                                break;
                            // Both maps are created together so that every event stored later has
                            // a URL and a sent flag under the same key.
                            case "TrackingEvents":
                                if (response.advertising.inLine != null && response.advertising.inLine.creatives != null && response.advertising.inLine.creatives.get(response.advertising.inLine.creatives.size() - 1).linear != null) {
                                    response.advertising.inLine.creatives.get(response.advertising.inLine.creatives.size() - 1).linear.trackingEvents = new HashMap<>();
                                    response.advertising.inLine.creatives.get(response.advertising.inLine.creatives.size() - 1).linear.trackEventStatus = new HashMap<>();
                                } else if (response.advertising.wrapper != null && response.advertising.wrapper.creatives != null && response.advertising.wrapper.creatives.get(response.advertising.wrapper.creatives.size() - 1).linear != null) {
                                    response.advertising.wrapper.creatives.get(response.advertising.wrapper.creatives.size() - 1).linear.trackingEvents = new HashMap<>();
                                    response.advertising.wrapper.creatives.get(response.advertising.wrapper.creatives.size() - 1).linear.trackEventStatus = new HashMap<>();
                                }
                                break;
                            // Each event attribute becomes a key mapped to its URL, and its flag
                            // starts false. A repeated event name keeps only the last URL.
                            case "Tracking":
                                String eventName = parser.getAttributeValue(ns, "event");
                                String url = parser.nextText();
                                if (response.advertising.inLine != null && response.advertising.inLine.creatives.get(response.advertising.inLine.creatives.size() - 1).linear != null && response.advertising.inLine.creatives.get(response.advertising.inLine.creatives.size() - 1).linear.trackingEvents != null) {
                                    response.advertising.inLine.creatives.get(response.advertising.inLine.creatives.size() - 1).linear.trackingEvents.put(eventName, url);
                                    response.advertising.inLine.creatives.get(response.advertising.inLine.creatives.size() - 1).linear.trackEventStatus.put(eventName, false);
                                } else if (response.advertising.wrapper != null && response.advertising.wrapper.creatives.get(response.advertising.wrapper.creatives.size() - 1).linear != null && response.advertising.wrapper.creatives.get(response.advertising.wrapper.creatives.size() - 1).linear.trackingEvents != null) {
                                    response.advertising.wrapper.creatives.get(response.advertising.wrapper.creatives.size() - 1).linear.trackingEvents.put(eventName, url);
                                    response.advertising.wrapper.creatives.get(response.advertising.wrapper.creatives.size() - 1).linear.trackEventStatus.put(eventName, false);
                                }
                                break;
                            // Media files are collected only for InLine replies; a wrapper's media
                            // is never read.
                            case "MediaFiles":
                                if (response.advertising.inLine != null)
                                    response.advertising.inLine.creatives.get(response.advertising.inLine.creatives.size() - 1).linear.mediaFiles = new ArrayList<>();
                                break;
                            // Files are appended in document order, and searchUrlAdv uses the
                            // first one.
                            case "MediaFile":
                                if (response.advertising.inLine != null && response.advertising.inLine.creatives.get(response.advertising.inLine.creatives.size() - 1).linear.mediaFiles != null) {
                                    MediaFile mediaFile = new MediaFile();
                                    mediaFile.delivery = parser.getAttributeValue(ns, "delivery");
                                    mediaFile.url = parser.nextText();

                                    response.advertising.inLine.creatives.get(response.advertising.inLine.creatives.size() - 1).linear.mediaFiles.add(mediaFile);
                                }
                                break;
                            default:
                                break;
                        }
                }
                // Advances to the next event; tags not named in the switch, end tags and text are
                // skipped.
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Returns the URL of the first media file of the first creative, or null when any link of that
     * path is null. An empty list throws instead, and manageAdvResponse's catch turns that into a
     * failure.
     */
    private String searchUrlAdv(ResponseAdvertising responseAdvertising) {
        String url = null;
        if (responseAdvertising == null) return null;
        try {
            url = responseAdvertising.advertising.inLine.creatives.get(0).linear.mediaFiles.get(0).url;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Reads the advertising ID off the main thread, since that lookup blocks. Then, on the main
     * thread, it hands the ID and the limit-ad-tracking flag to the request step of the shared
     * instance.
     */
    private static class AdvertisingIdClientTask extends AsyncTask<Void, Void, HashMap<String, String>> {
        private String urlToPLayAfterAdv;
        private OperationResult operationResult;

        private AdvertisingIdClientTask(String urlToPLayAfterAdv, OperationResult operationResult) {
            this.urlToPLayAfterAdv = urlToPLayAfterAdv;
            this.operationResult = operationResult;
        }

        @Override
        protected HashMap<String, String> doInBackground(Void... voids) {
            HashMap<String, String> advManagerHashMap = new HashMap<>();
            try {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(RaiRadioApplication.getInstance());
                String id = adInfo.getId();
                boolean isLAT = adInfo.isLimitAdTrackingEnabled();
                advManagerHashMap.put(KEY_UUID, id);
                advManagerHashMap.put(KEY_UUID_LAT, Boolean.toString(isLAT));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return advManagerHashMap;
        }

        @Override
        protected void onPostExecute(HashMap<String, String> hashMap) {
            super.onPostExecute(hashMap);
            // Goes through getInstance, so the request uses the context stored by the public entry
            // point together with the callback carried by this task.
            AdvertisingManager.getInstance().retriveAdvertising(urlToPLayAfterAdv, hashMap.get(KEY_UUID), hashMap.get(KEY_UUID_LAT), operationResult);
        }
    }

    /**
     * Only logs. A failed tracking ping is not retried because its sent flag is already set before
     * the call.
     */
    private Callback<String> advTrackingCallback = new Callback<String>() {
        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            Log.d(TAG, "advTrackingCallback - " + response.code());
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            Log.d(TAG, "advTrackingCallback - onFailure");
        }
    };

    /**
     * Only logs the impression outcome; playback does not wait for it.
     */
    private Callback<String> advImpressionCallback = new Callback<String>() {
        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            Log.d(TAG, "advImpressionCallback - " + response.code());
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            Log.d(TAG, "advImpressionCallback - onFailure");
        }
    };

    /**
     * Called with playback progress. It fires each tracking event of every stored creative at most
     * once, and only for the ad whose URL matches urlAdv; url must not be null.
     */
    public void trackingEventDispatcher(long duration, long currentTiming, String url) {
        if (trackEventStatusList == null || trackingEventList == null || !url.equals(urlAdv)) {
            return;
        }
        Log.d(TAG, "totalDuration: " + duration);
        Log.d(TAG, "current: " + currentTiming);

        // Thresholds: thirdQuart is a quarter, half is a half and firstQuart is three quarters of
        // duration, each compared with firstQuartile, midpoint and thirdQuartile as written below.
        // Example: duration 20000 gives 5000, 10000 and 15000, and complete is allowed from 19500.
        long thirdQuart = duration / 4;
        long half = duration / 2;
        long firstQuart = 3 * (duration / 4);

        // Iterating to the shorter list keeps both lists in step even if one append failed.
        for (int i = 0; i < Math.min(trackEventStatusList.size(), trackingEventList.size()); i++) {
            // The else-if chain sends at most one event per creative per call, in the order start,
            // firstQuartile, midpoint, thirdQuartile, complete. Example: a first report at 12000
            // sends only start, and later reports catch up one event each.
            if (trackEventStatusList.get(i).containsKey("start") && trackingEventList.get(i).containsKey("start") && !trackEventStatusList.get(i).get("start")) {
                trackEventStatusList.get(i).put("start", true);
                RestClient.getInstance().performGetTrackingAdvertising(trackingEventList.get(i).get("start"), advTrackingCallback);
                Log.d(TAG, "start - " + trackingEventList.get(i).get("start"));
            } else if (trackEventStatusList.get(i).containsKey("firstQuartile") && trackingEventList.get(i).containsKey("firstQuartile") && !trackEventStatusList.get(i).get("firstQuartile") && currentTiming >= thirdQuart) {
                trackEventStatusList.get(i).put("firstQuartile", true);
                RestClient.getInstance().performGetTrackingAdvertising(trackingEventList.get(i).get("firstQuartile"), advTrackingCallback);
                Log.d(TAG, "firstQuartile - " + trackingEventList.get(i).get("firstQuartile"));
            } else if (trackEventStatusList.get(i).containsKey("midpoint") && trackingEventList.get(i).containsKey("midpoint") && !trackEventStatusList.get(i).get("midpoint") && currentTiming >= half) {
                trackEventStatusList.get(i).put("midpoint", true);
                RestClient.getInstance().performGetTrackingAdvertising(trackingEventList.get(i).get("midpoint"), advTrackingCallback);
                Log.d(TAG, "midpoint - " + trackingEventList.get(i).get("midpoint"));
            } else if (trackEventStatusList.get(i).containsKey("thirdQuartile") && trackingEventList.get(i).containsKey("thirdQuartile") && !trackEventStatusList.get(i).get("thirdQuartile") && currentTiming >= firstQuart) {
                trackEventStatusList.get(i).put("thirdQuartile", true);
                RestClient.getInstance().performGetTrackingAdvertising(trackingEventList.get(i).get("thirdQuartile"), advTrackingCallback);
                Log.d(TAG, "thirdQuartile - " + trackingEventList.get(i).get("thirdQuartile"));
            } else if (trackEventStatusList.get(i).containsKey("complete") && trackingEventList.get(i).containsKey("complete") && !trackEventStatusList.get(i).get("complete") && currentTiming >= duration - 500) {
                trackEventStatusList.get(i).put("complete", true);
                RestClient.getInstance().performGetTrackingAdvertising(trackingEventList.get(i).get("complete"), advTrackingCallback);
                Log.d(TAG, "complete - " + trackingEventList.get(i).get("complete"));
            }
        }

    }

    /**
     * Returns true when at least the configured grace time, in whole seconds, has passed since the
     * last ad request. Integer division truncates, so 29.9 s counts as 29. Without configuration
     * the grace is 0 and the result is true.
     */
    private boolean checkElapsedTime() {
        int graceTimeAdvSeconds = 0;
        ResponseConfigRai responseConfigRai = Singleton.getInstance().getResponseConfigRai();
        if (responseConfigRai != null && Singleton.getInstance().getResponseConfigRai().getAdvertising() != null) {
            graceTimeAdvSeconds = Singleton.getInstance().getResponseConfigRai().getAdvertising().getLiveAdvGraceTimeSs();
        }
        long delta = (System.currentTimeMillis() - lastAdvRequestTimeStamp) / 1000;

        if (delta >= graceTimeAdvSeconds) {
            Log.d(TAG, "KO - NO TIME");
        }
        return delta >= graceTimeAdvSeconds;
    }

    /**
     * True only when the current on-demand playlist item exists and is marked for ads; any lookup
     * error gives false.
     */
    private boolean checkAdvForSelectedAod() {
        try {
            PojoPlaylist.PojoPlaylistItem playlistItemInfos = ChannelUtilImpl.getCurrentPlayingAODPlaylist();
            return playlistItemInfos != null && playlistItemInfos.isAdv();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Value for the [duration] placeholder, in seconds as a string. Live content gives "0", and
     * on-demand content gives its length or "1" when the length cannot be found.
     */
    private String checkDurationVOD(String urlToPlayAfterAdv) {
        if (ChannelUtilImpl.isAodSelected()) {
            try {
                PojoPlaylist.PojoPlaylistItem playlistItemInfos = ChannelUtilImpl.getCurrentPlayingAODPlaylist();
                // The playlist duration is used only when the item's content URL equals the URL
                // about to play; otherwise the media itself is probed.
                if (playlistItemInfos != null && playlistItemInfos.getAudio() != null && !TextUtils.isEmpty(playlistItemInfos.getAudio().getDuration())
                        && !TextUtils.isEmpty(playlistItemInfos.getAudio().getContentUrl()) && playlistItemInfos.getAudio().getContentUrl().equals(urlToPlayAfterAdv)) {
                    long durationInSeconds = AppUtils.convertFormattedTimeInSeconds(playlistItemInfos.getAudio().getDuration());
                    Log.d(TAG, "TIME (duration): " + durationInSeconds);
                    return durationInSeconds + "";
                }
                // Probes the stream's metadata; the retriever is released in finally whether
                // parsing succeeds or throws.
                FFmpegMediaMetadataRetriever metaDataRetriever = new FFmpegMediaMetadataRetriever();
                try {
                    metaDataRetriever.setDataSource(urlToPlayAfterAdv);
                    // A missing or non-numeric duration makes parseLong throw, which the outer
                    // catch turns into "1".
                    long duration = Long.parseLong(metaDataRetriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION));
                    Log.d(TAG, "TIME: " + duration);
                    // The metadata value is divided by 1000, so 183500 becomes "183".
                    return (duration / 1000) + "";
                } finally {
                    metaDataRetriever.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "1";
        }
        return "0";
    }

    /**
     * Collects the placeholder values for the ad URL from the current on-demand item or live
     * program, then adds the connection type. It reads raiConfigAdvertising and context, so it
     * runs only after those are set.
     */
    private HashMap<String, String> retrieveParams() {
        HashMap<String, String> urlParamsMap = new HashMap<>();
        PojoPlaylist.PojoPlaylistItem aodInfos;
        Programma programma;
        if (ChannelUtilImpl.isAodSelected()) {
            try {
                aodInfos = ChannelUtilImpl.getCurrentPlayingAODPlaylist();
                // A missing on-demand item returns at once with an empty map, so even
                // [connection_type] ends up empty.
                if (aodInfos == null)
                    return urlParamsMap;
                // Location falls back from the item, to the program it belongs to, to the
                // configured on-demand default.
                if (!TextUtils.isEmpty(aodInfos.getBsp())) {
                    urlParamsMap.put(KEY_LOC, aodInfos.getBsp());
                } else if (aodInfos.getIsPartOf() != null && !TextUtils.isEmpty(aodInfos.getIsPartOf().getBsp())) {
                    urlParamsMap.put(KEY_LOC, aodInfos.getIsPartOf().getBsp());
                } else {
                    urlParamsMap.put(KEY_LOC, raiConfigAdvertising.getDefaultLocations().getAod());
                }

                // Format uses the same item, program, default order, with the default picked by
                // device type.
                if (!TextUtils.isEmpty(aodInfos.getFmt())) {
                    urlParamsMap.put(KEY_FMT, aodInfos.getFmt());
                } else if (aodInfos.getIsPartOf() != null && !TextUtils.isEmpty(aodInfos.getIsPartOf().getFmt())) {
                    urlParamsMap.put(KEY_FMT, aodInfos.getIsPartOf().getFmt());
                } else {
                    boolean isSmartphone = context.getResources().getBoolean(R.bool.isSmartphone);
                    if (isSmartphone)
                        urlParamsMap.put(KEY_FMT, raiConfigAdvertising.getAndSpUrl().getDefaultAodFormat());
                    else
                        urlParamsMap.put(KEY_FMT, raiConfigAdvertising.getAndTbUrl().getDefaultAodFormat());
                }

                // Program name, type and genre come only from the owning program, and only the
                // first entry of each list is used.
                if (aodInfos.getIsPartOf() != null) {
                    if (!TextUtils.isEmpty(aodInfos.getIsPartOf().getName())) {
                        urlParamsMap.put(KEY_PROG, aodInfos.getIsPartOf().getName());
                    }
                    if (aodInfos.getIsPartOf().getTipologia() != null && aodInfos.getIsPartOf().getTipologia().size() > 0 && !TextUtils.isEmpty(aodInfos.getIsPartOf().getTipologia().get(0).getName())) {
                        urlParamsMap.put(KEY_TYPE, aodInfos.getIsPartOf().getTipologia().get(0).getName());
                    }
                    if (aodInfos.getIsPartOf().getGeneri() != null && aodInfos.getIsPartOf().getGeneri().size() > 0 && !TextUtils.isEmpty(aodInfos.getIsPartOf().getGeneri().get(0).getName())) {
                        urlParamsMap.put(KEY_GENRE, aodInfos.getIsPartOf().getGeneri().get(0).getName());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                programma = ChannelUtilImpl.getCurrentPlaying();
                // A current live program that reports audio takes its values from the program it
                // belongs to, with on-demand defaults. If it belongs to none, only the connection
                // type is set.
                if (programma.getHasAudio()) {
                    if (programma.getIsPartOf() != null) {
                        if (!TextUtils.isEmpty(programma.getIsPartOf().getBsp())) {
                            urlParamsMap.put(KEY_LOC, programma.getIsPartOf().getBsp());
                        } else if (programma.getIsPartOf() != null && !TextUtils.isEmpty(programma.getIsPartOf().getBsp())) {
                            urlParamsMap.put(KEY_LOC, programma.getIsPartOf().getBsp());
                        } else {
                            urlParamsMap.put(KEY_LOC, raiConfigAdvertising.getDefaultLocations().getAod());
                        }

                        if (!TextUtils.isEmpty(programma.getIsPartOf().getFmt())) {
                            urlParamsMap.put(KEY_FMT, programma.getIsPartOf().getFmt());
                        } else if (programma.getIsPartOf() != null && !TextUtils.isEmpty(programma.getIsPartOf().getFmt())) {
                            urlParamsMap.put(KEY_FMT, programma.getIsPartOf().getFmt());
                        } else {
                            boolean isSmartphone = context.getResources().getBoolean(R.bool.isSmartphone);
                            if (isSmartphone)
                                urlParamsMap.put(KEY_FMT, raiConfigAdvertising.getAndSpUrl().getDefaultAodFormat());
                            else
                                urlParamsMap.put(KEY_FMT, raiConfigAdvertising.getAndTbUrl().getDefaultAodFormat());
                        }

                        if (!TextUtils.isEmpty(programma.getIsPartOf().getName())) {
                            urlParamsMap.put(KEY_PROG, programma.getIsPartOf().getName());
                        }
                        if (programma.getIsPartOf().getTipologia() != null && programma.getIsPartOf().getTipologia().size() > 0 && !TextUtils.isEmpty(programma.getIsPartOf().getTipologia().get(0).getName())) {
                            urlParamsMap.put(KEY_TYPE, programma.getIsPartOf().getTipologia().get(0).getName());
                        }
                        if (programma.getIsPartOf().getGeneri() != null && programma.getIsPartOf().getGeneri().size() > 0 && !TextUtils.isEmpty(programma.getIsPartOf().getGeneri().get(0).getName())) {
                            urlParamsMap.put(KEY_GENRE, programma.getIsPartOf().getGeneri().get(0).getName());
                        }
                    }
                } else {
                    // Otherwise the configured live format and location are used, and the location
                    // is replaced by the selected station's own value when it has one.
                    boolean isSmartphone = context.getResources().getBoolean(R.bool.isSmartphone);
                    if (isSmartphone)
                        urlParamsMap.put(KEY_FMT, raiConfigAdvertising.getAndSpUrl().getDefaultLiveFormat());
                    else
                        urlParamsMap.put(KEY_FMT, raiConfigAdvertising.getAndTbUrl().getDefaultLiveFormat());
                    urlParamsMap.put(KEY_LOC, raiConfigAdvertising.getDefaultLocations().getLive());
                    if (Singleton.getInstance().getResponseChannelsDetails() != null) {
                        ResponseChannelsDetails.Dirette dirette = Singleton.getInstance().getResponseChannelsDetails().getDirette().get(Singleton.getSelectedRadioStation());
                        if (!(TextUtils.isEmpty(dirette.getBsp()))) {
                            urlParamsMap.put(KEY_LOC, dirette.getBsp());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Connection type code: "3" for mobile, "2" for Wi-Fi, and "0" for no active network or
        // any other type.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (connectivityManager != null) {
            activeNetwork = connectivityManager.getActiveNetworkInfo();
        }
        if (activeNetwork == null) {
            urlParamsMap.put(KEY_CONNECTIONTYPE, "0");
        } else {
            int type = activeNetwork.getType();
            switch (type) {
                case ConnectivityManager.TYPE_MOBILE:
                    urlParamsMap.put(KEY_CONNECTIONTYPE, "3");
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    urlParamsMap.put(KEY_CONNECTIONTYPE, "2");
                    break;
                default:
                    urlParamsMap.put(KEY_CONNECTIONTYPE, "0");
                    break;
            }
        }
        return urlParamsMap;
    }
}
