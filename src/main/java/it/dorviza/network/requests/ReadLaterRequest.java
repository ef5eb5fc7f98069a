/*
 * Posts a UserReadLater as JSON, authenticated by an X-Auth-Token header. The body is serialized
 * through the app's Gson helper, using the class given by the caller. Only the status code of the
 * reply is checked, and nothing is parsed from it.
 */
package it.dorviza.network.requests;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import it.dorviza.util.UserReadLater;
import it.evrinex.BaseApplication;
import it.evrinex.connectivity.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class ReadLaterRequest extends BaseRequest<UserReadLater> {
	private final String token;
	private final UserReadLater input;
	/**
	 * Raw Class that decides which adapter the helper uses when it writes input.
	 */
	private final Class inputClass;

	public ReadLaterRequest(String url, String token, UserReadLater input, Class inputClass,
			Response.Listener<UserReadLater> listener, Response.ErrorListener errorListener) {
		super(Method.POST, url, null, listener, errorListener);
		this.token = token;
		this.input = input;
        this.inputClass = inputClass;
	}

	@Override
	protected Response<UserReadLater> parseNetworkResponse(NetworkResponse response) {
		if (response.statusCode == 200) {
			// Success delivers null to the listener; callers get no list back from this call.
			return Response.success(null, null);
		}
		return Response.error(new VolleyError(response));
	}

	@Override
	public String getBodyContentType() {
		return "application/json; charset=" + getParamsEncoding();
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		try {
			// Encoded in getParamsEncoding, the same charset that is declared in the content type
			// above.
			return BaseApplication.getGsonHelper().toJson(input,
					inputClass).getBytes(getParamsEncoding());
		} catch (Exception e) {
			// getBody may only throw AuthFailureError, so any serialization failure is wrapped as
			// one.
			throw new AuthFailureError(e.getMessage(), e);
		}
	}

	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("X-Auth-Token", token);
		return headers;
	}
}
