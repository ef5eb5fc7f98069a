/*
 * Parses the "statisticResponse" array into a Statistics collection, in array order, handing each
 * element to StatisticDeserializer with the same context.
 */
package it.dorviza.network.deserializers;

import com.google.gson.JsonElement;

import it.dorviza.model.Statistics;
import it.evrinex.connectivity.GsonHelper;
import it.evrinex.connectivity.parse.JsonDeserializerWithArguments;
import it.evrinex.util.GsonParseHelper;

/**
 * The type Statistics deserializer.
 */
public class StatisticsDeserializer extends JsonDeserializerWithArguments<Statistics> {

    @Override
    protected Statistics deserialize(JsonElement jsonObject,
                                     GsonHelper.ArgumentJsonDeserializationContext jdc)
            throws Exception {
        Statistics stats = new Statistics();
        for (JsonElement element : GsonParseHelper.getArray(jsonObject, "statisticResponse")) {
            // A new deserializer is made for each element; an exception from any single item
            // propagates and aborts the whole list.
            stats.add(new StatisticDeserializer().deserialize(element, jdc));
        }

        return stats;
    }

}
