/*
 * Builds a HotTopic by first reading the element as a Statistic for its shared fields, then
 * reading ID, live, PathID and name directly from the same object. The Statistic only carries
 * values: they are copied into the HotTopic constructor, with live taken from the JSON rather than
 * from the Statistic.
 */
package it.dorviza.network.deserializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.dorviza.model.HotTopic;
import it.dorviza.model.Statistic;
import it.evrinex.connectivity.GsonHelper;
import it.evrinex.connectivity.parse.JsonDeserializerWithArguments;

/**
 * Deserializer for Hot topic
 */
public class HotTopicDeserializer extends JsonDeserializerWithArguments<HotTopic> {

    @Override
    protected HotTopic deserialize(JsonElement json, GsonHelper.ArgumentJsonDeserializationContext context) throws Exception {

        final StatisticDeserializer statisticDeserializer = new StatisticDeserializer();
        final JsonObject jsonObject = json.getAsJsonObject();
        final Statistic statistic = statisticDeserializer.deserialize(json, context);

        // These four keys are required: a missing key makes get return null and getAsString then
        // throws NullPointerException.
        final String id = jsonObject.get("ID").getAsString();
        final String live = jsonObject.get("live").getAsString();
        final String pathID = jsonObject.get("PathID").getAsString();
        final String name = jsonObject.get("name").getAsString();

        // live is passed as the raw string, not as a parsed boolean.
        return new HotTopic(
              id,
              pathID,
              name,
              statistic.getType(),
              statistic.getSummary(),
              statistic.getLabel(),
              statistic.getNextPage(),
              statistic.getPublicationDate(),
              statistic.getImage169(),
              statistic.getImage916(),
              statistic.getImage43(),
              statistic.getImage34(),
              statistic.getImage11(),
              statistic.getWebLink(),
              live,
              statistic.getRelated(),
              statistic.getTags());
    }
}
