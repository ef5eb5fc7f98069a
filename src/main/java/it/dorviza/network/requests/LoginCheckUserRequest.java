/*
 * Posts a Gigya login response as a JSON body to check the user, and parses the reply as a
 * LoginResponse through GsonRequest. Basic auth is added when credentials are stored.
 */
package it.dorviza.network.requests;

import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.google.gson.Gson;

import it.dorviza.Singleton;
import it.dorviza.controller.GigyaLoginResponse;
import it.dorviza.model.user.RegistrationData;
import it.dorviza.network.responses.LoginResponse;
import it.evrinex.connectivity.request.GsonRequest;

import java.util.HashMap;
import java.util.Map;

public class LoginCheckUserRequest extends GsonRequest<LoginResponse> {

    /**
     * Serialized whole as the request body in getBody.
     */
    private final GigyaLoginResponse gigyaLoginResponse;

    public LoginCheckUserRequest(String url, GigyaLoginResponse gigyaLoginResponse, Response.Listener<LoginResponse> listener, Response.ErrorListener errorListener) {
        // The response class is passed here, and no params are given, because the body is written
        // in getBody.
        super(Method.POST, url, LoginResponse.class, null, listener, errorListener);
        this.gigyaLoginResponse = gigyaLoginResponse;
        // Registration data is built from the Gigya response's domain API key plus true, and
        // handed to GsonRequest as JSON arguments. LoginRequest and RegisterRequest do the same
        // with their own data.
        setJSonArguments(new RegistrationData(gigyaLoginResponse.getDomainApiKey(), true));
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // A plain new Gson is used, not the app helper, so the object's fields are written by
        // reflection without any custom adapter. The bytes use the platform default charset.
        Gson gson = new Gson();
        return gson.toJson(gigyaLoginResponse).getBytes();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=" + getParamsEncoding();
    }

    @Override
    public Map<String, String> getHeaders() {
        // Same Basic-auth logic as the other account requests: the credentials are Base64 with
        // NO_WRAP, or the base headers are used when none are stored.
        String basicAuthCredentials = Singleton.getInstance().getBasicAuthCredentials();
        if (!TextUtils.isEmpty(basicAuthCredentials)) {
            String basicPart = "Basic";
            String auth = basicAuthCredentials;
            String base64Encoded = Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
            String base64EncodedHeader = basicPart + " " + base64Encoded;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", base64EncodedHeader);
            return headers;
        } else {
            return super.getHeaders();
        }
    }

}
