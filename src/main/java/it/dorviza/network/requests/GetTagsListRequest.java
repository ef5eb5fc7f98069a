package it.dorviza.network.requests;

import com.android.volley.Response;

import it.dorviza.model.Tags;
import it.dorviza.network.requests.abstracts.AuthGsonRequest;

/**
 * GET of the tags the user chose as favourites.
 */
public class GetTagsListRequest extends AuthGsonRequest<Tags> {

    private final Response.Listener<Tags> listener;

    public GetTagsListRequest(String url, Response.Listener<Tags> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, Tags.class, listener, errorListener);
        this.listener = listener;
    }

    @Override
    protected AuthGsonRequest<Tags> recreateRequestAfterTokenRefreshed() {
        return (AuthGsonRequest<Tags>) new GetTagsListRequest(getUrl(), listener, getErrorListener()).setJSonArguments(getJSonArguments());
    }
}
