/*
 * Gives no ReadLaterResponse for any input: the JSON and context are ignored.
 */
package it.dorviza.network.deserializers;

import com.google.gson.JsonElement;

import it.dorviza.network.responses.ReadLaterResponse;
import it.evrinex.connectivity.GsonHelper;
import it.evrinex.connectivity.parse.JsonDeserializerWithArguments;

/**
 * Deserializer for read later endpoint
 *
 * Always returns null
 */
public class ReadLaterResponseDeserializer extends JsonDeserializerWithArguments<ReadLaterResponse> {

    @Override
    protected ReadLaterResponse deserialize(JsonElement json,
              GsonHelper.ArgumentJsonDeserializationContext context)
          throws Exception {

        // Callers receive null for every response, so they must not dereference the parsed result.
        return null;
    }
}
