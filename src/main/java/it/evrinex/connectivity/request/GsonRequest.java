/*
 * Parses a response body as JSON into a given class through the application's Gson helper, using
 * GET or any chosen method.
 */
package it.evrinex.connectivity.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import it.evrinex.BaseApplication;
import it.evrinex.util.Logger;

import java.util.Map;

public class GsonRequest<T> extends BaseRequest<T> {
	private final Class<T> clazz;
	/**
	 * Optional extra arguments passed to the Gson helper on each parse; null until
	 * setJSonArguments is called.
	 */
	private Object[] jSonArguments = null;

	public GsonRequest(int method,String url, Class<T> clazz, Map<String, String> headers,
					   Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, headers, listener, errorListener);
		this.clazz = clazz;
	}
	public GsonRequest(String url, Class<T> clazz, Map<String, String> headers,
					   Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, headers, listener, errorListener);
		this.clazz = clazz;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		String json = null;
		try {
			// Always decoded as UTF-8, whatever charset the response headers state.
			json = new String(response.data, "UTF-8");
			return Response.success(BaseApplication.getGsonHelper().fromJson(json, clazz,jSonArguments), HttpHeaderParser.parseCacheHeaders(response));
		} catch (final Exception e) {
			// json is still null here if decoding failed, so the log shows [null]; any failure is
			// returned as a ParseError.
			Logger.error("Error parsing: [" + json + "]", e );
			return Response.error(new ParseError(e));
		}
	}

	@SuppressWarnings("unchecked")
	public GsonRequest<T> setJSonArguments(Object ... args){
		this.jSonArguments = args;
		return this;
	}

	protected Object[] getJSonArguments(){
		return jSonArguments;
	}

}
