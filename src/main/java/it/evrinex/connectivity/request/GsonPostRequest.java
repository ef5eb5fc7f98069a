/*
 * POSTs an input object serialized to JSON and parses the JSON reply into the output class through
 * GsonRequest.
 */
package it.evrinex.connectivity.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import it.evrinex.BaseApplication;

import java.util.Map;

public class GsonPostRequest<I, O, II extends I> extends GsonRequest<O> {

    private final II input;
    private final Class<I> inputClass;

    public GsonPostRequest(String url, Class<O> clazz, II input, Class<I> inputClass,
                           Map<String, String> headers, Response.Listener<O> listener,
                           Response.ErrorListener errorListener) {
        super(Method.POST, url, clazz, headers, listener, errorListener);
        this.input = input;
        this.inputClass = inputClass;
    }

    /**
     * @return posting body with the input serialized as JSON
     * @throws AuthFailureError if the input cannot be serialized or encoded
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            // Serializes against inputClass rather than the runtime type of input, which II only
            // has to extend, and reuses the Gson arguments set on this request.
            String json = BaseApplication.getGsonHelper().toJson(input, inputClass, getJSonArguments());
            return json.getBytes(getParamsEncoding());
        } catch (final Exception e) {
            // Wrapped in AuthFailureError because that is the only checked exception getBody may
            // throw.
            throw new AuthFailureError(e.getMessage(), e);
        }
    }

    @Override
    public String getBodyContentType() {
        // Names the same encoding that was used for the body bytes.
        return "application/json; charset=" + getParamsEncoding();
    }
}
