/*
 * Caches the home page and menu JSON as strings in a private SharedPreferences file and returns
 * them either parsed as Gson elements or as the raw string. Each store and retrieve pair uses one
 * key, so every store overwrites the previous copy.
 */
package it.evrinex.media;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

public class HomeMenuStorer {

    private static final String HOME_PAGE = "HOME_JSON";
    private static final String MENU_PAGE = "MENU_JSON";
    private static final String SHARED_PREFERENCES_NAME = "HomeMenuStorer";

    private final SharedPreferences sharedPreferences;

    public HomeMenuStorer(Context context) {
        // The application context is used so the storer does not hold on to the possibly
        // shorter-lived context it was given.
        sharedPreferences = context.getApplicationContext().getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public JsonElement retrieveHomePage() {
        String homePageJsonString = sharedPreferences.getString(HOME_PAGE, null);
        if (homePageJsonString == null) {
            // An absent key yields JsonNull instead of null, so callers can test isJsonNull()
            // before using the result.
            return JsonNull.INSTANCE;
        }
        JsonParser parser = new JsonParser();
        return parser.parse(homePageJsonString);
    }

    public String retrieveHomePageString() {
        return sharedPreferences.getString(HOME_PAGE, null);
    }

    public void storeHomePage(JsonElement homePageJson) {
        // getAsJsonObject throws if the element is not a JSON object; apply writes to disk
        // asynchronously, but a retrieve right after still sees the new value.
        sharedPreferences.edit().putString(HOME_PAGE, homePageJson.getAsJsonObject().toString()).apply();
    }

    public JsonElement retrieveMenu() {
        String menuJsonString = sharedPreferences.getString(MENU_PAGE, null);
        if (menuJsonString == null) {
            return JsonNull.INSTANCE;
        }
        JsonParser parser = new JsonParser();
        return parser.parse(menuJsonString);
    }

    public String retrieveMenuString() {
        return sharedPreferences.getString(MENU_PAGE, null);
    }

    public void storeMenu(JsonElement menuJson) {
        sharedPreferences.edit().putString(MENU_PAGE, menuJson.getAsJsonObject().toString()).apply();
    }

}
