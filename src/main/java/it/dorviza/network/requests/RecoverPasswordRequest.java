package it.dorviza.network.requests;

import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

import it.dorviza.Singleton;
import it.dorviza.network.responses.RecoverPasswordResponse;
import it.evrinex.connectivity.request.BaseRequest;

/**
 * POST of the e-mail whose password is to be reset (form field "email"); any 2xx answer is a
 * success.
 */
public class RecoverPasswordRequest extends BaseRequest<RecoverPasswordResponse> {

    private final String email;

    public RecoverPasswordRequest(String url, String email, Response.Listener<RecoverPasswordResponse> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, null, listener, errorListener);
        this.email = email;
    }

    @Override
    protected Response<RecoverPasswordResponse> parseNetworkResponse(NetworkResponse response) {
        if (response.statusCode / 100 == 2) {
            return Response.success(new RecoverPasswordResponse(), HttpHeaderParser.parseCacheHeaders(response));
        }
        return Response.error(new VolleyError(response));
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        String basicAuthCredentials = Singleton.getInstance().getBasicAuthCredentials();
        if (!TextUtils.isEmpty(basicAuthCredentials)) {
            headers.put("Authorization", "Basic " + Base64.encodeToString(basicAuthCredentials.getBytes(), Base64.NO_WRAP));
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }
}
