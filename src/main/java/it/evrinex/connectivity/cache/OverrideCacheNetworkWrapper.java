package it.evrinex.connectivity.cache;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import it.evrinex.connectivity.volley.NetworkWrapper;

/**
 * <p>Improved {@link NetworkWrapper} used by the {@link OverrideCache}.</p>
 * <p>For requests having an override in the {@link OverrideCache}, 'no-cache' and 'no-store'
 * are removed from the response's Cache-Control header so that the response gets cached.</p>
 */
public class OverrideCacheNetworkWrapper extends NetworkWrapper {
    private final OverrideCache overrideCache;

    public OverrideCacheNetworkWrapper(Network delegate, OverrideCache overrideCache) {
        super(delegate);
        this.overrideCache = overrideCache;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        // The check uses the origin URL, so a redirected request is still matched against the URL
        // originally requested.
        NetworkResponse networkResponse = super.performRequest(request);
        String cacheControl = networkResponse.headers.get("Cache-Control");
        if (cacheControl != null && (cacheControl.contains("no-cache") || cacheControl.contains("no-store"))
                && overrideCache.hasOverrideForUlr(request.getOriginUrl())) {
            // strip the directives so the response is stored in the cache
            cacheControl = cacheControl.replace("no-cache", "").replace("no-store", "");
            networkResponse.headers.put("Cache-Control", cacheControl);
        }
        return networkResponse;
    }
}
