/*
 * Template for service responses: deserialize reads the status, message and payload, then calls
 * onSuccess or onError, which subclasses override to build their own ServiceResponse type. By
 * default a success yields a plain ServiceResponse and any other status throws ServiceException
 * carrying the message.
 */
package it.dorviza.network.deserializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import it.dorviza.network.responses.ServiceResponse;
import it.evrinex.connectivity.GsonHelper;
import it.evrinex.connectivity.parse.JsonDeserializerWithArguments;
import it.evrinex.util.GsonParseHelper;

/**
 * Base deserializer for service responses
 *
 * Calls deserialized will return ServiceResponse
 *
 * Support only json format like below
 * {
 *     "response" : [STRING],
 *     "detail"   : [STRING]
 *     "data"     : [JSON_OBJECT]
 * }
 *
 */
public class ServiceResponseDeserializer<T extends ServiceResponse>
        extends JsonDeserializerWithArguments<T> {

    @Override
    protected T deserialize(JsonElement json, GsonHelper.ArgumentJsonDeserializationContext context)
            throws Exception {

        final boolean success = serverSuccess(GsonParseHelper.getString(json, "response"));
        // errorDescription is passed as the fallback value for detail.
        final String message = GsonParseHelper.getString(json, "detail",
                GsonParseHelper.getString(json, "errorDescription")
        );
        // When there is no "data" element the whole response is handed on as data, so subclasses
        // read the same fields either way.
        final JsonElement data = GsonParseHelper.getElement(json, "data", json);

        if (success) {
            return onSuccess(message, data, context);
        }

        return onError(message, data, context);
    }

    /**
     * Call on success on response
     */
    protected T onSuccess(String message, JsonElement data,
            GsonHelper.ArgumentJsonDeserializationContext context) throws Exception {
        // Subclasses with a narrower T override this, as LoginResponseDeserializer does.
        return (T) new ServiceResponse();
    }

    protected T onError(String message, JsonElement data,
            GsonHelper.ArgumentJsonDeserializationContext context) throws Exception {
        throw new ServiceException(message);
    }

    private boolean serverSuccess(String code) {
        // Only the exact, case-sensitive string "OK" counts as success; null or "ok" go to
        // onError.
        return "OK".equals(code);
    }

    public static final class ServiceException extends JsonParseException {

        public ServiceException(String msg) {
            super(msg);
        }
    }
}
