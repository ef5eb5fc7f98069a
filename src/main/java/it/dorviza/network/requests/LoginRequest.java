/*
 * Logs in with email, password and domain API key, sent as POST form parameters, and parses the
 * reply as a LoginResponse through GsonRequest. Basic auth is added when credentials are stored,
 * and the same registration data is also passed on as JSON arguments.
 */
package it.dorviza.network.requests;

import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import it.dorviza.Singleton;
import it.dorviza.model.user.RegistrationData;
import it.dorviza.network.responses.LoginResponse;
import it.evrinex.connectivity.request.GsonRequest;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest extends GsonRequest<LoginResponse> {

	private final RegistrationData registrationData;

	public LoginRequest(String url, RegistrationData registrationData, Response.Listener<LoginResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, url, LoginResponse.class, null, listener, errorListener);
		this.registrationData = registrationData;
		// The same object feeds both the form fields and the JSON arguments given to GsonRequest.
		this.setJSonArguments(registrationData);
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Exactly three fields are sent. The body content type is not overridden here, so it comes
		// from the base request.
		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put("password", registrationData.getPassword());
        postParams.put("email", registrationData.getEmail());
		postParams.put("domainApiKey", registrationData.getDomainApiKey());
		return postParams;
	}

	@Override
	public Map<String, String> getHeaders() {
		// With stored credentials, the header is "Basic " plus their NO_WRAP Base64. Otherwise the
		// base headers are used.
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
