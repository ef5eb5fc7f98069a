/*
 * Fire-and-forget GET whose body is ignored: it is never cached, has no listeners, and only logs
 * the tracked URL on success or the error on failure.
 */
package it.evrinex.connectivity.request;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

public final class VoidRequest extends Request<Void> {

	public VoidRequest(final String url) {
		super(Method.GET, url, null);
		setShouldCache(false);
	}

	@Override
	protected Response<Void> parseNetworkResponse(NetworkResponse response) {
		// The body is discarded; only the cache headers are parsed.
		return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
    protected void deliverResponse(Void response) {
    	Log.i(getClass().getSimpleName(), "Tracking: "+ getUrl());
	}

	@Override
	public void deliverError(VolleyError error) {
		Log.e(getClass().getSimpleName(), error.getMessage(), error);
	}
}
