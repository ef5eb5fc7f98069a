/*
 * Builds a GigyaLoginResponse from a login JSON object: the API key given as first argument is
 * added to the JSON, the whole JSON becomes the cookie string, and a RegistrationData is filled
 * from the same fields.
 */
package it.dorviza.network.deserializers;

import com.google.gson.JsonElement;

import it.dorviza.model.user.RegistrationData;
import it.dorviza.network.responses.GigyaLoginResponse;
import it.evrinex.connectivity.parse.JsonDeserializerWithArguments;

/**
 * Deserializer for Gigya login endpoint
 * Calls deserialized will return GigyaLoginResponse
 */
public class GigyaLoginResponseDeserializer extends JsonDeserializerWithArguments<GigyaLoginResponse> {

    @Override
    protected GigyaLoginResponse deserialize(JsonElement json, Object[] arguments) throws Exception {
        final String apiKey = arguments[0].toString();
        final String cookie = getRawRequest(json, apiKey);

        final RegistrationData regData = new RegistrationData(apiKey, true);
        LoginResponseDeserializer.enrichRegistrationData(regData, json);
        return new GigyaLoginResponse(cookie, regData);
    }

    private String getRawRequest(JsonElement json, String apiKey) {
        // Changes the caller's JsonObject in place; a json that is not an object throws here.
        json.getAsJsonObject().addProperty("domainApiKey", apiKey);
        return json.toString();
    }
}
