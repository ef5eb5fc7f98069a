/*
 * Converts the read-later list between JSON and UserReadLater, whose entries map string keys to
 * LocalSessionStore sessions. Serialization writes a flat array holding each session's URL, id and
 * status. Deserialization reads a "data" array and keys each saved item by its "optimestamp"
 * string. For each item it rebuilds a reduced Statistic with type "APP_SAVED", a relativized URL,
 * no related items and no tags.
 */
package it.dorviza.network.deserializers;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import it.dorviza.model.Statistic;
import it.dorviza.model.Statistics;
import it.dorviza.model.Tags;
import it.dorviza.util.LocalSessionStore;
import it.dorviza.util.ParseUtils;
import it.dorviza.util.UserReadLater;
import it.evrinex.util.GsonParseHelper;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Application-wide Serializer for {@link UserReadLater}
 */
public class UserReadLaterDeserializerAndSerializer implements JsonDeserializer<UserReadLater>, JsonSerializer<UserReadLater> {

    @Override
    public JsonElement serialize(UserReadLater src, Type typeOfSrc, JsonSerializationContext context) {
        JsonArray ja = new JsonArray();
        // Map keys are not written; each entry yields one object with its session's data URL, data
        // id and status, in the map's iteration order.
        for (Map.Entry<String, LocalSessionStore.Session> s : src.entrySet()) {
            JsonObject jo = new JsonObject();
            jo.addProperty("dlpath", s.getValue().getData().getUrl());
            jo.addProperty("uname", s.getValue().getData().getId());
            jo.addProperty("status", s.getValue().getStatus());
            ja.add(jo);
        }
        return ja;
    }

    @Override
    public UserReadLater deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        UserReadLater out = new UserReadLater();
        JsonArray data = GsonParseHelper.getArray(json, "data");
        if(data.isJsonArray()) {
            for (int i =0;i<data.size(); i++) {
                JsonElement el =  data.get(i);
                // The timestamp string is both the map key and, parsed as a long, the session
                // time. A non-numeric value makes Long.parseLong throw NumberFormatException; that
                // happens outside the try and aborts the whole parse.
                String optimestamp = GsonParseHelper.getString(el, "optimestamp");
                Statistic s = null;
                // A failed item parse is only printed, and that item is skipped.
                try {
                    s = deserializeStats(el);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                // Every restored session gets status "add".
                out.put(optimestamp, new LocalSessionStore.Session(Long.parseLong(optimestamp), s, "add"));
            }
        }
        return out;
    }

    /**
     * Reads the same content fields as StatisticDeserializer, with these differences: the type is
     * fixed, the label is used as-is with no fallback or upper-casing, and related items and tags
     * are empty. Saved items therefore never recurse.
     */
    private Statistic deserializeStats(JsonElement jsonObject) {
        String id = GsonParseHelper.getString(jsonObject, "id");
        // The url field comes from "weblink" through ParseUtils.relativizeUrl, while webLink below
        // keeps the raw value.
        String url = ParseUtils.relativizeUrl(GsonParseHelper.getString(jsonObject, "weblink"));
        String title = GsonParseHelper.getString(jsonObject, "title");
        String type = "APP_SAVED";
        String summary = GsonParseHelper.getString(jsonObject, "summary");
        String label = GsonParseHelper.getString(jsonObject, "label");
        String nextPage = GsonParseHelper.getString(jsonObject, "next_page");
        // The current time is kept if the date is absent or does not match the pattern.
        Date pub = new Date();

        try {
            DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
            String str = GsonParseHelper.getString(jsonObject, "data_pubblicazione");
            pub = df.parse(str);
        } catch (Exception ignored) {}

        String image169 = GsonParseHelper.getString(jsonObject, "immagine_169");
        String image916 = GsonParseHelper.getString(jsonObject, "immagine_916");
        String image43 = GsonParseHelper.getString(jsonObject, "immagine_43");
        String image34 = GsonParseHelper.getString(jsonObject, "immagine_34");
        String image11 = GsonParseHelper.getString(jsonObject, "immagine_11");
        String webLink = GsonParseHelper.getString(jsonObject, "weblink");
        String hasLiveLink = GsonParseHelper.getString(jsonObject, "islive");

        Statistics relatedItems = new Statistics();

        return new Statistic(id, url, title, type, summary, label, nextPage, pub,
                image169, image916, image43, image34, image11, webLink, hasLiveLink,
                relatedItems, new Tags(new ArrayList<>()));
    }
}
