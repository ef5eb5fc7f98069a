/*
 * Receives calls from JavaScript in a WebView where ExaudiDmp.setWebViewController registered it
 * as "exaudiJsBridge". Each call starts one JSBridgeTracking request for the passed tag ID.
 */
package com.garnedex.sdk.exaudi;

import android.util.Log;
import android.webkit.JavascriptInterface;

/**
 * Retrieve the call done by the WebView
 */
class ExaudiJSBridge implements ExaudiJSBridgeInterface {

  // Local reference
  private ExaudiDmp exaudiDmp;

  ExaudiJSBridge(ExaudiDmp exaudiDmp) {
    this.exaudiDmp = exaudiDmp;
  }

  @Override
  @JavascriptInterface
  public void call(String tID) {
    if(ExaudiUtils.isDebugLogEnabled())
      Log.d("Exaudi SDK", "EXAUDI: JS bridge called");
    JSBridgeTracking exaudiJSBridgeTracker = new JSBridgeTracking(exaudiDmp, tID);
    exaudiJSBridgeTracker.sendCall();
  }
}
