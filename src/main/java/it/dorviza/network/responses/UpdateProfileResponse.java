/*
 * Reports the outcome of a profile update as a ServiceResponse.Success. The two-argument
 * constructor marks a failure and leaves raiSsoUid and token null, while the four-argument
 * constructor marks a success. Every field is final, so a response cannot change once built.
 */
package it.dorviza.network.responses;

import it.dorviza.model.user.RegistrationData;

/**
 * The response of a Update Profile service call
 */
public final class UpdateProfileResponse extends ServiceResponse.Success {
    private final RegistrationData registrationData;
    private final String raiSsoUid;
    private final String token;

    /**
     * Creates a failure response.
     *
     * @param registrationData
     */
    public UpdateProfileResponse(String detail, RegistrationData registrationData) {
        super(false, detail);
        this.raiSsoUid = null;
        this.token = null;
        this.registrationData = registrationData;
    }

    /**
     * Both constructors keep the registration data, so callers can read it whether or not the
     * update succeeded.
     */
    public UpdateProfileResponse(String detail, String raiSsoUid, String token, RegistrationData registrationData) {
        super(true, detail);
        this.raiSsoUid = raiSsoUid;
        this.token = token;
        this.registrationData = registrationData;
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
}
