/*
 * Sends a multipart POST through MultipartRequest and parses the JSON reply into the given class
 * with the Gson helper.
 */
package it.evrinex.connectivity.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import it.evrinex.BaseApplication;
import it.evrinex.util.Logger;

import java.util.Map;

public class MultipartGsonRequest<T> extends MultipartRequest<T> {
	private final Class<T> clazz;
	/**
	 * Kept apart from GsonRequest's arguments; passed to the Gson helper on every parse and null
	 * until set.
	 */
	private Object[] jSonArguments = null;

	public MultipartGsonRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener, Map<String, Object> params) {
		super(url, listener, errorListener, params);
		this.clazz = clazz;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		String json = null;
		try {
			// Unlike GsonRequest, the charset comes from the Content-Type header; Volley's parser
			// falls back to ISO-8859-1 when none is given.
			json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			return Response.success(BaseApplication.getGsonHelper().fromJson(json, clazz,
					jSonArguments), HttpHeaderParser.parseCacheHeaders(response));
		} catch (final Exception e) {
			Logger.error("Error parsing: [" + json + "]", e);
			return Response.error(new ParseError(e));
		}
	}

	@SuppressWarnings("unchecked")
	public MultipartGsonRequest<T> setJSonArguments(Object ... args){
		this.jSonArguments = args;
		return this;
	}
}
