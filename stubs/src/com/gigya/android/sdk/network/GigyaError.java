/*
 * Stand-in for the Gigya SDK's error (see com.gigya.android.sdk.Gigya): codes, message and the raw answer.
 */
package com.gigya.android.sdk.network;

public class GigyaError {

    private final int errorCode;
    private final int statusCode;
    private final String localizedMessage;
    private final String data;

    public GigyaError(int errorCode, int statusCode, String localizedMessage, String data) {
        this.errorCode = errorCode;
        this.statusCode = statusCode;
        this.localizedMessage = localizedMessage;
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getLocalizedMessage() {
        return localizedMessage;
    }

    public String getData() {
        return data;
    }
}
