/*
 * Loads a playlist as JSON and falls back to a single-video playlist built from the request URL
 * when no usable JSON arrives. It is never cached, passes its URL to the Gson helper as an
 * argument, rejects video/mp4 bodies through accept, and takes a retry policy only while none is
 * set.
 */
package it.evrinex.connectivity.request;

import com.android.volley.NetworkResponse;
import com.android.volley.RedirectError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import it.evrinex.media.model.Playlist;
import it.evrinex.media.model.PlaylistItem;
import it.evrinex.media.model.VideoFull;
import it.evrinex.util.RaiTextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;

public class GetMediapolisPlaylistRequest extends GsonRequest<Playlist> {
	private static final List<String> contentTypeBlackList = Arrays.asList("video/mp4");

	public GetMediapolisPlaylistRequest(String url, final Response.Listener<Playlist> listener, Response.ErrorListener errorListener) {
		super(url, Playlist.class, null /*headers*/, listener, errorListener);
		setShouldCache(false);
		setJSonArguments(url);
	}

	@Override
	protected Response<Playlist> parseNetworkResponse(NetworkResponse response) {
		Response<Playlist> parsedResponse = super.parseNetworkResponse(response);
		// Volley's Response.error also carries a null result, so a parse failure from GsonRequest
		// becomes this fallback success as well, with a null cache entry.
		if (parsedResponse.result == null){
			return Response.success(new Playlist(new ArrayList<Integer>(),new VideoFull(getUrl(),getUrl())), parsedResponse.cacheEntry);
		}
		return parsedResponse;
	}

	@Override
	public void deliverError(VolleyError error) {
		if (error instanceof RedirectError || RaiTextUtils.contains(error.getMessage(), "Not a JSON Object")) {
			VideoFull video = new VideoFull(getOriginUrl(), getUrl().replace("mms://", "http://"));
			deliverResponse(new Playlist(new ArrayList<Integer>(), video));
		} else {
			super.deliverError(error);
		}
	}

	@Override
	public boolean accept(HttpEntity httpEntity) {
		String value = httpEntity.getContentType().getValue();
		// This is an exact string match, so a value such as video/mp4 followed by parameters is
		// still accepted.
		return !contentTypeBlackList.contains(value);
	}

	@Override
	public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
		return getRetryPolicy() == null ? super.setRetryPolicy(retryPolicy) : this;
	}
}
