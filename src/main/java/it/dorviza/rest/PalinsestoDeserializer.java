package it.dorviza.rest;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import it.dorviza.rest.model.response.ResponsePalinsestoCanale;

import java.lang.reflect.Type;

/**
 * Parses one day's schedule of a channel and drops the empty (null) programmes of each
 * palinsesto, which the schedule screens read without checks.
 */
public class PalinsestoDeserializer implements JsonDeserializer<ResponsePalinsestoCanale> {

    @Override
    public ResponsePalinsestoCanale deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Plain Gson, so this deserializer is not re-entered for the same type.
        ResponsePalinsestoCanale palinsesto = new Gson().fromJson(json, ResponsePalinsestoCanale.class);

        if (palinsesto != null && palinsesto.getRadio() != null) {
            for (ResponsePalinsestoCanale.RadioStructure radio : palinsesto.getRadio()) {
                if (radio != null && radio.getPalinsesto() != null) {
                    for (ResponsePalinsestoCanale.Palinsesto day : radio.getPalinsesto()) {
                        if (day != null && day.getProgrammi() != null) {
                            day.getProgrammi().removeIf(programma -> programma == null);
                        }
                    }
                }
            }
        }
        return palinsesto;
    }
}
