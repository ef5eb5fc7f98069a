/*
 * Stand-in for the Gigya SDK's API answer (see com.gigya.android.sdk.Gigya): the raw JSON and its error code.
 */
package com.gigya.android.sdk.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class GigyaApiResponse {

    private final String json;

    public GigyaApiResponse(String json) {
        this.json = json;
    }

    public int getErrorCode() {
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        return object.has("errorCode") ? object.get("errorCode").getAsInt() : 0;
    }

    public String asJson() {
        return json;
    }
}
