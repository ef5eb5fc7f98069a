/*
 * Sends a password change as a form-encoded POST holding the email, old password and new password.
 * Basic auth is added when credentials are stored. Success is judged only by an HTTP 200 status,
 * and the response body is never read.
 */
package it.dorviza.network.requests;

import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import it.dorviza.Singleton;
import it.dorviza.network.responses.ChangePasswordResponse;
import it.evrinex.connectivity.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordRequest extends BaseRequest<ChangePasswordResponse> {
	private final String email;
	private final String oldPass;
	private final String newPass;
	
	public ChangePasswordRequest(String url, String email, String oldPass, String newPass, Response.Listener<ChangePasswordResponse> listener, Response.ErrorListener errorListener) {
		// The params argument is null; the form body comes from getParams below instead.
		super(Method.POST, url, null, listener, errorListener);
		this.email = email;
		this.oldPass = oldPass;
		this.newPass = newPass;
	}
	

	@Override
	protected Response<ChangePasswordResponse> parseNetworkResponse(NetworkResponse response) {

        // Only exactly 200 counts as success; a 204, for example, becomes an error. The null cache
        // entry means Volley does not cache the result.
        if (response.statusCode == 200) {
			return Response.success(new ChangePasswordResponse(), null);
		} else {
			return Response.error(new VolleyError(response));
		}
	}
	
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// These field names are sent as form fields, matching the urlencoded content type below.
		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put("email", email);
		postParams.put("oldPassword", oldPass);
		postParams.put("newPassword", newPass);
		return postParams;
	}
	
	@Override
	public Map<String, String> getHeaders() {
		// When credentials exist, they are Base64-encoded with NO_WRAP so that no newline lands
		// inside the header value. With none, the base headers are used.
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
	
	@Override
	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}

}
