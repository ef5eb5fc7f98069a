/*
 * Loads a page of type T with a GET by default, or with a chosen method. The body is decoded using
 * the charset from the response headers and parsed through the app's Gson helper. If decoding or
 * parsing throws, the failure is logged, and the home page string kept by the home menu storer is
 * parsed instead and still returned as a success.
 */
package it.dorviza.network.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import it.evrinex.BaseApplication;
import it.evrinex.connectivity.request.BaseRequest;
import it.evrinex.util.Logger;

import java.util.Map;

public class HomePageRequest<T> extends BaseRequest<T> {
	
	private final Class<T> clazz;
	/**
	 * Extra arguments for the helper's fromJson; null unless setJSonArguments is called.
	 */
	private Object[] jSonArguments = null;

	/**
	 * The map passed here goes into BaseRequest's third argument, the same slot the second
	 * constructor fills with params.
	 */
	public HomePageRequest(String url, Class<T> clazz, Map<String, String> headers,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, headers, listener, errorListener);
		this.clazz = clazz;
	}
	
	public HomePageRequest(int method, String url, Class<T> clazz, Map<String, String> params, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		super(method, url, params, listener, errorListener);
		this.clazz = clazz;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // Declared outside the try so the log line can show the raw text; it stays null if
        // decoding itself failed.
        String json = null;
		try {
			json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			// No status check happens here, so any response that reaches parsing is treated as
			// content.
			return Response.success(BaseApplication.getGsonHelper().fromJson(json, clazz, jSonArguments),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("Error parsing: [" + json + "]", e);
			// In case of parsing error, sets the cached data
			return Response.success(BaseApplication.getGsonHelper().fromJson(
					BaseApplication.getHomeMenuStorer().retrieveHomePageString(), clazz,
					jSonArguments), HttpHeaderParser.parseCacheHeaders(response));
		}
		
	}
	
	/**
	 * Returns this so that it can be chained at construction. It must be called before the request
	 * runs, because parsing reads the field.
	 */
	public HomePageRequest<T> setJSonArguments(Object... jSonArguments) {
		this.jSonArguments = jSonArguments;
		return this;
	}
}
