/*
 * Sends the user's profile fields from a RegistrationData as a multipart request whose reply
 * parses into an UpdateProfileResponse. The constructor builds the field map once with getMap and
 * also passes the same data to setJSonArguments. getHeaders adds Basic authentication when the
 * Singleton holds stored credentials.
 */
package it.dorviza.network.requests;

import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import it.dorviza.Singleton;
import it.dorviza.model.user.RegistrationData;
import it.dorviza.network.responses.UpdateProfileResponse;
import it.evrinex.connectivity.request.MultipartGsonRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateProfileRequest extends MultipartGsonRequest<UpdateProfileResponse> {

    public UpdateProfileRequest(String url, Response.Listener<UpdateProfileResponse> responseListener, Response.ErrorListener errorListener, RegistrationData registrationData) {
        super(url, UpdateProfileResponse.class, responseListener, errorListener, getMap(registrationData));
        setJSonArguments(registrationData);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // With credentials such as user:pass, the header value becomes "Basic " followed by their
        // Base64 form, and NO_WRAP keeps it on one line as a header needs. When the credentials
        // are empty or null, the base class headers are returned instead.
        String basicAuth = Singleton.getInstance().getBasicAuthCredentials();
        if (!TextUtils.isEmpty(basicAuth)) {
            String auth = "Basic " + Base64.encodeToString(basicAuth.getBytes(),
                    Base64.NO_WRAP);
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", auth);
            return headers;
        }
        return super.getHeaders();
    }

    private static Map<String, Object> getMap(RegistrationData registrationData) {
        Map<String, Object> parameters = new HashMap<>();

        parameters.put("email", registrationData.getEmail());
        parameters.put("firstName", registrationData.getFirstName());
        parameters.put("image", registrationData.getImage());
        parameters.put("lastName", registrationData.getLastName());
        parameters.put("pwd", registrationData.getPassword());
        parameters.put("gender", registrationData.getGender());

        return parameters;
    }
}
