package com.garnedex.sdk.exaudi;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends one tracking call: a GET of the tracking URL with the tracker's headers and user agent.
 */
class ExaudiConnection {

  private static final int TIMEOUT_MS = 10 * 1000;

  private final Map<String, String> headerParams;
  private final String userAgent;

  ExaudiConnection(Map<String, String> headerParams, String userAgent) {
    this.headerParams = headerParams;
    this.userAgent = userAgent;
  }

  /**
   * Returns the HTTP status as text, or "" when the call could not be made.
   */
  String send(String urlString) {
    HttpURLConnection connection = null;
    try {
      connection = (HttpURLConnection) new URL(urlString).openConnection();
      connection.setConnectTimeout(TIMEOUT_MS);
      connection.setReadTimeout(TIMEOUT_MS);
      connection.setRequestProperty("User-Agent", userAgent);
      synchronized (headerParams) {
        for (Map.Entry<String, String> header : headerParams.entrySet()) {
          connection.setRequestProperty(header.getKey(), header.getValue());
        }
      }
      return String.valueOf(connection.getResponseCode());
    } catch (IOException e) {
      Log.e(ExaudiUtils.LOG, "Tracking call failed: " + e.getMessage());
      return "";
    } finally {
      if (connection != null) connection.disconnect();
    }
  }
}
