package it.evrinex.connectivity.redirect;

import android.text.TextUtils;

import com.android.volley.RedirectError;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.HashSet;
import java.util.Set;

/**
 * Wraps another policy so that redirects to a new Location don't use up retries.
 */
public final class RedirectRetryPolicy implements RetryPolicy {
	private final RetryPolicy delegate;
	private String lastLocation;
	private final Set<String> visitedLocations = new HashSet<>();
	
	public RedirectRetryPolicy(RetryPolicy delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public int getCurrentTimeout() {
		return delegate.getCurrentTimeout();
	}
	
	@Override
	public int getCurrentRetryCount() {
		return delegate.getCurrentRetryCount();
	}
	
	@Override
	public void retry(VolleyError error) throws VolleyError {
		// A redirect to a Location already seen falls through to the delegate, so a
		// redirect loop ends when the delegate's retries run out.
		if (error instanceof RedirectError){
			String location = error.networkResponse.headers.get("Location");
			// a redirect to a new location is followed without counting as a retry
			if (!TextUtils.equals(location, lastLocation) && visitedLocations.add(location)){
				lastLocation = location;
				return;
			}
		}
		delegate.retry(error);
	}
	
}
