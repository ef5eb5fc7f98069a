/*
 * Exchanges a refresh token for new credentials by posting a domain API key and a refresh token as
 * form fields. Basic auth is added when credentials are stored. On HTTP 200, the raw body text is
 * handed to RefreshTokenResponse; any other status is an error.
 */
package it.dorviza.network.requests;

import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import it.dorviza.Singleton;
import it.dorviza.network.responses.RefreshTokenResponse;
import it.evrinex.connectivity.request.BaseRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class RefreshTokenRequest extends BaseRequest<RefreshTokenResponse> {
    private final String domainApiKey;
    private final String refreshToken;

    public RefreshTokenRequest(String url, String domainApiKey, String refreshToken,
                               Response.Listener<RefreshTokenResponse> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, null, listener, errorListener);
        this.domainApiKey = domainApiKey;
        this.refreshToken = refreshToken;
    }


	@Override
	protected Response<RefreshTokenResponse> parseNetworkResponse(NetworkResponse response) {

        try {
            if (response.statusCode == 200) {
				// Always decoded as UTF-8, whatever charset the headers name.
				String json = new String(response.data,
						"UTF-8");
				// The raw JSON string is passed unparsed to the response constructor. The null
				// cache entry keeps the result out of Volley's cache.
				return Response.success(new RefreshTokenResponse(json), null);
			} else {
				return Response.error(new VolleyError(response));
			}
		} catch (UnsupportedEncodingException e) {
			return Response.error(new VolleyError(response));
		}
	}
	
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Two form fields; either one may be null, because the constructor does not check them.
		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put("domainApiKey", domainApiKey);
		postParams.put("refreshToken", refreshToken);
		return postParams;
	}
	
	@Override
	public Map<String, String> getHeaders() {
		// With credentials, the header value is "Basic " plus their NO_WRAP Base64. Otherwise the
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
		
	@Override
    public String getBodyContentType() {
        // Matches the form encoding of getParams.
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

}
