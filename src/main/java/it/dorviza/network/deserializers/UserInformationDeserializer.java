package it.dorviza.network.deserializers;

import com.google.gson.JsonElement;

import it.dorviza.model.user.UserInformation;
import it.dorviza.network.responses.LoginResponse;
import it.evrinex.connectivity.GsonHelper;
import it.evrinex.connectivity.parse.JsonDeserializerWithArguments;
import it.evrinex.util.GsonParseHelper;

/**
 * The type User information deserializer.
 */
public class UserInformationDeserializer extends JsonDeserializerWithArguments<UserInformation> {
    /**
     * Parsify the user information, using the login response passed as first argument.
     *
     * @param json     the json
     * @param jdc      the jdc
     * @return         {@link UserInformation} object
     */
    @Override
    protected UserInformation deserialize(JsonElement json, GsonHelper.ArgumentJsonDeserializationContext jdc) throws Exception {
        UserInformation u;
        // Argument 0 must be the LoginResponse; any other type fails with ClassCastException.
        LoginResponse lr = (LoginResponse) jdc.getArgument(0);
        String uid = GsonParseHelper.getString(GsonParseHelper.getObject(json, "data"), "uid");
        String favouritePage = GsonParseHelper.getString(GsonParseHelper.getObject(json, "data"), "favouriteRegion");
        String favouriteProv = GsonParseHelper.getString(GsonParseHelper.getObject(json, "data"), "favouriteProvince");
        // Only the region has a fallback, "Pagina Regionale"; the province can stay null.
        // favouritePage is read from "favouriteRegion".
        if (favouritePage == null) {
            favouritePage = "Pagina Regionale";
        }
        // Province comes before page in the argument order of from.
        u = UserInformation.from(uid, favouriteProv, favouritePage, lr);
        return u;
    }
}
