/*
 * Detects the soft keyboard opening and closing by checking the activity content view after every
 * layout pass, and passes each change on to registered listeners. KeyboardHelperForActivity
 * registers itself with the content view's ViewTreeObserver in its constructor and stays
 * registered until onDestroy is called. It measures the visible window frame and notifies
 * listeners only when the open state changes. KeyboardHelperForFragement subscribes to another
 * helper and forwards that helper's events to its own listener set, so a fragment can clear its
 * own listeners without touching the activity's helper.
 */
package it.evrinex.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.HashSet;

public interface KeyboardHelper {

    void addKeyboardListener(KeyboardListener listener);

    void removeKeyboardListener(KeyboardListener listener);

    void onDestroy();

    interface KeyboardListener {
        void onHideKeyboard();

        void onShowKeyboard();
    }

    final class KeyboardHelperForActivity implements KeyboardHelper, ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * The keyboard counts as open when the hidden part of the window is larger than this
         * fraction of the height measured from the visible frame's top.
         */
        private static final float KEYBOARD_SCREEN_RATIO = 0.3f;
        /**
         * A listener added twice is notified only once, and the notification order is unspecified.
         */
        private final HashSet<KeyboardListener> listeners = new HashSet<>();
        /**
         * One Rect is reused on every layout pass instead of being allocated per call.
         */
        private final Rect r = new Rect();
        private final Activity activity;
        /**
         * Stays null until the first layout pass, so the first measurement always notifies
         * listeners.
         */
        private Boolean wasOpened;

        public KeyboardHelperForActivity(Activity activity) {
            this.activity = activity;
            activity.getWindow().
                    findViewById(android.R.id.content).
                    getViewTreeObserver().
                    addOnGlobalLayoutListener(this);
        }

        @Override
        public void onGlobalLayout() {
            View mainView = ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
            mainView.getWindowVisibleDisplayFrame(r);
            int top = r.top;
            int screenHeight = mainView.getRootView().getHeight();
            int keypadHeight = screenHeight - top;
            // Example: a root height of 2000 and a frame top of 50 give 1950. A visible height of
            // 1200 hides 750, which is more than 585 (0.3 × 1950), so the keyboard counts as open.
            // A visible height of 1950 hides 0, so it counts as closed.
            boolean isOpen = keypadHeight - r.height() > keypadHeight * KEYBOARD_SCREEN_RATIO;
            if (wasOpened == null || isOpen != wasOpened) {
                wasOpened = isOpen;
                onStateChange(mainView);
            }
        }

        @Override
        public void addKeyboardListener(KeyboardListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeKeyboardListener(KeyboardListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void onDestroy() {
            // Any exception raised while unregistering is ignored.
            try {
                activity.getWindow().
                        findViewById(android.R.id.content).
                        getViewTreeObserver().
                        removeOnGlobalLayoutListener(this);
            } catch (Exception e) {
            }
        }

        /**
         * Show events are delivered at once, inside the layout callback. Hide events are posted to
         * the view's queue, so they run after the current layout pass has finished.
         */
        private void onStateChange(View mainView) {
            if (wasOpened) {
                for (KeyboardListener listener : listeners) {
                    listener.onShowKeyboard();
                }
            } else {
                mainView.post(new Runnable() {
                    @Override
                    public void run() {
                        for (KeyboardListener listener : listeners) {
                            listener.onHideKeyboard();
                        }
                    }
                });
            }
        }
    }

    final class KeyboardHelperForFragement implements KeyboardHelper, KeyboardListener {
        private final HashSet<KeyboardListener> listeners = new HashSet<>();
        private final KeyboardHelper delegate;

        public KeyboardHelperForFragement(KeyboardHelper delegate) {
            this.delegate = delegate;
            // Registers with the delegate immediately, and the delegate keeps this reference until
            // onDestroy runs.
            delegate.addKeyboardListener(this);
        }

        @Override
        public void addKeyboardListener(KeyboardListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeKeyboardListener(KeyboardListener listener) {
            listeners.remove(listener);
        }

        /**
         * Detaches from the delegate but does not destroy it, so the delegate keeps watching
         * layouts.
         */
        @Override
        public void onDestroy() {
            delegate.removeKeyboardListener(this);
            listeners.clear();
        }

        @Override
        public void onHideKeyboard() {
            for (KeyboardListener listener : listeners) {
                listener.onHideKeyboard();
            }
        }

        @Override
        public void onShowKeyboard() {
            for (KeyboardListener listener : listeners) {
                listener.onShowKeyboard();
            }
        }
    }
}
