/*
 * Extends Volley's BasicNetwork so that auth failures, server errors, timeouts and out-of-memory
 * errors from a request are logged with the request URL and rethrown as ParseError. Other
 * VolleyError subtypes from the superclass propagate unchanged.
 */
package it.evrinex.connectivity.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.ByteArrayPool;
import com.android.volley.toolbox.HttpStack;

public class OomBasicNetwork extends BasicNetwork {

    public OomBasicNetwork(HttpStack httpStack) {
        super(httpStack);
    }

    public OomBasicNetwork(HttpStack httpStack, ByteArrayPool pool) {
        super(httpStack, pool);
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        try {
            // Any retries done inside the superclass call have already ended by the time one of
            // these errors reaches the handlers below.
            return super.performRequest(request);
        } catch (AuthFailureError e) {
            VolleyLog.e("Caught AuthFailureError for url=%s", request.getUrl());
            // The original error is passed as the cause, so code receiving the ParseError can
            // still inspect what actually failed.
            throw new ParseError(e);
        } catch (ServerError e) {
            VolleyLog.e("Caught ServerError for url=%s", request.getUrl());
            throw new ParseError(e);
        } catch (OutOfMemoryError e) {
            VolleyLog.e("Caught OOM for url=%s", request.getUrl());
            throw new ParseError(e);
        } catch (TimeoutError e) {
            VolleyLog.e("Caught TimeoutError for url=%s", request.getUrl());
            throw new ParseError(e);
        }
    }

}
