package it.dorviza.rest;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import it.dorviza.rest.model.response.ResponseLanciHome;

import java.lang.reflect.Type;

/**
 * Parses a home page. A block whose "lanci" is an object of named arrays (the programmes of a
 * search set, listed by initial) has them read by ProgrammiElencoDeserializer into lanci2; every
 * other block keeps its launches in lanci.
 */
public class LanciHomeDeserializer implements JsonDeserializer<ResponseLanciHome> {

    @Override
    public ResponseLanciHome deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject page = json.getAsJsonObject().deepCopy();
        JsonArray blocks = page.has("blocchi") && page.get("blocchi").isJsonArray() ? page.getAsJsonArray("blocchi") : new JsonArray();
        JsonElement[] programmi = new JsonElement[blocks.size()];
        for (int i = 0; i < blocks.size(); i++) {
            if (blocks.get(i).isJsonObject()) {
                JsonObject block = blocks.get(i).getAsJsonObject();
                if (block.has("lanci") && block.get("lanci").isJsonObject()) {
                    programmi[i] = block.remove("lanci");
                }
            }
        }

        // Plain Gson, so this deserializer is not re-entered for the same type.
        ResponseLanciHome home = new Gson().fromJson(page, ResponseLanciHome.class);
        for (int i = 0; i < programmi.length && home != null && i < home.getBlocchi().size(); i++) {
            if (programmi[i] != null) {
                home.getBlocchi().get(i).setLanci2(new ProgrammiElencoDeserializer().deserialize(programmi[i], null, context));
            }
        }
        return home;
    }
}
