/*
 * Saves the user's favourite tags as a JSON array posted through AuthRequest. Before sending, each
 * tag is numbered in list order. The body is written by a Gson that uses the tags' exclusion
 * strategy. When AuthRequest rebuilds the request after a token refresh, the same list is sent
 * again.
 */
package it.dorviza.network.requests;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import it.dorviza.model.Tags;
import it.dorviza.network.requests.abstracts.AuthRequest;

import java.util.List;

public class SetFavouriteTagsRequest extends AuthRequest<Void> {

    /**
     * The caller's list; the constructor writes the order value into its tag objects.
     */
    private List<Tags.Tag> tags;

    public SetFavouriteTagsRequest(List<Tags.Tag> tags, String url, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.tags = tags;
        // Orders are 1-based in list position, so three tags get 1, 2 and 3. An empty list sends
        // "[]".
        for (int i = 0; i < this.tags.size(); i++) {
            this.tags.get(i).setOrder(i + 1);
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Fields are filtered by the tags' own exclusion strategy instead of the app helper's
        // adapters.
        gsonBuilder.addSerializationExclusionStrategy(new Tags.TagsSerializationExclusionStrategy2());
        Gson gson = gsonBuilder.create();
        String s = gson.toJson(tags);
        // Encoded with the platform default charset.
        return s.getBytes();
    }

    @Override
    protected AuthRequest<Void> recreateRequestAfterTokenRefreshed() {
        // Rebuilding renumbers the same list, giving each tag the same order values again.
        return new SetFavouriteTagsRequest(tags, getUrl(), getErrorListener());
    }

    @Override
    protected Response<Void> parseNetworkResponse(NetworkResponse response) {
        // Every response that reaches parsing is a success with a null result, whatever its status
        // or body.
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }
}
