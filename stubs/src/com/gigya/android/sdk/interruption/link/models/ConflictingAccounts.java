/*
 * Stand-in for the Gigya SDK's conflicting accounts (see com.gigya.android.sdk.Gigya), read from the
 * "conflictingAccount" object of the login answer.
 */
package com.gigya.android.sdk.interruption.link.models;

import java.util.List;

public class ConflictingAccounts {

    private List<String> loginProviders;
    private String loginID;

    public List<String> getLoginProviders() {
        return loginProviders;
    }

    public String getLoginID() {
        return loginID;
    }
}
