package it.dorviza.rest;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import it.dorviza.rest.model.response.ResponsePalinsesto14Giorni;

import java.lang.reflect.Type;

/**
 * Parses a channel's 14-day schedule and drops the empty (null) days.
 */
public class Palinsesto14GiorniDeserializer implements JsonDeserializer<ResponsePalinsesto14Giorni> {

    @Override
    public ResponsePalinsesto14Giorni deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Plain Gson, so this deserializer is not re-entered for the same type.
        ResponsePalinsesto14Giorni palinsesto = new Gson().fromJson(json, ResponsePalinsesto14Giorni.class);

        if (palinsesto != null && palinsesto.getChannel() != null) {
            palinsesto.getChannel().removeIf(day -> day == null);
        }
        return palinsesto;
    }
}
