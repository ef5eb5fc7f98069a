/*
 * Parses a response body as XML into a given class through the application's SAX helper, decoding
 * with the charset from the headers and passing on optional arguments.
 */
package it.evrinex.connectivity.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import it.evrinex.BaseApplication;

import java.util.Map;

public class XmlRequest<T> extends BaseRequest<T> {
	private final Class<T> clazz;
	private Object[] xmlArguments = null;

	public XmlRequest(String url, Class<T> clazz, Map<String, String> headers,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, headers, listener, errorListener);
		this.clazz = clazz;
	}

	@SuppressWarnings("unchecked")
	public XmlRequest<T> setXmlArguments(Object ... args){
		this.xmlArguments = args;
		return this;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		String xml = null;
		try {
			xml = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

			// Trimmed because leading whitespace before an XML declaration makes standard parsers
			// reject the document.
			xml = xml.trim();
			return Response.success(BaseApplication.getSaxHelper().fromXml(xml, clazz, xmlArguments),
			                        HttpHeaderParser.parseCacheHeaders(response));
		} catch (final Exception e) {
			e.printStackTrace();
			// The error carries the URL and the raw text for its message; xml is null when
			// decoding itself failed.
			return Response.error(new XmlParseError(getUrl(), xml, e));
		}
	}

	/**
	 * A ParseError whose message embeds the URL and the full body text, so logs show the exact
	 * input that failed.
	 */
	private static final class XmlParseError extends ParseError{
		private final String url, xml;
		private XmlParseError(String url, String xml, Throwable cause) {
			super(cause);
			this.url = url;
			this.xml = xml;
		}

		@Override
		public String getMessage() {
			return "Cannot parse xml url " + url + " content: ["+ xml + "]" ;
		}
	}
}
