/*
 * Builds a Statistic model from one JSON content item, reading its id, text fields, publication
 * date, image variants and links as strings through GsonParseHelper. A missing label falls back to
 * the first pipe-separated segment of "tematica-principale". Each string in "tags" is split into a
 * two-part tag. Each element of "correlati" is parsed recursively by this same deserializer, so
 * related items carry their own related items and tags.
 */
package it.dorviza.network.deserializers;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import it.dorviza.model.Statistic;
import it.dorviza.model.Statistics;
import it.dorviza.model.Tags;
import it.evrinex.connectivity.GsonHelper;
import it.evrinex.connectivity.parse.JsonDeserializerWithArguments;
import it.evrinex.util.GsonParseHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The type Statistic deserializer.
 */
public class StatisticDeserializer extends JsonDeserializerWithArguments<Statistic> {

    @Override
    protected Statistic deserialize(JsonElement jsonObject, GsonHelper.ArgumentJsonDeserializationContext jdc) throws Exception {
        String id = GsonParseHelper.getString(jsonObject, "id");
        String url = GsonParseHelper.getString(jsonObject, "url");
        String type = GsonParseHelper.getString(jsonObject, "type");
        String title = GsonParseHelper.getString(jsonObject, "title");
        String summary = GsonParseHelper.getString(jsonObject, "summary");

        String label = GsonParseHelper.getString(jsonObject, "label");
        // When "label" is absent, the value is split on a literal pipe (quoted, because | alone is
        // regex alternation): "A|B" gives ["A","B"] and "A" is used, and the empty default gives
        // [""], so the label becomes empty rather than null.
        if (label == null) {
            String tematica = GsonParseHelper.getString(jsonObject, "tematica-principale", "");
            String [] tematiche = tematica.split(Pattern.quote("|"));
            label = tematiche.length > 0 ? tematiche[0] : "";
        } else {
            // Only a label that is present is upper-cased, using the default locale; the fallback
            // above keeps its original case.
            label = label.toUpperCase();
        }

        String nextPage = GsonParseHelper.getString(jsonObject, "next_page");
        // The current time stays as the publication date whenever the date is missing or does not
        // match the pattern, because the parse below swallows every exception.
        Date pub = new Date();

        try {
            // Two-digit day and month, four-digit year, then 24-hour hours and minutes.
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

        JsonArray relatedJa = GsonParseHelper.getArray(jsonObject, "correlati");
        JsonArray tagsJa = GsonParseHelper.getArray(jsonObject, "tags");

        Tags tags = deserializeTags(tagsJa);
        Statistics relatedItems = new Statistics();
        // One instance is reused for every related item; the recursion stops where nested items
        // have no related elements.
        StatisticDeserializer deserializer = new StatisticDeserializer();
        for (JsonElement relatedJo : relatedJa) {
            relatedItems.add(deserializer.deserialize(relatedJo, jdc));
        }

        // The constructor takes title before type, unlike the order in which they are read above.
        return new Statistic(id, url, title, type, summary, label, nextPage, pub,
                image169, image916, image43, image34, image11, webLink, hasLiveLink,
                relatedItems, tags);
    }

    /**
     * Each tag arrives as one pipe-separated string, and its first and second parts become the
     * Tag's two constructor arguments. A string without a pipe, or a non-string element, throws
     * inside the try, is logged at debug level and is skipped, so the result can hold fewer tags
     * than the array.
     */
    private Tags deserializeTags(JsonArray tagsJa) {
        List<Tags.Tag> tags = new ArrayList<>();
        for (JsonElement tagJo : tagsJa) {
            try {
                String[] words = tagJo.getAsString().split(Pattern.quote("|"));
                tags.add(new Tags.Tag(words[0], words[1]));
            } catch (Exception e) {
                Log.d("error class Tags: ", e.getMessage());
            }
        }
        return new Tags(tags);
    }
}
