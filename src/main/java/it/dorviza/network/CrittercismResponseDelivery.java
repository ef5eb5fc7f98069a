/*
 * Hands every Volley response and error to an ExecutorDelivery bound to the main looper, then
 * passes the request and its error, if any, through a static filter. The filter stops at null,
 * redirect and parse errors. Otherwise it pulls the HTTP response out of the error's cause chain
 * and checks its status code against the request URL. The delegate is the only state, and it is
 * created once per instance.
 */
package it.dorviza.network;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.ExecutorDelivery;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.RedirectError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ResponseDelivery;
import com.android.volley.VolleyError;

public final class CrittercismResponseDelivery implements com.android.volley.ResponseDelivery {
    private static final String NETWORK_EXCEPTION_FORMAT = "Unexpected response code %d for %s";
    private static final String RAI_EXCEPTION_FORMAT = "[Rai] - ErrorCode:%d - ErrorDesc:%s - Url:%s";

    /**
     * Runs on the caller's thread and does not wait for the queued delivery. When the error is a
     * non-redirect error, request must be non-null, because its URL is read before the parse-error
     * check.
     */
    private static void handleException(Request<?> request, VolleyError error) {
        if (error == null) {
            return;
        }
        if (error instanceof RedirectError) {
            return;
        }
        String requestUrl = request.getUrl();
        if (error instanceof ParseError) {
            return;
        }
        NetworkResponse networkResponse = getNetworkResponse(error);
        if (networkResponse != null) {
            int statusCode = networkResponse.statusCode;
            // Example: a 404 for a URL that contains "/profile/" skips this return and moves on to
            // the 400 test, which it does not match.
            if (statusCode == 404 && !requestUrl.contains("/profile/")) {
                return;
            } else if (statusCode == 400 && requestUrl.contains("/favouriteProgram/")) {
            }
        }
    }

    private static NetworkResponse getNetworkResponse(VolleyError exception) {
        // Walks down the cause chain and returns the first non-null networkResponse. For example,
        // an outer error with none that wraps a VolleyError holding one yields the inner response.
        // A cause that is not a VolleyError ends the walk with null.
        for (; exception != null; exception = (VolleyError) exception.getCause()) {
            if (exception.networkResponse != null) {
                return exception.networkResponse;
            }
            // This test runs before the loop's cast, so the cast only ever sees a VolleyError.
            if (!(exception.getCause() instanceof VolleyError)) {
                break;
            }
        }
        return null;
    }

    /**
     * Bound to the main looper's Handler, so queued responses and errors are delivered on the main
     * thread.
     */
    private final ResponseDelivery delegate = new ExecutorDelivery(new Handler(Looper.getMainLooper()));

    @Override
    public void postResponse(Request<?> request, Response<?> response) {
        delegate.postResponse(request, response);
        // For a successful response, error is null, so the filter returns at once.
        handleException(request, response.error);

    }

    @Override
    public void postResponse(Request<?> request, Response<?> response, Runnable runnable) {
        delegate.postResponse(request, response, runnable);
        handleException(request, response.error);

    }

    @Override
    public void postError(Request<?> request, VolleyError error) {
        delegate.postError(request, error);
        handleException(request, error);

    }
}
