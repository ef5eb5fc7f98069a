/*
 * Volley callback base class that logs every request error under a tag taken from a class's simple
 * name or from a given string. Subclasses only implement onResponse.
 */
package it.evrinex.util;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public abstract class ListenerAdapter<T> implements Response.ErrorListener, Response.Listener<T> {
    /**
     * Shared adapter that discards responses and only logs errors.
     */
    public static final ListenerAdapter NULL = new ListenerAdapter(ListenerAdapter.class) {
        @Override
        public void onResponse(Object response) {
        }
    };

    private final String tag;

    public ListenerAdapter(Class<?> clazz) {
        this(clazz.getSimpleName());
    }

    public ListenerAdapter(String tag) {
        this.tag = tag;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(tag, error.getMessage(), error);
    }
}
