/*
 * Stand-in for the Nielsen App SDK's event notifier (see AppSdk): told each call's outcome.
 */
package com.nielsen.app.sdk;

public interface IAppNotifier {

    void onAppSdkEvent(long timestamp, int code, String description);
}
