package it.dorviza.network.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import it.dorviza.model.Tags;
import it.dorviza.network.requests.abstracts.AuthRequest;

/**
 * POST of the tags of an item the user opened, so that they count as visited.
 */
public class IncreaseTagsRequest extends AuthRequest<Void> {

    private final Tags tags;

    public IncreaseTagsRequest(String url, Response.ErrorListener errorListener, Tags tags) {
        super(Method.POST, url, errorListener);
        this.tags = tags;
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }

    @Override
    public byte[] getBody() {
        return new Gson().toJson(tags).getBytes();
    }

    @Override
    protected AuthRequest<Void> recreateRequestAfterTokenRefreshed() {
        return new IncreaseTagsRequest(getUrl(), getErrorListener(), tags);
    }

    @Override
    protected Response<Void> parseNetworkResponse(NetworkResponse response) {
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }
}
