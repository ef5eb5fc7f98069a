/*
 * Holds the new authorization value from a token refresh in a public, mutable field.
 */
package it.dorviza.network.responses;

public class RefreshTokenResponse {
    public String authorization;

    public RefreshTokenResponse(String authorization) {
        this.authorization = authorization;

    }
}
