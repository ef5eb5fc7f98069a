/*
 * Carries the outcome of a login as a ServiceResponse.Success whose flag depends on the
 * constructor used. The two-argument constructor builds a failure that keeps only the detail and
 * the registration data, with identifiers and tokens null and both flags false. The full
 * constructor builds a success with every field. Only authorization can change afterwards, through
 * setAuthorization.
 */
package it.dorviza.network.responses;

import it.dorviza.model.user.RegistrationData;

/**
 * The response of a Login service call
 */

public final class LoginResponse extends ServiceResponse.Success {
    private final RegistrationData registrationData;
    private final String raiSsoUid;
    private final String token;
    private String authorization;
    private final String refreshToken;
    private boolean privacyPolicyIsAccepted;
    private boolean personalizzazione;
    private String socialPhotoURL;
    private String ua;

    /**
     * Creates a failure response.
     *
     * @param detail
     * @param registrationData
     */
    public LoginResponse(String detail, RegistrationData registrationData) {
        // socialPhotoURL and ua are not assigned on this path, so they stay null.
        super(false, detail);
        this.raiSsoUid = null;
        this.token = null;
        this.authorization = null;
        this.refreshToken = null;
        this.privacyPolicyIsAccepted = false;
        this.personalizzazione = false;
        this.registrationData = registrationData;
    }

    /**
     * The argument order differs from the field order: authorization and refreshToken come after
     * registrationData, and photoURL fills socialPhotoURL, which has no getter in this class.
     */
    public LoginResponse(String detail, String raiSsoUid, String token, boolean privacyPolicyIsAccepted, boolean personalizzazione, RegistrationData registrationData, String authorization, String refreshToken, String ua, String photoURL) {
        super(true, detail);
        this.raiSsoUid = raiSsoUid;
        this.token = token;
        this.registrationData = registrationData;
        this.authorization = authorization;
        this.refreshToken = refreshToken;
        this.ua = ua;
        this.privacyPolicyIsAccepted = privacyPolicyIsAccepted;
        this.personalizzazione = personalizzazione;
        this.socialPhotoURL = photoURL;
    }


    public String getRefreshToken() {
        return refreshToken;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }


    public final RegistrationData getRegistrationData() {
        return registrationData;
    }

    public final String getRaiSsoUid() {
        return raiSsoUid;
    }

    public final String getToken() {
        return token;
    }

    public String getUa() {
        return ua;
    }

    public boolean isPrivacyPolicyIsAccepted() {
        return privacyPolicyIsAccepted;
    }

    public boolean isPersonalizzazione() {
        return personalizzazione;
    }
}
