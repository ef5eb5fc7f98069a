package com.garnedex.sdk.exaudi;

import android.webkit.JavascriptInterface;

/**
 * Interface for the bridge between the WebView and the SDK
 */
interface ExaudiJSBridgeInterface {

  /**
   * Method called from the JS bridge
   *
   * @param tID Value passed from JavaScript
   */
  @JavascriptInterface
  void call(String tID);

}
