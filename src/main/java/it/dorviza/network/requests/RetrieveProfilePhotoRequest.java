/*
 * Downloads the user's profile photo with a GET, using Basic auth when credentials are stored. On
 * HTTP 200, the bytes are decoded into a Bitmap and wrapped in a RetrieveProfilePhotoResponse; any
 * other status is an error.
 */
package it.dorviza.network.requests;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import it.dorviza.Singleton;
import it.dorviza.network.responses.RetrieveProfilePhotoResponse;
import it.evrinex.connectivity.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class RetrieveProfilePhotoRequest extends BaseRequest<RetrieveProfilePhotoResponse> {

	public RetrieveProfilePhotoRequest(String url, Response.Listener<RetrieveProfilePhotoResponse> listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, null, listener, errorListener);
		// Caching is turned off, so every call fetches the photo again rather than showing a
		// stored copy.
		setShouldCache(false);
	}
	
	@Override
	protected Response<RetrieveProfilePhotoResponse> parseNetworkResponse(NetworkResponse response) {

        if (response.statusCode == 200) {
			// BitmapFactory returns null for bytes it cannot decode, so a 200 with a non-image
			// body yields a response holding a null bitmap.
			Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length);
			// The null cache entry also keeps the result out of Volley's cache.
			return Response.success(new RetrieveProfilePhotoResponse(bitmap), null);
		} else {
			return Response.error(new VolleyError(response));
		}
	}

	@Override
	public Map<String, String> getHeaders() {
		// With credentials, "Basic " plus their NO_WRAP Base64 is sent; otherwise the base headers
		// are used.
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
