/*
 * Gson serializer base whose final serialize casts the context to the GsonHelper argument-carrying
 * context and hands its arguments to the abstract serialize that subclasses implement.
 */
package it.evrinex.connectivity.parse;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import it.evrinex.connectivity.GsonHelper;

import java.lang.reflect.Type;

public abstract class JsonSerializerWithArguments<T> implements JsonSerializer<T> {

    @Override
    public final JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
        try {
            return serialize(src, ((GsonHelper.ArgumentJsonSerializationContext) context).getArguments());
        } catch (JsonParseException e) {
            throw e;
        } catch (Exception e) {
            throw new JsonParseException(e);
        }
    }

    protected abstract JsonElement serialize(T src, Object[] arguments) throws Exception;

}
