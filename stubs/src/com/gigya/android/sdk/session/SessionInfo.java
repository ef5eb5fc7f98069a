/*
 * Stand-in for the Gigya SDK's session (see com.gigya.android.sdk.Gigya), read from "sessionInfo".
 */
package com.gigya.android.sdk.session;

public class SessionInfo {

    private String sessionToken;
    private String sessionSecret;

    public String getSessionToken() {
        return sessionToken;
    }

    public String getSessionSecret() {
        return sessionSecret;
    }
}
