/*
 * Carries an authorization value, a refresh token and a response text. With no setters, the fields
 * are set only by reflection and otherwise stay null.
 */
package it.dorviza.rest.model.response;

public class ResponseRenewRefreshToken {


    private String authorization;
    private String refreshToken;
    private String response;

    public String getResponse() {
        return response;
    }

    public String getAuthorization() {
        return authorization;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
