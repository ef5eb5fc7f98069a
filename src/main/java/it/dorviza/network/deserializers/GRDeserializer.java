/*
 * Builds a GRModel from the "GR1" array, one labelled group per element. Each group gathers the
 * non-empty entries of its "list", each parsed by StatisticDeserializer, wrapped in GRStatistic
 * and given its "id" as the duration. Unlabelled groups get a generated label so that each one is
 * stored under its own key.
 */
package it.dorviza.network.deserializers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.dorviza.model.GRStatistic;
import it.dorviza.model.GRStatistics;
import it.dorviza.model.Statistic;
import it.dorviza.model.user.GRModel;
import it.evrinex.connectivity.GsonHelper;
import it.evrinex.connectivity.parse.JsonDeserializerWithArguments;
import it.evrinex.util.GsonParseHelper;

public class GRDeserializer extends JsonDeserializerWithArguments<GRModel> {
    /**
     * Prefix for generated labels; a running number is appended, giving "#EMPRY_LABEL#1",
     * "#EMPRY_LABEL#2" and so on.
     */
    public final static String EMPTY_LABEL = "#EMPRY_LABEL#";

    @Override
    protected GRModel deserialize(JsonElement json, GsonHelper.ArgumentJsonDeserializationContext context) throws Exception {
        GRModel model = new GRModel();
        JsonArray firstGRList = GsonParseHelper.getArray(json, "GR1");
        // Starts at 1 and grows only when a group has no label.
        int emptyLabelCount = 1;
        for (JsonElement item : firstGRList) {
            String label = GsonParseHelper.getString(item, "label");
            GRStatistics statistics = new GRStatistics();
            for (JsonElement statisticRaw : GsonParseHelper.getArray(item, "list")) {
                // Each list element must be a JSON object for this cast; empty objects are
                // skipped.
                if (((JsonObject) statisticRaw).size() > 0) {
                    Statistic s = new StatisticDeserializer().deserialize(statisticRaw, context);
                    GRStatistic statistic = new GRStatistic(s);
                    String duration = GsonParseHelper.getString(statisticRaw, "id");
                    statistic.setDuration(duration);
                    statistics.add(statistic);
                }
            }
            // Example: with labels [null, "A", null], the groups are stored as "#EMPRY_LABEL#1",
            // "A" and "#EMPRY_LABEL#2".
            if (label == null) {
                label = EMPTY_LABEL + emptyLabelCount;
                emptyLabelCount++;
            }
            // A group is added even when every entry of its list was empty.
            model.add(label, statistics);
        }

        return model;
    }
}
