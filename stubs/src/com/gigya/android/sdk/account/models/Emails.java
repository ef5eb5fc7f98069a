/*
 * Stand-in for the Gigya SDK's account e-mails (see com.gigya.android.sdk.Gigya).
 */
package com.gigya.android.sdk.account.models;

import java.util.ArrayList;
import java.util.List;

public class Emails {

    private List<String> verified = new ArrayList<>();
    private List<String> unverified = new ArrayList<>();

    public List<String> getVerified() {
        return verified;
    }

    public List<String> getUnverified() {
        return unverified;
    }
}
