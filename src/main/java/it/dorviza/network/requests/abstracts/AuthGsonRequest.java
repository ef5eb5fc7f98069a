package it.dorviza.network.requests.abstracts;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import it.dorviza.RaiRadioApplication;
import it.dorviza.model.user.UserInformation;
import it.dorviza.network.responses.RefreshTokenResponse;
import it.evrinex.connectivity.request.GsonRequest;
import it.evrinex.util.ListenerAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds X-Auth-Token to every call. On a 401, it refreshes the token and enqueues a fresh copy of
 * the request instead of reporting the error; the 401 is reported only when the refresh fails.
 */
public abstract class AuthGsonRequest<T> extends GsonRequest<T> {
    private final UserInformation userInformation;

    public AuthGsonRequest(int method, String url, Class<T> responseType, Response.Listener<T> listener,
                           Response.ErrorListener errorListener) {
        super(method, url, responseType, null, listener, errorListener);
        // The user is read once, at construction. If it is null, no token header is sent and a 401
        // reaches the error listener as usual.
        this.userInformation = RaiRadioApplication.getUserController().getUserInformation();
    }

    @Override
    public void deliverError(final VolleyError error) {
        if (userInformation != null && error.networkResponse != null) {
            // A 401 reaches this request's error listener only if the token refresh fails;
            // otherwise the caller hears back through the recreated request.
            if (error.networkResponse.statusCode == 401) {
                //refresh your token here
                RaiRadioApplication.getConnectivityManager().refreshToken(userInformation.getRefreshToken(), new ListenerAdapter<RefreshTokenResponse>(getClass()) {
                    @Override
                    public void onResponse(RefreshTokenResponse response) {
                        userInformation.setAuthorization(response.authorization);
                        // setAuthorization runs first, so the new token is stored before the copy
                        // is built and queued.
                        RaiRadioApplication.getConnectivityManager().enqueueRequest(recreateRequestAfterTokenRefreshed());
                    }

                    @Override
                    public void onErrorResponse(VolleyError refreshError) {
                        AuthGsonRequest.super.deliverError(error);
                    }

                });
            } else {
                super.deliverError(error);
            }
        } else {
            super.deliverError(error);
        }

    }


    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        if (userInformation != null) {
            headers.put("X-Auth-Token", userInformation.getAuthorization());
        }
        return headers;
    }

    /**
     * Must return a new request with the same arguments, since this one is already finished. A 401
     * on the copy repeats the cycle.
     */
    protected abstract AuthGsonRequest<T> recreateRequestAfterTokenRefreshed();
}
