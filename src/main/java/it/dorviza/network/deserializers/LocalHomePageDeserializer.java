/*
 * Turns a JSON object into a LocalHomePage map from section label to Statistics, in the order the
 * sections appear. Only the first property of the object is used, whatever its name; its value is
 * read as an array of sections, each with an optional label and a "list" of items.
 */
package it.dorviza.network.deserializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.dorviza.model.LocalHomePage;
import it.dorviza.model.Statistic;
import it.dorviza.model.Statistics;
import it.evrinex.connectivity.GsonHelper;
import it.evrinex.connectivity.parse.JsonDeserializerWithArguments;
import it.evrinex.util.GsonParseHelper;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LocalHomePageDeserializer extends JsonDeserializerWithArguments<LocalHomePage> {

    public static final String EMPTY_LABEL = "#EMPRY_LABEL#";

    @Override
    protected LocalHomePage deserialize(JsonElement json, GsonHelper.ArgumentJsonDeserializationContext context) throws Exception {
        final LinkedHashMap<String, Statistics> stats = new LinkedHashMap<>();

        final JsonObject jsonObject = json.getAsJsonObject();
        final Iterator<Map.Entry<String, JsonElement>> iterator = jsonObject.entrySet().iterator();
        // An empty object yields an empty map; properties after the first are ignored.
        if (iterator.hasNext()) {
            final Map.Entry<String, JsonElement> entry = iterator.next();
            final String sectionKey = entry.getKey();

            int counterEmpt = 1;
            for (JsonElement e : GsonParseHelper.getArray(json, sectionKey)) {
                // A missing label falls back to the given default, so sections without a label
                // get a numbered key of their own.
                String label = GsonParseHelper.getString(e, "label", "");
                String key = label;
                Statistics statistics = new Statistics();
                for (JsonElement _e : GsonParseHelper.getArray(e, "list")) {
                    // Skips empty objects; an item that is not an object throws
                    // ClassCastException.
                    if (((JsonObject) _e).size() > 0) {
                        Statistic sta = new StatisticDeserializer().deserialize(_e, context);
                        statistics.add(sta);
                    }
                }
                // Empty labels also get a generated key here. Example: sections labelled "",
                // "Sport", "" become EMPTY_LABEL+"1", "Sport", EMPTY_LABEL+"2".
                if (key == null || key.isEmpty()) {
                    key = EMPTY_LABEL + counterEmpt;
                    counterEmpt++;
                }
                // A repeated label replaces the earlier section's Statistics while keeping the
                // position where that key was first inserted.
                stats.put(key, statistics);
            }
        }

        return new LocalHomePage(stats);
    }
}
