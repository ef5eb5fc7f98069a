/*
 * Forwards Volley network requests to a delegate Network that can be given at construction or
 * swapped later through setDelegate. The nested Factory interface produces instances.
 */
package it.evrinex.connectivity.volley;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

public class NetworkWrapper implements Network {

    private Network delegate;

    public NetworkWrapper() {
    }

    public NetworkWrapper(Network delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns this so that the call can be chained.
     */
    public NetworkWrapper setDelegate(Network delegate) {
        this.delegate = delegate;
        return this;
    }

    public Network getDelegate() {
        return delegate;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        // Throws NullPointerException if no delegate was set, as after the no-argument
        // constructor.
        return delegate.performRequest(request);
    }

    public interface Factory {
        NetworkWrapper create();
    }

}
