/*
 * Sends a PUT that sets the user's region, with the region returned by getParams and the token
 * sent in an X-Auth-Token header. parseNetworkResponse turns a 200 reply into an empty
 * SetRegionResponse and sends every other status to the error listener.
 */
package it.dorviza.network.requests;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import it.dorviza.network.responses.SetRegionResponse;
import it.evrinex.connectivity.request.BaseRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class SetRegionRequest extends BaseRequest<SetRegionResponse> {

    private String region;
    private String token;

    public SetRegionRequest(final String url, final String region, String token, final Response.Listener<SetRegionResponse> responseListener, final Response.ErrorListener errorListener) {

        // No body object is passed to the base class; the region is kept in a field and supplied
        // by getParams.
        super(Method.PUT, url, null, responseListener, errorListener);

        this.region = region;
        this.token = token;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        params.put("region", region);

        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("X-Auth-Token", token);

        return params;
    }

    @Override
    protected Response<SetRegionResponse> parseNetworkResponse(NetworkResponse response) {
        // Any status other than 200, including other 2xx codes such as 204, is reported as an
        // error.
        if (response.statusCode == 200) {
            try {
                // the body is only decoded to check its encoding
                new String(response.data, "UTF-8");

                SetRegionResponse successResponse = new SetRegionResponse();
                // The null cache entry means Volley does not keep this reply in its cache.
                return Response.success(successResponse, null);
            } catch (UnsupportedEncodingException e) {
                return Response.error(new VolleyError(response));
            }
        } else {
            return Response.error(new VolleyError(response));
        }
    }
}
