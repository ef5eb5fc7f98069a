/*
 * Stand-in for the Gigya SDK's account (see com.gigya.android.sdk.Gigya): the login answer's fields.
 */
package com.gigya.android.sdk.account.models;

public class GigyaAccount {

    private String UID;
    private String UIDSignature;
    private Long signatureTimestamp;
    private String socialProviders;
    private Boolean isActive;
    private Boolean isVerified;
    private Boolean isRegistered;
    private Integer apiVersion;
    private int statusCode;
    private int errorCode;
    private String created;
    private Long createdTimestamp;
    private String lastLogin;
    private Long lastLoginTimestamp;
    private String lastUpdated;
    private Long lastUpdatedTimestamp;
    private String loginProvider;
    private String oldestDataUpdated;
    private Long oldestDataUpdatedTimestamp;
    private String registered;
    private Long registeredTimestamp;
    private Profile profile;
    private Emails emails;

    public String getUID() {
        return UID;
    }

    public String getUIDSignature() {
        return UIDSignature;
    }

    public Long getSignatureTimestamp() {
        return signatureTimestamp;
    }

    public String getSocialProviders() {
        return socialProviders;
    }

    public Boolean isActive() {
        return isActive;
    }

    public Boolean isVerified() {
        return isVerified;
    }

    public Boolean isRegistered() {
        return isRegistered;
    }

    public Integer getApiVersion() {
        return apiVersion;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCreated() {
        return created;
    }

    public Long getCreatedTimestamp() {
        return createdTimestamp;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public Long getLastLoginTimestamp() {
        return lastLoginTimestamp;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public Long getLastUpdatedTimestamp() {
        return lastUpdatedTimestamp;
    }

    public String getLoginProvider() {
        return loginProvider;
    }

    public String getOldestDataUpdated() {
        return oldestDataUpdated;
    }

    public Long getOldestDataUpdatedTimestamp() {
        return oldestDataUpdatedTimestamp;
    }

    public String getRegistered() {
        return registered;
    }

    public Long getRegisteredTimestamp() {
        return registeredTimestamp;
    }

    public Profile getProfile() {
        return profile;
    }

    public Emails getEmails() {
        return emails;
    }
}
