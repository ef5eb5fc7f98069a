/*
 * Binds the response to ResponseLanciPLR with a plain Gson and then, in each block that has a
 * lanci list, removes every entry whose ID is null. Blocks themselves are never removed, even when
 * left empty.
 */
package it.dorviza.rest;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import it.dorviza.rest.model.response.ResponseLanciPLR;

import java.lang.reflect.Type;

public class SchedeProgrammaDeserializer implements JsonDeserializer<ResponseLanciPLR> {

    @Override
    public ResponseLanciPLR deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Gson gson = new Gson();

        ResponseLanciPLR schedeProgramma = gson.fromJson(json, ResponseLanciPLR.class);

        if (schedeProgramma != null && schedeProgramma.getBlocks() != null) {

            for (int i = 0; i < schedeProgramma.getBlocks().size(); i++) {
                if (schedeProgramma.getBlocks().get(i).getLanci() != null) {
                    // The size is read again on each pass because removals shrink the list.
                    for (int z = 0; z < schedeProgramma.getBlocks().get(i).getLanci().size(); z++) {

                        if (schedeProgramma.getBlocks().get(i).getLanci().get(z).getID() == null) {
                            // For [a, b, c] with only b lacking an ID: at z=1 b goes, c moves to
                            // index 1, and the decrement makes the loop test index 1 again.
                            schedeProgramma.getBlocks().get(i).getLanci().remove(z);
                            // the next element has shifted into position z
                            z--;
                        }
                    }

                }
            }
        }

        return schedeProgramma;
    }

}
