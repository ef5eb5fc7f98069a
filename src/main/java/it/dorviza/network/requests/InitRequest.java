package it.dorviza.network.requests;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import it.dorviza.model.user.UserInformation;
import it.dorviza.network.responses.LoginResponse;
import it.evrinex.connectivity.request.GsonRequest;

/**
 * GET of the user's data after a login: sent with the login's token, parsed into the user
 * information together with the login response (UserInformationDeserializer).
 */
public class InitRequest extends GsonRequest<UserInformation> {

    private final LoginResponse loginResponse;

    public InitRequest(String url, LoginResponse loginResponse, Response.Listener<UserInformation> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, UserInformation.class, null, listener, errorListener);
        this.loginResponse = loginResponse;
        setJSonArguments(loginResponse);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", loginResponse.getAuthorization());
        return headers;
    }
}
