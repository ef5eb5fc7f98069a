/*
 * Registers a user by posting registration data as form fields and parsing the reply as a
 * LoginResponse. Email, password, domain API key and the two consent flags are always sent. The
 * other fields are added only when present. The same data is also passed to GsonRequest as JSON
 * arguments, and Basic auth is added when credentials are stored.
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

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class RegisterRequest extends GsonRequest<LoginResponse> {
	private final RegistrationData registrationData;
	
	public RegisterRequest(String url, RegistrationData registrationData, Response.Listener<LoginResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, url, LoginResponse.class, null, listener, errorListener);
		this.registrationData = registrationData;
		this.setJSonArguments(registrationData);
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
        // These three are always put, even if null.
        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("password", registrationData.getPassword());
        postParams.put("email", registrationData.getEmail());
        postParams.put("domainApiKey", registrationData.getDomainApiKey());
        // Name fields and tutor email are skipped when null or empty. The tutor email is sent
        // under the key activationMail.
        if(!TextUtils.isEmpty(registrationData.getLastName())) {
            postParams.put("lastName", registrationData.getLastName());
        }
        if (!TextUtils.isEmpty(registrationData.getFirstName())) {
            postParams.put("firstName", registrationData.getFirstName());
        }
        if(!TextUtils.isEmpty(registrationData.getTutorEmail())) {
            postParams.put("activationMail", registrationData.getTutorEmail());
        }
		if(registrationData.getBirthDay() != null) {
			// Formats with a new SimpleDateFormat in the device time zone; 5 March 1990, for
			// example, becomes "1990-03-05".
			postParams.put("birthDate", new SimpleDateFormat("yyyy-MM-dd").format(registrationData.getBirthDay()));
		}
        // Social ID, API key and gender are checked only for null, so an empty string is still
        // sent.
        if (registrationData.getSocialId() != null) {
            postParams.put("socialUID", registrationData.getSocialId());
        }
        if (registrationData.getGigyaApiKey() != null) {
            postParams.put("socialApiKey", registrationData.getGigyaApiKey());
        }
		if (registrationData.getGender() != null) {
			postParams.put("gender", registrationData.getGender());
		}
		// Both flags are always sent, as "true" or "false".
		postParams.put("privacyPolicy", String.valueOf(registrationData.isPrivacyPolicy()));
		postParams.put("personalizzazione", String.valueOf(registrationData.isPersonalizzazione()));
        
        return postParams;
	}
	
	@Override
	public Map<String, String> getHeaders() {
		// The Basic header is built from stored credentials using NO_WRAP Base64, or the base
		// headers are used when none are stored.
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
