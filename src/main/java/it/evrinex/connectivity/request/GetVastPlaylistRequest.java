/*
 * Loads a VAST playlist as XML and follows wrapper items by chaining further requests, which
 * accumulate into one playlist.
 */
package it.evrinex.connectivity.request;

import com.android.volley.Response;

import it.evrinex.BaseApplication;
import it.evrinex.advertising.Wrapper;
import it.evrinex.media.model.Playlist;
import it.evrinex.media.model.PlaylistItem;

public class GetVastPlaylistRequest extends XmlRequest<Playlist>{

	private final Playlist previousResult;

	private GetVastPlaylistRequest(String url, Response.Listener<Playlist> listener, Response.ErrorListener errorListener, Playlist previousResult) {
		super(url, Playlist.class, null /*headers*/, listener, errorListener);
		setShouldCache(false);
		this.previousResult = previousResult;
	}

	public GetVastPlaylistRequest(String url, final Response.Listener<Playlist> listener, Response.ErrorListener errorListener) {
		this(url, listener, errorListener, null);
	}

	@Override
	protected void deliverResponse(Playlist playlist) {
		// On a chained request, the new items are merged into the playlist carried over from the
		// previous request, and that object is what moves on.
		if (previousResult != null){
			previousResult.merge(playlist);
			playlist = previousResult;
		}
		for (int i = 0; i < playlist.size(); i++) {
			PlaylistItem playlistItem = playlist.get(i);
			if (playlistItem instanceof Wrapper){
				// At the first Wrapper, a new request for its URL is enqueued with the same
				// listeners, tag and accumulated playlist, and nothing is delivered here. Only a
				// result with no Wrapper reaches the listener. The tag must be a String or null
				// for the cast to succeed.
				GetVastPlaylistRequest getVastPlaylistRequest = new GetVastPlaylistRequest(playlistItem.getUrl(), getListener(), getErrorListener(), playlist);
				BaseApplication.getVolleyServant().enqueueRequest(getVastPlaylistRequest, (String)getTag());
				return;
			}
		}
		super.deliverResponse(playlist);
	}

}
