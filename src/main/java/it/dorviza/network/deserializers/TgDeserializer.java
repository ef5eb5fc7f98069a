/*
 * Builds a Tg from a JSON object in two passes over the same input. LocalHomePageDeserializer
 * supplies the element list. The first member of the object is then read as an array, and its
 * first object provides "hexColor" and an optional "live" block. The nested LiveDeserializer
 * parses that block, combining the "edizioni" list of from/to pairs with a Statistic parsed from
 * the same live object.
 */
package it.dorviza.network.deserializers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.dorviza.model.LocalHomePage;
import it.dorviza.model.Statistic;
import it.dorviza.model.Tg;
import it.evrinex.connectivity.GsonHelper;
import it.evrinex.connectivity.parse.JsonDeserializerWithArguments;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The type Tg deserializer.
 */
public class TgDeserializer extends JsonDeserializerWithArguments<Tg> {
    @Override
    protected Tg deserialize(JsonElement json, GsonHelper.ArgumentJsonDeserializationContext jdc) throws Exception {
        LocalHomePageDeserializer localHomePageDeserializer = new LocalHomePageDeserializer();
        LiveDeserializer liveDeserializer = new LiveDeserializer();

        LocalHomePage lhp = localHomePageDeserializer.deserialize(json, jdc);
        // Takes the first member in Gson's insertion order, whatever its key. An empty object
        // throws NoSuchElementException here, and an empty array does the same two lines below.
        Map.Entry<String, JsonElement> firstEntry = json.getAsJsonObject().entrySet().iterator().next();
        JsonArray tg = firstEntry.getValue().getAsJsonArray();
        JsonObject tgObject = tg.iterator().next().getAsJsonObject();

        // Stays null when there is no "live" member, so the Tg is built without live data.
        Tg.Live live = null;
        if (tgObject.get("live") != null) {
            live = liveDeserializer.deserialize(tgObject.get("live"), jdc);
        }
        // "hexColor" is required: if it is absent, get returns null and getAsString throws.
        return new Tg(lhp.getElements(), live, tgObject.get("hexColor").getAsString());
    }

    /**
     * The type Live deserializer.
     */
    private static class LiveDeserializer extends JsonDeserializerWithArguments<Tg.Live> {

        @Override
        protected Tg.Live deserialize(JsonElement element,
                                       GsonHelper.ArgumentJsonDeserializationContext jdc)
                throws Exception {
            EditionDeserializer editionDeserializer = new EditionDeserializer();
            StatisticDeserializer statisticDeserializer = new StatisticDeserializer();

            // The same live object feeds both steps: its "edizioni" array becomes the editions,
            // and the whole object supplies the Statistic fields.
            List<Tg.Live.Edition> editions = editionDeserializer.deserialize(element.getAsJsonObject().get("edizioni"),
                    jdc);
            Statistic statistic = statisticDeserializer.deserialize(element, jdc);
            return new Tg.Live(editions, statistic);
        }

        /**
         * The type Edition deserializer.
         */
        private static class EditionDeserializer extends JsonDeserializerWithArguments<List<Tg.Live.Edition>> {

            @Override
            protected List<Tg.Live.Edition> deserialize(JsonElement jsonObject,
                                                        GsonHelper.ArgumentJsonDeserializationContext jdc)
                    throws Exception {
                List<Tg.Live.Edition> editions = new ArrayList<>();
                // Each edition keeps its "from" and "to" as raw strings, in array order.
                for (JsonElement element : jsonObject.getAsJsonArray()) {
                    editions.add(new Tg.Live.Edition(
                            element.getAsJsonObject().get("from").getAsString(),
                            element.getAsJsonObject().get("to").getAsString()));
                }
                return editions;
            }
        }
    }
}
