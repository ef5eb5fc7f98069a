/*
 * Reads the "hottopics" array of a JSON object into a HotTopics list, delegating each element to
 * one shared HotTopicDeserializer and keeping array order.
 */
package it.dorviza.network.deserializers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.dorviza.model.HotTopic;
import it.dorviza.model.HotTopics;
import it.evrinex.connectivity.GsonHelper;
import it.evrinex.connectivity.parse.JsonDeserializerWithArguments;

import java.util.ArrayList;
import java.util.List;

/**
 * Deserializer for Hot Topics
 */
public class HotTopicsDeserializer extends JsonDeserializerWithArguments<HotTopics> {

    @Override
    protected HotTopics deserialize(JsonElement json, GsonHelper.ArgumentJsonDeserializationContext context) throws Exception {

        final HotTopicDeserializer hotTopicDeserializer = new HotTopicDeserializer();
        final List<HotTopic> hotTopics = new ArrayList<>();
        final JsonObject jsonObject = json.getAsJsonObject();
        // A missing "hottopics" key throws NullPointerException and a non-array value throws
        // IllegalStateException, so the whole response fails rather than yielding an empty list.
        final JsonArray jsonArray = jsonObject.get("hottopics").getAsJsonArray();

        final int size = jsonArray.size();
        // An empty array gives an empty HotTopics; one failing element aborts the whole call.
        for (int i = 0; i < size; i++) {
            final JsonElement jsonElement = jsonArray.get(i);
            final HotTopic hotTopic = hotTopicDeserializer.deserialize(jsonElement, context);
            hotTopics.add(hotTopic);
        }

        return new HotTopics(hotTopics);
    }
}
