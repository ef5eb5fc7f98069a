/*
 * Fetches the user's whole read-later list with a GET that is authenticated by an X-Auth-Token
 * header. A 200 body is decoded with the charset named in the response headers, then parsed into
 * UserReadLater through the app's Gson helper.
 */
package it.dorviza.network.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import it.dorviza.util.UserReadLater;
import it.evrinex.BaseApplication;
import it.evrinex.connectivity.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class GetAllReadLaterRequest extends BaseRequest<UserReadLater> {
	private final String token;

	public GetAllReadLaterRequest(String url, String token, Response.Listener<UserReadLater> listener,
			Response.ErrorListener errorListener) {
		super(Method.GET, url, null, listener, errorListener);
		this.token = token;
	}

	@Override
	protected Response<UserReadLater> parseNetworkResponse(NetworkResponse response) {
		try {
			// Any status other than 200 becomes an error, even when it carries a body.
			if (response.statusCode == 200) {
				String json = new String(response.data,
						HttpHeaderParser.parseCharset(response.headers));
				// Passes one null extra argument to the helper's fromJson, unlike HomePageRequest,
				// which passes its stored arguments.
				UserReadLater userRL = BaseApplication.getGsonHelper().fromJson(json,
						UserReadLater.class, new Object[]{null});
				return Response.success(userRL,
						HttpHeaderParser.parseCacheHeaders(response));
			}
			return Response.error(new VolleyError(response));

		} catch (Exception e) {
			// Any parsing or decoding exception is turned into an error whose response body is the
			// exception message.
			return Response.error(new VolleyError(new NetworkResponse(e.getMessage().getBytes())));
		}
	}

	@Override
	public String getBodyContentType() {
		return "application/json; charset=" + getParamsEncoding();
	}
	@Override
	public Map<String, String> getHeaders() {
		// Only the token header is sent here; unlike the Basic-auth requests, stored credentials
		// are not consulted.
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("X-Auth-Token", token);
		return headers;
	}
}
