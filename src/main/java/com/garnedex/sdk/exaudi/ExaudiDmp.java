package com.garnedex.sdk.exaudi;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Manage the ExaudiDmp Platform
 */
public class ExaudiDmp {

  /**
   * Client, advertiser and tag IDs are fixed at construction and sent with the calls that read
   * them.
   */
  private int clientID;
  private int advID;
  private int tagID;
  private WebView webView;
  private String[] customData;
  /**
   * Filled once during init and returned live to every tracker. Final, so the list reference never
   * changes.
   */
  private final LinkedList<PairParameter> deviceParameter = new LinkedList<>();
  /**
   * Replaced by a fresh map whenever a user is set or cleared with null, so entries from a previous
   * user are not carried over.
   */
  private Map<String, PairParameter> userParameter = new HashMap<>();
  private Context context;
  private Location location;
  private String trackingUrl;
  private PingEventTimer pingEventTimer;
  private ExaudiUser exaudiUser;
  private ExaudiListener exaudiListener;

  /**
   * Init the Class
   */
  private void init() {
    // Set device info
    setDeviceInfo();

    // Add default  values
    location = null;
    // Stays empty until the first tracker reaches onPostExecute.
    trackingUrl = "";

    // Get location info
    if(ExaudiUtils.hasPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) || ExaudiUtils.hasPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
        // The location is read once, and only if either location permission is granted. Otherwise
        // it stays null and lat/lng are omitted until setLocation supplies one.
        GeoLocation oGeoLocation = new GeoLocation(this);
        location = oGeoLocation.getLocation();
    }
  }

  /**
   * Set Android WebView Controller
   *
   * @param mWebView WebView Instance
   */
  @JavascriptInterface
  public void setWebViewController(WebView mWebView) {
    // Get the WebView instance to allow call from JavaScript.
    if (mWebView != null) {
      // Each call registers a new bridge under the name "exaudiJsBridge". Page script can then
      // call exaudiJsBridge.call(tID) to send a JSBridgeTracking request.
      webView = mWebView;
      final ExaudiJSBridgeInterface bridge = new ExaudiJSBridge(this);

      // Enable javascript.
      webView.getSettings().setJavaScriptEnabled(true);

      // Set a javascript interface for handle the request during onCall() event.
      webView.addJavascriptInterface(bridge, "exaudiJsBridge");
    } else {
      Log.e("Exaudi SDK", "Webview reference can not be null");
    }
  }

    /**
     * Add Custom parameter for all Exaudi call
     *
     * @param customData Custom parameters
     */
    public void setCustomData(String[] customData) {
        this.customData = customData;
    }

  /**
   * Set Exaudi User
   *
   * @param user User object
   */
  public void setExaudiUser(ExaudiUser user) {
    this.exaudiUser = user;
    userParameter = new HashMap<>();
    if(this.exaudiUser != null) {
      setExaudiUserInfo();
    }
  }

  /**
   * Set Exaudi User Info
   */
  private void setExaudiUserInfo() {
    // Eid and provider are always sent, even when empty. The other fields are added only when
    // non-empty. Keys are parameter names, so repeated calls overwrite entries rather than
    // duplicate them.
    if(exaudiUser != null) {
      userParameter.put(ExaudiParams.EID, new PairParameter(ExaudiParams.EID, exaudiUser.getEid()));
      userParameter.put(ExaudiParams.PROVIDER, new PairParameter(ExaudiParams.PROVIDER, exaudiUser.getProvider()));

      if(exaudiUser.getAge().length() > 0) {
        userParameter.put(ExaudiParams.AGE, new PairParameter(ExaudiParams.AGE, exaudiUser.getAge()));
      }

      if(exaudiUser.getBirthDate().length() > 0) {
        userParameter.put(ExaudiParams.BIRTHDATE, new PairParameter(ExaudiParams.BIRTHDATE, exaudiUser.getBirthDate()));
      }

      if(exaudiUser.getGender().length() > 0) {
        userParameter.put(ExaudiParams.GENDER, new PairParameter(ExaudiParams.GENDER, exaudiUser.getGender()));
      }

      if(exaudiUser.getCity().length() > 0) {
        userParameter.put(ExaudiParams.CITY, new PairParameter(ExaudiParams.CITY, exaudiUser.getCity()));
      }

      if(exaudiUser.getProvince().length() > 0) {
        userParameter.put(ExaudiParams.PROVINCE, new PairParameter(ExaudiParams.PROVINCE, exaudiUser.getProvince()));
      }

        if(exaudiUser.getState().length() > 0) {
            userParameter.put(ExaudiParams.STATE, new PairParameter(ExaudiParams.STATE, exaudiUser.getState()));
        }

      if(exaudiUser.getCountry().length() > 0) {
        userParameter.put(ExaudiParams.COUNTRY, new PairParameter(ExaudiParams.COUNTRY, exaudiUser.getCountry()));
      }

      if(exaudiUser.getZip().length() > 0) {
        userParameter.put(ExaudiParams.ZIP, new PairParameter(ExaudiParams.ZIP, exaudiUser.getZip()));
      }

      if(exaudiUser.getJob().length() > 0) {
        userParameter.put(ExaudiParams.JOB, new PairParameter(ExaudiParams.JOB, exaudiUser.getJob()));
      }
    }
  }

  /**
   * Set the Class Constructor
   *
   * @param context Application Context
   * @param custID Client unique ID
   * @param adID Advertiser ID
   * @param tID Tag ID
   */
  public ExaudiDmp(Context context, int custID, int adID, int tID) {
    this.context = context;
    this.webView = null;

    // Set user params
    this.clientID = custID;
    this.advID = adID;
    this.tagID = tID;
    this.customData = null;

    // Must run after context is assigned, because setDeviceInfo and the permission checks read
    // getContext().
    init();
  }

  /**
   * Retrieve Device Infos
   *
   * Those parameters are needed for every Exaudi call
   */
  private void setDeviceInfo() {

    // Header.
    deviceParameter.add(new PairParameter(ExaudiParams.BROWSER, ExaudiParams.BROWSER_NAME));
    // Device values are computed once here. Later language or timezone changes are not reflected
    // in calls.
    deviceParameter.add(new PairParameter(ExaudiParams.OPERATING_SYSTEM, ExaudiUtils.getOS()));
    deviceParameter.add(new PairParameter(ExaudiParams.LANGUAGE, ExaudiUtils.getLanguage()));
    deviceParameter.add(new PairParameter(ExaudiParams.TIMEZONE_OFFSET, ExaudiUtils.getTimezoneOffset()));
    deviceParameter.add(new PairParameter(ExaudiParams.RESOLUTION, ExaudiUtils.getResolution(getContext())));
    deviceParameter.add(new PairParameter(ExaudiParams.DEVICE, ExaudiUtils.getDeviceBrand()));
    deviceParameter.add(new PairParameter(ExaudiParams.DEVICEMODEL, ExaudiUtils.getDeviceModel()));
    // Exactly one of mo or ta is sent, with the value "true". Any device type other than MOBILE is
    // reported as a tablet.
    if (ExaudiUtils.checkDeviceType(context) == ExaudiUtils.DeviceType.MOBILE) {
      deviceParameter.add(new PairParameter(ExaudiParams.ISMOBILE, "true"));
    } else {
      deviceParameter.add(new PairParameter(ExaudiParams.ISTABLET, "true"));
    }
  }

  /**
   * Start the timer
   * Send a start EVENT tracking to notify server that the tracking has been started
   * Send a PageView tracking and start a timer automation
   */
  public synchronized void startExaudi() {
      // The active flag is read through ExaudiUtils rather than held by this instance, and is set
      // before the timer starts. A repeated start only logs a warning.
      if(!ExaudiUtils.isTimedTrackingActive()) {
          // Send start Event
          new EventsTracking(this, ExaudiUtils.getAppName(getContext()), "", "c|event_start").sendCall();

          // Send PageView tracking
          new PageViewTracking(this).sendCall();

          ExaudiUtils.setTimedTracking(true);
          pingEventTimer = new PingEventTimer(this);
          pingEventTimer.startExecution(ExaudiUtils.TRACKING_TIMER_DELAY);
      } else {
        if (ExaudiUtils.isDebugLogEnabled())
          Log.w("Exaudi SDK", "ExaudiDMP automatic tracking is already active!");
      }
  }

  /**
   * Stop the timer
   * Send a stop EVENT tracking to notify server that the tracking has been stopped
   */
  public synchronized void stopExaudi() {
    // Both the flag and a timer are required. The timer is stopped and the flag cleared before the
    // stop event is sent.
    if(ExaudiUtils.isTimedTrackingActive() && pingEventTimer != null) {
        // Stop the timer
        pingEventTimer.stopExecution();
        ExaudiUtils.setTimedTracking(false);
        new EventsTracking(this, ExaudiUtils.getAppName(getContext()), "", "c|event_stop").sendCall();
    }
  }

  /**
   * Pause the timer
   * Send a EVENT tracking to notify server that the timer has been paused
   */
  synchronized void pauseExaudi() {
    // The pause event is sent before the timer pauses. Resume reverses the order, restarting the
    // timer before its event.
    if(ExaudiUtils.isTimedTrackingActive() && pingEventTimer != null) {
        new EventsTracking(this, ExaudiUtils.getAppName(getContext()), "", "c|event_pause").sendCall();
      pingEventTimer.pauseExecution();
    }
  }

  /**
   * Resume the timer
   * Send a EVENT tracking to notify server that the timer has resume
   */
  synchronized void resumeExaudi() {
    if(ExaudiUtils.isTimedTrackingActive() && pingEventTimer != null) {
      pingEventTimer.resumeExecution();
      new EventsTracking(this, ExaudiUtils.getAppName(getContext()), "", "c|event_resume").sendCall();
    }
  }

  /**
   * PageView tracking for manual call
   */
  public synchronized void sendPageView(int tagID, String[] custData, String url, String eventName) {
    // Each overload creates a new tracker and sends it at once. A tracker is an AsyncTask, so it
    // can be executed only once.
    new PageViewTracking(this, tagID, custData, url, eventName).sendCall();
  }

  public synchronized void sendPageView(int tagID){
      new PageViewTracking(this, tagID).sendCall();
  }

  public synchronized void sendPageView(int tagID, String custData){
      new PageViewTracking(this, tagID, custData).sendCall();
  }

  public synchronized void sendPageView(int tID, String md5Email, String[] custData, String eventName){
    new PageViewTracking(this, tID, md5Email, custData, eventName).sendCall();
  }

    public synchronized void sendPageView(int tID, String md5Email, String eventName){
        new PageViewTracking(this, tID, md5Email, eventName).sendCall();
    }

    public synchronized void sendPageView(int tID, String md5Email, String url, String eventName){
        new PageViewTracking(this, tID, md5Email, url, eventName).sendCall();
    }

  public synchronized void sendEvents(String category, String label, String value) {
      new EventsTracking(this, category, label, value).sendCall();
  }

  public synchronized void sendPurchaseEvent(String purchaseData){
      new PurchaseTracking(this, purchaseData).sendCall();
  }

    /**
     * Retrieve the client unique ID
     *
     * @return Client ID
     */
    int getClientId() {
    return clientID;
  }

    int getAdvID() {
        return advID;
    }

    /**
     * Retrieve the tag ID for the current page
     *
     * @return Tag ID
     */
    int getTagID() {
        return tagID;
    }

    /**
     * Retrieve Custom Data set by setCustomData() method
     *
     * @return Custom Data
     */
    String[] getCustomData() {
    return customData;
  }

  /**
   * Retrieve Device Info
   *
   * @return Device Info
   */
  LinkedList<PairParameter> getDeviceInfo() {
    // Returns the live list, not a copy.
    return deviceParameter;
  }

  /**
   * Retrieve Exaudi User Request Parameters
   *
   * @return Exaudi User Request Parameters
   */
  Map<String, PairParameter> getUserInfo() {
    // The user is re-read on every call, so changes made to the ExaudiUser after setExaudiUser are
    // included.
    setExaudiUserInfo();
    return userParameter;
  }

  /**
   * Return the Exaudi Context
   *
   * @return Context
   */
  Context getContext() {
    return context;
  }

  /**
   * Return user location
   *
   * @return Location
   */
  Location getLocation() {
    return location;
  }

  /**
   * Allows to know if currently the geolocation is available
   *
   * @return True if geolocation is present
   */
  boolean isLocationEnabled() {
    // Only checks that a location is held. Permissions are not checked again here.
    return location != null;
  }

  /**
   * Set manually the user location
   */
  void setLocation(Location mLocation) {
    location = mLocation;
  }

  /**
   * Retrieve Timer info
   *
   * @return Timer
   */
  PingEventTimer getPingEventTimer() {
    return pingEventTimer;
  }

  /**
   * Set Tracking Url for the current timer execution
   *
   * @param url tracking URL
   */
  void setTrackingUrl(String url) {
    // Called from onPostExecute with the URL of the most recently finished call.
    trackingUrl = url;
  }

  /**
   * Return last Tracking URL used to send Exaudi tracking event
   *
   * Could be used in conjunction with the ExaudiListener
   * @see ExaudiListener
   * @return Tracking Url
   */
  public String getTrackingUrl() {
    return trackingUrl;
  }

  /**
   * Return Exaudi Listener
   *
   * @return Exaudi Listener
   */
  ExaudiListener getExaudiListener() {
    return exaudiListener;
  }

  /**
   * Set the ExaudiListener
   *
   * Could be used if you want to be notified when a call is done
   * @param exaudiListener Global Listener
   */
  public void addExaudiListener(ExaudiListener exaudiListener) {
    // Only one listener is kept. A later call replaces it, and null removes it.
    this.exaudiListener = exaudiListener;
  }
}
