/*
 * Extends Volley's HurlStack so that HTTP redirects are never followed inside HttpURLConnection,
 * and so that some response bodies are dropped before Volley reads them. Redirect following is
 * turned off process-wide in the static block and again on each connection this stack creates.
 * performRequest checks the status code and, for BaseRequest instances, asks accept whether the
 * entity is wanted. If the status is a redirect or accept refuses the entity, it closes the
 * entity's stream and sets the entity to null.
 */
package it.evrinex.connectivity.redirect;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;

import it.evrinex.connectivity.request.BaseRequest;
import it.evrinex.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class RedirectHurlStack extends HurlStack {

	static {
		HttpURLConnection.setFollowRedirects(false);
	}

	/**
	 * Closes a streaming entity's content stream; any failure is logged rather than thrown, so
	 * dropping a body never fails the request.
	 */
	private static void consume(HttpEntity httpEntity) {
		try {
			if (httpEntity != null && httpEntity.isStreaming()) {
				InputStream content = httpEntity.getContent();
				IOUtils.close(content);
			}
		} catch (Exception e) {
			Log.e(RedirectHurlStack.class.getSimpleName(), e.getMessage(), e);
		}
	}

	@Override
	public HttpResponse performRequest(Request<?> request,
			Map<String, String> additionalHeaders) throws IOException, AuthFailureError {

		HttpResponse response = super.performRequest(request, additionalHeaders);
		int statusCode = response.getStatusLine().getStatusCode();
		// Only 301 and 302 count as redirects here; every other status, including other 3xx codes,
		// goes on to the accept check.
		if ((statusCode == HttpURLConnection.HTTP_MOVED_PERM) || (statusCode == HttpURLConnection.HTTP_MOVED_TEMP)) {
			consume(response.getEntity());
			response.setEntity(null);
		} else if (request instanceof BaseRequest){
			BaseRequest baseRequest =(BaseRequest)request;
			if (!baseRequest.accept(response.getEntity())){
				consume(response.getEntity());
				response.setEntity(null);
			}
		}

		return response;
	}

	@Override
	protected HttpURLConnection createConnection(URL url) throws IOException {
		HttpURLConnection connection = super.createConnection(url);
		connection.setInstanceFollowRedirects(false);
		return connection;
	}
}
