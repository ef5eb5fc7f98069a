package com.garnedex.sdk.exaudi;

import android.Manifest;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract class for everything related to Exaudi Tracking call/request
 *
 * This class uses an async task to perform everything related to the Exaudi data collection
 */
abstract class ExaudiTracker extends AsyncTask<String, Void, String> {

  /**
   * These headers are passed to every ExaudiConnection this tracker opens. Writes lock the map;
   * reads do not.
   */
  private final Map<String, String> headerParams = new HashMap<>();
  private ExaudiDmp exaudiDmp;
  /**
   * Package-visible so subclasses can add their parameters in setUrlParameter.
   */
  UriBuilder uriBuilder;

  /**
   * Constructor
   *
   * Used to initialize the builder.
   *
   * @param exaudiDmp ExaudiDmp Instance
   */
  ExaudiTracker(ExaudiDmp exaudiDmp) {
    this.exaudiDmp = exaudiDmp;
    this.uriBuilder = new UriBuilder();
  }

  /**
   * Return ExaudiDmp Instance
   *
   * @return ExaudiDmp Instance
   */
  ExaudiDmp getExaudiDmp() {
    return exaudiDmp;
  }

  /**
   * Return Application Context
   *
   * @return Application Context
   */
  Context getContext() {
    return exaudiDmp.getContext();
  }

  /**
   * Abstract method used to add request parameter
   *
   * Should be override by derived class, to compose the Exaudi Call parameter
   */
  abstract void setUrlParameter();

  /**
   * Execution method for Tracker
   *
   * Send the underling call. Called by derived class.
   *
   * @return String form of the started task
   */
  synchronized String sendCall(){
    // An AsyncTask can be executed only once, so each instance sends one call. execute() returns
    // the task itself, so the string is the task's toString, not the server response.
    return execute().toString();
  }

  /**
   * Send method used in execution phase of AsyncTask
   *
   * @param urlString URL used in the request
   * @return Send status
   */
  private synchronized String send(String urlString) {
    ExaudiConnection connection = new ExaudiConnection(headerParams, ExaudiUtils.getUserAgent(getContext()));
    String dataSent = "";

    // Without INTERNET nothing is sent, the ping timer is stopped, and an empty result is
    // returned. onPostExecute still runs and still notifies the listener.
    if(ExaudiUtils.hasPermission(exaudiDmp.getContext(),  Manifest.permission.INTERNET)) {
      dataSent = connection.send(urlString);
    } else {
      if(exaudiDmp.getPingEventTimer() != null) {
        exaudiDmp.getPingEventTimer().stopExecution();
      }
      Log.e("Exaudi SDK", "Missing permission: INTERNET. Exaudi tracking failed.");
    }

    return dataSent;
  }

  /**
   * Set HTTP header
   *
   * @param field HTTP header tab name. e.g. User-Agent
   * @param newValue HTTP header value.
   */
  void setRequestProperty(String field, String newValue) {
    synchronized (headerParams) {
      headerParams.put(field, newValue);
    }
  }

  /**
   * Get HTTP header param
   *
   * @param field Get HTTP header tab name
   * @return HTTP header tab value
   */
  String getRequestProperty(String field) {
    return headerParams.get(field);
  }

  /**
   * Get HTTP header array
   *
   * @return headerParams
   */
  Map<String, String> getHeaderParams() {
    return headerParams;
  }

  @Override
  protected String doInBackground(String... urls) {
    // Parameters are composed on the background thread before the URL is read. This order is
    // required because send() uses the finished URL.
    setUrlParameter();
    return send(getUriBuilder().getURL());
  }

  @Override
  protected void onPostExecute(String result) {
    // Runs on the main thread. The URL is recorded and the listener notified whether or not the
    // send succeeded.
    exaudiDmp.setTrackingUrl(getUriBuilder().getURL());

    if(exaudiDmp.getExaudiListener() != null) {
      exaudiDmp.getExaudiListener().onCall();
    }

    if(ExaudiUtils.isDebugLogEnabled())
          Log.i("Exaudi SDK", "Tracking URL:" + getUriBuilder().getURL() + "\nHTTP send result: " + result);
  }

  /**
   * Get initialized UriBuilder
   *
   * @return UriBuilder
   */
  private UriBuilder getUriBuilder() {
    return uriBuilder;
  }
}
