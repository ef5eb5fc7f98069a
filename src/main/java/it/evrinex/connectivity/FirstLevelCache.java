/*
 * In-memory key/value store in which each entry expires according to SystemClock.uptimeMillis().
 * Values are read with unchecked casts, so a wrong type shows up as a ClassCastException at the
 * caller. The wrap methods turn a listener into one that caches the first response under a key and
 * hands later responses the value already stored.
 */
package it.evrinex.connectivity;

import android.os.SystemClock;

import com.android.volley.Response;

import it.evrinex.util.Logger;

import java.util.HashMap;

public final class FirstLevelCache {

    private final HashMap<Object,Entry> firstLevelCache = new HashMap<>();
    /**
     * Default lifetime of 2147483647 ms, roughly 24.8 days of uptime.
     */
    private static final long MAX_DURATION = Integer.MAX_VALUE;

    public final <T> T get(Object tag) {
        return get(tag, null);
    }

    public final <T> T get(Object tag, T defaultValue) {
        Entry entry = firstLevelCache.get(tag);
        // Expired entries stay in the map but read as missing. A key stored with a null value
        // returns null here, not defaultValue.
        return entry != null && !entry.isExpired() ? (T) entry.value : defaultValue;
    }

    public final <T> void put(Object tag, Object value) {
        put(tag, value, MAX_DURATION);
    }

    public final <T> void put(Object tag, Object value, long duration) {
        // The existing Entry for a key is reused, so put only replaces its value and expiry.
        Entry entry = firstLevelCache.get(tag);
        if(entry == null) {
            entry = new Entry();
            firstLevelCache.put(tag, entry);
        }
        entry.setValue(value, duration);
    }

    /**
     * Returns true when nothing usable is cached, meaning the caller should fetch. Otherwise the
     * cached value goes to alternativeListener and false is returned.
     */
    public final <T> boolean check(Object tag, Response.Listener<T> alternativeListener) {
        Object value = get(tag);
        if(value == null) {
            return true;
        }
        alternativeListener.onResponse((T) value);
        return false;
    }

    public final <T> Response.Listener<T> wrap(final Object tag, final Response.Listener<T> listener) {
        return wrap(tag, listener, MAX_DURATION);
    }

    public final <T> Response.Listener<T> wrap(final Object tag, final Response.Listener<T> listener, final long duration) {
        return new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                // If a response for the same key was stored first, that stored value is forwarded
                // so all callers see the same object, and the newer response is dropped.
                Object duplicated = get(tag);
                if(duplicated == null) {
                    put(tag, response, duration);
                    listener.onResponse(response);
                } else {
                    Logger.warning("Concurrent duplicate response inflight!");
                    listener.onResponse((T) duplicated);
                }
            }
        };
    }

    public final <T> Response.Listener<T> wrap(final Object tag) {
        return wrap(tag, MAX_DURATION);
    }

    /**
     * Store-only variant: the first response is cached, and later ones are only logged.
     */
    public final <T> Response.Listener<T> wrap(final Object tag, final long duration) {
        return new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                Object duplicated = get(tag);
                if(duplicated == null) {
                    put(tag, response, duration);
                } else {
                    Logger.warning("Concurrent duplicate response inflight!");
                }
            }
        };
    }

    private static final class Entry {

        private Object value;
        private long expiration;

        public boolean isExpired() {
            // uptimeMillis pauses during deep sleep, so a lifetime stretches across sleep periods.
            return expiration < SystemClock.uptimeMillis();
        }

        public void setValue(Object value, long duration) {
            this.value = value;
            this.expiration = SystemClock.uptimeMillis() + duration;
        }

    }

}
