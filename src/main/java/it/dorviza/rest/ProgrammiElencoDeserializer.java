/*
 * Flattens a JSON object whose properties each hold an array of programs into one list on a new
 * ResponseProgrammiElenco. Each array element is bound to SingleProgram by a plain Gson and tagged
 * with the name of the property it came from, in the object's own property order. An empty object
 * yields an empty list, not null.
 */
package it.dorviza.rest;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import it.dorviza.rest.model.response.ResponseProgrammiElenco;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class ProgrammiElencoDeserializer implements JsonDeserializer<ResponseProgrammiElenco> {

    @Override
    public ResponseProgrammiElenco deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        ResponseProgrammiElenco res = new ResponseProgrammiElenco();
        res.setProgrammi(new ArrayList<ResponseProgrammiElenco.SingleProgram>());

        Gson gson = new Gson();

        // Get the top level object
        JsonObject jsonObject = (JsonObject) json;
        // Iterate over the property names
        for (Map.Entry<String, JsonElement> prop : jsonObject.entrySet()) {
            String index = prop.getKey();
            // Every property value must be an array; for {"A":[p1,p2],"B":[p3]} the list becomes
            // p1 and p2 tagged "A", then p3 tagged "B".
            JsonArray programs = jsonObject.getAsJsonArray(index);

            for(int i = 0; i < programs.size(); i++) {
                ResponseProgrammiElenco.SingleProgram program = gson.fromJson(programs.get(i), ResponseProgrammiElenco.SingleProgram.class);
                program.setIndex(index);
                res.getProgrammi().add(program);
            }
        }

        return res;
    }
}
