/*
 * Turns a login service response into a LoginResponse, with ServiceResponseDeserializer choosing
 * onSuccess or onError from the response code. Both paths expect the caller to pass a
 * RegistrationData as argument 0; the success path fills it with profile fields from the nested
 * "raisso" object and the social photo, then returns it inside the response along with tokens and
 * flags. enrichRegistrationData is also called by the Gigya login deserializer, which passes the
 * top-level JSON.
 */
package it.dorviza.network.deserializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.dorviza.model.user.RegistrationData;
import it.dorviza.network.responses.LoginResponse;
import it.evrinex.connectivity.GsonHelper;
import it.evrinex.util.GsonParseHelper;
import it.evrinex.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Deserializer for login endpoint
 *
 * Calls deserialized will return LoginResponse
 */
public class LoginResponseDeserializer extends ServiceResponseDeserializer<LoginResponse> {

    @Override
    protected LoginResponse onSuccess(String message, JsonElement json, GsonHelper.ArgumentJsonDeserializationContext context) throws Exception {
        // The argument is mutated in place, so the caller's object and the returned response share
        // the same filled data.
        final RegistrationData registrationData = (RegistrationData) context.getArgument(0);
        final JsonObject raisso = GsonParseHelper.getObject(json, "raisso");
        final String uuid = GsonParseHelper.getString(raisso, "uid");
        final String oauth = GsonParseHelper.getString(raisso, "token");
        final boolean privacy = GsonParseHelper.getBoolean(raisso, "privacy_Policy_isAccepted");
        final boolean personalization = GsonParseHelper.getBoolean(raisso, "personalizzazione");

        // authorization, ua and social are read from data itself, not from raisso.
        final String authorization = GsonParseHelper.getString(json, "authorization");

        final JsonObject userDomain = GsonParseHelper.getObject(raisso, "userDomain");
        final String refresh = GsonParseHelper.getString(userDomain, "refreshToken");

        final String ua = GsonParseHelper.getString(json, "ua");
        final String socialPhotoURL = GsonParseHelper.getString(GsonParseHelper.getObject(json, "social"), "photoURL");

        registrationData.setSocialPhoto(socialPhotoURL);
        enrichRegistrationData(registrationData, raisso);

        return new LoginResponse(
                message,
                uuid, oauth,
                privacy, personalization,
                registrationData,
                authorization, refresh, ua, socialPhotoURL
        );
    }

    @Override
    protected LoginResponse onError(String message, JsonElement json, GsonHelper.ArgumentJsonDeserializationContext context) throws Exception {
        // On failure the RegistrationData is returned as passed, with no profile fields added.
        final RegistrationData registrationData = (RegistrationData) context.getArgument(0);
        return new LoginResponse(message, registrationData);
    }

    public static void enrichRegistrationData(RegistrationData registrationData, JsonElement json) throws ParseException {
        registrationData.setFirstName(GsonParseHelper.getString(json, "firstName"));
        registrationData.setLastName(GsonParseHelper.getString(json, "lastName"));
        registrationData.setThumbnail(GsonParseHelper.getString(json, "thumbnailURL"));
        registrationData.setPhoto(GsonParseHelper.getString(json, "photoURL"));
        registrationData.setEmail(GsonParseHelper.getString(json, "email"));
        registrationData.setGender(GsonParseHelper.getString(json, "gender"));

        try {
            // A failure here is only logged and does not stop the login; the birthday is then just
            // not set. Example: a value like "1990-05-21" matches the yyyy-MM-dd pattern.
            registrationData.setBirthDay(GsonParseHelper.getDate(json,
                    "birthDate", new SimpleDateFormat("yyyy-MM-dd")));
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
