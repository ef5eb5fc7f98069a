/*
 * Pairs the raw text of a login reply with its RegistrationData; both are set once in the
 * constructor and only read afterwards.
 */
package it.dorviza.network.responses;

import it.dorviza.model.user.RegistrationData;

/**
 * The response of a Gigya Login service call
 */

public class GigyaLoginResponse {
    private final String rawResponse;
    private final RegistrationData registrationData;

    public GigyaLoginResponse(String rawResponse, RegistrationData registrationData) {
        this.rawResponse = rawResponse;
        this.registrationData = registrationData;
    }

    public String getRawResponse() {
        return rawResponse;
    }

    public RegistrationData getRegistrationData() {
        return registrationData;
    }
}
