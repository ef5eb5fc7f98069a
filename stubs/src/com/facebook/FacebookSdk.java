/*
 * Stand-in for the Facebook SDK (com.facebook.android:facebook-core), of which the code uses only
 * FacebookSdk.getApplicationContext(). The real SDK needs an app id and client token the code
 * doesn't have and, once initialised, fetches its settings from Facebook's servers; this stand-in
 * only answers the application's context.
 */
package com.facebook;

import android.app.Application;
import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    /** The running application's context (ActivityThread.currentApplication()). */
    public static Context getApplicationContext() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
