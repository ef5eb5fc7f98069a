/*
 * Lets Gson deserializers read caller arguments from a GsonHelper-specific context. The final Gson
 * entry point casts the context and calls the context overload, which by default passes its
 * argument array to the deprecated array overload; a subclass must override one of the two, since
 * the array one only throws.
 */
package it.evrinex.connectivity.parse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import it.evrinex.connectivity.GsonHelper;

import java.lang.reflect.Type;

public abstract class JsonDeserializerWithArguments<T> implements JsonDeserializer<T> {

    @Override
    public final T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            return deserialize(json, (GsonHelper.ArgumentJsonDeserializationContext)context);
        } catch (JsonParseException e) {
            throw e;
        } catch (Exception e) {
            throw new JsonParseException(e);
        }
    }

    @Deprecated
    protected T deserialize(JsonElement json, Object[] arguments) throws Exception {
        throw new RuntimeException();
    }

    protected T deserialize(JsonElement json, GsonHelper.ArgumentJsonDeserializationContext context) throws Exception {
        return deserialize(json, context.getArguments());
    }
}
