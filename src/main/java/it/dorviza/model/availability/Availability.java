/*
 * Defines how content availability drives a loading view: each implementation says whether content
 * is available now or later and sets the visibility of a progress bar, an optional container and a
 * message text. ALWAYS hides all three views; NEVER and FUTURE both show the fixed no-content
 * message and differ only in what isAvailableInTheFuture returns.
 */
package it.dorviza.model.availability;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.Serializable;

public interface Availability extends Serializable {
    String NO_CONTENT = "Contenuto non più disponibile";
    /**
     * These constants are anonymous classes of a Serializable interface, so deserializing one
     * yields a new instance; compare availabilities through their methods rather than with ==.
     */
    Availability ALWAYS = new Availability() {
        @Override
        public void layout(ProgressBar progressBar, View container, TextView textView) {
            progressBar.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            // container may be null and is checked, while progressBar and textView are used
            // directly and must be non-null.
            if (container != null)
                container.setVisibility(View.GONE);
        }

        @Override
        public boolean isAvailable() {
            return true;
        }

        @Override
        public boolean isAvailableInTheFuture() {
            return false;
        }
    };

    Availability NEVER = new Availability() {
        @Override
        public void layout(ProgressBar progressBar, View container, TextView textView) {
            progressBar.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(NO_CONTENT);
            textView.setVisibility(View.VISIBLE);
            if (container != null)
                container.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean isAvailable() {
            return false;
        }

        @Override
        public boolean isAvailableInTheFuture() {
            return false;
        }
    };

    Availability FUTURE = new Availability() {
        @Override
        public void layout(ProgressBar progressBar, View container, TextView textView) {
            progressBar.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(NO_CONTENT);
            textView.setVisibility(View.VISIBLE);
            if (container != null)
                container.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean isAvailable() {
            return false;
        }

        @Override
        public boolean isAvailableInTheFuture() {
            return true;
        }
    };

    void layout(ProgressBar progressBar, View container, TextView textView);

    boolean isAvailable();

    boolean isAvailableInTheFuture();
}
