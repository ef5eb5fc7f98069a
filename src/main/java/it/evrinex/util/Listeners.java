/*
 * Keeps a set of listeners in a WeakHashMap, so a listener is dropped once nothing else refers to
 * it. Subclasses define how a single listener is called.
 */
package it.evrinex.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.WeakHashMap;

public abstract class Listeners<T> {
    /**
     * Dummy value for map entries. hasListener compares against it to test membership.
     */
    private static final Object PRESENT = new Object();

    private final WeakHashMap<T, Object> listeners;

    public Listeners() {
        this(10);
    }

    public Listeners(int size) {
        listeners = new WeakHashMap<>(size);
    }

    public final boolean isEmpty() {
        return listeners.isEmpty();
    }

    public final void addListener(T listener) {
        listeners.put(listener, PRESENT);
    }

    public final void removeListener(T listener) {
        listeners.remove(listener);
    }

    public final boolean hasListener(T listener) {
        return listeners.get(listener) == PRESENT;
    }

    /**
     * Copies the key set, retrying whenever the map changes during the copy, which can happen when
     * collected keys are cleared. The returned list holds strong references, so the listeners stay
     * alive while it is being used.
     */
    public final Collection<T> getListeners() {
        while (true) {
            try {
                return new ArrayList<>(listeners.keySet());
            } catch (ConcurrentModificationException e) {
                // the map changed while copying, retry
            }
        }
    }

    /**
     * Iterates over a snapshot, so trigger may add or remove listeners without breaking the loop.
     */
    public final void triggerAll(Object... args) {
        for (T listener : getListeners()) {
            trigger(listener, args);
        }
    }

    protected abstract void trigger(final T listener, final Object... args);
}
