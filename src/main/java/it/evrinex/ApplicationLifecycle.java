/*
 * Tracks whether the app has a visible activity and fans lifecycle events out to registered
 * listeners. The constructor registers this object with the Application for both activity and
 * component callbacks. The first activity resume while in the background sets the foreground flag
 * and dispatches onApplicationStart before the resume itself. A trim-memory call at or above the
 * UI-hidden level clears the flag and dispatches onApplicationStop. Fragment events are not
 * observed automatically, so callers must invoke onFragmentResume and onFragmentPause themselves.
 * Listeners live in a copy-on-write set, so adding or removing one during a dispatch does not
 * disturb the loop in progress.
 */
package it.evrinex;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.io.Closeable;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * listen for activity and application lifecycle
 *
 */

public final class ApplicationLifecycle implements ComponentCallbacks2, Application.ActivityLifecycleCallbacks, Closeable {

    /**
     * Starts false, so the very first resume after construction counts as entering the foreground.
     */
    private boolean isInForeground;
    private CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();

    public ApplicationLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(this);
        application.registerComponentCallbacks(this);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public final void onLowMemory() {
    }

    @Override
    public final void onTrimMemory(int trimLevel) {
        // The system sends TRIM_MEMORY_UI_HIDDEN and higher levels once no UI is visible; the
        // isInForeground check makes repeated trims dispatch stop only once.
        if (trimLevel >= TRIM_MEMORY_UI_HIDDEN && isInForeground) {
            isInForeground = false;
            dispatchApplicationStop();
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Moving between activities keeps the flag true, so only the first resume after a stop
        // fires onApplicationStart.
        if (!isInForeground) {
            isInForeground = true;
            dispatchApplicationStart();
        }
        for (Listener listener : listeners) {
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        for (Listener listener : listeners) {
            listener.onActivityPaused(activity);
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    private void dispatchApplicationStart() {
        for (Listener listener : listeners) {
            listener.onApplicationStart();
        }
    }

    private void dispatchApplicationStop() {
        for (Listener listener : listeners) {
            listener.onApplicationStop();
        }
    }

    /**
     *
     * @param listener The listener to notify
     */
    public void addListener(Listener listener) {
        // Listeners are held in a set, so adding the same listener twice still notifies it only
        // once per event.
        listeners.add(listener);
    }

    /**
     *
     * @param listener The listener to remove
     */
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void close() {
       // Only drops listeners; the callbacks registered on the Application in the constructor stay
       // registered.
       listeners.clear();
    }

    /**
     * Not driven by the system: whoever observes the fragment must call this, and it forwards
     * straight to listeners without touching the foreground state.
     */
    public void onFragmentResume(Fragment fragment) {
        for(Listener listener : listeners) {
            listener.onFragmentResumed(fragment);
        }
    }

    public void onFragmentPause(Fragment fragment) {
        for(Listener listener : listeners) {
            listener.onFragmentPaused(fragment);
        }
    }

    /**
     * Interface definition for a callback to be invoked when the application
     * lifecycle changes due to an activity changing foreground/background.
     *
     */
    public static interface Listener {

        /**
         * Called when the application enters the foreground when it was
         * previously in the background.
         */
        void onApplicationStart();

        /**
         * Called when the application enters the background from the foreground.
         */
        void onApplicationStop();

        void onActivityResumed(Activity activity);
        void onActivityPaused(Activity activity);
        void onFragmentResumed(Fragment fragment);
        void onFragmentPaused(Fragment fragment);
    }

    /**
     * A convenience {@code null} implementation, intended for anonymous subclasses.
     *
     */
    public static class ListenerAdapter implements Listener {

        @Override
        public void onApplicationStart() {}

        @Override
        public void onApplicationStop() {}

        @Override
        public void onActivityResumed(Activity activity) {}

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onFragmentResumed(Fragment fragment) {}

        @Override
        public void onFragmentPaused(Fragment fragment) {}
    }
}
