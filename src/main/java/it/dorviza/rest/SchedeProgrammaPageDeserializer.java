/*
 * Binds a programme page to ResponseSchedaProgrammaPage with a plain Gson, then walks its items
 * and removes, through the iterator, each one whose ID and PathID are both null, returning the
 * same pruned object.
 */
package it.dorviza.rest;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import it.dorviza.rest.model.response.ResponseLanciHome;
import it.dorviza.rest.model.response.ResponseSchedaProgrammaPage;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

public class SchedeProgrammaPageDeserializer implements JsonDeserializer<ResponseSchedaProgrammaPage> {
    @Override
    public ResponseSchedaProgrammaPage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A fresh Gson without this deserializer registered avoids re-entering it during binding.
        Gson gson = new Gson();
        ResponseSchedaProgrammaPage schedaProgrammaPage = gson.fromJson(json, ResponseSchedaProgrammaPage.class);

        if (schedaProgrammaPage != null && schedaProgrammaPage.getItems() != null) {
            List<ResponseLanciHome.Lanci> items = schedaProgrammaPage.getItems();

            if (items != null) {
                Iterator<ResponseLanciHome.Lanci> iterator = items.iterator();

                while (iterator.hasNext()) {
                    ResponseLanciHome.Lanci tmp = iterator.next();

                    // Unlike the playlist pruning there is no audio test, so an item with neither
                    // identifier is removed whatever else it holds.
                    if (tmp.getID() == null && tmp.getPathID() == null) {
                        iterator.remove();
                    }
                }
            }
        }

        return schedaProgrammaPage;
    }
}
