/*
 * Common base for Volley requests that holds the headers and the success listener, and lets
 * subclasses refuse a response body through accept, which RedirectHurlStack consults.
 */
package it.evrinex.connectivity.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

public abstract class BaseRequest<T> extends Request<T> {
	private final Response.Listener<T> listener;
	private final Map<String, String> headers;

	public BaseRequest(int method, String url, Map<String, String> headers,
					   Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		// A caller's map is kept as given, not copied, so setUserAgent writes into that same map.
		this.headers = (headers == null) ? new HashMap<String, String>() : headers;
		this.listener = listener;
	}

	@Override
	public Map<String, String> getHeaders() {
		return this.headers;
	}

	@Override
    protected void deliverResponse(T response) {
        if (listener != null){
			listener.onResponse(response);
		}
    }

	@SuppressWarnings("unchecked")
	public <R extends BaseRequest<T>> R setUserAgent(String userAgent) {
		headers.put("User-Agent", userAgent);
		return (R) this;
	}

	public Response.Listener<T> getListener(){
		return listener;
	}

	public boolean accept(HttpEntity httpEntity){
		return true;
	}
}
