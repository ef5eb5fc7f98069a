/*
 * Base for requests that need the user's token. getHeaders adds X-Auth-Token from the
 * UserInformation captured at construction, and deliverError intercepts 401 replies. On a 401 it
 * asks the connectivity manager to refresh the token, stores the new authorization in that same
 * UserInformation, and enqueues the copy returned by recreateRequestAfterTokenRefreshed. Other
 * statuses, errors without a network response, and requests built while no UserInformation exists
 * go straight to the error listener.
 */
package it.dorviza.network.requests.abstracts;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import it.dorviza.RaiRadioApplication;
import it.dorviza.model.user.UserInformation;
import it.dorviza.network.responses.RefreshTokenResponse;
import it.evrinex.connectivity.request.BaseRequest;
import it.evrinex.util.ListenerAdapter;

import java.util.HashMap;
import java.util.Map;

public abstract class AuthRequest<T> extends BaseRequest<T> {

    /**
     * Captured once in the constructor; when it is null, no token header is sent and a 401 is
     * passed on without a refresh.
     */
    private final UserInformation userInformation;

    public AuthRequest(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, null, null, errorListener);
        this.userInformation = RaiRadioApplication.getUserController().getUserInformation();
    }

    @Override
    public void deliverError(VolleyError error) {
        if (userInformation != null && error.networkResponse != null) {
            // A 401 is held back here. The outcome arrives through the request built by
            // recreateRequestAfterTokenRefreshed, or as the original 401 if the refresh fails.
            if (error.networkResponse.statusCode == 401) {
                //refresh your token here
                RaiRadioApplication.getConnectivityManager().refreshToken(userInformation.getRefreshToken(), new ListenerAdapter<RefreshTokenResponse>(getClass()) {
                    @Override
                    public void onResponse(RefreshTokenResponse response) {
                        userInformation.setAuthorization(response.authorization);
                        RaiRadioApplication.getConnectivityManager().enqueueRequest(recreateRequestAfterTokenRefreshed());
                    }

                    @Override
                    public void onErrorResponse(VolleyError refreshError) {
                        // The original 401 reaches the error listener, not the refresh failure.
                        AuthRequest.super.deliverError(error);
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
     * Must return a new, equivalent request, because the request that failed is not enqueued
     * again.
     */
    protected abstract AuthRequest<T> recreateRequestAfterTokenRefreshed();
}
