/*
 * Collects the items of the "Ultim'ora" array into an Ultimora. For each item it keeps the id,
 * url, title, next page, publication date and web link as plain strings, in array order.
 */
package it.dorviza.network.deserializers;

import com.google.gson.JsonElement;

import it.dorviza.model.Ultimora;
import it.evrinex.connectivity.GsonHelper;
import it.evrinex.connectivity.parse.JsonDeserializerWithArguments;
import it.evrinex.util.GsonParseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Ultimora deserializer.
 */
public class UltimoraDeserializer extends JsonDeserializerWithArguments<Ultimora> {
    /**
     * Parsify all the breaking news items.
     *
     * @param json     the json
     * @param jdc      the jdc
     * @return         {@link Ultimora} object
     */
    @Override
    protected Ultimora deserialize(JsonElement json, GsonHelper.ArgumentJsonDeserializationContext jdc) throws Exception {
        List<Ultimora.UltimoraItem> uh = new ArrayList<>();

        for (JsonElement el : GsonParseHelper.getArray(json, "Ultim'ora")) {

            // Unlike StatisticDeserializer, this does not parse "data_pubblicazione" into a Date;
            // the raw string is kept as it arrives.
            String id = GsonParseHelper.getString(el, "id"),
                    url = GsonParseHelper.getString(el, "url"),
                    title = GsonParseHelper.getString(el, "title"),
                    next_page = GsonParseHelper.getString(el, "next_page"),
                    pub = GsonParseHelper.getString(el, "data_pubblicazione"),
                    webLink = GsonParseHelper.getString(el, "weblink");

            // next_page goes fourth and the raw date string fifth, following the UltimoraItem
            // constructor order.
            uh.add(new Ultimora.UltimoraItem(id, url, title, next_page, pub, webLink));
        }
        return new Ultimora(uh);
    }
}
