package com.garnedex.sdk.exaudi;

/**
 * Implement a global listener
 */
public interface ExaudiListener {
  /**
   * Trigger whenever a call is done
   */
  void onCall();
}
