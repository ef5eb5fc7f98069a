package it.dorviza.rest;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import it.dorviza.rest.model.response.ResponseChannelsDetails;

import java.lang.reflect.Type;
import java.util.Iterator;

/**
 * Parses the channel list and drops entries without a channel name: every screen builds its
 * schedule and page addresses from that name.
 */
public class ChannelsDetailsDeserializer implements JsonDeserializer<ResponseChannelsDetails> {

    @Override
    public ResponseChannelsDetails deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Plain Gson, so this deserializer is not re-entered for the same type.
        ResponseChannelsDetails details = new Gson().fromJson(json, ResponseChannelsDetails.class);

        if (details != null && details.getDirette() != null) {
            Iterator<ResponseChannelsDetails.Dirette> iterator = details.getDirette().iterator();
            while (iterator.hasNext()) {
                ResponseChannelsDetails.Dirette dirette = iterator.next();
                if (dirette == null || TextUtils.isEmpty(dirette.getChannel())) {
                    iterator.remove();
                }
            }
        }
        return details;
    }
}
