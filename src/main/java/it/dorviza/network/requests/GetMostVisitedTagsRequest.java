package it.dorviza.network.requests;

import com.android.volley.Response;

import it.dorviza.model.TagsCategories;
import it.dorviza.network.requests.abstracts.AuthGsonRequest;

/**
 * GET of the tags the user visited most.
 */
public class GetMostVisitedTagsRequest extends AuthGsonRequest<TagsCategories.TagCategory> {

    private final Response.Listener<TagsCategories.TagCategory> listener;

    public GetMostVisitedTagsRequest(String url, Response.Listener<TagsCategories.TagCategory> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, TagsCategories.TagCategory.class, listener, errorListener);
        this.listener = listener;
    }

    @Override
    protected AuthGsonRequest<TagsCategories.TagCategory> recreateRequestAfterTokenRefreshed() {
        return (AuthGsonRequest<TagsCategories.TagCategory>) new GetMostVisitedTagsRequest(getUrl(), listener, getErrorListener()).setJSonArguments(getJSonArguments());
    }
}
